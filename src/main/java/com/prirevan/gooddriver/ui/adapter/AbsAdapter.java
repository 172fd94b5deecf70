/*
 * Base for list adapters: it keeps the Context given by a subclass in this package, uses each
 * row's position as its id and reports every row as enabled.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class AbsAdapter extends BaseAdapter
{
    private Context mContext;

    AbsAdapter(Context context)
    {
        mContext = context;
    }

    public final Context getContext()
    {
        return mContext;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }
}
