/*
 * Holds fourteen values (four int ids, a float amount, int state and platform codes, four strings
 * and three Date times) and copies them to and from a JSONObject under keys spelled like the
 * fields. These include all seven keys of AddWithdrawApply plus seven more. The three times go
 * through BaseJson's getTime and putTime helpers, while the other fields use the typed getters and
 * a plain put. The setters do no checking.
 */
package com.prirevan.gooddrivernew.module.tixian;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWithdrawApplyRequest extends BaseJson {


    private int               UW_ID;
    private int               U_ID;
    private int               UV_ID;
    private float             UW_MONEY;
    private int               UW_STATE;
    private String            UW_WX_UNIONID;
    private String            UW_WX_OPENID;
    private int               UW_PLATFORM;
    /**
     * The Date fields hold references that the getters and setters pass in and out directly, so
     * mutating a returned Date changes this object too.
     */
    private Date UW_REQUEST_TIME;
    private Date UW_ADD_TIME;
    private Date UW_RESPONSE_TIME;
    private int HUI_ID;
    private String UW_ORDER_NUMBER;
    private String UW_ACCOUNT;

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        // Each typed getter receives the field's current value as its third argument.
        this.UW_ID = getInt(jsonObject, "UW_ID", UW_ID);
        this.HUI_ID = getInt(jsonObject, "HUI_ID", HUI_ID);
        this.U_ID = getInt(jsonObject, "U_ID", this.U_ID);
        this.UV_ID = getInt(jsonObject, "UV_ID", this.UV_ID);
        this.UW_MONEY = getFloat(jsonObject, "UW_MONEY", this.UW_MONEY);
        this.UW_STATE = getInt(jsonObject, "UW_STATE", this.UW_STATE);
        this.UW_WX_UNIONID = getString(jsonObject, "UW_WX_UNIONID", this.UW_WX_UNIONID);
        this.UW_ORDER_NUMBER = getString(jsonObject, "UW_ORDER_NUMBER", UW_ORDER_NUMBER);
        this.UW_WX_OPENID = getString(jsonObject, "UW_WX_OPENID", this.UW_WX_OPENID);
        this.UW_ACCOUNT = getString(jsonObject, "UW_ACCOUNT", UW_ACCOUNT);
        this.UW_PLATFORM = getInt(jsonObject, "UW_PLATFORM", this.UW_PLATFORM);
        // getTime takes no fallback argument, so every fromJson call reassigns each time field
        // from whatever getTime returns, never from the field's earlier value.
        this.UW_REQUEST_TIME = getTime(jsonObject, "UW_REQUEST_TIME");
        this.UW_ADD_TIME = getTime(jsonObject, "UW_ADD_TIME");
        this.UW_RESPONSE_TIME = getTime(jsonObject, "UW_RESPONSE_TIME");
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        try
        {

            // Keys are written in a different order from the one fromJson reads them in. This is
            // harmless, since a JSON object's members are unordered.
            jsonObject.put("UW_ID", this.UW_ID);
            jsonObject.put("U_ID", this.U_ID);
            jsonObject.put("UV_ID", this.UV_ID);
            // put widens the float to double (0.1f becomes 0.10000000149011612), and a NaN or
            // infinite amount throws.
            jsonObject.put("UW_MONEY", this.UW_MONEY);
            jsonObject.put("UW_STATE", this.UW_STATE);
            // A null string field removes its key instead of writing JSON null.
            jsonObject.put("UW_WX_UNIONID", this.UW_WX_UNIONID);
            jsonObject.put("UW_WX_OPENID", this.UW_WX_OPENID);
            jsonObject.put("UW_PLATFORM", this.UW_PLATFORM);
            jsonObject.put("HUI_ID", this.HUI_ID);
            jsonObject.put("UW_ORDER_NUMBER", this.UW_ORDER_NUMBER);
            jsonObject.put("UW_ACCOUNT", this.UW_ACCOUNT);
            // The times are written after every plain put, so an exception from any earlier put
            // leaves all three times unwritten.
            putTime(jsonObject, "UW_REQUEST_TIME", this.UW_REQUEST_TIME);
            putTime(jsonObject, "UW_ADD_TIME", this.UW_ADD_TIME);
            putTime(jsonObject, "UW_RESPONSE_TIME", this.UW_RESPONSE_TIME);
        } catch (JSONException e)
        {
            // The exception is printed and swallowed, so the caller receives a partly filled
            // object with no sign of failure.
            e.printStackTrace();
        }
    }

    public int getHUI_ID()
    {
        return HUI_ID;
    }

    public void setHUI_ID(int HUI_ID)
    {
        this.HUI_ID = HUI_ID;
    }

    public String getUW_ORDER_NUMBER()
    {
        return UW_ORDER_NUMBER;
    }

    public void setUW_ORDER_NUMBER(String UW_ORDER_NUMBER)
    {
        this.UW_ORDER_NUMBER = UW_ORDER_NUMBER;
    }

    public Date getUW_RESPONSE_TIME()
    {
        return UW_RESPONSE_TIME;
    }

    /**
     * Null is accepted here; toJson then passes null to putTime.
     */
    public void setUW_RESPONSE_TIME(Date UW_RESPONSE_TIME)
    {
        this.UW_RESPONSE_TIME = UW_RESPONSE_TIME;
    }

    public String getUW_ACCOUNT()
    {
        return UW_ACCOUNT;
    }

    public void setUW_ACCOUNT(String UW_ACCOUNT)
    {
        this.UW_ACCOUNT = UW_ACCOUNT;
    }

    public int getUW_ID()
    {
        return UW_ID;
    }

    public void setUW_ID(int UW_ID)
    {
        this.UW_ID = UW_ID;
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

    public float getUW_MONEY()
    {
        return UW_MONEY;
    }

    public void setUW_MONEY(float UW_MONEY)
    {
        this.UW_MONEY = UW_MONEY;
    }

    public int getUW_STATE()
    {
        return UW_STATE;
    }

    public void setUW_STATE(int UW_STATE)
    {
        this.UW_STATE = UW_STATE;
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

    public int getUW_PLATFORM()
    {
        return UW_PLATFORM;
    }

    public void setUW_PLATFORM(int UW_PLATFORM)
    {
        this.UW_PLATFORM = UW_PLATFORM;
    }

    public Date getUW_REQUEST_TIME()
    {
        return UW_REQUEST_TIME;
    }

    public void setUW_REQUEST_TIME(Date UW_REQUEST_TIME)
    {
        this.UW_REQUEST_TIME = UW_REQUEST_TIME;
    }

    public Date getUW_ADD_TIME()
    {
        return UW_ADD_TIME;
    }

    public void setUW_ADD_TIME(Date UW_ADD_TIME)
    {
        this.UW_ADD_TIME = UW_ADD_TIME;
    }


}
