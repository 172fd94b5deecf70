/*
 * Builds static-map image URLs for a recorded route. getNoKeyUrl decodes an encoded line into
 * coordinate pairs, and the list overload of getUrl turns them into a start marker, an end marker
 * and a path string. The three-string getUrl then joins these with the static width, height and
 * API key into one request URL. The static sizes are shared by every caller, so they must be set
 * before building a URL. The task constructor and doInBackgroundBusiness throw
 * UnsupportedOperationException, so this class is used only through its static methods.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.tools.CodeHelper;

import java.util.List;

public class AMapImageLoadTask extends BaseApiTask {

    public static final String KEY_NAME = "key_name";

    /**
     * Marks only the origin and destination, and draws the path through every point in waypoints,
     * which are separated by ";".
     */
    private static String getUrl(String origin, String destination, String waypoints) {
        StringBuilder url = new StringBuilder();
        url.append("http://restapi.amap.com/v3/staticmap?");
        url.append("markers=mid,0xFF0000,:").append(origin).append(";").append(destination);
        url.append("&paths=4,0x0C6AF8,1,,:").append(waypoints);
        // The width and height are read from the static fields at call time, so a URL built before
        // setSizeW or setSizeH is called carries 0.
        url.append("&size=" + getSizeW() + "*" + getSizeH() + "&").append("key=").append(getAmapApiKey());
        return url.toString();
    }

    private static String getUrl(List<double[]> locations) {
        // An empty or null list yields no URL, and the caller receives null.
        if (locations == null || locations.size() < 1) return null;
        double[] start_data = locations.get(0);
        double[] stop_data = locations.get(locations.size() - 1);
        BaiduLatLng start_location = new BaiduLatLng(start_data[0], start_data[1]);
        BaiduLatLng stop_location = new BaiduLatLng(stop_data[0], stop_data[1]);

        // The first and last points are added outside the loop, so with points A, B, C the path
        // becomes "A;B;C". A single point gives "A;A" and the same marker twice.
        StringBuilder waypoints = new StringBuilder();
        waypoints.append(start_location.toAmap().toLngLat()).append(";");
        for (int i = 1; i < locations.size() - 1; i++) {
            double[] data = locations.get(i);
            BaiduLatLng location = new BaiduLatLng(data[0], data[1]);
            waypoints.append(location.toAmap().toLngLat()).append(";");
        }
        waypoints.append(stop_location.toAmap().toLngLat());
        return getUrl(start_location.toAmap().toLngLat(), stop_location.toAmap().toLngLat(), waypoints.toString());
    }

    /**
     * 获取静态电子地图
     */
    public static String getNoKeyUrl(String encode_line_data) {
        // A null input returns null without decoding anything.
        if (encode_line_data == null) return null;
        List<double[]> locations = CodeHelper.decodeLine(encode_line_data);
        return getUrl(locations);
    }

    private static int sizeW;

    public static void setSizeW(int sizeW) {
        AMapImageLoadTask.sizeW = sizeW;
    }

    public static int getSizeW() {
        return sizeW;
    }

    private static int sizeH;

    public static void setSizeH(int sizeH) {
        AMapImageLoadTask.sizeH = sizeH;
    }

    private static int getSizeH() {
        return sizeH;
    }

    public AMapImageLoadTask(List<BaiduLatLng> latLngs) {
        super("BaiduMapImageLoadTask");
        throw new UnsupportedOperationException();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        throw new UnsupportedOperationException();
    }
}
