/*
 * Base for pagers whose page object is the page View itself.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 每页是一个View, instantiateItem返回的就是这个View
 */
public abstract class AbsPagerAdapter extends PagerAdapter
{
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // This is an identity check, so instantiateItem must return the same View it added to the
        // container.
        return view == object;
    }

    /**
     * Both arguments are cast, so container must be a ViewGroup and object a View.
     */
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewGroup) container).removeView((View) object);
    }
}
