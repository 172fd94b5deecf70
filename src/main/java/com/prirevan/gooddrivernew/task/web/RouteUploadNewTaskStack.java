/*
 * Queues local routes for upload to the server one at a time. It tracks each route in a waiting,
 * succeeded or failed list, and reports progress through a status-bar notification, a broadcast
 * and the registered listeners. Routes enter through add2Upload, or through upload/uploadAll,
 * which load local routes on a background task and pass them through the same filter. Only the
 * head of the waiting list is in flight, and each upload callback moves it to another list and
 * starts the next. When the waiting list drains, a summary notification is posted, follow-up sync
 * tasks run for vehicles with uploaded routes, and the lists are cleared before the singleton is
 * dropped.
 */
package com.prirevan.gooddrivernew.task.web;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.config.VehicleConfig;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.command.ELM327_AT_SP;
import com.prirevan.gooddrivernew.model.broadcast.MessageBroadcast;
import com.prirevan.gooddrivernew.model.json.user.US_ROUTE;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.task.model.LastCarLocation;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.AppLogUploadTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.LoginLoadTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.NotificationHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;
import com.prirevan.gooddrivernew.ui.ClassConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteUploadNewTaskStack {

	/**
	 * Set back to null by release, so the next getInstance builds a fresh queue with empty lists.
	 */
	private static RouteUploadNewTaskStack sInstance = null;

	/**
	 * Application context, so the long-lived singleton holds no Activity.
	 */
	private final Context mApp;

	/**
	 * The head is the route being uploaded; it stays here until its success or failure callback
	 * removes it.
	 */
	private final List<ROUTE> mWaitingList;
	/**
	 * Failed and succeeded routes of the current batch; they count toward the progress total and
	 * the summary, and are cleared when the batch ends.
	 */
	private final List<ROUTE> mFailedList;
	private final List<ROUTE> mSucceedList;

	/**
	 * Only the most recent failure's text is kept; it becomes the title of the summary
	 * notification.
	 */
	private String mLastUploadFailedMessage = null;

	private final List<OnUploadRouteListener> mListeners;

	private String getLastUploadFailedMessage() {
		return mLastUploadFailedMessage;
	}

	private RouteUploadNewTaskStack(Context context) {
		mApp = context.getApplicationContext();
		mWaitingList = new ArrayList<ROUTE>();
		mFailedList = new ArrayList<ROUTE>();
		mSucceedList = new ArrayList<ROUTE>();

		mListeners = new ArrayList<RouteUploadNewTaskStack.OnUploadRouteListener>();
	}

	/**
	 * The context is used only when an instance is created, on the first call or after a release.
	 */
	public static RouteUploadNewTaskStack getInstance(Context context) {
		if (sInstance == null)
			synchronized (RouteUploadNewTaskStack.class) {
				if (sInstance == null)
					sInstance = new RouteUploadNewTaskStack(context);
			}
		return sInstance;
	}

	/**
	 * Only the static reference is cleared; running upload callbacks keep using the instance they
	 * captured.
	 */
	public static void release() {
		if (sInstance != null)
			synchronized (RouteUploadNewTaskStack.class) {
				sInstance = null;
			}
	}

	/**
	 * Returns true only when the route was newly queued.
	 */
	public boolean add2Upload(ROUTE route) {
		return _add2Upload(route);
	}

	/**
	 * uploadAll queues every route the database returns, while upload applies the user's route
	 * setting first.
	 */
	public void uploadAll() {
		_add2Upload(true);
	}

	public void upload() {
		_add2Upload(false);
	}

	private void _add2Upload(final boolean uploadAll) {

		new CommonAsyncTask<List<ROUTE>>() {

			@Override
			protected List<ROUTE> doInBackground() {

				List<ROUTE> routeList = VehicleRouteDatabaseOperation.getLocalRouteList(true);

				if (routeList != null && !routeList.isEmpty() && !uploadAll) {
					US_ROUTE us_route = US_ROUTE.fromUserSetting();
					// Without a saved route setting, nothing is queued automatically.
					if (us_route == null) {
						routeList.clear();
					} else {
						if (us_route.getUPLOAD_RULE()) {
							// Walks backward so removing by index never shifts an element that has
							// not been visited yet.
							for (int i = routeList.size() - 1; i >= 0; i--) {
								// 跳过小里程行程
								ROUTE route = routeList.get(i);
								if (route.isSmallMileage()) {
									routeList.remove(i);
								}
							}
						}
					}
				}

				return routeList;
			}

			@Override
			protected void onPostExecute(List<ROUTE> result) {
				int size = 0;
				if (result != null && !result.isEmpty()) {
					for (ROUTE route : result) {
						if (_add2Upload(route))
							size++;
					}
				}

				// Nothing was newly queued, so if nothing is waiting either there is no batch to
				// run and the singleton is dropped.
				if (size == 0) {
					boolean isWaitingEmpty;
					synchronized (RouteUploadNewTaskStack.this) {
						isWaitingEmpty = mWaitingList.isEmpty();
					}
					if (isWaitingEmpty) {
						RouteUploadNewTaskStack.release();
					}
				}
			}

		}.execute();
	}

	private boolean _add2Upload(ROUTE route) {
		// Rejects routes with no local id, zero mileage, or a server id already (R_ID > 0), which
		// means they were already uploaded.
		if (route == null || route.getLR_ID() <= 0 || route.isZeroMileage() || route.getR_ID() > 0)
			return false;

		synchronized (this) {

			// Duplicates are found by LR_ID. A route already waiting or succeeded is refused,
			// while one that failed is taken out of the failed list so it is counted once when
			// requeued.
			for (ROUTE waitingRoute : mWaitingList) {
				if (route.getLR_ID() == waitingRoute.getLR_ID()) {
					return false;
				}
			}

			for (ROUTE sandingRoute : mSucceedList) {
				if (route.getLR_ID() == sandingRoute.getLR_ID()) {
					return false;
				}
			}

			for (ROUTE failedRoute : mFailedList) {
				if (route.getLR_ID() == failedRoute.getLR_ID()) {
					mFailedList.remove(failedRoute);
					break;
				}
			}

			mWaitingList.add(route);

			// Size 1 means nothing was in flight, so this route starts the chain; otherwise only
			// the notification is refreshed to show the larger total.
			if (mWaitingList.size() == 1) {
				onStart();
				upload(route);
			} else {
				_notifyUpload();
			}

			return true;
		}
	}

	/**
	 * The route argument is not used. Request code 0 with FLAG_UPDATE_CURRENT reuses the same
	 * PendingIntent on every call.
	 */
	private PendingIntent _getPendingIntent(ROUTE route) {
		Intent intent = new Intent(mApp, ClassConfig.getMainActivity());
		return PendingIntent.getActivity(mApp, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private void _notifyUpload() {
		// Example: with 2 succeeded, 1 failed and 3 waiting, the total is 6 and progress is 6 - 3
		// + 1 = 4, shown as route 4 of 6.
		int total = mFailedList.size() + mSucceedList.size() + mWaitingList.size();
		if (total <= 0)
			return;

		int max = total;
		int progress = max - mWaitingList.size() + 1;

		NotificationCompat.Builder builder = NotificationHelper.getNotificationBuilder(mApp, null, "上传行程", "正在上传第" + progress + "条行程，共" + max + "条");
		builder.setAutoCancel(false);// 不可撤销
		Notification notification = builder.build();
		// NO_CLEAR stops the user from swiping it away, and ONLY_ALERT_ONCE keeps repeated
		// progress updates under the same id from alerting again.
		notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;// 不可清除，只提醒一次
		NotificationHelper.getNotificationManager(mApp).notify(NotificationHelper.ROUTE_UPLOAD_NOTIFICATION_ID, notification);
	}

	private void upload(final ROUTE route) {
		// 通知正在上传
		_notifyUpload();

		RouteUploadNewTask task = new RouteUploadNewTask(route);
		task.start(new WebRequestListenerAdapter() {

			@Override
			public void onPreExecute() {
				MessageBroadcast.getInstance(mApp).onUploadRoute(route, "com.prirevan.gooddriver.ROUTE_UPLOAD_START");
				// Listeners are iterated backward, so one that removes itself during its callback
				// does not make the loop skip another.
				for (int i = mListeners.size() - 1; i >= 0; i--) {
					mListeners.get(i).onUploadStart(route);
				}
			};

			@Override
			public void onPostExecute() {
				MessageBroadcast.getInstance(mApp).onUploadRoute(route, "com.prirevan.gooddriver.ROUTE_UPLOAD_STOP");
				for (int i = mListeners.size() - 1; i >= 0; i--) {
					mListeners.get(i).onUploadStop(route);
				}
			};

			@Override
			public void onSucceed(Object result) {
				LogHelper.write("上传行程成功" + route.getLR_ID());
				route.setLR_UPLOAD(1);
				// 上传成功返回值里面不带本地ID
				ROUTE respRoute = (ROUTE) result;
				respRoute.setLR_ID(route.getLR_ID());
				respRoute.setLR_UPLOAD(1);
				MessageBroadcast.getInstance(mApp).onUploadRoute(respRoute, "com.prirevan.gooddriver.ROUTE_UPLOAD_SUCCEED");
				for (int i = mListeners.size() - 1; i >= 0; i--) {
					mListeners.get(i).onUploadSucceed(respRoute);
				}

				synchronized (RouteUploadNewTaskStack.this) {
					mWaitingList.remove(route);
					mSucceedList.add(respRoute);
					// Runs inside the lock, so choosing the next route and ending the batch see
					// consistent lists.
					onUploadResult();
				}
			}

			private void onUploadFailed(ROUTE route, String msg) {
				mLastUploadFailedMessage = msg;
				MessageBroadcast.getInstance(mApp).onUploadRoute(route, "com.prirevan.gooddriver.ROUTE_UPLOAD_FAILED");
				for (int i = mListeners.size() - 1; i >= 0; i--) {
					mListeners.get(i).onUploadFailed(route);
				}

				synchronized (RouteUploadNewTaskStack.this) {
					mWaitingList.remove(route);
					mFailedList.add(route);
					onUploadResult();
				}
			}

			@Override
			public void onFailed(WebResponseMessage message) {
				LogHelper.write("上传行程失败" + route.getLR_ID() + WebResponseMessage.getMessage(message));
				onUploadFailed(route, WebResponseMessage.getMessage(message));
			}

			@Override
			public void onError(AbsWebResponseResult result) {
				LogHelper.write("上传行程失败" + route.getLR_ID() + AbsWebResponseResult.getMessage(result));
				onUploadFailed(route, AbsWebResponseResult.getMessage(result));
			}

		});

	}

	private void onUploadResult() {

		// Uploads continue one after another from the head of the waiting list until it is empty.
		if (!mWaitingList.isEmpty()) {
			upload(mWaitingList.get(0));
		} else {

			if (!mSucceedList.isEmpty()) {

				final ROUTE route = mSucceedList.get(mSucceedList.size() - 1);
				if (mFailedList.isEmpty()) {
					// The PendingIntent opens the main activity; the route passed in has no effect
					// on it.
					NotificationHelper.getNotificationManager(mApp).notify(NotificationHelper.ROUTE_UPLOAD_NOTIFICATION_ID, NotificationHelper.getNotificationBuilder(mApp, _getPendingIntent(route), "行程上传成功", "上传行程成功，共" + mSucceedList.size() + "条").build());
				} else {
					// With mixed results, the title is the last failure's message and the text
					// gives both counts.
					NotificationHelper.getNotificationManager(mApp).notify(NotificationHelper.ROUTE_UPLOAD_NOTIFICATION_ID, NotificationHelper.getNotificationBuilder(mApp, _getPendingIntent(route), getLastUploadFailedMessage(), "上传行程成功" + mSucceedList.size() + "条,失败" + mFailedList.size() + "条").build());
				}

				// 行程上传之后的处理
				onUploadSucceed(mSucceedList);
			} else {
				NotificationHelper.getNotificationManager(mApp).notify(NotificationHelper.ROUTE_UPLOAD_NOTIFICATION_ID, NotificationHelper.getNotificationBuilder(mApp, null, getLastUploadFailedMessage(), "上传行程失败，共" + mFailedList.size() + "条").build());
			}

			// onStop runs before the lists are cleared, so its broadcast still carries the success
			// and failure counts.
			onStop();
			// 上传失败不重新上传
			mFailedList.clear();
			mSucceedList.clear();
			mLastUploadFailedMessage = null;
			release();
		}
	}

	/**
	 * For each user vehicle with at least one uploaded route, this starts that vehicle's sync
	 * tasks. The batch-wide tasks run once, and only when the vehicle list is not null.
	 */
	private void onUploadSucceed(List<ROUTE> routeList) {
		// 这个list是上传成功的行程，不是所有行程
		if (routeList == null || routeList.isEmpty())
			return;

		List<USER_VEHICLE> userVehicles = VehicleControler.getList();

		if (userVehicles != null) {

			for (USER_VEHICLE userVehicle : userVehicles) {

				boolean uv_id_flag = false;
				for (ROUTE route : routeList) {
					if (route.getUV_ID() == userVehicle.getUV_ID()) {
						uv_id_flag = true;
						break;
					}
				}
				if (!uv_id_flag) {
					continue;
				}

				// 同步保养信息
				new MaintainDataLoadTask(userVehicle).start();

				// 上传协议
				if (!ELM327_AT_SP.checkProtocol(userVehicle.getProtocol())) {
					ELM327_AT_SP uv_atsp = ELM327_AT_SP.getProtocol(VehicleConfig.getProtocol(mApp, userVehicle.getUV_ID()));
					if (uv_atsp != null && uv_atsp.getProtocol() != 0) {
						LogHelper.write("upload UV_ATSP " + uv_atsp.getCommand());
						HashMap<String, Object> args = new HashMap<String, Object>();
						args.put("UV_ATSP", uv_atsp.getCommand());
						VehicleDataUploadTask _task = new VehicleDataUploadTask(userVehicle, args);
						_task.start();
					}
				}

				// 上传支持命令
				if (StringHelper.isNull(userVehicle.getUV_SUPPORT_COMMAND())) {
					String UV_SUPPORT_COMMAND = CommonConfig.getVehicleSupportCommand(mApp, userVehicle.getUV_ID());
					if (UV_SUPPORT_COMMAND != null) {
						HashMap<String, Object> args = new HashMap<String, Object>();
						args.put("UV_SUPPORT_COMMAND", UV_SUPPORT_COMMAND);
						VehicleDataUploadTask _task = new VehicleDataUploadTask(userVehicle, args);
						_task.start();
					}
				}

				// 侦测诊断开关任务
				new VehicleDetectLoadTask(userVehicle).start();
				// 更新当前车辆最后一次停车位置
				uploadLocation(userVehicle);
				// 更新最后一次行程同步的信息
				new VehicleSyncFlagUpdateTask(new UserSyncFlag().setVehicle(userVehicle).addRoute()).start();

				// 更新行车记录仪里程到服务器
				if (RearviewDeviceManager.isRearview(mApp)) {
					int deviceMileage = CommonConfig.getMileage(mApp, userVehicle.getUV_ID());
					// For integers, deviceMileage + 1 > current means the device mileage is at
					// least the current one. Example: device 1000 and current 1000 updates, but
					// device 999 does not.
					if (deviceMileage > 0 && (deviceMileage + 1) > userVehicle.getUV_CURRENT_MILEAGE()) {
						new VehicleMileageUpdateTask(new VehicleMileageUpdateTask.VehicleMileageUpdateParam().setU_ID(userVehicle.getU_ID()).setUV_ID(userVehicle.getUV_ID()).setMileage(deviceMileage).setATKM(true))
								.start();
					}
				}
			}

			// 近期行程确定
			new RouteRecentUploadTask(routeList).start();
			// 上传APP_LOG
			new AppLogUploadTask().setLimitSize(true).start();

			// 行程上传完毕重新更新个人信息
			new LoginLoadTask(UserControler.getUserId()).start();
		}

	}

	private void uploadLocation(final USER_VEHICLE userVehicle) {

		new CommonAsyncTask<ROUTE>() {

			@Override
			protected void onPostExecute(ROUTE result) {
				// Nothing is sent when the vehicle has no route or its last route has no end time.
				if (result == null || result.getR_END_TIME() == null)
					return;

				BaiduLatLng latLng;
				// LR_UPLOAD 1 takes the end point returned by the server, 0 takes the local end
				// point, and any other value gives no location.
				switch (result.getLR_UPLOAD()) {
				case 1:
					// 上传成功的行程取上传成功的点
					latLng = BaiduLatLng.fromLatLng(result.getR_END_BAIDU());
					break;
				case 0:
					// 未上传的行程取本地行程的点
					latLng = BaiduLatLng.fromLatLng(result.getLR_END_POINT());
					break;
				default:
					latLng = null;
					break;
				}

				// Updates only when no stay time is known, or the route ended at least one second
				// after it. Example: a stay of 10:00:00.000 and an end of 10:00:00.999 is skipped.
				if (latLng != null && (userVehicle.getUV_LAST_STAYTIME() == null || (result.getR_END_TIME().getTime() >= userVehicle.getUV_LAST_STAYTIME().getTime() + 1000))) {
					LogHelper.write("UV_LAST_STAYTIME=" + TimeUtils.date2String(userVehicle.getUV_LAST_STAYTIME(), "yyyy-MM-dd HH:mm:ss.SSS") + ",R_END_TIME=" + TimeUtils.date2String(result.getR_END_TIME(), "yyyy-MM-dd HH:mm:ss.SSS"));

					LastCarLocation lastCarLocation = new LastCarLocation();
					lastCarLocation.setU_ID(userVehicle.getU_ID());
					lastCarLocation.setUV_ID(userVehicle.getUV_ID());
					lastCarLocation.setUV_LAST_STATION(latLng, result.getR_GPS_DEAL());
					lastCarLocation.setUV_LAST_STAYTIME(result.getR_END_TIME());

					new VehicleLastLocationUpdateTask(lastCarLocation).start();
				}
			}

			@Override
			protected ROUTE doInBackground() {
				return VehicleRouteDatabaseOperation.getLastRoute(userVehicle.getUV_ID());
			}

		}.execute();
	}

	private void onStart() {
		// Fires the route-less start event only for the first route of a batch, when both result
		// lists are still empty.
		if (mWaitingList.isEmpty() || !mSucceedList.isEmpty() || !mFailedList.isEmpty()) {
			return;
		}

		MessageBroadcast.getInstance(mApp).onUploadRoute(null, "com.prirevan.gooddriver.ROUTE_UPLOAD_START");
		for (int i = mListeners.size() - 1; i >= 0; i--) {
			mListeners.get(i).onUploadStart();
		}
	}

	private void onStop() {
		// Fires the batch stop event only once nothing is waiting.
		if (!mWaitingList.isEmpty()) {
			return;
		}

		MessageBroadcast.getInstance(mApp).onUploadResult(mSucceedList.size(), mFailedList.size());
		MessageBroadcast.getInstance(mApp).onUploadRoute(null, "com.prirevan.gooddriver.ROUTE_UPLOAD_STOP");
		for (int i = mListeners.size() - 1; i >= 0; i--) {
			mListeners.get(i).onUploadStop();
		}
	}

	/**
	 * The route-less start and stop mark a whole batch, and the per-route variants mark each
	 * single upload and its outcome.
	 */
	public interface OnUploadRouteListener {
		void onUploadStart();

		void onUploadStop();

		void onUploadStart(ROUTE route);

		void onUploadStop(ROUTE route);

		void onUploadSucceed(ROUTE route);

		void onUploadFailed(ROUTE route);
	}

}
