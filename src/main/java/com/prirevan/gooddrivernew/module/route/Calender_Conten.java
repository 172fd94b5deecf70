/*
 * Holds one calendar cell with a day label, a date and a route count kept as a String, and maps
 * them to and from the day, date and routCount keys of a JSONObject for BaseJson.
 */
package com.prirevan.gooddrivernew.module.route;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Calender_Conten extends BaseJson {
         String day;
         private Date date;
         String routCount;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // This assignment bypasses setDay, so any null that getString returns is kept in the
        // field. getDay still hands callers an empty string.
        day=getString(jsonObject,"day",day);
        date=getTime(jsonObject,"date");
        routCount=getString(jsonObject,"routCount",routCount);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("day",day);
            putTime(jsonObject,"date",date);
            jsonObject.put("routCount",routCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDay() {
        // Callers never get null from here, even when the field was set directly or by fromJson.
        // routCount has no such guard, and a fresh object returns null for it.
        return day==null?"":day;
    }

    public void setDay(String day) {
        this.day = day==null?"":day;
    }

    public String getRoutCount() {
        return routCount;
    }

    public void setRoutCount(String routCount) {
        this.routCount = routCount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
