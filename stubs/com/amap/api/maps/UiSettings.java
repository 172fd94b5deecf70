// Stand-in for AMap's com.amap.api.maps.UiSettings (AMap SDK): the map's controls and gestures.
// The plain map drawn here has no controls; scroll gestures pan it.
package com.amap.api.maps;

/**
 * Of these flags the map reads only scrollGestures, in its drag handling. The zoom, rotate and
 * tilt gesture flags and the control flags change nothing here, while the AMap SDK honours them.
 */
public final class UiSettings {
    boolean zoomControls = true, myLocationButton, compass, scaleControls, indoorSwitch = true;
    boolean scrollGestures = true, zoomGestures = true, rotateGestures = true, tiltGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
        indoorSwitch = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = zoomGestures = rotateGestures = tiltGestures = enabled;
    }
}
