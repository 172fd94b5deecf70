/*
 * Builds the home-screen road card for a vehicle on a background task. It looks up the vehicle's
 * learned line groups, picks the group that best fits the current and last known positions, and
 * either reuses the cached road for that group or plans a fresh path with WebCalPath.
 * onPostExecute hands the result to the callback. When no usable traffic road exists, the callback
 * gets a study card instead, carrying the mileage and whether any learned group exists. The road
 * from the latest run, or null, is kept in the loader so a later call for the same group can skip
 * replanning.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import android.content.Context;

import com.prirevan.gooddriver.model.location.AmapLatLng;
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

import java.util.Date;
import java.util.List;

public class UserCarLoader
{
    /*****************************************************************************
     * 上下文
     ***************************************************************************/
    private Context mApp;

    private Context getContext()
    {
        return mApp;
    }

    public UserCarLoader(Context mContext)
    {
        // Only the application context is kept, so the loader never holds on to the caller's
        // context, such as an activity.
        mApp = mContext.getApplicationContext();
    }

    /**
     * Road from the last completed run, or null when that run found none or had no position; read
     * in doInBackground and written in onPostExecute.
     */
    private HomeRoad mHomeRoad = null;

    private void cacheHomeRoad(HomeRoad mHomeRoad)
    {
        this.mHomeRoad = mHomeRoad;
    }

    private HomeRoad getCacheHomeRoad()
    {
        return mHomeRoad;
    }

    public void loadNaviRoadData(final USER_VEHICLE vehicle, final AmapLatLng now,
            final com.prirevan.gooddriver.task.common.Callback<HomeRoad> callback)
    {
        // With no position nothing can be matched, so the cache is cleared and the callback gets
        // null at once, before any task starts.
        if (now == null)
        {
            cacheHomeRoad(null);
            callback.callback(null);
            return;
        }

        new CommonTask()
        {
            HomeRoad mHomeRoadNew = null;
            boolean isLearn = false;

            @Override
            protected int doInBackground()
            {
                // Reset each run so that a run where nothing matches leaves null, which
                // onPostExecute turns into a study card.
                mHomeRoadNew = null;

                HomeRoad mHomeRoadCache = getCacheHomeRoad();
                List<USER_COMMON_LINE_GROUP_SIMPLE> mGroups = NaviRoadGroupControler.getLearnGroups(vehicle.getU_ID());
                // True only when at least one learned group exists; it later becomes the study
                // card's finish flag.
                isLearn = mGroups != null && !mGroups.isEmpty();

                USER_COMMON_LINE_GROUP mGroup = UserLineRecommend.getMaxRateGroup(mGroups,
                        UserLineRecommend.getLocation(now.toBaidu(), VehicleDataControler.getLastLocation(getContext(), vehicle)), false);

                if (isLearn && mGroup != null)
                {
                    // A matching group id means the cached road is reused unchanged, keeping its
                    // original position and time rather than replanning.
                    if (mHomeRoadCache != null && mHomeRoadCache.getUserCommonLineGroup().getGroupId() == mGroup.getGroupId())
                    {
                        //返回主界面后原来的路线继续使用的话，就继续使用原来的，不用规划后再重新显示。
                        mHomeRoadNew = mHomeRoadCache;
                    } else
                    {
                        AmapPath mPath = WebCalPath.calLinePath(mGroup.getLine4Cal());
                        // A null path leaves mHomeRoadNew null, so the result falls back to a
                        // study card.
                        if (mPath != null)
                        {
                            mHomeRoadNew = new HomeRoad();
                            mHomeRoadNew.setType(HomeRoad.TYPE_TRAFFIC);
                            mHomeRoadNew.setUserCommonLineGroup(mGroup);
                            mHomeRoadNew.setAmapLatLng(now);
                            mHomeRoadNew.setAmapPath(mPath);
                            mHomeRoadNew.setTime(new Date());
                        }
                    }
                }
                return 0;

            }


            @Override
            protected void onPostExecute(int result)
            {
                super.onPostExecute(result);
                // A road whose path is too short to show is replaced by a study card for the
                // callback, but it is still cached below, so a later run with the same group
                // reuses it and again yields a study card.
                if (mHomeRoadNew == null || mHomeRoadNew.getAmapPath().isTooShort4Show())
                    callback.callback(getStudyResult(vehicle, isLearn));
                else
                    callback.callback(mHomeRoadNew);

                // The cache is written after the callback; storing null here forces the next run
                // to plan again.
                cacheHomeRoad(mHomeRoadNew);
            }
        }.execute();
    }

    /**
     * The study card is typed TYPE_STUDY and carries the vehicle's mileage plus isFinish, which is
     * whether learned groups exist, not whether a road was planned.
     */
    private HomeRoad getStudyResult(USER_VEHICLE mVehicle, boolean isFinish)
    {
        HomeRoad mHomeRoadNew = new HomeRoad();
        mHomeRoadNew.setType(HomeRoad.TYPE_STUDY);
        mHomeRoadNew.setCurrentMileage(mVehicle.getUV_T_MILEAGE());
        mHomeRoadNew.setStudyFinish(isFinish);
        return mHomeRoadNew;
    }
}
