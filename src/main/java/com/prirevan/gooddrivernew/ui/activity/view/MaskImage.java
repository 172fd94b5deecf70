/*
 * Builds a masked image once at inflation: an image and a mask resource are read from the
 * MaskImage attributes, the image is cut to the mask's alpha, and the result is shown centred
 * without scaling. The one-argument constructor shows nothing.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirevan.gooddrivernew.R;

//蒙版图像控件
public class MaskImage extends AppCompatImageView {

    int mImageSource=0;
    int mMaskSource=0;
    RuntimeException mException;
    public MaskImage(Context context) {
        super(context);
    }

    public MaskImage(Context context, AttributeSet attrs ) {
        super(context, attrs);
        TypedArray ta=getContext().obtainStyledAttributes(attrs,R.styleable.MaskImage,0,0);
        mImageSource=ta.getResourceId(0,0);
        mMaskSource=ta.getResourceId(1,0);
        // Index 0 is the image and 1 the mask; either one unset reads as 0 and stops inflation
        // with an exception.
        if(mImageSource==0||mMaskSource==0){
            mException = new IllegalArgumentException(ta.getPositionDescription() +": The content attribute is required and must refer to a valid image.");
        }
        if (mException != null) {
            throw mException;
        }
        Bitmap src=BitmapFactory.decodeResource(getResources(),mImageSource);
        Bitmap msk=BitmapFactory.decodeResource(getResources(),mMaskSource);

        // The result takes the mask's size, so image pixels beyond it are dropped and any area the
        // image doesn't cover stays transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(msk.getWidth(), msk.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already drawn, the image, only where the mask is opaque, scaled by
        // the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(msk, 0, 0, paint);
        paint.setXfermode(null);
        setImageBitmap(resultBitmap);
        setScaleType(ImageView.ScaleType.CENTER);

        ta.recycle();//使用完TypedArray后必须调用
    }
}
