/*
 * Keeps the mileage history for each uv_id as JSON under one type string. The caller serializes it
 * before writing, and the read parses it into a single USER_MILEAGE_HISTORY with
 * BaseControler.getObject.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER_MILEAGE_HISTORY;

/**
 * 里程历史相关操作
 */
public class VehicleMileageHistoryOperation extends BaseVehicleOperation {
    private static final String TYPE_MILEAGE_HISTROY = "USER_MILEAGE_HISTORY";// 上次里程历史

    /**
     * 更新里程历史
     */
    public static int updateOrInsertHistory(final int uv_id, final String user_mileage_json) {
        // No bean is built here; the JSON text the caller passes is what gets stored.
        return updateOrInsertData(uv_id, TYPE_MILEAGE_HISTROY, user_mileage_json);
    }

    /**
     * 根据UV_ID获取里程历史
     */
    public static USER_MILEAGE_HISTORY getLastHistory(final int uv_id) {
        String json = getData(uv_id, TYPE_MILEAGE_HISTROY);
        // Nothing is checked before parsing, so a missing value is handled by
        // BaseControler.getObject.
        return BaseControler.getObject(json, USER_MILEAGE_HISTORY.class);
    }
}
