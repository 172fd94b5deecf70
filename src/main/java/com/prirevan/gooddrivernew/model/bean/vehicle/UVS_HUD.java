/*
 * Holds the HUD display preferences for one user–vehicle link: the reflect flag and its hourly
 * time windows, auto-scroll and its interval, screen orientation, the page-layout setting and an
 * opaque iOS-only JSON block. _fromJson and _toJson map the fields to short keys ("REV", "AS",
 * "AST", "O", "RTs", "ADR", "IOS", "HBG", "CC") on top of the base class's data. setData copies
 * another instance and equals compares them field by field. fillUploadData attaches this object to
 * a UVS for upload. The static getHudSetting makes sure the page list exists and has a navigation
 * page, changing the HUD in place.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UsDrivingHudPageControler;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.US_HUD_PAGE;
import com.prirevan.gooddrivernew.model.bean.US_HUD_SETTING;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_HUD extends BaseUVSData {
    private boolean reflect = false;//是否反射
    private boolean autoScroll = false;//是否自动滚动
    /**
     * Stored as given, but getAutoScrollTime only passes 20, 30 or 60 through, so this initial 5
     * reads back as 30.
     */
    private int autoScrollTime = 5;//滚动时长
    /**
     * Stored as given. getOrien turns 0 (ORIENTATION_NONE) or anything outside 1..4 into
     * ORIENTATION_SENSOR.
     */
    private int orientation = ORIENTATION_NONE;//朝向设置
    public static final int ORIENTATION_SENSOR = 1;// 朝向-传感器
    public static final int ORIENTATION_LANDSCAPE_SENSOR = 2;// 朝向-横屏（传感器）
    public static final int ORIENTATION_LANDSCAPE_NORMAL = 3;// 朝向-横屏（正向）
    public static final int ORIENTATION_LANDSCAPE_REVERSE = 4;// 朝向-横屏（反向）
    private static final int ORIENTATION_NONE = 0;
    /**
     * May be null. Copied through a JSON round trip in setData and compared with BaseUVS.equals.
     */
    private List<UvsTime> reflectTimeList = null;//设置反射的时间段
    /**
     * Still copied in setData, compared in equals and written under "HBG", like changeColor under
     * "CC".
     */
    @Deprecated
    private boolean highlightBg = false;//高光模式
    @Deprecated
    private boolean changeColor = false;//是否要跟随周边环境变化

    /**
     * Keeps the given JSONObject reference. It is written back unchanged under "IOS" and takes no
     * part in equals.
     */
    public void setIOSSetting(JSONObject iosSetting) {
        this.iosSetting = iosSetting;
    }

    /**
     * 仅ios端使用的设置
     */
    private JSONObject iosSetting;
    private US_HUD_SETTING hudSetting;//仪表盘设置

    /**
     * A null argument leaves this object as it is. The time list and hudSetting are rebuilt
     * through JSON so that each ends up in a new object, while iosSetting keeps the same
     * reference. Returns this so calls can be chained.
     */
    public UVS_HUD setData(UVS_HUD hud) {
        if (hud != null) {
            reflect = hud.reflect;
            autoScroll = hud.autoScroll;
            autoScrollTime = hud.autoScrollTime;
            orientation = hud.orientation;
            try {
                // If the round trip throws JSONException, reflectTimeList keeps its previous
                // value.
                reflectTimeList = BaseJson.parseList(BaseJson.toJsonArray(hud.reflectTimeList), UvsTime.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Serializes and re-parses into a new US_HUD_SETTING, so the two HUD objects do not
            // hold the same setting instance.
            hudSetting = hud.hudSetting == null ? null : (US_HUD_SETTING) new US_HUD_SETTING().parseJson(hud.hudSetting.toJsonObject());
            iosSetting = hud.iosSetting;
            highlightBg = hud.highlightBg;
            changeColor = hud.changeColor;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // iosSetting is left out, so two HUDs that differ only in their iOS block compare equal.
        if (o instanceof UVS_HUD) {
            UVS_HUD hud = (UVS_HUD) o;
            return hud.reflect == reflect
                    && hud.autoScroll == autoScroll
                    && hud.autoScrollTime == autoScrollTime
                    && hud.orientation == orientation
                    && hud.highlightBg == highlightBg
                    && hud.changeColor == changeColor
                    && BaseUVS.equals(hud.reflectTimeList, reflectTimeList)
                    && (hud.hudSetting == null ? hudSetting == null : hud.hudSetting.equals(hudSetting));
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jsonData) {
        // Each getter gets the current field value as its fallback, so a missing key keeps what
        // the field already held.
        super._fromJson(jsonData);
        reflect = getState(jsonData, "REV", reflect);
        autoScroll = getState(jsonData, "AS", autoScroll);
        autoScrollTime = getInt(jsonData, "AST", autoScrollTime);
        orientation = getInt(jsonData, "O", orientation);
        try {
            // A missing or non-array "RTs" throws inside the try and leaves the previous list in
            // place.
            reflectTimeList = BaseJson.parseList(jsonData.getJSONArray("RTs"), UvsTime.class);
        } catch (JSONException e) {
        }
        String jsonStringTemp = getString(jsonData, "ADR");
        // "ADR" holds the setting as a JSON string. When getString yields null, hudSetting is
        // cleared instead of keeping its old value.
        hudSetting = jsonStringTemp == null ? null : (US_HUD_SETTING) new US_HUD_SETTING().parseJson(jsonStringTemp);
        try {
            // A missing "IOS" object keeps the previous iosSetting.
            iosSetting = jsonData.getJSONObject("IOS");
        } catch (JSONException e) {
        }
        highlightBg = getState(jsonData, "HBG", highlightBg);
        changeColor = getState(jsonData, "CC", changeColor);

    }

    @Override
    protected void _toJson(JSONObject jsonData) {
        // The defaults passed to putState and putInt match the field initializers: false, 5 and
        // ORIENTATION_NONE.
        super._toJson(jsonData);
        try {
            putState(jsonData, "REV", reflect, false);
            putState(jsonData, "AS", autoScroll, false);
            BaseUVS.putInt(jsonData, "AST", autoScrollTime, 5);
            BaseUVS.putInt(jsonData, "O", orientation, ORIENTATION_NONE);
            jsonData.put("RTs", BaseJson.toJsonArray(reflectTimeList));
            // Under org.json, putting a null value removes "ADR", so a HUD with no setting writes
            // no key for it.
            jsonData.put("ADR", hudSetting == null ? null : hudSetting.toJsonObject());
            jsonData.put("IOS", iosSetting);
            putState(jsonData, "HBG", highlightBg, false);
            putState(jsonData, "CC", changeColor, false);
        } catch (JSONException e) {
        }
    }

    public boolean isReflect() {
        return reflect;
    }

    public void setReflect(boolean open) {
        this.reflect = open;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean open) {
        this.autoScroll = open;
    }

    public int getAutoScrollTime() {
        // Example: a stored 45 or the initial 5 returns 30, while a stored 60 returns 60.
        if (autoScrollTime == 20 || autoScrollTime == 30 || autoScrollTime == 60) {
            return autoScrollTime;
        } else return 30;
    }

    public void setAutoScrollTime(int time) {
        this.autoScrollTime = time;
    }

    public int getOrien() {
        // Example: 0 or 7 returns ORIENTATION_SENSOR (1), while 3 returns
        // ORIENTATION_LANDSCAPE_NORMAL.
        if (orientation == ORIENTATION_SENSOR
                || orientation == ORIENTATION_LANDSCAPE_SENSOR
                || orientation == ORIENTATION_LANDSCAPE_NORMAL
                || orientation == ORIENTATION_LANDSCAPE_REVERSE) {
            return orientation;
        } else return ORIENTATION_SENSOR;
    }

    public void setOrien(int orien) {
        orientation = orien;
    }

    public List<UvsTime> getReflectTimeList() {
        return reflectTimeList;
    }

    public void setReflectTimeList(List<UvsTime> reflectTimeList) {
        this.reflectTimeList = reflectTimeList;
    }

    public boolean isHighlightBg() {
        return highlightBg;
    }

    public void setHighlightBg(boolean highlightBg) {
        this.highlightBg = highlightBg;
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    public US_HUD_SETTING getHudSetting() {
        return hudSetting;
    }

    public void setHudSetting(US_HUD_SETTING hudSetting) {
        this.hudSetting = hudSetting;
    }

    static UVS_HUD fromUserSetting(USER_SETTING userSetting, US_COMMON_JSON commonJson) {
        // Returns null only when both sources are null. Otherwise a new HUD is built from the
        // defaults.
        if (userSetting == null && commonJson == null) return null;
        UVS_HUD result = new UVS_HUD();
        if (userSetting != null) {
            // Reflect is the opposite of the US_HUD_NORMAL flag in the user setting.
            result.setReflect(!userSetting.getUS_HUD_NORMAL());
            result.setChangeColor(userSetting.getUS_HUD_AUTO_CHANGE_COLOR());
        }
        if (commonJson != null) {
            // Runs after the user-setting values, so anything toUvsHud writes replaces them.
            commonJson.toUvsHud(result);
        }
        return result;
    }

    /**
     * 从人员车辆关系获取高级设置
     */
    public static UVS_HUD getUvsHud(Context context, USER_VEHICLE vehicle) {
        // A null vehicle or UV_ID 0 returns null without looking anything up. Otherwise the HUD
        // comes from the UVS that UVS.getUvs returns.
        return vehicle == null || vehicle.getUV_ID() == 0 ? null : UVS.getUvs(context, vehicle).getUvsHud();
    }

    /**
     * 判断当前时间，HUD是否处于反射模式
     */
    public boolean isCurrentTimeHudReflect() {
        // The windows are checked in list order, and the first one whose range includes the
        // current hour (0–23) decides through isOpen. If no window matches, the result is false.
        List<UvsTime> timeList = UvsTime.getHudReflectTime(this);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (UvsTime time : timeList) {
            if (time.include(hour))
                return time.isOpen();
        }
        return false;
    }

    /**
     * 添加默认页面
     */
    public static US_HUD_SETTING getHudSetting(UVS_HUD hud, USER_VEHICLE ur) {
        // Neither hud nor ur may be null, since both are dereferenced. A missing setting is
        // created and stored on hud before anything else, so later changes are kept on the HUD.
        US_HUD_SETTING CURRENT_HUD_SETTING = hud.getHudSetting();
        if (CURRENT_HUD_SETTING == null) {
            CURRENT_HUD_SETTING = new US_HUD_SETTING();
            hud.setHudSetting(CURRENT_HUD_SETTING);
        }
        List<US_HUD_PAGE> userData = CURRENT_HUD_SETTING.getUS_HUD_PAGEs();
        int deviceVersion = DeviceControler.getDeviceVersion(ur.getDEVICE());
        // With no pages yet, the device's default pages are used, the default navigation page is
        // put at index 0, and devices that pass isDeviceTypeContainAtt start on page 3 with page 1
        // marked as added.
        if (userData == null || userData.isEmpty()) {
            userData = UsDrivingHudPageControler.getDefaultSettingByDevice(deviceVersion);
            CURRENT_HUD_SETTING.setUS_HUD_PAGEs(userData);
            userData.add(0, UsDrivingHudPageControler.getDefaultNavi());
            if (DeviceControler.isDeviceTypeContainAtt(deviceVersion)) {
                CURRENT_HUD_SETTING.setCURRENT_PAGE(3);
                CURRENT_HUD_SETTING.addPage(1);
            }
        } else {
            // Page 1 is recorded with addPage, so the full tire page is added at most once per
            // setting, even if the user later removes it.
            if (DeviceControler.isDeviceTypeContainAtt(deviceVersion) && !CURRENT_HUD_SETTING.isPageAdd(1)) {
                boolean containFullTire = false;
                for (US_HUD_PAGE page : userData) {
                    if (page.isFullPageTire()) {
                        containFullTire = true;
                        break;
                    }
                }
                if (!containFullTire) {
                    userData.add(UsDrivingHudPageControler.getFullTire());
                }
                CURRENT_HUD_SETTING.addPage(1);
            }
            US_HUD_PAGE naviPage = null;
            for (US_HUD_PAGE page : userData) {
                if (page.isNaviPage()) {
                    naviPage = page;
                    break;
                }
            }
            // 如果导航页为空，直接添加一个默认导航页进去
            if (naviPage != null) {
                // A navigation page whose R_H is not 2 gets its C_W, R_H and items replaced with
                // those of a new default navigation page. The page object and its place in the
                // list stay the same.
                if (naviPage.getR_H() != 2) {
                    US_HUD_PAGE defaultNavi = UsDrivingHudPageControler.getDefaultNavi();
                    naviPage.setC_W(defaultNavi.getC_W());
                    naviPage.setR_H(defaultNavi.getR_H());
                    naviPage.getUS_HUD_ITEMs().clear();
                    naviPage.getUS_HUD_ITEMs().addAll(defaultNavi.getUS_HUD_ITEMs());
                }
                // 把默认的也塞进去了
                if (userData.size() == 1) {
                    userData.addAll(UsDrivingHudPageControler.getDefaultSettingByDevice(deviceVersion));
                }
            } else {
                // 先把导航页顶上去
                userData.add(0, UsDrivingHudPageControler.getDefaultNavi());
            }


        }
        return CURRENT_HUD_SETTING;
    }


    @Override
    protected void fillUploadData(UVS uvs) {
        // Runs the base class's upload filling first, then registers this HUD on the given UVS.
        super.fillUploadData(uvs);
        uvs.setUvsHud(this);
    }
}
