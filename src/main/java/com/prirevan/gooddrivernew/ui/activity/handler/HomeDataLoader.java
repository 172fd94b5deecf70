/*
 * Builds the home screen's suggested route for a vehicle from its learned common routes and the
 * current position, and keeps the last result for reuse. loadNaviRoadData does the matching and
 * path calculation in a CommonTask and reuses the cached HomeRoad when the best group has not
 * changed. It then reports either a route card (type 1) or a learning-progress card (type 0), and
 * caches what it found. A separate key list, with a timestamp taken from
 * SystemClock.elapsedRealtime, can be emptied on demand or once an hour has passed.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import android.content.Context;
import android.os.SystemClock;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.common.CommonTask;
import com.prirevan.gooddrivernew.controler.NaviRoadGroupControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.amap.model.AmapPath;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP_SIMPLE;
import com.prirevan.gooddrivernew.model.amap.navi.WebCalPath;
import com.prirevan.gooddrivernew.model.analyze.UserLineRecommend;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.ui.activity.model.HomeRoad;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeDataLoader {
    private static final String CARD_VEHICLE_DETECT = "CARD_VEHICLE_DETECT";
    private static final String CARD_VEHICLE_TIRE = "CARD_VEHICLE_TIRE";
    private static final String CARD_VEHICLE_BATTERY = "CARD_VEHICLE_BATTERY";

    private Context mApp;
    /**
     * Cache keys; containsKey, addKey and removeKey lock on the list itself while reading or
     * changing it.
     */
    private final List<String> mCacheList;
    private static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Elapsed-realtime millis of the last clear, compared against the one-hour limit in
     * clearCacheIfTimeOut.
     */
    private long preCacheTime = 0;
    private HomeRoad mHomeRoad;

    public HomeDataLoader(Context context) {
        mApp = context.getApplicationContext();
        mCacheList = new ArrayList<>();
        clearCache();
    }

    private Context getContext() {
        return mApp;
    }


    private boolean containsKey(String key) {
        synchronized (mCacheList) {
            return mCacheList.contains(key);
        }
    }

    private void addKey(String key) {
        synchronized (mCacheList) {
            mCacheList.add(key);
        }
    }

    private void removeKey(String key) {
        synchronized (mCacheList) {
            mCacheList.remove(key);
        }
    }


    /**
     * 统一清除所有缓存
     */
    void clearCache() {
        baseCache(SystemClock.elapsedRealtime());
    }

    /**
     * 超时清除所有缓存
     */
    void clearCacheIfTimeOut() {
        // 手机重启会跟着清除
        long cur = SystemClock.elapsedRealtime();
        // Example: cleared at 1,000 ms and checked at 3,601,001 ms gives a gap of 3,600,001, which
        // exceeds 3,600,000, so the list is cleared and the time moves to the new value.
        if (cur - preCacheTime > 60 * 60 * 1000L) {
            baseCache(cur);
        }

    }

    /**
     * 基础缓存
     */
    private void baseCache(long l) {
        mCacheList.clear();
        preCacheTime = l;
    }

    private void cacheHomeRoad(HomeRoad homeRoad) {
        this.mHomeRoad = homeRoad;
    }

    private HomeRoad getCacheHomeRoad() {
        return mHomeRoad;
    }

    public void loadNaviRoadData(final USER_VEHICLE vehicle, final AmapLatLng now,
                                 final Callback<HomeRoad> callback) {
        // Without a position no match is possible, so the cached route is dropped and the callback
        // gets null right away.
        if (now == null) {
            cacheHomeRoad(null);
            callback.callback(null);
            return;
        }
        new CommonTask() {

            HomeRoad mHomeRoadNew = null;
            boolean isLearn = false;

            @Override
            protected int doInBackground() {
                mHomeRoadNew = null;
                HomeRoad homeRoad = getCacheHomeRoad();
                // 查找所有路线
                List<USER_COMMON_LINE_GROUP_SIMPLE> mCommonLineGroups = NaviRoadGroupControler.getLearnGroups(vehicle.getU_ID());
                // isLearn records whether any learned group exists; it later also decides whether
                // the progress card shows learning as finished.
                isLearn = mCommonLineGroups != null && !mCommonLineGroups.isEmpty();

                // 获取最大匹配的一条路线
                BaiduLatLng lastLocation = VehicleDataControler.getLastLocation(getContext(), vehicle);

                USER_COMMON_LINE_GROUP userCommonLineGroup = UserLineRecommend.getMaxRateGroup(mCommonLineGroups, UserLineRecommend.getLocation(now.toBaidu(), lastLocation), false);
                if (isLearn && userCommonLineGroup != null) {
                    // When the best group is the same as the cached route's group, that route is
                    // reused and the web path calculation is skipped.
                    if (homeRoad != null && homeRoad.getUserCommonLineGroup().getGroupId() == userCommonLineGroup.getGroupId()) {
                        mHomeRoadNew = homeRoad;
                    } else {
                        AmapPath amapPath = WebCalPath.calLinePath(userCommonLineGroup.getLine4Cal());
                        // A failed path calculation leaves mHomeRoadNew null, which falls through
                        // to the progress card.
                        if (amapPath != null) {
                            mHomeRoadNew = new HomeRoad();
                            mHomeRoadNew.setType(1);
                            mHomeRoadNew.setUserCommonLineGroup(userCommonLineGroup);
                            mHomeRoadNew.setAmapLatLng(now);
                            mHomeRoadNew.setAmapPath(amapPath);
                            mHomeRoadNew.setTime(new Date());
                        }
                    }

                }
                return 0;
            }

            @Override
            protected void onPostExecute(int result) {
                super.onPostExecute(result);
                // Routes whose path is too short to show are also replaced by the progress card.
                if (mHomeRoadNew != null && !mHomeRoadNew.getAmapPath().isTooShort4Show()) {
                    callback.callback(mHomeRoadNew);
                } else {
                    callback.callback(getStudyResult(vehicle, isLearn));
                }
                // Cached even when null, so the next run recalculates instead of reusing an
                // earlier route.
                cacheHomeRoad(mHomeRoadNew);
            }

        }.execute();
    }

    /**
     * Type 0 card carrying the vehicle's total mileage and whether any learned groups exist.
     */
    private HomeRoad getStudyResult(USER_VEHICLE vehicle, boolean learn) {
        HomeRoad mHomeRoadNew = new HomeRoad();
        mHomeRoadNew.setType(0);
        mHomeRoadNew.setCurrentMileage(vehicle.getUV_T_MILEAGE());
        mHomeRoadNew.setStudyFinish(learn);
        return mHomeRoadNew;
    }


}
