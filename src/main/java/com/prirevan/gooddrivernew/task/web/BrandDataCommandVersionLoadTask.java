/*
 * Asks the server for a vehicle's brand command library version, compares it with the stored
 * version and keeps the local store in step. A newer version triggers immediate reloads of brand
 * and clear commands. The version is then saved and exposed as the parse result.
 * isLoadBrandCommand tells BrandCommandLoadTaskStack whether to skip its own brand loads.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.obd.can.BRAND_DATA_COMMAND.BrandCommandVersion;
import com.prirevan.gooddrivernew.sqlite.common.VehicleBrandCommandVersionOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.BrandDataCommandClearLoadTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.BrandDataCommandLoadTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import org.json.JSONObject;

/**
 * Function：获取指令库版本
 */
public class BrandDataCommandVersionLoadTask extends BaseNodeJsTask {

    private USER_VEHICLE mVehicle = null;

    /**
     * Set true on a no-record reply or a newer version. It is meaningful only after
     * doInBackgroundBusiness has run.
     */
    private boolean isLoadBrandCommand = false;

    public BrandDataCommandVersionLoadTask(USER_VEHICLE vehicle) {
        super("OBDServices/GetBrandCommandVersion");
        this.mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {

        JSONObject params = new JSONObject();
        params.put("U_ID", mVehicle.getU_ID());
        params.put("UV_ID", mVehicle.getUV_ID());
        params.put("DVN_ID", mVehicle.getDVN_ID());

        BrandCommandVersion brandCommandVersion = null;
        try {
            String dataJson = postData(params.toString());
            if (dataJson != null) {
                brandCommandVersion = (BrandCommandVersion) new BrandCommandVersion().parseJson(dataJson);
            }
        } catch (WebResponseException e) {
            // Only the no-record error counts as success: the stored version is dropped and the
            // flag set. Any other server error propagates unchanged.
            if (!e.getError().isNoRecord()) {
                throw e;
            }
            isLoadBrandCommand = true;
            VehicleBrandCommandVersionOperation.removeCommandVersion(mVehicle.getUV_ID());
            return TaskResult.SUCCEED;
        }
        if (brandCommandVersion != null) {
            brandCommandVersion.setU_ID(mVehicle.getU_ID());
            brandCommandVersion.setUV_ID(mVehicle.getUV_ID());
            BrandCommandVersion oldVersion = VehicleBrandCommandVersionOperation.getCommandVersion(mVehicle.getUV_ID());
            // A newer version reloads both lists via doWebTask, whose results are not checked. A
            // same version takes fields from the stored one through fromOld. Otherwise the server
            // copy is saved as received.
            if (brandCommandVersion.isNewVersion(oldVersion)) {
                new BrandDataCommandLoadTask(mVehicle).doWebTask();
                new BrandDataCommandClearLoadTask(mVehicle).doWebTask();
                isLoadBrandCommand = true;
                LogHelper.write("最新指令库版本：" + brandCommandVersion.getBCV_VERSION_NAME());
            } else if (brandCommandVersion.isSameVersion(oldVersion)) {
                brandCommandVersion.fromOld(oldVersion);
            }
            // 更新版本
            VehicleBrandCommandVersionOperation.updateCommandVersion(brandCommandVersion);
            // 用于获取BrandCommandVersion对象
            setParseResult(brandCommandVersion);
            // 成功
            return TaskResult.SUCCEED;
        }
        // 失败
        return null;
    }

    boolean isLoadBrandCommand() {
        return isLoadBrandCommand;
    }

}
