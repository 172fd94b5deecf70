/*
 * FragmentActivity base whose getActivity and getContext both return the activity itself, so inner
 * classes can reach it with one call. The permission-result override only forwards to super.
 */
package com.prirevan.gooddriver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public final Activity getActivity() {
        return BaseFragmentActivity.this;
    }

    public final Context getContext() {
        return BaseFragmentActivity.this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
