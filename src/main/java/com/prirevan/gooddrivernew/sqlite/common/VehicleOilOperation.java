/*
 * Keeps two fuel-related values per vehicle: the oil price history and the location data. Each has
 * add, remove and get methods that share one type string. Add takes the key from the bean's
 * getUV_ID and serializes the bean. Remove passes null through the same helper in place of JSON.
 * Get reads the string back, using BaseControler for the history and the bean's own parseJson for
 * the location.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER_OIL_PRICE_HISTORY;
import com.prirevan.gooddrivernew.task.model.UserOilCostLocation;
import com.prirevan.gooddrivernew.tools.JsonHelper;

/**
 * 加油相关操作
 */
public class VehicleOilOperation extends BaseVehicleOperation {
    private static final String TYPE_VEHICLE_OIL_PRICE = "VEHICLE_OIL_PRICE";// 车辆添加记录的油耗详情

    private static final String TYPE_VEHICLE_LOCATION = "VEHICLE_OIL_LOCATION";// 车辆当前位置信息

    /**
     * 添加车辆的油耗信息
     */
    public static int addHistory(final USER_OIL_PRICE_HISTORY history) {
        // JsonHelper serializes the whole history bean, and the bean's own getUV_ID gives the key,
        // so getHistory must be called with that id.
        return updateOrInsertData(history.getUV_ID(), TYPE_VEHICLE_OIL_PRICE, JsonHelper.toJSON(history));
    }

    /**
     * 删除车辆添加记录的油耗详情
     */
    public static int removeHistory(final int uv_id) {
        // Remove works by writing null through the same helper that add uses; no separate delete
        // call is made.
        return updateOrInsertData(uv_id, TYPE_VEHICLE_OIL_PRICE, null);
    }

    /**
     * 根据UV_ID获取车辆添加记录的油耗详情
     */
    public static USER_OIL_PRICE_HISTORY getHistory(final int uv_id) {
        String data = getData(uv_id, TYPE_VEHICLE_OIL_PRICE);

        // Unlike getLocation, this getter does no null check and leaves the missing case to
        // getObject.
        return BaseControler.getObject(data, USER_OIL_PRICE_HISTORY.class);
    }

    /**
     * 添加车辆添加记录的位置数据
     */
    public static int addLocation(final UserOilCostLocation location) {
        // The location serializes itself with toJson, rather than through JsonHelper as the
        // history does.
        return updateOrInsertData(location.getUV_ID(), TYPE_VEHICLE_LOCATION, location.toJson());
    }

    /**
     * 删除车辆添加记录的位置数据
     */
    public static int removeLocation(final int uv_id) {
        return updateOrInsertData(uv_id, TYPE_VEHICLE_LOCATION, null);
    }

    /**
     * 根据UV_ID获取车辆添加记录的位置数据
     */
    public static UserOilCostLocation getLocation(final int uv_id) {
        String data = getData(uv_id, TYPE_VEHICLE_LOCATION);

        // A fresh UserOilCostLocation parses the string, and its parseJson result is cast back to
        // that type.
        return data == null ? null : (UserOilCostLocation) new UserOilCostLocation().parseJson(data);
    }
}
