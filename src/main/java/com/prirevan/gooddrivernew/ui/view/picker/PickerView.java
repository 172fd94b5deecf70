/*
 * Keeps its own copy of the entries, the selected index and a pixel offset for the current drag.
 * onDraw() lays out rows one fifth of the view's height tall around the centre, shifted by the
 * offset, and draws text smaller the further a row is from the centre. onTouchEvent() adds finger
 * movement to the offset. Each half row crossed becomes a one-step change of the selection, and
 * the remainder stays in the offset. On release or cancel the offset is dropped.
 */
package com.prirevan.gooddrivernew.ui.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker: the selected entry of a list is drawn in the middle, its neighbours above and
 * below in a lighter colour, and the unit beside the selected entry. Dragging moves the selection
 * one row at a time (onMove), and lifting the finger settles it (onSelect). setSelected does not
 * call the listener.
 */
public class PickerView extends View {
    public interface OnSelectListener {
        void onSelect(PickerView view, int selected);

        void onMove(PickerView view, int selected);
    }

    /**
     * The view's height is split into this many rows, so with 5 rows, two neighbours show on each
     * side of the selection.
     */
    private static final int SHOW_ROWS = 5;

    private final List<String> mData = new ArrayList<>();
    private int mSelected = 0;
    private String mUnit = null;
    /**
     * Pixels the rows are shifted from their rest place. During a drag, the loops in onTouchEvent
     * keep it within about half a row, except at the first or last entry, where it keeps growing.
     */
    private float mOffset = 0f;
    private float mLastY = 0f;
    private OnSelectListener mListener = null;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Clamps the old selection into the new list. For an empty list, size - 1 is -1, so min
        // gives -1 and max lifts it back to 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indexes are ignored, so nothing can be selected on an empty list.
        if (selected >= 0 && selected < mData.size()) {
            mSelected = selected;
            mOffset = 0f;
            invalidate();
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public void setUnit(String unit) {
        mUnit = unit;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    private float getRowHeight() {
        return getHeight() / (float) SHOW_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getRowHeight();
        // Nothing is drawn while the list is empty, or before layout has given the view a height.
        if (mData.isEmpty() || rowHeight <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + mOffset;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Draws one more row than is shown on each side: i runs from -3 to 3 with 5 rows. A row
        // sliding in during a drag is therefore already painted.
        for (int i = -SHOW_ROWS / 2 - 1; i <= SHOW_ROWS / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * rowHeight;
            // The scale is 1 at the centre and falls to 0 half the view's height away. A centred
            // row gets text 0.4 + 0.25 = 0.65 of the row height, and a row at the edge gets 0.4.
            float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            mPaint.setTextSize(rowHeight * (0.4f + 0.25f * scale));
            mPaint.setColor(i == 0 ? Color.BLACK : Color.rgb(0x99, 0x99, 0x99));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent centres the glyphs
            // vertically on y.
            canvas.drawText(mData.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
        if (mUnit != null) {
            mPaint.setTextSize(rowHeight * 0.4f);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // The unit sits one row height to the right of centre, level with the selected row's
            // rest place, and does not move with the drag.
            canvas.drawText(mUnit, centerX + rowHeight, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture, so the move and up events are
                // delivered to this view.
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float rowHeight = getRowHeight();
                // A drag of more than half a row moves the selection by one; dragging down shows
                // the earlier entries.
                while (mOffset > rowHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= rowHeight;
                    onMove();
                }
                // A fast drag can cross several rows in one event, so either loop may call
                // onMove() more than once. Both loops stop at the first or last entry.
                while (mOffset < -rowHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += rowHeight;
                    onMove();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset is dropped rather than animated, so the rows jump back to
                // their rest place.
                mOffset = 0f;
                invalidate();
                // Fires on every release or cancel with a non-empty list, even when the selection
                // did not change.
                if (mListener != null && !mData.isEmpty()) {
                    mListener.onSelect(this, mSelected);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onMove() {
        if (mListener != null) {
            mListener.onMove(this, mSelected);
        }
    }
}
