/*
 * Snaps a vehicle's recorded positions to roads through the AMap autograsp service. format turns a
 * list of DeviceIOTData into location, direction and speed query parameters, and the constructor
 * appends them to a URL keyed by the vehicle id. doInBackgroundBusiness sends the request only
 * when formatting produced parameters. It returns a list of DeviceIOTData holding just road names
 * and crossing points.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData.DeviceIOTData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmapRoadLoadTask2 extends BaseApiTask {

    /**
     * Points with a null position are skipped entirely, so the location, direction and speed lists
     * stay aligned one-to-one. For example, two points give
     * "locations=p1;p2&direction=c1,c2&speed=s1,s2".
     */
    private static String format(List<DeviceIOTData> locations) {
        if (locations == null || locations.isEmpty()) return null;
        StringBuilder locationSb = null;
        StringBuilder directionSb = null;
        StringBuilder speedSb = null;
        for (DeviceIOTData location : locations) {
            AmapLatLng latLng = location.getLatLng();
            if (latLng == null) continue;
            if (locationSb == null) {
                locationSb = new StringBuilder();
                directionSb = new StringBuilder();
                speedSb = new StringBuilder();
            } else {
                locationSb.append(";");
                directionSb.append(",");
                speedSb.append(",");
            }
            locationSb.append(latLng.toLngLat());
            directionSb.append(location.getCourse());
            // Speed is written through StringUtils.format1, while course is appended as is.
            speedSb.append(StringUtils.format1(location.getSpeed()));
        }
        return "&time=1434077500,1434077501,1434077510&locations=" + locationSb + "&direction=" + directionSb + "&speed=" + speedSb;
    }

    private String mLocationFormat = null;

    private AmapRoadLoadTask2(int vId, String locationFormat) {
        super("http://restapi.amap.com/v3/autograsp?carid=uvId_" + vId + "&output=json&key=" + getAmapApiKey() + locationFormat);
        // A null format, from an empty or null list, is still concatenated into the URL. Keeping
        // it lets doInBackgroundBusiness skip the request.
        mLocationFormat = locationFormat;
        // Up to 10 retries are allowed for this request.
        setRetryCount(10);
    }

    public AmapRoadLoadTask2(int vId, List<DeviceIOTData> locations) {
        this(vId, format(locations));
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // No usable positions means no request is made and no parse result is set.
        if (mLocationFormat == null) return null;
        String result = get();
        JSONObject result_json = new JSONObject(result);
        if (!isAmapResultOK(result_json)) return null;

        JSONArray array = result_json.getJSONArray("roads");
        List<DeviceIOTData> roadList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject road_json = array.getJSONObject(i);
            String road_name = AmapAddressComponent.filterAmapNull(road_json.getString("roadname"));
            AmapLatLng latLng = AmapLatLng.fromLngLat(AmapAddressComponent.filterAmapNull(road_json.getString("crosspoint")));
            // An entry is dropped when its name is null after filterAmapNull, when its crosspoint
            // does not parse, or when either coordinate is exactly 0.0. Only usable road points
            // are returned.
            if (road_name == null || latLng == null || latLng.getLat() == 0.0 || latLng.getLng() == 0.0) continue;
            DeviceIOTData road = new DeviceIOTData();
            road.setRoadName(road_name);
            road.setLatLng(latLng);
            roadList.add(road);
        }
        setParseResult(roadList);
        return TaskResult.SUCCEED;
    }
}
