/*
 * Base for push actions: it owns the envelope fields common to every push and fixes the JSON
 * order. Common fields come first, then the _fromJson/_toJson hooks run for subclass fields.
 * handleAction is each subclass's response to the push.
 */
package com.prirevan.gooddrivernew.model.push;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePushAction extends BaseJson
{
    private int U_ID = 0;
    private int UV_ID = 0;
    private String OT = null;
    private String ACTION = null;

    /**
     * Final so the envelope is always read; each current value is passed as the fallback for its
     * key.
     */
    @Override
    protected final void fromJson(JSONObject json)
    {
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        OT = getString(json, "OT", OT);
        ACTION = getString(json, "ACTION", ACTION);

        _fromJson(json);
    }

    @Override
    protected final void toJson(JSONObject json)
    {
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("OT", OT);
            json.put("ACTION", ACTION);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Subclass fields are written into the same object after the envelope.
        _toJson(json);
    }

    void _fromJson(JSONObject json)
    {

    }

    void _toJson(JSONObject json)
    {

    }

    public abstract void handleAction(Context context);

    /**
     * Package-private accessors let PushData.getAction copy the envelope onto a parsed action and
     * let PushDataConfig build its storage key.
     */
    final String getOT()
    {
        return OT;
    }

    final void setOT(String OT)
    {
        this.OT = OT;
    }

    final void setU_ID(int U_ID)
    {
        this.U_ID = U_ID;
    }

    final void setUV_ID(int UV_ID)
    {
        this.UV_ID = UV_ID;
    }
    String getACTION()
    {
        return ACTION;
    }

    void setACTION(String aCTION)
    {
        ACTION = aCTION;
    }

    public final int getU_ID()
    {
        return U_ID;
    }

    public final int getUV_ID()
    {
        return UV_ID;
    }
}
