/*
 * Base fragment that calls requestStat each time it is shown and each time it is hidden, and gives
 * its simple class name as the page name.
 */
package com.prirevan.gooddrivernew.ui.fragment;

public abstract class StatFragment extends UIFragment {
    @Override
    protected void onShow() {
        super.onShow();
        // Runs after super.onShow, so subclasses overriding requestStat see the shown state
        // already applied.
        requestStat();
    }

    @Override
    protected void onHide() {
        super.onHide();
        requestStat();
    }

    /**
     * For example, a subclass named MyselftFragment reports "MyselftFragment".
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Default just returns true; subclasses override it to do the actual reporting.
     */
    protected boolean requestStat() {
        return true;

    }
}
