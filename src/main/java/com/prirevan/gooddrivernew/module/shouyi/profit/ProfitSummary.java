/*
 * Combines one member's USER_ASSET_INCOME_ record with a list of COIN_GRANT entries. Both are read
 * from the keys USER_ASSET_INCOME and COIN_GRANTs and written back under the same keys.
 */
package com.prirevan.gooddrivernew.module.shouyi.profit;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitSummary extends BaseJson {
	
	/**
	 * 个人收益相关信息
	 */
	private USER_ASSET_INCOME_ USER_ASSET_INCOME;
	
	/**
	 * 绿币发放信息
	 */
	private List<COIN_GRANT> COIN_GRANTs = null; 

	@Override
	protected void fromJson(JSONObject jsonObject) {
		
		// The nested record is parsed first, so it is set even when the COIN_GRANTs read below
		// throws.
		USER_ASSET_INCOME = USER_ASSET_INCOME_.parseObject(getJSONObject(jsonObject, "USER_ASSET_INCOME"), USER_ASSET_INCOME_.class);
		
		try {
			// getJSONArray throws when the key is missing or is not an array. The catch then
			// leaves COIN_GRANTs as it was, which is null on a new object.
			this.COIN_GRANTs = BaseJson.parseList(jsonObject.getJSONArray("COIN_GRANTs"), COIN_GRANT.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		try {
			// The nested record is written only when present, whereas COIN_GRANTs is passed to
			// toJsonArray even when it is null.
			if(USER_ASSET_INCOME != null){
				jsonObject.put("USER_ASSET_INCOME", USER_ASSET_INCOME.toJsonObject());
			}
			jsonObject.put("COIN_GRANTs", BaseJson.toJsonArray(COIN_GRANTs));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public USER_ASSET_INCOME_ getUSER_ASSET_INCOME() {
		return USER_ASSET_INCOME;
	}

	public void setUSER_ASSET_INCOME(USER_ASSET_INCOME_ uSER_ASSET_INCOME) {
		USER_ASSET_INCOME = uSER_ASSET_INCOME;
	}

	public List<COIN_GRANT> getCOIN_GRANTs() {
		return COIN_GRANTs;
	}

	public void setCOIN_GRANTs(List<COIN_GRANT> cOIN_GRANTs) {
		COIN_GRANTs = cOIN_GRANTs;
	}

}
