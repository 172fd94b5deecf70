// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry (MPAndroidChart): one
// slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public float getValue() {
        return getY();
    }
}
