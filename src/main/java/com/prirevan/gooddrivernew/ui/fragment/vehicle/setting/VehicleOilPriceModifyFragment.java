/*
 * Edits one oil price record for the current vehicle (price, fuel type and refuel date) and
 * submits it with UserOilPriceUpdateTask. The constructor runs initView, getDataFromIntent and
 * then loadData, so the views exist before the starting values are written into them.
 * getDataFromIntent keeps the starting price, gas and date text in separate fields, and later
 * edits go into mHistory or the date TextView. save compares the two to skip unchanged submits.
 * The fuel type comes back from VehicleGasFragment through onActivityResult, and the date comes
 * from DatePickerDialogView as text. On success the submitted record goes back to the caller as
 * JSON in the result Intent's action.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.dialog.BaseCommonInputDialog;
import com.prirevan.gooddriver.ui.dialog.CommonFloatInputDialog;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_OIL_PRICE_HISTORY;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleGas;
import com.prirevan.gooddrivernew.task.web.UserOilPriceUpdateTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.JsonHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.view.picker.DatePickerDialogView;

import java.util.Date;

public class VehicleOilPriceModifyFragment extends VehicleCommonActivity.BaseVehicleFragment {

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return new FragmentView(inflater, viewGroup, savedInstanceState);
    }

    private class FragmentView extends CommonFragmentView implements View.OnClickListener {
        /**
         * Matched in onActivityResult to recognise the reply from VehicleGasFragment.
         */
        private static final int REQUEST_CODE_GAS_TYPE = 1;

        private TextView mPriceTextView = null;
        private View mPriceView = null;

        private TextView mGasTextView = null;
        private View mGasView = null;

        private TextView mTimeTextView = null;
        private View mTimeView = null;

        /**
         * The record that is submitted. Price and gas type edits are written into it at once, but
         * its time is only set from the date text inside save.
         */
        private USER_OIL_PRICE_HISTORY mHistory = null;

        /**
         * Starting values captured in getDataFromIntent. save compares against these, and
         * UOPH_TIME holds the formatted date text rather than a Date.
         */
        private float UOPH_GAS_PRICE = 0f;
        private String UV_GAS = null;
        private String UOPH_TIME = null;

        public FragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            super(inflater, viewGroup, savedInstanceState, R.layout.fragment_vehicle_oil_price_modify);

            setTopView("修改油价", getResources().getString(R.string.common_save), true);
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save();
                }
            });

            initView();
            getDataFromIntent();
            loadData();
        }

        private void initView() {
            mPriceView = findViewById(R.id.vehicle_oil_price_modify_price_fl);
            mPriceView.setOnClickListener(this);
            mPriceTextView = (TextView) findViewById(R.id.vehicle_oil_price_modify_price_tv);

            mGasView = findViewById(R.id.vehicle_oil_price_modify_gas_fl);
            mGasView.setOnClickListener(this);
            mGasTextView = (TextView) findViewById(R.id.vehicle_oil_price_modify_gas_tv);

            mTimeView = findViewById(R.id.vehicle_oil_price_modify_time_fl);
            mTimeView.setOnClickListener(this);
            mTimeTextView = (TextView) findViewById(R.id.vehicle_oil_price_modify_time_tv);

            // The picker only rewrites mTimeTextView. save later parses that text back into a
            // Date.
            mDatePickerView = new DatePickerDialogView(getContext());
            mDatePickerView.setOnDateSetClickListener(new DatePickerDialogView.OnDateSetClickListener() {
                @Override
                public void onDateSetClick(DatePickerDialogView datePickerDialogView, Date date) {
                    mTimeTextView.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                }
            });
        }

        private void getDataFromIntent() {
            USER_VEHICLE vehicle = getVehicle();
            mHistory = new USER_OIL_PRICE_HISTORY();
            mHistory.setU_ID(vehicle.getU_ID());
            mHistory.setUV_ID(vehicle.getUV_ID());

            UV_GAS = vehicle.getUV_GAS();
            mHistory.setUOPH_GAS_TYPE(UV_GAS);

            // Price falls back in three steps: the last recorded price and date, then the base
            // price and date, then the default price for the gas type with an empty date. Example:
            // last price 0 and base price 7.5 gives 7.5 with the base date.
            float price = vehicle.getUV_OIL_PRICE_LAST();
            String timeString = TimeUtils.date2String(vehicle.getUV_OIL_PRICE_DATE_LAST(), "yyyy-MM-dd");
            if (price == 0) {
                price = vehicle.getUV_OIL_PRICE();
                timeString = TimeUtils.date2String(vehicle.getUV_OIL_PRICE_DATE(), "yyyy-MM-dd");
                if (price == 0) {
                    price = new VehicleGas(UV_GAS).getPrice();
                    timeString = "";
                }
            }
            UOPH_GAS_PRICE = price;
            UOPH_TIME = timeString;
            mHistory.setUOPH_GAS_PRICE(price);
            // A placeholder time. save replaces it with the parsed date before any upload.
            mHistory.setUOPH_TIME(new Date());
        }

        private void loadData() {
            mPriceTextView.setText(StringUtils.format2(mHistory.getUOPH_GAS_PRICE()) + "元/升");
            mGasTextView.setText(new VehicleGas(mHistory.getUOPH_GAS_TYPE()).getShowGas());
            mTimeTextView.setText(UOPH_TIME);
        }

        private void save() {
            String timeText = mTimeTextView.getText().toString();
            // Nothing changed, so the screen closes without a request. The exact float comparison
            // holds because an unedited price is the same float copied from UOPH_GAS_PRICE.
            if (UOPH_GAS_PRICE == mHistory.getUOPH_GAS_PRICE()
                    && UV_GAS.equals(mHistory.getUOPH_GAS_TYPE())
                    && timeText.equals(UOPH_TIME)) {
                getActivity().finish();
                return;
            }
            // This check comes after the unchanged check, so a type-2 user can still leave the
            // screen with Save when nothing was edited.
            if (UserControler.isType2()) {
                ShowHelper.showType2UserMessage();
                return;
            }

            // The date is read back from the displayed text. When it can't be parsed into a Date,
            // the user is asked to pick a time and nothing is sent.
            Date time = TimeUtils.string2Date(timeText, "yyyy-MM-dd");
            if (time == null) {
                ShowHelper.toast("请选择加油时间");
                return;
            }
            mHistory.setUOPH_TIME(time);

            updateOilPrice(mHistory);
        }

        @Override
        public void onClick(View view) {
            if (view == mPriceView) {
                // The float input dialog is created on the first price tap and reused afterwards,
                // keeping the listener that writes into mHistory.
                if (mCommonFloatInputDialog == null) {
                    mCommonFloatInputDialog = new CommonFloatInputDialog(getContext());
                    mCommonFloatInputDialog.setOnSureClickListener(new BaseCommonInputDialog.OnSureClickListener<Float>() {
                        @Override
                        public void onSureClick(int i, Float value) {
                            // The entered value is stored as given, including 0, and the label is
                            // refreshed in the same format loadData uses.
                            mHistory.setUOPH_GAS_PRICE(value);
                            mPriceTextView.setText(StringUtils.format2(mHistory.getUOPH_GAS_PRICE()) + "元/升");
                        }
                    });
                }
                mCommonFloatInputDialog.showDialog(0, 5, "油价", "油价(输入0使用默认油价)", mHistory.getUOPH_GAS_PRICE());
            } else if (view == mGasView) {
                Intent intent = VehicleGasFragment.getIntent(getContext());
                startActivityForResult(intent, REQUEST_CODE_GAS_TYPE);
            } else if (view == mTimeView) {
                mDatePickerView.showDialog();
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The gas type arrives as the action string. A result with no Intent or no action,
            // such as leaving the picker without choosing, changes nothing.
            if (data == null || data.getAction() == null) return;

            if (requestCode == REQUEST_CODE_GAS_TYPE) {
                String gas = data.getAction();
                mHistory.setUOPH_GAS_TYPE(gas);
                mGasTextView.setText(new VehicleGas(gas).getShowGas());
            }
        }

        private CommonFloatInputDialog mCommonFloatInputDialog = null;
        private DatePickerDialogView mDatePickerView = null;

        /**
         * history is the same object as mHistory, already holding the parsed time, so the JSON
         * returned on success matches what was submitted.
         */
        private void updateOilPrice(final USER_OIL_PRICE_HISTORY history) {
            new UserOilPriceUpdateTask(history).start(new CommonWebRequestListener(getContext(), R.string.common_submiting) {
                @Override
                public void onSucceed(Object result) {
                    ShowHelper.toast("修改油价成功!");
                    Intent intent = new Intent(JsonHelper.toJSON(history));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }
}
