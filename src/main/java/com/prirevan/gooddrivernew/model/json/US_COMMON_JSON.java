/*
 * Holds a user's general app settings as one flat JSON record and maps them to and from the typed
 * setting beans used elsewhere. newInstance turns a stored JSON string into an instance, and a
 * default instance stands in when there is no string or the parse gives null. fromJson reads each
 * scalar with the field's current value as fallback, so keys that are missing keep the field
 * initializers; nested objects and lists are read inside empty catch blocks and stay null when
 * absent. toJson writes the same keys back. The getX methods build a fresh bean from the fields,
 * the toX methods copy fields into a bean the caller supplies, and setCamera and setUsRoute copy
 * values the other way.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.US_HUD_SETTING;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_AUX;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_CONNECT;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_DRIVING;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_HUD;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_OIL;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_TIRE;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_VOI_CUSTOM;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_VPRS;
import com.prirevan.gooddrivernew.model.bean.vehicle.UvsTime;
import com.prirevan.gooddrivernew.model.json.user.US_CAMERA;
import com.prirevan.gooddrivernew.model.json.user.US_ROUTE;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are stored under a JSON key equal to their own name; hudSetting and IOS use
 * US_HUD_SETTING and US_HUD_IOS_SETTING. fromJson and toJson must list the same keys, or a value
 * will not survive a save and reload.
 */
public class US_COMMON_JSON extends BaseJson {

    private boolean US_USE_ALL_PROTOCOL = false;// 使用所有协议
    private boolean US_MIX_POWER = false; // 启用混合动力

    /**
     * Start-stop mode as an int, handed unchanged to UVS_CONNECT.setSS.
     */
    private int US_START_STOP = 0; //启停模式

    //连接设置
    private boolean US_AUTO_OUT = false; //默认关闭
    private boolean US_AUTO_CHECK_RULE = true; //自动连接规则
    /**
     * Only meaningful to UVS_CONNECT as the auto connect rule time; the default of 3 applies
     * whenever the key is missing.
     */
    private int US_AUTO_CHECK_RULE_TIME = 3; // 自动连接规则时间，默认 3
    private int US_DRIVING_BACKGROUND = 0; //驾驶背景，默认0

    private boolean US_ROUTE_MERGE = true; // 是否合并点
    /**
     * Merge time length copied to and from US_ROUTE together with US_ROUTE_MERGE.
     */
    private int US_ROUTE_MERGE_TIMELENGTH = 3; // 合并的时长

    //启动设置
    private int US_AUTOIN = 0; //启动页面，默认0

    //HUD相关
    private int US_HUD_ORIEN = 1;//屏幕方向，默认为1
    private boolean US_HUD_HIGHLIGHT_BG = false;// 是否强光背景
    /**
     * Stored as an int, but toUvsHud treats only the value 1 as on; 0, 2 or any other value
     * becomes false.
     */
    private int US_HUD_AUTO_SCROLL = 0; // 是否自动轮询;默认关闭,1:开启
    private int US_HUD_AUTO_SCROLL_SECOND = 5; //自动轮循的时间间隔;默认为5秒
    /**
     * Stays null until fromJson finds an object under US_HUD_SETTING; it is converted with fromOld
     * on read and toOld on write, and toJson leaves the key out while it is null.
     */
    private US_HUD_SETTING hudSetting = null;
    /**
     * Raw JSON object passed through to UVS_HUD as is and written back only when non-null.
     */
    private JSONObject IOS = null; //IOS参数
    /**
     * Null unless the JSON holds a US_HUD_REFLECT_TIMEs array; toUvsHud converts it with
     * UvsTime.fromUserSetting.
     */
    private List<US_TIME> US_HUD_REFLECT_TIMEs = null; //反射时间段

    //路况监控
    private boolean US_ROAD_NIGHT = true;//默认为自动昼夜模式;true为自动切换;false为手动切换
    private boolean US_ROAD_SILENCE = false; // 是否静音，默认允许播放

    private boolean US_VOICE_GEAR = true; //是否允许档位提醒

