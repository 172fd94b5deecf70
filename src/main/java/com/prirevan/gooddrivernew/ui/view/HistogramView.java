package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar view the route page declares beside its ColumnView_; the page draws its bars in
 * ColumnView_, so this one holds nothing of its own.
 */
public class HistogramView extends View
{
    public HistogramView(Context context, AttributeSet attrs)
    {
        // Only the XML constructor exists, so the view can only be inflated from a layout.
        super(context, attrs);
    }
}
