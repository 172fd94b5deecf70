/*
 * Holds the fuel-related settings for one user–vehicle link: fuel type, last fill price, whether a
 * fill was recorded, and flags for the fuel-light reminder, Wi-Fi and mobile-data sync, and price
 * and record reminders. _fromJson and _toJson map the fields to the short keys "T", "P", "F",
 * "WL", "SW", "SN", "PW" and "RW". setData and equals work on all eight fields. fillUploadData
 * puts this object on a UVS for upload.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_OIL extends BaseUVSData {
    /**
     * -1 means no fuel type is set. getGasType then returns null, and it is the default used when
     * writing "T".
     */
    private int gasType = -1;// 油料种类
    private float price = 0f;// 加油时价格
    private boolean fill = false;// 是否已填写加油
    private boolean warnLight = false;// 是否开启加油灯提醒
    private boolean syncWifi = true;// 是否启动wifi同步
    private boolean syncNet = false;// 是否启动流量更新加油站
    private boolean priceWarn = true;// 是否开启油价调整提醒
    private boolean recordWarn = true;// 是否开启记录加油提醒

    /**
     * Copies all eight fields by value. A null argument changes nothing. Returns this.
     */
    public UVS_OIL setData(UVS_OIL oil) {
        if (oil != null) {
            gasType = oil.gasType;
            price = oil.price;
            fill = oil.fill;
            warnLight = oil.warnLight;
            syncWifi = oil.syncWifi;
            syncNet = oil.syncNet;
            priceWarn = oil.priceWarn;
            recordWarn = oil.recordWarn;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UVS_OIL) {
            UVS_OIL oil = (UVS_OIL) o;
            // price is compared with exact float ==, so values that differ only by rounding are
            // not equal.
            return oil.gasType == gasType && oil.price == price && oil.fill == fill && oil.warnLight == warnLight && oil.syncWifi == syncWifi && oil.syncNet == syncNet && oil.priceWarn == priceWarn && oil.recordWarn == recordWarn;
        } else return false;
    }

    public int getGasTypeInt() {
        return gasType;
    }

    public String getGasType() {
        // Example: 92 gives "92", and -1 gives null.
        return gasType == -1 ? null : String.valueOf(gasType);
    }

    /**
     * A null or unparsable string stores -1. Example: "92" stores 92, and "abc" stores -1.
     */
    public void setGasType(String gasType) {
        int type = -1;
        if (gasType != null) {
            try {
                type = Integer.parseInt(gasType);
            } catch (Exception e) {
            }
        }
        this.gasType = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public boolean isWarnLight() {
        return warnLight;
    }

    public void setWarnLight(boolean warnLight) {
        this.warnLight = warnLight;
    }

    public boolean isSyncWifi() {
        return syncWifi;
    }

    public void setSyncWifi(boolean syncWifi) {
        this.syncWifi = syncWifi;
    }

    public boolean isSyncNet() {
        return syncNet;
    }

    public void setSyncNet(boolean syncNet) {
        this.syncNet = syncNet;
    }

    public boolean isPriceWarn() {
        return priceWarn;
    }

    public void setPriceWarn(boolean priceWarn) {
        this.priceWarn = priceWarn;
    }

    public boolean isRecordWarn() {
        return recordWarn;
    }

    public void setRecordWarn(boolean recordWarn) {
        this.recordWarn = recordWarn;
    }

    @Override
    protected void _fromJson(JSONObject jsonData) {
        // Each field falls back to its current value when its key is missing.
        super._fromJson(jsonData);
        gasType = getInt(jsonData, "T", gasType);
        price = getFloat(jsonData, "P", price);
        fill = getState(jsonData, "F", fill);
        warnLight = getState(jsonData, "WL", warnLight);
        syncWifi = getState(jsonData, "SW", syncWifi);
        syncNet = getState(jsonData, "SN", syncNet);
        priceWarn = getState(jsonData, "PW", priceWarn);
        recordWarn = getState(jsonData, "RW", recordWarn);
    }

    @Override
    protected void _toJson(JSONObject jsonData) {
        // The defaults passed here match the field initializers (-1, 0f, false, false, true,
        // false, true, true).
        super._toJson(jsonData);
        try {
            BaseUVS.putInt(jsonData, "T", gasType, -1);
            put(jsonData, "P", price, 0f);
            putState(jsonData, "F", fill, false);
            putState(jsonData, "WL", warnLight, false);
            putState(jsonData, "SW", syncWifi, true);
            putState(jsonData, "SN", syncNet, false);
            putState(jsonData, "PW", priceWarn, true);
            putState(jsonData, "RW", recordWarn, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null input gives null. Otherwise the result is whatever commonJson.getUvsOil returns.
     */
    static UVS_OIL fromUserSetting(US_COMMON_JSON commonJson) {
        if (commonJson == null) {
            return null;
        }
        return commonJson.getUvsOil();
    }

    public static UVS_OIL getUvsOil(Context context, USER_VEHICLE uv) {
        // A null link or UV_ID 0 gives null. Otherwise the oil settings come from the UVS that
        // UVS.getUvs returns.
        return uv == null || uv.getUV_ID() == 0 ? null : UVS.getUvs(context, uv).getUvsOil();
    }

    @Override
    protected void fillUploadData(UVS uvs) {
        // Runs the base class's upload filling first, then registers these oil settings on the
        // UVS.
        super.fillUploadData(uvs);
        uvs.setUvsOil(this);
    }
}
