/*
 * Switches fragments inside one container view by tag, reusing any fragment the FragmentManager
 * already holds under that tag and creating the rest through subclass factories. showFragment is
 * the main path: it finds the target, compares it with the fragment under the last shown tag,
 * toggles optional indicator views, runs the hooks around one transaction, then records the tag.
 * In add mode fragments are hidden and shown so they keep their state; in replace mode the
 * container's content is swapped. Every transaction commits with or without state loss according
 * to the constructor flag.
 */
package com.prirevan.gooddriver.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.List;

/**
 * 将fragment切换跟界面绑定，简化fragment之间切换操作
 *
 */
public abstract class CommonFragmentManager {
    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;
    /**
     * When true, transactions use commitAllowingStateLoss, so committing after the host has saved
     * its state does not throw, but that change may be lost on restore.
     */
    private final boolean commitAllowingStateLoss;

    /**
     * Tag last passed to showFragment or reloadFragment; it stays null until the first switch, and
     * that null is what triggers the hide-everything step.
     */
    private String mFromTag = null;
    private boolean add = true;

    public CommonFragmentManager(FragmentManager fragmentManager, int containerViewId, boolean commitAllowingStateLoss) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
        this.commitAllowingStateLoss = commitAllowingStateLoss;

        setModeAdd();
    }

    public void setModeAdd() {
        add = true;
    }

    public void setModeReplace() {
        add = false;
    }

    public CommonFragmentManager(FragmentManager fragmentManager, int containerViewId) {
        this(fragmentManager, containerViewId, false);
    }

    /**
     * Factory for a tag with no fragment in the FragmentManager; callers add the result under that
     * same tag, so later lookups find it instead of calling this again.
     */
    protected abstract Fragment getFragment(String tag);

    protected Fragment getFragment(String tag, Object object) {
        return null;
    }

    /**
     * Optional tab or button tied to a fragment: showFragment deselects the current fragment's
     * view and selects the target's, and null means there is nothing to toggle.
     */
    protected View getIndicatorView(Fragment fragment, String tag) {
        return null;
    }

    protected void onUpdateFragment(String tag, Fragment fragment, Object object) {

    }

    protected void onBeforeFragmentChanged(Fragment oldFragment, Fragment newFragment, String tag) {

    }

    protected void onAfterTransactionBegin(FragmentTransaction fragmentTransaction, Fragment oldFragment, Fragment newFragment, String tag) {

    }

    protected void onAfterFragmentChanged(Fragment oldFragment, Fragment newFragment, String tag) {

    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public Fragment getCurrentFragment() {
        return mFromTag != null ? getCacheFragment(mFromTag) : null;
    }

    public final Fragment getCacheFragment(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

    public final Fragment removeFragment(String tag) {
        Fragment fragment = getCacheFragment(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            if (commitAllowingStateLoss)
                fragmentTransaction.commitAllowingStateLoss();
            else
                fragmentTransaction.commit();
        }
        return fragment;
    }

    public final void reloadFragment(String tag) {
        // Always builds a new instance, even when one is cached; replace then drops everything in
        // the container, including add-mode fragments that were only hidden.
        Fragment fragment = getFragment(tag);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainerViewId, fragment, tag);
        if (commitAllowingStateLoss)
            fragmentTransaction.commitAllowingStateLoss();
        else
            fragmentTransaction.commit();
        mFromTag = tag;
    }

    public final void showFragment(String tag) {
        showFragment(tag, null);
    }

    /**
     * 显示
     * @param fragment
     */
    public final void show(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            if (commitAllowingStateLoss)
                fragmentTransaction.commitAllowingStateLoss();
            else
                fragmentTransaction.commit();
        }
    }

    /**
     * 显示
     * @param tag fragment的tag
     * @param object 参数
     */
    public final void showFragment(String tag, Object object) {
        // Only on the very first switch in add mode, and only when any fragment is
        // registered, every one is hidden so that no fragment left over from a restored state
        // stays visible next to the target.
        if (mFromTag == null && add) {// 第一次切换所有元素都需要隐藏
            List<Fragment> fragmentList = mFragmentManager.getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                for (Fragment fragment : fragmentList) {
                    fragmentTransaction.hide(fragment);
                }
                if (commitAllowingStateLoss)
                    fragmentTransaction.commitAllowingStateLoss();
                else
                    fragmentTransaction.commit();
            }
        }

        // Despite its name this holds the target fragment, while newFragment below holds the
        // current one, so the hooks and listener receive (current, target).
        Fragment oldFragment;// 要移动的目标fragment
        {
            //查找fregment
            Fragment fragment = getCacheFragment(tag);
            if (fragment == null) {// 查找不到则新建
                if (object == null)
                    fragment = getFragment(tag);
                else
                    fragment = getFragment(tag, object);
            }
            oldFragment = fragment;
        }

        Fragment newFragment;// 当前fragment
        {
            newFragment = getCurrentFragment();
            // Reference comparison against the cached instance: calling showFragment("a") twice
            // takes this branch the second time and commits nothing.
            if (oldFragment == newFragment) {// 目标跟当前一致
                onUpdateFragment(tag, oldFragment, object);
                mFromTag = tag;
                return;
            }
        }

        //调整界面
        if (newFragment != null) {// 当前不为空
            //隐藏
            View view = getIndicatorView(newFragment, newFragment.getTag());
            if (view != null)
                view.setSelected(false);
        }

        //显示
        View view = getIndicatorView(oldFragment, tag);
        if (view != null)
            view.setSelected(true);
        //调整界面

        onBeforeFragmentChanged(newFragment, oldFragment, tag);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        onAfterTransactionBegin(fragmentTransaction, newFragment, oldFragment, tag);
        // Add mode hides the current fragment, then attaches the target the first time or just
        // shows it again, so its view and state survive.
        if (add) {
            if (newFragment != null)
                fragmentTransaction.hide(newFragment);

            if (!oldFragment.isAdded())// 判断是否添加
                fragmentTransaction.add(mContainerViewId, oldFragment, tag);
            else
                fragmentTransaction.show(oldFragment);
        } else
            fragmentTransaction.replace(mContainerViewId, oldFragment, tag);

        if (commitAllowingStateLoss)
            fragmentTransaction.commitAllowingStateLoss();
        else
            fragmentTransaction.commit();

        // Runs right after commit has been called; commit only schedules the transaction, so it
        // may not have executed yet.
        onAfterFragmentChanged(newFragment, oldFragment, tag);
        if (mListener != null)
            mListener.onFragmentChanged(newFragment, oldFragment, tag);

        mFromTag = tag;
    }

    public interface OnFragmentChangedListener {
        void onFragmentChanged(Fragment oldFragment, Fragment newFragment, String tag);
    }

    private OnFragmentChangedListener mListener = null;

    public void setOnFragmentChangedListener(OnFragmentChangedListener l) {
        mListener = l;
    }
}
