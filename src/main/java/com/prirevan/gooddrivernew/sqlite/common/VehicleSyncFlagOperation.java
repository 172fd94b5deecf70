/*
 * Keeps one sync flag per vehicle as JSON. The write serializes a UserSyncFlag keyed by its own
 * getUV_ID, and the read parses the stored string back through a fresh instance, returning null
 * when nothing is found.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.task.model.UserSyncFlag;

/**
 * 同步标识相关操作
 */
public class VehicleSyncFlagOperation extends BaseVehicleOperation {
    private static final String TYPE_USER_SYNC_FLAG = "USER_SYNC_FLAG";// 同步标识

    /**
     * 更新同步标识
     */
    public static int updateOrInsertUserSyncFlag(final UserSyncFlag userSyncFlag) {
        // The key is taken from the flag object, so getUserSyncFlag must be given that same UV_ID
        // to read it back.
        return updateOrInsertData(userSyncFlag.getUV_ID(), TYPE_USER_SYNC_FLAG, userSyncFlag.toJson());
    }

    /**
     * 根据UV_ID获取同步标识
     */
    public static UserSyncFlag getUserSyncFlag(final int uv_id) {
        String json = getData(uv_id, TYPE_USER_SYNC_FLAG);
        // The null check means parseJson is called only when a string was found.
        return json == null ? null : (UserSyncFlag) new UserSyncFlag().parseJson(json);
    }
}
