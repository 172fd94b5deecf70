/*
 * Base for extra data that carries a vehicle id: subclasses name an action and perform it with a
 * Context, while the JSON hooks read and write only UV_ID.
 */
package com.prirevan.gooddrivernew.sqlite.message;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessageExtraData extends BaseJson
{
    // 所属车辆
    private int UV_ID;

    final int getUV_ID()
    {
        return UV_ID;
    }

    public final void setUV_ID(int UV_ID)
    {
        this.UV_ID = UV_ID;
    }

    public abstract boolean handAction(Context context);

    public abstract String getAction();

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        try
        {
            // Written only when positive, so a zero or negative id is left out, and a later
            // fromJson passes the current value as its fallback.
            if (UV_ID > 0) jsonObject.put("UV_ID", UV_ID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
