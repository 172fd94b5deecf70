/*
 * Draws a five-column bar chart with a fixed vertical scale of 0 to 20 and two label rows under
 * each column (a km/h range and a speed-band name), and lets the user pick a column by touch.
 * Column x positions are fixed once in init from the margin. Each onDraw first lays out the bottom
 * labels, which also computes yPoint (the baseline) and yAvg (pixels per unit) from the view
 * height; the axes, y labels and bars drawn afterwards read those two fields. updateThisData
 * stores the five values and redraws. draRectF rebuilds rect0 to rect4 on every draw, and
 * dispatchTouchEvent tests the touch x against them to change selIndex, notify the listener and
 * redraw.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.R;

public class ColumnView_ extends View {

    private Paint paintCoordinate, paintCoordinate2;//坐标的画笔,粗体画笔
    private Paint paintRectF,paintRectF2;//状态选中
    private Paint paintAxes;//坐标轴的画笔
    /**
     * Used both as padding around the chart and, through xPoint, as the origin offset.
     */
    private int margin = 20;
    private int xPoint;//原点x坐标
    private int yPoint;//原点y坐标
    /**
     * Pixels per chart unit, recomputed on each draw so that 20 units fill the space between the
     * baseline and the top of the view.
     */
    private int yAvg;//y轴平均件的值
    private int marginX = margin;
    /**
     * Rebuilt on every draw; null until the first onDraw has run.
     */
    private RectF rect0, rect1, rect2, rect3, rect4;//点击的外框
    private double value0, value1, value2, value3, value4;//各柱子的数值
    private int columnWidth;//每个柱子的宽度
    private int column1X;
    private int column2X;
    private int column3X;
    private int column4X;
    private int column5X;
    /**
     * 1-based index of the highlighted column; values outside 1 to 5 highlight no column.
     */
    private int selIndex = 1;

    public ColumnView_(Context context) {
        super(context);
        init();
    }

    public ColumnView_(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColumnView_(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes effect only at the next draw, because it does not call invalidate, and it does not
     * notify the click listener.
     */
    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    private void init() {
        xPoint = margin;

        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.STROKE);
        paintAxes.setAntiAlias(true);
        paintAxes.setDither(true);
        paintAxes.setColor(getResources().getColor(R.color.common_separator_line));
        paintAxes.setStrokeWidth(1);

        paintCoordinate = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCoordinate.setColor(getResources().getColor(R.color.common_custom_black8_));
        paintCoordinate.setTextSize(30);

        paintCoordinate2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCoordinate2.setColor(getResources().getColor(R.color.common_custom_blue_chart));
        paintCoordinate2.setTextSize(50);
        paintCoordinate2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        paintRectF = new Paint();
        paintRectF.setColor(getResources().getColor(R.color.common_custom_yellow_));
        paintRectF.setStyle(Paint.Style.FILL);
        paintRectF.setDither(true);
        paintRectF.setAntiAlias(true);

        paintRectF2 = new Paint();
        paintRectF2.setColor(getResources().getColor(R.color.common_custom_blue_chart));
        paintRectF2.setStyle(Paint.Style.FILL);
        paintRectF2.setDither(true);
        paintRectF2.setAntiAlias(true);


        // With margin 20: width 60, and columns start at 100, 280, 460, 640 and 820, each 120 px
        // after the previous column's right edge.
        columnWidth = 3 * marginX;
        column1X = xPoint + 4 * marginX;
        column2X = column1X + columnWidth + 6 * marginX;
        column3X = column2X + columnWidth + 6 * marginX;
        column4X = column3X + columnWidth + 6 * marginX;
        column5X = column4X + columnWidth + 6 * marginX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawBottomText must run first because it sets yPoint and yAvg, which the axes, y labels
        // and bars all read.
        super.onDraw(canvas);
        //文字
        drawBottomText(canvas);
        //坐标
        drawAxesLine(canvas, paintAxes);
        //y轴坐标显示
        drawYText(canvas, paintCoordinate);
        //绘制矩形
        draRectF(canvas);
    }

    /**
     * 渲染坐标轴
     **/
    private void drawAxesLine(Canvas canvas, Paint paint) {
        //x轴
        canvas.drawLine(xPoint + margin, yPoint, getWidth() - margin, yPoint, paint);
        //y轴
        canvas.drawLine(xPoint + margin, yPoint, xPoint + margin, yPoint - yAvg * 20 - 10, paint);
    }


    /**
     * 渲染y轴数字
     */
    private void drawYText(Canvas canvas, Paint paint) {
        //0-20
        canvas.drawText("0", xPoint - margin, yPoint, paint);
        // Labels use the same yAvg scale as the bars; the 20 label's baseline moves down by margin
        // because yPoint - 20 * yAvg lies near the top edge and would leave the text above the
        // view.
        canvas.drawText("10", xPoint - margin, yPoint - yAvg * 10, paint);
        canvas.drawText("20", xPoint - margin, yPoint + margin - yAvg * 20, paint);

    }

    /**
     * Draws each column from the baseline up to its value, in blue when selected and yellow
     * otherwise, and draws the selected column's value above it.
     */
    private void draRectF(Canvas canvas) {
        int top0;
        int top1;
        int top2;
        int top3;
        int top4;
        // A zero value still gets a 5 px stub so the column stays visible and touchable.
        if (value0 == 0) {
            top0 = yPoint - 5;
        } else {
            // Height grows by value * yAvg. For
            // example, with yPoint 500, yAvg 22 and value 10, the top is 500 - 220 = 280.
            top0 = (int) (yPoint - value0 * yAvg);
        }
        rect0 = new RectF(column1X, top0, column1X + columnWidth, yPoint);
        // selIndex 1 maps to this first column; the later columns compare against 2 to 5.
        canvas.drawRect(rect0, selIndex == 1? paintRectF2:paintRectF);

        if (selIndex == 1) {
            String value0Str = StringUtils.format1(value0);
            float value0Width = paintCoordinate2.measureText(value0Str);
            float value0Height = measureTextHeight(paintCoordinate2);
            // Centres the text on the column (column x + half width - half text width) and puts
            // its baseline half a text height above the bar top.
            canvas.drawText(value0Str, column1X + columnWidth / 2 - value0Width / 2, top0 - value0Height / 2, paintCoordinate2);
        }

        // The same steps repeat for each remaining column with its own x position and selIndex.
        if (value1 == 0) {
            top1 = yPoint - 5;
        } else {
            top1 = (int) (yPoint - value1 * yAvg);
        }
        rect1 = new RectF(column2X, top1, column2X + columnWidth, yPoint);
        canvas.drawRect(rect1, selIndex == 2? paintRectF2:paintRectF);
        if (selIndex == 2) {
            String value1Str = StringUtils.format1(value1);
            float value1Width = paintCoordinate2.measureText(value1Str);
            float value1Height = measureTextHeight(paintCoordinate2);
            canvas.drawText(value1Str, column2X + columnWidth / 2 - value1Width / 2, top1 - value1Height / 2, paintCoordinate2);
        }

        if (value2 == 0) {
            top2 = yPoint - 5;
        } else {
            top2 = (int) (yPoint - value2 * yAvg);
        }
        rect2 = new RectF(column3X, top2, column3X + columnWidth, yPoint);
        canvas.drawRect(rect2, selIndex == 3? paintRectF2:paintRectF);
        if (selIndex == 3) {
            String value2Str = StringUtils.format1(value2);
            float value2Width = paintCoordinate2.measureText(value2Str);
            float value2Height = measureTextHeight(paintCoordinate2);
            canvas.drawText(value2Str, column3X + columnWidth / 2 - value2Width / 2, top2 - value2Height / 2, paintCoordinate2);
        }
        if (value3 == 0) {
            top3 = yPoint - 5;
        } else {
            top3 = (int) (yPoint - value3 * yAvg);
        }
        rect3 = new RectF(column4X, top3, column4X + columnWidth, yPoint);
        canvas.drawRect(rect3, selIndex == 4? paintRectF2:paintRectF);
        if (selIndex == 4) {
            String value3Str = StringUtils.format1(value3);
            float value3Width = paintCoordinate2.measureText(value3Str);
            float value3Height = measureTextHeight(paintCoordinate2);
            canvas.drawText(value3Str, column4X + columnWidth / 2 - value3Width / 2, top3 - value3Height / 2, paintCoordinate2);
        }
        if (value4 == 0) {
            top4 = yPoint - 5;
        } else {
            top4 = (int) (yPoint - value4 * yAvg);
        }
        rect4 = new RectF(column5X, top4, column5X + columnWidth, yPoint);
        canvas.drawRect(rect4, selIndex == 5? paintRectF2:paintRectF);
        if (selIndex == 5) {
            String value4Str = StringUtils.format1(value4);
            float value4Width = paintCoordinate2.measureText(value4Str);
            float value4Height = measureTextHeight(paintCoordinate2);
            canvas.drawText(value4Str, column5X + columnWidth / 2 - value4Width / 2, top4 - value4Height / 2, paintCoordinate2);
        }
        canvas.save();
    }

    /**
     * Draws the range and band-name rows under each column and the unit caption, and derives the
     * plot geometry from the height left above them.
     */
    private void drawBottomText(Canvas canvas) {
        float value1TextWidth = paintCoordinate.measureText("0-30");
        float value1TextHeigh = measureTextHeight(paintCoordinate);
        // Room for three text rows plus 5 px. For example, with height 600 and text height 35,
        // this is 110, so yPoint = 600 - 40 - 110 = 450 and yAvg = (int) 22.5 = 22, making 20
        // units span 440 px.
        float bottomTextHeigh = 3 * value1TextHeigh + 5;
        //y坐标点
        yPoint = (int) (getHeight() - margin * 2 - bottomTextHeigh);
        //底部文字高度，再算实际高度=高度-2个margin
        yAvg = (int) ((getHeight() - margin * 2 - bottomTextHeigh) / 20f);
        float value1TextX = column1X + columnWidth / 2;
        // The range row's baseline sits one text height below yPoint + 5; the band-name row is 2
        // px and one more text height lower.
        canvas.drawText("0-30", value1TextX - value1TextWidth / 2, yPoint + 5 + value1TextHeigh, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("低速");
        float value1TextHeigh2 = measureTextHeight(paintCoordinate);
        canvas.drawText("低速", value1TextX - value1TextWidth / 2, yPoint + 5 + 2 + value1TextHeigh + value1TextHeigh2, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("30-60");
        value1TextX = column2X + columnWidth / 2;
        canvas.drawText("30-60", value1TextX - value1TextWidth / 2, yPoint + 5 + value1TextHeigh, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("中速");
        canvas.drawText("中速", value1TextX - value1TextWidth / 2, yPoint + 5 + 2 + value1TextHeigh + value1TextHeigh2, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("60-90");
        value1TextX = column3X + columnWidth / 2;
        canvas.drawText("60-90", value1TextX - value1TextWidth / 2, yPoint + 5 + value1TextHeigh, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("经济");
        canvas.drawText("经济", value1TextX - value1TextWidth / 2, yPoint + 5 + 2 + value1TextHeigh + value1TextHeigh2, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("90-120");
        value1TextX = column4X + columnWidth / 2;
        canvas.drawText("90-120", value1TextX - value1TextWidth / 2, yPoint + 5 + value1TextHeigh, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("高速");
        canvas.drawText("高速", value1TextX - value1TextWidth / 2, yPoint + 5 + 2 + value1TextHeigh + value1TextHeigh2, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText(">120");
        value1TextX = column5X + columnWidth / 2;
        canvas.drawText(">120", value1TextX - value1TextWidth / 2, yPoint + 5 + value1TextHeigh, paintCoordinate);
        value1TextWidth = paintCoordinate.measureText("超速");
        canvas.drawText("超速", value1TextX - value1TextWidth / 2, yPoint + 5 + 2 + value1TextHeigh + value1TextHeigh2, paintCoordinate);
        value1TextHeigh = measureTextHeight(paintCoordinate);
        // Right-aligned at width - margin on a third row, 5 px plus one text height below the
        // band-name row.
        String text = "速度(km/h)";
        value1TextWidth = paintCoordinate.measureText(text);
        //两行文字
        canvas.drawText(text, getWidth() - margin - value1TextWidth, yPoint + 5 + 2 + value1TextHeigh + value1TextHeigh + (5 + value1TextHeigh), paintCoordinate);
    }

    /**
     * 测量字体高度
     */
    public static float measureTextHeight(Paint paint) {
        // A null paint yields 0 instead of throwing.
        if (paint == null) {
            return 0f;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so descent - ascent gives the full line height.
        return metrics.descent - metrics.ascent;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Values are in chart units, where 20 reaches the top of the y scale; invalidate schedules a
     * redraw with the new values.
     */
    public void updateThisData(double value0, double value1, double value2, double value3, double value4) {
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        invalidate();
    }

    /**
     * Only x is tested, against each bar's left and right edges from the last draw, so a touch
     * anywhere above or below a bar selects it and touches in the gaps change nothing. It reacts
     * to every event passed in, whatever its action, and still forwards it to the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float x = event.getX();
        event.getY();
        if (x >= rect0.left && x <= rect0.right) {
            if (mColumnClickListener != null) {
                // The listener receives the 1-based column index before selIndex is updated.
                mColumnClickListener.onClickColumn(1);

            }
            selIndex = 1;
            invalidate();
        } else if (x >= rect1.left && x <= rect1.right) {

            if (mColumnClickListener != null) {
                mColumnClickListener.onClickColumn(2);

            }
            selIndex = 2;
            invalidate();
        } else if (x >= rect2.left && x <= rect2.right) {
            if (mColumnClickListener != null) {
                mColumnClickListener.onClickColumn(3);
            }
            selIndex = 3;
            invalidate();
        } else if (x >= rect3.left && x <= rect3.right) {
            if (mColumnClickListener != null) {
                mColumnClickListener.onClickColumn(4);
            }
            selIndex = 4;
            invalidate();
        } else if (x >= rect4.left && x <= rect4.right) {
            if (mColumnClickListener != null) {
                mColumnClickListener.onClickColumn(5);
            }
            selIndex = 5;
            invalidate();
        }
        return super.dispatchTouchEvent(event);

    }


    /**
     * Optional; null means touches only change the highlight.
     */
    private onColumnClickListener mColumnClickListener; //监听

    //柱子点击回调
    public interface onColumnClickListener {
        /**
         * Receives 1 to 5, matching selIndex.
         */
        void onClickColumn(int selIndex);
    }

    public void setmColumnClickListener(onColumnClickListener clickListener) {
        this.mColumnClickListener = clickListener;
    }
}
