// Stand-in for AMap's com.amap.api.maps.model.Marker (AMap SDK): a marker on a map, made by
// AMap.addMarker. It lives in its map's overlay list and redraws the map when it changes.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Object> overlays;
    private final View mapView;
    private float rotateAngle;
    private boolean infoWindowEnable = true, infoWindowShown;

    /** Made by the map, which passes its overlay list and its view. */
    public Marker(MarkerOptions options, List<Object> overlays, View mapView) {
        this.options = options;
        this.overlays = overlays;
        this.mapView = mapView;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        mapView.invalidate();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    /** Degrees anticlockwise. */
    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        mapView.invalidate();
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable)
            hideInfoWindow();
    }

    /** One info window is shown at a time on a map. */
    public void showInfoWindow() {
        if (!infoWindowEnable || !overlays.contains(this))
            return;
        for (Object o : overlays)
            if (o instanceof Marker)
                ((Marker) o).infoWindowShown = false;
        infoWindowShown = true;
        mapView.invalidate();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        mapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        overlays.remove(this);
        mapView.invalidate();
    }
}
