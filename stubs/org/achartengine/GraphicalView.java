// Stand-in for AChartEngine's org.achartengine.GraphicalView (AChartEngine, no registry serves it):
// a View that draws a line chart plainly from its dataset and renderer: background and margins,
// the custom text labels and their grid, then each series on its scale with its filled area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Unlike AChartEngine's GraphicalView, this view handles no touch, so the zoom and pan flags set
 * on the renderer change nothing here; it also draws no chart title, axis titles or legend.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    /** The scale's range, unset ends taken from its series' points. */
    private double[] range(int scale) {
        double[] r = renderer.getRange(scale);
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int j = 0; s.getScaleNumber() == scale && j < s.getItemCount(); j++) {
                data[0] = Math.min(data[0], s.getX(j));
                data[1] = Math.max(data[1], s.getX(j));
                data[2] = Math.min(data[2], s.getY(j));
                data[3] = Math.max(data[3], s.getY(j));
            }
        }
        for (int k = 0; k < 4; k++)
            if (Double.isNaN(r[k]))
                r[k] = Math.abs(data[k]) == Double.MAX_VALUE ? k % 2 : data[k];
        if (r[1] == r[0])
            r[1] = r[0] + 1;
        if (r[3] == r[2])
            r[3] = r[2] + 1;
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        Rect plot = new Rect(m[1], m[0], getWidth() - m[3], getHeight() - m[2]);
        if (plot.width() <= 0 || plot.height() <= 0)
            return;
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getMarginsColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(plot, paint);
        }
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setStrokeWidth(1);
        double[] r0 = range(0);
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float x = (float) (plot.left + (label.getKey() - r0[0]) / (r0[1] - r0[0]) * plot.width());
            if (x < plot.left - 1 || x > plot.right + 1)
                continue;
            if (renderer.isShowCustomTextGrid()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            paint.setColor(renderer.getXLabelsColor());
            paint.setTextAlign(renderer.getXLabelsAlign());
            float y = plot.bottom + paint.getTextSize() * 4 / 3;
            for (String line : label.getValue().split("\n")) {
                canvas.drawText(line, x, y, paint);
                y += paint.getFontSpacing();
            }
        }
        for (int scale = 0; scale < renderer.getScalesCount(); scale++) {
            double[] r = range(scale);
            boolean left = renderer.getYAxisAlign(scale) == Paint.Align.LEFT;
            for (Map.Entry<Double, String> label : renderer.getYTextLabels(scale).entrySet()) {
                float y = (float) (plot.bottom - (label.getKey() - r[2]) / (r[3] - r[2]) * plot.height());
                if (renderer.isShowCustomTextGrid()) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(plot.left, y, plot.right, y, paint);
                }
                paint.setColor(renderer.getYLabelsColor(scale));
                paint.setTextAlign(renderer.getYLabelsAlign(scale));
                canvas.drawText(label.getValue(), left ? plot.left - 4 : plot.right + 4, y + paint.getTextSize() / 3, paint);
            }
        }
        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        canvas.save();
        canvas.clipRect(plot);
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++)
            drawSeries(canvas, plot, dataset.getSeriesAt(i), renderer.getSeriesRendererAt(i));
        canvas.restore();
    }

    private void drawSeries(Canvas canvas, Rect plot, XYSeries series, XYSeriesRenderer sr) {
        if (series.getItemCount() == 0)
            return;
        double[] r = range(series.getScaleNumber());
        Path line = new Path();
        float firstX = 0, lastX = 0;
        for (int j = 0; j < series.getItemCount(); j++) {
            float x = (float) (plot.left + (series.getX(j) - r[0]) / (r[1] - r[0]) * plot.width());
            float y = (float) (plot.bottom - (series.getY(j) - r[2]) / (r[3] - r[2]) * plot.height());
            if (j == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }
        // The fill's type is never read, and every fill closes the line straight down to the
        // plot's bottom edge, whereas AChartEngine picks the filled region by the fill's type.
        for (XYSeriesRenderer.FillOutsideLine fill : sr.getFillOutsideLine()) {
            Path area = new Path(line);
            area.lineTo(lastX, plot.bottom);
            area.lineTo(firstX, plot.bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(sr.getColor());
        paint.setStrokeWidth(sr.getLineWidth());
        float[] dashes = sr.getStroke().getIntervals();
        paint.setPathEffect(dashes == null ? null : new DashPathEffect(dashes, 0));
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }
}
