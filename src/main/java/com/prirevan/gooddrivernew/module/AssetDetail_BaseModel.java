/*
 * Maps integer behaviour codes, plus a status that matters only for code 0, to Chinese display
 * labels through getHUA_ACTION_. It extends BaseJson, but its fromJson and toJson bodies are
 * empty, so no JSON data is read or written. The class is used only for its constants and the
 * label lookup.
 */
package com.prirevan.gooddrivernew.module;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONObject;

/**
 * 个人点卡详情showitem模块
 */
public class AssetDetail_BaseModel extends BaseJson {

    /**
     * Empty body: no JSON key is read, and the class has no instance fields to fill.
     */
    @Override
    protected void fromJson(JSONObject paramJSONObject) {

    }

    /**
     * Empty body: nothing is written into the passed object.
     */
    @Override
    protected void toJson(JSONObject paramJSONObject) {

    }

    /**
     * Every constant below has its own case in getHUA_ACTION_; a new code needs both a constant
     * and a case, or the lookup returns null for it.
     */
    public static final int TYPE_REG_NAME = 0;          // 注册行为
    public static final int TYPE_REG_TOTAL = 30;        // 安全系数总评行为
    public static final int TYPE_ID_CARD = 10;          // 身份证行为
    public static final int TYPE_DRIVER_LICENSE = 11;   // 驾驶证行为
    public static final int TYPE_OIL = 20;              // 行驶证行为
    public static final int TYPE_BOX_1 = 21;            // 绑定基础版盒子行为
    public static final int TYPE_BOX_2 = 22;            // 绑定标准版盒子行为
    public static final int TYPE_BOX_3 = 23;            // 绑定高级版盒子行为
    public static final int TYPE_BOX_4 = 24;            // 绑定联网版盒子行为
    public static final int TYPE_BOX_5 = 25;            // 绑定胎压版盒子行为
    public static final int TYPE_BOX_6 = 26;            // 绑定联网版胎压盒子行为
    public static final int TYPE_BOX_HUD = 27;          // 绑定HUD
    public static final int TYPE_BOX_VIEW = 28;          // 绑定智能后视镜
    public static final int TYPE_POINT_REG = 40;        // 行程数
    public static final int TYPE_POINT_DATA = 41;        // 里程数

    public static final int TYPE_POINT_CANBUS = 42;     // 维保数据
    public static final int TYPE_MAX = 50;              // 月活跃度
    public static final int TYPE_MAX_DATA = 51;              // 消费强度


    /**
     * Finds the label by exact code match in a switch, and consults PUA_STATUS only for
     * TYPE_REG_NAME. For example, (22, any status) gives "绑定标准版盒子", (0, 0) gives "注册", (0, 5)
     * gives "总评", and an unlisted code such as 29 gives null.
     */
    public String getHUA_ACTION_(int PH_ACTION, int PUA_STATUS) {

        // Stays null when no case matches, so callers must handle a null label.
        String HUA_ACTION_ = null;

        switch (PH_ACTION) {
            case TYPE_REG_NAME:
                // Any non-zero status, negative included, falls to the else branch.
                if (PUA_STATUS == 0) {  // 注册行为

                    HUA_ACTION_ = "注册";

                } else {

                    HUA_ACTION_ = "总评";
                }
                break;
            case TYPE_REG_TOTAL:    //安全系数总评

                HUA_ACTION_ = "安全系数总评";
                break;
            case TYPE_ID_CARD:      //身份证

                HUA_ACTION_ = "身份证";

                break;
            case TYPE_DRIVER_LICENSE:   //驾驶证

                HUA_ACTION_ = "驾驶证";
                break;

            case TYPE_OIL:  //行驶证

                HUA_ACTION_ = "行驶证";

                break;
            case TYPE_BOX_1:    //绑基础版盒子

                HUA_ACTION_ = "绑定基础版盒子";

                break;
            case TYPE_BOX_2: //绑标准版盒子

                HUA_ACTION_ = "绑定标准版盒子";
                break;
            case TYPE_BOX_3:
                HUA_ACTION_ = "绑定高级版盒子";
                break;
            case TYPE_BOX_4:
                HUA_ACTION_ = "绑定联网版盒子";
                break;
            case TYPE_BOX_5:
                HUA_ACTION_ = "绑定胎压版盒子";
                break;
            case TYPE_BOX_6:
                HUA_ACTION_ = "绑定联网版胎压盒子";
                break;
            case TYPE_BOX_HUD:
                HUA_ACTION_ = "绑定HUD";
                break;
            case TYPE_BOX_VIEW:
                HUA_ACTION_ = "绑定智能后视镜";
                break;
            case TYPE_POINT_DATA:    //里程数

                HUA_ACTION_ = "里程数";
                break;

            case TYPE_POINT_CANBUS: //维保数据

                HUA_ACTION_ = "维保数据";

                break;

            case TYPE_MAX:  //月活跃度

                HUA_ACTION_ = "月活跃度";

                break;
            case TYPE_MAX_DATA:
                HUA_ACTION_ = "消费强度";
                break;

            // Case order has no effect here, since each case ends in break.
            case TYPE_POINT_REG:  //行程数

                HUA_ACTION_ = "行程数";
                break;
        }
        return HUA_ACTION_;
    }

}
