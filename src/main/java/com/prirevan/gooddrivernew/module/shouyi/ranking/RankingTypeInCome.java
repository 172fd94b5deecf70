/*
 * Models the income ranking response with the same shape as the asset one: a USER_RANK record of
 * type RankingTypeIncomeUser and a RANKs list of RankingTypeInComeItem. Both are parsed through
 * BaseJson's parseObject and parseList and written back with toJsonObject and toJsonArray.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingTypeInCome extends BaseJson {

    private RankingTypeIncomeUser USER_RANK;

    public List<RankingTypeInComeItem> getRANKs() {
        return RANKs;
    }

    public void setRANKs(List<RankingTypeInComeItem> RANKs) {
        this.RANKs = RANKs;
    }

    private List<RankingTypeInComeItem> RANKs;

    @Override
    protected void fromJson(JSONObject json) {
        // Parsed outside the try, so it survives when getJSONArray throws for an absent RANKs key;
        // RANKs then keeps its earlier value.
        USER_RANK = parseObject(getJSONObject(json, "USER_RANK"), RankingTypeIncomeUser.class);
        try {
            RANKs = parseList(json.getJSONArray("RANKs"), RankingTypeInComeItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            // Skips USER_RANK when it is null but always writes RANKs.
            if (null != USER_RANK)
                json.put("USER_RANK", USER_RANK.toJsonObject());
            json.put("RANKs", toJsonArray(RANKs));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RankingTypeIncomeUser getUSER_RANK() {
        return USER_RANK;
    }

    public void setUSER_RANK(RankingTypeIncomeUser USER_RANK) {
        this.USER_RANK = USER_RANK;
    }


}
