// Stand-in for AChartEngine's org.achartengine.renderer.BasicStroke (AChartEngine): how a line is
// stroked; SOLID has no dashes.
package org.achartengine.renderer;

public class BasicStroke {
    /**
     * Only SOLID exists here; AChartEngine also defines DASHED, DOTTED and DASH_DOT.
     */
    public static final BasicStroke SOLID = new BasicStroke(null);

    private final float[] intervals;

    private BasicStroke(float[] intervals) {
        this.intervals = intervals;
    }

    /** Dash on/off lengths, or null for a solid line. */
    public float[] getIntervals() {
        return intervals;
    }
}
