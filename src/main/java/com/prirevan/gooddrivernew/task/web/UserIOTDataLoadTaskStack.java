/*
 * Runs one background thread that fetches a vehicle's IOT data through UserIOTDataLoadTask again
 * and again while the owner is shown, and reports progress, countdowns and results to a listener.
 * The owner calls onCreate, setVehicle, onShow, onHide and onDestroy. These write mState under
 * mStateLock and call startLoad, which interrupts the thread if it is parked. On each pass the
 * loop reads mState, U_ID and UV_ID. It parks while not shown or while it has no ids; otherwise it
 * reports refreshing, fetches, and then waits mRefreshSecond seconds. That wait comes from the
 * last data state or the last push state.
 */
package com.prirevan.gooddrivernew.task.web;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;
import com.prirevan.gooddrivernew.model.push.ActionDrivingState;
import com.prirevan.gooddrivernew.model.push.PushDataConfig;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;

import java.lang.ref.SoftReference;

public class UserIOTDataLoadTaskStack {

    //驾驶中刷新间隔时间
    private static final int REFRESH_SECOND_DRIVING = 15;

    //状态
    private static final int STATE_NONE = 0;
    /**
     * START means the thread exists but stays parked, SHOW lets it fetch, HIDE parks it again, and
     * NONE ends its loop.
     */
    private static final int STATE_START = 1;
    private static final int STATE_SHOW = 2;
    private static final int STATE_HIDE = 3;


    /**
     * Guards writes to mState and is also the monitor the thread waits on. It is never notified,
     * so wake-ups come from interrupt() in startLoad or from the wait timing out.
     */
    private final Object mStateLock = new Object();
    private Context mContext;
    private int mState = STATE_NONE;


    /**
     * These are read without locking at the top of each loop pass; 0 or less means no vehicle, and
     * the thread parks.
     */
    private int U_ID, UV_ID;

    /**
     * The listener is held softly, so every callback first checks that it is still reachable and
     * does nothing otherwise.
     */
    private SoftReference<OnIOTDataRefreshListener> mListener;

    private LoadingThread mLoadingThread;

    private BroadcastReceiver mPushBroadcast;

    public UserIOTDataLoadTaskStack(Context context) {
        // Only the application context is kept, because the loading thread can outlive the caller.
        mContext = context.getApplicationContext();
    }

    //是否需要查询里程
    private boolean requestFLI = false;

    /**
     * When true, fuel-level data is attached to each result; it is loaded again only after a
     * vehicle change.
     */
    public void setRequestFLI(boolean requestFLI) {
        this.requestFLI = requestFLI;
    }

    public interface OnIOTDataRefreshListener {
        void onRefreshing();

        /**
         * Gets the seconds left before the next fetch, counting down to 1, or -1 when the next
         * fetch waits on a state change or the 5-minute timeout. All callbacks run on the loading
         * thread.
         */
        void onRefreshWait(int wait);

        void onRefreshResult(UserIOTData data);
    }

    public void setOnIOTDataRefreshListener(OnIOTDataRefreshListener listener) {
        if (listener == null) mListener = null;
        else mListener = new SoftReference<>(listener);
    }

    //车辆是否改变
    private boolean isVehicleChanged = false;

    /**
     * Starts at most one thread. It stays parked until onShow, because START is not SHOW.
     */
    public void onCreate() {
        synchronized (mStateLock) {
            mState = STATE_START;
        }
        if (mLoadingThread == null) {
            mLoadingThread = new LoadingThread();
            mLoadingThread.start();
        }
    }

    /**
     * The vehicle must not be null. The push state is applied before the ids change, so the next
     * computed wait already uses it.
     */
    public void setVehicle(USER_VEHICLE vehicle) {

        //设置后立马改变OBD在线状态
        ActionDrivingState mActionDrivingState = PushDataConfig.getLastAccState(mContext, vehicle.getUV_ID());
        changedPushIOTState(mActionDrivingState == null ? 0 : mActionDrivingState.getState());


        // Only a different UV_ID sets the flag, which makes the thread show cached data before the
        // network fetch.
        if (UV_ID != vehicle.getUV_ID()) isVehicleChanged = true;
        this.U_ID = vehicle.getU_ID();
        this.UV_ID = vehicle.getUV_ID();

        startLoad();
    }

