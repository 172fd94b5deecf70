/*
 * Holds one coin award for a user (ID, nickname, amount and time) and converts it to and from a
 * JSONObject. fromJson and toJson use the same four keys, with the time going through getTime and
 * putTime.
 */
package com.prirevan.gooddrivernew.module.shouyi.profit;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinBroascast extends BaseJson {
	
	/**
	 * 用户ID
	 */
	private int U_ID;
	
	/**
	 * 用户昵称
	 */
	private String U_NICKNAME;
	
	/**
	 * 绿币
	 */
	private int HCG_COIN;
	
	/**
	 * 获得时间
	 */
	private Date HCG_ADD_TIME;
	
	@Override
	protected void fromJson(JSONObject jsonObject) {
		// U_ID, U_NICKNAME and HCG_COIN pass their current values to the getters as the third
		// argument, while HCG_ADD_TIME is taken from getTime alone.
		this.U_ID = this.getInt(jsonObject, "U_ID", this.U_ID);
		this.U_NICKNAME = this.getString(jsonObject, "U_NICKNAME", this.U_NICKNAME);
		this.HCG_COIN = this.getInt(jsonObject, "HCG_COIN", this.HCG_COIN);
		this.HCG_ADD_TIME = this.getTime(jsonObject, "HCG_ADD_TIME");
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		// The time is written last, so a JSONException from an earlier put skips it. A null
		// U_NICKNAME removes that key instead of storing null.
		try {
            jsonObject.put("U_ID", this.U_ID);
            jsonObject.put("U_NICKNAME", this.U_NICKNAME);
            jsonObject.put("HCG_COIN", this.HCG_COIN);
            this.putTime(jsonObject, "HCG_ADD_TIME", this.HCG_ADD_TIME);

        } catch (JSONException e) {

            // Failures are only printed, and toJson returns normally with whatever keys were
            // already written.
            e.printStackTrace();
        }
		
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public String getU_NICKNAME() {
		return U_NICKNAME;
	}

	public void setU_NICKNAME(String u_NICKNAME) {
		U_NICKNAME = u_NICKNAME;
	}

	public int getHCG_COIN() {
		return HCG_COIN;
	}

	public void setHCG_COIN(int hCG_COIN) {
		HCG_COIN = hCG_COIN;
	}

	public Date getHCG_ADD_TIME() {
		return HCG_ADD_TIME;
	}

	public void setHCG_ADD_TIME(Date hCG_ADD_TIME) {
		HCG_ADD_TIME = hCG_ADD_TIME;
	}
	
	

}
