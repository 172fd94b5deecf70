/*
 * Base activity whose getActivity and getContext both return the activity itself, which lets inner
 * classes reach it with one call. The permission-result override only forwards to super.
 */
package com.prirevan.gooddriver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public abstract class BaseActivity extends Activity {

    public final Activity getActivity() {
        return BaseActivity.this;
    }

    public final Context getContext() {
        return BaseActivity.this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
