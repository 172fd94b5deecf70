// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (MPAndroidChart, served
// only by JitPack): one value of a chart, with the object it stands for.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;
    private final Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
