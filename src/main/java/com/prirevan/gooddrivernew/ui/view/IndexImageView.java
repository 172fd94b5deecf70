/*
 * Draws one bitmap, decoded lazily from either a drawable resource id or a file-path Uri, into a
 * rectangle that RectTool.fillRect derives from the view and bitmap sizes and RectTool.scale then
 * adjusts by mScale. The setters keep at most one source, drop any decoded bitmap and invalidate.
 * onDraw decodes on demand and passes the bitmap and rectangle to the overridable four-argument
 * onDraw. Detaching recycles the bitmap, so the next draw decodes it again from the kept source.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.tools.RectTool;
import com.prirevan.gooddrivernew.ui.activity.view.PaintUtils;

public class IndexImageView extends AbsIndexImageView {

    private float mScale = 1;
    private int mResource = 0;
    private Uri mUri = null;

    /**
     * Decoded bitmap cache; null means the next onDraw must decode from mResource or mUri.
     */
    private Bitmap mBitmap0 = null;

    private Paint mPaint;
    private RectF mImageRectF;

    public IndexImageView(Context context) {
        super(context);
        init();
    }

    public IndexImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexImageView);
        // The first styleable attribute is read as a resource id, 0 when absent;
        // setImageResource(0) on a fresh view returns early because mUri is null and mResource is
        // already 0.
        int dc = ta.getResourceId(0, 0);
        ta.recycle();

        setImageResource(dc);
    }

    private void init() {
        setScale(1);
    }

    public final void setScale(float scale) {
        mScale = scale;
    }

    public final float getScale() {
        return mScale;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A positive resource id wins over the Uri; the setters clear the other field, so only one
        // of them is ever set.
        if (mBitmap0 == null) {
            if (mResource > 0)
                mBitmap0 = BitmapFactory.decodeResource(getResources(), mResource);
            else if (mUri != null)
                mBitmap0 = BitmapFactory.decodeFile(mUri.getPath());
        }

        // With no source or a failed decode, nothing is drawn beyond what super.onDraw painted.
        if (mBitmap0 == null)
            return;

        if (mImageRectF == null)
            mImageRectF = new RectF();

        // The rectangle is rebuilt on every draw, so view size changes and setScale take effect on
        // the next invalidate; the RectF itself is reused.
        RectTool.fillRect(mImageRectF, getWidth(), getHeight(), mBitmap0.getWidth(), mBitmap0.getHeight());
        RectTool.scale(mImageRectF, mScale);

        if (mPaint == null) {
            mPaint= PaintUtils.newPaint();
        }

        onDraw(canvas, mBitmap0, mImageRectF, mPaint);
    }

    /**
     * Subclass hook; the null source rect draws the whole bitmap scaled into dstRect.
     */
    protected void onDraw(Canvas canvas, Bitmap bitmap, RectF dstRect, Paint paint) {
        canvas.drawBitmap(bitmap, null, dstRect, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The source fields are kept, so a reattached view decodes the bitmap again in onDraw.
        if (mBitmap0 != null) {
            mBitmap0.recycle();
            mBitmap0 = null;
        }
    }

    public final void setImageResource(int resId) {
        // Skips work only when the same resource is already current; switching from a Uri always
        // reloads, even for the same id.
        if (mUri == null && mResource == resId) {
            return;
        }

        if (mBitmap0 != null) {
            mBitmap0.recycle();
            mBitmap0 = null;
        }
        mResource = resId;
        mUri = null;

        invalidate();
    }

    public final void setImageURI(Uri uri) {
        // Treats two null Uris or equal Uris as unchanged, but only when no resource is set.
        if (mResource == 0 && (uri == mUri || (uri != null && uri.equals(mUri)))) {
            return;
        }

        if (mBitmap0 != null) {
            mBitmap0.recycle();
            mBitmap0 = null;
        }
        mResource = 0;
        mUri = uri;

        invalidate();
    }

}
