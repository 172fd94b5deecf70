/*
 * Holds a vehicle's tire readings for one trip id, read from and written to JSON through BaseJson.
 * Its time is the newest reading time in the list, which compare uses for ordering. getTire picks
 * one tire's reading by its RT_TYPE.
 */
package com.prirevan.gooddrivernew.model.route;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆最近一次胎压数据
 */
public class UV_LAST_TIRE extends BaseJson {

    private long R_ID = 0;
    private List<ROUTE_TIRE> TireList = null;

    /**
     * Orders by getTireTime, with null treated as earliest. A null argument or a missing other
     * time returns 1, a missing own time returns -1, and when both are missing the result is 0.
     */
    public int compare(UV_LAST_TIRE o) {
        if (o == null) {
            return 1;
        }

        Date tireTime = getTireTime();
        Date otherTireTime = o.getTireTime();
        if (tireTime == null) {
            if (otherTireTime == null) {
                return 0;
            } else {
                return -1;
            }
        }

        if (otherTireTime == null) {
            return 1;
        }

        return tireTime.compareTo(otherTireTime);
    }

    @Override
    protected void fromJson(JSONObject json) {
        // The current R_ID, 0 unless set earlier, is passed to getLong as the fallback value.
        R_ID = getLong(json, "R_ID", R_ID);
        try {
            // If "TireList" is absent or not an array, the exception is printed and TireList keeps
            // its previous value.
            TireList = parseList(json.getJSONArray("TireList"), ROUTE_TIRE.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("R_ID", R_ID);
            json.put("TireList", toJsonArray(TireList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first tire whose RT_TYPE equals position, or null when no tire
     * matches or the list is empty.
     */
    public ROUTE_TIRE getTire(int position) {
        if (TireList == null || TireList.isEmpty()) {
            return null;
        }

        for (ROUTE_TIRE tire : TireList) {
            if (tire.getRT_TYPE() == position) {
                return tire;
            }
        }
        return null;
    }

    public List<ROUTE_TIRE> getTireList() {
        return TireList;
    }

    public void setTireList(List<ROUTE_TIRE> tireList) {
        TireList = tireList;
    }

    /**
     * Returns the latest non-null RT_TIME. For example, readings at 10:00, null and 10:05 give
     * 10:05. The result is null when the list is empty or every time is null.
     */
    public Date getTireTime() {
        if (TireList == null || TireList.isEmpty()) {
            return null;
        }

        Date tireTime = null;
        for (ROUTE_TIRE tire : TireList) {
            Date temp = tire.getRT_TIME();
            if (temp!=null&&(tireTime == null || tireTime.getTime() < temp.getTime()))
                tireTime = temp;
        }
        return tireTime;
    }

}
