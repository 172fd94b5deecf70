package com.prirevan.gooddrivernew.ui.fragment.usecar.route.bean;

import com.prirevan.gooddrivernew.model.bean.ROUTE;

import java.util.Date;
import java.util.List;

/**
 * The routes of one day in the route list. The list stays null until the day has been loaded.
 */
public class RouteGroup
{
    /**
     * The day this group stands for; null until it is set.
     */
    private Date time = null;
    private List<ROUTE> routeList = null;
    /**
     * Stays false unless the caller marks the day.
     */
    private boolean firstDayOfMonth = false;

    public Date getTime()
    {
        return time;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public List<ROUTE> getRouteList()
    {
        return routeList;
    }

    public void setRouteList(List<ROUTE> routeList)
    {
        // null means the day is not loaded yet. An empty list means it is loaded and has no
        // routes.
        this.routeList = routeList;
    }

    /**
     * Set on the first day of each month in the day list, whose header shows the month too.
     */
    public boolean isFirstDayOfMonth()
    {
        return firstDayOfMonth;
    }

    public void setFirstDayOfMonth(boolean firstDayOfMonth)
    {
        this.firstDayOfMonth = firstDayOfMonth;
    }
}
