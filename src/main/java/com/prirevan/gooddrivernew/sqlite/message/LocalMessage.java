/*
 * Message kept on the device, reported as FROM_LOCAL.
 */
package com.prirevan.gooddrivernew.sqlite.message;

public class LocalMessage extends BaseMessage
{
    @Override
    public int getFrom()
    {
        return FROM_LOCAL;
    }
}
