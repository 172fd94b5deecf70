/*
 * Google-system coordinate that converts to Baidu or Amap coordinates through the BaseLatLng
 * conversion helpers.
 */
package com.prirevan.gooddriver.model.location;

/**
 * 谷歌地图的坐标
 */

public class GoogleLatLng extends BaseLatLng {

    public GoogleLatLng(double lat, double lng) {
        super(lat, lng);
    }

    public final BaiduLatLng toBaidu() {
        return google2Baidu();
    }

    public final AmapLatLng toAmap() {
        return google2Amap();
    }

}
