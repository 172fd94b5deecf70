/*
 * Works out which of the logged-in user's vehicles is shown, which is being operated and which
 * counts as default, each by matching UV_ID values in the list from UserControler.getUser. The
 * shown vehicle's id is kept in MainApp.mApp and persisted under the key _show_uv_id_ through
 * ConfigAgent.getVehicleCommon. The operated vehicle's id goes through TempConfig instead. An id
 * of 0 means no vehicle throughout: getVehicleById returns null for it, and null vehicles are
 * stored as 0. Intent helpers pass a vehicle id between activities under the extra UV_ID.
 */
package com.prirevan.gooddrivernew.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.config.ConfigAgent;
import com.prirevan.gooddrivernew.config.TempConfig;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.List;

public class VehicleControler {
    /**
     * Resolves in this order: cached id, then persisted id, then default vehicle. A cached 0
     * triggers a config read, and the result is cached even if it is also 0. If the id matches no
     * vehicle, the default vehicle is used and saved as the new shown vehicle, so later calls find
     * it directly. With no vehicles at all, this stores 0 and returns null.
     */
    public static USER_VEHICLE getShowVehicle() {
        // 获取显示车辆ID
        int uv_id = MainApp.mApp.getShowVehicleId();
        if (uv_id == 0) {
            uv_id = _getVehicleId(MainApp.mApp);
            MainApp.mApp.setShowVehicleId(uv_id);
        }
        USER_VEHICLE vehicle = VehicleControler.getVehicleById(uv_id);
        // 获取不到模型
        if (vehicle == null) {
            LogHelper.write("VehicleControler拿不到显示车辆的模型");
            vehicle = VehicleControler.getDefaultVehicle();
            setShowVehicle(vehicle);
        }
        return vehicle;
    }

    public static void setShowVehicle(USER_VEHICLE vehicle) {
        // VEHICLE
        int show_uv_id = (vehicle == null) ? 0 : vehicle.getUV_ID();
        // Config is written only when the id changes, so repeated calls with the same vehicle
        // cause no writes.
        if (show_uv_id != MainApp.mApp.getShowVehicleId()) {
            _setVehicleId(MainApp.mApp, show_uv_id);
            MainApp.mApp.setShowVehicleId(show_uv_id);
        }
    }

    private static int _getVehicleId(Context context) {
        ConfigAgent agent = _getConfigAgent(context);
        return agent.getInt("_show_uv_id_", 0);
    }

    private static void _setVehicleId(Context context, int uv_id) {
        ConfigAgent agent = _getConfigAgent(context);
        agent.putInt("_show_uv_id_", uv_id);
    }

    private static ConfigAgent _getConfigAgent(Context context) {
        return ConfigAgent.getVehicleCommon(context);
    }

    /**
     * Returns the first vehicle with isDefault set, or the first in the list when none is flagged;
     * returns null when the user or the list is missing or the list is empty.
     */
    public static USER_VEHICLE getDefaultVehicle() {
        List<USER_VEHICLE> vehicle_list = getList();
        // 拿到车辆列表为空
        if (vehicle_list == null || vehicle_list.isEmpty()) {
            LogHelper.write("VehicleControler获取默认车辆时拿到车辆列表为空");
            LogHelper.write("VehicleControler拿不到默认车辆");
            return null;
        }
        // 车辆列表不为空
        USER_VEHICLE default_vehicle = vehicle_list.get(0);
        for (USER_VEHICLE vehicle : vehicle_list) {
            if (vehicle.isDefault()) {
                default_vehicle = vehicle;
                break;
            }
        }
        return default_vehicle;
    }

    /**
     * 获取正在操作的车
     */
    public static USER_VEHICLE getOperationVehicle(Context context) {
        int uv_id = TempConfig.getOperationUVID(context); // 获取正在操作的车辆的id
        // 获取车辆模型
        USER_VEHICLE vehicle = VehicleControler.getVehicleById(uv_id);
        return vehicle;
    }

    /**
     * 设置正在操作的车
     *
     * @param vehicle
     */
    public static void setOperationVehicle(Context context, USER_VEHICLE vehicle) {
        // A null vehicle is stored as 0, so getOperationVehicle then returns null.
        if (vehicle == null) {
            TempConfig.setOperationUVID(context, 0); // 更新正在操作的车辆ID
        } else {
            TempConfig.setOperationUVID(context, vehicle.getUV_ID()); // 更新正在操作的车辆ID
        }
    }

    /**
     * 获取车辆切换Activity的intent
     *
     * @param context 上下文
     * @param uv_id   车辆ID
     * @param class_ 切换至的地方
     * @return Intent
     */
    public static Intent getVehicleIntent(Context context, int uv_id, Class<?> class_) {
        Intent intent = new Intent(context, class_);
        intent.putExtra("UV_ID", uv_id);
        return intent;
    }

    /**
     * 车辆切换Activity
     *
     * @param context 上下文
     * @param uv_id   车辆ID
     * @param class_ 切换至的地方
     */
    public static void toVehicleActivity(Context context, int uv_id, Class<?> class_) {
        ActivityHelper.startActivity(context, getVehicleIntent(context, uv_id, class_));
    }

    /**
     * 在VehicleActivity中，获取Vehicle的辅助方法
     *
     * @param activity
     */
    public static USER_VEHICLE getVehicleFromIntent(Activity activity) {
        Intent intent = activity.getIntent();
        // A missing extra defaults to 0, which getVehicleById turns into null.
        int uv_id = intent.getIntExtra("UV_ID", 0);
        return VehicleControler.getVehicleById(uv_id);
    }

    // ========================================================
    public static List<USER_VEHICLE> getList() {
        // Returns null when no user is found, so callers must handle both a null and an empty
        // list.
        USER user = UserControler.getUser();
        if (user != null) {
            return user.getUSER_VEHICLEs();
        }
        LogHelper.write("VehicleControler拿到USER为空");
        return null;
    }

    /**
     * 获取模型
     *
     * @param uv_id 车辆ID
     */
    public static USER_VEHICLE getVehicleById(int uv_id) {
        // 0 is the no-vehicle id, so it is rejected before the list is read. Otherwise a linear
        // scan returns the first vehicle with a matching UV_ID and logs why when none is found.
        if (uv_id == 0) {
            LogHelper.write("VehicleControler传入UV_ID为0");
            return null;
        }
        // 得到车辆列表
        List<USER_VEHICLE> list = getList();
        // 在车辆列表里面找
        if (list != null) {
            for (USER_VEHICLE vehicle : list) {
                if (vehicle.getUV_ID() == uv_id) {
                    return vehicle;
                }
            }
            LogHelper.write("VehicleControler车辆列表匹配不到id为" + uv_id + "的车辆");
        } else {
            LogHelper.write("VehicleControler拿到车辆列表为空");
        }
        return null;
    }

    /**
     * 是否存在绑定设备的车辆方法
     * : 遍历用户车辆列表，如果有车辆的设备已绑定网页设备则返回真
     */
    public static boolean isExistWebDeviceVehicle() {
        List<USER_VEHICLE> list = getList();
        if (list == null || list.isEmpty()) return false;
        // Stops at the first vehicle whose device reports isbindWebDevice; vehicles without a
        // device are skipped.
        boolean isHave = false;
        for (USER_VEHICLE item_vehicle : list) {
            DEVICE device = item_vehicle.getDEVICE();
            if (device == null) continue;

            if (device.isbindWebDevice()) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }
}
