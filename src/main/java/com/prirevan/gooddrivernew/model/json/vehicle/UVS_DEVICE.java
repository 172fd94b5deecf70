/*
 * Holds one vehicle's settings for an OBD head unit: a bitmask WF of window and mirror behaviours,
 * twelve H-series settings and seven W-series settings, each with a declared default. _fromJson
 * loads the values from JSON and keeps the current value for any absent key, while _toJson writes
 * them back out; setData copies them from another instance and equals compares them. getUvsDevice
 * fetches the instance for a vehicle through UVS, and fillUploadData attaches this instance to a
 * UVS being prepared for upload. The typed accessors map codes to fields, and two builders turn
 * the stored values into command objects.
 */
package com.prirevan.gooddrivernew.model.json.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.BaseUVSData;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS;
import com.prirevan.gooddrivernew.obd.command.CAN_AT_WF;
import com.prirevan.gooddrivernew.obd.command.H1_AT_RD;
import com.prirevan.gooddrivernew.obd.command.H1_AT_SETTING;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_DEVICE extends BaseUVSData {

    /**
     * Bits packed into WF. Each is a distinct power of two so that several can be combined; for
     * example, up-while-lock plus up-while-fire-off gives 1 | 4 = 5.
     */
    private static final int FLAG_WINDOW_UP_WHILE_LOCK = 1;
    private static final int FLAG_WINDOW_DOWN_WHILE_UNLOCK = 2;
    private static final int FLAG_WINDOW_UP_WHILE_FIRE_OFF = 4;
    private static final int FLAG_CLOSE_REARVIEW_WHILE_LOCK = 8;

    // obd 车机
    private int WF;
    /**
     * H-series defaults. _toJson passes these same numbers to putInt as defaults, so a changed
     * initializer must also be changed there.
     */
    private int H01 = 107;
    private int H02 = 100;
    private int H03 = 75;
    private int H04 = 75;
    private int H06 = 150;
    private int H08 = 120;
    private int H09 = 100;
    private int H10 = 40;
    private int H14 = 20;
    private int H20 = 1;
    private int H22 = 3;
    private int H23 = 4;

    private static final int FLAG_DEFAULT_SPEED_VOICE = 0;
    private static final int FLAG_DEFAULT_SPEED_SETTING = 2;
    private static final int FLAG_DEFAULT_ECT_SHOW = 1;
    private static final int FLAG_DEFAULT_RPM_SHOW = 1;
    private static final int FLAG_DEFAULT_TIME_SHOW = 1;


    // w1 obd
    public static final int W1_OVERSPEED_NONE = 0;
    public static final int W1_OVERSPEED_60 = 1;
    public static final int W1_OVERSPEED_80 = 2;
    public static final int W1_OVERSPEED_100 = 3;
    public static final int W1_OVERSPEED_120 = 4;

    public static final int W1_SPEEDCORRECT_2PER = 0;
    public static final int W1_SPEEDCORRECT_4PER = 1;
    public static final int W1_SPEEDCORRECT_6PER = 2;
    public static final int W1_SPEEDCORRECT_8PER = 3;
    public static final int W1_SPEEDCORRECT_10PER = 4;
    public static final int W1_SPEEDCORRECT_12PER = 5;
    public static final int W1_SPEEDCORRECT_14PER = 6;

    public static final int W1_HUD_CONFIG_HIDDEN = 0;
    public static final int W1_HUD_CONFIG_SHOW = 1;


    /**
     * Selectors for setW1Value and getW1Value, mapping 1 to 7 onto W01 to W07 in order. They are
     * consecutive integers, not powers of two, so they cannot be ORed together like the WF bits.
     */
    public static final int FLAG_W1_OVERSPEED = 1;
    public static final int FLAG_W1_SPEED_ADJUST = 2;
    public static final int FLAG_W1_ECT = 3;
    public static final int FLAG_W1_TIME = 4;
    public static final int FLAG_W1_RPM = 5;
    public static final int FLAG_W1_LUKOU = 6;
    public static final int FLAG_W1_ROUTE_CONDITION = 7;


    /**
     * W-series defaults, repeated as the default arguments in _toJson.
     */
    private int W01 = 0;
    private int W02 = 2;
    private int W03 = 1;
    private int W04 = 1;
    private int W05 = 1;
    private int W06 = 0;
    private int W07 = 1;



    /**
     * All fields start at their declared defaults, and WF starts at 0, so no window or mirror
     * behaviour is enabled.
     */
    public UVS_DEVICE() {
    }

    /**
     * Copies WF and every H and W field; state held by BaseUVSData is not touched. A null argument
     * leaves this object unchanged. Returns this so calls can be chained.
     */
    public UVS_DEVICE setData(UVS_DEVICE uvs) {
        if (uvs != null) {
            WF = uvs.WF;
            H01 = uvs.H01;
            H02 = uvs.H02;
            H03 = uvs.H03;
            H04 = uvs.H04;
            H06 = uvs.H06;
            H08 = uvs.H08;
            H09 = uvs.H09;
            H10 = uvs.H10;
            H14 = uvs.H14;
            H20 = uvs.H20;
            H22 = uvs.H22;
            H23 = uvs.H23;

            W01 = uvs.W01;
            W02 = uvs.W02;
            W03 = uvs.W03;
            W04 = uvs.W04;
            W05 = uvs.W05;
            W06 = uvs.W06;
            W07 = uvs.W07;
        }
        return this;
    }


    /**
     * Equality covers only the 20 settings declared here (WF, 12 H fields and 7 W fields), not
     * base-class state. A null or foreign-type argument fails the instanceof check and yields
     * false.
     */
    @Override
    public boolean equals(Object o) {
        boolean rtn = false;
        if (o instanceof UVS_DEVICE) {
            UVS_DEVICE uvs = (UVS_DEVICE) o;
            rtn = (
                    uvs.WF == WF &&
                            uvs.H01 == H01 &&
                            uvs.H02 == H02 &&
                            uvs.H03 == H03 &&
                            uvs.H04 == H04 &&
                            uvs.H06 == H06 &&
                            uvs.H08 == H08 &&
                            uvs.H09 == H09 &&
                            uvs.H10 == H10 &&
                            uvs.H14 == H14 &&
                            uvs.H20 == H20 &&
                            uvs.H22 == H22 &&
                            uvs.H23 == H23 &&
                            uvs.W01 == W01 &&
                            uvs.W02 == W02 &&
                            uvs.W03 == W03 &&
                            uvs.W04 == W04 &&
                            uvs.W05 == W05 &&
                            uvs.W06 == W06 &&
                            uvs.W07 == W07
            );
        }
        return rtn;
    }

    /**
     * Base fields are read first. Each getInt receives the field's current value as its fallback,
     * so a key absent from json keeps the existing value, which on a fresh object is the declared
     * default.
     */
    @Override
    protected void _fromJson(JSONObject json) {
        super._fromJson(json);
        W01 = getInt(json, "W01", W01);
        W02 = getInt(json, "W02", W02);
        W03 = getInt(json, "W03", W03);
        W04 = getInt(json, "W04", W04);
        W05 = getInt(json, "W05", W05);
        W06 = getInt(json, "W06", W06);
        W07 = getInt(json, "W07", W07);


        WF = getInt(json, "WF", WF);
        H01 = getInt(json, "H01", H01);
        H02 = getInt(json, "H02", H02);
        H03 = getInt(json, "H03", H03);
        H04 = getInt(json, "H04", H04);
        H06 = getInt(json, "H06", H06);
        H08 = getInt(json, "H08", H08);
        H09 = getInt(json, "H09", H09);
        H10 = getInt(json, "H10", H10);
        H14 = getInt(json, "H14", H14);
        H20 = getInt(json, "H20", H20);
        H22 = getInt(json, "H22", H22);
        H23 = getInt(json, "H23", H23);


    }

    /**
     * Each putInt call receives the same default as the field's initializer. A JSONException is
     * caught and printed, so json keeps whatever keys were written before the failure.
     */
    @Override
    protected void _toJson(JSONObject json) {
        super._toJson(json);
        try {
            putInt(json, "W01", W01, 0);
            putInt(json, "W02", W02, 2);
            putInt(json, "W03", W03, 1);
            putInt(json, "W04", W04, 1);
            putInt(json, "W05", W05, 1);
            putInt(json, "W06", W06, 0);
            putInt(json, "W07", W07, 1);


            putInt(json, "WF", WF, 0);
            putInt(json, "H01", H01, 107);
            putInt(json, "H02", H02, 100);
            putInt(json, "H03", H03, 75);
            putInt(json, "H04", H04, 75);
            putInt(json, "H06", H06, 150);
            putInt(json, "H08", H08, 120);
            putInt(json, "H09", H09, 100);
            putInt(json, "H10", H10, 40);
            putInt(json, "H14", H14, 20);
            putInt(json, "H20", H20, 1);
            putInt(json, "H22", H22, 3);
            putInt(json, "H23", H23, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when uv is null or its UV_ID is 0. Otherwise it returns whatever the UVS loaded
     * for that vehicle holds as its device settings.
     */
    public static UVS_DEVICE getUvsDevice(Context context, USER_VEHICLE uv) {
        UVS_DEVICE rtn = null;
        if (uv != null && uv.getUV_ID() != 0) {
            UVS uvs = UVS.getUvs(context, uv);
            rtn = uvs.getUvsDevice();
        }
        return rtn;
    }

    /**
     * The base class fills the shared upload data first, then this object is set as the device
     * part of the UVS.
     */
    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);
        uvs.setUvsDevice(this);
    }


    /**
     * True only when every bit in flags is set. With WF = 5, flags 1 gives 5 & 1 = 1, which is
     * true, and flags 2 gives 0, which is false. A flags value of 0 is always true.
     */
    private boolean _containFlags(int flags) {
        return (WF & flags) == flags;
    }

    /**
     * Enabling ORs the bits in, and disabling ANDs WF with their complement, so other bits are
     * preserved. For example, with WF = 5, clearing 4 leaves 5 & ~4 = 1.
     */
    private void _setFlags(boolean enabled, int flags) {
        if (enabled) {
            WF |= flags;
        } else {
            WF &= ~flags;
        }
    }

    /**
     * Each setter and its matching getter below touch exactly one WF bit.
     */
    public void setWindowUpWhileLock(boolean windowUpWhileLock) {
        _setFlags(windowUpWhileLock, FLAG_WINDOW_UP_WHILE_LOCK);
    }

    public void setWindowDownWhileUnlock(boolean windowDownWhileUnlock) {
        _setFlags(windowDownWhileUnlock, FLAG_WINDOW_DOWN_WHILE_UNLOCK);
    }

    public void setWindowUpWhileFireOff(boolean windowUpWhileFireOff) {
        _setFlags(windowUpWhileFireOff, FLAG_WINDOW_UP_WHILE_FIRE_OFF);
    }

    public void setCloseRearViewWhileLock(boolean closeRearViewWhileLock) {
        _setFlags(closeRearViewWhileLock, FLAG_CLOSE_REARVIEW_WHILE_LOCK);
    }

    public boolean isWindowUpWhileLock() {
        return _containFlags(FLAG_WINDOW_UP_WHILE_LOCK);
    }

    public boolean isWindowDownWhileUnlock() {
        return _containFlags(FLAG_WINDOW_DOWN_WHILE_UNLOCK);
    }

    public boolean isWindowUpWhileFireOff() {
        return _containFlags(FLAG_WINDOW_UP_WHILE_FIRE_OFF);
    }

    public boolean isCloseRearViewWhileLock() {
        return _containFlags(FLAG_CLOSE_REARVIEW_WHILE_LOCK);
    }


    /**
     * 获取车窗控制命令
     */
    public CAN_AT_WF getWindowControlCommand() {
        // Reads the four flags once and passes them as booleans, so later changes to WF do not
        // alter the built command.
        return new CAN_AT_WF.Builder()
                .setWindowUpWhileLock(isWindowUpWhileLock())
                .setWindowDownWhileUnlock(isWindowDownWhileUnlock())
                .setWindowUpWhileFireOff(isWindowUpWhileFireOff())
                .setCloseRearViewWhileLock(isCloseRearViewWhileLock())
                .build();
    }

    /**
     * type must be the two-digit suffix of a field; for example, "08" sets H08. "8", "05" or any
     * other code throws IllegalArgumentException, and a null type throws NullPointerException from
     * the String switch. value is stored without any range check.
     */
    public void setH1Value(String type, int value) {
        switch (type) {
            case "01":
                H01 = value;
                break;
            case "02":
                H02 = value;
                break;
            case "03":
                H03 = value;
                break;
            case "04":
                H04 = value;
                break;
            case "06":
                H06 = value;
                break;
            case "08":
                H08 = value;
                break;
            case "09":
                H09 = value;
                break;
            case "10":
                H10 = value;
                break;
            case "14":
                H14 = value;
                break;
            case "20":
                H20 = value;
                break;
            case "22":
                H22 = value;
                break;
            case "23":
                H23 = value;
                break;
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
    }

    /**
     * Accepts the same twelve codes as setH1Value and throws in the same way for any other code.
     */
    public int getH1Value(String type) {
        switch (type) {
            case "01":
                return H01;
            case "02":
                return H02;
            case "03":
                return H03;
            case "04":
                return H04;
            case "06":
                return H06;
            case "08":
                return H08;
            case "09":
                return H09;
            case "10":
                return H10;
            case "14":
                return H14;
            case "20":
                return H20;
            case "22":
                return H22;
            case "23":
                return H23;
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
    }

    /**
     * Builds a read command for type and loads the stored value into it. For a code getH1Value
     * does not know, the exception is caught and the command falls back to its own
     * defaultValueInt() instead of failing. The result is returned as the H1_AT_SETTING supertype.
     */
    public H1_AT_SETTING getH1ReadSetting(String type) {
        H1_AT_RD atSetting = new H1_AT_RD(type);
        try {
            atSetting.updateValue(getH1Value(type));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            atSetting.updateValue(atSetting.defaultValueInt());
        }
        return atSetting;
    }

    /**
     * Writes the W field picked by the selector; for example, FLAG_W1_TIME (4) sets W04. A
     * selector outside 1 to 7 throws IllegalArgumentException, and value is not range-checked.
     */
    public void setW1Value(int type, int value) {
        switch (type) {
            case FLAG_W1_OVERSPEED:
                W01 = value;
                break;
            case FLAG_W1_SPEED_ADJUST:
                W02 = value;
                break;
            case FLAG_W1_ECT:
                W03 = value;
                break;
            case FLAG_W1_TIME:
                W04 = value;
                break;
            case FLAG_W1_RPM:
                W05 = value;
                break;
            case FLAG_W1_LUKOU:
                W06 = value;
                break;
            case FLAG_W1_ROUTE_CONDITION:
                W07 = value;
                break;
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
    }

    /**
     * Mirror of setW1Value: the same selector-to-field mapping, and the same exception for an
     * unknown selector.
     */
    public int getW1Value(int  type) {
        switch (type) {
            case FLAG_W1_OVERSPEED:
                return W01;
            case FLAG_W1_SPEED_ADJUST:
                return W02 ;
            case FLAG_W1_ECT:
                return W03 ;
            case FLAG_W1_TIME:
                return W04 ;
            case FLAG_W1_RPM:
                return W05 ;
            case FLAG_W1_LUKOU:
                return W06 ;
            case FLAG_W1_ROUTE_CONDITION:
                return W07 ;
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
    }

}
