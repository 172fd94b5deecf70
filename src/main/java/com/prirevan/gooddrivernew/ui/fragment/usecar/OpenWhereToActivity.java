package com.prirevan.gooddrivernew.ui.fragment.usecar;

import android.os.Bundle;
import android.view.View;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.usecar.device.DeviceBindFragment;

/**
 * Screen that leads to binding a box: its one button opens the device bind page for the vehicle
 * whose "UV_ID" it was started with, else the one currently shown, and closes itself.
 */
public class OpenWhereToActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_where_to);
        initView();
    }

    private void initView() {
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.open_where_to_fg));
        //适配键盘
        AndroidBug5497Workaround.assistActivity(this);
        findViewById(R.id.add_ibox_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFragment(DeviceBindFragment.class);
                // Finished after launching so going back from the bind page does not return here.
                finish();
            }
        });
    }

    private void toFragment(Class<? extends VehicleCommonActivity.BaseVehicleFragment> cls) {
        // Binds against the UV_ID passed in, or that of the vehicle currently shown.
        VehicleCommonActivity.toVehicleActivity(getContext(), cls, getIntent().getIntExtra("UV_ID", VehicleControler.getShowVehicle().getUV_ID()));
    }
}
