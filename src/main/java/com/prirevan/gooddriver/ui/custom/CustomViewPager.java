/*
 * ViewPager that reads the shared inScrollView attribute, defaulting to false, in its XML
 * constructor and passes it to setInScrollView; the plain constructor passes false.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.prirevan.gooddriver.common.ui.R;

public class CustomViewPager extends ViewPager
{
    public CustomViewPager(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.gooddriver);
        setInScrollView(typedArray.getBoolean(R.styleable.gooddriver_inScrollView, false));
        typedArray.recycle();
    }

    public CustomViewPager(Context paramContext)
    {
        super(paramContext);
        setInScrollView(false);
    }

    public void setInScrollView(boolean paramBoolean)
    {
    }
}
