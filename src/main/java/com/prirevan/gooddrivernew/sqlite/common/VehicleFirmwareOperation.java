/*
 * Saves and loads firmware data per uv_id under three type strings: the function list, the
 * purchase records and the version config. Writers serialize the beans themselves, with
 * BaseJson.toJsonArray for lists and toJson for the single config, and then hand the string to
 * updateOrInsertData. Readers call getData with the same type and parse the result with BaseJson.
 * A null on either side stays null instead of becoming an empty value.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.json.firmware.DictFirmwareFunction;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVersionConfig;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwarePurchaseRecord;

import java.util.List;

/**
 * 固件相关操作
 */
public class VehicleFirmwareOperation extends BaseVehicleOperation {
    /**
     * The write and the read of the function list both use this exact string, so changing it on
     * one side only would split them.
     */
    private static final String TYPE_DICT_FIRMWARE_FUNCTION = "DICT_FIRMWARE_FUNCTIONs";
    private static final String TYPE_USER_FIRMWARE_PURCHASE_RECORD = "USER_FIRMWARE_PURCHASE_RECORD";
    private static final String TYPE_FIRMWARE_VERSION_CONFIG = "FIRMWARE_VERSION_CONFIG";

    /**
     * 新增或修改固件列表
     */
    public static int addDictFirmwareFunctionList(final int uv_id, final List<DictFirmwareFunction> list) {
        // A null list is passed on as a null value, not as an empty JSON array, so callers cannot
        // tell "no list" from "not stored" by what is written.
        String value = list == null ? null : BaseJson.toJsonArray(list).toString();
        return updateOrInsertData(uv_id, TYPE_DICT_FIRMWARE_FUNCTION, value);
    }

    /**
     * 根据ID获取固件列表
     */
    public static List<DictFirmwareFunction> getDictFirmwareFunctionList(final int uv_id) {
        String json = getData(uv_id, TYPE_DICT_FIRMWARE_FUNCTION);
        // Without the null check, a missing value would reach parseList. Here it returns null,
        // while a stored empty array parses as usual.
        return json == null ? null : BaseJson.parseList(json, DictFirmwareFunction.class);
    }

    /**
     * 新增或修改固件购买记录
     */
    public static int addFirmwarePurchaseRecordList(final int uv_id, final List<UserFirmwarePurchaseRecord> list) {
        // The purchase records are handled the same way as the function list: null stays null, and
        // anything else becomes a JSON array string.
        String value = list == null ? null : BaseJson.toJsonArray(list).toString();
        return updateOrInsertData(uv_id, TYPE_USER_FIRMWARE_PURCHASE_RECORD, value);
    }

    /**
     * 根据ID获取固件购买记录
     */
    public static List<UserFirmwarePurchaseRecord> getFirmwarePurchaseRecordList(final int uv_id) {
        String json = getData(uv_id, TYPE_USER_FIRMWARE_PURCHASE_RECORD);
        return json == null ? null : BaseJson.parseList(json, UserFirmwarePurchaseRecord.class);
    }

    /**
     * 新增或修改固件版本配置
     */
    public static int addFirmwareVersionConfig(final int uv_id, final FirmwareVersionConfig vehicleFirmwareVersionConfig) {
        // The single config goes through its own toJson instead of BaseJson.toJsonArray, but null
        // is handled the same way as the lists.
        String value = vehicleFirmwareVersionConfig == null ? null : vehicleFirmwareVersionConfig.toJson();
        return updateOrInsertData(uv_id, TYPE_FIRMWARE_VERSION_CONFIG, value);
    }

    /**
     * 根据ID获取固件版本配置
     */
    public static FirmwareVersionConfig getFirmwareVersionConfig(final int uv_id) {
        String json = getData(uv_id, TYPE_FIRMWARE_VERSION_CONFIG);
        // The config is parsed with parseObject rather than parseList, to match the single object
        // written by addFirmwareVersionConfig.
        return json == null ? null : BaseJson.parseObject(json, FirmwareVersionConfig.class);
    }
}
