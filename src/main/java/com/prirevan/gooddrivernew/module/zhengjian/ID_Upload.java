/*
 * Carries two int ids, U_ID and UV_ID, an int TYPE and a string INFO. fromJson and toJson map them
 * to JSON keys of the same names.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件信息上传
 */
public class ID_Upload extends BaseJson {
    /**
     * These statics are not final. The TYPE field is a plain int, and neither fromJson nor setTYPE
     * limits it to these values.
     */
    public static int TYPE_IDMAN = 1;// 身份证
    public static int TYPE_DRVER = 2;// 驾驶证
    public static int TYPE_DRVING = 3;// 行驶证

    private int U_ID;
    private int UV_ID;
    private int TYPE;// 类型
    private String INFO;// 信息

    @Override
    protected void fromJson(JSONObject object) {
        // The int fields start at 0, and each read hands the field's current value to getInt as
        // the third argument.
        U_ID = getInt(object, "U_ID", U_ID);
        UV_ID = getInt(object, "UV_ID", UV_ID);
        TYPE = getInt(object, "TYPE", TYPE);
        INFO = getString(object, "INFO", INFO);
    }

    @Override
    protected void toJson(JSONObject jsEntity) {
        try {
            // The ints are always written, including 0. INFO is left out when null, because
            // org.json removes null-valued keys.
            jsEntity.put("U_ID", U_ID);
            jsEntity.put("UV_ID", UV_ID);
            jsEntity.put("TYPE", TYPE);
            jsEntity.put("INFO", INFO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }
}
