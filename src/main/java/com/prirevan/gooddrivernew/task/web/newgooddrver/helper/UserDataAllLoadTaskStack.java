/*
 * Resyncs a user's data after LoginLoadTask runs for the user id. Only when that login load
 * succeeds does it process each vehicle in turn. For every vehicle it clears the cached config,
 * reloads vehicle, brand and brand-clear commands, and rebases the stored brand command version.
 * It then loads the dictionary commands once. The returned result is that of the login load alone.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.config.VehicleConfig;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.obd.can.BRAND_DATA_COMMAND;
import com.prirevan.gooddrivernew.sqlite.common.VehicleBrandCommandVersionOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.List;

/**
 * 同步用户全部数据任务堆栈
 */
public class UserDataAllLoadTaskStack extends BaseNodeJsTask {

    private USER mUser;

    public UserDataAllLoadTaskStack(USER user) {
        super("UserDataAllLoadTaskStack");
        mUser = user;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        AbsWebTask.TaskResult tr = new LoginLoadTask(mUser.getU_ID()).doWebTask();
        if (tr == AbsWebTask.TaskResult.SUCCEED) {
            // The vehicles come from the USER passed to the constructor, not from the login load
            // that just ran.
            List<USER_VEHICLE> uvs = mUser.getUSER_VEHICLEs();
            if (uvs != null) {
                for (USER_VEHICLE uv : uvs) {
                    // The config is cleared before the reloads, so stale values are not mixed with
                    // the new commands.
                    VehicleConfig.clearVehicleConfig(MainApp.mApp, uv.getUV_ID());
                    new VehicleDataCommandLoadTask(uv).doTaskSync();
                    new BrandDataCommandLoadTask(uv).doTaskSync();
                    new BrandDataCommandClearLoadTask(uv).doTaskSync();
                    BRAND_DATA_COMMAND.BrandCommandVersion bcv = VehicleBrandCommandVersionOperation.getCommandVersion(uv.getUV_ID());
                    if (bcv != null) {
                        // The version is rebased after the brand loads, so it reflects the freshly
                        // stored commands.
                        bcv.reBase();
                        VehicleBrandCommandVersionOperation.updateCommandVersion(bcv);
                    }
                }
                // Dictionary commands load only when the vehicle list is non-null, once for the
                // whole user.
                new DictCommandTableLoadTask2(mUser.getU_ID()).doTaskSync();
            }
            LogHelper.write("同步设置信息成功");
        }
        // Failures in the sub-tasks above do not change this result.
        return tr;
    }
}
