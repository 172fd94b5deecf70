/*
 * Binds the fragment switcher to a fragment's child FragmentManager, with every transaction
 * committed allowing state loss.
 */
package com.prirevan.gooddriver.ui.fragment;

import android.support.v4.app.Fragment;

public abstract class CommonFragmentManagerOfChild extends CommonFragmentManager {
    /**
     * 使用fragment的子FragmentManager，提交事务时允许状态丢失
     */
    public CommonFragmentManagerOfChild(Fragment fragment, int containerViewId) {
        super(fragment.getChildFragmentManager(), containerViewId, true);
    }
}
