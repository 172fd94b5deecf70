/*
 * Shows one vehicle's revenue screen for a single data type. start packs the type, read count and
 * coin total into the vehicle intent, and FragmentView reads them back, shows the matching panel
 * and binds a public/private toggle that uploads the vehicle's privacy setting. It also fills a
 * list of coin records from a web task. Each time the view is shown it reloads the vehicle's
 * latest route, trying the local database first and falling back to web loads of route months and
 * then days, and fills the regular or performance panel from that route. Tire readings come from
 * the stored tire result set when DeviceControler reports tire support. mType and vehicle are set
 * once during construction and drive every later branch.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.RouteControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.ROUTE_VEHICLE_PARAMETER;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_PRIVACY;
import com.prirevan.gooddrivernew.model.local.VehicleLastTire;
import com.prirevan.gooddrivernew.model.local.VehicleTireResultSet;
import com.prirevan.gooddrivernew.model.route.RouteMonthDatabaseOperation;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.module.shouyi.VehDataCoinByType;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.RouteDaysLoadNewTask;
import com.prirevan.gooddrivernew.task.web.RouteLoadTask;
import com.prirevan.gooddrivernew.task.web.RouteVehicleParameterLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.extra.WebRequestListenerWithToast;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetVehDataCoinByTypeTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.VehicleDataDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleDataRevenueFragmnet extends VehicleCommonActivity.BaseVehicleFragment{

    /**
     * Opens this screen through VehicleCommonActivity for the given vehicle id. type selects the
     * panel and the privacy field (1, 2 or 3), while readCount and coin are only displayed as
     * given. The intent passes through setNoScrollView before it is started.
     */
    public static void start(Context context, int type,int readCount,int coin, int vehicaId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, VehicleDataRevenueFragmnet.class, vehicaId);
        intent.putExtra("type", type);
        intent.putExtra("readCount", readCount);
        intent.putExtra("coin", coin);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }


    /**
     * Sets the title and adds a header view with blank text to the activity's head view. Tapping
     * that view opens VehicleDataDetailActivity with no extras.
     */
    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        setTopView("汽车数据收益");
        // The padding sits inside viewRight, which carries the click listener, so it widens the
        // area that opens the detail screen.
        int paddingDP = getResources().getDimensionPixelSize(R.dimen.common_padding);
        View viewRight = inflater.inflate(R.layout.my_profi_top_right, null);
        TextView mtextView = (TextView) viewRight.findViewById(R.id.head_right_tv);
        mtextView.setTextSize(14);
        mtextView.setTextColor(getResources().getColor(R.color.assetr_gray));
        mtextView.setText("");
        viewRight.setPadding(paddingDP, paddingDP, paddingDP, paddingDP);
        ViewGroup headView = (ViewGroup) getHeadActivity().getHeadView();
        FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity in these params only takes effect if the head view lays out its children as a
        // FrameLayout.
        rightLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        headView.addView(viewRight, rightLayoutParams);
        viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VehicleDataDetailActivity.class);
                startActivity(intent);
            }

        });
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Adapter over the shared detailDataList. Each row shows the time, the organization string and
     * the coin gained for one VehDataCoinByType record.
     */
    private class ListAdapter extends BaseCommonAdapter<VehDataCoinByType> {

        public ListAdapter(Context context, List<VehDataCoinByType> InfoList) {
            super(context, InfoList);
        }

        @Override
        protected BaseCommonItemView findView() {
            return new ListItemView();
        }

        private class ListItemView extends BaseCommonAdapter<VehDataCoinByType>.BaseCommonItemView {
            private View browsLl;
            private TextView time;
            private TextView from;
            private TextView add;

            public ListItemView() {
                super(R.layout.browsedetails_item);
                browsLl = findViewById(R.id.brows_ll);
                time = (TextView) findViewById(R.id.browsedetails_time);
                from = (TextView) findViewById(R.id.browsfrom);
                add = (TextView) findViewById(R.id.brows_add);
            }

            @Override
            public void setData(VehDataCoinByType data, int position) {
                // Even positions get white and odd positions the list colour, so rows alternate:
                // position 0 white, 1 tinted, 2 white.
                if (position % 2 == 0) {
                    browsLl.setBackgroundColor(getResources().getColor(R.color.common_white));
                } else {
                    browsLl.setBackgroundColor(getResources().getColor(R.color.my_profit_listview));
                }

                // Only month, day, hour and minute are shown, e.g. "03-15 08:30", so records from
                // different years with the same date look alike.
                time.setText(TimeUtils.date2String(data.getHCG_ADD_TIME(), "MM-dd HH:mm"));
                from.setText(data.getHCG_3TH_ORGANIZATION());
                // The plus sign is always prefixed, so a coin of 5 reads "+5".
                add.setText("+"+data.getHCG_COIN()+"");
            }
        }
    }

    /**
     * Tire reading mapped to short JSON keys. The -1 defaults and TIRE_STATE_UNKNOWN mark a
     * reading that has not been filled.
     */
    public class TireData extends BaseJson {
        static final int TIRE_STATE_ERROR = 1;
        static final int TIRE_STATE_NORMAL = 0;
        static final int TIRE_STATE_UNKNOWN = -1;
        private int index = -1;
        private float pressure = -1.0F;
        private float temp = -1.0F;
        private int state = -1;
        private int unit = 0;

        public TireData() {
        }

        TireData(int index) {
            setIndex(index);
        }

        @Override
        protected void fromJson(JSONObject json) {
            // Each key falls back to the field's current value, so a missing key keeps the -1
            // default, or 0 for the unit.
            index = getInt(json, "I", index);
            pressure = getFloat(json, "P", pressure);
            state = getInt(json, "S", state);
            unit = getInt(json, "U", unit);
            temp = getFloat(json, "T", temp);
        }

        /**
         * Writes index, pressure, state and temperature under the same keys fromJson reads. A
         * JSONException is only printed.
         */
        @Override
        protected void toJson(JSONObject json) {
            try {
                json.put("I", index);
                json.put("P", pressure);
                json.put("S", state);
                json.put("T", temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The setters return this so setTireResult can chain them.
         */
        TireData setIndex(int index) {
            this.index = index;
            return this;
        }

        TireData setPressure(float pressure) {
            this.pressure = pressure;
            return this;
        }

        TireData setState(int state) {
            this.state = state;
            return this;
        }

        TireData setTemp(float temp) {
            this.temp = temp;
            return this;
        }

        int getIndex() {
            return index;
        }

        /**
         * Looks up the result set's last tire for this index. Pressure comes from
         * getPressureAfterAdjust(0), and the state becomes ERROR when the result set flags that
         * tire's own index, NORMAL otherwise. With no tire for the index, all three values return
         * to their unknown defaults.
         */
        void setTireResult(VehicleTireResultSet resultSet) {
            VehicleLastTire lastTire = resultSet.getLastTire(getIndex());
            if (lastTire != null) {
                setPressure(lastTire.getPressureAfterAdjust(0)).setTemp(lastTire.getTemperature())
                    .setState(resultSet.isError(lastTire.getIndex()) ? TIRE_STATE_ERROR : TIRE_STATE_NORMAL);
            } else {
                setPressure(-1.0F).setTemp(-1.0F).setState(TIRE_STATE_UNKNOWN);
            }
        }
    }

    /**
     * Body of the screen. Every lookup and load works on the vehicle and type captured while it is
     * built.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView {

        private ListAdapter mListAdapter;
        private RadioGroup mRadioGroupRg;
        private RadioButton mPublicRb;
        private RadioButton mUnPublicRb;
        private int mType = 0;// 1.车辆常规数据 2.车辆性能数据 3.轮胎数据
        private int mReadCount = 0;
        private int mCoin = 0;
        private ImageView mLogoImg;
        private TextView mVehicleNameTv;
        private TextView mDVSNameTv;
        private TextView mModelTv;

        private TextView mRedCountTv;
        private TextView mContTv;

        // 车辆常规型数据
        private TextView mNSpeed;
        private TextView mNDrivingTime;
        private TextView mNCurrentMileage;
        private TextView mNCurrentOil;
        private TextView mNAverageOil;
        private TextView mNCurrentOilToidlie;
        private TextView mNCurrentExpenses;
        private TextView mNKilometreExpenses;

        private TextView mPMaxiSpeed;
        private TextView mPMaxiRev;
        private TextView mPMaxiWaterTemperature;
        private TextView mPMiniWaterTemperature;
        private TextView mPMaxiAcceleration;
        private TextView mPMiniAcceleration;
        private TextView mPThrottlePening;

        // 轮胎数据
        private ImageView mTireVehicleIv;
        private TextView mTirLeftFrontBarState;
        private TextView mTirLeftFrontBarValue;
        private TextView mTirLeftFrontTemperatureValue;

        private TextView mTirRightFrontBarState;
        private TextView mTirRightFrontBarValue;
        private TextView mTirRightFrontTemperatureValue;

        private TextView mTirLeftBackBarState;
        private TextView mTirLeftBackBarValue;
        private TextView mTirLeftBackTemperatureValue;

        private TextView mTirRightBackBarState;
        private TextView mTirRightBackBarValue;
        private TextView mTirRightBackTemperatureValue;

        private VehicleLastTire mVehicleLastTireLF;// 前左
        private VehicleLastTire mVehicleLastTireRF;// 前右
        private VehicleLastTire mVehicleLastTireLB;// 后左
        private VehicleLastTire mVehicleLastTireRB;// 后右

        private TextView mViewTitle;
        private View mViewN;
        private View mViewP;
        private View mViewT;

        private USER mUser;
        private USER_VEHICLE vehicle;
        private UVS_PRIVACY mUvsPrivacy;

        private CustomListView mListView = null;
        private List<VehDataCoinByType> detailDataList;

        private View mHaseReadData;
        private View mHaseReadNotData;

        /**
         * loadListData always requests page 0 with 10 rows. Nothing in this class changes these
         * values, so repeated loads fetch the same page.
         */
        private int mPageIndex = 0;
        private int mPageSize = 10;

        /**
         * Holds the tire image's layout width from the last setTemperatureValue call; the
         * temperature margins are derived from it.
         */
        int imagWidth = 0;


        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.vehicle_data_revenue_fragmnet);
            // Absent extras keep the field defaults of 0. A type of 0 matches none of the 1, 2 or
            // 3 branches, which leaves the panels, title and privacy buttons as the layout
            // inflates them.
            mType = getActivity().getIntent().getIntExtra("type", mType);
            mReadCount = getActivity().getIntent().getIntExtra("readCount", mReadCount);
            mCoin = getActivity().getIntent().getIntExtra("coin", mCoin);
            initView();
            showDataTyp();

            // vehicle is only assigned inside initView, so this check must come after that call.
            if (vehicle != null) {
                loadLogo(vehicle.getDB_LOGO_NEW());
                loadVehicle();
            }
            loadListData();
        }

        private void initView() {
            mHaseReadData =findViewById(R.id.vehicle_data_read_has_ll);
            mHaseReadNotData =findViewById(R.id.vehicle_data_read_has_no_ll);
            mLogoImg = (ImageView) findViewById(R.id.data_revenue_vehicle_logo_img);
            mVehicleNameTv = (TextView) findViewById(R.id.data_revenue_vehicle_name);
            mDVSNameTv = (TextView) findViewById(R.id.data_revenue_car_series_tv);
            mModelTv = (TextView) findViewById(R.id.data_revenue_model_tv);

            mRadioGroupRg = (RadioGroup) findViewById(R.id.radiogroup_rg);
            mPublicRb = (RadioButton) findViewById(R.id.public_rb);
            mUnPublicRb = (RadioButton) findViewById(R.id.un_public_rb);

            mRedCountTv = (TextView) findViewById(R.id.vehicle_data_browse);
            mContTv = (TextView) findViewById(R.id.vehicle_data_u_coin);

            // The listener is registered before the initial setChecked calls further down, so
            // those calls can already reach setUvsData and upload the value just read. The public
            // button maps to 1 and the other button to 0, written to the field chosen by mType.
            mRadioGroupRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (mPublicRb.isChecked()) {
                        // 公开
                        setUvsData(mUvsPrivacy, 1);
                    } else {
                        setUvsData(mUvsPrivacy, 0);
                    }
                }
            });
            /** view初始化 */
            mViewTitle = (TextView) findViewById(R.id.vehicle_data_type_ty);
            mViewN = findViewById(R.id.vehicle_type_n_ll);
            mViewP = findViewById(R.id.vehicle_type_p_ll);
            mViewT = findViewById(R.id.vehicle_type_t_fg);
            initViewN();
            initViewP();
            initViewT();
            // The adapter holds this same list object, so setListData must change it in place with
            // clear and addAll rather than replace it.
            detailDataList = new ArrayList<>();
            mListView = (CustomListView) findViewById(R.id.vehicle_data_listview);
            mListView.setInScrollView(true);
            mListAdapter = new ListAdapter(getContext(),detailDataList);
            View footerView = View.inflate(getContext(), R.layout.vehicle_data_list_foot_view, null);
            mListView.addFooterView(footerView);
            mListView.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();

            mUser = UserControler.getUser();
            vehicle = getVehicle();
            mUvsPrivacy = new UVS_PRIVACY().setData(UVS_PRIVACY.getUvs_(getContext(), vehicle));
            // Each type checks the button matching its own privacy flag: 1 checks public, 0 checks
            // the other button, and any other value checks neither here.
            if (mType == 1) {
                mUvsPrivacy.getN();
                mPublicRb.setChecked(mUvsPrivacy.getN() == 1);
                mUnPublicRb.setChecked(mUvsPrivacy.getN() == 0);
            } else if (mType == 2) {
                mUvsPrivacy.getP();
                mPublicRb.setChecked(mUvsPrivacy.getP() == 1);
                mUnPublicRb.setChecked(mUvsPrivacy.getP() == 0);
            } else if (mType == 3) {
                mUvsPrivacy.getT();
                mPublicRb.setChecked(mUvsPrivacy.getT() == 1);
                mUnPublicRb.setChecked(mUvsPrivacy.getT() == 0);
            }

            // The counts are shown as passed to start, with no formatting; e.g. 12 shows "12".
            mRedCountTv.setText(mReadCount + "");
            mContTv.setText(mCoin + "");

        }

        private void initViewN() {
            mNSpeed = (TextView) findViewById(R.id.vehicle_data_speed);
            mNDrivingTime = (TextView) findViewById(R.id.vehicle_data_driving_time);

            mNCurrentMileage = (TextView) findViewById(R.id.vehicle_data_current_mileage);
            mNCurrentOil = (TextView) findViewById(R.id.vehicle_data_current_oil);
            mNAverageOil = (TextView) findViewById(R.id.vehicle_data_average_oil);
            mNCurrentOilToidlie = (TextView) findViewById(R.id.vehicle_data_current_oil_toidlie);
            mNCurrentExpenses = (TextView) findViewById(R.id.vehicle_data_current_expenses);
            mNKilometreExpenses = (TextView) findViewById(R.id.vehicle_data_kilometre_expenses);
        }

        private void initViewP() {
            mPMaxiSpeed = (TextView) findViewById(R.id.vehicle_data_maxi_speed);
            mPMaxiRev = (TextView) findViewById(R.id.vehicle_data_maxi_rev);

            mPMaxiWaterTemperature = (TextView) findViewById(R.id.vehicle_data_maxi_water_temperature);
            mPMiniWaterTemperature = (TextView) findViewById(R.id.vehicle_data_mini_water_temperature);
            mPMaxiAcceleration = (TextView) findViewById(R.id.vehicle_data_maxi_acceleration);
            mPMiniAcceleration = (TextView) findViewById(R.id.vehicle_data_mini_acceleration);
            mPThrottlePening = (TextView) findViewById(R.id.vehicle_data_throttle_pening);

        }

        private void initViewT() {
            mTireVehicleIv = (ImageView) findViewById(R.id.fargment_driving_tire_vehicle_iv);

            mTirLeftFrontBarState = (TextView) findViewById(R.id.tir_left_front_bar_state_tv);
            mTirLeftFrontBarValue = (TextView) findViewById(R.id.tir_left_front_bar_value_tv);
            mTirLeftFrontTemperatureValue = (TextView) findViewById(R.id.tir_left_front_temperature_value_tv);

            mTirRightFrontBarState = (TextView) findViewById(R.id.tir_right_front_bar_state_tv);
            mTirRightFrontBarValue = (TextView) findViewById(R.id.tir_right_front_bar_value_tv);
            mTirRightFrontTemperatureValue = (TextView) findViewById(R.id.tir_right_front_temperature_value_tv);

            mTirLeftBackBarState = (TextView) findViewById(R.id.tir_left_back_bar_state_tv);
            mTirLeftBackBarValue = (TextView) findViewById(R.id.tir_left_back_bar_value_tv);
            mTirLeftBackTemperatureValue = (TextView) findViewById(R.id.tir_left_back_temperature_value_tv);

            mTirRightBackBarState = (TextView) findViewById(R.id.tir_right_back_bar_state_tv);
            mTirRightBackBarValue = (TextView) findViewById(R.id.tir_right_back_bar_value_tv);
            mTirRightBackTemperatureValue = (TextView) findViewById(R.id.tir_right_back_temperature_value_tv);
        }

        /**
         * Only the panel for mType is made visible, and the title matches it. A type outside 1 to
         * 3 changes nothing.
         */
        private void showDataTyp() {
            if (mType == 1) {
                mViewTitle.setText("车辆常规数据");
                mViewN.setVisibility(View.VISIBLE);
                mViewP.setVisibility(View.GONE);
                mViewT.setVisibility(View.GONE);
            } else if (mType == 2) {
                mViewTitle.setText("车辆性能数据");
                mViewN.setVisibility(View.GONE);
                mViewP.setVisibility(View.VISIBLE);
                mViewT.setVisibility(View.GONE);
            } else if (mType == 3) {
                mViewTitle.setText("轮胎数据");
                mViewN.setVisibility(View.GONE);
                mViewP.setVisibility(View.GONE);
                mViewT.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Runs on every show, so route, list and tire values are refreshed each time. loadTireData
         * runs whatever mType is, though only type 3 shows the tire panel.
         */
        @Override
        protected void onShow() {
            super.onShow();
            if (vehicle != null) {
                loadVehicle();
            }
            loadRouteInfo();
            loadListData();
            loadTireData();
        }

        /**
         * Writes value into the privacy field for the current type, then uploads the whole privacy
         * object for this vehicle. With a type outside 1 to 3 no field changes, but the upload
         * still runs.
         */
        private void setUvsData(UVS_PRIVACY uvs_, int value) {
            if (mType == 1) {
                uvs_.setN(value);
            } else if (mType == 2) {
                uvs_.setP(value);
            } else if (mType == 3) {
                uvs_.setT(value);
            }
            uvs_.upload(getContext(), vehicle);
        }

        private void loadLogo(String logo) {
            ImageParams.loadVehicleImage(logo, mLogoImg);
        }

        /**
         * Shows the name, series and model strings directly. vehicle must be non-null, which both
         * callers check first.
         */
        private void loadVehicle() {
            mVehicleNameTv.setText(vehicle.getDB_NAME());
            mDVSNameTv.setText(vehicle.getDVS_NAME());
            mModelTv.setText(vehicle.getDV_MODEL());
        }

        /**
         * Requests the coin records for this user, vehicle and type, passing the common loading
         * string to the listener. The result is cast to a list of VehDataCoinByType.
         */
        private void loadListData()
        {
            GetVehDataCoinByTypeTask task = new GetVehDataCoinByTypeTask(mUser.getU_ID(), vehicle.getUV_ID(),mType,mPageIndex,mPageSize);
            task.start(new CommonWebRequestListener(getContext(),R.string.common_loading) {
                @Override
                public void onSucceed(Object result) {
                    setListData((List<VehDataCoinByType>) result);
                }
            });
        }

        /**
         * A non-empty result replaces the rows. A null or empty result only swaps to the no-data
         * view and leaves detailDataList as it was.
         */
        private void setListData(List<VehDataCoinByType> result)
        {
            if (result != null && result.size()>0)
            {
                mHaseReadData.setVisibility(View.VISIBLE);
                mHaseReadNotData.setVisibility(View.GONE);
                detailDataList.clear();
                detailDataList.addAll(result);
                mListAdapter.notifyDataSetChanged();
            }
            else
            {
                mHaseReadData.setVisibility(View.GONE);
                mHaseReadNotData.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Tire indexes 0 to 3 are read as left front, right front, left back and right back. The
         * boolean tells setTirData which side the tire is on, which decides the temperature
         * margin. If the device type lacks tire support, the views keep their previous text.
         */
        private void loadTireData() {
            int deviceType = DeviceControler.getDeviceVersion(vehicle.getDEVICE());
            boolean isTire = DeviceControler.isDeviceTypeContainAtt(deviceType);
            if (isTire) {
                // 支持轮胎设备
                VehicleTireResultSet tirResultSet = VehicleDataControler.getVehicleTireResultSet(getContext(), vehicle);
                mVehicleLastTireLF = tirResultSet.getLastTire(0);
                setTirData(mVehicleLastTireLF, mTirLeftFrontBarValue, mTirLeftFrontTemperatureValue,
                    mTirLeftFrontBarState, true);

                mVehicleLastTireRF = tirResultSet.getLastTire(1);
                setTirData(mVehicleLastTireRF, mTirRightFrontBarValue, mTirRightFrontTemperatureValue,
                    mTirRightFrontBarState, false);

                mVehicleLastTireLB = tirResultSet.getLastTire(2);
                setTirData(mVehicleLastTireLB, mTirLeftBackBarValue, mTirLeftBackTemperatureValue,
                    mTirLeftBackBarState, true);

                mVehicleLastTireRB = tirResultSet.getLastTire(3);
                setTirData(mVehicleLastTireRB, mTirRightBackBarValue, mTirRightBackTemperatureValue,
                    mTirRightBackBarState, false);
            }
        }

        /**
         * Pressure uses the normal colour only when the data is valid and getPressureState() is 0,
         * and temperature is normal unless isTemperatureTooHigh(). The state text takes the device
         * error when the data is invalid. Otherwise it takes the tire error, then the low-battery
         * text, then the normal text, which setTirState hides. A null or error reading shows "--"
         * for pressure and temperature and leaves the state view untouched.
         */
        private void setTirData(VehicleLastTire vtd, TextView tirBarView, TextView tirTemView, TextView tirStateView,boolean mIsLeftPosition) {
            if (vtd != null && !vtd.isErrorData()) {
                // 压力
                int iconId_1 = vtd.isInvalidData() ? getColor(false)
                    : (vtd.getPressureState() == 0 ? getColor(true) : getColor(false));
                setTireBarValue(tirBarView, vtd.getTirePressureByUnit(), "bar",
                    iconId_1);
                // 温度
                int iconId_2 = vtd.isTemperatureTooHigh() ? getColor(false) : getColor(true);
                setTemperatureValue(tirTemView, vtd.getTemperature(), iconId_2,mIsLeftPosition);

                // 状态
                String tireStateErrorMessage;
                if (vtd.isInvalidData()) {
                    tireStateErrorMessage = vtd.getDeviceStateErrorMessage();
                } else {
                    // 胎压错误文字
                    tireStateErrorMessage = vtd.getTireStateErrorMessage();
                    if (tireStateErrorMessage == null) {
                        if (vtd.isBatteryLow()) {
                            tireStateErrorMessage = "电量低";
                        } else {
                            tireStateErrorMessage = "正常";
                        }
                    }
                }
                setTirState(tirStateView, tireStateErrorMessage);
            } else {
                // The colour and side arguments make no difference here, since both setters go
                // straight to "--" for a null or 0 value.
                setTireBarValue(tirBarView, null, null, 0);
                setTemperatureValue(tirTemView, 0, 0,true);
            }
        }

        /**
         * The value part is sized at 26 dip and coloured, while the unit keeps the view's style.
         * For "2.4" and "bar", the text "2.4bar" has length 6 and valueIndex is 6 - 3 = 3, so the
         * spans cover "2.4". A null value shows "--" without reading unit, so unit may then be
         * null too.
         */
        private void setTireBarValue(TextView textView, String value, String unit, int warnColor) {
            if (value != null) {
                Spannable span = new SpannableString(value + unit);
                int valueIndex = span.length() - unit.length();
                span.setSpan(new AbsoluteSizeSpan(26, true), 0, valueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(warnColor), 0, valueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            } else {
                textView.setText("--");
            }
        }

        /**
         * A value of exactly 0 is taken as no reading and shows "--". Otherwise, left tires get a
         * right margin and right tires a left margin of half the image's layout width plus 5
         * pixels; e.g. a width of 200 gives 105. The casts require both views' parents to be
         * FrameLayouts.
         */
        private void setTemperatureValue(TextView textView, int value, int warnColor,boolean mIsLeftPosition) {
            if(value != 0) {
                FrameLayout.LayoutParams ivLayoutParams = (FrameLayout.LayoutParams)mTireVehicleIv.getLayoutParams();
                FrameLayout.LayoutParams tvLayoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
                imagWidth=ivLayoutParams.width;
                if(mIsLeftPosition) {
                    tvLayoutParams.rightMargin=(imagWidth/2+5);
                } else {
                    tvLayoutParams.leftMargin=(imagWidth/2+5);
                }
                textView.setLayoutParams(tvLayoutParams);
                // For 36, the text "36℃" has length 3 and valueIndex is 2, so only "36" gets the
                // 22 dip size and the colour.
                Spannable span = new SpannableString(value + "℃");
                int valueIndex = span.length() - 1;
                span.setSpan(new AbsoluteSizeSpan(22,true), 0, valueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(warnColor), 0, valueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            }
            else {
                textView.setText("--");
            }
        }

        /**
         * Only the normal text hides the view; any other message, including the low-battery one,
         * is shown. text must not be null, because equals is called on it.
         */
        private void setTirState(TextView textView, String text) {
             if(!text.equals("正常")){
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        /**
         * true gives the normal grey; false gives the other colour, which setTirData uses for the
         * warning cases.
         */
        private int getColor(boolean isdata){
            return (isdata ? getResources().getColor(R.color.assetr_gray) : getResources().getColor(R.color.profit_count_reduce_));

        }

        /**
         * Finds the route to display on a background thread. It uses the vehicle's last stored
         * route if there is one, or else a route on the day chosen from the locally stored route
         * months. With no stored months it starts the month download and returns null. With no
         * route stored for the chosen day it starts the day download. In both cases the screen is
         * filled later by the web callbacks, not by onPostExecute.
         */
        private void loadRouteInfo() {
            new CommonAsyncTask<ROUTE>() {
                @Override
                protected ROUTE doInBackground() {
                    // 车辆最后一条路线
                    ROUTE route = VehicleRouteDatabaseOperation.getLastRoute(getVehicle().getUV_ID());
                    if (route == null) {
                        List<ROUTE_MONTH_NEW> local = RouteMonthDatabaseOperation.getRouteMonths(UserControler.getUserId(),getVehicle().getUV_ID());
                        if (local == null ||local.isEmpty()) {
                            startLoadRouteMonth();
                            return null;
                        }

                        VehicleRouteDatabaseOperation.getLocalRouteList(false);
                        VehicleRouteDatabaseOperation.getLastUploadRouteDate();
                        // Every listed day string is parsed with "yyyy-MM-dd" and kept in one flat
                        // list in month order. startLoadRouteDay walks this list by index when a
                        // day yields nothing.
                        List<Date> localRouteDay = new ArrayList<>();
                        List<List<Date>> localRouteDays = new ArrayList<>();
                        if (local != null) {
                            for (ROUTE_MONTH_NEW month : local) {
                                List<Date> tempDate = new ArrayList<>();
                                for (int i = 0; i < month.getROUTE_LIST_NEW_DATE().size(); i++) {
                                    String tempString = month.getROUTE_LIST_NEW_DATE().get(i);
                                    Date R_DATE = TimeUtils.string2Date(tempString, "yyyy-MM-dd");
                                    tempDate.add(R_DATE);
                                    localRouteDay.add(R_DATE);
                                }
                                localRouteDays.add(tempDate);
                            }
                        }

                        // 最后一天
                        Date lastDate = RouteControler.getCurrentDay(new Date().getTime(), localRouteDay);
                        List<ROUTE> list = VehicleRouteDatabaseOperation.getRouteListByDate(lastDate.getTime(),
                            getVehicle().getUV_ID());
                        if (list == null || list.isEmpty()) {
                             startLoadRouteDay(lastDate, localRouteDay);

                        } else {
                            // When several routes exist for that day, the first one in the
                            // returned list is used.
                            LogHelper.write("lastRoute " + list.get(0).toString());
                            return list.get(0);
                        }
                        return null;
                    } else {
                        LogHelper.write("lastRoute " + route.toString());
                        return route;
                    }
                }

                @Override
                protected void onPostExecute(ROUTE lastRoute) {
                    if (lastRoute != null) {
                        setLastRoute(lastRoute);
                    }
                }
            }.execute();
        }

        /**
         * Loads one day of routes from the web, then checks the database again for the vehicle's
         * last route. If none is found, it moves to the next date in localRouteDay and repeats,
         * stopping at the last one. With days [d0, d1, d2], a miss on d1 loads d2, and a miss on
         * d2 ends the chain with nothing shown. isCancel reports true while the activity is
         * finishing.
         */
        private void startLoadRouteDay(final Date date, final List<Date> localRouteDay) {
            RouteLoadTask task = new RouteLoadTask(UserControler.getUserId(), date);
            task.start(new WebRequestListenerWithToast() {
                @Override
                public boolean isCancel() {
                    return isFinishing();
                }

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSucceed(Object result) {
                    ROUTE lastRoute = VehicleRouteDatabaseOperation.getLastRoute(getVehicle().getUV_ID());
                    if (lastRoute == null) {
                        // indexOf matches by Date.equals, so the date must be the same instant as
                        // a list entry. A date missing from the list gives -1, which passes the
                        // check and restarts at the first entry.
                        int index = localRouteDay.indexOf(date);
                        if (index < localRouteDay.size() - 1) {
                            Date nextDate = localRouteDay.get(index + 1);
                            startLoadRouteDay(nextDate, localRouteDay);
                            return;
                        }
                    } else {
                        setLastRoute(lastRoute);
                    }
                }

                @Override
                public void onPostExecute() {

                }
            });
        }

        /**
         * On success with at least one month, it runs loadRouteInfo again. An empty result ends
         * there, so a vehicle with no months does not trigger repeated loads.
         */
        private void startLoadRouteMonth() {
            // Uses getVehicle(), the vehicle of this screen, to fetch the months.
            RouteDaysLoadNewTask task = new RouteDaysLoadNewTask(UserControler.getUserId(), getVehicle().getUV_ID());
            task.start(new WebRequestListenerWithToast() {
                @Override
                public boolean isCancel() {
                    return isFinishing();
                }

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSucceed(Object result) {
                    List<ROUTE_MONTH_NEW> routeMonth = (List<ROUTE_MONTH_NEW>) result;
                    if (!routeMonth.isEmpty()) {
                        loadRouteInfo();
                    }
                }

                @Override
                public void onPostExecute() {

                }
            });

        }

        /**
         * Type 3 is not handled here, because loadTireData fills the tire panel instead.
         */
        private void setLastRoute(ROUTE route)
        {
             if (mType == 1)
            {
                loadLocalData_N(route);
            }
            else  if (mType == 2)
            {
                loadLocalData_P(route);
            }
        }

        /**
         * The database is read on a background thread. When no parameters are stored for the route
         * id, they are fetched from the web and shown by the same loadPData.
         */
        private void loadLocalData_P(final ROUTE route) {
            new CommonAsyncTask<ROUTE_VEHICLE_PARAMETER>() {

                @Override
                protected ROUTE_VEHICLE_PARAMETER doInBackground() {
                    return RouteResultDatabaseOperation.getVehicleParameter(route.getR_ID());
                }

                @Override
                protected void onPostExecute(ROUTE_VEHICLE_PARAMETER local) {
                    if (local != null) {
                        loadPData(local);
                    } else {
                        loadWebData(route.getR_ID());
                    }
                }

            }.execute();
        }

        private void loadWebData(long routeId) {
            RouteVehicleParameterLoadTask task = new RouteVehicleParameterLoadTask(routeId);
            task.start(new CommonWebRequestListener(getContext(), R.string.common_loading) {

                @Override
                public void onSucceed(Object result) {
                    ROUTE_VEHICLE_PARAMETER vehicleParameter = (ROUTE_VEHICLE_PARAMETER) result;
                    loadPData(vehicleParameter);
                }

            });
        }

        private void loadLocalData_N(final ROUTE route)
        {

            // getR_MILEAGE is divided by 1000 before it is shown with "km"; R_MILEAGE below holds
            // that divided value.
            float R_TIMELENGTH = route.getR_TIMELENGTH();
            float R_MILEAGE = route.getR_MILEAGE() / 1000.0f;
            float R_FUEL = route.getR_FUEL();
            float cost = route.getR_COST();

            // Average speed is shown raw; e.g. 42.5 gives "42.5km/h".
            setN_PValue(mNSpeed,route.getR_AVG_SPEED()+"","km/h");
            setN_PValue(mNDrivingTime,DataFormatControler.formatTimeHHMMSS(R_TIMELENGTH),"");
            setN_PValue(mNCurrentMileage,DataFormatControler.formatMileage(R_MILEAGE),"km");
            setN_PValue(mNCurrentOil,DataFormatControler.formatFuel_1(R_FUEL),"L");

            // 平均油耗
            float mAvgFuel = 0;
            // With distance, the result is fuel per 100 km: 6 over 80 gives 6 / 80 * 100 = 7.5.
            // With zero distance but some time, fuel is divided by time / 60: 0.5 with a time of
            // 1800 gives 0.5 / 30 ≈ 0.017. Zero distance and zero time give 0, which also avoids a
            // division by zero.
            if (R_MILEAGE == 0) {
                float time = R_TIMELENGTH;
                if (R_TIMELENGTH == 0) {
                    mAvgFuel = 0;
                } else {
                    mAvgFuel = R_FUEL / (time / 60);
                }
            } else {
                mAvgFuel = R_FUEL / R_MILEAGE * 100f;
            }
            setN_PValue(mNAverageOil,formatAvgFuel(mAvgFuel),"L/100km");

            // This shows the route's own stored figure instead of a value computed here. The
            // trailing empty string adds nothing.
            float mAvgFuel_Temp = route.getR_AVG_FUEL_KM_NOTSTOP();
            setN_PValue(mNCurrentOilToidlie,formatAvgFuel(mAvgFuel_Temp)+"","L/100km");

            setN_PValue(mNCurrentExpenses,DataFormatControler.formatCost(cost),"元");

            // Cost per km is computed only when the distance is non-zero: 40 over 80 gives 0.5.
            // Otherwise it stays 0.
            float mAvgcost = 0;// 公里费用
            if (R_MILEAGE != 0) {
                mAvgcost = cost / R_MILEAGE;
            }
            setN_PValue(mNKilometreExpenses,DataFormatControler.formatAvgcost(mAvgcost),"元");
        }

        private String formatAvgFuel(float avgFuel) {
            return DataFormatControler.formatAvgfuel_1(avgFuel);
        }

        /**
         * Each parameter is joined with its unit as-is, with no rounding; e.g. a max rpm of 3200
         * shows "3200r/min".
         */
        private void loadPData(ROUTE_VEHICLE_PARAMETER local)
        {
            setN_PValue(mPMaxiSpeed,local.getRVP_MAX_SPEED()+"","km/h");
            setN_PValue(mPMaxiRev,local.getRVP_MAX_RPM()+"","r/min");
            setN_PValue(mPMaxiWaterTemperature,local.getRVP_MAX_WATERTEMPER()+"","℃");
            setN_PValue(mPMiniWaterTemperature,local.getRVP_MIN_WATERTEMPER()+"","℃");
            setN_PValue(mPMaxiAcceleration,local.getRVP_MAX_ACC_P()+"","g");
            setN_PValue(mPMiniAcceleration,local.getRVP_MIN_ACC_N()+"","g");
            setN_PValue(mPThrottlePening,local.getRVP_MAX_IDLE_TP()+"","%");
        }

        /**
         * Uses the same layout as the tire values, at 20 dip and always grey. For "7.5" and
         * "L/100km", the text has length 10 and valueIndex is 10 - 7 = 3. An empty unit, as for
         * driving time, makes the whole text the value part.
         */
        private void setN_PValue(TextView textView, String value, String unit) {
            Spannable span = new SpannableString(value + unit);
            int valueIndex = span.length() - unit.length();
            int warnColor = getResources().getColor( R.color.assetr_gray);
            span.setSpan(new AbsoluteSizeSpan(20, true), 0, valueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(warnColor), 0, valueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span);


        }

    }

}
