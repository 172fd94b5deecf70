/*
 * Holds one route step (distance, duration, road name, orientation, coordinate string and traffic
 * segments) and derives geometry and congestion summaries from them. Coordinates are parsed lazily
 * from the ';'-separated polyline and cached. getCenterPoint caches an index into that list, and
 * AmapPath.findMaxDiffStep may also set that index. Traffic segments are summed by state into
 * slow, jam and very-jam lengths, which one shared rule turns into a merged state or a message.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmapStep extends BaseJson {
    private int distance;//此路段距离
    private int duration;//此路段预计通行时间，单位:秒
    private String road;//此路段的名称
    private String orientation;//方位描述。如北/南/东/西/东南/西北/西南/东北/正北/正南/正东/正西
    private String polyline;//路段的坐标点串
    private List<AmapTrafficState> tmcs = null;
    private List<AmapLatLng> mLatLngs = null;
    /**
     * -1 means the index has not been computed yet; once it is set, getCenterPoint indexes
     * mLatLngs directly.
     */
    private int centerIndex = -1;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        distance = getInt(jsonObject, "distance", 0);
        duration = getInt(jsonObject, "duration", 0);
        road = getString(jsonObject, "road");
        orientation = getString(jsonObject, "orientation");
        polyline = getString(jsonObject, "polyline");
        // A missing or malformed tmcs array is ignored and tmcs stays null, which the traffic
        // summaries treat as zero congestion.
        try {
            JSONArray stsJson = jsonObject.getJSONArray("tmcs");
            List<AmapTrafficState> tmcs = new ArrayList<>();
            for (int i = 0; i < stsJson.length(); i++) {
                tmcs.add((AmapTrafficState) new AmapTrafficState().parseJson(stsJson.getJSONObject(i)));
            }
            this.tmcs = tmcs;
        } catch (JSONException ignored) {
        }
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("distance", distance);
            jsonObject.put("duration", duration);
            jsonObject.put("road", road);
            jsonObject.put("orientation", orientation);
            jsonObject.put("polyline", polyline);
            // Written only when present, so a step parsed without tmcs round-trips without that
            // key.
            if (tmcs != null) {
                JSONArray tsJson = new JSONArray();
                for (AmapTrafficState ts : tmcs) {
                    tsJson.put(ts.toJsonObject());
                }
                jsonObject.put("tmcs", tsJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前路段距离，单位米
     *
     * @return 距离
     */
    public int getDistance() {
        return distance;
    }

    /**
     * 当前道路耗时，单位秒
     *
     * @return 耗时
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 路段名称
     *
     * @return 名称
     */
    public String getRoad() {
        return road;
    }

    /**
     * 每一段经纬度点列表
     *
     * @return 列表
     */
    public List<AmapLatLng> getLatLngs() {
        // Parsed once from polyline. If parsing throws, the cache stays null and the next call
        // tries again; a null polyline yields null.
        if (mLatLngs == null) {
            if (polyline != null) {
                try {
                    String[] polyList = polyline.split(";");
                    List<AmapLatLng> mLatLngs = new ArrayList<>();
                    for (String poly : polyList) {
                        AmapLatLng latLng = AmapLatLng.fromLngLat(poly);
                        mLatLngs.add(latLng);
                    }
                    this.mLatLngs = mLatLngs;
                } catch (Exception ignored) {
                }
            }
        }
        return mLatLngs;
    }

    public AmapLatLng getCenterPoint() {
        if (centerIndex >= 0) return mLatLngs.get(centerIndex);
        List<AmapLatLng> latLngs = getLatLngs();
        if (latLngs != null && !latLngs.isEmpty()) {
            // Defaults to the middle index (5 points give index 2). This is used when the summed
            // segment lengths never reach a third of the step's distance.
            int index = latLngs.size() / 2;
            int distance = 0;
            // Finds the first segment whose running line distance reaches one third of the step's
            // declared distance. E.g. distance 300 (target 100) with segments of 60, 70 and 80 m
            // gives sums of 60 and 130, so the index is 1.
            int diffDistance = this.distance / 3;
            for (int i = 0; i < latLngs.size() - 1; i++) {
                AmapLatLng o1 = latLngs.get(i);
                AmapLatLng o2 = latLngs.get(i + 1);
                distance += AMapUtils.calculateLineDistance(new LatLng(o1.getLat(), o1.getLng()), new LatLng(o2.getLat(), o2.getLng()));
                if (distance >= diffDistance) {
                    index = i;
                    break;
                }
            }
            // Cached so that later calls return the same point without recalculating.
            this.centerIndex = index;
            return latLngs.get(index);
        }
        return null;
    }

    final void setCenterIndex(int centerIndex) {
        this.centerIndex = centerIndex;
    }

    public AmapLatLng getStartPoint() {
        List<AmapLatLng> latLngs = getLatLngs();
        return latLngs != null && !latLngs.isEmpty() ? latLngs.get(0) : null;
    }

    public List<AmapTrafficState> getTmcs() {
        return tmcs;
    }

    /**
     * True when any step of the other path has the same polyline or the same road name. A null
     * polyline or road skips that test.
     */
    final boolean isInPath(AmapPath path) {
        if ((path == null) || (path.getSteps() == null)) return false;
        for (AmapStep step : path.getSteps()) {
            if ((polyline != null) && polyline.equals(step.polyline)) return true;
            if ((road != null) && road.equals(step.road)) return true;
        }
        return false;
    }

    /**
     * Returns 1 for an identical polyline, or for the same road with equal orientation. Returns 0
     * for the same road with a different or missing orientation, and -1 when nothing matches or
     * the path has no steps. Steps are checked in order and the first match decides.
     */
    final int getInPathState(AmapPath path) {
        if ((path == null) || (path.getSteps() == null)) return -1;
        for (AmapStep step : path.getSteps()) {
            if ((polyline != null) && polyline.equals(step.polyline)) return 1;
            if ((road != null) && road.equals(step.road)) {
                if ((orientation != null) && (orientation.equals(step.orientation)))
                    return 1;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Below 300 m of combined slow, jam and very-jam length the step counts as smooth; otherwise
     * the longest of the three wins, and ties go to the more severe state. E.g. 200 slow + 150 jam
     * = 350 gives SLOW, while 200 slow + 200 jam gives JAM.
     */
    private static int getCongestionTrafficState(int slowLength, int jamLength, int veryJamLength) {
        if (isCongestionLimit(slowLength + jamLength + veryJamLength))
            return slowLength > jamLength ? (slowLength > veryJamLength ? AmapTrafficState.STATE_SLOW : AmapTrafficState.STATE_VERY_JAM) :
                    (jamLength > veryJamLength ? AmapTrafficState.STATE_JAM : AmapTrafficState.STATE_VERY_JAM);
        else return AmapTrafficState.STATE_SMOOTH;
    }

    public final int getMergeTrafficState() {
        int slowLength = 0;
        int jamLength = 0;
        int veryJamLength = 0;
        if (tmcs != null) for (AmapTrafficState ts : tmcs) {
            // Smooth and unknown segments add nothing.
            switch (ts.getState()) {
                case AmapTrafficState.STATE_SLOW:
                    slowLength += ts.getDistance();
                    break;
                case AmapTrafficState.STATE_JAM:
                    jamLength += ts.getDistance();
                    break;
                case AmapTrafficState.STATE_VERY_JAM:
                    veryJamLength += ts.getDistance();
                    break;
            }
        }
        return getCongestionTrafficState(slowLength, jamLength, veryJamLength);
    }

    /**
     * Total slow-or-worse length, without the 300 m limit. getMaxCongestionStep uses it to break
     * ties between equal states.
     */
    final int getMergeCongestionTrafficStateLength() {
        int slowLength = 0;
        int jamLength = 0;
        int veryJamLength = 0;
        if (tmcs != null) for (AmapTrafficState ts : tmcs) {
            switch (ts.getState()) {
                case AmapTrafficState.STATE_SLOW:
                    slowLength += ts.getDistance();
                    break;
                case AmapTrafficState.STATE_JAM:
                    jamLength += ts.getDistance();
                    break;
                case AmapTrafficState.STATE_VERY_JAM:
                    veryJamLength += ts.getDistance();
                    break;
            }
        }
        return slowLength + jamLength + veryJamLength;
    }

    public String getMergeCongestionTrafficMessage() {
        int slowLength = 0;
        int jamLength = 0;
        int veryJamLength = 0;
        if (tmcs != null) for (AmapTrafficState ts : tmcs) {
            switch (ts.getState()) {
                case AmapTrafficState.STATE_SLOW:
                    slowLength += ts.getDistance();
                    break;
                case AmapTrafficState.STATE_JAM:
                    jamLength += ts.getDistance();
                    break;
                case AmapTrafficState.STATE_VERY_JAM:
                    veryJamLength += ts.getDistance();
                    break;
            }
        }
        String last;
        // Below the 300 m limit the message is the smooth text alone. Otherwise the state label is
        // followed by the combined congested length, formatted by formatDistance.
        switch (getCongestionTrafficState(slowLength, jamLength, veryJamLength)) {
            case AmapTrafficState.STATE_SLOW:
                last = "行车缓慢";
                break;
            case AmapTrafficState.STATE_JAM:
                last = "拥堵";
                break;
            case AmapTrafficState.STATE_VERY_JAM:
                last = "严重拥堵";
                break;
            default:
                return "畅通";
        }
        return last + formatDistance(slowLength + jamLength + veryJamLength);
    }

    public static String formatDistance(int distance) {
        // Rounds to the nearest 10 m with halves rounded up. E.g. 1234 becomes 1230 and is shown
        // in kilometres through StringUtils.format1. 995 becomes 1000 and moves into the kilometre
        // branch. 12345 becomes 12350 and is shown as the integer 12.
        distance = ((distance + 5) / 10 * 10);
        if (distance >= 1000) {
            if (distance >= 10000) {
                return String.format("%1d公里", distance / 1000);
            } else {
                float kmval = distance / 1000F;
                return StringUtils.format1(kmval) + "公里";
            }
        } else {
            return String.format("%1d米", distance);
        }
    }

    private static boolean isCongestionLimit(int distance) {
        return distance >= 300;
    }
}
