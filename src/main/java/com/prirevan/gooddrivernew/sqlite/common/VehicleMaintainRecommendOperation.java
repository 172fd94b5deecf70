/*
 * Keeps the maintenance recommendation for each uv_id as caller-serialized JSON under one type
 * string. The read parses it back into a single USER_MAINTAIN_RECOMMEND with
 * BaseControler.getObject.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER_MAINTAIN_RECOMMEND;

/**
 * 保养建议相关操作
 */
public class VehicleMaintainRecommendOperation extends BaseVehicleOperation {
    private static final String TYPE_MAINTAIN_RECOMMEND = "USER_MAINTAIN_RECOMMEND";// 用户保养建议数据

    /**
     * 更新保养建议数据
     */
    public static int updateOrInsertRecommend(final int uv_id, final String recommend_json) {
        return updateOrInsertData(uv_id, TYPE_MAINTAIN_RECOMMEND, recommend_json);
    }

    /**
     * 根据UV_ID获取保养建议
     */
    public static USER_MAINTAIN_RECOMMEND getMaintainRecommend(final int uv_id) {
        String data = getData(uv_id, TYPE_MAINTAIN_RECOMMEND);
        // The string goes to getObject unchecked, so null handling rests with BaseControler.
        return BaseControler.getObject(data, USER_MAINTAIN_RECOMMEND.class);
    }
}
