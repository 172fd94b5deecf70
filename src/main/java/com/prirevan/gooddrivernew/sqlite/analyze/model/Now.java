/*
 * Holds a Baidu coordinate and a timestamp together; both references are set once in the
 * constructor and are only read back through getters.
 */
package com.prirevan.gooddrivernew.sqlite.analyze.model;

import com.prirevan.gooddriver.model.location.BaiduLatLng;

import java.util.Date;

public class Now {
    private final BaiduLatLng nowLatLng;
    private final Date nowTime;

    public Now(BaiduLatLng nowLatLng, Date nowTime) {
        this.nowLatLng = nowLatLng;
        this.nowTime = nowTime;
    }

    public BaiduLatLng getNowLatLng() {
        return nowLatLng;
    }

    public Date getNowTime() {
        return nowTime;
    }
}
