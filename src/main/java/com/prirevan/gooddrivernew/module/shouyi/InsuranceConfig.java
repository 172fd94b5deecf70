/*
 * Holds the insurance header picture settings, namely a type, an open flag and an image URL, and
 * maps them to and from org.json objects through BaseJson's fromJson/toJson hooks.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险头部数据
 */
public class InsuranceConfig extends BaseJson {
    public static final int TYPE_TAIPING = 1;
    public static final int TYPE_ZHONGCHENG = 2;

    /**
     * PIC_TYPE : 1
     * PIC_OPEN : true
     */

    private int PIC_TYPE;
    private boolean PIC_OPEN;
    private String PIC_URL;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // PIC_TYPE and PIC_OPEN pass their current values as the third argument, while PIC_URL
        // uses the two-argument getString with none.
        PIC_TYPE = getInt(jsonObject,"PIC_TYPE",PIC_TYPE);
        PIC_OPEN = getBoolean(jsonObject,"PIC_OPEN",PIC_OPEN);
        PIC_URL = getString(jsonObject,"PIC_URL");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {

        // Each of the three puts is attempted in turn. A null PIC_URL makes put remove that key,
        // and a JSONException is printed and skips any later puts.
        try {
            jsonObject.put("PIC_TYPE",PIC_TYPE);
            jsonObject.put("PIC_OPEN",PIC_OPEN);
            jsonObject.put("PIC_URL",PIC_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPIC_TYPE() {
        return PIC_TYPE;
    }

    public void setPIC_TYPE(int PIC_TYPE) {
        this.PIC_TYPE = PIC_TYPE;
    }

    public boolean isPIC_OPEN() {
        return PIC_OPEN;
    }

    public void setPIC_OPEN(boolean PIC_OPEN) {
        this.PIC_OPEN = PIC_OPEN;
    }

    public String getPIC_URL() {
        return PIC_URL;
    }

    public void setPIC_URL(String PIC_URL) {
        this.PIC_URL = PIC_URL;
    }
}
