/*
 * Carries the driving state read from UID_STATE in a push action; handling it hands the action to
 * PushBroadcast, which stores it as the vehicle's last state and broadcasts it.
 */
package com.prirevan.gooddrivernew.model.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionDrivingState extends BasePushAction
{
    /**
     * Passed as the fallback to getInt, so 0 remains when UID_STATE is missing.
     */
    private int mSate = 0;

    @Override
    void _fromJson(JSONObject json)
    {
        mSate = getInt(json, "UID_STATE", mSate);
    }

    @Override
    void _toJson(JSONObject json)
    {
        try
        {
            json.put("UID_STATE", mSate);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public int getState()
    {
        return mSate;
    }

    @Override
    public void handleAction(Context context)
    {
        PushBroadcast.getInstance(context).onNewAccStateMessage(this);
    }
}
