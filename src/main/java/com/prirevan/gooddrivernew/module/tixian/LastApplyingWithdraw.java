/*
 * Holds the same fourteen keys as AddWithdrawApplyRequest, with identical types, and copies them
 * to and from a JSONObject; fromJson and toJson handle those keys in one shared order. Int, float
 * and string fields go through BaseJson's typed getters, each given the current value as a
 * fallback argument, and through org.json put. The three Date fields go through getTime and
 * putTime instead. The getters and setters pass values straight through with no checking,
 * including the mutable Date objects.
 */
package com.prirevan.gooddrivernew.module.tixian;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LastApplyingWithdraw extends BaseJson
{
    private int                   UW_ID;
    private int                   U_ID;
    private int                   UV_ID;
    private int                   HUI_ID;
    private float                 UW_MONEY;
	private int                   UW_STATE;
	private String                UW_ACCOUNT;
	private String                UW_WX_UNIONID;
	private String                UW_WX_OPENID;
	private int                   UW_PLATFORM;
	private String                UW_ORDER_NUMBER;
	/**
	 * These Date objects are shared by reference with callers of the getters and setters, since
	 * neither copies them.
	 */
	private Date UW_REQUEST_TIME;
	private Date UW_RESPONSE_TIME;
	private Date UW_ADD_TIME;

    @Override
    protected void fromJson(JSONObject jsonObject)
    {

		// Fields are read in declaration order, which matches the order toJson writes them.
		this.UW_ID = getInt(jsonObject, "UW_ID", this.UW_ID);
		this.U_ID = getInt(jsonObject, "U_ID", this.U_ID);
		this.UV_ID = getInt(jsonObject, "UV_ID", this.UV_ID);
		this.HUI_ID = getInt(jsonObject, "HUI_ID", this.HUI_ID);
		this.UW_MONEY = getFloat(jsonObject, "UW_MONEY", this.UW_MONEY);
		this.UW_STATE = getInt(jsonObject, "UW_STATE", this.UW_STATE);
		this.UW_ACCOUNT = getString(jsonObject, "UW_ACCOUNT", this.UW_ACCOUNT);
		this.UW_WX_UNIONID = getString(jsonObject, "UW_WX_UNIONID", this.UW_WX_UNIONID);
		this.UW_WX_OPENID = getString(jsonObject, "UW_WX_OPENID", this.UW_WX_OPENID);
		this.UW_PLATFORM = getInt(jsonObject, "UW_PLATFORM", this.UW_PLATFORM);
		this.UW_ORDER_NUMBER = getString(jsonObject, "UW_ORDER_NUMBER", this.UW_ORDER_NUMBER);
		// getTime has no fallback argument, so each fromJson call replaces all three dates with
		// whatever getTime returns for that key.
		this.UW_REQUEST_TIME = getTime(jsonObject, "UW_REQUEST_TIME");
		this.UW_RESPONSE_TIME = getTime(jsonObject, "UW_RESPONSE_TIME");
		this.UW_ADD_TIME = getTime(jsonObject, "UW_ADD_TIME");
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        try
        {
        	jsonObject.put("UW_ID", this.UW_ID);
			jsonObject.put("U_ID", this.U_ID);
			jsonObject.put("UV_ID", this.UV_ID);
			jsonObject.put("HUI_ID", this.HUI_ID);
			// The float is widened to double, so an amount of 0.1f appears as 0.10000000149011612,
			// and NaN or infinity makes put throw.
			jsonObject.put("UW_MONEY", this.UW_MONEY);
			jsonObject.put("UW_STATE", this.UW_STATE);
			// put with a null string drops the key, so an unset account, WeChat id or order number
			// is missing from the JSON rather than written as null.
			jsonObject.put("UW_ACCOUNT", this.UW_ACCOUNT);
			jsonObject.put("UW_WX_UNIONID", this.UW_WX_UNIONID);
			jsonObject.put("UW_WX_OPENID", this.UW_WX_OPENID);
			jsonObject.put("UW_PLATFORM", this.UW_PLATFORM);
			jsonObject.put("UW_ORDER_NUMBER", this.UW_ORDER_NUMBER);
			// The times come after the plain puts, so if any earlier put throws, none of the times
			// are written.
			putTime(jsonObject, "UW_REQUEST_TIME", this.UW_REQUEST_TIME);
			putTime(jsonObject, "UW_RESPONSE_TIME", this.UW_RESPONSE_TIME);
			putTime(jsonObject, "UW_ADD_TIME", this.UW_ADD_TIME);
        } catch (JSONException e)
        {
            // The JSONException is printed and not rethrown, leaving the caller with a partly
            // written object.
            e.printStackTrace();
        }
    }

	public int getUW_ID() {
		return UW_ID;
	}

	public void setUW_ID(int UW_ID) {
		this.UW_ID = UW_ID;
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public int getUV_ID() {
		return UV_ID;
	}

	public void setUV_ID(int UV_ID) {
		this.UV_ID = UV_ID;
	}

	public int getHUI_ID() {
		return HUI_ID;
	}

	public void setHUI_ID(int HUI_ID) {
		this.HUI_ID = HUI_ID;
	}

	public float getUW_MONEY() {
		return UW_MONEY;
	}

	public void setUW_MONEY(float UW_MONEY) {
		this.UW_MONEY = UW_MONEY;
	}

	public int getUW_STATE() {
		return UW_STATE;
	}

	public void setUW_STATE(int UW_STATE) {
		this.UW_STATE = UW_STATE;
	}

	public String getUW_ACCOUNT() {
		return UW_ACCOUNT;
	}

	public void setUW_ACCOUNT(String UW_ACCOUNT) {
		this.UW_ACCOUNT = UW_ACCOUNT;
	}

	public String getUW_WX_UNIONID() {
		return UW_WX_UNIONID;
	}

	public void setUW_WX_UNIONID(String UW_WX_UNIONID) {
		this.UW_WX_UNIONID = UW_WX_UNIONID;
	}

	public String getUW_WX_OPENID() {
		return UW_WX_OPENID;
	}

	public void setUW_WX_OPENID(String UW_WX_OPENID) {
		this.UW_WX_OPENID = UW_WX_OPENID;
	}

	public int getUW_PLATFORM() {
		return UW_PLATFORM;
	}

	public void setUW_PLATFORM(int UW_PLATFORM) {
		this.UW_PLATFORM = UW_PLATFORM;
	}

	public String getUW_ORDER_NUMBER() {
		return UW_ORDER_NUMBER;
	}

	public void setUW_ORDER_NUMBER(String UW_ORDER_NUMBER) {
		this.UW_ORDER_NUMBER = UW_ORDER_NUMBER;
	}

	public Date getUW_REQUEST_TIME() {
		return UW_REQUEST_TIME;
	}

	public void setUW_REQUEST_TIME(Date UW_REQUEST_TIME) {
		this.UW_REQUEST_TIME = UW_REQUEST_TIME;
	}

	public Date getUW_RESPONSE_TIME() {
		return UW_RESPONSE_TIME;
	}

	public void setUW_RESPONSE_TIME(Date UW_RESPONSE_TIME) {
		this.UW_RESPONSE_TIME = UW_RESPONSE_TIME;
	}

	public Date getUW_ADD_TIME() {
		return UW_ADD_TIME;
	}

	public void setUW_ADD_TIME(Date UW_ADD_TIME) {
		this.UW_ADD_TIME = UW_ADD_TIME;
	}
}
