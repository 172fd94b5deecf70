/*
 * Pages backed by a list of fragments, one page per entry, in list order.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class CommonFragmentPagerAdapter extends BaseFragmentPagerAdapter
{
    private List<Fragment> mList;

    public CommonFragmentPagerAdapter(FragmentManager manager, List<Fragment> list)
    {
        super(manager);
        // The list is kept by reference, so changes made to it later show up in getItem and
        // getCount.
        mList = list;
    }

    @Override
    public Fragment getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
