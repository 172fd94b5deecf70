/*
 * Builds an AChartEngine line chart that plots two value series, each on its own Y scale (left and
 * right), against one shared row of timestamp labels. The constructor creates the renderer, the
 * two series and the GraphicalView once. Callers place the view from getView in a layout and push
 * data through setData, which copies the lists and runs refresh: fill the series, recompute axis
 * ranges and labels, then repaint. Each point's X position is its list index, so the dates only
 * supply label text. unitType, set via setUnit, changes only the left-axis label format and takes
 * effect on the next setData.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.prirevan.gooddriver.tool.DensityUtil;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.controler.DataFormatControler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

public class RouteTireLineChartDoubleHelper {
    /**
     * Minimum number of X slots: fewer dates still get 10 slots, so a short series is not
     * stretched across the whole width.
     */
    private static final int MAX_SIZE = 10;
    /**
     * Number of equal intervals on each Y axis, which gives 5 label positions.
     */
    private static final int Y_POINT_NUM = 4;
    private final float LINE_WIDTH = 2;
    private final float POINT_STROKE_WIDTH = 4;
    private static final int LINE_COLOR_LEFT = Color.parseColor("#50A7FB");
    private static final int LINE_COLOR_RIGHT = Color.parseColor("#57E6A3");
    private static final int BELOW_COLOR_LEFT = Color.parseColor("#4450A7FB");
    private static final int BELOW_COLOR_RIGHT = Color.parseColor("#4457E6A3");
    private static final int GRID_COLOR = Color.parseColor("#22000000");
    private static final int AXES_COLOR = Color.parseColor("#606060");
    private static final int XLABEL_COLOR = Color.parseColor("#606060");
    private static final int YLABEL_COLOR_LEFT = XLABEL_COLOR;
    private static final int YLABEL_COLOR_RIGHT = YLABEL_COLOR_LEFT;
    /**
     * Starting values for the min/max scans; an empty list leaves them untouched, and
     * getYMaxValue/getYMinValue detect that.
     */
    private static final float MAX_VALUE = Float.MAX_VALUE;
    private static final float MIN_VALUE = -Float.MAX_VALUE;
    /**
     * Scale index 0 is the left Y axis and scale index 1 is the right one; series, renderers and
     * axis settings all use these indices.
     */
    private static final int LINE_LEFT = 0;
    private static final int LINE_RIGHT = LINE_LEFT + 1;
    private Context mContext = null;
    private GraphicalView mGraphicalView = null;
    private XYMultipleSeriesRenderer mXYMultipleSeriesRenderer = null;
    private XYMultipleSeriesDataset mXYMultipleSeriesDataset = null;
    private XYSeries mLeftXYSeries = null;
    private XYSeries mRightXYSeries = null;
    private ArrayList<Date> mXDates = null;
    private ArrayList<Float> mLeftYValues = null;
    private ArrayList<Float> mRightYValues = null;

    private String xTitle = null, yTitle1 = null, yTitle2 = null;

    private int unitType = 0;

    public RouteTireLineChartDoubleHelper(final Context context, String xTitle, String yTitle1, String yTitle2) {
        this.mContext = context;
        mXDates = new ArrayList<>();
        mLeftYValues = new ArrayList<>();
        mRightYValues = new ArrayList<>();
        this.xTitle = xTitle;
        this.yTitle1 = yTitle1;
        this.yTitle2 = yTitle2;
        initView();
    }

    /**
     * 设置Y轴数据单位类型
     */
    public void setUnit(int unitType) {
        this.unitType = unitType;
    }

    private void initView() {
        // The 2 gives two independent Y scales. Renderers must be added in the same order as the
        // series are added to the dataset below (left first).
        mXYMultipleSeriesRenderer = new XYMultipleSeriesRenderer(2);
        XYSeriesRenderer leftXYSeriesRenderer = getLeftSeriesRenderer();
        mXYMultipleSeriesRenderer.addSeriesRenderer(leftXYSeriesRenderer);
        XYSeriesRenderer rightSeriesRenderer = getRightXYSeriesRenderer();
        mXYMultipleSeriesRenderer.addSeriesRenderer(rightSeriesRenderer);
        initRenderer();

        mXYMultipleSeriesDataset = new XYMultipleSeriesDataset();

        // The second argument binds the series to scale 0, so its values use the left axis range.
        mLeftXYSeries = new XYSeries(yTitle1, LINE_LEFT);
        mXYMultipleSeriesDataset.addSeries(mLeftXYSeries);

        mRightXYSeries = new XYSeries(yTitle2, LINE_RIGHT);
        mXYMultipleSeriesDataset.addSeries(mRightXYSeries);

        // The view keeps references to the dataset and renderer, so later updates change those
        // objects in place and only need a repaint.
        mGraphicalView = ChartFactory.getLineChartView(mContext, mXYMultipleSeriesDataset, mXYMultipleSeriesRenderer);
    }

    /**
     * Dates and values are matched by index. Lists of different lengths are allowed: each series
     * is plotted to its own length, and labels appear only for indexes that have a date.
     */
    public void setData(List<Date> xDates, List<Float> leftYValues, List<Float> rightYValues) {
        mXDates.clear();
        mXDates.addAll(xDates);

        mLeftYValues.clear();
        mLeftYValues.addAll(leftYValues);

        mRightYValues.clear();
        mRightYValues.addAll(rightYValues);

        refresh();
    }

    /**
     * Order matters: the series are filled first, then setRenderer sets ranges and labels from the
     * stored value lists, and only then is the view redrawn.
     */
    private void refresh() {
        setXYSeriesData();
        setRenderer();
        repaint();
    }

    private void setXYSeriesData() {
        mLeftXYSeries.clear();
        if (!mLeftYValues.isEmpty()) {
            for (int i = 0; i < mLeftYValues.size(); i++) {
                mLeftXYSeries.add(i, mLeftYValues.get(i));
            }
        } else
            mLeftXYSeries.add(-1, -1);

        mRightXYSeries.clear();
        if (!mRightYValues.isEmpty())
            for (int i = 0; i < mRightYValues.size(); i++) {
                mRightXYSeries.add(i, mRightYValues.get(i));
            }
        else
            mRightXYSeries.add(-1, -1);

    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; for example, 5 March at 14:07 becomes
     * "3月5日\n14:07". A null date gives an empty label.
     */
    private String getDateString(Date date) {
        if (date == null)
            return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (calendar.get(Calendar.MONTH) + 1) + "月" +
                calendar.get(Calendar.DAY_OF_MONTH) + "日\n" +
                TimeUtils.date2String(date, "HH:mm");
    }

    private void setRenderer() {
        mXYMultipleSeriesRenderer.clearXTextLabels();
        mXYMultipleSeriesRenderer.clearYTextLabels();

        // X ranges are padded by 0.2 on each side so the first and last points are not clipped,
        // and they are set for both scales.
        mXYMultipleSeriesRenderer.setXAxisMin(-0.2, 0);
        mXYMultipleSeriesRenderer.setXAxisMin(-0.2, 1);
        int _size = mXDates.size(); //显示点个数
        if (_size < MAX_SIZE)
            _size = MAX_SIZE;
        mXYMultipleSeriesRenderer.setXAxisMax((_size - 1) + 0.2, 0);
        mXYMultipleSeriesRenderer.setXAxisMax((_size - 1) + 0.2, 1);

        // xTick is _size/5 rounded up, so at most 5 dates are labelled; e.g. 10 slots gives xTick
        // 2 and labels at 0,2,4,6,8, while 23 dates gives xTick 5 and labels at 0,5,10,15,20.
        // Slots with no date get empty labels.
        int xTick = (_size % 5 == 0) ? (_size / 5) : (_size / 5 + 1);
        for (int i = 0; i < _size; i++) {
            if (i < mXDates.size() && ((i) % xTick == 0)) {
                mXYMultipleSeriesRenderer.addXTextLabel(i, getDateString(mXDates.get(i)));
            } else {
                mXYMultipleSeriesRenderer.addXTextLabel(i, "");
            }
        }

        String[] yTitles = {yTitle1, yTitle2};
        for (int yLine = 0; yLine < yTitles.length; yLine++) {

            float yMaxValue = getYMaxValue(yLine);
            float yMinValue = getYMinValue(yLine);

            // 最大值和最小值的差值
            float gap = yMaxValue - yMinValue;

            // All values equal (or only one value) gives gap 0, so a third of the value is used
            // instead; e.g. left values all 2.4 give gap 0.8 and an axis of 1.6..3.2. A value of 0
            // keeps gap 0, and the equality check below catches that case.
            if (gap == 0) {
                gap = Math.abs(yMaxValue) / 3;
            } else {
                // On the left axis, a spread below 0.2 is widened to 0.2; e.g. values 1.0..1.1
                // give an axis of 0.8..1.3.
                if (yLine == 0 && gap < 0.2f)
                    gap = 0.2f;
            }

            float yAxisMin = yMinValue - gap;
            // The right axis drops three gaps below its minimum, which pushes its curve toward the
            // upper part of the chart; e.g. 40..60 gives gap 20 and a raw minimum of -20, which
            // the clamp below turns into 0, with a maximum of 80.
            if (yLine == 1)
                yAxisMin = yMinValue - gap * 3.f;

            // A negative lower bound becomes the data minimum if the data goes below zero,
            // otherwise 0.
            if (yAxisMin < 0) {
                if (0 > yMinValue)
                    yAxisMin = yMinValue;
                else
                    yAxisMin = 0;
            }
            float yAxisMax = yMaxValue + gap;
            // Only reachable when the bounds coincide, e.g. all values 0; a fixed range of 0..2 is
            // used then.
            if (yAxisMax == yAxisMin) {
                yAxisMin = 0;
                yAxisMax = 2;
            }

            mXYMultipleSeriesRenderer.setYAxisMin(yAxisMin, yLine);
            mXYMultipleSeriesRenderer.setYAxisMax(yAxisMax, yLine);

            // Five labels at equal steps; e.g. a right axis of 0..120, which is what an empty
            // right series yields from the default max of 60, gives ticks 0,30,60,90,120.
            float yTick = (yAxisMax - yAxisMin) / Y_POINT_NUM;
            /**
             * 设置左边Y点
             */
            if (yLine == 0) {

                for (int i = 0; i <= Y_POINT_NUM; i++) {
                    double _yTick = yAxisMin + (i * yTick);
                    // The end labels are always blank so they do not crowd the chart edges. The
                    // whole axis is blank when there is no data, because its range then comes from
                    // the default values.
                    if ((i == 0) || (i == Y_POINT_NUM) || (mLeftYValues.isEmpty())) {
                        mXYMultipleSeriesRenderer.addYTextLabel(_yTick,
                                "", yLine);
                    } else {
                        String y = null;

                        // unitType 1 uses formatCommon1, 2 uses formatCommon0, and any other value
                        // uses formatCommon2; this applies to the left axis only.
                        switch (unitType) {
                            case 1:
                                y = DataFormatControler.formatCommon1((float) _yTick);
                                break;
                            case 2:
                                y = DataFormatControler.formatCommon0((float) _yTick);
                                break;
                            default:
                                y = DataFormatControler.formatCommon2((float) _yTick);//保留两位
                                break;
                        }

                        mXYMultipleSeriesRenderer.addYTextLabel(_yTick,
                                y, yLine);
                    }
                }

            } else {

                for (int i = 0; i <= Y_POINT_NUM; i++) {
                    double _yTick = yAxisMin + (i * yTick);
                    if ((i == 0) || (i == Y_POINT_NUM) || (mRightYValues.isEmpty())) {
                        mXYMultipleSeriesRenderer.addYTextLabel(_yTick,
                                "", yLine);
                    } else {
                        // Right-axis labels always use formatCommon0, whatever unitType is set.
                        mXYMultipleSeriesRenderer.addYTextLabel(_yTick,
                                DataFormatControler.formatCommon0((float) _yTick), yLine);
                    }

                }
            }
        }
    }

    /**
     * Line with hollow points and a fill below it. The fill colour has the same RGB as the line
     * colour plus partial alpha. The right renderer differs only in its colours.
     */
    private XYSeriesRenderer getLeftSeriesRenderer() {
        XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
        xyRenderer.setDisplayBoundingPoints(true);
        xyRenderer.setColor(LINE_COLOR_LEFT);
        xyRenderer.setLineWidth(dp2Px(LINE_WIDTH));
        xyRenderer.setFillPoints(false);
        xyRenderer.setStroke(BasicStroke.SOLID);

        FillOutsideLine fillOutsideLine = new FillOutsideLine(FillOutsideLine.Type.BELOW);
        fillOutsideLine.setColor(BELOW_COLOR_LEFT);
        xyRenderer.addFillOutsideLine(fillOutsideLine);
        return xyRenderer;
    }

    private XYSeriesRenderer getRightXYSeriesRenderer() {
        XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
        xyRenderer.setDisplayBoundingPoints(true);
        xyRenderer.setColor(LINE_COLOR_RIGHT);
        xyRenderer.setLineWidth(dp2Px(LINE_WIDTH));
        xyRenderer.setFillPoints(false);
        xyRenderer.setStroke(BasicStroke.SOLID);

        FillOutsideLine fillOutsideLine = new FillOutsideLine(FillOutsideLine.Type.BELOW);
        fillOutsideLine.setColor(BELOW_COLOR_RIGHT);
        xyRenderer.addFillOutsideLine(fillOutsideLine);
        return xyRenderer;
    }

    /**
     * Converts density-independent pixels to screen pixels using the stored context; all sizes in
     * this chart go through it.
     */
    private float dp2Px(float dp) {
        return DensityUtil.dip2px(this.mContext, dp);
    }

    private void initRenderer() {
        // Zero automatic labels, so only the custom text labels added in setRenderer are drawn.
        mXYMultipleSeriesRenderer.setXLabels(0);
        mXYMultipleSeriesRenderer.setYLabels(0);
        mXYMultipleSeriesRenderer.setLabelsTextSize(dp2Px(10));
        mXYMultipleSeriesRenderer.setXLabelsAlign(Paint.Align.CENTER);
        mXYMultipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT, LINE_LEFT);
        mXYMultipleSeriesRenderer.setYLabelsAlign(Paint.Align.LEFT, LINE_RIGHT);
        mXYMultipleSeriesRenderer.setZoomButtonsVisible(false);
        mXYMultipleSeriesRenderer.setZoomEnabled(false, false);
        mXYMultipleSeriesRenderer.setPanEnabled(false, false);
        mXYMultipleSeriesRenderer.setClickEnabled(false);
        mXYMultipleSeriesRenderer.setInScroll(true);
        mXYMultipleSeriesRenderer.setShowLegend(false);
        mXYMultipleSeriesRenderer.setPointSize(dp2Px(POINT_STROKE_WIDTH));
        mXYMultipleSeriesRenderer.setApplyBackgroundColor(true);
        mXYMultipleSeriesRenderer.setBackgroundColor(Color.WHITE);
        // The 32 dp side margins leave room for the left and right Y label columns.
        mXYMultipleSeriesRenderer.setMargins(new int[]{(int) dp2Px(4), (int) dp2Px(32), (int) dp2Px(16), (int) dp2Px(32)});
        mXYMultipleSeriesRenderer.setMarginsColor(Color.WHITE);
        mXYMultipleSeriesRenderer.setAxesColor(AXES_COLOR);
        mXYMultipleSeriesRenderer.setXLabelsColor(XLABEL_COLOR);
        mXYMultipleSeriesRenderer.setYLabelsColor(0, YLABEL_COLOR_LEFT);
        mXYMultipleSeriesRenderer.setYLabelsColor(1, YLABEL_COLOR_RIGHT);
        mXYMultipleSeriesRenderer.setShowAxes(false);
        mXYMultipleSeriesRenderer.setShowCustomTextGrid(true);
        mXYMultipleSeriesRenderer.setShowGridX(false);
        mXYMultipleSeriesRenderer.setShowGridY(false);
        mXYMultipleSeriesRenderer.setGridColor(GRID_COLOR);
        // Places the left scale's axis on the left edge and the right scale's on the right,
        // matching the label alignment set above.
        mXYMultipleSeriesRenderer.setYAxisAlign(Paint.Align.LEFT, LINE_LEFT);
        mXYMultipleSeriesRenderer.setYAxisAlign(Paint.Align.RIGHT, LINE_RIGHT);
    }

    /**
     * Linear scan for the largest value. An empty list leaves the sentinel, which is replaced by
     * 3.1 (left) or 60 (right) so an empty chart still gets a nonzero range.
     */
    private float getYMaxValue(int yLine) {
        if (yLine == LINE_LEFT) {
            float yValueMax = MIN_VALUE;
            for (float leftYValue : mLeftYValues) {
                if (leftYValue > yValueMax)
                    yValueMax = leftYValue;
            }
            if (yValueMax == MIN_VALUE)
                yValueMax = 3.1f;
            return yValueMax;
        } else {
            float yValueMax = MIN_VALUE;
            for (float rightYValue : mRightYValues) {
                if (rightYValue > yValueMax)
                    yValueMax = rightYValue;
            }
            if (yValueMax == MIN_VALUE)
                yValueMax = 60.f;
            return yValueMax;
        }
    }

    /**
     * Same scan for the smallest value; an empty list gives 0 for either side.
     */
    private float getYMinValue(int yLine) {
        if (yLine == LINE_LEFT) {
            float yValueMin = MAX_VALUE;
            for (float leftYValue : mLeftYValues) {
                if (leftYValue < yValueMin)
                    yValueMin = leftYValue;
            }

            if (yValueMin == MAX_VALUE)
                yValueMin = 0;

            return yValueMin;
        } else {
            float yValueMin = MAX_VALUE;
            for (float rightYValue : mRightYValues) {
                if (rightYValue < yValueMin)
                    yValueMin = rightYValue;
            }

            if (yValueMin == MAX_VALUE)
                yValueMin = 0;

            return yValueMin;
        }
    }

    private void repaint() {
        mGraphicalView.repaint();
    }

    /**
     * Always returns the single view built in the constructor; setData updates this same instance.
     */
    public GraphicalView getView() {
        return mGraphicalView;
    }

}
