// Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (AChartEngine, no
// registry serves it): how a chart of several series is drawn: its series renderers, the axis
// range of each scale (unset ranges fit the data), custom text labels, margins and colours.
// Automatic labels, zoom, pan, clicks and the legend are kept as set; the plain chart draws the
// custom labels and grid only.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    private final double[] xMin, xMax, yMin, yMax;
    private final Paint.Align[] yAxisAlign, yLabelsAlign;
    private final int[] yLabelsColor;
    private final Map<Double, String> xTextLabels = new TreeMap<>();
    private final List<Map<Double, String>> yTextLabels = new ArrayList<>();
    private int[] margins = {20, 30, 10, 20};
    private int backgroundColor = Color.BLACK, marginsColor, axesColor = Color.LTGRAY, gridColor = Color.argb(75, 200, 200, 200);
    private int xLabelsColor = Color.LTGRAY, xLabels = 5, yLabels = 5;
    /**
     * pointSize is stored but never read, because no point markers are drawn here; AChartEngine
     * sizes its point markers with it.
     */
    private float labelsTextSize = 10, pointSize = 3;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    /**
     * showGridX and showGridY are stored but never read, so setting them draws no grid here, while
     * AChartEngine then draws grid lines at its automatic labels.
     */
    private boolean applyBackgroundColor, showAxes = true, showCustomTextGrid, showGridX, showGridY, showLegend = true;
    private boolean clickEnabled, inScroll, panX = true, panY = true, zoomX = true, zoomY = true, zoomButtonsVisible;

    public XYMultipleSeriesRenderer(int scaleNumber) {
        xMin = nan(scaleNumber);
        xMax = nan(scaleNumber);
        yMin = nan(scaleNumber);
        yMax = nan(scaleNumber);
        yAxisAlign = new Paint.Align[scaleNumber];
        yLabelsAlign = new Paint.Align[scaleNumber];
        yLabelsColor = new int[scaleNumber];
        for (int i = 0; i < scaleNumber; i++) {
            yAxisAlign[i] = Paint.Align.LEFT;
            yLabelsAlign[i] = Paint.Align.CENTER;
            yLabelsColor[i] = Color.LTGRAY;
            yTextLabels.add(new TreeMap<Double, String>());
        }
    }

    private static double[] nan(int n) {
        double[] a = new double[n];
        Arrays.fill(a, Double.NaN);
        return a;
    }

    public int getScalesCount() {
        return xMin.length;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setXAxisMin(double min, int scale) {
        xMin[scale] = min;
    }

    public void setXAxisMax(double max, int scale) {
        xMax[scale] = max;
    }

    public void setYAxisMin(double min, int scale) {
        yMin[scale] = min;
    }

    public void setYAxisMax(double max, int scale) {
        yMax[scale] = max;
    }

    /** {xMin, xMax, yMin, yMax} of a scale; NaN where unset. */
    public double[] getRange(int scale) {
        return new double[]{xMin[scale], xMax[scale], yMin[scale], yMax[scale]};
    }

    public synchronized void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public synchronized void clearXTextLabels() {
        xTextLabels.clear();
    }

    public synchronized Map<Double, String> getXTextLabels() {
        return new TreeMap<>(xTextLabels);
    }

    public synchronized void addYTextLabel(double y, String text, int scale) {
        yTextLabels.get(scale).put(y, text);
    }

    /**
     * This clears the labels of every scale, unlike AChartEngine's no-argument clearYTextLabels,
     * which clears only scale 0.
     */
    public synchronized void clearYTextLabels() {
        for (Map<Double, String> labels : yTextLabels)
            labels.clear();
    }

    public synchronized Map<Double, String> getYTextLabels(int scale) {
        return new TreeMap<>(yTextLabels.get(scale));
    }

    public int[] getMargins() {
        return margins;
    }

    /** Top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public boolean isShowCustomTextGrid() {
        return showCustomTextGrid;
    }

    public void setShowCustomTextGrid(boolean show) {
        showCustomTextGrid = show;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public void setShowGridY(boolean show) {
        showGridY = show;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColor[scale];
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor[scale] = color;
    }

    public Paint.Align getYLabelsAlign(int scale) {
        return yLabelsAlign[scale];
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign[scale] = align;
    }

    public Paint.Align getYAxisAlign(int scale) {
        return yAxisAlign[scale];
    }

    public void setYAxisAlign(Paint.Align align, int scale) {
        yAxisAlign[scale] = align;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }
}
