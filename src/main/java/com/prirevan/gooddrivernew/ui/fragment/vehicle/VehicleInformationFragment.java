/*
 * Displays the details of one vehicle and lets several of them be edited, either in child screens
 * or in dialogs on this screen. The fragment supplies a title and an inner FragmentView.
 * FragmentView finds its views and sets up the hybrid and start-stop checkboxes in initView, then
 * refills the labels from the stored vehicle each time onShow runs. Model data comes from the
 * vehicle dictionary entry when one exists, otherwise from the vehicle record itself. Edits come
 * back through onActivityResult or dialog listeners and are sent through upload; mVehicle and the
 * labels change only in each upload's success callback.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.ui.dialog.BaseCommonInputDialog;
import com.prirevan.gooddriver.ui.dialog.CommonIntegerInputDialog;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.DICT_VEHICLE_NEW;
import com.prirevan.gooddrivernew.model.bean.USER_OIL_PRICE_HISTORY;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_CONNECT;
import com.prirevan.gooddrivernew.model.local.VehicleGas;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.VehicleDataUploadTask;
import com.prirevan.gooddrivernew.task.web.extra.WebRequestListenerWithToastAdapter;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleGasFragment;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleOilPriceModifyFragment;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehiclePowerParameterFragment;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleSpeedAdjustFragment;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleTireSelectFragment;
import com.prirevan.gooddrivernew.ui.view.picker.YearMonthPickerDialogView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆信息
 */
