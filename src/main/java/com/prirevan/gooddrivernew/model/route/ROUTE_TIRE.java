/*
 * Carries one tire's reading within a route: tire position, battery state, new-position flag,
 * pressure, temperature and time. It also carries three local status flags (power off, data
 * timeout and leak). fromJson and toJson move all of these through a JSONObject. The flags are
 * written as 1 or 0 under their own keys, so an object serialized and read back keeps them. Plain
 * getters and setters expose every field.
 */
package com.prirevan.gooddrivernew.model.route;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ROUTE_TIRE extends BaseJson {

    private int RT_TYPE = -1; //胎位类型(0..3),-1为未知胎位
    private int RT_BATTERY = 1; //电池状态,1.高电量,0.低电量
    private int RT_UPDATED = 0; //是否是新胎位的标识，是为1，不是为0，
    private float RT_PRESSURE = 0; //气压
    private int RT_TEMP = 0; //温度
    private Date RT_TIME = null; //时间
    //非服务端数据

    /**
     * 是否断电标记
     */
    private boolean isPowerOff = false;

    /**
     * 数据是否超时标记
     */
    private boolean isDataTimeOut = false;
    /**
     * 是否漏气
     */
    private boolean isPressureLeak = false;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        RT_TYPE = getInt(jsonObject, "RT_TYPE", RT_TYPE);
        RT_BATTERY = getInt(jsonObject, "RT_BATTERY", RT_BATTERY);
        RT_UPDATED = getInt(jsonObject, "RT_UPDATED", RT_UPDATED);
        RT_PRESSURE = getFloat(jsonObject, "RT_PRESSURE", RT_PRESSURE);
        RT_TEMP = getInt(jsonObject, "RT_TEMP", RT_TEMP);
        RT_TIME = getTime(jsonObject, "RT_TIME");

        // A flag is true only when the stored value is exactly 1. A missing key, 0, or any other
        // number reads as false.
        isPowerOff = (getInt(jsonObject, "powerOff", 0) == 1);
        isDataTimeOut = (getInt(jsonObject, "dataTimeOut", 0) == 1);
        isPressureLeak = (getInt(jsonObject, "pressureLeak", 0) == 1);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("RT_TYPE", RT_TYPE);
            jsonObject.put("RT_BATTERY", RT_BATTERY);
            jsonObject.put("RT_UPDATED", RT_UPDATED);
            jsonObject.put("RT_PRESSURE", RT_PRESSURE);
            jsonObject.put("RT_TEMP", RT_TEMP);
            putTime(jsonObject, "RT_TIME", RT_TIME);

            // The booleans are written as 1 or 0 rather than as JSON booleans, matching the
            // integer check in fromJson.
            jsonObject.put("powerOff", isPowerOff ? 1 : 0);
            jsonObject.put("dataTimeOut", isDataTimeOut ? 1 : 0);
            jsonObject.put("pressureLeak", isPressureLeak ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getRT_TYPE() {
        return RT_TYPE;
    }

    /**
     * The value is stored as given, with no check against the 0..3 or -1 convention.
     */
    public void setRT_TYPE(int rT_TYPE) {
        RT_TYPE = rT_TYPE;
    }

    public int getRT_BATTERY() {
        return RT_BATTERY;
    }

    public void setRT_BATTERY(int rT_BATTERY) {
        RT_BATTERY = rT_BATTERY;
    }

    public int getRT_UPDATED() {
        return RT_UPDATED;
    }

    public void setRT_UPDATED(int rT_UPDATED) {
        RT_UPDATED = rT_UPDATED;
    }

    public float getRT_PRESSURE() {
        return RT_PRESSURE;
    }

    public void setRT_PRESSURE(float rT_PRESSURE) {
        RT_PRESSURE = rT_PRESSURE;
    }

    public int getRT_TEMP() {
        return RT_TEMP;
    }

    public void setRT_TEMP(int rT_TEMP) {
        RT_TEMP = rT_TEMP;
    }

    public Date getRT_TIME() {
        return RT_TIME;
    }

    public void setRT_TIME(Date rT_TIME) {
        RT_TIME = rT_TIME;
    }

    public boolean isPowerOff() {
        return isPowerOff;
    }

    public void setPowerOff(boolean powerOff) {
        isPowerOff = powerOff;
    }

    public boolean isDataTimeOut() {
        return isDataTimeOut;
    }

    public void setDataTimeOut(boolean dataTimeOut) {
        isDataTimeOut = dataTimeOut;
    }

    public boolean isPressureLeak() {
        return isPressureLeak;
    }

    public void setPressureLeak(boolean pressureLeak) {
        isPressureLeak = pressureLeak;
    }
}
