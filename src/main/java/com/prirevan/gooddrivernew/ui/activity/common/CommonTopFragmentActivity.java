/*
 * Adds a lazily created loading overlay to the inherited fragment activity, and gives hosted
 * fragments thin wrappers that forward top-bar title, back-button and right-button calls to their
 * host activity. Fragments must be attached to an activity of this type, because every wrapper
 * goes through getHeadActivity's cast.
 */
package com.prirevan.gooddrivernew.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirevan.gooddriver.ui.activity.CommonFragmentActivity;
import com.prirevan.gooddriver.ui.view.BaseLoadingView;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.fragment.StatFragment;

/**
 * 带TopBar的FragmentActivity
 */

public abstract class CommonTopFragmentActivity extends CommonFragmentActivity
{
    /**
     * Stays null until the first showLoading, and is then reused for every later show and hide.
     */
    private BaseLoadingView mBaseLoadingView = null;

    public final void showLoading(String message)
    {
        // Created on the first call only, using RearviewDeviceManager.isRearview(this) as the
        // second argument to newInstance.
        if (mBaseLoadingView == null) mBaseLoadingView = BaseLoadingView.newInstance(this, RearviewDeviceManager.isRearview(this));
        mBaseLoadingView.show(message);
    }

    public final void hideLoading()
    {
        // Does nothing if showLoading was never called.
        if (mBaseLoadingView != null) mBaseLoadingView.hide();
    }

    public final boolean isLoadingShow()
    {
        // Reports false before the first showLoading, since the view does not exist yet.
        return mBaseLoadingView != null && mBaseLoadingView.isShow();
    }

    public static abstract class BaseCommonFragment extends StatFragment
    {
        public static void startFragment(Context context, Intent intent)
        {
            ActivityHelper.startActivity(context, intent);
        }

        public final CommonTopFragmentActivity getHeadActivity()
        {
            // Casts the host activity, so a fragment attached to another activity type throws
            // ClassCastException; while detached, getActivity returns null and the wrappers below
            // fail when they dereference it.
            return (CommonTopFragmentActivity) getActivity();
        }

        public final void setTopView(String title)
        {
            getHeadActivity().setTopView(title);
        }

        /**
         * @return 是否显示子界面左上角返回
         */
        public final boolean isShowBack()
        {
            return getHeadActivity().isShowBack();
        }

        public final void setShowBack(boolean isShowBack)
        {
            getHeadActivity().setShowBack(isShowBack);
        }

        public final void setTopView(int title)
        {
            getHeadActivity().setTopView(title);
        }

        public final void setTopView(CharSequence title, CharSequence right, boolean isShowBack)
        {
            getHeadActivity().setTopView(title, right, isShowBack);
        }

        public final void setTopView(int title, int right, boolean isShowBack)
        {
            getHeadActivity().setTopView(title, right, isShowBack);
        }

        public final void setRightClickListener(View.OnClickListener onClickListener)
        {
            // Replaces any click listener already set on the host's right text view; passing null
            // clears it.
            getHeadActivity().getRightTextView().setOnClickListener(onClickListener);
        }
    }
}
