// Stand-in for AMap's com.amap.api.maps.model.Polyline (AMap SDK): a line on a map, made by
// AMap.addPolyline; it lives in its map's overlay list.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Object> overlays;
    private final View mapView;

    /** Made by the map, which passes its overlay list and its view. */
    public Polyline(PolylineOptions options, List<Object> overlays, View mapView) {
        this.options = options;
        this.overlays = overlays;
        this.mapView = mapView;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        overlays.remove(this);
        mapView.invalidate();
    }
}
