/*
 * Pager adapter over a list of ready-made views. Each page is the view at that index: it is added
 * to the container when instantiated, removed again in destroyItem, and serves itself as the page
 * key.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonPagerAdapter extends AbsPagerAdapter
{
    private List<? extends View> mViews;

    public CommonPagerAdapter(List<? extends View> views)
    {
        mViews = views;
    }

    @Override
    public int getCount()
    {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewGroup) container).removeView((View) object);
    }
}