public class VehicleInformationFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Sets the top title before building the view, so the header is in place when the content is
     * inflated.
     */
    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("车辆信息");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Holds every widget and the editing logic; it handles clicks for the rows and checkboxes
     * registered in initView, and results from the screens it launches.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {

        private ImageView mLogoImg;
        private TextView mVehicleNameTv;
        private TextView mDVSNameTv;
        private TextView mModelTv;
        private TextView mDisplacementTv;
        private TextView mVehicleShowWeightTv;
        private TextView mVehicleShowYearTv;
        private TextView mVehicleShowTransmissionTypeTv;
        private TextView mVehicleShowGearTv;
        private TextView mTireFrontTextView, mTireRearTextView, mGasTextView;
        private TextView mSpeedAdjustTextView, mOilVolumeTextView;
        private TextView mOilPriceTextView, mBuyTimeTextView;
        /**
         * The vehicle taken from the host in initView. Uploads, dialog defaults and change checks
         * all read and update this instance.
         */
        private USER_VEHICLE mVehicle;
        /**
         * Both dialog fields are created on first use and reused, so each listener is attached
         * only once.
         */
        private YearMonthPickerDialogView mYearMonthPickerDialogView;
        private CheckBox mStartStopVehicleCb;
        private CheckBox mHybridCb;
        boolean isStartStop;
        boolean isMixPower;
        /**
         * Connection settings for this vehicle, built in initView; the two checkboxes write their
         * state into it.
         */
        private UVS_CONNECT mUvsConnect;
        private View mTireFrontView = null, mTireRearView = null, mGasView = null;
        private View mSpeedAdjustView = null, mOilVolumeView = null, mOilPriceView = null;


        private View mPowerView = null; // 动力参数
        private View mBuyTimeView = null; // 购买时间
        private CommonIntegerInputDialog mCommonIntegerInputDialog; // 油箱容量
        private View mMixPowerView, mStartStopView,mMixPowervViewLin;



        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.layout_vehicleinformation_fragment);
            initView();
        }

        /**
         * Every view must be found before setCheckBoxData runs, because that call reaches
         * setVehicle, which changes the visibility of the hybrid and start-stop rows. mVehicle
         * must also be set first, since the start-stop fallback looks up its dictionary entry.
         */
        private void initView() {
            mLogoImg = (ImageView) findViewById(R.id.data_revenue_vehicle_logo_img);
            mVehicleNameTv = (TextView) findViewById(R.id.data_revenue_vehicle_name);
            mDVSNameTv = (TextView) findViewById(R.id.data_revenue_car_series_tv);
            mModelTv = (TextView) findViewById(R.id.data_revenue_model_tv);
            mDisplacementTv = (TextView) findViewById(R.id.displacement_tv);
            mVehicleShowYearTv=(TextView) findViewById(R.id.vehicle_show_year_tv);
            mVehicleShowWeightTv=(TextView) findViewById(R.id.vehicle_show_weight_tv);
            mVehicleShowTransmissionTypeTv=(TextView) findViewById(R.id.vehicle_show_transmission_type_tv);
            mVehicleShowGearTv=(TextView) findViewById(R.id.vehicle_show_gear_tv);
            mTireFrontView = findViewById(R.id.vehicle_show_tire_front_fl);
            mTireFrontView.setOnClickListener(this);
            mTireFrontTextView = (TextView) findViewById(R.id.vehicle_show_tire_front_tv);
            mTireRearView = findViewById(R.id.vehicle_show_tire_rear_fl);
            mTireRearView.setOnClickListener(this);
            mTireRearTextView = (TextView) findViewById(R.id.vehicle_show_tire_rear_tv);
            mGasView = findViewById(R.id.vehicle_show_gas_fl);
            mGasView.setOnClickListener(this);
            mGasTextView = (TextView) findViewById(R.id.vehicle_show_gas_tv);
            mSpeedAdjustView = findViewById(R.id.vehicle_show_speed_fl);
            mSpeedAdjustView.setOnClickListener(this);
            mSpeedAdjustTextView = (TextView) findViewById(R.id.vehicle_show_speed_tv);
            mOilVolumeView = findViewById(R.id.vehicle_show_oil_volume_fl);
            mOilVolumeView.setOnClickListener(this);
            mOilVolumeTextView = (TextView) findViewById(R.id.vehicle_show_oil_volume_tv);
            mOilPriceView = findViewById(R.id.vehicle_show_oil_price_fl);
            mOilPriceView.setOnClickListener(this);
            mOilPriceTextView = (TextView) findViewById(R.id.vehicle_show_oil_price_tv);
            mPowerView = findViewById(R.id.vehicle_show_power_fl);
            mPowerView.setOnClickListener(this);
            mBuyTimeView = findViewById(R.id.vehicle_show_buy_time_fl);
            mBuyTimeView.setOnClickListener(this);
            mBuyTimeTextView = (TextView) findViewById(R.id.vehicle_show_buy_time_tv);
            mMixPowerView=findViewById(R.id.setting_connect_mix_power_fl);
            mMixPowervViewLin=findViewById(R.id.mix_power_v);
            mHybridCb = (CheckBox) findViewById(R.id.hybrid_cb);
            mHybridCb.setOnClickListener(this);
            mStartStopView=findViewById(R.id.setting_connect_start_stop_fl);
            mStartStopVehicleCb = (CheckBox) findViewById(R.id.start_stop_vehicle_cb);
            mStartStopVehicleCb.setOnClickListener(this);

            mVehicle = VehicleInformationFragment.this.getVehicle();
            mUvsConnect = new UVS_CONNECT().setData(UVS_CONNECT.getUvsConnect(getContext(), mVehicle));
            setCheckBoxData(mUvsConnect);
        }

        /**
         * Reloads by id on every show, so values changed in screens opened without a result (speed
         * adjust, power parameters) are displayed again here.
         */
        @Override
        protected void onShow() {
            super.onShow();
            loadVehicle(mVehicle.getUV_ID());
        }

        /**
         * Looks the vehicle up again by id for display; mVehicle itself is not replaced. The
         * model-specific loader runs first and the shared fields and speed offset follow, so the
         * editable rows are filled on both paths.
         */
        private void loadVehicle(int UV_ID) {
            USER_VEHICLE vehicle = VehicleControler.getVehicleById(UV_ID);
            DICT_VEHICLE_NEW dictVehicle = VehicleDataControler.getDICT_VEHICLE_NEW(vehicle);
            if (dictVehicle != null) {
                loadNewVehicle(dictVehicle);
            } else {
                loadOldVehicle(vehicle);
            }
            loadCommonVehicle(vehicle);
            loadInputData(vehicle);
        }

        /**
         * Fallback when the vehicle has no dictionary entry. The year label is not set on this
         * path, and the gear label shows the raw gearbox string while the type label shows its
         * translation.
         */
        private void loadOldVehicle(USER_VEHICLE vehicle) {
            ImageParams.loadVehicleImage(vehicle.getDB_LOGO_NEW(), mLogoImg);
            mVehicleNameTv.setText(vehicle.getDB_NAME());
            mDVSNameTv.setText(vehicle.getDVS_NAME());
            mModelTv.setText(vehicle.getDV_MODEL());
            // Displacement is divided by 1000 to get litres, e.g. 1500 becomes 1.5 before
            // StringUtils.format1 formats it.
            mDisplacementTv.setText(StringUtils.format1(vehicle.getDVN_PL() / 1000f) + "L");
            mVehicleShowWeightTv.setText(vehicle.getDV_WEIGHT()+"KG");
            mVehicleShowTransmissionTypeTv.setText(getTransmissionType(vehicle.getDGT_GEARBOXES()));
            mVehicleShowGearTv.setText(vehicle.getDGT_GEARBOXES());
        }
        /**
         * Dictionary path for the model fields. A gearbox count of 0 leaves the gear label
         * unchanged instead of showing "0挡".
         */
        private void loadNewVehicle(DICT_VEHICLE_NEW dictVehicle) {
            ImageParams.loadVehicleImage(dictVehicle.getDVN_BRAND_LOGO(), mLogoImg);
            mVehicleNameTv.setText(dictVehicle.getDVN_BRAND());
            mDVSNameTv.setText(dictVehicle.getDVN_SERIES());
            mModelTv.setText(dictVehicle.getDVN_TYPE());
            mDisplacementTv.setText(StringUtils.format1(dictVehicle.getDVN_PL() / 1000f) + "L");
            mVehicleShowYearTv.setText(dictVehicle.getDVN_NOTIC_DATE()+"年 ");
            mVehicleShowWeightTv.setText(dictVehicle.getDVN_WEIGHT()+"KG");
            mVehicleShowTransmissionTypeTv.setText(dictVehicle.getDVN_GEARBOXES_TYPE());
            if (dictVehicle.getDVN_GEARBOXES()!=0){
                mVehicleShowGearTv.setText(dictVehicle.getDVN_GEARBOXES()+"挡");
            }

        }
        // Unknown gearbox codes are shown as they are
        private String getTransmissionType(String GboxType){
            // A null input returns the empty string.
            String result="";
            if (GboxType!=null){
                result=GboxType;
                // Check order matters because contains() matches substrings: "AMT" contains "MT",
                // so a code such as "6AMT" would be labelled manual if the MT test came first.
                // "AT" does not occur in "AMT", "DCT" or "CVT", so testing it first is harmless
                // for those codes.
                if (GboxType.trim().contains("AT")){
                    result="自动挡";
                }else if (GboxType.trim().contains("AMT")){
                    result="序列变速箱";
                }else if (GboxType.trim().contains("MT")){
                    result="手动挡";
                }else if (GboxType.trim().contains("DCT")){
                    result="双离合";
                }else if (GboxType.trim().contains("CVT")){
                    result="无级变速";
                }
            }
            return result;
        }
        /**
         * Fills the fields every vehicle shares, whichever loader ran before it.
         */
        private void loadCommonVehicle(USER_VEHICLE vehicle) {
            // Device version 10 hides the speed adjust row; any other version shows it again, so a
            // vehicle whose device changes is handled on the next onShow.
            if(DeviceControler.getDeviceVersion(vehicle.getDEVICE())==10){
                mSpeedAdjustView.setVisibility(View.GONE);
            }else {
                mSpeedAdjustView.setVisibility(View.VISIBLE);
            }
            mTireFrontTextView.setText(vehicle.getDGT_FRONT_TIRES());
            mTireRearTextView.setText(vehicle.getDGT_REAR_TIRES());
            mGasTextView.setText(new VehicleGas(vehicle.getUV_GAS()).getShowGas());
            mOilVolumeTextView.setText(vehicle.getUV_OIL_VOLUME() + "L");
            // UV_AGE holds year and month as a yyyyMM integer; 0 means unset, and the label then
            // keeps its previous text. A set value is parsed with that pattern and shown as
            // yyyy-MM.
            if (vehicle.getUV_AGE() != 0)
                mBuyTimeTextView.setText(TimeUtils.date2String(TimeUtils.string2Date("" + vehicle.getUV_AGE(), "yyyyMM"), "yyyy-MM"));
            mOilPriceTextView.setText(DataFormatControler.formatCommon2(vehicle.getPrice()) + "元/升");
        }

        /**
         * Adds an explicit sign to the stored speed offset: 5 shows "+5km/h", -3 shows "-3km/h"
         * (the minus comes from the number), and 0 shows "0km/h".
         */
        private void loadInputData(USER_VEHICLE vehicle) {
            int UV_SPEED_ADJUST=VehicleDataControler.getCommonJson(vehicle).getUV_SPEED_ADJUST();
            if(UV_SPEED_ADJUST==0){
                mSpeedAdjustTextView.setText("0km/h");
            }else if(UV_SPEED_ADJUST>0){
                mSpeedAdjustTextView.setText("+"+UV_SPEED_ADJUST+"km/h");
            }else{
                mSpeedAdjustTextView.setText(UV_SPEED_ADJUST+"km/h");
            }
        }

        /**
         * Seeds both checkboxes from the saved connection settings and then applies the matching
         * row visibility.
         */
        private void setCheckBoxData(UVS_CONNECT uvsConnect) {

            int mixPower = uvsConnect.isMixPower() ? 1 : 0;
            mHybridCb.setChecked(uvsConnect.isMixPower());
            // A start-stop mode of 0 means nothing has been chosen yet.
            int startStop = uvsConnect.getStartStopMode();
            if (startStop == 0) {
                // No saved mode yet: take the default from the vehicle dictionary
                DICT_VEHICLE_NEW dictVehicle = VehicleDataControler.getDICT_VEHICLE_NEW(mVehicle);
                if (dictVehicle != null && dictVehicle.getDVN_START_STOP() == 1) {
                    startStop = 1;
                } else {
                    startStop = 0;
                }
                // Writes the resolved default back, so mUvsConnect and the checkbox agree from the
                // start.
                uvsConnect.setStartStopMode(startStop == 1);
            }
            mStartStopVehicleCb.setChecked(startStop == 1);
            setVehicle(mixPower == 1, startStop == 1);
        }


        @Override
        public void onClick(View v) {
            // The tire, gas and oil price screens are opened for a result handled in
            // onActivityResult. Speed adjust and power parameters are started without one and are
            // picked up by the reload in onShow.
            if (v == mTireFrontView) {
                VehicleInformationFragment.this.startActivityForResult(VehicleTireSelectFragment.getIntent(getContext(), true), REQUEST_CODE_TIRE_FRONT);
            } else if (v == mTireRearView) {
                VehicleInformationFragment.this.startActivityForResult(VehicleTireSelectFragment.getIntent(getContext(), false), REQUEST_CODE_TIRE_REAR);
            } else if (v == mSpeedAdjustView) {
                VehicleSpeedAdjustFragment.start(getContext(), mVehicle.getUV_ID());
            } else if (v == mGasView) {
                VehicleInformationFragment.this.startActivityForResult(VehicleGasFragment.getIntent(getContext()), REQUEST_CODE_GAS);
            } else if (v == mBuyTimeView) {
                if (mYearMonthPickerDialogView == null) {
                    mYearMonthPickerDialogView = new YearMonthPickerDialogView(getContext());
                    mYearMonthPickerDialogView.setOnYearMonthSetClickListener(new YearMonthPickerDialogView.OnYearMonthSetClickListener() {
                        @Override
                        public void onYearMonthSetClick(YearMonthPickerDialogView v, int requestCode, Date mDate) {
                            // The request code is checked because the dialog returns the code it
                            // was shown with; only REQUEST_CODE_BUY_TIME is used with this picker.
                            if (requestCode == REQUEST_CODE_BUY_TIME) {
                                Calendar mCalendar = Calendar.getInstance();
                                mCalendar.setTime(mDate);
                                int _year = mCalendar.get(Calendar.YEAR);
                                // Calendar months start at 0, so 1 is added.
                                int _month = mCalendar.get(Calendar.MONTH) + 1;
                                // yyyyMM
                                int _date = Integer.parseInt((_year + "" + (_month < 10 ? "0" + _month : _month + "")));
                                // Uploads only when the picked month differs from the stored one,
                                // so confirming the current value sends nothing.
                                if (_date != mVehicle.getUV_AGE()) {
                                    uploadVehicleBuyTime(_date);
                                }
                            }
                        }
                    });
                }
                mYearMonthPickerDialogView.showDialog(REQUEST_CODE_BUY_TIME);
            } else if (v == mOilVolumeView) {
                if (mCommonIntegerInputDialog == null) {
                    mCommonIntegerInputDialog = new CommonIntegerInputDialog(getContext());
                    mCommonIntegerInputDialog.setOnSureClickListener(new BaseCommonInputDialog.OnSureClickListener<Integer>() {
                        @Override
                        public void onSureClick(int requestCode, Integer value) {
                            if (requestCode == REQUEST_CODE_OIL_VOLUME) {
                                // As with the buy time, an unchanged tank volume is not uploaded.
                                if (value != mVehicle.getUV_OIL_VOLUME()) {
                                    uploadVehicleOilVolume(value);
                                }
                            }
                        }
                    });
                }
                // The dialog opens with the current tank volume as its initial value.
                mCommonIntegerInputDialog.showDialog(REQUEST_CODE_OIL_VOLUME, 3, "油箱容量", "油箱容量", mVehicle.getUV_OIL_VOLUME());
            } else if (v == mOilPriceView) {
                VehicleInformationFragment.this.startActivityForResult(VehicleCommonActivity.getVehicleIntent(getContext(), VehicleOilPriceModifyFragment.class, mVehicle.getUV_ID()), REQUEST_CODE_OIL_PRICE);
            } else if (v == mPowerView) {
                VehiclePowerParameterFragment.start(getContext(), mVehicle.getUV_ID());
            } else if (v == mHybridCb) {
                boolean isCheckedMixPower = mHybridCb.isChecked();
                boolean isCheckedStart = mStartStopVehicleCb.isChecked();
                setVehicle(isCheckedMixPower, isCheckedStart);
                mUvsConnect.setMixPower(isCheckedMixPower);
            } else if (v == mStartStopVehicleCb) {
                boolean isCheckedMixPower = mHybridCb.isChecked();
                boolean isCheckedStart = mStartStopVehicleCb.isChecked();
                setVehicle(isCheckedMixPower, isCheckedStart);
                mUvsConnect.setStartStopMode(isCheckedStart);
            }
        }

        /**
         * Request codes shared by the launched screens and the two dialogs; oil volume and buy
         * time are used only with the dialogs, never as activity results.
         */
        private static final int REQUEST_CODE_GAS = 0x01;
        private static final int REQUEST_CODE_OIL_VOLUME = 0x02;
        private static final int REQUEST_CODE_OIL_PRICE = 0x04;
        private static final int REQUEST_CODE_TIRE_FRONT = 0x05;
        private static final int REQUEST_CODE_TIRE_REAR = 0x06;
        private static final int REQUEST_CODE_BUY_TIME = 0x07;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The screens return their value as the Intent's action string, so a missing action, a
            // missing Intent or any result other than RESULT_OK is ignored.
            if (data == null || data.getAction() == null || resultCode != Activity.RESULT_OK)
                return;
            USER_OIL_PRICE_HISTORY user_oil_price_history;
            switch (requestCode) {
                case REQUEST_CODE_GAS:
                    uploadVehicleGas(data.getAction());
                    break;
                case REQUEST_CODE_OIL_PRICE:
                    // The oil price result is parsed into a USER_OIL_PRICE_HISTORY. Unlike the
                    // other cases, it updates mVehicle and the label directly without calling
                    // upload.
                    user_oil_price_history = BaseControler.getObject(data.getAction(), USER_OIL_PRICE_HISTORY.class);
                    if (user_oil_price_history != null) {
                        mVehicle.setUV_OIL_PRICE_LAST(user_oil_price_history.getUOPH_GAS_PRICE());
                        mOilPriceTextView.setText(user_oil_price_history.getUOPH_GAS_PRICE() + "元/升");
                    }
                    break;
                case REQUEST_CODE_TIRE_FRONT:
                    uploadVehicleTire(data.getAction(), true);
                    break;
                case REQUEST_CODE_TIRE_REAR:
                    uploadVehicleTire(data.getAction(), false);
                    break;
            }

        }

        /**
         * The gas value is uploaded as the string received from the gas screen. The local copy and
         * the label change only after the server reports success.
         */
        private void uploadVehicleGas(final String UV_GAS) {
            Map<String, Object> mData = new HashMap<>();
            mData.put("UV_GAS", UV_GAS);
            upload(mData, new Callback<Object>() {
                @Override
                public void callback(Object mCallbackData) {
                    mVehicle.setUV_GAS(UV_GAS);
                    mGasTextView.setText(new VehicleGas(UV_GAS).getShowGas());
                }
            });
        }

        /**
         * Every edit goes through this method: the given fields are sent for mVehicle by
         * VehicleDataUploadTask, and mCallback runs only in onSucceed. After a failure the
         * caller's callback is not invoked, so mVehicle and the labels keep their old values.
         */
        private void upload(Map<String, Object> mData, final Callback<Object> mCallback) {
            new VehicleDataUploadTask(mVehicle, mData).start(new WebRequestListenerWithToastAdapter() {
                @Override
                public boolean isCancel() {
                    // Reports the request as cancelled once the host is finishing, so the listener
                    // can skip work for a screen that is going away.
                    return isFinishing();
                }

                @Override
                public void onSucceed(Object mSucceedData) {
                    mCallback.callback(mSucceedData);
                }
            });
        }

        /**
         * One method serves both axles; front selects the field name sent (DGT_FRONT_TIRES or
         * DGT_REAR_TIRES) and which local field and label the success callback updates.
         */
        private void uploadVehicleTire(final String tire, final boolean front) {
            Map<String, Object> mData = new HashMap<>();
            if (front) {
                mData.put("DGT_FRONT_TIRES", tire);
            } else {
                mData.put("DGT_REAR_TIRES", tire);
            }
            upload(mData, new Callback<Object>() {
                @Override
                public void callback(Object mCallbackData) {
                    if (front) {
                        mVehicle.setDGT_FRONT_TIRES(tire);
                        mTireFrontTextView.setText(tire);
                    } else {
                        mVehicle.setDGT_REAR_TIRES(tire);
                        mTireRearTextView.setText(tire);
                    }
                }
            });
        }


        private void uploadVehicleOilVolume(final int UV_OIL_VOLUME) {
            Map<String, Object> mData = new HashMap<>();
            mData.put("UV_OIL_VOLUME", UV_OIL_VOLUME);
            upload(mData, new Callback<Object>() {
                @Override
                public void callback(Object mCallbackData) {
                    // The label is rebuilt from mVehicle after the setter, so it shows the stored
                    // value with the "L" suffix.
                    mVehicle.setUV_OIL_VOLUME(UV_OIL_VOLUME);
                    mOilVolumeTextView.setText(mVehicle.getUV_OIL_VOLUME() + "L");
                }
            });

        }

        private void uploadVehicleBuyTime(final int UV_AGE) {
            Map<String, Object> mData = new HashMap<>();
            mData.put("UV_AGE", UV_AGE);
            upload(mData, new Callback<Object>() {
                @Override
                public void callback(Object mCallbackData) {
                    mVehicle.setUV_AGE(UV_AGE);
                    // Formats the new yyyyMM value as yyyy-MM, the same conversion
                    // loadCommonVehicle uses.
                    mBuyTimeTextView.setText(TimeUtils.date2String(TimeUtils.string2Date("" + mVehicle.getUV_AGE(), "yyyyMM"), "yyyy-MM"));
                }
            });
        }

        /**
         * Keeps the two options exclusive on screen. Hybrid checked shows the hybrid row and hides
         * start-stop. Only start-stop checked hides the hybrid row and its divider and shows
         * start-stop. Neither checked shows both, so the user can pick either.
         */
        private void setVehicle(boolean isCheckedMixPower, boolean isCheckedStart) {
            if (isCheckedMixPower) {
                mMixPowerView.setVisibility(View.VISIBLE);
                mMixPowervViewLin.setVisibility(View.VISIBLE);

                mStartStopView.setVisibility(View.GONE);
            } else {
                if (isCheckedStart) {
                    mMixPowerView.setVisibility(View.GONE);
                    mMixPowervViewLin.setVisibility(View.GONE);
                    mStartStopView.setVisibility(View.VISIBLE);
                } else {
                    mMixPowerView.setVisibility(View.VISIBLE);
                    mMixPowervViewLin.setVisibility(View.VISIBLE);

                    mStartStopView.setVisibility(View.VISIBLE);

                }
            }
        }
    }
}
