/*
 * Message from the network, reported as FROM_WEB; its JSON hooks only delegate to BaseMessage.
 */
package com.prirevan.gooddrivernew.sqlite.message;

import org.json.JSONObject;

public class WebMessage extends BaseMessage
{
    @Override
    public int getFrom()
    {
        return FROM_WEB;
    }

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        super.fromJson(jsonObject);
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        super.toJson(jsonObject);
    }
}
