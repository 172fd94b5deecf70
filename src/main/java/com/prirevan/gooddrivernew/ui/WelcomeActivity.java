/*
 * Splash screen that shows its layout, then after 1200 ms opens LoginByAccountActivity and
 * finishes itself.
 */
package com.prirevan.gooddrivernew.ui;

import android.os.Bundle;
import android.os.Handler;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;

public class WelcomeActivity extends BaseFragmentActivity {
    private Handler mHandler = null;
    private Runnable mDelayRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mHandler = new Handler();
        mDelayRunnable = new Runnable() {

            @Override
            public void run() {
                // Only the runnable still held in mDelayRunnable triggers the jump, and
                // removeCallbackAndJump clears that field.
                if (mDelayRunnable == this) removeCallbackAndJump();
            }
        };
        mHandler.postDelayed(mDelayRunnable, 1200);
    }

    private void removeCallbackAndJump() {
        // Removes any pending post and drops the handler and runnable before jumping, so a second
        // call skips this block.
        if (mHandler != null) {
            if (mDelayRunnable != null) mHandler.removeCallbacks(mDelayRunnable);
            mDelayRunnable = null;
            mHandler = null;
        }
        _jump();
    }

    private void _jump() {
        ActivityHelper.startActivity(getContext(), LoginByAccountActivity.class);
        finish();
    }
}
