/*
 * Fragment base class that hands its view and lifecycle to a separate CommonFragmentView object
 * created by the subclass. Each fragment callback forwards to a private underscore method on that
 * object. That method resets a flag, calls the overridable hook, and throws IllegalStateException
 * if the override skipped super. Show and hide events are derived from onStart, onStop and
 * onHiddenChanged and sent to both the fragment hooks and the view object. The view object
 * survives onDestroyView and is dropped only in onDestroy.
 */
package com.prirevan.gooddriver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirevan.gooddriver.tool.ViewUtil;

@SuppressWarnings("ALL")
public abstract class CommonFragment extends BaseFragment
{
    /**
     * Created once by onCreateFragmentView and kept across view destruction. It is null before the
     * first onCreateView and after onDestroy, which is why every forward checks for null.
     */
    private CommonFragmentView mCommonFragmentView = null;
    /**
     * True between onStart and onStop. It lets onHiddenChanged skip hide events while the fragment
     * is not started.
     */
    private boolean onStart = false;

    @SuppressWarnings("WeakerAccess")
    public final CommonFragmentView getCommonFragmentView()
    {
        return mCommonFragmentView;
    }

    @CallSuper
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // An existing view object is reused when the fragment's view is recreated. onDestroyView
        // passed its View to ViewUtil.removeFromParent before this reuse.
        if (mCommonFragmentView == null) mCommonFragmentView = onCreateFragmentView(inflater, container, savedInstanceState);
        // Runs on every call, including reuse, so the view's onCreateView hook and its shown flag
        // run again each time.
        mCommonFragmentView._createView();
        return mCommonFragmentView.getView();
    }

    @CallSuper
    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hiding sends onHide only while started, because onStop already sent onHide if the
        // fragment stopped while visible. Unhiding sends onShow with no started check.
        if (hidden)
        {
            if (onStart) _onHide();
        }
        else
        {
            _onShow();
        }
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        if (mCommonFragmentView != null) mCommonFragmentView._activityCreated(bundle);
    }

    @CallSuper
    @Override
    public void onStart()
    {
        super.onStart();
        // Order: set the start flag, forward onStart, then send onShow if the fragment is not
        // hidden.
        onStart = true;
        if (mCommonFragmentView != null) mCommonFragmentView._start();
        if (isShow()) _onShow();
    }

    @CallSuper
    @Override
    public void onResume()
    {
        super.onResume();
        if (mCommonFragmentView != null) mCommonFragmentView._resume();
    }

    @CallSuper
    @Override
    public void onPause()
    {
        super.onPause();
        if (mCommonFragmentView != null) mCommonFragmentView._pause();
    }

    @CallSuper
    @Override
    public void onStop()
    {
        super.onStop();
        // Mirror of onStart: clear the flag, forward onStop, then send onHide if the fragment is
        // not hidden.
        onStart = false;
        if (mCommonFragmentView != null) mCommonFragmentView._stop();
        if (isShow()) _onHide();
    }

    @CallSuper
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mCommonFragmentView != null)
        {
            // The kept View is detached before the view object is notified, so a later
            // onCreateView can return the same View.
            ViewUtil.removeFromParent(mCommonFragmentView.getView());
            mCommonFragmentView._destroyView();
        }
    }

    @CallSuper
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mCommonFragmentView != null)
        {
            mCommonFragmentView._destroy();
            // Clearing the reference means a later onCreateView asks the subclass for a new view
            // object.
            mCommonFragmentView = null;
        }
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (mCommonFragmentView != null) mCommonFragmentView._configurationChanged(newConfig);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mCommonFragmentView != null) mCommonFragmentView._saveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * Called from onCreateView only when no view object exists yet. It must return non-null,
     * because onCreateView calls _createView on the result right away.
     */
    protected abstract CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private boolean isShow()
    {
        return !isHidden();
    }

    /**
     * Overrides of onShow and onHide must call super, which sets mCalled; otherwise _onShow or
     * _onHide throws.
     */
    protected void onShow()
    {
        mCalled = true;
    }

    protected void onHide()
    {
        mCalled = true;
    }

    /**
     * Super-call guard for the fragment's own onShow and onHide, separate from the view object's
     * flag.
     */
    private boolean mCalled = false;

    /**
     * Runs the fragment hook first and then the view's hook, each under its own super-call check.
     */
    private void _onHide()
    {
        mCalled = false;
        onHide();
        if (!mCalled)
        {
            throw new IllegalStateException("please call super.onHide()");
        }

        if (mCommonFragmentView != null) mCommonFragmentView._hide();
    }

    private void _onShow()
    {
        mCalled = false;
        onShow();
        if (!mCalled)
        {
            throw new IllegalStateException("please call super.onShow()");
        }

        if (mCommonFragmentView != null) mCommonFragmentView._show();
    }

    /**
     * True when the view object handled the back press; false when there is no view object.
     */
    public final boolean onBackPressed()
    {
        return mCommonFragmentView != null && mCommonFragmentView.onBackPressed();
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Not wrapped in a super-call check; the view's default handler does nothing.
        if (mCommonFragmentView != null) mCommonFragmentView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls the superclass's startActivityForResult directly, so any override in a subclass of
     * CommonFragment is bypassed.
     */
    public final void startActivityForResultByChildFragment(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCommonFragmentView != null) mCommonFragmentView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void requestPermissionsByChildFragment(@NonNull String[] permissions, int requestCode)
    {
        // Like startActivityForResultByChildFragment, this goes directly to the superclass's
        // requestPermissions.
        super.requestPermissions(permissions, requestCode);
    }

    public final void dispatchOnActivityResultToChildFragment(int requestCode, int resultCode, Intent data)
    {
    }

    public final void dispatchOnRequestPermissionsResultToChildFragment(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
    }

    /**
     * 获取CommonFragment
     */
    public final CommonFragment getCommonFragment()
    {
        return this;
    }

    /**
     * Holds the fragment's root View and receives its lifecycle. Each hook invoked through an
     * underscore method must call super, whose onCall satisfies the guard.
     */
    @SuppressWarnings("unused")
    public static abstract class CommonFragmentView
    {
        private final View mMainView;
        /**
         * Set by the default onDestroy and reported by isFinishing.
         */
        private boolean mFinished = false;

        /**
         * Each underscore method clears this flag, runs its hook, and checks that the hook set it
         * again.
         */
        boolean mCalled = false;
        /**
         * True from the default onCreateView until the default onDestroyView. onShow and onHide do
         * not change it, so it tracks whether the view is created, not whether the fragment is
         * hidden.
         */
        private boolean mShow = false;

        public CommonFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resource)
        {
            // Inflates with a null root, so the View is not attached here; container and
            // savedInstanceState are not used.
            this(inflater.inflate(resource, null));
        }

        public CommonFragmentView(View mainView)
        {
            mMainView = mainView;
        }

        public final Context getContext()
        {
            return mMainView.getContext();
        }

        private boolean isNoCalled()
        {
            return !mCalled;
        }

        private void onNoCall()
        {
            mCalled = false;
        }

        private void onCall()
        {
            mCalled = true;
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int id)
        {
            // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
            // assignment, not here.
            return (T) mMainView.findViewById(id);
        }

        public final View getView()
        {
            return mMainView;
        }

        /**
         * Overrides must call super, which satisfies the guard and marks the view as shown.
         */
        protected void onCreateView()
        {
            onCall();
            mShow = true;
        }

        protected void onActivityCreated(Bundle bundle)
        {
            onCall();
        }

        protected void onStart()
        {
            onCall();
        }

        protected void onResume()
        {
            onCall();
        }

        protected void onPause()
        {
            onCall();
        }

        protected void onStop()
        {
            onCall();
        }

        protected void onDestroyView()
        {
            onCall();
            mShow = false;
        }

        /**
         * Also sets the finished flag that isFinishing reports.
         */
        protected void onDestroy()
        {
            onCall();
            mFinished = true;
        }

        protected void onConfigurationChanged(Configuration configuration)
        {
            onCall();
        }

        protected void onSaveInstanceState(Bundle outState)
        {
            onCall();
        }

        protected void onHide()
        {
            onCall();
        }

        protected void onShow()
        {
            onCall();
        }

        protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {

        }

        protected void onAttach(Activity activity)
        {
            onCall();
        }

        /**
         * Default leaves the back press unhandled.
         */
        protected boolean onBackPressed()
        {
            return false;
        }

        protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
        {

        }

        public final boolean isFinishing()
        {
            return mFinished;
        }

        public final boolean isShow()
        {
            return mShow;
        }

        private void _activityCreated(Bundle bundle)
        {
            onNoCall();
            onActivityCreated(bundle);
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onActivityCreated(Bundle)");
            }
        }

        /**
         * Pattern shared by every underscore method. For example, an onCreateView override that
         * skips super never reaches onCall, so mCalled stays false and this throws.
         */
        private void _createView()
        {
            onNoCall();
            onCreateView();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onCreateView()");
            }
        }

        private void _start()
        {
            onNoCall();
            onStart();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onStart()");
            }
        }

        private void _stop()
        {
            onNoCall();
            onStop();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onStop()");
            }
        }

        private void _show()
        {
            onNoCall();
            onShow();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onShow()");
            }
        }

        private void _hide()
        {
            onNoCall();
            onHide();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onHide()");
            }
        }

        private void _resume()
        {
            onNoCall();
            onResume();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onResume()");
            }
        }

        private void _pause()
        {
            onNoCall();
            onPause();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onPause()");
            }
        }

        private void _destroyView()
        {
            onNoCall();
            onDestroyView();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onDestroyView()");
            }
        }

        private void _destroy()
        {
            onNoCall();
            onDestroy();
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onDestroy()");
            }
        }

        private void _configurationChanged(Configuration newConfig)
        {
            onNoCall();
            onConfigurationChanged(newConfig);
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onConfigurationChanged(Configuration)");
            }
        }

        private void _saveInstanceState(Bundle outState)
        {
            onNoCall();
            onSaveInstanceState(outState);
            if (isNoCalled())
            {
                throw new IllegalStateException("please call super.onSaveInstanceState(Bundle)");
            }
        }
    }
}
