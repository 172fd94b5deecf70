/*
 * Models a ranking response made of one USER_RANK record of type RankingTypeAsseUser and a RANKs
 * list of RankingTypeAsseItem. Both are built through BaseJson's parseObject and parseList and
 * written back with toJsonObject and toJsonArray.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingTypeAsse extends BaseJson {

    private RankingTypeAsseUser USER_RANK;

    public List<RankingTypeAsseItem> getRANKs() {
        return RANKs;
    }

    public void setRANKs(List<RankingTypeAsseItem> RANKs) {
        this.RANKs = RANKs;
    }

    private List<RankingTypeAsseItem> RANKs;

    @Override
    protected void fromJson(JSONObject json) {
        // USER_RANK is set before the try, so it is still filled when a missing RANKs array makes
        // getJSONArray throw; in that case RANKs keeps its earlier value.
        USER_RANK = parseObject(getJSONObject(json, "USER_RANK"), RankingTypeAsseUser.class);
        try {
            RANKs = parseList(json.getJSONArray("RANKs"), RankingTypeAsseItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            // USER_RANK is written only when present, while RANKs is always handed to toJsonArray.
            if (null != USER_RANK)
                json.put("USER_RANK", USER_RANK.toJsonObject());
            json.put("RANKs", toJsonArray(RANKs));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RankingTypeAsseUser getUSER_RANK() {
        return USER_RANK;
    }

    public void setUSER_RANK(RankingTypeAsseUser USER_RANK) {
        this.USER_RANK = USER_RANK;
    }


}
