/*
 * Produces BitmapDescriptor icons and route textures for AMap overlays. Most getters name a PNG
 * and hand it to _fromAssetAmap, which prefixes "amap/" and loads it through
 * BitmapDescriptorFactory.fromAsset, so those images must sit under the assets amap folder. The
 * traffic getters choose between an opaque texture and an _alpha texture by a flag. getSafe maps a
 * point code to an icon. fromView and fromResource pass straight to the factory for images that
 * are not assets.
 */
package com.prirevan.gooddrivernew.gaode.util;

import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

public class AmapIconUtil {
    /**
     * Each getter calls the factory on every call; for example getStartPoint loads
     * "amap/amap_start_point.png".
     */
    public static BitmapDescriptor getLocationIcon(){
        return _fromAssetAmap("location_map_gps_locked.png");
    }

    public static BitmapDescriptor getStartPoint(){
        return _fromAssetAmap("amap_start_point.png");
    }

    public static BitmapDescriptor getEndPoint(){
        return _fromAssetAmap("amap_end_point.png");
    }

    public static BitmapDescriptor getStartPoint2(){
        return _fromAssetAmap("start.png");
    }

    public static BitmapDescriptor getEndPoint2(){
        return _fromAssetAmap("end.png");
    }

    public static BitmapDescriptor getWatPoint() {
        return _fromAssetAmap("way.png");
    }

    public static BitmapDescriptor getStartPoint3() {
        return _fromAssetAmap("route_map_start.png");
    }

    public static BitmapDescriptor getEndPoint3() {
        return _fromAssetAmap("route_map_stop.png");
    }

    /**
     * 按代码加载行程点图标，未知代码返回null
     */
    public static BitmapDescriptor getSafe(String name) {
        // Of the twelve listed codes, SL_TO_TURN and ZZTT have icons of their own and the other
        // ten share the phone-bluetooth image. Any other code falls through to null, so callers
        // must check the result before adding a marker.
        switch(name){
            case "LONG_DIST_B":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "MO":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "PI":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "PO":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "OVERSPEED":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "PLJS":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "KDHX":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "LONG_IDLE":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "SL_TO_TURN":
                return _fromAssetAmap("route_map_point_good_slideturn.png");
            case "ZZTT":
                return _fromAssetAmap("route_map_point_bad_zztt.png");
            case "VSS_WAVE":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
            case "FR":
                return _fromAssetAmap("route_map_point_safe_phone_bluetooth.png");
        }
        return null;
    }

    public static BitmapDescriptor getArrowOnRoute() {
        return _fromAssetAmap("custtexture_aolr.png");
    }


    public static BitmapDescriptor getNormalRoute() {
        return _fromAssetAmap("custtexture.png");
    }

    /**
     * true selects the opaque texture and false the _alpha one; the same rule holds for the other
     * four traffic getters below.
     */
    public static BitmapDescriptor getVeryJamTraffic(boolean isOpacity) {
        //非透明状态
        if (isOpacity)
            return _fromAssetAmap("custtexture_grayred.png");
        else
            return _fromAssetAmap("custtexture_grayred_alpha.png");
    }

    public static BitmapDescriptor getJamTraffic(boolean isOpacity) {
        //非透明状态
        if (isOpacity)
            return _fromAssetAmap("custtexture_bad.png");
        else
            return _fromAssetAmap("custtexture_bad_alpha.png");
    }

    public static BitmapDescriptor getSlowTraffic(boolean isOpacity) {
        //非透明状态
        if (isOpacity)
            return _fromAssetAmap("custtexture_slow.png");
        else
            return _fromAssetAmap("custtexture_slow_alpha.png");
    }

    public static BitmapDescriptor getSmoothTraffic(boolean isOpacity) {
        //非透明状态
        if (isOpacity)
            return _fromAssetAmap("custtexture_green.png");
        else
            return _fromAssetAmap("custtexture_green_alpha.png");
    }

    public static BitmapDescriptor getUnknowTraffic(boolean isOpacity) {
        //非透明状态
        if (isOpacity)
            return _fromAssetAmap("custtexture_no.png");
        else
            return _fromAssetAmap("custtexture_no_alpha.png");
    }

    /**
     * Renders a view into a descriptor, for markers drawn from layouts rather than from asset
     * files.
     */
    public static BitmapDescriptor fromView(View view) {
        return BitmapDescriptorFactory.fromView(view);
    }

    public static BitmapDescriptor fromResource(int res) {
        return BitmapDescriptorFactory.fromResource(res);
    }

    /**
     * This is the only place the "amap/" asset folder is applied, so moving the images means
     * changing only this prefix.
     */
    private static BitmapDescriptor _fromAssetAmap(String name) {
        return BitmapDescriptorFactory.fromAsset("amap/" + name);
    }

}
