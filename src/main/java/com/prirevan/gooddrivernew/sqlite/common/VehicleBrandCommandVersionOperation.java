/*
 * Saves, clears and loads one brand command version per vehicle as JSON in the user common store.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.obd.can.BRAND_DATA_COMMAND;

public class VehicleBrandCommandVersionOperation extends BaseVehicleOperation {
    private static final String TYPE_BRAND_COMMAND_VERSION = "BRAND_COMMAND_VERSION";

    /**
     * The row is picked by the version's own UV_ID.
     */
    public static int updateCommandVersion(BRAND_DATA_COMMAND.BrandCommandVersion version) {
        return updateOrInsertData(version.getUV_ID(), TYPE_BRAND_COMMAND_VERSION, version.toJson());
    }

    /**
     * Keeps the row but stores null JSON, so a later getData for this vehicle returns null.
     */
    public static int removeCommandVersion(int uv_id) {
        return updateOrInsertData(uv_id, TYPE_BRAND_COMMAND_VERSION, null);
    }

    public static BRAND_DATA_COMMAND.BrandCommandVersion getCommandVersion(int uv_id) {
        String json = getData(uv_id, TYPE_BRAND_COMMAND_VERSION);
        return (BRAND_DATA_COMMAND.BrandCommandVersion) new BRAND_DATA_COMMAND.BrandCommandVersion().parseJson(json);
    }
}
