/*
 * Value holder for the home-screen road card, in one of two kinds. TYPE_TRAFFIC carries the
 * matched line group, the planned path, the position it was planned from and the planning time.
 * TYPE_STUDY carries the mileage and whether learning is finished. Fields unused by a kind keep
 * their defaults of null, 0 or false.
 */
package com.prirevan.gooddrivernew.ui.activity.model;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.model.amap.model.AmapPath;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP;

import java.util.Date;

public class HomeRoad
{

    public static final int TYPE_STUDY = 0;

    public static final int TYPE_TRAFFIC = 1;

    /**
     * Position the traffic path was planned from; a reused road keeps the position from its first
     * planning.
     */
    private AmapLatLng amapLatLng = null;
    private AmapPath amapPath = null;
    private USER_COMMON_LINE_GROUP userCommonLineGroup = null;
    /**
     * Time the path was planned; null on study cards.
     */
    private Date time;
    /**
     * Defaults to 0, which equals TYPE_STUDY until setType is called.
     */
    private int type;
    private boolean isStudyFinish = false;

    /**
     * Vehicle mileage copied in for study cards; 0 on traffic cards.
     */
    private float currentMileage = 0f;

    public AmapLatLng getAmapLatLng()
    {
        return amapLatLng;
    }

    public void setAmapLatLng(AmapLatLng amapLatLng)
    {
        this.amapLatLng = amapLatLng;
    }

    public AmapPath getAmapPath()
    {
        return amapPath;
    }

    public void setAmapPath(AmapPath amapPath)
    {
        this.amapPath = amapPath;
    }

    public USER_COMMON_LINE_GROUP getUserCommonLineGroup()
    {
        return userCommonLineGroup;
    }

    public void setUserCommonLineGroup(USER_COMMON_LINE_GROUP userCommonLineGroup)
    {
        this.userCommonLineGroup = userCommonLineGroup;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public Date getTime()
    {
        return time;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isStudyFinish()
    {
        return isStudyFinish;
    }

    public void setStudyFinish(boolean studyFinish)
    {
        isStudyFinish = studyFinish;
    }

    public float getCurrentMileage()
    {
        return currentMileage;
    }

    public void setCurrentMileage(float currentMileage)
    {
        this.currentMileage = currentMileage;
    }
}
