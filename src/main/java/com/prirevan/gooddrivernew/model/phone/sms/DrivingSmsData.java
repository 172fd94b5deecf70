package com.prirevan.gooddrivernew.model.phone.sms;

/**
 * One SMS event while driving: its type and its time in milliseconds.
 */
public class DrivingSmsData
{
    private int type = 0;
    private long time = 0;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }
}
