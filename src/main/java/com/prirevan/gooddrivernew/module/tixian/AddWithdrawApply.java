/*
 * Holds seven values (two int ids, an int platform code, a float amount and three strings) and
 * copies them to and from an org.json JSONObject. fromJson and toJson use the same seven keys,
 * each spelled exactly like its field, so renaming a field leaves the JSON key unchanged unless
 * the string literal changes too.
 */
package com.prirevan.gooddrivernew.module.tixian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWithdrawApply extends BaseJson
{
    /**
     * No code here checks UW_PLATFORM against these constants; any int is accepted.
     */
    public static final int WX = 1, ALIPAY = 2;

    private int U_ID;
    private int UV_ID;
    private int UW_PLATFORM;
    private float UW_MONEY;
    private String UW_WX_UNIONID;
    private String UW_WX_OPENID;
    private String UW_ACCOUNT;

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        // Each typed getter receives the field's current value as its fallback argument.
        this.U_ID = getInt(jsonObject, "U_ID", this.U_ID);
        this.UV_ID = getInt(jsonObject, "UV_ID", this.UV_ID);
        this.UW_PLATFORM = getInt(jsonObject, "UW_PLATFORM", this.UW_PLATFORM);
        this.UW_MONEY = getFloat(jsonObject, "UW_MONEY", this.UW_MONEY);
        this.UW_WX_UNIONID = getString(jsonObject, "UW_WX_UNIONID", this.UW_WX_UNIONID);
        this.UW_WX_OPENID = getString(jsonObject, "UW_WX_OPENID", this.UW_WX_OPENID);
        this.UW_ACCOUNT = getString(jsonObject, "UW_ACCOUNT", this.UW_ACCOUNT);
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        try
        {
            jsonObject.put("U_ID", this.U_ID);
            jsonObject.put("UV_ID", this.UV_ID);
            jsonObject.put("UW_PLATFORM", this.UW_PLATFORM);
            // put widens the float to double, so 0.1f is written as 0.10000000149011612.
            jsonObject.put("UW_MONEY", this.UW_MONEY);
            // A null string removes the key instead of writing JSON null, so unset ids are absent
            // from the output.
            jsonObject.put("UW_WX_UNIONID", this.UW_WX_UNIONID);
            jsonObject.put("UW_WX_OPENID", this.UW_WX_OPENID);
            jsonObject.put("UW_ACCOUNT", this.UW_ACCOUNT);
        } catch (JSONException e)
        {
            // A NaN or infinite UW_MONEY makes put throw. The puts after it are skipped, earlier
            // keys stay, and the caller gets no error.
            e.printStackTrace();
        }
    }

    public int getU_ID()
    {
        return U_ID;
    }

    public void setU_ID(int u_ID)
    {
        U_ID = u_ID;
    }

    public int getUV_ID()
    {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID)
    {
        this.UV_ID = UV_ID;
    }

    public int getUW_PLATFORM()
    {
        return UW_PLATFORM;
    }

    public void setUW_PLATFORM(int UW_PLATFORM)
    {
        this.UW_PLATFORM = UW_PLATFORM;
    }

    public float getUW_MONEY()
    {
        return UW_MONEY;
    }

    public void setUW_MONEY(float UW_MONEY)
    {
        this.UW_MONEY = UW_MONEY;
    }

    public String getUW_WX_UNIONID()
    {
        return UW_WX_UNIONID;
    }

    public void setUW_WX_UNIONID(String UW_WX_UNIONID)
    {
        this.UW_WX_UNIONID = UW_WX_UNIONID;
    }

    public String getUW_WX_OPENID()
    {
        return UW_WX_OPENID;
    }

    public void setUW_WX_OPENID(String UW_WX_OPENID)
    {
        this.UW_WX_OPENID = UW_WX_OPENID;
    }

    public String getUW_ACCOUNT()
    {
        return UW_ACCOUNT;
    }

    public void setUW_ACCOUNT(String UW_ACCOUNT)
    {
        this.UW_ACCOUNT = UW_ACCOUNT;
    }
}
