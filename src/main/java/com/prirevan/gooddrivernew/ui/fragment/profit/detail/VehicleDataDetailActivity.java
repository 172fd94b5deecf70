/*
 * Vehicle data statistics screen. onCreate inflates its layout, passes the root view to
 * StatusBarHandler for the immersive status bar, applies AndroidBug5497Workaround to the activity
 * and wires the back control to finish.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.detail;

import android.os.Bundle;
import android.view.View;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;

/**
 * 车辆数据统计
 * 沉浸式状态栏
 */
public class VehicleDataDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_data_detail);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.vehicle_data_detail_fg));
        AndroidBug5497Workaround.assistActivity(this);
        // Back only closes this activity; no result is set for the caller.
        findViewById(R.id.vehicle_data_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