    /**
     * The field has the same name as its type; in an expression such as US_TIRE.getUvsTire() Java
     * resolves the name to this field, while in new US_TIRE() it names the type.
     */
    private US_TIRE US_TIRE = null; //默认为空

    //语音设置
    private boolean US_VOICE_DTC = true; //故障码播报
    private boolean US_VOICE_ECT = true; //水温播报
    private boolean US_VOICE_VPWR = true; //电压播报
    private boolean US_VOICE_FLI = true; //油量播报
    private boolean US_VOICE_WAIT = false;
    private boolean US_VOICE_VSS = true;//默认超速提醒
    /**
     * Overspeed threshold handed to UVS_VOI_CUSTOM.setVoiceVssValue; 120 applies when the key is
     * missing.
     */
    private int US_VOICE_VSS_VALUE = 120;//默认超速值
    private boolean US_VOICE_DRIVING_DETECT = false;//默认关闭检测播报
    private boolean US_VOICE_DRIVING_GPS = true;//默认播报 GPS

    /**
     * Null until fromJson finds a US_VOICE_CUSTOMs array; toUvsVoiCustom passes it to
     * UVS_CT.fromUserSetting either way.
     */
    private List<US_VOICE_CUSTOM> US_VOICE_CUSTOMs = null;

    //摄像头
    private boolean US_VOICE_CAMERA = true; //摄像头播报
    private boolean US_CAMERA_SPEED_INTERVAL = true; //默认提示区间测速摄像头
    private boolean US_CAMERA_SPEED_LIMIT = true; //默认提示限速信息
    private boolean US_CAMERA_CAPTURE = false; //抓拍摄像头
    private boolean US_CAMERA_TRAFFIC_LIGHT = false; //红绿灯摄像头
    private boolean US_CAMERA_SPEED_VARIABLE = false; //可变限速摄像头
    private boolean US_CAMERA_ROAD_SIGN = false;//路况监控摄像头
    private boolean US_CAMERA_MONITOR = false; //监控摄像头

    // 急加减速
    private boolean US_ACC_OPPOSITE = false; //反向
    private boolean US_VOICE_ACC = true; //默认播报急加减速
    private boolean US_ACC_NORMAL = false; //正常
    private boolean US_ACC_FIERCE = true; //激烈
    private boolean US_ACC_CONTINUE = true; //连续
    private boolean US_ACC_SLINE = true; //s弯
    private boolean US_ACC_BREAK = true; //急刹
    private boolean US_ACC_HALF_MOON = true; //半月

    // 转向
    private boolean US_VOICE_TURN = false; //转向默认关闭
    private boolean US_TURN_NORMAL = false; //转向普通的反馈
    private boolean US_TURN_FIERCE = false; //转向激烈的反馈

    //智能管家油耗记录设置
    private String US_OIL_COST_GAS_TYPE = "93"; //默认油号
    private float US_OIL_COST_GAS_PRICE = 0.00F; //默认为0
    private boolean US_OIL_COST_GAS_FILL = false; //加满
    private boolean US_OIL_COST_GAS_WARNING_LIGHT = false; //警告灯
    private boolean US_OIL_COST_SYNC_WIFI = true; //默认wifi同步
    private boolean US_OIL_COST_SYNC_MOBILE_NETWORK = false; //默认不开启移动网络上传
    private boolean US_OIL_COST_GAS_PRICE_WARN = true;//默认开启油价波动提醒
    private boolean US_OIL_COST_NEED_RECORD_WARN = true; //默认开启需要记录的提醒

    /**
     * Reads the JSON string held by the USER_SETTING; us itself must not be null, since it is
     * dereferenced directly.
     */
    public static US_COMMON_JSON fromSetting(USER_SETTING us) {
        return newInstance(us.getUS_COMMON_JSON());
    }

    /**
     * Never returns null. A null string skips parsing, and a parse that returns null is also
     * replaced by a new default instance. The cast assumes parseJson returns the instance it was
     * called on or null.
     */
    public static US_COMMON_JSON newInstance(String json) {
        US_COMMON_JSON c = (json == null ? null : (US_COMMON_JSON) new US_COMMON_JSON().parseJson(json));
        if (c == null) c = new US_COMMON_JSON();
        return c;
    }

