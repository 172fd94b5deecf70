/*
 * Stores the user manual for each uv_id as a JSON string and reads it back as one USER_MANUAL
 * through BaseControler.getObject.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER_MANUAL;

/**
 * 车友手册相关数据
 */
public class VehicleManualOperation extends BaseVehicleOperation {
    private static final String TYPE_MANUAL = "USER_MANUAL";

    /**
     * The caller must pass the manual already serialized, since it is stored as given.
     */
    public static int updateOrInsertManual(final int uv_id, final String user_manual_json) {
        return updateOrInsertData(uv_id, TYPE_MANUAL, user_manual_json);
    }

    public static USER_MANUAL getUserManual(final int uv_id) {
        String json = getData(uv_id, TYPE_MANUAL);
        return BaseControler.getObject(json, USER_MANUAL.class);
    }
}
