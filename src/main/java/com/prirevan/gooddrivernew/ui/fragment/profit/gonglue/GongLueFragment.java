/*
 * Guide screen that lists steps for a vehicle: add a vehicle, bind a device, complete
 * authentication, check and buy. The inner view looks up the five step TextViews and routes all
 * their clicks to one onClick. Each time the view is shown, loadData reads cached asset income
 * data for the current vehicle from CommonConfig. It marks the authentication step selected when
 * both licences are uploaded, and it asks GetAssetDetailTask for the previous month's asset detail
 * to enable or disable the bind step. onClick branches on the tapped view and either opens the
 * matching screen or shows a toast.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.gonglue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetAssetDetailTask;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.vehicle.VehicleBrandActivity;
import com.prirevan.gooddrivernew.ui.fragment.usecar.OpenWhereToActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 攻略
 */
public class GongLueFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Only the vehicle id travels in the intent. The screen gets its state from getVehicle and
     * from cached data, not from extras.
     */
    public static void start(Context context, int uvId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, GongLueFragment.class, uvId);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }

    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("攻略");
        FragmentView fv = new FragmentView(inflater, container, savedInstanceState);
        return fv;
    }

    private class FragmentView extends CommonFragmentView implements View.OnClickListener {

        private TextView mToAdd;
        private TextView mToBind;
        private TextView mToAuthentication;
        private TextView mToCheck;
        private TextView mToBuy;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_gonglue);
            // init must run after super, because super inflates fragment_gonglue and findViewById
            // depends on that layout.
            init();
        }

        @Override
        protected void onShow() {
            // Loading here, not in the constructor, refreshes the step states each time the view
            // becomes visible again, for example after returning from the authentication screen.
            super.onShow();
            loadData();
        }


        private void init() {
            mToAdd = (TextView) findViewById(R.id.gonglue_to_add);
            mToBind = (TextView) findViewById(R.id.gonglue_to_bind);
            mToAuthentication = (TextView) findViewById(R.id.gonglue_to_authentication);
            mToCheck = (TextView) findViewById(R.id.gonglue_to_check);
            mToBuy = (TextView) findViewById(R.id.gonglue_to_buy);
            mToAdd.setOnClickListener(this);
            mToBind.setOnClickListener(this);
            mToAuthentication.setOnClickListener(this);
            mToCheck.setOnClickListener(this);
            mToBuy.setOnClickListener(this);
        }

        /**
         * If no cached record exists for the vehicle, nothing is changed and the views keep their
         * current state.
         */
        private void loadData() {
            USER_ASSET_INCOME_ userAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(),getVehicle().getUV_ID());
            if (userAssetIncome != null) {
                // The step is selected only when both the car licence and the driver licence are
                // uploaded. If either is missing, the selection is cleared explicitly, so a
                // selection left from an earlier show does not stay.
                if (userAssetIncome.isUploadCarLicense() && userAssetIncome.isUploadDriverLicense()) {
                    mToAuthentication.setSelected(true);
                } else {
                    mToAuthentication.setSelected(false);
                }
                Date time = userAssetIncome.getUAI_ASSET_TIME();
                if (time != null) {
                    Calendar afterCalendar = Calendar.getInstance();
                    afterCalendar.setTime(time);
                    // Calendar.add with -1 moves back one month and rolls the year when needed, so
                    // an asset time in January gives December of the previous year.
                    afterCalendar.add(Calendar.MONTH, -1);

                    // The previous month is sent as a six-digit integer of the form
                    // year*100+month. If date2String returns null, 0 is sent instead.
                    String yearNo = TimeUtils.date2String(afterCalendar.getTime(),"yyyyMM");
                    int month = yearNo != null ? Integer.parseInt(yearNo) : 0;
                    // The pre, post, error and failure callbacks are empty, so when the request
                    // fails the bind view keeps its current enabled state. isCancel always returns
                    // false, so this listener never marks the task as cancelled.
                    new GetAssetDetailTask(getVehicle().getU_ID(), getVehicle().getUV_ID(), month).start(new WebRequestListener() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onPostExecute() {
                        }

                        @Override
                        public void onSucceed(Object result) {
                            // The result is cast directly to AssetDetail_, so the task must
                            // deliver that type. Once product binding is complete, the bind step
                            // is disabled; otherwise it is enabled again.
                            if (((AssetDetail_) result).isProductBindComplete()) {
                                mToBind.setEnabled(false);
                            } else {
                                mToBind.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(AbsWebResponseResult result) {

                        }

                        @Override
                        public void onFailed(WebResponseMessage result) {

                        }

                        @Override
                        public boolean isCancel() {
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (view == mToAdd) {
                // VehicleControler.getList() holds the user's vehicles. With three or more, a
                // toast stops the add; otherwise brand selection starts.
                int size = VehicleControler.getList().size();
                if (size >= 3){
                    ShowHelper.toast("每用户只能添加3台车");
                }else{
                    VehicleBrandActivity.start(getContext(), false, 0);
                }
            } else if (view == mToBind) {
                // Binding opens OpenWhereToActivity with the vehicle id attached through
                // bindVehicle, but only when the vehicle has no OBD device. Otherwise a toast says
                // a device is already bound.
                if (!getVehicle().hasObdDevice()) {
                    startActivity(VehicleCommonActivity.bindVehicle(new Intent(getContext(), OpenWhereToActivity.class), getVehicle().getUV_ID()));
                }else{
                    ShowHelper.toast("已绑定设备");
                }

            } else if (view == mToAuthentication) {
                YouJiaAuthentiCationFragment.start(getContext(), getVehicle().getUV_ID());
            } else if (view == mToCheck) {
                ShowHelper.toast("去查看");
            } else if (view == mToBuy) {
                // The buy step opens an external shop page in the titled web view activity.
                CommonTitleWebViewActivity.start(view.getContext(),"https://youjiaqcyp.m.tmall.com");
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }
    }
}
