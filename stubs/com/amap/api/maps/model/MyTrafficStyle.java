// Stand-in for AMap's com.amap.api.maps.model.MyTrafficStyle (AMap SDK): the colours of the
// traffic layer for each congestion level. No traffic data exists here, so the map only keeps it.
package com.amap.api.maps.model;

public class MyTrafficStyle {
    private int smoothColor, slowColor, congestedColor, seriousCongestedColor;

    public void setSmoothColor(int color) {
        smoothColor = color;
    }

    public void setSlowColor(int color) {
        slowColor = color;
    }

    public void setCongestedColor(int color) {
        congestedColor = color;
    }

    public void setSeriousCongestedColor(int color) {
        seriousCongestedColor = color;
    }
}
