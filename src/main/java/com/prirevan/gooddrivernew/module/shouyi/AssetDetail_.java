/*
 * Groups a parsed response into five lists of records, one list per fixed JSON key, and converts
 * it both ways. fromJson turns each array into a typed list through the base class's parseList,
 * and toJson writes each list back under the same key through toJsonArray. isProductBindComplete
 * derives a single flag from the CAPITAL list alone.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetDetail_ extends BaseJson {

    private List<AssetDetail_IDENTITY> IDENTITY;
    private List<AssetDetail_CAPITAL> CAPITAL;
    private List<AssetDetail_SAFETY> SAFETY;
    private List<AssetDetail_CARDATA> CARDATA;
    private List<AssetDetail_PREFERENCE> PREFERENCE;

    @Override
    protected void fromJson(JSONObject jo) {
        try {
            // All five reads share this one try block, so a missing or non-array key throws at
            // that line. Lists assigned before it keep their new values, the rest keep whatever
            // they held, and the error is only printed.
            IDENTITY = parseList(jo.getJSONArray("IDENTITY"), AssetDetail_IDENTITY.class);
            CAPITAL = parseList(jo.getJSONArray("CAPITAL"), AssetDetail_CAPITAL.class);
            SAFETY = parseList(jo.getJSONArray("SAFETY"), AssetDetail_SAFETY.class);
            CARDATA = parseList(jo.getJSONArray("CARDATA"), AssetDetail_CARDATA.class);
            PREFERENCE = parseList(jo.getJSONArray("PREFERENCE"), AssetDetail_PREFERENCE.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void toJson(JSONObject jo) {
        try {
            // The writes also share one try, so a failing put leaves the keys after it unwritten.
            jo.put("IDENTITY", toJsonArray(IDENTITY));
            jo.put("CAPITAL", toJsonArray(CAPITAL));
            jo.put("SAFETY", toJsonArray(SAFETY));
            jo.put("CARDATA", toJsonArray(CARDATA));
            jo.put("PREFERENCE", toJsonArray(PREFERENCE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AssetDetail_IDENTITY> getIDENTITY() {
        return IDENTITY;
    }

    public void setIDENTITY(List<AssetDetail_IDENTITY> iDENTITY) {
        this.IDENTITY = iDENTITY;
    }

    public List<AssetDetail_CAPITAL> getCAPITAL() {
        return CAPITAL;
    }

    public void setCAPITAL(List<AssetDetail_CAPITAL> cAPITAL) {
        this.CAPITAL = cAPITAL;
    }

    public List<AssetDetail_SAFETY> getSAFETY() {
        return SAFETY;
    }

    public void setSAFETY(List<AssetDetail_SAFETY> sAFETY) {
        this.SAFETY = sAFETY;
    }

    public List<AssetDetail_CARDATA> getCARDATA() {
        return CARDATA;
    }

    public void setCARDATA(List<AssetDetail_CARDATA> cARDATA) {
        this.CARDATA = cARDATA;
    }

    public List<AssetDetail_PREFERENCE> getPREFERENCE() {
        return PREFERENCE;
    }

    public void setPREFERENCE(List<AssetDetail_PREFERENCE> pREFERENCE) {
        this.PREFERENCE = pREFERENCE;
    }

    /**
     * Returns true as soon as any CAPITAL record has an action id from 21 to 28 inclusive. For
     * example, ids 5 and 23 give true at 23, while ids 20 and 29 alone give false. A null or empty
     * list gives false.
     */
    public boolean isProductBindComplete ( ) {
        if (CAPITAL != null){
            for (AssetDetail_CAPITAL capital : CAPITAL) {
                if (capital.getHUA_ACTION_ID( )>=21&&capital.getHUA_ACTION_ID( )<=28)
                    return true;
            }
        }

        return false;
    }
}
