/*
 * Draws a five-axis radar chart. Each layout size change derives the center and a radius of 80% of
 * half the smaller side. Each draw pass strokes nested pentagon outlines, places the five fixed
 * titles around the outer ring, then joins the data points with lines and dots. The spoke angle is
 * computed inside the polygon step and read by the title and region steps, so onDraw must keep
 * that order. Data and the maximum value come from setters, and the data region is skipped until
 * at least as many values as titles are supplied.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prirevan.gooddrivernew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图View
 */
public class RadarView extends View {
    /**
     * Stroke paint for the grid pentagons; the other paints draw titles, data dots and data lines
     * respectively.
     */
    private Paint mainPaint;
    private Paint textPaint;
    private Paint radiusPaint;
    private Paint linsPaint;
    private List<String> titles;
    private List<Double> data;
    /**
     * Overwritten in init with the number of titles, so the default only matters before init runs.
     */
    private int count = 5;//多边形的边数，默认设置为5个
    private float radius;//网格最大半径
    /**
     * Radius in pixels of the filled dot drawn at each data point.
     */
    private int valueRadius = 10;//数据点半径

    private float centerX;//中心点坐标x
    private float centerY;//中心点坐标y
    private double maxValue = 100;//数据最大值
    /**
     * Set on every draw by drawPolygon to 2π/count, about 72 degrees for five axes; drawTitle and
     * drawRegion read it afterwards.
     */
    private float angle;//多边形夹角

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mainPaint = new Paint();
        // All colors come from app resources, so the palette follows the resource files rather
        // than code.
        mainPaint.setColor(getResources().getColor(R.color.common_custom_mask));
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(6);
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.assetr_grid_tv));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(38);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);

        radiusPaint = new Paint();
        radiusPaint.setColor(getResources().getColor(R.color.assetr_radius_blue_tv));
        radiusPaint.setAntiAlias(true);
        radiusPaint.setStyle(Paint.Style.FILL);

        linsPaint = new Paint();
        linsPaint.setColor(getResources().getColor(R.color.common_custom_blue));
        linsPaint.setStrokeWidth(8);

        titles = new ArrayList<>();
        titles.add("身份特质");
        titles.add("固定资产");
        titles.add("安全系数");
        titles.add("用车数据");
        titles.add("应用偏好");

        // Ties the axis count to the title list, so adding a title here changes the angle and grid
        // spacing.
        count = titles.size();

        data = new ArrayList<>(count);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Math.min(w, h) / 2 is integer division before scaling, e.g. w=500, h=401 gives
        // 401/2=200, then 200*0.8=160.
        radius = Math.min(w, h) / 2 * 0.8f;
        // Integer division as well, so an odd width puts the center half a pixel left.
        centerX = w / 2;
        centerY = h / 2;
        // Requests a redraw with the new geometry; radius and center are zero until the first size
        // change.
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawPolygon must run first because it sets angle for the two later steps.
        drawPolygon(canvas);
        drawTitle(canvas);
        drawRegion(canvas);
    }

    //绘制多边形
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        //计算每个夹角
        angle = (float) (Math.PI * 2 / count);
        //需要绘制网格多边形的个数
        int gridCount = count;
        //计算每个多边形距离中心的增量值
        float gridInstance = radius / (gridCount - 1);
        for (int i = 0;i < count;i++) {
            float multRadius = gridInstance * i;//当前半径
            path.reset();
            for (int j = 0;j < count;j++) {
                if (j == 0) {
                    // Starts at the upper-right vertex, one spoke angle clockwise from the top.
                    path.moveTo((float) (centerX + multRadius * Math.sin(angle)),(float) (centerY - multRadius * Math.cos(angle)));
                } else {
                    // Goes clockwise through lower-right, lower-left, upper-left, top and back to
                    // upper-right; sin and cos of angle/2 place the two bottom vertices for five
                    // axes.
                    path.lineTo((float)(centerX + multRadius * Math.sin(angle / 2)),(float)(centerY + multRadius * Math.cos(angle / 2)));
                    path.lineTo((float)(centerX - multRadius * Math.sin(angle / 2)),(float)(centerY + multRadius * Math.cos(angle / 2)));
                    path.lineTo((float)(centerX - multRadius * Math.sin(angle)),(float)(centerY - multRadius * Math.cos(angle)));
                    path.lineTo(centerX,centerY - multRadius);
                    path.lineTo((float)(centerX + multRadius * Math.sin(angle)),(float)(centerY - multRadius * Math.cos(angle)));
                }
            }
            path.close();
            canvas.drawPath(path,mainPaint);
        }
    }

    //绘制title
    private void drawTitle(Canvas canvas) {
        // Guards the fixed get(0)..get(4) calls below against a title count that differs from the
        // axis count.
        if (count != titles.size()) {
            return;
        }

        float fontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;

        float x = centerX;
        float y = centerY - radius;
        // Raises the top title slightly above the top vertex so it clears the outer ring.
        canvas.drawText(titles.get(0),x,y - fontHeight / 5 - 5,textPaint);

        x = (float) (centerX + radius * Math.sin(angle));
        y = (float) (centerY - radius * Math.cos(angle));
        // Shifts the label right by half of the second title's measured width plus 15 pixels so it
        // sits outside the vertex; the later labels reuse that same width.
        canvas.drawText(titles.get(1),x + textPaint.measureText(titles.get(1)) / 2 + 15,y + fontHeight / 5,textPaint);

        x = (float) (centerX + radius * Math.sin(angle / 2));
        y = (float) (centerY + radius * Math.cos(angle / 2));
        canvas.drawText(titles.get(2),x + textPaint.measureText(titles.get(1)) / 2 + 15,y + fontHeight / 5,textPaint);

        x = (float) (centerX - radius * Math.sin(angle / 2));
        y = (float) (centerY + radius * Math.cos(angle / 2));
        // Left-side labels shift left by the same amount, mirroring the right side.
        canvas.drawText(titles.get(3),x - textPaint.measureText(titles.get(1)) / 2 - 15,y + fontHeight / 5,textPaint);

        x = (float) (centerX - radius * Math.sin(angle));
        y = (float) (centerY - radius * Math.cos(angle));
        canvas.drawText(titles.get(4),x - textPaint.measureText(titles.get(1)) / 2 - 15,y + fontHeight / 5,textPaint);
    }

    //绘制覆盖区域
    private void drawRegion(Canvas canvas) {
        //数据未设置时不绘制
        if (data == null || data.size() < count) {
            return;
        }
        Path path = new Path();
        double draw0;
        // The value is scaled to a fraction of the radius, e.g. 50 with maxValue 100 gives 0.5, a
        // point halfway up the spoke. Values above maxValue land outside the outer ring.
        if (data.get(0) == maxValue) {
            draw0 = 1;
        } else {
            draw0 = data.get(0) / maxValue;
        }

        float x1 = (centerX);
        // Axis 0 points straight up, so only y moves.
        float y1 = (float) (centerY - radius * draw0);
        path.moveTo(x1,y1);

        double draw1;
        if (data.get(1) == maxValue) {
            draw1 = 1;
        } else {
            draw1 = data.get(1) / maxValue;
        }

        // Each later point uses the same vertex formula as the grid, scaled by its fraction.
        float x2 = (float) (centerX + radius * draw1 * Math.sin(angle));
        float y2 = (float) (centerY - radius * draw1 *Math.cos(angle));
        path.lineTo(x2,y2);

        double draw2;
        if (data.get(2) == maxValue) {
            draw2 = 1;
        } else {
            draw2 = data.get(2) / maxValue;
        }

        float x3 = (float) (centerX + radius * draw2 * Math.sin(angle / 2));
        float y3 = (float) (centerY + radius * draw2 * Math.cos(angle / 2));
        path.lineTo(x3,y3);

        double draw3;
        if (data.get(3) == maxValue) {
            draw3 = 1;
        } else {
            draw3 = data.get(3) / maxValue;
        }

        float x4 = (float) (centerX - radius * draw3 * Math.sin(angle / 2));
        float y4 = (float) (centerY + radius * draw3 * Math.cos(angle / 2));
        path.lineTo(x4,y4);

        double draw4;
        if (data.get(4) == maxValue) {
            draw4 = 1;
        } else {
            draw4 = data.get(4) / maxValue;
        }

        float x5 = (float) (centerX - radius * draw4 * Math.sin(angle));
        float y5 = (float) (centerY - radius * draw4 * Math.cos(angle));
        path.lineTo(x5,y5);

        // The five segments close the shape back to the first point.
        canvas.drawLine(x1,y1,x2,y2,linsPaint);
        canvas.drawLine(x2,y2,x3,y3,linsPaint);
        canvas.drawLine(x3,y3,x4,y4,linsPaint);
        canvas.drawLine(x4,y4,x5,y5,linsPaint);
        canvas.drawLine(x5,y5,x1,y1,linsPaint);

        // Dots are drawn after the lines so they sit on top of the line ends.
        canvas.drawCircle(x1,y1,valueRadius,radiusPaint);
        canvas.drawCircle(x2,y2,valueRadius,radiusPaint);
        canvas.drawCircle(x3,y3,valueRadius,radiusPaint);
        canvas.drawCircle(x4,y4,valueRadius,radiusPaint);
        canvas.drawCircle(x5,y5,valueRadius,radiusPaint);

        path.close();
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    public void setTextPaint(Paint textPaint) {
        // Unlike the other setters, this does not request a redraw; the new paint shows on the
        // next draw.
        this.textPaint = textPaint;
    }

    public void setRadiusPaint(Paint radiusPaint) {
        this.radiusPaint = radiusPaint;
        postInvalidate();
    }

    public void setData(List<Double> data) {
        // Keeps the caller's list, so it needs at least as many values as titles before anything
        // is drawn.
        this.data = data;
        postInvalidate();
    }

    public void setMaxValue(float maxValue) {
        // Takes effect on the next redraw, since no invalidate is requested here.
        this.maxValue = maxValue;
    }
}
