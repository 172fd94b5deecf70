// Stand-in for AChartEngine's org.achartengine.ChartFactory (AChartEngine, no registry serves it).
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    private ChartFactory() {
    }

    /** A line chart View of the dataset, one series renderer to each series. */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount())
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        return new GraphicalView(context, dataset, renderer);
    }
}