    /**
     * Wakes a parked thread so that it checks state and ids again at once; it has no effect before
     * onCreate or after onDestroy.
     */
    public void startLoad() {
        if (mLoadingThread != null) mLoadingThread.startLoad();
    }

    public void onShow() {
        synchronized (mStateLock) {
            mState = STATE_SHOW;
        }
        startLoad();
    }

    /**
     * The wake-up lets the thread leave a countdown early; it then sees HIDE and parks.
     */
    public void onHide() {
        synchronized (mStateLock) {
            mState = STATE_HIDE;
        }
        if (mLoadingThread != null) mLoadingThread.stopLoad();
    }

    public void onDestroy() {
        synchronized (mStateLock) {
            mState = STATE_NONE;
            // isStopped is set inside the lock so that a thread about to wait sees it and skips
            // the wait.
            if (mLoadingThread != null) mLoadingThread.isStopped = true;
        }
        this.U_ID = 0;
        this.UV_ID = 0;
        if (mLoadingThread != null) {
            mLoadingThread.stopLoad();
            // Dropping the reference lets a later onCreate start a fresh thread.
            mLoadingThread = null;
        }
    }

    private int mLastPushIotState = 0;

    /**
     * 改变设备在线状态
     */
    private void changedPushIOTState(int iot_state) {

        // The sign is dropped, so -1 and 1 both count as the driving state 1.
        int state = Math.abs(iot_state);

        if (state == mLastPushIotState) return;

        //设置最后一次iot状态
        mLastPushIotState = state;
    }

    /**
     * 下一次刷新时间
     */
    private int mRefreshSecond = 60;

    /**
     * For example, onDataChanged(null) calls setRefreshTime(-1). If the last push state is 1, the
     * wait becomes 15 seconds; if not, it becomes -1, which _onWait treats as a wait of up to 300
     * seconds.
     */
    private void setRefreshTime(int second) {
        //未指定时间且驾驶中(状态1)时,按驾驶间隔刷新
        if (second < 0 && mLastPushIotState == 1) second = REFRESH_SECOND_DRIVING;
        mRefreshSecond = second;
    }

    //刷新数据
    private void onDataChanged(UserIOTData data) {
        // Missing data counts as state 0. A failed fetch never gets here, so mRefreshSecond keeps
        // its earlier value, 60 at first.
        int iot_state = data == null ? 0 : data.getState();
        if (iot_state != 1) setRefreshTime(-1);
        else setRefreshTime(REFRESH_SECOND_DRIVING);

        _onRefreshResult(data);
    }

    private void _onRefreshResult(UserIOTData data) {
        OnIOTDataRefreshListener mOnIOTDataRefreshListener = mListener == null ? null : mListener.get();
        if (mOnIOTDataRefreshListener == null) return;
        mOnIOTDataRefreshListener.onRefreshResult(data);
    }

    private void _onRefreshing() {
        OnIOTDataRefreshListener mOnIOTDataRefreshListener = mListener == null ? null : mListener.get();
        if (mOnIOTDataRefreshListener == null) return;
        mOnIOTDataRefreshListener.onRefreshing();
    }

    private void _onRefreshWait(int wait) {
        OnIOTDataRefreshListener mOnIOTDataRefreshListener = mListener == null ? null : mListener.get();
        if (mOnIOTDataRefreshListener == null) return;
        mOnIOTDataRefreshListener.onRefreshWait(wait);
    }


    private class LoadingThread extends Thread {

        private static final String TAG = "LoadingThread";

        private VehicleFLI_OBD_CAN mFLI;
        /**
         * Set before each timed wait, so that startLoad interrupts only a thread that has flagged
         * itself parked.
         */
        private boolean isWaiting = false;
        private volatile boolean isStopped = false;

