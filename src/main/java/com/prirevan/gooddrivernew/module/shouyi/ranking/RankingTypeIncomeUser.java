/*
 * Holds U_ID, UV_ID, RANK and the float UAI_INCOME_SUM that RankingTypeInCome stores as USER_RANK.
 * It mirrors RankingTypeAsseUser, with a float total in place of the int one.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingTypeIncomeUser extends BaseJson {

    private int U_ID;
    private int UV_ID;
    private float UAI_INCOME_SUM;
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

    public float getUAI_INCOME_SUM() {
        return UAI_INCOME_SUM;
    }

    public void setUAI_INCOME_SUM(float UAIINCOMESUM) {
        this.UAI_INCOME_SUM = UAIINCOMESUM;
    }

    public int getRANK() {
        return RANK;
    }

    public void setRANK(int RANK) {
        this.RANK = RANK;
    }


    /**
     * Ints come from getInt and the total from getFloat, each given the current field value as the
     * third argument. The keys match those that toJson writes.
     */
    @Override
    protected void fromJson(JSONObject json) {
        U_ID=getInt(json,"U_ID",U_ID);
        UV_ID=getInt(json,"UV_ID",UV_ID);
        UAI_INCOME_SUM=getFloat(json,"UAI_INCOME_SUM",UAI_INCOME_SUM);
        RANK=getInt(json,"RANK",RANK);
    }

    @Override
    protected void toJson(JSONObject json) {
        // The float total is written through the double overload of put. A JSONException is
        // printed, and the remaining puts are skipped.
        try {
            json.put("U_ID",U_ID);
            json.put("UV_ID",UV_ID);
            json.put("UAI_INCOME_SUM",UAI_INCOME_SUM);
            json.put("RANK",RANK);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
