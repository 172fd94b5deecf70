// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (MPAndroidChart,
// served only by JitPack): a View that keeps the pie data it is given and draws it plainly (slices
// from the rotation angle clockwise, the hole, the centre text, the values). A tap on a slice
// selects it, moves it out and tells the listener its entry; a tap on the selected slice or off the
// pie selects nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";
    private String noDataText = "No chart data available.";
    private float centerTextSize = 12, holeRadius = 50, transparentCircleRadius = 55, rotationAngle = 270;
    private boolean drawCenterText = true, drawEntryLabels = true, drawHole = true, rotationEnabled = true, usePercentValues;
    private OnChartValueSelectedListener listener;
    private int selected = -1;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** In sp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /**
     * The flag is only kept and nothing reads it, so no entry label is ever drawn on a slice.
     * MPAndroidChart instead draws each entry's label on its slice while this is enabled.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * The flag is only kept: no drag ever turns this pie. MPAndroidChart instead lets the user
     * spin the chart by touch while rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float total() {
        float total = 0;
        for (PieEntry e : data.getDataSet().getEntries())
            total += e.getValue();
        return total;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - (data == null ? 0 : data.getDataSet().getSelectionShift());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText, cx, cy, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total(), start = rotationAngle;
        float gap = (float) Math.toDegrees(set.getSliceSpace() / Math.max(r, 1));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = entries.get(i).getValue() / total * 360;
            float mid = (float) Math.toRadians(start + sweep / 2);
            float shift = i == selected ? set.getSelectionShift() : 0;
            float ox = cx + shift * (float) Math.cos(mid), oy = cy + shift * (float) Math.sin(mid);
            paint.setColor(set.getColor(i));
            if (sweep > 0)
                canvas.drawArc(new RectF(ox - r, oy - r, ox + r, oy + r), start + gap / 2, Math.max(sweep - gap, 0.1f), true, paint);
            if (data.isDrawValuesEnabled() && sweep > 0) {
                float rv = drawHole ? r * (1 + holeRadius / 100) / 2 : r * 0.6f;
                float value = usePercentValues ? entries.get(i).getValue() / total * 100 : entries.get(i).getValue();
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10));
                canvas.drawText(usePercentValues ? String.format("%.1f %%", value) : String.valueOf(value),
                        ox + rv * (float) Math.cos(mid), oy + rv * (float) Math.sin(mid), paint);
            }
            start += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(0x64FFFFFF);
                canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100, paint);
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, centerTextSize, getResources().getDisplayMetrics()));
                String[] lines = centerText.toString().split("\n");
                float lh = paint.getFontSpacing(), y = cy - lh * (lines.length - 1) / 2 - (paint.ascent() + paint.descent()) / 2;
                for (String line : lines) {
                    canvas.drawText(line, cx, y, paint);
                    y += lh;
                }
            }
        }
        if (description.isEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(5), getHeight() - dp(5), paint);
        }
        if (legend.isEnabled()) {
            // The legend here is one coloured square per entry along the bottom edge, with no
            // text. MPAndroidChart's legend instead writes each entry's label beside its form.
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(dp(5 + 12 * i), getHeight() - dp(13), dp(13 + 12 * i), getHeight() - dp(5), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || data == null)
            return super.onTouchEvent(event);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int index = -1;
        float total = total();
        if (Math.hypot(dx, dy) <= radius() && total > 0) {
            float angle = (((float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 360) % 360;
            List<PieEntry> entries = data.getDataSet().getEntries();
            float end = 0;
            for (int i = 0; i < entries.size() && index < 0; i++) {
                end += entries.get(i).getValue() / total * 360;
                if (angle < end)
                    index = i;
            }
        }
        selected = index == selected ? -1 : index;
        invalidate();
        if (listener != null) {
            if (selected < 0) {
                listener.onNothingSelected();
            } else {
                PieEntry e = data.getDataSet().getEntries().get(selected);
                listener.onValueSelected(e, new Highlight(selected, e.getValue(), 0));
            }
        }
        return true;
    }
}
