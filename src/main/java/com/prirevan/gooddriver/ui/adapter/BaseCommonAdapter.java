/*
 * Generic list adapter that binds the items of a List to row holders supplied by subclasses.
 * getView reuses the holder stored as a recycled row's tag, or builds one through findView, or
 * through onInterceptFindView when isInterceptFindView returns true. It then binds the item
 * through _setData, which records data and position before calling the subclass's setData. A null
 * list counts as empty.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseCommonAdapter<T> extends AbsAdapter
{
    private List<T> mList;

    public BaseCommonAdapter(Context context, List<T> list)
    {
        super(context);
        mList = list;
    }

    public final List<T> getDataList()
    {
        return mList;
    }

    @Override
    public final int getCount()
    {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public final T getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent)
    {
        T data = getItem(position);

        BaseCommonItemView baseCommonItemView = null;
        // A recycled row carries its holder as its tag, set below when the holder was built. In
        // intercept mode, a holder bound to a different item object (compared by identity) is
        // dropped. So a row last bound to item A is rebuilt for item B instead of being rebound.
        if (contentView != null)
        {
            baseCommonItemView = (BaseCommonItemView) contentView.getTag();
            if (isInterceptFindView() && baseCommonItemView.getData() != data)
            {
                baseCommonItemView = null;
            }
        }

        if (baseCommonItemView == null)
        {
            if (isInterceptFindView()) baseCommonItemView = onInterceptFindView(data, position);
            else
            {
                baseCommonItemView = findView();
            }

            // Tagging the root view lets the next call that recycles this row find the holder
            // again.
            baseCommonItemView.getView().setTag(baseCommonItemView);
        }
        baseCommonItemView._setData(data, position);

        return baseCommonItemView.getView();
    }

    protected abstract BaseCommonItemView findView();

    protected boolean isInterceptFindView()
    {
        return false;
    }

    protected BaseCommonItemView onInterceptFindView(T data, int position)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Holder for one row. As an inner class it needs an adapter instance and takes its Context
     * from it. Its index stays -1 until it is first bound.
     */
    public abstract class BaseCommonItemView
    {
        private T t;

        private View mView = null;

        private int position = -1;

        public BaseCommonItemView(int layoutResId)
        {
            setContentView(View.inflate(getContext(), layoutResId, null));
        }

        public BaseCommonItemView(View contentView)
        {
            setContentView(contentView);
        }

        public final View getView()
        {
            return mView;
        }

        public final T getData()
        {
            return t;
        }

        public final int getIndex()
        {
            return position;
        }

        public final void setContentView(View contentView)
        {
            mView = contentView;
        }

        public final View findViewById(int resId)
        {
            return mView.findViewById(resId);
        }

        private void _setData(T t, int position)
        {
            this.t = t;
            this.position = position;
            setData(t, position);
        }

        public abstract void setData(T t, int position);
    }
}
