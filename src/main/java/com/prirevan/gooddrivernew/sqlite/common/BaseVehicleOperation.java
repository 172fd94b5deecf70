/*
 * Stores and reads JSON by type key for one vehicle id of the current user, via
 * UserCommonDatabaseAgent.
 */
package com.prirevan.gooddrivernew.sqlite.common;

class BaseVehicleOperation {

    static int updateOrInsertData(int uv_id, String type, String json) {
        return UserCommonDatabaseAgent.updateOrInsertData(uv_id, type, json);
    }

    static String getData(int uv_id, String type) {
        return UserCommonDatabaseAgent.getData(uv_id, type);
    }
}
