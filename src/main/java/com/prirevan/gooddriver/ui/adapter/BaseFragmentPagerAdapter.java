/*
 * Package-private base over FragmentPagerAdapter that only passes the FragmentManager up to it.
 */
package com.prirevan.gooddriver.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter
{
    BaseFragmentPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }
}
