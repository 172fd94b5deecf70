/*
 * Income detail screen with the same setup as the other detail activities. After inflating its
 * layout it applies immersive status bar handling to the root view and applies
 * AndroidBug5497Workaround. It keeps the back image in a field, and a click on it finishes the
 * activity.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;

/**
 * 沉浸式状态栏
 */
public class ShouYiDetailActivity extends BaseFragmentActivity {

    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_yi_detail);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.shou_yi_detail));
        AndroidBug5497Workaround.assistActivity(this);
        // The lookup happens after setContentView. Before that, findViewById would return null and
        // setting the listener would throw a NullPointerException.
        mBack = (ImageView) findViewById(R.id.shouyi_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
