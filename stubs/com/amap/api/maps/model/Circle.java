// Stand-in for AMap's com.amap.api.maps.model.Circle (AMap SDK). The code only removes circles
// (from a list nothing fills), so this holds whether it is still on the map.
package com.amap.api.maps.model;

public final class Circle {
    private boolean removed;

    public void remove() {
        removed = true;
    }
}
