/*
 * Lists the kinds of device a vehicle can have, and sends each row's button to that device's bind
 * flow. The vehicle comes from the host vehicle activity through getVehicle(). refreshView
 * re-reads it every time the page is shown, so coming back from a bind flow updates the rows. The
 * box row goes through OpenWhereToActivity, the HUD and mirror rows open their own bind fragments,
 * and the buy row opens a web page.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.usecar.OpenWhereToActivity;

public class AddDeviceFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Opens this page for vehicle uv_id inside the vehicle host activity, with the no-scroll
     * option set on the intent.
     */
    public static void start(Context context, int uv_id) {
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, AddDeviceFragment.class, uv_id)));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater
                                                              inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the title to "Add device" before the view is built.
        setTopView("添加设备");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        private TextView iboxToAdd, hudToAdd, mirrorToAdd, tireToAdd, mDeviceToBuy;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_add_device);
            initView();
        }

        private void initView() {
            iboxToAdd = (TextView) findViewById(R.id.ibox_to_add);
            hudToAdd = (TextView) findViewById(R.id.hud_to_add);
            mirrorToAdd = (TextView) findViewById(R.id.mirror_to_add);
            tireToAdd = (TextView) findViewById(R.id.tire_to_add);
            mDeviceToBuy = (TextView) findViewById(R.id.device_to_buy);
            iboxToAdd.setOnClickListener(this);
            hudToAdd.setOnClickListener(this);
            mirrorToAdd.setOnClickListener(this);
            tireToAdd.setOnClickListener(this);
            mDeviceToBuy.setOnClickListener(this);
        }

        @Override
        protected void onShow() {
            super.onShow();
            refreshView();
        }

        /**
         * Handles the box, HUD and mirror rows. If the vehicle already has the device, the button
         * turns gray, reads "Added" and stops taking clicks. Otherwise it gets the active
         * background, reads "Go add" and takes clicks again. Both branches set all three
         * properties because the same views are reused across shows.
         */
        private void refreshView() {
            //优驾盒子
            if (getVehicle().hasObdDevice()) {
                iboxToAdd.setBackgroundResource(R.drawable.gray_btn_);
                iboxToAdd.setText("已添加");
                iboxToAdd.setClickable(false);
            } else {
                iboxToAdd.setBackgroundResource(R.drawable.gonglue_btn);
                iboxToAdd.setText("去添加");
                iboxToAdd.setClickable(true);
            }
            //车载HUD
            if (getVehicle().hasObdHUDDevice()) {
                hudToAdd.setBackgroundResource(R.drawable.gray_btn_);
                hudToAdd.setText("已添加");
                hudToAdd.setClickable(false);
            } else {
                hudToAdd.setBackgroundResource(R.drawable.gonglue_btn);
                hudToAdd.setText("去添加");
                hudToAdd.setClickable(true);
            }
            //后视镜
            if (getVehicle().hasMirror()) {
                mirrorToAdd.setBackgroundResource(R.drawable.gray_btn_);
                mirrorToAdd.setText("已添加");
                mirrorToAdd.setClickable(false);
            } else {
                mirrorToAdd.setBackgroundResource(R.drawable.gonglue_btn);
                mirrorToAdd.setText("去添加");
                mirrorToAdd.setClickable(true);
            }
        }

        /**
         * One listener serves every row; each row is matched by view identity.
         */
        @Override
        public void onClick(View v) {
            if (v == iboxToAdd) {
                // Box binding goes through an intermediate screen. The vehicle's UV_ID is bound
                // into its intent, and that screen reads UV_ID back when it opens the bind page.
                startActivity(VehicleCommonActivity.bindVehicle(new Intent(getContext(), OpenWhereToActivity.class), getVehicle().getUV_ID()));
            } else if (v == hudToAdd) {
                VehicleHUDBindFragment.start(getContext(), getVehicle().getUV_ID());
            } else if (v == mirrorToAdd) {
                VehicleMirrorBindFragment.start(getContext(), getVehicle().getUV_ID());
            } else if (v == tireToAdd) {
                // 胎压设备暂无处理
            } else if (v == mDeviceToBuy) {
                CommonTitleWebViewActivity.start(v.getContext(), "https://device-shop.example");
            }
        }
    }
}
