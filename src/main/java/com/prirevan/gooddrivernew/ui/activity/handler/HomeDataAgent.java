/*
 * Starts the home screen's web sync tasks for one vehicle and reports once through a callback when
 * the counted tasks have ended. A shared counter rises in each task's onPreExecute and falls in
 * its onPostExecute, and the callback fires when the counter returns to zero. The device-data task
 * joins the count only after the rearview device lookup reports the device online. The HUD task
 * joins only for web-type devices.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import android.content.Context;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;
import com.prirevan.gooddrivernew.task.web.LastHudDataLoadTask;
import com.prirevan.gooddrivernew.task.web.UserAnalysisDataLoadTask;
import com.prirevan.gooddrivernew.task.web.UserIOTDataLoadTask;
import com.prirevan.gooddrivernew.task.web.UserRearviewDeviceLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleLastLocationLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleSyncFlagLoadTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

/**
 * 主页数据代理
 * <p>
 * 刷新数据
 */

public class HomeDataAgent {

    private HomeDataLoader mHomeDataLoader;

    public HomeDataAgent(Context context) {
        mHomeDataLoader = new HomeDataLoader(context);
    }


    /**
     * 刷新数据
     */
    public void loadWebData(final USER_VEHICLE vehicle, final Callback<Void> callback) {
        // Single-element array so the anonymous listener can change the one count shared by every
        // task started here.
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
                    callback.callback(null);
                }
            }
        };
        new VehicleSyncFlagLoadTask(vehicle).start(listener);
        LogHelper.write("获取路况学习数据");

        new UserAnalysisDataLoadTask(vehicle.getU_ID()).start(listener);
        LogHelper.write("同步停车位置数据");

        new VehicleLastLocationLoadTask(vehicle).start(listener);
        LogHelper.write("同步后视镜");

        // This lookup uses its own listener, so it is not counted; only the follow-up device-data
        // task it may start is counted.
        new UserRearviewDeviceLoadTask(vehicle).start(new WebRequestListenerAdapter() {

            @Override
            public void onSucceed(Object obj) {
                UserRearviewDevice data = (UserRearviewDevice) obj;
                if (data != null && data.isHebuOnLine()) {
                    new UserIOTDataLoadTask(vehicle.getU_ID(), vehicle.getUV_ID()).start(listener);
                }
            }
        });

        // Only web-type devices get a HUD data task, which adds one more counted task.
        if (DeviceControler.isDeviceTypeWeb(vehicle.getDEVICE())) {
            LogHelper.write("同步联网版");
            new LastHudDataLoadTask(vehicle.getUV_ID()).start(listener);
        }

    }


}