    /**
     * Builds a new US_CAMERA on each call, so edits to the result have no effect here until they
     * are passed back through setCamera.
     */
    public US_CAMERA getCamera() {
        US_CAMERA c = new US_CAMERA();
        c.setCAMERA(US_VOICE_CAMERA);
        c.setSPEED_INTERVAL(US_CAMERA_SPEED_INTERVAL);
        c.setSPEED_LIMIT(US_CAMERA_SPEED_LIMIT);
        c.setCAPTURE(US_CAMERA_CAPTURE);
        c.setTRAFFIC_LIGHT(US_CAMERA_TRAFFIC_LIGHT);
        c.setSPEED_VARIABLE(US_CAMERA_SPEED_VARIABLE);
        c.setROAD_SIGN(US_CAMERA_ROAD_SIGN);
        c.setMONITOR(US_CAMERA_MONITOR);
        return c;
    }

    /**
     * Inverse of getCamera; the CAMERA flag maps to US_VOICE_CAMERA. c must not be null.
     */
    public void setCamera(US_CAMERA c) {
        US_VOICE_CAMERA = c.getCAMERA();
        US_CAMERA_SPEED_INTERVAL = c.getSPEED_INTERVAL();
        US_CAMERA_SPEED_LIMIT = c.getSPEED_LIMIT();
        US_CAMERA_CAPTURE = c.getCAPTURE();
        US_CAMERA_TRAFFIC_LIGHT = c.getTRAFFIC_LIGHT();
        US_CAMERA_SPEED_VARIABLE = c.getSPEED_VARIABLE();
        US_CAMERA_ROAD_SIGN = c.getROAD_SIGN();
        US_CAMERA_MONITOR = c.getMONITOR();
    }

    /**
     * Writes into the route the caller passes rather than returning a new one; setUsRoute below
     * copies the same two values back.
     */
    public void toUsRoute(US_ROUTE route) {
        route.setMERGE(US_ROUTE_MERGE);
        route.setMERGE_TIMELENGTH(US_ROUTE_MERGE_TIMELENGTH);
    }

    public void setUsRoute(US_ROUTE route) {
        US_ROUTE_MERGE = route.getMERGE();
        US_ROUTE_MERGE_TIMELENGTH = route.getMERGE_TIMELENGTH();
    }

    /**
     * Packs start page, automatic day/night switching and road silence into a new UVS_DRIVING.
     */
    public UVS_DRIVING getUvsDriving() {
        UVS_DRIVING driving = new UVS_DRIVING();
        driving.setStartPage(US_AUTOIN);
        driving.setAutoRoadDayNight(US_ROAD_NIGHT);
        driving.setRoadSilence(US_ROAD_SILENCE);
        return driving;
    }

    /**
     * New UVS_VPRS holding the harsh acceleration and turning flags; US_ACC_OPPOSITE maps to
     * setAccOpp.
     */
    public UVS_VPRS getUvsVprs() {
        UVS_VPRS vprs = new UVS_VPRS();
        // 急加减速
        vprs.setAcc(US_VOICE_ACC);
        vprs.setAccNormal(US_ACC_NORMAL);
        vprs.setAccFierce(US_ACC_FIERCE);
        vprs.setAccContinue(US_ACC_CONTINUE);
        vprs.setAccSline(US_ACC_SLINE);
        vprs.setAccBreak(US_ACC_BREAK);
        vprs.setAccHalfMoon(US_ACC_HALF_MOON);
        vprs.setAccOpp(US_ACC_OPPOSITE);
        // 转向
        vprs.setTurn(US_VOICE_TURN);
        vprs.setTurnNormal(US_TURN_NORMAL);
        vprs.setTurnFierce(US_TURN_FIERCE);
        return vprs;
    }

