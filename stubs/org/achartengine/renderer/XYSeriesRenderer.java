// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (AChartEngine): how one
// series is drawn: colour, line width and stroke, and the areas filled beside the line.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {
    private int color = 0xFF0000FF;
    private float lineWidth = 1;
    private boolean fillPoints, displayBoundingPoints = true;
    private BasicStroke stroke = BasicStroke.SOLID;
    private final List<FillOutsideLine> fillOutsideLines = new ArrayList<>();

    public static class FillOutsideLine {
        public enum Type {
            /**
             * Only BELOW exists here; AChartEngine's Type also has NONE, BOUNDS_ALL, BOUNDS_BELOW,
             * BOUNDS_ABOVE and ABOVE.
             */
            BELOW
        }

        private final Type type;
        private int color = 0x7D0000C8;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setDisplayBoundingPoints(boolean display) {
        displayBoundingPoints = display;
    }

    public BasicStroke getStroke() {
        return stroke;
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public List<FillOutsideLine> getFillOutsideLine() {
        return fillOutsideLines;
    }
}
