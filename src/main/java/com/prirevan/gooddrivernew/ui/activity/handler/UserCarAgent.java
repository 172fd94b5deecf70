/*
 * Refreshes one vehicle's data for the home screen in two stages and reports progress through a
 * UserCarRefreshListener. startRefresh starts the web sync tasks and counts them with a shared
 * counter. When that counter reaches zero, the vehicle's data is marked changed and startProcess2
 * works out where the car is. Stage two may geocode the car's position and always asks
 * UserCarLoader for a suggested route. Each of those jobs adds to sum, each completion adds to
 * finishFlag, and the refresh ends when they match. isRefreshing blocks overlapping refreshes
 * until onCompleteRefresh.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import android.content.Context;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;
import com.prirevan.gooddrivernew.task.web.AmapAddressLoadTask;
import com.prirevan.gooddrivernew.task.web.LastHudDataLoadTask;
import com.prirevan.gooddrivernew.task.web.UserAnalysisDataLoadTask;
import com.prirevan.gooddrivernew.task.web.UserIOTDataLoadTask;
import com.prirevan.gooddrivernew.task.web.UserRearviewDeviceLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleLastLocationLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleSyncFlagLoadTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;
import com.prirevan.gooddrivernew.ui.activity.model.HomeRoad;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;

import java.util.Date;

public class UserCarAgent {
    /**
     * Set in startRefresh and cleared only in checkProcess2Coplete once the stage-two jobs have
     * reported.
     */
    private boolean isRefreshing = false;
    private Context mContent;
    private UserCarRefreshListener mListener;
    /**
     * Wall-clock millis of the last accepted refresh, used to throttle automatic refreshes.
     */
    private long lastTimeMill = 0;
    /**
     * Both counts add up across refreshes; a refresh ends when finishFlag catches up with sum.
     */
    private int sum = 0, finishFlag = 0;
    UserCarLoader mUserCarLoader;
    private final static int COMMON_TASK_REFRESH_MIN_TIME = 1000 * 60 * 5; // 5分钟
    private USER_VEHICLE vehicle;


    public UserCarAgent(Context content) {
        this.mContent = content;
        mUserCarLoader = new UserCarLoader(content);
    }

    /**
     * 是否正在刷新
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }


    /**
     * Returns false and does nothing when a refresh is running, or when isAuto is set and the last
     * accepted refresh began less than five minutes ago; manual calls skip only the throttle.
     */
    public boolean startRefresh(final USER_VEHICLE vehicle, boolean isAuto) {
        if (isRefreshing) {
            return false;
        }
        long timeMill = new Date().getTime();

        // Example: last start at 1,000,000 ms and an auto call at 1,200,000 ms gives 200,000,
        // which is under 300,000, so the call is rejected and lastTimeMill stays put.
        if (isAuto && (timeMill - lastTimeMill < COMMON_TASK_REFRESH_MIN_TIME))
            return false;
        lastTimeMill = timeMill;
        isRefreshing = true;
        this.vehicle = vehicle;
        final int[] count = {0};
        final WebRequestListener listener = new WebRequestListenerAdapter() {
            @Override
            public void onPreExecute() {
                count[0] += 1;
            }

            @Override
            public void onPostExecute() {
                count[0] -= 1;
                if (count[0] == 0) {
                    // When the counted tasks have ended, the vehicle's data is announced as
                    // changed and stage two begins.
                    USER_VEHICLE.onDataSetChanged(mContent, vehicle);
                    startProcess2();
                }
            }
        };

        LogHelper.write("同步车辆刷新标识");
        new VehicleSyncFlagLoadTask(vehicle).start(listener);

        LogHelper.write("获取路况学习数据");
        new UserAnalysisDataLoadTask(vehicle.getU_ID()).start(listener);

        LogHelper.write("同步停车位置数据");
        new VehicleLastLocationLoadTask(vehicle).start(listener);

        LogHelper.write("同步后视镜");
        // Not counted itself; only the device-data task it starts for an online device joins the
        // counter.
        new UserRearviewDeviceLoadTask(vehicle).start(new WebRequestListenerAdapter() {

            @Override
            public void onSucceed(Object obj) {
                UserRearviewDevice data = (UserRearviewDevice) obj;
                if (data != null && data.isHebuOnLine()) {
                    new UserIOTDataLoadTask(vehicle.getU_ID(), vehicle.getUV_ID()).start(listener);
                }
            }
        });

        if (DeviceControler.isDeviceTypeWeb(vehicle.getDEVICE())) {
            LogHelper.write("同步联网版");
            new LastHudDataLoadTask(vehicle.getUV_ID()).start(listener);
        }
        return true;
    }


    // 第二步: 车辆位置与推荐路线
    private void startProcess2() {
        final CarLocation carLocation = getCarLocation();
        // No address from device data means a geocoding job is needed, and it is counted before it
        // starts; otherwise the address is reported at once.
        if (carLocation.address == null) {
            sum++;
            doCarLocationGeo(carLocation);
        } else {
            if (mListener != null) {
                mListener.onRefreshCarLocation(carLocation.address, carLocation.isDriving, carLocation.speed);
            }
        }
        // The route job is always counted, and its callback marks it finished whether or not a
        // route came back.
        sum++;
        mUserCarLoader.loadNaviRoadData(vehicle, carLocation.location, new Callback<HomeRoad>() {
            @Override
            public void callback(HomeRoad data) {
                if (mListener != null) {
                    mListener.onCalculateDestination(data);
                }
                checkProcess2Coplete();
            }
        });
    }


    /**
     * Fields are mutable so the geocoding callback can fill in the address after creation.
     */
    class CarLocation {

        public AmapLatLng location;
        public String address;
        public boolean isDriving = false;
        public float speed;

        CarLocation(AmapLatLng location, String address, boolean isDriving, float speed) {
            this.location = location;
            this.address = address;
            this.isDriving = isDriving;
            this.speed = speed;
        }
    }


    /**
     * 获取车辆位置
     */
    private CarLocation getCarLocation() {
        AmapLatLng location = null;
        String address = null;
        boolean isDriving = false;
        // -1 marks an unknown speed; it changes only when the device reports the car as driving.
        float speed = -1;
        if (vehicle.hasMirror()) {
            UserIOTData userIOTData = VehicleRearviewOperation.getIOTData(vehicle.getUV_ID());
            if (userIOTData != null && userIOTData.getDeviceIOTData() != null) {
                location = userIOTData.getDeviceIOTData().getLatLng();
                // State 1 means driving: the address is the road name and the speed is taken;
                // otherwise the POI name is used.
                if (userIOTData.getState() == 1) {
                    isDriving = true;
                    address = userIOTData.getDeviceIOTData().getRoadName();
                    speed = userIOTData.getDeviceIOTData().getSpeed();
                } else {
                    address = userIOTData.getDeviceIOTData().getPoi();
                }

            }
        } else if (DeviceControler.isDeviceTypeWeb(vehicle.getDEVICE())) {

            LastHudData lastHudData = VehicleRearviewOperation.getHudData(vehicle.getUV_ID());
            if (lastHudData != null && lastHudData.getHudLocationData() != null) {
                location = lastHudData.getHudLocationData().getLatLng();
                if (lastHudData.getState() == 1) {
                    isDriving = true;
                    address = lastHudData.getHudLocationData().getFormatShortAddress();
                    speed = lastHudData.getHudLocationData().getSpeed();
                } else {
                    address = lastHudData.getHudLocationData().getPoi();
                }

            }
        }
        // Without device data, the code falls back to the last known parking position, converted
        // from Baidu to Amap coordinates.
        if (location == null) {
            BaiduLatLng baiduLatLng = VehicleDataControler.getLastLocation(mContent, vehicle);

            Date uvLastStayTime = vehicle.getUV_LAST_STAYTIME();
            ROUTE lastRoute = VehicleRouteDatabaseOperation.getLastRoute(vehicle.getUV_ID());
            // The last route's end point is used when the route ended more than a second after the
            // last stay time, or when there is no stay time. Example: stay time 5,000 ms and route
            // end 5,800 ms; 5,800 is not above 6,000, so the stored position stays.
            if (lastRoute != null && lastRoute.getR_END_TIME() != null && (uvLastStayTime == null || (lastRoute.getR_END_TIME().getTime() > (uvLastStayTime.getTime() + 1000)))
                    && lastRoute.getR_END_BAIDU() != null) {
                // Only routes with R_GPS_DEAL equal to 0 replace the stored position.
                if (lastRoute.getR_GPS_DEAL() == 0) {
                    baiduLatLng = BaiduLatLng.fromLatLng(lastRoute.getR_END_BAIDU());
                }
            }
            if (baiduLatLng != null) {
                location = baiduLatLng.toAmap();
            }
        }
        return new CarLocation(location, address, isDriving, speed);
    }

    /**
     * 地理编码
     *
     * @param carLocation
     */
    private void doCarLocationGeo(final CarLocation carLocation) {
        AmapLatLng location = carLocation.location;
        if (location != null) {
            // Success reports the geocoded POI and failure reports a null address; both count as
            // one finished job.
            new AmapAddressLoadTask(location, true) {
                @Override
                protected void onTaskResult(AbsWebTask.TaskResult result, Object obj) {
                    if (result == AbsWebTask.TaskResult.SUCCEED) {
                        AmapAddressComponent acom = (AmapAddressComponent) obj;
                        carLocation.address = acom.getPoi();
                        if (mListener != null) {
                            mListener.onRefreshCarLocation(carLocation.address, carLocation.isDriving, carLocation.speed);
                        }
                        checkProcess2Coplete();
                    } else {
                        if (mListener != null) {
                            mListener.onRefreshCarLocation(null, carLocation.isDriving, carLocation.speed);
                        }
                        checkProcess2Coplete();
                    }
                }


            }.start();

        } else {
            // With no position there is nothing to geocode, so a null address, not driving and
            // speed -1 are reported and the job is marked finished.
            if (mListener != null) {
                mListener.onRefreshCarLocation(null, false, -1);
            }
            checkProcess2Coplete();
        }
    }


    private void checkProcess2Coplete() {
        finishFlag++;
        // Example: after one earlier refresh both counts are 2. This refresh, with a geocode and a
        // route job, makes sum 4, and the second completion brings finishFlag to 4, which clears
        // isRefreshing and calls onCompleteRefresh.
        if (finishFlag == sum) {
            isRefreshing = false;
            if (mListener != null) {
                mListener.onCompleteRefresh();
            }
        }
    }


    public UserCarRefreshListener getmListener() {
        return mListener;
    }

    public void setListener(UserCarRefreshListener mListener) {
        this.mListener = mListener;
    }

    public interface UserCarRefreshListener {
        void onRefreshCarLocation(String address, boolean isDriving, float speed);

        void onCalculateDestination(HomeRoad data);

        void onCompleteRefresh();
    }

}
