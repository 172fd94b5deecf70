/*
 * Keeps the maintenance project data for each uv_id as one JSON string under a single type. The
 * caller supplies that string when writing, and the read turns it into a list of
 * USER_MAINTAIN_PROJECT through BaseControler.getList.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER_MAINTAIN_PROJECT;

import java.util.List;

/**
 * 保养项目相关操作
 */
public class VehicleMaintainProjectOperation extends BaseVehicleOperation {
    private static final String TYPE_MAINTAIN_PROJECT = "USER_MAINTAIN_PROJECT";// 用户保养项目数据

    /**
     * 更新保养项目数据
     */
    public static int updateOrInsertProjects(final int uv_id, final String project_json) {
        return updateOrInsertData(uv_id, TYPE_MAINTAIN_PROJECT, project_json);
    }

    /**
     * 根据UV_ID获取保养项目
     */
    public static List<USER_MAINTAIN_PROJECT> getMaintainProject(final int uv_id) {
        String data = getData(uv_id, TYPE_MAINTAIN_PROJECT);
        // Unlike the firmware getters, this one does no null check, so whatever getData returns
        // goes straight to BaseControler.getList.
        return BaseControler.getList(data, USER_MAINTAIN_PROJECT.class);
    }
}
