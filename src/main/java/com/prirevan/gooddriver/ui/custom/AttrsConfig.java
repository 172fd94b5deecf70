/*
 * Shared orientation constants, plus readers for the orientation attribute of the gooddriver
 * styleable, which defaults to horizontal (0). The two constant pairs share the values 0 and 1.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.prirevan.gooddriver.common.ui.R;

public final class AttrsConfig
{
    public static final int ORIENTATION_HORIZONTAL = 0x00;
    public static final int ORIENTATION_VERTICAL = 0x01;

    public static final int ORIENTATION_PORTRAIT = 0x00;
    public static final int ORIENTATION_LANDSCAPE = 0x01;

    public static int getOrientation(TypedArray a)
    {
        return a.getInt(R.styleable.gooddriver_orientation, ORIENTATION_HORIZONTAL);
    }

    /**
     * Obtains and recycles its own TypedArray, whereas the TypedArray overload leaves recycling to
     * its caller.
     */
    public static int getOrientation(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);

        int orientation = getOrientation(a);

        a.recycle();

        return orientation;
    }
}