        @Override
        public void run() {
            LogHelper.d(TAG, "start");
            while (mState != STATE_NONE && !isStopped) {

                // Local copies keep the ids of one pass consistent, even if setVehicle changes the
                // fields at the same time.
                int UV_ID = UserIOTDataLoadTaskStack.this.UV_ID;
                int U_ID = UserIOTDataLoadTaskStack.this.U_ID;

                if (mState != STATE_SHOW || UV_ID <= 0 || U_ID <= 0) {
                    LogHelper.d(TAG, "handup");
                    synchronized (mStateLock) {
                        if (mState != STATE_NONE && !isStopped) {
                            try {
                                isWaiting = true;
                                // Parks for up to 300 seconds; an interrupt from startLoad or
                                // stopLoad ends the park early.
                                mStateLock.wait(300 * 1000);
                            } catch (InterruptedException e) {
                                LogHelper.d(TAG, "handup InterruptedException");
                            }
                        }
                    }
                    // After parking, the loop starts again so that state and ids are read fresh.
                    continue;
                }

                if (isVehicleChanged) {
                    isVehicleChanged = false;

                    // The fuel-level data is fetched only when it is missing or belongs to another
                    // vehicle; if the vehicle lookup fails, mFLI keeps its old value.
                    if (requestFLI && (mFLI == null || mFLI.getUV_ID() != UV_ID)) {
                        USER_VEHICLE mVehicle = VehicleControler.getVehicleById(UV_ID);
                        if (mVehicle != null) mFLI = VehicleDataControler.getVehicleFli(mContext, mVehicle);
                    }

                    // Cached data for the new vehicle is reported first, so the listener gets
                    // something before the network answers.
                    UserIOTData old = VehicleRearviewOperation.getIOTData(UV_ID);
                    if (old != null) old.setFLI(mFLI);

                    onDataChanged(old);
                }

                //修改状态为正在刷新
                _onRefreshing();

                UserIOTDataLoadTask task = new UserIOTDataLoadTask(U_ID, UV_ID);
                AbsWebTask.TaskResult result = task.doTaskSync();
                LogHelper.d(TAG, "TaskResult:" + result);

                // Only success updates the data and the wait time; on any other result the loop
                // just waits and tries again.
                if (result == AbsWebTask.TaskResult.SUCCEED) {
                    UserIOTData data = (UserIOTData) task.getParseResult();
                    if (requestFLI && data != null) data.setFLI(mFLI);
                    onDataChanged(data);
                }

                LogHelper.d(TAG, "wait");
                // After the wait, the loop runs straight into the next fetch.
                _onWait();

            }
            LogHelper.d(TAG, "stop");
        }

        private void _onWait() {

            // The value is read once, so a change during the countdown takes effect only on the
            // next wait.
            int refreshSecond = mRefreshSecond;

            synchronized (mStateLock) {
                isWaiting = true;
                if (refreshSecond > 0) {
                    for (int second = 0; second < refreshSecond; second++) {

                        // When not shown, no pause happens, so the countdown runs through at once
                        // and the loop then parks. For example, with 15 the listener gets 15, 14,
                        // and so on down to 1, about one second apart.
                        try {
                            //只有显示才继续执行
                            if (mState == STATE_SHOW) {
                                _onRefreshWait(refreshSecond - second);
                                mStateLock.wait(1000);
                            }
                        } catch (InterruptedException e) {
                            LogHelper.d(TAG, "_onWait InterruptedException");
                            // An interrupt ends the countdown, so the next fetch starts at once.
                            break;
                        }
                    }
                } else if (mState == STATE_SHOW) {
                    // With no positive interval, the listener is told -1 and the thread waits up
                    // to 300 seconds or until an interrupt.
                    _onRefreshWait(-1);
                    try {
                        mStateLock.wait(300 * 1000);
                    } catch (InterruptedException e) {
                        LogHelper.d(TAG, "_onWait InterruptedException");
                    }
                }
            }
        }

        public void startLoad() {
            synchronized (mStateLock) {
                if (isWaiting) {
                    // isWaiting is cleared so that a second call does not interrupt the thread
                    // again while it is running.
                    interrupt();
                    isWaiting = false;
                }
            }
        }

        /**
         * It only wakes the thread; the caller must first set mState or isStopped so that the loop
         * parks or exits.
         */
        public void stopLoad() {
            startLoad();
        }
    }

}
