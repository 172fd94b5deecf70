/*
 * Fragment pager adapter whose getItemPosition always returns POSITION_NONE. On
 * notifyDataSetChanged the ViewPager therefore treats every page as removed and builds it again.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class CommonFragmentStatePagerAdapter extends CommonFragmentPagerAdapter
{
    public CommonFragmentStatePagerAdapter(FragmentManager manager, List<Fragment> list)
    {
        super(manager, list);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // 因为设置了POSITION_NONE，所以不会使用缓存
        return POSITION_NONE;
    }
}
