/*
 * Describes where a user's vehicle was refuelled: province, address, station name and a Baidu
 * coordinate, keyed by user and vehicle id. The coordinate is stored in JSON as one string,
 * written with toLatLng and read back through BaiduLatLng.fromLatLng, while the other fields map
 * directly by name. Address, station and coordinate can only be set, and the province is read back
 * only in shortened form.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.BaiduLatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油的地址
 */
public class UserOilCostLocation extends BaseJson {
    private int U_ID;
    private int UV_ID;
    private String province;
    private String address;
    private String gasStation;
    private BaiduLatLng latLng;

    @Override
    protected void fromJson(JSONObject json) {
        // The ids pass their current values as the defaults.
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        province = getString(json, "province");
        address = getString(json, "address");
        gasStation = getString(json, "gasStation");
        // Whatever getString returns for "latLng", including the case of an absent key, is handed
        // straight to fromLatLng.
        latLng = BaiduLatLng.fromLatLng(getString(json, "latLng"));
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("province", province);
            json.put("address", address);
            json.put("gasStation", gasStation);
            // The coordinate key is written only when latLng is non-null. Null strings are dropped
            // by org.json put, while the ids are always written.
            if (latLng != null) {json.put("latLng", latLng.toLatLng());}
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

    /**
     * Removes every "省" character, so "广东省" becomes "广东". A null province returns null instead of
     * throwing.
     */
    public String getShortProvince() {
        return province == null ? null : province.replace("省", "");
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGasStation(String gasStation) {
        this.gasStation = gasStation;
    }


    public void setLatLng(BaiduLatLng latLng) {
        this.latLng = latLng;
    }

}
