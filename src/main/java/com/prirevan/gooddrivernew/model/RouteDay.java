package com.prirevan.gooddrivernew.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One day that has routes, with the number of routes driven on it.
 */
public class RouteDay implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Date date = null;
    private int count = 0;

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * The day as "yyyy-MM-dd", the key the calendar strip compares its cells with.
     */
    public String getDateStr()
    {
        // This uses the default zone and locale. date must be set first, or this throws.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
