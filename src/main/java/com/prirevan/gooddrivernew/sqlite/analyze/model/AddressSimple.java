/*
 * Immutable pair of a coordinate and a name; two addresses count as the same when
 * RouteSimple.isNear holds for their coordinates.
 */
package com.prirevan.gooddrivernew.sqlite.analyze.model;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.sqlite.analyze.RouteSimple;

/**
 * 地址（坐标与名称）；相距在"近"的范围内（RouteSimple.isNear，300以内）即视为同一地址
 */
public class AddressSimple {

    private final BaiduLatLng latLng;
    private final String name;

    public AddressSimple(BaiduLatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }

    public BaiduLatLng getLatLng() {
        return latLng;
    }

    public boolean isSameAddress(AddressSimple address) {
        // A null argument is never the same address; isNear receives this coordinate first and the
        // argument's second.
        return address != null && RouteSimple.isNear(latLng, address.latLng);
    }

    @Override
    public String toString() {
        return name + "(" + latLng + ")";
    }
}
