/*
 * Stores three kinds of tire pressure data per vehicle as JSON: the route tire list, the ignore
 * settings and the last tire reading. Each kind has its own type string, used by both its write
 * and its read. The route tire list arrives already serialized and is parsed back with
 * ANALYZE_ROUTE_TIRE.parseList. The other two serialize themselves with toJson, and their reads
 * parse through a fresh instance after a null check.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.model.local.VehicleTireIgnore;
import com.prirevan.gooddrivernew.model.route.ANALYZE_ROUTE_TIRE;
import com.prirevan.gooddrivernew.model.route.UV_LAST_TIRE;

import java.util.List;

/**
 * 车胎压功能相关数据
 */
public class VehicleTireOperation extends BaseVehicleOperation {
    private static final String TYPE_VEHICLE_ROUTE_TIRE = "VEHICLE_TIRE";// 车辆胎压数据

    /**
     * 设置车辆胎压数据信息
     */
    public static int updateOrInsertVehicleRouteTire(final int uv_id, final String recommend_json) {
        // The JSON is stored exactly as the caller passes it; it is not checked or serialized
        // here.
        return updateOrInsertData(uv_id, TYPE_VEHICLE_ROUTE_TIRE, recommend_json);
    }

    /**
     * 根据UV_ID获取车辆胎压数据
     */
    public static List<ANALYZE_ROUTE_TIRE> getVehicleRouteTire(final int uv_id) {
        String data = getData(uv_id, TYPE_VEHICLE_ROUTE_TIRE);
        // There is no null check here, unlike the two other getters, so a missing value goes
        // straight to parseList.
        return ANALYZE_ROUTE_TIRE.parseList(data, ANALYZE_ROUTE_TIRE.class);
    }

    private static final String TYPE_VEHICLE_TIRE_IGNORED = "VEHICLE_TIRE_IGNORED";// 胎压控制数据

    /**
     * 设置胎压控制数据
     */
    public static int updateOrInsertVehicleTireIgnored(final VehicleTireIgnore recommend) {
        // The key is the object's getVehicleId, so getVehicleTireIgnored must be given that same
        // value as its uv_id.
        return updateOrInsertData(recommend.getVehicleId(), TYPE_VEHICLE_TIRE_IGNORED, recommend.toJson());
    }

    /**
     * 根据UV_ID获取胎压控制数据
     */
    public static VehicleTireIgnore getVehicleTireIgnored(final int uv_id) {
        String data = getData(uv_id, TYPE_VEHICLE_TIRE_IGNORED);
        // The stored JSON is parsed into a new VehicleTireIgnore only when the string is not null.
        return data == null ? null : (VehicleTireIgnore) new VehicleTireIgnore().parseJson(data);
    }

    private static final String TYPE_VEHICLE_LAST_TIRE = "VEHICLE_LAST_TIRE";// 车辆上次的胎压数据

    /**
     * 更新车辆上次的胎压信息
     */
    public static int updateOrInsertVehicleLastTire(final int uv_id, final UV_LAST_TIRE last_tire) {
        // Unlike the ignore write, the key is passed in separately from last_tire, which
        // serializes itself with toJson.
        return updateOrInsertData(uv_id, TYPE_VEHICLE_LAST_TIRE, last_tire.toJson());
    }

    /**
     * 根据UV_ID获取车辆上次的胎压数据
     */
    public static UV_LAST_TIRE getVehicleLastTire(final int uv_id) {
        String data = getData(uv_id, TYPE_VEHICLE_LAST_TIRE);
        // The same null guard and fresh-instance parse are used as for the ignore data.
        return data == null ? null : (UV_LAST_TIRE) new UV_LAST_TIRE().parseJson(data);
    }
}
