/*
 * Stores and reads per-user JSON by type key, passing vehicle id 0 so each value is user-wide.
 */
package com.prirevan.gooddrivernew.sqlite.common;

class BaseUserOperation {

    static int updateOrInsertData(String type, String json) {
        return UserCommonDatabaseAgent.updateOrInsertData(0, type, json);
    }

    static String getData(String type) {
        return UserCommonDatabaseAgent.getData(0, type);
    }
}
