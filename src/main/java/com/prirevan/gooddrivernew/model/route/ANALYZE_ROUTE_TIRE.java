/*
 * Holds one stored tire reading for a route (vehicle, tire position, pressure, temperature and
 * time) and converts it to and from JSON through BaseJson. getLastWeekMaxPressures reduces a list
 * of these readings to the highest recent pressure for each of four tire positions, then marks
 * positions the vehicle has set to ignore. getPressureAfterAdjustByUnit applies a correction to a
 * pressure and converts it into the display unit chosen by a code.
 */
package com.prirevan.gooddrivernew.model.route;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.FormatUtils;
import com.prirevan.gooddrivernew.model.local.VehicleTireIgnore;
import com.prirevan.gooddrivernew.sqlite.common.VehicleTireOperation;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ANALYZE_ROUTE_TIRE extends BaseJson {

    private int ART_ID = 0;
    private int U_ID = 0;
    private int UV_ID = 0;
    private long R_ID = 0;
    private int ART_TIRE_TYPE = 0;
    private float ART_PRESSURE = 0;
    private int ART_TEMP = 0;
    private Date ART_TIME = null;

    /**
     * 获取一周内各胎位的最大气压，每个胎位：[0]最大气压，[1]对应温度，[2]忽略标记（0正常，1已忽略）
     */
    public static float[][] getLastWeekMaxPressures(List<ANALYZE_ROUTE_TIRE> list) {
        // A null or empty list gives null rather than an array of empty slots.
        if (list == null || list.isEmpty()) {
            return null;
        }

        // One slot per tire position 0..3. A slot stays null when no reading from the last week
        // has that position.
        float[][] arrays = new float[4][];
        long t = System.currentTimeMillis();
        for (ANALYZE_ROUTE_TIRE a : list) {
            long ms = t - a.getART_TIME().getTime();
            // Seven days is 604,800,000 ms, which still fits in an int. Readings older than that
            // are skipped.
            if (ms > 7 * 24 * 60 * 60 * 1000) {
                continue;
            }

            int type = a.getART_TIRE_TYPE();
            if (type < 0 || type >= arrays.length) {
                continue;
            }

            if (arrays[type] == null) {
                arrays[type] = new float[3];
                arrays[type][0] = a.getART_PRESSURE();
                arrays[type][1] = a.getART_TEMP();
                arrays[type][2] = 0;
            } else if (a.getART_PRESSURE() > arrays[type][0]) {
                arrays[type][0] = a.getART_PRESSURE();
                arrays[type][1] = a.getART_TEMP();
            }
        }

        // The ignore flags are looked up with the first element's vehicle id, so the list is
        // expected to hold readings for a single vehicle.
        int uv_id = list.get(0).getUV_ID();
        VehicleTireIgnore vti = VehicleTireOperation.getVehicleTireIgnored(uv_id);
        if (vti != null) {
            for (int i = 0; i < arrays.length; i++) {
                if (arrays[i] != null && vti.isIgnored(i)) {
                    arrays[i][2] = 1;
                }
            }
        }

        return arrays;
    }

    public static float getPressureAfterAdjustByUnit(int u_pressure_unit, float pressure, float adjust) {
        // The correction is applied before conversion, and negative results are clamped to 0.
        // Example: pressure 30 and adjust 2 give 32. Code 2 yields 32 × 6.895 = 220.64 before
        // formatN0; code 0 yields 32 / 14.5 ≈ 2.207 before formatN1.
        float result = pressure + adjust;
        if (result < 0) {
            result = 0;
        }
        switch (u_pressure_unit) {
            case 1:
                result = FormatUtils.formatN1(result);
                break;
            case 2:
                result = FormatUtils.formatN0(result * 6.895F);
                break;
            case 0:
            // Any code other than 1 or 2 falls through to the same conversion as 0.
            default:
                result = FormatUtils.formatN1(result / 14.5F);
                break;
        }

        return result;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        ART_ID = getInt(jsonObject, "ART_ID", ART_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        R_ID = getLong(jsonObject, "R_ID", R_ID);
        ART_TIRE_TYPE = getInt(jsonObject, "ART_TIRE_TYPE", ART_TIRE_TYPE);
        ART_PRESSURE = getFloat(jsonObject, "ART_PRESSURE", ART_PRESSURE);
        ART_TEMP = getInt(jsonObject, "ART_TEMP", ART_TEMP);
        ART_TIME = getTime(jsonObject, "ART_TIME");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("ART_ID", ART_ID);
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("R_ID", R_ID);
            jsonObject.put("ART_TIRE_TYPE", ART_TIRE_TYPE);
            jsonObject.put("ART_PRESSURE", ART_PRESSURE);
            jsonObject.put("ART_TEMP", ART_TEMP);
            putTime(jsonObject, "ART_TIME", ART_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getART_ID() {
        return ART_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public long getR_ID() {
        return R_ID;
    }

    public int getART_TIRE_TYPE() {
        return ART_TIRE_TYPE;
    }

    public float getART_PRESSURE() {
        return ART_PRESSURE;
    }

    public int getART_TEMP() {
        return ART_TEMP;
    }

    public Date getART_TIME() {
        return ART_TIME;
    }
}