    /**
     * Copies seven connection fields into the caller's bean. The names change on the way:
     * US_AUTO_OUT goes to fastOut, US_DRIVING_BACKGROUND to bg, and US_START_STOP to SS.
     */
    public void toUvsConnect(UVS_CONNECT connect) {
        connect.setFastOut(US_AUTO_OUT);
        connect.setUseAllProtocol(US_USE_ALL_PROTOCOL);
        connect.setBg(US_DRIVING_BACKGROUND);
        connect.setAutoConnectRule(US_AUTO_CHECK_RULE);
        connect.setAutoConnectRuleTime(US_AUTO_CHECK_RULE_TIME);
        connect.setMixPower(US_MIX_POWER);
        connect.setSS(US_START_STOP);
    }

    /**
     * Only the gear reminder flag goes to UVS_AUX.
     */
    public void toUvsAux(UVS_AUX aux) {
        aux.setVoiceGear(US_VOICE_GEAR);
    }

    /**
     * Copies the voice flags into the caller's bean; US_VOICE_VPWR maps to voiceVoltage. The
     * custom list is converted by UVS_CT.fromUserSetting and may be null when nothing was parsed.
     */
    public void toUvsVoiCustom(UVS_VOI_CUSTOM uvs) {
        uvs.setVoiceDtc(US_VOICE_DTC);
        uvs.setVoiceEct(US_VOICE_ECT);
        uvs.setVoiceVoltage(US_VOICE_VPWR);
        uvs.setVoiceFli(US_VOICE_FLI);
        uvs.setVoiceWait(US_VOICE_WAIT);
        uvs.setVoiceDetect(US_VOICE_DRIVING_DETECT);
        uvs.setVoiceGps(US_VOICE_DRIVING_GPS);
        uvs.setVoiceVss(US_VOICE_VSS);
        uvs.setVoiceVssValue(US_VOICE_VSS_VALUE);
        uvs.setCustomList(UVS_VOI_CUSTOM.UVS_CT.fromUserSetting(US_VOICE_CUSTOMs));
    }

    /**
     * hudSetting and IOS are handed over by reference and may be null, so changes made through
     * UVS_HUD reach these same objects.
     */
    public void toUvsHud(UVS_HUD uHud) {
        // 自动轮循
        uHud.setAutoScroll(US_HUD_AUTO_SCROLL == 1);
        uHud.setAutoScrollTime(US_HUD_AUTO_SCROLL_SECOND);
        // 屏幕方向
        uHud.setOrien(US_HUD_ORIEN);
        // 反射时间
        uHud.setReflectTimeList(UvsTime.fromUserSetting(US_HUD_REFLECT_TIMEs));
        uHud.setHudSetting(hudSetting);
        uHud.setIOSSetting(IOS);
        uHud.setHighlightBg(US_HUD_HIGHLIGHT_BG);
    }

    /**
     * Returns null when no US_TIRE object was parsed; otherwise the tire record builds the bean
     * itself.
     */
    public UVS_TIRE getUvsTire() {
        return US_TIRE == null ? null : US_TIRE.getUvsTire();
    }


    /**
     * New UVS_OIL holding gas type, price, fill and warning flags, and the sync options.
     */
    public UVS_OIL getUvsOil() {
        UVS_OIL oil = new UVS_OIL();
        oil.setGasType(US_OIL_COST_GAS_TYPE);
        oil.setPrice(US_OIL_COST_GAS_PRICE);
        oil.setFill(US_OIL_COST_GAS_FILL);
        oil.setWarnLight(US_OIL_COST_GAS_WARNING_LIGHT);
        oil.setSyncWifi(US_OIL_COST_SYNC_WIFI);
        oil.setSyncNet(US_OIL_COST_SYNC_MOBILE_NETWORK);
        oil.setPriceWarn(US_OIL_COST_GAS_PRICE_WARN);
        oil.setRecordWarn(US_OIL_COST_NEED_RECORD_WARN);
        return oil;
    }

