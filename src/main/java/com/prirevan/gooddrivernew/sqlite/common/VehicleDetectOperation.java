/*
 * Stores and reads three kinds of per-vehicle detection data as JSON strings, using the inherited
 * updateOrInsertData and getData helpers. Each kind has its own type string, and the write and the
 * read for that kind pass the same string with the same uv_id. Writers take JSON that the caller
 * has already serialized and return the helper's int unchanged. Readers fetch the string and turn
 * it into beans with BaseControler: a list for system detection, and single objects for detecting
 * data and route data.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.ROUTE_DETECT_DATA;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_SYSTEM_DETECT;
import com.prirevan.gooddrivernew.model.localbean.DETECTING_DATA;

import java.util.List;

/**
 * 车检测相关操作
 */
public class VehicleDetectOperation extends BaseVehicleOperation {
    private static final String TYPE_VEHICLE_DETECT = "VEHICLE_DETECT";// 车检测

    private static final String TYPE_DETECTING_VEHICLE = "DETECTING_VEHICLE";// 检测车数据

    private static final String TYPE_ROUTE_DETECT_DATA = "ROUTE_DETECT_DATA";

    /**
     * 更新车辆检测数据
     */
    public static int updateOrInsertVehicleDetect(final int uv_id, final String detect_json) {
        return updateOrInsertData(uv_id, TYPE_VEHICLE_DETECT, detect_json);
    }

    /**
     * 根据UV_ID获取车辆检测数据
     */
    public static List<VEHICLE_SYSTEM_DETECT> getVehicleDetect(final int uv_id) {
        // This is the only reader here that uses getList; the other two use getObject. So JSON
        // written through updateOrInsertVehicleDetect is read back as a list of
        // VEHICLE_SYSTEM_DETECT.
        return BaseControler.getList(getData(uv_id, TYPE_VEHICLE_DETECT), VEHICLE_SYSTEM_DETECT.class);
    }

    /**
     * 更新检测的数据
     */
    public static int updateOrInsertDetectingData(final int uv_id, final String data_json) {
        return updateOrInsertData(uv_id, TYPE_DETECTING_VEHICLE, data_json);
    }

    /**
     * 根据UV_ID获取检测车数据
     */
    public static DETECTING_DATA getDetectingData(final int uv_id) {
        return BaseControler.getObject(getData(uv_id, TYPE_DETECTING_VEHICLE), DETECTING_DATA.class);
    }

    /**
     * 更新行程检测的数据
     */
    public static int updateOrInsertRouteDetectData(final int uv_id, final String data_json) {
        return updateOrInsertData(uv_id, TYPE_ROUTE_DETECT_DATA, data_json);
    }

    /**
     * 根据UV_ID获取行程检测数据
     */
    public static ROUTE_DETECT_DATA getRouteDetectData(final int uv_id) {
        return BaseControler.getObject(getData(uv_id, TYPE_ROUTE_DETECT_DATA), ROUTE_DETECT_DATA.class);
    }
}
