/*
 * Detail screen for additional assets, drawn under an immersive status bar. onCreate inflates the
 * layout, hands the root view to StatusBarHandler, applies AndroidBug5497Workaround to the
 * activity and makes the back control finish the activity.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.detail;

import android.os.Bundle;
import android.view.View;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;

/**
 * 更多资产详情
 * 沉浸式状态栏
 */
public class MoreAssetsDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_assets_detail);
        // This must come after setContentView, because findViewById only finds views of the layout
        // that has been inflated.
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.more_assets_detail));
        AndroidBug5497Workaround.assistActivity(this);
        findViewById(R.id.more_assets_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
