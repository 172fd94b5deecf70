// Stand-in for AChartEngine's org.achartengine.model.XYSeries (AChartEngine, no registry serves
// it): the points of one line, kept in x order, on one of the renderer's scales.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final int scaleNumber;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title, int scaleNumber) {
        this.title = title;
        this.scaleNumber = scaleNumber;
    }

    public synchronized void add(double x, double y) {
        int i = points.size();
        // A repeated x is stored unchanged here, after the older points; AChartEngine shifts it by
        // a tiny padding.
        while (i > 0 && points.get(i - 1)[0] > x)
            i--;
        points.add(i, new double[]{x, y});
    }

    public synchronized void clear() {
        points.clear();
    }

    public String getTitle() {
        return title;
    }

    public int getScaleNumber() {
        return scaleNumber;
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
