/*
 * Represents one hour slot as a from hour, a to hour and an open flag, serialised under keys F, T
 * and O. include tests an hour against the half-open range, and getTimeTitle formats the slot as a
 * zero-padded label. The two static helpers return the stored slot list, or build a default list
 * of open one-hour slots when none is stored.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import com.prirevan.gooddrivernew.model.json.US_TIME;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UvsTime extends BaseUVS {
    private int fromHour = 0;
    private int toHour = 0;
    private boolean open = true;

    @Override
    public boolean equals(Object o) {
        if (o instanceof UvsTime) {
            UvsTime time = (UvsTime) o;
            return time.fromHour == fromHour && time.toHour == toHour && time.open == open;
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jsonObject) {
        fromHour = getInt(jsonObject, "F", fromHour);
        toHour = getInt(jsonObject, "T", toHour);
        open = getState(jsonObject, "O", open);
    }

    @Override
    protected void _toJson(JSONObject jsonObject) {
        try {
            // F and T are written unconditionally. Only O goes through putState, with true, the
            // same value open starts with.
            jsonObject.put("F", fromHour);
            jsonObject.put("T", toHour);
            putState(jsonObject, "O", open, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getFromHour() {
        return fromHour;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public int getToHour() {
        return toHour;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public static List<UvsTime> fromUserSetting(List<US_TIME> list) {
        if (list == null) return null;
        List<UvsTime> value = new ArrayList<>();
        for (US_TIME e : list) {
            value.add(e.getUvsTime());
        }
        return value;
    }

    public String getTimeTitle() {
        // Single-digit hours get a leading zero: fromHour 7 and toHour 8 give "07:00 - 08:00".
        return new StringBuilder().append(fromHour <= 9 ? "0" + fromHour : fromHour).append(":00 - ").append(toHour <= 9 ? "0" + toHour : toHour).append(":00").toString();
    }

    public boolean include(int hour) {
        // The range is half-open: a 7-to-8 slot includes 7 but not 8. A slot whose fromHour is not
        // below toHour includes no hour at all.
        return hour >= getFromHour() && hour < getToHour();
    }

    public static List<UvsTime> getAutoConnectTime(UVS_CONNECT uvs_connect) {
        // A stored list, even an empty one, is returned as it is. Only null triggers the default
        // of fifteen open slots from 7:00 to 22:00, and the built list is not saved back into
        // uvs_connect.
        List<UvsTime> list = uvs_connect.getAutoConnectTimeList();
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 7; i < 22; i++) {
                UvsTime time = new UvsTime();
                time.setFromHour(i);
                time.setToHour(i + 1);
                time.setOpen(true);
                list.add(time);
            }
        }
        return list;
    }

    public static List<UvsTime> getHudReflectTime(UVS_HUD uvs_hud) {
        // Same pattern, but the default has twenty-four open slots covering 0 to 24; the last one
        // is titled "23:00 - 24:00".
        List<UvsTime> list = uvs_hud.getReflectTimeList();
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                UvsTime time = new UvsTime();
                time.setFromHour(i);
                time.setToHour(i + 1);
                time.setOpen(true);
                list.add(time);
            }
        }
        return list;
    }
}
