/*
 * Fixed start and end indexes that CommandFormat uses as substring bounds, with start inclusive
 * and end exclusive.
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

public class DataLength
{
    public final int start;
    public final int end;

    public DataLength(int start, int end)
    {
        this.start = start;
        this.end = end;
    }
}
