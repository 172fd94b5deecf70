/*
 * Holds the four integers U_ID, UV_ID, UAI_ASSET_SUM and RANK that RankingTypeAsse stores as
 * USER_RANK; unlike RankingTypeAsseItem, it carries no names or images.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingTypeAsseUser extends BaseJson {

    private int U_ID;
    private int UV_ID;
    private int UAI_ASSET_SUM;
    private int RANK;

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int UID) {
        this.U_ID = UID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UVID) {
        this.UV_ID = UVID;
    }

    public int getUAI_ASSET_SUM() {
        return UAI_ASSET_SUM;
    }

    public void setUAI_ASSET_SUM(int UAIASSETSUM) {
        this.UAI_ASSET_SUM = UAIASSETSUM;
    }

    public int getRANK() {
        return RANK;
    }

    public void setRANK(int RANK) {
        this.RANK = RANK;
    }


    /**
     * Each value is read with getInt, passing the current field value (0 on a new object) as the
     * third argument. The keys match the names toJson writes, so the two round trip.
     */
    @Override
    protected void fromJson(JSONObject json) {
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        UAI_ASSET_SUM = getInt(json, "UAI_ASSET_SUM", UAI_ASSET_SUM);
        RANK = getInt(json, "RANK", RANK);
    }

    @Override
    protected void toJson(JSONObject json) {
        // Any JSONException is printed, and the rest of the puts are skipped.
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("UAI_ASSET_SUM", UAI_ASSET_SUM);
            json.put("RANK", RANK);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
