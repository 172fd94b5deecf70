/*
 * Generic pager adapter that turns each item of a List into a page view built by a subclass.
 * instantiateItem creates a holder through findView, binds the item and its position, and adds the
 * holder's root view to the container. It returns that view as the page key. A null list counts as
 * zero pages.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseCommonPagerAdapter<T> extends AbsPagerAdapter
{
    private Context mContext;

    private List<T> mList;

    public final Context getContext()
    {
        return mContext;
    }

    public BaseCommonPagerAdapter(Context context, List<T> list)
    {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount()
    {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // Nothing is reused here: each call builds a fresh holder, so setData always runs on a
        // newly built view.
        BaseCommonPagerItemView baseCommonPagerItemView = findView();
        baseCommonPagerItemView._setData(mList.get(position), position);
        container.addView(baseCommonPagerItemView.getView());
        return baseCommonPagerItemView.getView();
    }

    protected abstract BaseCommonPagerItemView findView();

    /**
     * Holder for one page. The layout-id constructor inflates with the adapter's Context, so a
     * holder needs an adapter instance.
     */
    public abstract class BaseCommonPagerItemView
    {
        private T t;

        private View mView;

        private int position;

        public BaseCommonPagerItemView(int layoutResId)
        {
            setContentView(layoutResId);
        }

        public BaseCommonPagerItemView(View contentView)
        {
            setContentView(contentView);
        }

        public final void setContentView(int layoutResId)
        {
            setContentView(View.inflate(getContext(), layoutResId, null));
        }

        public final void setContentView(View contentView)
        {
            mView = contentView;
        }

        public final View getView()
        {
            return mView;
        }

        public final View findViewById(int resId)
        {
            return mView.findViewById(resId);
        }

        public final T getData()
        {
            return t;
        }

        public final int getIndex()
        {
            return position;
        }

        private void _setData(T t, int position)
        {
            this.t = t;
            this.position = position;
            setData(t, position);
        }

        protected abstract void setData(T t, int position);
    }
}
