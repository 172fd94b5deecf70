// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (AMap SDK): the camera moves the
// code makes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, map) -> position);
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((c, map) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, map) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate((c, map) -> new CameraPosition(c.target, c.zoom, c.tilt, bearing));
    }

    /** Fits the bounds into the view less padding on each side, north up. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, map) -> map.fit(bounds, padding));
    }
}
