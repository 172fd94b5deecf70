/*
 * Keeps a vehicle's driving-screen settings: the start page (left, centre or right), automatic
 * day/night road mode, road silence and a theme number. These map to and from the JSON keys "LS",
 * "RN", "RS" and "T" through the base class hooks. fromUserSetting takes the object straight from
 * US_COMMON_JSON. Each update method copies the current settings, changes one field in the copy,
 * uploads the copy, and only then applies the same change to this object.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行车设置属性
 */
public class UVS_DRIVING extends BaseUVSData {
    /**
     * The stored start page can be any int, for example one read from JSON; getStartPage reduces
     * it to one of the three LS values.
     */
    private int startPage = LS_DEFAULT;
    public static final int LS_LEFT = -1;
    public static final int LS_CENTER = 0;
    public static final int LS_RIGHT = 1;
    private static final int LS_DEFAULT = 0;

    private boolean autoRoadDayNight = true;
    private boolean roadSilence = false;
    /**
     * Theme is stored and returned as given; T_DEFAULT is the only theme constant defined here.
     */
    private int theme = T_DEFAULT;
    public final static int T_DEFAULT = 0;

    /**
     * Copies all four fields and returns this, so new UVS_DRIVING().setData(x) gives a copy; a
     * null argument leaves this unchanged.
     */
    public UVS_DRIVING setData(UVS_DRIVING uUvsData) {
        if (uUvsData != null) {
            startPage = uUvsData.startPage;
            autoRoadDayNight = uUvsData.autoRoadDayNight;
            roadSilence  = uUvsData.roadSilence;
            theme = uUvsData.theme;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UVS_DRIVING) {
            UVS_DRIVING _uvsDriving = (UVS_DRIVING) o;
            return _uvsDriving.startPage == startPage
                    && _uvsDriving.autoRoadDayNight == autoRoadDayNight
                    &&_uvsDriving.roadSilence == roadSilence
                    &&_uvsDriving.theme ==theme;
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jObject) {
        super._fromJson(jObject);
        // Each read passes the current field value as its last argument, which on a fresh object
        // is the initializer's value.
        startPage = getInt(jObject, "LS", startPage);
        autoRoadDayNight = getState(jObject, "RN", autoRoadDayNight);
        roadSilence = getState(jObject,"RS",roadSilence);
        theme = getInt(jObject, "T", theme);
    }

    @Override
    protected void _toJson(JSONObject jObject) {
        super._toJson(jObject);
        try {
            // The defaults passed match the initializers: LS_DEFAULT, true, false and T_DEFAULT.
            BaseUVS.putInt(jObject, "LS", startPage, LS_DEFAULT);
            putState(jObject, "RN", autoRoadDayNight, true);
            putState(jObject, "RS",  roadSilence, false);
            BaseUVS.putInt(jObject, "T",  theme, T_DEFAULT);
        } catch (JSONException e) {
            // The error is only printed; keys already written stay in jObject.
            e.printStackTrace();
        }
    }

    /**
     * Any value other than -1, 0 or 1 returns LS_DEFAULT (centre): a stored 2 returns 0, while
     * _toJson still writes the raw 2.
     */
    public int getStartPage() {
        if (startPage == LS_LEFT || startPage == LS_CENTER || startPage == LS_RIGHT) {
            return startPage;
        }
        return LS_DEFAULT;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public boolean isAutoRoadDayNight() {
        return autoRoadDayNight;
    }

    public void setAutoRoadDayNight(boolean autoRoadDayNight) {
        this.autoRoadDayNight = autoRoadDayNight;
    }

    public boolean isRoadSilence() {
        return roadSilence;
    }

    public void setRoadSilence(boolean roadSilence) {
        this.roadSilence = roadSilence;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Unlike the other sections, nothing is read from USER_SETTING; the result is whatever
     * US_COMMON_JSON.getUvsDriving returns.
     */
    static UVS_DRIVING fromUserSetting(US_COMMON_JSON commonJson) {
        if (commonJson == null) {
            return null;
        }

        return commonJson.getUvsDriving();
    }

    /**
     * A null vehicle or a UV_ID of 0 gives null without reading the stored UVS.
     */
    public static UVS_DRIVING getUvsDriving(Context context, USER_VEHICLE uVehicle) {
        if (uVehicle == null || uVehicle.getUV_ID() == 0) {
            return null;
        }

        return UVS.getUvs(context, uVehicle).getUvsDriving();
    }

    /**
     * Runs the base class's fill first and then attaches this object as the driving section of the
     * outgoing UVS.
     */
    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);

        uvs.setUvsDriving(this);
    }


    /** 更新道路静音设置并上传 */
    public final void updateDrivingSilence(Context context,USER_VEHICLE uv,boolean silenceState){
        UVS_DRIVING uvsDrivingNew = new UVS_DRIVING().setData(this);  //复制当前设置
        uvsDrivingNew.setRoadSilence(silenceState);  //重新赋值
        uvsDrivingNew.upload(context,uv);   //上传更新
        // This object changes only after upload() on the copy has returned, so if the upload
        // throws, the local value stays as it was.
        this.setRoadSilence(silenceState);
    }
    /** 更新主题设置并上传 */
    public final void updateDrivingTheme(Context context,USER_VEHICLE uv,int theme){
        UVS_DRIVING uvsDrivingNew = new UVS_DRIVING().setData(this);  //复制当前设置
        uvsDrivingNew.setTheme(theme);  //重新赋值
        uvsDrivingNew.upload(context,uv);   //上传更新
        // Same order as updateDrivingSilence: the copy carrying the new theme is uploaded first,
        // and this object is updated afterwards.
        this.setTheme(theme);
    }

}
