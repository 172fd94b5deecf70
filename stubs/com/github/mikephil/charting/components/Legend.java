// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (MPAndroidChart):
// the colour key below a chart.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
