/*
 * Stores six kinds of connected-vehicle and usage data as JSON, each under its own type string
 * declared just above its methods. Each add method takes the key from the bean itself and writes
 * the bean's toJson through updateOrInsertData. Each remove method writes null under the same key
 * and type, and each get method reads the string and parses it into a new, empty bean. The first
 * four kinds are keyed by a UV_ID and the last two by a U_ID. The MQTT client is the only kind
 * with no remove method.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.task.model.UserHudClient;
import com.prirevan.gooddrivernew.task.model.UserRearviewUsage;
import com.prirevan.gooddrivernew.task.model.UserRearviewUsageDetail;
import com.prirevan.gooddrivernew.task.model.UserRideRequest;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;

/**
 * 车联网相关
 */
public class VehicleRearviewOperation extends BaseVehicleOperation {
    private static final String TYPE_VEHICLE_RIDE_REQUEST = "VEHICLE_RIDE_REQUEST";// 车辆行程请求数据

    /**
     * 设置请求数据
     */
    public static int addRequestData(final UserRideRequest request) {
        // The key comes from the request's own getUV_ID, so getRequestData and removeRequestData
        // must be given that same value.
        return updateOrInsertData(request.getUV_ID(), TYPE_VEHICLE_RIDE_REQUEST, request.toJson());
    }

    /**
     * 移除请求数据
     */
    public static int removeRequestData(final int uv_id) {
        // Removal is a write of null under this type, made through the same helper the add method
        // uses.
        return updateOrInsertData(uv_id, TYPE_VEHICLE_RIDE_REQUEST, null);
    }

    /**
     * 获取请求数据
     */
    public static UserRideRequest getRequestData(final int uv_id) {
        String json = getData(uv_id, TYPE_VEHICLE_RIDE_REQUEST);
        if (json != null) {
            // parseJson is called on a new, empty instance, and its result is cast back to
            // UserRideRequest.
            return (UserRideRequest) new UserRideRequest().parseJson(json);
        }
        return null;
    }

    /**
     * Each type constant sits beside the methods that use it, and it must not equal any other type
     * string in this class.
     */
    private static final String TYPE_VEHICLE_IOT_DATA = "VEHICLE_IOT_DATA";// 车辆IOT数据

    /**
     * 设置IOT数据
     */
    public static int addIOTData(final UserIOTData data) {
        // Like the ride request, the IOT data is keyed by the bean's getUV_ID.
        return updateOrInsertData(data.getUV_ID(), TYPE_VEHICLE_IOT_DATA, data.toJson());
    }

    /**
     * 移除IOT数据
     */
    public static int removeIOTData(final int uv_id) {
        return updateOrInsertData(uv_id, TYPE_VEHICLE_IOT_DATA, null);
    }

    /**
     * 获取IOT数据
     */
    public static UserIOTData getIOTData(final int uv_id) {
        String json = getData(uv_id, TYPE_VEHICLE_IOT_DATA);
        if (json != null) {
            // The IOT data is parsed into a fresh instance the same way as the ride request.
            return (UserIOTData) new UserIOTData().parseJson(json);
        }
        return null;
    }

    private static final String TYPE_VEHICLE_HUD_DATA = "VEHICLE_HUD_DATA";// 车辆HUD数据

    /**
     * 设置HUD数据
     */
    public static int addHudData(final LastHudData data) {
        // The HUD data uses the same pattern: getUV_ID gives the key, and toJson gives the stored
        // value.
        return updateOrInsertData(data.getUV_ID(), TYPE_VEHICLE_HUD_DATA, data.toJson());
    }

    /**
     * 移除HUD数据
     */
    public static int removeHudData(final int uv_id) {
        return updateOrInsertData(uv_id, TYPE_VEHICLE_HUD_DATA, null);
    }

    /**
     * 获取HUD数据
     */
    public static LastHudData getHudData(final int uv_id) {
        String json = getData(uv_id, TYPE_VEHICLE_HUD_DATA);
        if (json != null) {
            // The JSON is read through a new LastHudData, and the result of parseJson is cast
            // back.
            return (LastHudData) new LastHudData().parseJson(json);
        }
        return null;
    }

    /**
     * Only add and get exist for this type; no method writes null for it.
     */
    private static final String TYPE_VEHICLE_MQTT_CLIENT = "VEHICLE_MQTT_CLIENT";// 车辆MQTT客户端数据

    /**
     * 设置MQTT客户端数据
     */
    public static int addMqttClient(final UserHudClient client) {
        // The MQTT client data is keyed by the client bean's getUV_ID.
        return updateOrInsertData(client.getUV_ID(), TYPE_VEHICLE_MQTT_CLIENT, client.toJson());
    }

    /**
     * 获取MQTT客户端数据
     */
    public static UserHudClient getMqttClient(final int uv_id) {
        String json = getData(uv_id, TYPE_VEHICLE_MQTT_CLIENT);
        if (json != null) {
            // The client is parsed into a fresh UserHudClient, and the result is cast back.
            return (UserHudClient) new UserHudClient().parseJson(json);
        }
        return null;
    }

    /**
     * From here on, the data is keyed by a user id rather than a vehicle id.
     */
    private static final String TYPE_USER_USAGE_DETAIL = "USER_USAGE_DETAIL";// 车友使用的数据

    /**
     * 设置使用数据
     */
    public static int addDetail(final UserRearviewUsageDetail data) {
        // The key comes from getU_ID, so getDetail and removeDetail take that same u_id value.
        return updateOrInsertData(data.getU_ID(), TYPE_USER_USAGE_DETAIL, data.toJson());
    }

    /**
     * 移除使用数据
     */
    public static int removeDetail(final int u_id) {
        // Removal writes null under this type and this u_id.
        return updateOrInsertData(u_id, TYPE_USER_USAGE_DETAIL, null);
    }

    /**
     * 获取使用数据
     */
    public static UserRearviewUsageDetail getDetail(final int u_id) {
        String json = getData(u_id, TYPE_USER_USAGE_DETAIL);
        if (json != null) {
            // The detail is parsed into a fresh instance, and the result of parseJson is cast
            // back.
            return (UserRearviewUsageDetail) new UserRearviewUsageDetail().parseJson(json);
        }
        return null;
    }

    /**
     * This type shares its u_id keys with USER_USAGE_DETAIL, but the two type strings keep their
     * values apart.
     */
    private static final String TYPE_USER_USAGE = "USER_USAGE";// 车友使用的数据

    /**
     * 设置使用数据
     */
    public static int addUsage(final UserRearviewUsage data) {
        // The key is getU_ID, the same as for the detail data.
        return updateOrInsertData(data.getU_ID(), TYPE_USER_USAGE, data.toJson());
    }

    /**
     * 移除使用数据
     */
    public static int removeUsage(final int u_id) {
        // Removal writes null for this u_id, the same way the detail is removed.
        return updateOrInsertData(u_id, TYPE_USER_USAGE, null);
    }

    /**
     * 获取使用数据
     */
    public static UserRearviewUsage getUsage(final int u_id) {
        String json = getData(u_id, TYPE_USER_USAGE);
        if (json != null) {
            // A fresh UserRearviewUsage parses the stored string, and the result is cast back.
            return (UserRearviewUsage) new UserRearviewUsage().parseJson(json);
        }
        return null;
    }
}
