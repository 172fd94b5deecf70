/*
 * Vertical index bar that draws the entries of a semicolon-separated text attribute in
 * equal-height slices and reports which entry is under the finger. onDraw and getTouchText divide
 * the padded height the same way, so a touch Y maps to the slice drawn there. Touch handling
 * remembers the last reported entry, so the listener hears only changes.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirevan.gooddriver.common.ui.R;

public class CustomGuidebarView extends View
{
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] texts = null;
    private Rect mTextRect = null;

    private String mLastTouchText = null;
    private OnTouchTextListener mOnTouchTextListener;

    public CustomGuidebarView(Context context)
    {
        super(context);
        // Without attributes, the paint size and color stay 0 and there are no entries, so nothing
        // is drawn.
        init(0f, 0);
        setText(null);
    }

    public CustomGuidebarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        init(a.getDimension(R.styleable.gooddriver_paintTextSize, 0f), a.getColor(R.styleable.gooddriver_paintColor, 0));
        setText(a.getString(R.styleable.gooddriver_paintText));
        a.recycle();
    }

    public CustomGuidebarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        init(a.getDimension(R.styleable.gooddriver_paintTextSize, 0f), a.getColor(R.styleable.gooddriver_paintColor, 0));
        setText(a.getString(R.styleable.gooddriver_paintText));
        a.recycle();
    }

    private void init(float textSize, int color)
    {
        setTextSize(textSize);
        setTextColor(color);
    }

    public void setTextSize(float textSize)
    {
        mPaint.setTextSize(textSize);
    }

    public void setTextColor(int color)
    {
        mPaint.setColor(color);
    }

    private void setText(String text)
    {
        // The paintText attribute read in the constructors is the only source of entries; "A;B;C"
        // gives three.
        texts = text == null ? null : text.split(";");
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (texts == null || texts.length == 0) return;

        if (mTextRect == null) mTextRect = new Rect();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        float startX;

        //设置每个text的高度
        float itemHeight = (getHeight() - paddingTop - paddingBottom) / (float) texts.length;

        for (int i = 0; i < texts.length; i++)
        {
            String text = texts[i];

            // Each entry is centred in its slice. With width 100, no padding and text 20 wide,
            // startX is 40. With slices 100 tall and text 20 tall, entry 1's baseline is 100 +
            // (100 + 20) / 2 = 160.
            mPaint.getTextBounds(text, 0, text.length(), mTextRect);
            int textWidth = mTextRect.width();      //文字宽度
            int textHeight = mTextRect.height();    //文字高度

            //x轴：左边要空出paddingLeft的距离，右边要空出paddingRight的距离
            startX = paddingLeft + (getWidth() - paddingLeft - paddingRight - textWidth) / 2f; //x轴
            //y轴：顶部要空出paddingTop的距离，底部要空出paddingBottom的距离
            canvas.drawText(text, startX, paddingTop + i * itemHeight + (itemHeight + textHeight) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (texts != null && texts.length != 0)
        {
            // A new gesture clears the last entry, so touching the same entry again is reported
            // again.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                mLastTouchText = null;
            }

            String touchText = getTouchText(event.getY(), texts);
            // Moves within one entry report nothing; only a change to a different non-null entry
            // reaches the listener.
            if (touchText != null && !touchText.equals(mLastTouchText))
            {
                if (mOnTouchTextListener != null) mOnTouchTextListener.onTouchTextChanged(touchText);
            }
            mLastTouchText = touchText;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns the first slice whose bottom edge lies below y. Height 300, no padding and three
     * entries give slices of 100: y 150 returns entry 1, y -5 returns entry 0, and y 320 returns
     * null.
     */
    private String getTouchText(float y, String[] texts)
    {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        //设置每个text的高度
        float itemHeight = (getHeight() - paddingTop - paddingBottom) / (float) texts.length;

        for (int i = 0; i < texts.length; i++)
        {
            if (y < paddingTop + itemHeight * (i + 1))
            {
                return texts[i];
            }
        }

        return null;
    }

    public interface OnTouchTextListener
    {
        void onTouchTextChanged(String text);
    }

    public void setOnTouchTextListener(OnTouchTextListener onTouchTextListener)
    {
        // A clickable View returns true from onTouchEvent for ACTION_DOWN, so the rest of the
        // gesture keeps arriving here.
        setClickable(true);
        mOnTouchTextListener = onTouchTextListener;
    }
}
