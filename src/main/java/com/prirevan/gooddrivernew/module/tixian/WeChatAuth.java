/*
 * Holds four strings and copies them to and from a JSONObject under keys spelled like the fields,
 * with plain getters and setters.
 */
package com.prirevan.gooddrivernew.module.tixian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatAuth extends BaseJson
{
    /**
     * All four fields start null and stay null until a setter or fromJson assigns them.
     */
    private String UA_UNIONID, UA_OPENID, UA_NICKNAME, UA_HEADIMGURL;

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        // Each getString call receives the field's current value as its fallback argument.
        this.UA_UNIONID = getString(jsonObject, "UA_UNIONID", this.UA_UNIONID);
        this.UA_OPENID = getString(jsonObject, "UA_OPENID", this.UA_OPENID);
        this.UA_NICKNAME = getString(jsonObject, "UA_NICKNAME", this.UA_NICKNAME);
        this.UA_HEADIMGURL = getString(jsonObject, "UA_HEADIMGURL", this.UA_HEADIMGURL);
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        try
        {
            // A null field removes its key rather than writing JSON null, so with nothing set,
            // toJson adds no keys.
            jsonObject.put("UA_UNIONID", this.UA_UNIONID);
            jsonObject.put("UA_OPENID", this.UA_OPENID);
            jsonObject.put("UA_NICKNAME", this.UA_NICKNAME);
            jsonObject.put("UA_HEADIMGURL", this.UA_HEADIMGURL);
        } catch (JSONException e)
        {
            // The exception is printed and swallowed; keys put before it stay in the object.
            e.printStackTrace();
        }
    }

    public String getUA_UNIONID()
    {
        return UA_UNIONID;
    }

    public void setUA_UNIONID(String UA_UNIONID)
    {
        this.UA_UNIONID = UA_UNIONID;
    }

    public String getUA_OPENID()
    {
        return UA_OPENID;
    }

    public void setUA_OPENID(String UA_OPENID)
    {
        this.UA_OPENID = UA_OPENID;
    }

    public String getUA_NICKNAME()
    {
        return UA_NICKNAME;
    }

    public void setUA_NICKNAME(String UA_NICKNAME)
    {
        this.UA_NICKNAME = UA_NICKNAME;
    }

    public String getUA_HEADIMGURL()
    {
        return UA_HEADIMGURL;
    }

    public void setUA_HEADIMGURL(String UA_HEADIMGURL)
    {
        this.UA_HEADIMGURL = UA_HEADIMGURL;
    }
}
