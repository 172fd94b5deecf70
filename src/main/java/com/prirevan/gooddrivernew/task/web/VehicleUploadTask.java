/*
 * Creates or updates a user's vehicle on the server and mirrors the result into the cached user.
 * getVehicle4Post builds the body. The returned vehicle either replaces the matching entry,
 * keeping its DEVICE, or is appended as new. A change of DVN_ID clears the manual and firmware
 * purchase data and restarts the firmware tasks. Every success saves the user and starts a command
 * load for the vehicle.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;
import com.prirevan.gooddrivernew.sqlite.common.VehicleManualOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.DictVehicle;
import com.prirevan.gooddrivernew.task.web.firmware.VehicleFirmwareTaskStack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传车辆
 */
public class VehicleUploadTask extends BaseNodeJsTask
{

    private USER_VEHICLE mVehicle = null;
    /**
     * This value is optional and set through bindDict. It only fills in the dictionary entry when
     * the server reply lacks one.
     */
    private DictVehicle dictVehicle = null;

    public VehicleUploadTask(USER_VEHICLE vehicle)
    {
        super("UserServices/UpdUserVehicle");
        mVehicle = vehicle;
    }

    public VehicleUploadTask bindDict(DictVehicle dictVehicle)
    {
        this.dictVehicle = dictVehicle;
        return this;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = postData(getVehicle4Post(mVehicle).toString());
        USER_VEHICLE returnVehicle = BaseControler.getObject(data, USER_VEHICLE.class);
        if (returnVehicle != null)
        {
            // The bound dictionary fills in DICT_VEHICLE_NEW only when the reply has none. A
            // server-supplied entry is never overwritten.
            if (returnVehicle.getDICT_VEHICLE_NEW() == null && dictVehicle != null)
            {
                returnVehicle.setDICT_VEHICLE_NEW(dictVehicle.toVehicleDict());
            }
            USER user = UserControler.getUser();
            List<USER_VEHICLE> user_VEHICLEs = user.getUSER_VEHICLEs();
            // A user with no vehicle list gets an empty one, so the add or replace below always
            // has a list to use.
            if (user_VEHICLEs == null)
            {
                user.setUSER_VEHICLEs(new ArrayList<USER_VEHICLE>());
                user_VEHICLEs = user.getUSER_VEHICLEs();
            }
            // A UV_ID of 0 marks a new vehicle, which is appended. Otherwise the entry with the
            // returned UV_ID is replaced. If no entry matches, the list is left as it is.
            if (mVehicle.getUV_ID() != 0)
            {
                for (int i = 0; i < user_VEHICLEs.size(); i++)
                {
                    USER_VEHICLE oldVehicle = user_VEHICLEs.get(i);
                    if (oldVehicle.getUV_ID() == returnVehicle.getUV_ID())
                    {
                        // DEVICE comes from the cached entry, so the replacement keeps it whatever
                        // the reply holds.
                        returnVehicle.setDEVICE(oldVehicle.getDEVICE());
                        user_VEHICLEs.set(i, returnVehicle);
                        // Comparing DVN_ID detects a model change. For example, old 5 and new 8
                        // clears the manual and firmware records and starts
                        // VehicleFirmwareTaskStack.
                        if (oldVehicle.getDVN_ID() != returnVehicle.getDVN_ID())
                        {
                            // 清空车辆说明书
                            VehicleManualOperation.updateOrInsertManual(returnVehicle.getUV_ID(), null);
                            // 清空车辆固件购买历史
                            VehicleFirmwareOperation.addFirmwarePurchaseRecordList(mVehicle.getUV_ID(), null);
                            // 车型发生变化时重新执行固件任务
                            new VehicleFirmwareTaskStack(returnVehicle).start();
                        }
                        // UV_ID is matched once per vehicle, so the scan stops at the first hit.
                        break;
                    }
                }
            }
            else
            {
                user_VEHICLEs.add(returnVehicle);
            }
            UserControler.updateUser(user);
            // The user is saved before the result is set. After that, the vehicle's available
            // commands are reloaded.
            setParseResult(returnVehicle);

            // 更新车的可用命令
            new BrandCommandLoadTaskStack(returnVehicle).start();
            return TaskResult.SUCCEED;
        }
        return null;
    }

    /**
     * Builds the upload body from the vehicle's fields. UV_CITY is added only for a new vehicle,
     * with UV_ID 0, and a non-null city.
     */
    private static JSONObject getVehicle4Post(USER_VEHICLE vehicle) throws JSONException
    {
        JSONObject jsonVehicle = new JSONObject();
        jsonVehicle.put("U_ID", vehicle.getU_ID());
        jsonVehicle.put("UV_ID", vehicle.getUV_ID());
        jsonVehicle.put("DVN_ID", vehicle.getDVN_ID());
        jsonVehicle.put("UV_GAS", vehicle.getUV_GAS());
        jsonVehicle.put("UV_OIL_VOLUME", vehicle.getUV_OIL_VOLUME());
        jsonVehicle.put("UV_COMMON_JSON", vehicle.getUV_COMMON_JSON());
        jsonVehicle.put("DGT_FRONT_TIRES", vehicle.getDGT_FRONT_TIRES());
        jsonVehicle.put("DGT_REAR_TIRES", vehicle.getDGT_REAR_TIRES());
        // 仅新增车辆时上传城市
        if (vehicle.getUV_ID() == 0 && vehicle.getUV_CITY() != null)
        {
        	jsonVehicle.put("UV_CITY", vehicle.getUV_CITY());
        }
        jsonVehicle.put("DGT_GEARBOXES", vehicle.getDGT_GEARBOXES());
        return jsonVehicle;
    }

}
