// Stand-in for AMap's com.amap.api.maps.model.CameraPosition (AMap SDK): where the map looks,
// at which zoom level, tilt and bearing (degrees clockwise from north).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = (bearing % 360 + 360) % 360;
    }
}