    /**
     * Each scalar read passes the field's current value as the fallback. A partial object such as
     * {"US_VOICE_VSS_VALUE":100} therefore changes only that field, and US_VOICE_VSS stays true.
     */
    @Override
    protected void fromJson(JSONObject jsonObject) {
        US_USE_ALL_PROTOCOL = getBoolean(jsonObject, "US_USE_ALL_PROTOCOL", US_USE_ALL_PROTOCOL);
        US_MIX_POWER = getBoolean(jsonObject, "US_MIX_POWER", US_MIX_POWER);
        US_START_STOP = getInt(jsonObject, "US_START_STOP", US_START_STOP);
        US_AUTO_OUT = getBoolean(jsonObject, "US_AUTO_OUT", US_AUTO_OUT);
        US_AUTO_CHECK_RULE = getBoolean(jsonObject, "US_AUTO_CHECK_RULE", US_AUTO_CHECK_RULE);
        US_AUTO_CHECK_RULE_TIME = getInt(jsonObject, "US_AUTO_CHECK_RULE_TIME", US_AUTO_CHECK_RULE_TIME);
        US_DRIVING_BACKGROUND = getInt(jsonObject, "US_DRIVING_BACKGROUND", US_DRIVING_BACKGROUND);

        US_ROUTE_MERGE = getBoolean(jsonObject, "US_ROUTE_MERGE", US_ROUTE_MERGE);
        US_ROUTE_MERGE_TIMELENGTH = getInt(jsonObject, "US_ROUTE_MERGE_TIMELENGTH", US_ROUTE_MERGE_TIMELENGTH);

        US_AUTOIN = getInt(jsonObject, "US_AUTOIN", US_AUTOIN);
        US_HUD_ORIEN = getInt(jsonObject, "US_HUD_ORIEN", US_HUD_ORIEN);

        US_HUD_HIGHLIGHT_BG = getBoolean(jsonObject, "US_HUD_HIGHLIGHT_BG", US_HUD_HIGHLIGHT_BG);

        US_HUD_AUTO_SCROLL = getInt(jsonObject, "US_HUD_AUTO_SCROLL", US_HUD_AUTO_SCROLL);
        US_HUD_AUTO_SCROLL_SECOND = getInt(jsonObject, "US_HUD_AUTO_SCROLL_SECOND", US_HUD_AUTO_SCROLL_SECOND);

        US_ROAD_NIGHT = getBoolean(jsonObject, "US_ROAD_NIGHT", US_ROAD_NIGHT);
        US_ROAD_SILENCE = getBoolean(jsonObject, "US_ROAD_SILENCE", US_ROAD_SILENCE);

        US_VOICE_GEAR = getBoolean(jsonObject, "US_VOICE_GEAR", US_VOICE_GEAR);
        // org.json's getJSONObject throws JSONException when the key is missing or its value is
        // not an object; the empty catch leaves the field as it was, which is null on a fresh
        // instance.
        try {
            hudSetting = US_HUD_SETTING.fromOld(jsonObject.getJSONObject("US_HUD_SETTING"));
        } catch (JSONException e) {
        }
        try {
            IOS = jsonObject.getJSONObject("US_HUD_IOS_SETTING");
        } catch (JSONException e) {
        }
        try {
            // getJSONArray throws in the same way when the array is missing, so the list keeps its
            // previous value.
            US_HUD_REFLECT_TIMEs = BaseJson.parseList(jsonObject.getJSONArray("US_HUD_REFLECT_TIMEs"), US_TIME.class);
        } catch (JSONException e) {
        }
        try {
            // new US_TIRE() here names the type; the parsed result is cast back and replaces the
            // field.
            US_TIRE = (US_TIRE) new US_TIRE().parseJson(jsonObject.getJSONObject("US_TIRE"));
        } catch (JSONException e) {
        }

        US_VOICE_DTC = getBoolean(jsonObject, "US_VOICE_DTC", US_VOICE_DTC);
        US_VOICE_ECT = getBoolean(jsonObject, "US_VOICE_ECT", US_VOICE_ECT);
        US_VOICE_VPWR = getBoolean(jsonObject, "US_VOICE_VPWR", US_VOICE_VPWR);
        US_VOICE_FLI = getBoolean(jsonObject, "US_VOICE_FLI", US_VOICE_FLI);
        US_VOICE_WAIT = getBoolean(jsonObject, "US_VOICE_WAIT", US_VOICE_WAIT);
        US_VOICE_VSS = getBoolean(jsonObject, "US_VOICE_VSS", US_VOICE_VSS);
        US_VOICE_VSS_VALUE = getInt(jsonObject, "US_VOICE_VSS_VALUE", US_VOICE_VSS_VALUE);
        US_VOICE_DRIVING_DETECT = getBoolean(jsonObject, "US_VOICE_DRIVING_DETECT", US_VOICE_DRIVING_DETECT);
        US_VOICE_DRIVING_GPS = getBoolean(jsonObject, "US_VOICE_DRIVING_GPS", US_VOICE_DRIVING_GPS);

        try {
            US_VOICE_CUSTOMs = BaseJson.parseList(jsonObject.getJSONArray("US_VOICE_CUSTOMs"), US_VOICE_CUSTOM.class);
        } catch (JSONException e) {
        }

        US_VOICE_CAMERA = getBoolean(jsonObject, "US_VOICE_CAMERA", US_VOICE_CAMERA);
        US_CAMERA_SPEED_INTERVAL = getBoolean(jsonObject, "US_CAMERA_SPEED_INTERVAL", US_CAMERA_SPEED_INTERVAL);
        US_CAMERA_SPEED_LIMIT = getBoolean(jsonObject, "US_CAMERA_SPEED_LIMIT", US_CAMERA_SPEED_LIMIT);
        US_CAMERA_CAPTURE = getBoolean(jsonObject, "US_CAMERA_CAPTURE", US_CAMERA_CAPTURE);
        US_CAMERA_TRAFFIC_LIGHT = getBoolean(jsonObject, "US_CAMERA_TRAFFIC_LIGHT", US_CAMERA_TRAFFIC_LIGHT);
        US_CAMERA_SPEED_VARIABLE = getBoolean(jsonObject, "US_CAMERA_SPEED_VARIABLE", US_CAMERA_SPEED_VARIABLE);
        US_CAMERA_ROAD_SIGN = getBoolean(jsonObject, "US_CAMERA_ROAD_SIGN", US_CAMERA_ROAD_SIGN);
        US_CAMERA_MONITOR = getBoolean(jsonObject, "US_CAMERA_MONITOR", US_CAMERA_MONITOR);

        US_ACC_OPPOSITE = getBoolean(jsonObject, "US_ACC_OPPOSITE", US_ACC_OPPOSITE);
        US_VOICE_ACC = getBoolean(jsonObject, "US_VOICE_ACC", US_VOICE_ACC);
        US_ACC_NORMAL = getBoolean(jsonObject, "US_ACC_NORMAL", US_ACC_NORMAL);
        US_ACC_FIERCE = getBoolean(jsonObject, "US_ACC_FIERCE", US_ACC_FIERCE);
        US_ACC_CONTINUE = getBoolean(jsonObject, "US_ACC_CONTINUE", US_ACC_CONTINUE);
        US_ACC_SLINE = getBoolean(jsonObject, "US_ACC_SLINE", US_ACC_SLINE);
        US_ACC_BREAK = getBoolean(jsonObject, "US_ACC_BREAK", US_ACC_BREAK);
        US_ACC_HALF_MOON = getBoolean(jsonObject, "US_ACC_HALF_MOON", US_ACC_HALF_MOON);

        US_VOICE_TURN = getBoolean(jsonObject, "US_VOICE_TURN", US_VOICE_TURN);
        US_TURN_NORMAL = getBoolean(jsonObject, "US_TURN_NORMAL", US_TURN_NORMAL);
        US_TURN_FIERCE = getBoolean(jsonObject, "US_TURN_FIERCE", US_TURN_FIERCE);

        // Unlike the other reads, the fallback is the fixed "93", so a second fromJson call
        // without the key discards any gas type set earlier.
        US_OIL_COST_GAS_TYPE = getString(jsonObject, "US_OIL_COST_GAS_TYPE", "93");
        US_OIL_COST_GAS_PRICE = getFloat(jsonObject, "US_OIL_COST_GAS_PRICE", US_OIL_COST_GAS_PRICE);
        US_OIL_COST_GAS_FILL = getBoolean(jsonObject, "US_OIL_COST_GAS_FILL", US_OIL_COST_GAS_FILL);
        US_OIL_COST_GAS_WARNING_LIGHT = getBoolean(jsonObject, "US_OIL_COST_GAS_WARNING_LIGHT", US_OIL_COST_GAS_WARNING_LIGHT);
        US_OIL_COST_SYNC_WIFI = getBoolean(jsonObject, "US_OIL_COST_SYNC_WIFI", US_OIL_COST_SYNC_WIFI);
        US_OIL_COST_SYNC_MOBILE_NETWORK = getBoolean(jsonObject, "US_OIL_COST_SYNC_MOBILE_NETWORK", US_OIL_COST_SYNC_MOBILE_NETWORK);
        US_OIL_COST_GAS_PRICE_WARN = getBoolean(jsonObject, "US_OIL_COST_GAS_PRICE_WARN", US_OIL_COST_GAS_PRICE_WARN);
        US_OIL_COST_NEED_RECORD_WARN = getBoolean(jsonObject, "US_OIL_COST_NEED_RECORD_WARN", US_OIL_COST_NEED_RECORD_WARN);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // All puts share one try block, so a JSONException in any put skips every key after it.
        try {
            jsonObject.put("US_USE_ALL_PROTOCOL", US_USE_ALL_PROTOCOL);
            jsonObject.put("US_MIX_POWER", US_MIX_POWER);
            jsonObject.put("US_START_STOP", US_START_STOP);
            jsonObject.put("US_AUTO_OUT", US_AUTO_OUT);
            jsonObject.put("US_AUTO_CHECK_RULE", US_AUTO_CHECK_RULE);
            jsonObject.put("US_AUTO_CHECK_RULE_TIME", US_AUTO_CHECK_RULE_TIME);
            jsonObject.put("US_DRIVING_BACKGROUND", US_DRIVING_BACKGROUND);

            jsonObject.put("US_ROUTE_MERGE", US_ROUTE_MERGE);
            jsonObject.put("US_ROUTE_MERGE_TIMELENGTH", US_ROUTE_MERGE_TIMELENGTH);

            jsonObject.put("US_AUTOIN", US_AUTOIN);
            jsonObject.put("US_HUD_ORIEN", US_HUD_ORIEN);
            jsonObject.put("US_HUD_HIGHLIGHT_BG", US_HUD_HIGHLIGHT_BG);

            jsonObject.put("US_HUD_AUTO_SCROLL", US_HUD_AUTO_SCROLL);
            jsonObject.put("US_HUD_AUTO_SCROLL_SECOND", US_HUD_AUTO_SCROLL_SECOND);
            jsonObject.put("US_ROAD_NIGHT", US_ROAD_NIGHT);
            jsonObject.put("US_ROAD_SILENCE", US_ROAD_SILENCE);
            jsonObject.put("US_VOICE_GEAR", US_VOICE_GEAR);

            // Written only when present, converted back to the old layout that fromJson expects
            // through fromOld.
            if (hudSetting != null)
                jsonObject.put("US_HUD_SETTING", US_HUD_SETTING.toOld(hudSetting));
            if (IOS != null)
                jsonObject.put("US_HUD_IOS_SETTING", IOS);
            // Written without a null check, unlike the two keys above; its value is whatever
            // BaseJson.toJsonArray returns for the list.
            jsonObject.put("US_HUD_REFLECT_TIMEs", BaseJson.toJsonArray(US_HUD_REFLECT_TIMEs));
            // org.json's put with a null value removes the key, so an instance with no tire data
            // leaves US_TIRE out of the output.
            jsonObject.put("US_TIRE", US_TIRE == null ? null : US_TIRE.toJsonObject());

            jsonObject.put("US_VOICE_DTC", US_VOICE_DTC);
            jsonObject.put("US_VOICE_ECT", US_VOICE_ECT);
            jsonObject.put("US_VOICE_VPWR", US_VOICE_VPWR);
            jsonObject.put("US_VOICE_FLI", US_VOICE_FLI);
            jsonObject.put("US_VOICE_WAIT", US_VOICE_WAIT);
            jsonObject.put("US_VOICE_VSS", US_VOICE_VSS);
            jsonObject.put("US_VOICE_VSS_VALUE", US_VOICE_VSS_VALUE);
            jsonObject.put("US_VOICE_DRIVING_DETECT", US_VOICE_DRIVING_DETECT);
            jsonObject.put("US_VOICE_DRIVING_GPS", US_VOICE_DRIVING_GPS);

            jsonObject.put("US_VOICE_CUSTOMs", BaseJson.toJsonArray(US_VOICE_CUSTOMs));

            jsonObject.put("US_VOICE_CAMERA", US_VOICE_CAMERA);
            jsonObject.put("US_CAMERA_SPEED_INTERVAL", US_CAMERA_SPEED_INTERVAL);
            jsonObject.put("US_CAMERA_SPEED_LIMIT", US_CAMERA_SPEED_LIMIT);
            jsonObject.put("US_CAMERA_CAPTURE", US_CAMERA_CAPTURE);
            jsonObject.put("US_CAMERA_TRAFFIC_LIGHT", US_CAMERA_TRAFFIC_LIGHT);
            jsonObject.put("US_CAMERA_SPEED_VARIABLE", US_CAMERA_SPEED_VARIABLE);
            jsonObject.put("US_CAMERA_ROAD_SIGN", US_CAMERA_ROAD_SIGN);
            jsonObject.put("US_CAMERA_MONITOR", US_CAMERA_MONITOR);

            jsonObject.put("US_ACC_OPPOSITE", US_ACC_OPPOSITE);
            jsonObject.put("US_VOICE_ACC", US_VOICE_ACC);
            jsonObject.put("US_ACC_NORMAL", US_ACC_NORMAL);
            jsonObject.put("US_ACC_FIERCE", US_ACC_FIERCE);
            jsonObject.put("US_ACC_CONTINUE", US_ACC_CONTINUE);
            jsonObject.put("US_ACC_SLINE", US_ACC_SLINE);
            jsonObject.put("US_ACC_BREAK", US_ACC_BREAK);
            jsonObject.put("US_ACC_HALF_MOON", US_ACC_HALF_MOON);

            jsonObject.put("US_VOICE_TURN", US_VOICE_TURN);
            jsonObject.put("US_TURN_NORMAL", US_TURN_NORMAL);
            jsonObject.put("US_TURN_FIERCE", US_TURN_FIERCE);

            jsonObject.put("US_OIL_COST_GAS_TYPE", US_OIL_COST_GAS_TYPE);
            jsonObject.put("US_OIL_COST_GAS_PRICE", US_OIL_COST_GAS_PRICE);
            jsonObject.put("US_OIL_COST_GAS_FILL", US_OIL_COST_GAS_FILL);
            jsonObject.put("US_OIL_COST_GAS_WARNING_LIGHT", US_OIL_COST_GAS_WARNING_LIGHT);
            jsonObject.put("US_OIL_COST_SYNC_WIFI", US_OIL_COST_SYNC_WIFI);
            jsonObject.put("US_OIL_COST_SYNC_MOBILE_NETWORK", US_OIL_COST_SYNC_MOBILE_NETWORK);
            jsonObject.put("US_OIL_COST_GAS_PRICE_WARN", US_OIL_COST_GAS_PRICE_WARN);
            jsonObject.put("US_OIL_COST_NEED_RECORD_WARN", US_OIL_COST_NEED_RECORD_WARN);

        } catch (JSONException e) {
            // The exception is printed and swallowed, so the object keeps only the keys put before
            // the failure.
            e.printStackTrace();
        }
    }
}
