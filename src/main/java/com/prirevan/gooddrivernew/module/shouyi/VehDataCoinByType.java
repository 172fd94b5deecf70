/*
 * Holds one green-coin record with its time, source organization and coin amount, and converts it
 * to and from a JSONObject through the BaseJson fromJson and toJson hooks, using the same three
 * keys in both directions.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VehDataCoinByType extends BaseJson {

	/**
	 * 时间 
	 */
	private Date HCG_ADD_TIME;
	
	/**
	 * 绿币来源
	 */
	private String HCG_3TH_ORGANIZATION;
	
	/**
	 * 绿币
	 */
	private int HCG_COIN;

	@Override
	protected void fromJson(JSONObject jsonObject) {
		// The time is read with the two-argument getTime, while the String and int reads pass the
		// field's current value as the third argument.
		this.HCG_ADD_TIME = this.getTime(jsonObject, "HCG_ADD_TIME");
		this.HCG_3TH_ORGANIZATION = this.getString(jsonObject, "HCG_3TH_ORGANIZATION", this.HCG_3TH_ORGANIZATION);
		this.HCG_COIN = this.getInt(jsonObject, "HCG_COIN", this.HCG_COIN);
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		// A JSONException from any step skips the steps after it and is only printed. A null
		// HCG_3TH_ORGANIZATION is not an error, but it leaves that key out of the object.
		try {
            jsonObject.put("HCG_3TH_ORGANIZATION", HCG_3TH_ORGANIZATION);
            this.putTime(jsonObject, "HCG_ADD_TIME", this.HCG_ADD_TIME);
			jsonObject.put("HCG_COIN", this.HCG_COIN);


        } catch (JSONException e) {

            e.printStackTrace();
        }
	}

	public Date getHCG_ADD_TIME() {
		return HCG_ADD_TIME;
	}

	public void setHCG_ADD_TIME(Date hCG_ADD_TIME) {
		HCG_ADD_TIME = hCG_ADD_TIME;
	}

	public String getHCG_3TH_ORGANIZATION() {
		return HCG_3TH_ORGANIZATION;
	}

	public void setHCG_3TH_ORGANIZATION(String hCG_3TH_ORGANIZATION) {
		HCG_3TH_ORGANIZATION = hCG_3TH_ORGANIZATION;
	}

	public int getHCG_COIN() {
		return HCG_COIN;
	}

	public void setHCG_COIN(int hCG_COIN) {
		HCG_COIN = hCG_COIN;
	}
}
