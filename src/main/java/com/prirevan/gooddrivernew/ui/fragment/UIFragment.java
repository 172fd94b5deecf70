/*
 * Gives fragments shortcuts to their host activity's UI-thread posting and finishing that do
 * nothing once the fragment is detached, and reads or writes the shown vehicle through
 * VehicleControler's static state, which all subclasses share.
 */
package com.prirevan.gooddrivernew.ui.fragment;

import android.app.Activity;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

public abstract class UIFragment extends CommonFragment {
    public final void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // getActivity() is null after detach, and then the runnable is simply dropped.
        if (activity != null) activity.runOnUiThread(runnable);
    }

    public final void finish() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    public USER_VEHICLE getVehicle() {
        return VehicleControler.getShowVehicle();
    }

    public final void setVehicle(USER_VEHICLE uv) {
        VehicleControler.setShowVehicle(uv);
    }
}
