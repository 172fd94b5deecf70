/*
 * Requests AMap driving routes and parses them into AmapPath objects. getPathUrl joins the start
 * points, destination and waypoints into one direction URL. doInBackgroundBusiness parses every
 * returned path and attaches both the request inputs and the origin and destination the server
 * echoes back. loadAmapPath is a static convenience path: it converts a NaviRoad into AMap points,
 * runs the task with base detail and STRATEGY, logs the URL and result, and passes only the first
 * path to the callback.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddrivernew.model.amap.RecommendLog;
import com.prirevan.gooddrivernew.model.amap.model.AmapPath;
import com.prirevan.gooddrivernew.model.amap.model.NaviPoint;
import com.prirevan.gooddrivernew.model.amap.model.NaviRoad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmapPathLoadTask extends BaseApiTask {

    private static String getPathUrl(List<AmapLatLng> starts, AmapLatLng end, List<AmapLatLng> wayPoints, boolean isAllData, int strategy) {
        // The start list must be non-empty and the end must be non-null, or construction fails
        // here before any request.
        if (starts == null || starts.isEmpty() || end == null)
            throw new IllegalArgumentException("getPathUrl");
        // Start points are joined with "|" and waypoints with ";". For example, starts [a, b] give
        // "a|b" and waypoints [c, d] give "c;d".
        String startStr = formatLatLng(starts, false);
        String wayPointsStr = formatLatLng(wayPoints, true);
        StringBuilder url = new StringBuilder();
        url.append("http://restapi.amap.com/v3/direction/driving?");
        url.append("strategy=" + strategy + "&");
        url.append("output=json&");
        url.append("key=").append(getAmapApiKey());
        url.append("&extensions=").append(isAllData ? "all" : "base");
        url.append("&origin=").append(startStr);
        url.append("&destination=").append(end.toLngLat());
        // The waypoints parameter is left out entirely when formatLatLng returned null. That
        // happens for a null list and also for an empty one.
        if (wayPointsStr != null) url.append("&waypoints=" + wayPointsStr);
        return url.toString();
    }

    private static String formatLatLng(List<AmapLatLng> points, boolean is_space) {
        // The StringBuilder is created lazily on the first point, so an empty list returns null
        // rather than an empty string.
        if (points == null) return null;

        StringBuilder result = null;
        for (AmapLatLng latLng : points) {
            if (result == null) {
                result = new StringBuilder();
            } else {
                if (is_space) {
                    result.append(";");
                } else {
                    result.append("|");
                }
            }
            result.append(latLng.toLngLat());
        }
        return result == null ? null : result.toString();
    }

    public static void loadAmapPath(NaviRoad naviRoad, final Callback<AmapPath> callback) {
        List<NaviPoint> start_points = naviRoad.getStartPoints();
        NaviPoint end_point = naviRoad.getEndPoint();

        // With no start or end point the method returns quietly, and the callback is never
        // invoked.
        if (start_points == null || start_points.isEmpty() || end_point == null) return;

        List<NaviPoint> way_points = naviRoad.getWayPoints();
        List<AmapLatLng> start_amap_points = new ArrayList<>();
        for (NaviPoint p : start_points) {
            start_amap_points.add(p.toAmap());
        }

        List<AmapLatLng> way_amap_points = new ArrayList<>();
        if (way_points != null) {
            for (NaviPoint p : way_points) {
                way_amap_points.add(p.toAmap());
            }
        }

        // Uses base detail and the default strategy, with possibly empty waypoints that getPathUrl
        // then omits.
        AmapPathLoadTask task = new AmapPathLoadTask(start_amap_points, end_point.toAmap(), way_amap_points, false, STRATEGY);
        RecommendLog.writeLog("算路URL:" + task.getUrl());
        task.start(new WebRequestListenerAdapter() {

            @Override
            public void onSucceed(Object object) {
                // The parse result is the List<AmapPath> set in doInBackgroundBusiness. When that
                // list is empty, nothing is logged and the callback is not called.
                List<AmapPath> paths = (List<AmapPath>) object;
                if (!paths.isEmpty()) {
                    AmapPath path = paths.get(0);
                    RecommendLog.writeLog("算路结果:时间" + path.getDuration() + "距离" + path.getDistance());
                    if (callback != null) callback.callback(path);
                }
            }
        });
    }

    /**
     * These inputs are kept so each parsed path can carry the request that produced it.
     */
    private List<AmapLatLng> startPoints;
    private int strategy;

    private AmapLatLng endPoint;
    private List<AmapLatLng> wayPoints;

    /**
     * This is the strategy value loadAmapPath sends.
     */
    public static final int STRATEGY = 0;

    public AmapPathLoadTask(List<AmapLatLng> starts, AmapLatLng end, List<AmapLatLng> wayPoints, boolean isAllData, int strategy) {
        super(getPathUrl(starts, end, wayPoints, isAllData, strategy));
        this.startPoints = starts;
        this.endPoint = end;
        this.wayPoints = wayPoints;
        this.strategy = strategy;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = get();
        // A null body, for example a failed fetch, stops the task without a parse result.
        if (result == null) return null;
        JSONObject result_json = new JSONObject(result);
        if (!isAmapResultOK(result_json)) return null;
        JSONObject route_json = result_json.getJSONObject("route");
        JSONArray paths_array = route_json.getJSONArray("paths");
        // The echoed origin may use "|" or ";" between points. Both are normalised to ";" before
        // splitting, so "x1,y1|x2,y2" becomes two entries.
        String[] start_list = route_json.getString("origin").replace("|", ";").split(";");
        List<AmapLatLng> starts = new ArrayList<>();
        for (String start_str : start_list)
            starts.add(AmapLatLng.fromLngLat(start_str));
        AmapLatLng stop = AmapLatLng.fromLngLat(route_json.getString("destination"));
        List<AmapPath> paths = new ArrayList<>();
        for (int i = 0; i < paths_array.length(); i++) {
            AmapPath path = (AmapPath) new AmapPath().parseJson(paths_array.getJSONObject(i));
            paths.add(path);
            // Each path gets the caller's own lists and strategy together with the server's parsed
            // origins and destination. The two may differ in precision.
            path.setStartPoints(startPoints);
            path.setEndPoint(endPoint);
            path.setWayPoints(wayPoints);
            path.setStrategyInt(strategy);
            path.setOriginList(starts);
            path.setDestination(stop);
        }
        setParseResult(paths);
        return TaskResult.SUCCEED;
    }
}
