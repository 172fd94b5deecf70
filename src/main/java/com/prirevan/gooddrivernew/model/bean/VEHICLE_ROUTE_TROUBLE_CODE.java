/*
 * Holds one vehicle trouble code record linked to a route and a history entry, and converts it to
 * and from a JSONObject through the BaseJson hooks fromJson and toJson, which write the same seven
 * keys they read. The remaining members are plain accessors over those fields.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class VEHICLE_ROUTE_TROUBLE_CODE extends BaseJson {

    public final static int FLAG_FROM_OBD = 1;
    public final static int FLAG_FROM_CAN = 2;

    /**
     * 故障类型
     */
    public final static int VRTC_TYPE_OBD = 1;
    public final static int VRTC_TYPE_CAN = 2;
    /**
     * Type 3 equals the bitwise OR of 1 and 2, but nothing in this class tests bits, so VRTC_TYPE
     * is compared as a whole value.
     */
    public final static int VRTC_TYPE_OBD_CAN = 3;

    public final static int VRTC_LEVEL_CUSTOM_NONE = 0;     // 无
    public final static int VRTC_LEVEL_CUSTOM_IGNORE = 1;   // 忽略

    private int LVRT_ID = 0;    // 历史记录故障码
    private int VRTC_ID = 0;    // 故障码ID
    private int VRT_ID = 0;     // 行程ID
    private String VRTC_CODE = null;    // 故障码
    /**
     * VRTC_LEVEL is not read by fromJson or written by toJson, so it stays at -1 (unknown) unless
     * setVRTC_LEVEL is called.
     */
    private int VRTC_LEVEL = -1;        // 故障等级-1未知
    private int VRTC_LEVEL_CUSTOM = VRTC_LEVEL_CUSTOM_NONE;
    private String VRTC_MODULE;
    private int VRTC_TYPE;

    @Override
    protected void fromJson(JSONObject json) {
        // Each int field passes its own current value as the third argument to getInt, so BaseJson
        // decides what a missing or non-numeric key yields; the strings go through getString
        // without that argument.
        LVRT_ID = getInt(json, "LVRT_ID", LVRT_ID);
        VRTC_ID = getInt(json, "VRTC_ID", VRTC_ID);
        VRT_ID = getInt(json, "VRT_ID", VRT_ID);
        VRTC_CODE = getString(json, "VRTC_CODE");
        VRTC_LEVEL_CUSTOM = getInt(json, "VRTC_LEVEL_CUSTOM", VRTC_LEVEL_CUSTOM);
        VRTC_MODULE = getString(json, "VRTC_MODULE");
        VRTC_TYPE = getInt(json, "VRTC_TYPE", VRTC_TYPE);
    }

    @Override
    protected void toJson(JSONObject json) {
        // All puts share one try block, so a JSONException from one put leaves the later keys
        // unwritten and is only printed, not rethrown. With org.json, putting a null VRTC_CODE or
        // VRTC_MODULE removes that key instead of storing null.
        try {
            json.put("LVRT_ID", LVRT_ID);
            json.put("VRTC_ID", VRTC_ID);
            json.put("VRT_ID", VRT_ID);
            json.put("VRTC_CODE", VRTC_CODE);
            json.put("VRTC_LEVEL_CUSTOM", VRTC_LEVEL_CUSTOM);
            json.put("VRTC_MODULE", VRTC_MODULE);
            json.put("VRTC_TYPE", VRTC_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getVRTC_ID() {
        return VRTC_ID;
    }

    public void setVRTC_ID(int vRTC_ID) {
        this.VRTC_ID = vRTC_ID;
    }

    public int getVRT_ID() {
        return VRT_ID;
    }

    public void setVRT_ID(int vRT_ID) {
        this.VRT_ID = vRT_ID;
    }

    public String getVRTC_CODE() {
        return VRTC_CODE;
    }

    public void setVRTC_CODE(String vRTC_CODE) {
        this.VRTC_CODE = vRTC_CODE;
    }

    public int getLVRT_ID() {
        return LVRT_ID;
    }

    public void setLVRT_ID(int lVRT_ID) {
        this.LVRT_ID = lVRT_ID;
    }

    public int getVRTC_LEVEL() {
        return VRTC_LEVEL;
    }

    public void setVRTC_LEVEL(int vRTC_LEVEL) {
        this.VRTC_LEVEL = vRTC_LEVEL;
    }

    public int getVRTC_LEVEL_CUSTOM() {
        return VRTC_LEVEL_CUSTOM;
    }

    public void setVRTC_LEVEL_CUSTOM(int vrtcLevelCustom) {
        VRTC_LEVEL_CUSTOM = vrtcLevelCustom;
    }

    public String getVRTC_MODULE() {
        return VRTC_MODULE;
    }

    public void setVRTC_MODULE(String VRTC_MODULE) {
        this.VRTC_MODULE = VRTC_MODULE;
    }

    public int getVRTC_TYPE() {
        return VRTC_TYPE;
    }

    public void setVRTC_TYPE(int VRTC_TYPE) {
        this.VRTC_TYPE = VRTC_TYPE;
    }
}
