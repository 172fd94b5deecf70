/*
 * Wraps a user id and a list of AddStat entries for JSON transfer through BaseJson. Each array
 * element goes to parseList with AddStat.class, and the list goes back out through toJsonArray.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStats extends BaseJson {

    private int U_ID;
    private List<AddStat> STATs;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        // getJSONArray throws JSONException when "STATs" is missing or not an array. The catch
        // only prints it, so U_ID is already read and STATs keeps its previous value, which is
        // null on a new object.
        try {
            STATs = parseList(jsonObject.getJSONArray("STATs"), AddStat.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("U_ID", U_ID);
            json.put("STATs", toJsonArray(STATs));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int value) {
        this.U_ID = value;
    }

    public List<AddStat> getSTATs() {
        return STATs;
    }

    public void setSTATs(List<AddStat> value) {
        this.STATs = value;
    }

}
