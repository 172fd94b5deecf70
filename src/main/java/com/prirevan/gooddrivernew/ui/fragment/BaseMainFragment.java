/*
 * Base for the main tab fragments. It supplies view holders that an optional title bar can be
 * added to. MainTopFragmentView creates its BaseTopView on first use, the first time setTopView is
 * called. It then sends left and right taps to overridable hooks, and its getters return null
 * until that first call. The static setStatusBarOfViewList helper gives the listed views room for
 * the status bar when the content is drawn under it.
 */
package com.prirevan.gooddrivernew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddriver.ui.view.BaseTopView;

public abstract class BaseMainFragment extends UIFragment {
    /**
     * View holder type that subclasses return from onCreateFragmentView; it adds nothing beyond
     * CommonFragmentView.
     */
    public abstract static class MainFragmentView extends CommonFragment.CommonFragmentView {

        public MainFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
            super(inflater, container, savedInstanceState, layoutId);
        }
    }

    /**
     * Default gives no view, so each concrete main fragment overrides this to return its own
     * holder.
     */
    @Override
    public MainFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * 特意为有toptitle的fragment准备的
     *
     */
    public abstract static class MainTopFragmentView extends MainFragmentView {
        /**
         * Created on the first setTopView call; until then the title bar has no click handling and
         * the getters return null.
         */
        private BaseTopView mBaseTopView = null;

        public MainTopFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
            super(inflater, container, savedInstanceState, layoutId);
        }

        private void initTopView() {
            // The null check keeps one BaseTopView and one listener, however many times setTopView
            // is called.
            if (mBaseTopView == null) {
                mBaseTopView = new BaseTopView(getView());
                mBaseTopView.setOnTopClickListener(new BaseTopView.OnTopClickListener() {

                    @Override
                    public void onClick(int clickId) {
                        // Only click ids 2 (left button) and 3 (right button) are forwarded; any
                        // other id is ignored.
                        switch (clickId) {
                            // 左侧按钮
                            case 2:
                                onLeftClick();
                                break;
                            // 右侧按钮
                            case 3:
                                onRightClick();
                                break;
                        }
                    }
                });
            }
        }

        /**
         * Empty by default, so a left or right tap does nothing unless a subclass overrides these.
         */
        protected void onLeftClick() {

        }

        protected void onRightClick() {

        }

        public final void setTopView(CharSequence left, CharSequence center, CharSequence right) {
            initTopView();
            // The fourth argument is always false on this path.
            mBaseTopView.setTopView(left, center, right, false);
        }

        public final void setTopView(CharSequence left, CharSequence right) {
            // Two-text form with no center title.
            setTopView(left, null, right);
        }

        /**
         * These return null if setTopView has never been called, so callers must check before
         * using the result.
         */
        public View getHeadView() {
            return mBaseTopView == null ? null : mBaseTopView.getHeadView();
        }

        TextView getRightTextView() {
            return mBaseTopView == null ? null : mBaseTopView.getRightTextView();
        }

        TextView getLeftTextView() {
            return mBaseTopView == null ? null : mBaseTopView.getLeftTextView();
        }

        TextView getCenterTextView() {
            return mBaseTopView == null ? null : mBaseTopView.getCenterTextView();
        }
    }

    /**
     * 全状态栏展示时需要预留出状态栏高度
     *
     * @param vs
     */
    public static void setStatusBarOfViewList(View... vs) {
        // Null entries are skipped, so findViewById results for views missing from a layout can be
        // passed straight in.
        for (View v : vs) {
            if (v == null)
                continue;
            StatusBarHandler.getStatusBarHandler(v.getContext()).setStatusBar(v);
        }
    }
}
