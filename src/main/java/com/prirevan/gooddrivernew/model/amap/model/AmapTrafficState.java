/*
 * Holds one traffic segment of a step, namely its length, a status text and its coordinates, and
 * maps the text lazily to a numeric STATE_ constant that AmapStep sums by severity.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.AmapLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AmapTrafficState extends BaseJson {
    private int distance;//此路段路程
    private String status;//路况信息
    private String polyline;//路段坐标集
    /**
     * Filled lazily by getline from polyline.
     */
    private List<AmapLatLng> line = null;

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_SMOOTH = 1;
    public static final int STATE_SLOW = 2;
    public static final int STATE_JAM = 3;
    public static final int STATE_VERY_JAM = 4;
    private static final String STATUS_UNKNOWN = "未知";
    private static final String STATUS_SMOOTH = "畅通";
    private static final String STATUS_SLOW = "缓行";
    private static final String STATUS_JAM = "拥堵";
    private static final String STATUS_VERY_JAM = "严重拥堵";
    /**
     * -1 marks the state as not yet derived from status; getState replaces it on the first call.
     */
    private int state = -1;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        distance = getInt(jsonObject, "distance", 0);
        status = getString(jsonObject, "status");
        polyline = getString(jsonObject, "polyline");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("distance", distance);
            jsonObject.put("status", status);
            jsonObject.put("polyline", polyline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AmapLatLng> getline() {
        // Parses the ';'-separated polyline once. If parsing throws, the cache stays null and a
        // later call retries.
        if (line == null) {
            if (polyline != null) {
                try {
                    String[] polyList = polyline.split(";");
                    List<AmapLatLng> latLngs = new ArrayList<>();
                    for (String poly : polyList) {
                        AmapLatLng latLng = AmapLatLng.fromLngLat(poly);
                        latLngs.add(latLng);
                    }
                    this.line = latLngs;
                } catch (Exception ignored) {
                }
            }
        }
        return line;
    }

    public int getDistance() {
        return distance;
    }

    public int getState() {
        // Any status other than the four known texts, including null, becomes STATE_UNKNOWN, which
        // AmapStep ignores when summing congestion.
        if (this.state == -1)
            if (STATUS_SMOOTH.equals(status)) this.state = STATE_SMOOTH;
            else if (STATUS_SLOW.equals(status)) this.state = STATE_SLOW;
            else if (STATUS_JAM.equals(status)) this.state = STATE_JAM;
            else if (STATUS_VERY_JAM.equals(status)) this.state = STATE_VERY_JAM;
            else this.state = STATE_UNKNOWN;
        return this.state;
    }
}
