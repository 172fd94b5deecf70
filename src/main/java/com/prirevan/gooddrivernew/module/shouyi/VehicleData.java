/*
 * Carries a channel name, a browse count and a vehicle-data coin amount, and maps them to the keys
 * chanel, browseCount and U_Coin in both fromJson and toJson.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆数据实体类
 */
public class VehicleData extends BaseJson {

    private String chanel;      // 渠道

    private int browseCount;   // 浏览次数

    private int U_Coin;     // 车辆数据绿币

    public String getChanel() {
        return chanel;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getU_Coin() {
        return U_Coin;
    }

    public void setU_Coin(int u_Coin) {
        U_Coin = u_Coin;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {

        // chanel is read with the two-argument getString and no current value, while the two int
        // reads pass their current values as the third argument.
        chanel = getString(jsonObject, "chanel");
        browseCount = getInt(jsonObject, "browseCount",browseCount);
        U_Coin = getInt(jsonObject, "U_Coin", U_Coin);

    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A JSONException stops the remaining puts and is only printed. A null chanel writes
        // nothing for that key, because org.json removes a key that is put with null.
        try {
            jsonObject.put("chanel", chanel);
            jsonObject.put("browseCount", browseCount);
            jsonObject.put("U_Coin", U_Coin);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
