/*
 * One value-to-name state belonging to a command code, copied to and from JSON through the
 * BaseJson hooks. DICT_COMMAND_CODE holds a list of these and matches DCCS_VALUE against raw state
 * numbers.
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public final class DICT_COMMAND_CODE_STATE extends BaseJson
{
    private String DCC_CODE;  // 命令代码
    /**
     * -1 means unset: toJson leaves it out, and a missing key keeps -1.
     */
    private int DCCS_VALUE = -1;
    private String DCCS_NAME; // 名称

    @Override
    protected void fromJson(JSONObject jsonObject) {
        try {
            DCC_CODE = filterNull(jsonObject, "DCC_CODE");
        } catch (JSONException e) {}

        try {
            DCCS_VALUE = jsonObject.getInt("DCCS_VALUE");
        } catch (JSONException e) {}

        try {
            DCCS_NAME = filterNull(jsonObject, "DCCS_NAME");
        } catch (JSONException e) {}
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            if(DCC_CODE != null)
                jsonObject.put("DCC_CODE", DCC_CODE);

            if(DCCS_VALUE != -1)
                jsonObject.put("DCCS_VALUE", DCCS_VALUE);

            if(DCCS_NAME != null)
                jsonObject.put("DCCS_NAME", DCCS_NAME);
        } catch (JSONException e) {
        }
    }

    public String getDCC_CODE() {
        return DCC_CODE;
    }

    public void setDCC_CODE(String DCC_CODE) {
        this.DCC_CODE = DCC_CODE;
    }

    public int getDCCS_VALUE() {
        return DCCS_VALUE;
    }

    public void setDCCS_VALUE(int DCCS_VALUE) {
        this.DCCS_VALUE = DCCS_VALUE;
    }

    public String getDCCS_NAME() {
        return DCCS_NAME;
    }

    public void setDCCS_NAME(String DCCS_NAME) {
        this.DCCS_NAME = DCCS_NAME;
    }
}
