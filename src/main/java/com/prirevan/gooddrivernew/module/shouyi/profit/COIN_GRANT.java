/*
 * Holds one coin-grant entry made of a type code, a read count and a coin amount, read from and
 * written to a JSONObject under TYPE, READ_COUNT and HCG_COIN. ProfitSummary parses a list of
 * these.
 */
package com.prirevan.gooddrivernew.module.shouyi.profit;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class COIN_GRANT extends BaseJson{
	
	/**
	 * 类别
	 */
	private int TYPE;
	
	/**
	 * 阅读次数
	 */
	private int READ_COUNT;
	
	/**
	 * 绿币
	 */
	private int HCG_COIN;

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}

	public int getREAD_COUNT() {
		return READ_COUNT;
	}

	public void setREAD_COUNT(int rEAD_COUNT) {
		READ_COUNT = rEAD_COUNT;
	}

	public int getHCG_COIN() {
		return HCG_COIN;
	}

	public void setHCG_COIN(int hCG_COIN) {
		HCG_COIN = hCG_COIN;
	}

	@Override
	protected void fromJson(JSONObject jsonObject) {
		// Each read passes the field's current value as the third argument, so calling fromJson on
		// an already filled object hands its existing numbers to getInt.
		this.TYPE = this.getInt(jsonObject, "TYPE", TYPE);
		this.READ_COUNT = this.getInt(jsonObject, "READ_COUNT", READ_COUNT);
		this.HCG_COIN = this.getInt(jsonObject, "HCG_COIN", HCG_COIN);
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
        // All three values are ints, so put has no non-finite numbers to reject here, and the
        // catch only prints the stack trace.
        try {
            jsonObject.put("TYPE", TYPE);
            jsonObject.put("READ_COUNT", READ_COUNT);
            jsonObject.put("HCG_COIN", HCG_COIN);

        } catch (JSONException e) {

            e.printStackTrace();
        }
	}

}
