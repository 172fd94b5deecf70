/*
 * Records, for one vehicle, when the warning for each of the four tires (indexes 0 to 3) was
 * dismissed, and answers whether that dismissal still applies. setIgnored stamps the current time
 * on one tire, and isIgnored tests that time against a one-week window. toJson and fromJson store
 * the vehicle ID and the four times under the keys UV_ID and T0 to T3.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleTireIgnore extends BaseJson {
    // 车辆ID、每个轮胎（0-3）被忽略提醒的时间

    /**
     * 车辆ID
     */
    private int UV_ID;

    public int getVehicleId() {
        return UV_ID;
    }

    public VehicleTireIgnore setVehicleId(int vehicleId) {
        UV_ID = vehicleId;
        return this;
    }

    private Date time0 = null;
    private Date time1 = null;
    private Date time2 = null;
    private Date time3 = null;
    /**
     * Captured once when the object is built, so every isIgnored call measures against creation
     * time, not call time.
     */
    private final long current = System.currentTimeMillis();

    public void setIgnored(int index) {
        // An index outside 0 to 3 has no effect.
        switch (index) {
            case 3:
                time3 = new Date();
                break;
            case 2:
                time2 = new Date();
                break;
            case 1:
                time1 = new Date();
                break;
            case 0:
                time0 = new Date();
                break;
        }
    }

    public boolean isIgnored(int index) {
        // An index outside 0 to 3 always counts as not ignored.
        switch (index) {
            case 3:
                return isIgnored(time3);
            case 2:
                return isIgnored(time2);
            case 1:
                return isIgnored(time1);
            case 0:
                return isIgnored(time0);
            default:
                return false;
        }
    }

    // 忽略在一周内有效
    private boolean isIgnored(Date time) {
        // An unset time means not ignored. The window is 7 days = 604,800,000 ms on either side of
        // current, because Math.abs also accepts a time later than creation.
        if (time == null) return false;
        return Math.abs(current - time.getTime()) <= 7L * 24L * 60L * 60L * 1000L;
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("UV_ID", UV_ID);
            putTime(json, "T0", time0);
            putTime(json, "T1", time1);
            putTime(json, "T2", time2);
            putTime(json, "T3", time3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fromJson(JSONObject json) {
        // A missing UV_ID becomes 0 rather than keeping the current ID. The times are parsed with
        // the millisecond pattern.
        UV_ID = getInt(json, "UV_ID", 0);
        time0 = getTime(json, "T0", "yyyy-MM-dd HH:mm:ss.SSS");
        time1 = getTime(json, "T1", "yyyy-MM-dd HH:mm:ss.SSS");
        time2 = getTime(json, "T2", "yyyy-MM-dd HH:mm:ss.SSS");
        time3 = getTime(json, "T3", "yyyy-MM-dd HH:mm:ss.SSS");
    }
}
