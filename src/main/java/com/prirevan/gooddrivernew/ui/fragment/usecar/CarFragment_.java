/*
 * Builds the home "car" screen: a swipeable per-vehicle header, a device summary, live location
 * and speed, an arrival prediction card and a card for the last recorded trip. On each show the
 * vehicle list is reloaded from VehicleControler and the selected vehicle's cards are rebuilt. If
 * the vehicle has devices, a UserCarAgent refresh is started. When that refresh completes, or
 * cannot start, checkRefreshStack turns on at most one of two polling stacks, chosen by the kind
 * of device the vehicle has. The callbacks from the agent and the two stacks hop to the UI thread
 * and write into shared fields (isNowDriving, curHomeRoad), which refreshTravelCardContent reads
 * to decide whether the prediction card is visible.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.image.AbsImageParams;
import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.ui.custom.CustomSwipeRefreshLayout;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.amap.model.AmapPath;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.AMapImageLoadTask;
import com.prirevan.gooddrivernew.task.web.BaseApiTask;
import com.prirevan.gooddrivernew.task.web.LastHudDataLoadTaskStack;
import com.prirevan.gooddrivernew.task.web.RouteMapUrlLoadTask;
import com.prirevan.gooddrivernew.task.web.UserIOTDataLoadTaskStack;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;
import com.prirevan.gooddrivernew.ui.activity.handler.UserCarAgent;
import com.prirevan.gooddrivernew.ui.activity.model.HomeRoad;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;
import com.prirevan.gooddrivernew.ui.activity.vehicle.VehicleBrandActivity;
import com.prirevan.gooddrivernew.ui.activity.view.MillTextView_;
import com.prirevan.gooddrivernew.ui.fragment.BaseMainFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.device.AddDeviceFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.RouteFragment_;
import com.prirevan.gooddrivernew.ui.fragment.usecar.where_to.LastLocationMapFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.where_to.WhereToFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarFragment_ extends BaseMainFragment {

    /**
     * Factory with no arguments; a fragment instance carries no state until its view is created.
     */
    public static CarFragment_ newInstance() {
        return new CarFragment_();
    }

    @Override
    public MainFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Owns every view reference and refresh helper for the screen. All view updates happen here on
     * the UI thread, and background callbacks are posted through Activity.runOnUiThread.
     */
    private class FragmentView extends MainTopFragmentView implements View.OnClickListener, Animator.AnimatorListener {
        private ScrollView mHasCarSl;
        private View mNoCarFg;

        //车辆数据加载
        private List<USER_VEHICLE> mVehicleList = null;
        /**
         * Index into mVehicleList of the vehicle being shown. It is set by initGroupPoint from
         * VehicleControler.getShowVehicle() and moved by horizontal swipes, so it must stay within
         * 0..size-1.
         */
        private int mSelectPosition;
        //车辆控制开关
        private TextView mBrandTextView;
        //添加车辆开关
        private TextView mAddCarTv;
        //去开启
        private TextView mOpenTv;
        //添加设备开关
        private ImageView mDeviceAdd;
        private TextView mDevicesCountTv;
        private View mShowDevicesFg;
        private ImageView mShowDevicesImg;
        private View mDeviceBox;
        private View mDeviceMirror;
        private View mDeviceHud;
        private View mDeviceTire;
        private View mNotDeviceFg;
        private View mHasDeviceFg;
        //预测布局
        private View mCarfragmentYuCe_Ll;
        private View mCarLinLl;
        private TextView mYuCeTime;
        private TextView mYuCeAddress;
        private TextView mYuceUseTime;
        private TextView mYuceRound;
        //实时位置布局开关
        private View mCarLocationLl;
        private TextView mCarLocationTv;
        //我要去开关
        private View mWhereToFg;
        //车辆数 点 视图布局
        private ViewGroup mViewGroupPoint;
        /**
         * Dot indicators, one per vehicle, in the same order as mVehicleList. initGroupPoint
         * rebuilds the array and selectPoint indexes into it.
         */
        private ImageView[] mTips;
        //车辆拖动刷新
        private float startX, startY, offsetX, offsetY;
        /**
         * Last fuel-level percentage that was read. getFLIPercent overwrites it only when a
         * supported reading exists, so otherwise the previous value (0 at first) is returned.
         */
        private float mFLIPercent = 0;
        //车辆气泡布局开关
        private ViewGroup mViewGroupViewTop;
        //车辆气泡开关
        private View mTopChilView;
        //当车辆没有多余里程显示布局
        private View mTopChilViewNot;

        //车辆位置信息
        private TextView mCarSpeed;
        //车辆刷新控制
        private ArrayList<View> views;
        private ArrayList<MillTextView_> millTexts;
        private View mCarRefreshView;
        private ImageView mCarRefreshBall;
        /**
         * True while the devices panel is hidden. The toggle in onClick flips it and rotates the
         * arrow.
         */
        private boolean isShow = true;

        //行程助手
        private View mXcCardLl;
        private TextView mXcTimeTv;
        private View mXcPointsLl;
        private TextView mXcPointsTv;
        private TextView mXcAddressStartTv;
        private TextView mXcAddressEndTv;
        private ImageView mXcMapImg;
        private TextView mXcAvgFuelTv;
        private TextView mXcAvgFuelUnitTv;
        private TextView mXcMileageTv;
        private TextView mXcItimeTimeTv;
        private TextView mXcGradeTv;
        private TextView mXcGradeContentTv;
        private ImageView mXcGradeEmoticon;


        //实时位置获取数据
        private LastHudDataLoadTaskStack mLastHudDataLoadTaskStack = null;
        /**
         * Polls data for vehicles with a mirror device. checkRefreshStack shows or hides it so
         * that it never runs at the same time as mLastHudDataLoadTaskStack.
         */
        private UserIOTDataLoadTaskStack mUserIOTDataLoadTaskStack = null;
        /**
         * Runs the per-vehicle refresh. Its results arrive through mRefreshListener, and
         * isRefreshing() blocks vehicle switching while a refresh is active.
         */
        private UserCarAgent mUserCarAgent;

        private CustomSwipeRefreshLayout mSwipeRefreshLayout;

        //首页车辆刷新是首次加载
        private boolean isFirstRefresh = true;

        /**
         * Receives UserCarAgent events. Each event that touches views is posted to the UI thread,
         * and it is dropped when the fragment has no activity.
         */
        private UserCarAgent.UserCarRefreshListener mRefreshListener = new UserCarAgent.UserCarRefreshListener() {
            @Override
            public void onRefreshCarLocation(final String address, final boolean isMoving, final float speed) {
                // Written before the hop to the UI thread, so refreshTravelCardContent sees the
                // new moving state on its next run.
                isNowDriving = isMoving;
                Activity activity = CarFragment_.this.getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLocation(address, speed, isMoving);
                    }
                });
            }

            @Override
            public void onCalculateDestination(HomeRoad homeRoad) {
                // Only stored here. The prediction card picks it up in refreshTravelCardContent,
                // which runs after onCompleteRefresh or after a polling result.
                curHomeRoad = homeRoad;
            }

            @Override
            public void onCompleteRefresh() {
                // getActivity() returns null once the fragment is detached, and then the whole
                // completion update is skipped.
                Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: the spinner is stopped first, because
                        // startCarRefreshAnimation hid the prediction and location rows. The
                        // travel card is then rebuilt from the state gathered during the refresh,
                        // polling is started for the device type, and the device count and trip
                        // card are redrawn. Last, the pull-to-refresh indicator is released.
                        stopCarRefreshAnimation();
                        refreshTravelCardContent();
                        checkRefreshStack();
                        showDevices();
                        initDataXcCar();
                        mSwipeRefreshLayout.onRefreshComplete();
                    }
                });
            }
        };


        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        /**
         * Results from the mirror-device polling stack. Only onRefreshResult acts, by forwarding
         * the data to setIOTData on the UI thread.
         */
        private UserIOTDataLoadTaskStack.OnIOTDataRefreshListener mOnRefreshListener = new UserIOTDataLoadTaskStack.OnIOTDataRefreshListener() {

            @Override
            public void onRefreshing() {
            }

            @Override
            public void onRefreshResult(final UserIOTData userIOTData) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setIOTData(userIOTData);
                        }
                    });
                }
            }

            @Override
            public void onRefreshWait(int second) {
            }
        };

        /**
         * Results from the web-device polling stack. Only onRefreshResult acts, by forwarding the
         * data to setLasHudData on the UI thread.
         */
        private LastHudDataLoadTaskStack.OnLastHudTDataRefreshListener mOnLastHudTDataRefreshListener = new LastHudDataLoadTaskStack.OnLastHudTDataRefreshListener() {

            @Override
            public void onRefreshing() {
            }

            @Override
            public void onRefreshResult(final LastHudData lastHudDataData) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLasHudData(lastHudDataData);
                        }
                    });
                }
            }

            @Override
            public void onRefreshWait(int second) {
            }
        };

        /**
         * Latest destination estimate from the agent. A type of 1 is the only case that shows the
         * prediction card.
         */
        private HomeRoad curHomeRoad;
        /**
         * Whether the vehicle was last reported as moving. Agent location events and setIOTData
         * set it; setLasHudData leaves it unchanged.
         */
        private boolean isNowDriving = false;

        /**
         * Inflates the layout, registers the header for status-bar handling, binds the views and
         * then creates the refresh helpers. initRefresh must run before onShow, because onShow
         * uses mUserCarAgent.
         */
        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.carfragment_layout_);
            BaseMainFragment.setStatusBarOfViewList(findViewById(R.id.car_header_fl));
            initView();
            initRefresh();
        }

        /**
         * Binds every widget and sets its initial visibility. The prediction, connecting line and
         * live location rows start out GONE, and only later refresh results reveal them.
         */
        private void initView() {

            mHasCarSl = (ScrollView) findViewById(R.id.carfragment_car_sl);
            mNoCarFg = findViewById(R.id.carfragment_nocar_fg);

            // The lists are created once and reused. setVehicleList clears and refills
            // mVehicleList rather than replacing it.
            mVehicleList = new ArrayList<>();
            views = new ArrayList<>();
            millTexts = new ArrayList<>();

            //车辆 小圆点视图布局
            mViewGroupPoint = (ViewGroup) findViewById(R.id.carfragment_viewgroup_point);
            mBrandTextView = (TextView) findViewById(R.id.carfragment_user_car_tv);
            mDevicesCountTv = (TextView) findViewById(R.id.device_count);
            mShowDevicesImg = (ImageView) findViewById(R.id.show_devices_img);
            mShowDevicesFg = findViewById(R.id.devices_fg);
            mDeviceBox = findViewById(R.id.device_box_ll);
            mDeviceMirror = findViewById(R.id.device_mirror_ll);
            mDeviceHud = findViewById(R.id.device_hud_ll);
            mDeviceTire = findViewById(R.id.device_tp_ll);
            mDeviceAdd = (ImageView) findViewById(R.id.carfragment_add_device);
            mDeviceAdd.setOnClickListener(this);
            mHasDeviceFg = findViewById(R.id.has_device_fg);
            mNotDeviceFg = findViewById(R.id.no_device_ll);
            mAddCarTv = (TextView) findViewById(R.id.add_car_tv);
            mAddCarTv.setOnClickListener(this);
            mOpenTv = (TextView) findViewById(R.id.open_tv);
            mOpenTv.setOnClickListener(this);

            mShowDevicesImg.setOnClickListener(this);

            //车联网布局开关
            mCarfragmentYuCe_Ll = findViewById(R.id.carfragment_yuce_ll);
            mCarLinLl = findViewById(R.id.car_lin_ll);
            mCarLinLl.setVisibility(View.GONE);
            mCarfragmentYuCe_Ll.setVisibility(View.GONE);
            mYuCeTime = (TextView) findViewById(R.id.carfragment_yuce_time);
            mYuCeAddress = (TextView) findViewById(R.id.carfragment_yuce_address);
            mYuceUseTime = (TextView) findViewById(R.id.carfragment_yuce_use_time);
            mYuceRound = (TextView) findViewById(R.id.carfragment_yuce_round);

            //实时地址布局
            mCarLocationLl = findViewById(R.id.car_address_ll);
            mCarLocationLl.setVisibility(View.GONE);
            mCarLocationLl.setOnClickListener(this);

            //我要去开关
            mWhereToFg = findViewById(R.id.carfragment_where_to_fg);
            mWhereToFg.setOnClickListener(this);
            mCarLocationTv = (TextView) findViewById(R.id.car_address_tv);
            mCarSpeed = (TextView) findViewById(R.id.car_speed);
            //车辆气泡开关
            mTopChilView = findViewById(R.id.viewpage_chil_view_);
            mTopChilViewNot = findViewById(R.id.viewpage_chil_view_not);
            //车辆刷新控制
            mCarRefreshView = findViewById(R.id.refresh_fl);
            mCarRefreshBall = (ImageView) findViewById(R.id.refresh_ball);
            mViewGroupViewTop = (ViewGroup) findViewById(R.id.carfragment_fg);

            // Detects horizontal swipes on the vehicle header to switch vehicles. The event is
            // consumed here instead of being passed to the scroll view.
            mViewGroupViewTop.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {

                    // Stops the enclosing ScrollView from taking over the gesture, so the
                    // horizontal drag reaches ACTION_UP here.
                    mHasCarSl.requestDisallowInterceptTouchEvent(true);
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = motionEvent.getX();
                            startY = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            offsetX = motionEvent.getX() - startX;
                            offsetY = motionEvent.getY() - startY;

                            // A swipe counts only when horizontal movement is larger than vertical
                            // and more than 3 px. For example, dx = -40 and dy = 10 moves to the
                            // next vehicle, while dx = 2 does nothing.
                            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                                if (offsetX < -3) {
                                    // Moves to the next vehicle only if one exists and no agent
                                    // refresh is running. This keeps mSelectPosition in range and
                                    // prevents overlapping refreshes.
                                    if (mSelectPosition < (mVehicleList.size() - 1) && (!mUserCarAgent.isRefreshing())) {
                                        mSelectPosition++;
                                        setVehicle(mVehicleList.get(mSelectPosition));
                                        selectPoint(mSelectPosition);
                                        selectTopView();
                                        initDataXcCar();
                                        // showDevices both redraws the device summary and reports
                                        // whether the new vehicle has any device. A refresh with
                                        // its spinner is started only in that case.
                                        if (showDevices()) {
                                            startCarRefreshAnimation();
                                            mUserCarAgent.startRefresh(getVehicle(), false);
                                        }
                                    }
                                } else if (offsetX > 3) {
                                    if (mSelectPosition > 0 && (!mUserCarAgent.isRefreshing())) {
                                        mSelectPosition--;
                                        setVehicle(mVehicleList.get(mSelectPosition));
                                        selectPoint(mSelectPosition);
                                        selectTopView();
                                        initDataXcCar();
                                        if (showDevices()) {
                                            startCarRefreshAnimation();
                                            mUserCarAgent.startRefresh(getVehicle(), false);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    // Returning true consumes ACTION_DOWN, which is needed for this listener to
                    // receive the ACTION_UP where the swipe is evaluated.
                    return true;
                }
            });

            mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.car_refresh_list_lv);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull-to-refresh reloads the current vehicle without the spinner.
                    // onCompleteRefresh then calls onRefreshComplete to release the indicator.
                    mUserCarAgent.startRefresh(getVehicle(), false);
                }
            });

            initViewXC();
        }

        //初始化行程帮手界面
        private void initViewXC() {
            mXcCardLl = findViewById(R.id.xc_card_ll);
            mXcCardLl.setOnClickListener(this);
            mXcTimeTv = (TextView) findViewById(R.id.carfragment_xc_time_tv);
            mXcPointsLl = findViewById(R.id.car_xc_points_ll);
            mXcPointsTv = (TextView) findViewById(R.id.xc_car_points_tv);
            mXcAddressStartTv = (TextView) findViewById(R.id.xc_car_address_start_tv);
            mXcAddressEndTv = (TextView) findViewById(R.id.xc_car_address_end_tv);
            mXcMapImg = (ImageView) findViewById(R.id.xc_map_img);
            mXcAvgFuelTv = (TextView) findViewById(R.id.xc_route_item_avg_fuel_tv);
            mXcAvgFuelUnitTv = (TextView) findViewById(R.id.xc_route_item_avg_fuel_unit_tv);
            mXcMileageTv = (TextView) findViewById(R.id.xc_route_item_mileage_tv);
            mXcItimeTimeTv = (TextView) findViewById(R.id.xc_route_item_time_tv);
            mXcGradeTv = (TextView) findViewById(R.id.xc_grade_tv);
            mXcGradeContentTv = (TextView) findViewById(R.id.xc_content_tv);
            mXcGradeEmoticon = (ImageView) findViewById(R.id.xc_scour_emoticon_img);
        }

        /**
         * Creates both polling stacks in the order onCreate, then listener. Neither polls until
         * checkRefreshStack calls onShow on it. The agent is created after them.
         */
        private void initRefresh() {
            //车联网
            mUserIOTDataLoadTaskStack = new UserIOTDataLoadTaskStack(getContext());
            mUserIOTDataLoadTaskStack.onCreate();
            mUserIOTDataLoadTaskStack.setOnIOTDataRefreshListener(mOnRefreshListener);

            mLastHudDataLoadTaskStack = new LastHudDataLoadTaskStack(getContext());
            mLastHudDataLoadTaskStack.onCreate();
            mLastHudDataLoadTaskStack.setOnLastHudDataRefreshListener(mOnLastHudTDataRefreshListener);

            mUserCarAgent = new UserCarAgent(getContext());
            mUserCarAgent.setListener(mRefreshListener);
        }

        private void initData() {
            setVehicleList(VehicleControler.getList());
        }

        /**
         * Replaces the cached vehicle list and switches between the no-car and has-car layouts.
         */
        private void setVehicleList(List<USER_VEHICLE> vehicleList) {
            // Flags are cleared only on the first load, while the cache is still empty. Later
            // reloads keep flags such as the in-flight map request marker used in setMapImg.
            if (mVehicleList.isEmpty() && vehicleList != null) {
                for (USER_VEHICLE uv : vehicleList)
                    uv.clearFlags();
            }

            mVehicleList.clear();
            if (vehicleList != null) {
                for (USER_VEHICLE uv : vehicleList) {
                    // Each vehicle is passed to USER_VEHICLE.onDataSetChanged before it joins the
                    // cache.
                    USER_VEHICLE.onDataSetChanged(getContext(), uv);
                }
                mVehicleList.addAll(vehicleList);
            }

            // With no vehicles the method returns early. The has-car and three-or-more cases set
            // the same visibility and differ only in the log line.
            if (mVehicleList.size() == 0) {
                mNoCarFg.setVisibility(View.VISIBLE);
                mHasCarSl.setVisibility(View.GONE);
                LogHelper.d("LogHelper", "没有车辆");
                return;
            } else if (mVehicleList.size() >= 3) {
                mNoCarFg.setVisibility(View.GONE);
                mHasCarSl.setVisibility(View.VISIBLE);
                LogHelper.d("LogHelper", "不可添加");

            } else {
                mNoCarFg.setVisibility(View.GONE);
                mHasCarSl.setVisibility(View.VISIBLE);
                LogHelper.d("LogHelper", "车辆数：" + mVehicleList.size());
            }

        }

        //车辆小圆点
        private void initGroupPoint() {
            mViewGroupPoint.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(16, 0, 16, 0);//4个参数按顺序分别是左上右下
            // The array is re-allocated to the current list size on every call, so selectPoint
            // must not run before initGroupPoint on a fresh list.
            mTips = new ImageView[mVehicleList.size()];
            for (int i = 0; i < mVehicleList.size(); i++) {

                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);

                mTips[i] = imageView;
                if (mVehicleList.get(i).getUV_ID() == VehicleControler.getShowVehicle().getUV_ID()) {
                    mTips[i].setBackgroundResource(R.drawable.comm_roundpoint_select_);
                    mSelectPosition = i;
                } else {
                    mTips[i].setBackgroundResource(R.drawable.comm_roundpoint_unselect);
                }
                mViewGroupPoint.addView(mTips[i]);
            }
        }

        /**
         * Marks the dot at position as selected and every other dot as unselected. position must
         * be a valid index into mTips.
         */
        private void selectPoint(int position) {
            mTips[position].setBackgroundResource(R.drawable.comm_roundpoint_select);
            for (int i = 0; i < mTips.length; i++) {
                if (position != i) {
                    mTips[i].setBackgroundResource(R.drawable.comm_roundpoint_unselect);
                }
            }
        }


        @Override
        protected void onShow() {
            super.onShow();
            initData();
            //车辆小圆点视图布局
            if (getVehicle() != null) {
                initDataXcCar();
                initGroupPoint();
                //选择车辆气泡
                selectTopView();
                if (showDevices()) {
                    boolean isRefresh = false;
                    // The spinner appears only on the first show. Later shows refresh quietly, and
                    // isRefresh records whether this call started the spinner.
                    if (isFirstRefresh) {
                        startCarRefreshAnimation();
                        isRefresh = true;
                        isFirstRefresh = false;
                    }

                    // The true flag is passed only from here, while swipe and pull-to-refresh pass
                    // false. When the agent declines, the spinner started here is stopped and
                    // polling is set up at once, since onCompleteRefresh will not be called for
                    // this attempt.
                    boolean isCanRefresh = mUserCarAgent.startRefresh(getVehicle(), true);
                    if (!isCanRefresh) {
                        if (isRefresh)
                            stopCarRefreshAnimation();
                        checkRefreshStack();
                    }

                }
            }
        }

        /*刷新车联网实时位置方法*/
        private void refreshTravelCardContent() {
            // 判断当前车辆是否在行驶中
            if (isNowDriving) {
                //有目的地
                if (curHomeRoad != null && (curHomeRoad.getType() == 1)) {
                    mCarfragmentYuCe_Ll.setVisibility(View.VISIBLE);
                    setYuceData(curHomeRoad);
                    mCarLinLl.setVisibility(View.VISIBLE);
                    return;
                }

                mCarfragmentYuCe_Ll.setVisibility(View.GONE);
                mCarLinLl.setVisibility(View.GONE);
                return;
            } else {
                if (curHomeRoad != null && (curHomeRoad.getType() == 1)) {
                    mCarfragmentYuCe_Ll.setVisibility(View.VISIBLE);
                    setYuceData(curHomeRoad);
                    mCarLinLl.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mCarfragmentYuCe_Ll.setVisibility(View.GONE);
                    VehicleRouteDatabaseOperation.getLastRoute(getVehicle().getUV_ID());
                    mCarLinLl.setVisibility(View.GONE);

                }

            }
        }

        //计算旋转角度
        private int getRoll() {
            int rotate = (int) (getFLIPercent() / 100 * 180);
            LogHelper.d("LogHelper", "旋转角度" + rotate);
            if (rotate <= 0) {
                rotate = 5;
            } else if (rotate >= 180) {
                rotate = 175;
            }
            return rotate;
        }

        /**
         * 获取剩余里程
         */
        private int getRestMileage() {
            VehicleFLI_OBD_CAN fli_obd_can = VehicleDataControler.getVehicleFli(getContext(), getVehicle());
            int icount = -1;
            if (fli_obd_can != null && fli_obd_can.isSupport()) {
                float mileage = fli_obd_can.getLeftMileage();
                if (mileage > 0) {
                    icount = (int) (mileage + 0.5f);
                }
            }
            LogHelper.d("LogHelper", "续航里程：" + icount + "potion:");
            return icount;


        }

        //获取剩余油量百分比
        private float getFLIPercent() {
            // Reads from mVehicleList at mSelectPosition directly, so the list must be non-empty
            // and the index valid.
            VehicleFLI_OBD_CAN fli_obd_can = VehicleDataControler.getVehicleFli(getContext(), mVehicleList.get(mSelectPosition));
            if (fli_obd_can != null && fli_obd_can.isSupport()) {
                mFLIPercent = fli_obd_can.getPercent();
            }
            LogHelper.d("LogHelper", "剩余油量百分比" + mFLIPercent);
            return mFLIPercent;
        }

        //车辆选择气泡
        private void selectTopView() {
            int restMileage = getRestMileage();
            if (restMileage > 0) {
                mTopChilView.setVisibility(View.VISIBLE);
                mTopChilViewNot.setVisibility(View.GONE);
                MillTextView_ profitTv = (MillTextView_) findViewById(R.id.profit_milltext_tv);
                // The gauge needle is rotated by getRoll() - 90. A half-full tank (90) therefore
                // gives 0, and the range runs from -85 to +85.
                profitTv.setRorate(getRoll() - 90);
                profitTv.setShowNum(restMileage);
            } else {
                mTopChilView.setVisibility(View.GONE);
                mTopChilViewNot.setVisibility(View.VISIBLE);
            }
            mBrandTextView.setVisibility(View.VISIBLE);
            // The title is the user nickname, "  的  ", then the vehicle name. This requires a
            // current user and a selected vehicle.
            mBrandTextView.setText(UserControler.getUser().getU_NICKNAME() + "  的  " + getVehicle().getDVS_NAME());
        }

        //显示设备数
        private boolean showDevices() {
            int deviceCount = getDevices(getVehicle());
            if (deviceCount > 0) {
                mDevicesCountTv.setVisibility(View.VISIBLE);
                SpannableString sp = new SpannableString("你已拥有 " + deviceCount + "款 优驾产品");
                //设置字体前景色
                int color = getResources().getColor(R.color.check_report_tip_bg_normal);
                //设置前景色
                int i = sp.length() - 4;
                sp.setSpan(new AbsoluteSizeSpan(15, true), 5, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(color), 5, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDevicesCountTv.setText(sp);
                return true;
            } else {
                mDevicesCountTv.setVisibility(View.GONE);
            }
            return false;
        }

        /**
         * 获取设备数
         */
        private int getDevices(USER_VEHICLE vehicle) {
            int count = 0;
            if (vehicle.hasObdDevice()) {//设备
                count++;
                mDeviceBox.setVisibility(View.VISIBLE);
                mHasDeviceFg.setVisibility(View.VISIBLE);
                mNotDeviceFg.setVisibility(View.GONE);
            } else {
                mDeviceBox.setVisibility(View.GONE);
                mHasDeviceFg.setVisibility(View.GONE);
                mNotDeviceFg.setVisibility(View.VISIBLE);
            }

            if (vehicle.hasMirror()) {// 后视镜
                count++;
                mDeviceMirror.setVisibility(View.VISIBLE);
            } else {
                mDeviceMirror.setVisibility(View.GONE);
            }
            if (vehicle.hasObdHUDDevice()) {// 平显
                count++;
                mDeviceHud.setVisibility(View.VISIBLE);
            } else {
                mDeviceHud.setVisibility(View.GONE);
            }
            if (vehicle.hasTireDevice()) {
                count++;
                mDeviceTire.setVisibility(View.VISIBLE);
            } else {
                mDeviceTire.setVisibility(View.GONE);
            }
            return count;
        }

        //数据刷新
        private void checkRefreshStack() {
            if (getVehicle().hasMirror()) {
                mUserIOTDataLoadTaskStack.setVehicle(getVehicle());
                mUserIOTDataLoadTaskStack.onShow();
                mLastHudDataLoadTaskStack.onHide();
                return;
            }

            if (DeviceControler.isDeviceTypeWeb(getVehicle().getDEVICE())) {
                mLastHudDataLoadTaskStack.setVehicle(getVehicle());
                mLastHudDataLoadTaskStack.onShow();
                mUserIOTDataLoadTaskStack.onHide();
                return;
            }

            mUserIOTDataLoadTaskStack.onHide();
            mLastHudDataLoadTaskStack.onHide();
        }

        /**
         * Applies a polled web-device status to the location row, then redraws the travel card.
         * Results are ignored when there is no selected vehicle or no bound web device.
         */
        private void setLasHudData(LastHudData lastHudData) {
            if (getVehicle() == null) {
                return;
            }
            DEVICE device = getVehicle().getDEVICE();
            if (device == null || !device.isbindWebDevice() || lastHudData == null) {
                return;
            }
            // State 1 shows the formatted address with speed. States 2 and 3 show the POI without
            // speed. Any other state shows the "no location" text.
            switch (lastHudData.getState()) {
                case 1:
                    setLocation(lastHudData.getFormatAddress(), lastHudData.getSpeed(), true);
                    break;
                case 2:
                case 3:
                    setLocation(lastHudData.getPoi(), -1, false);
                    break;
                default:
                    setLocation(null, -1, false);
                    break;
            }
            refreshTravelCardContent();
        }

        /**
         * Applies a polled mirror-device status. Unlike the web-device path, it also updates
         * isNowDriving before the travel card is redrawn. Its default case leaves the location row
         * unchanged.
         */
        private void setIOTData(UserIOTData ioTData) {
            if (ioTData == null) {
                return;
            }
            switch (ioTData.getState()) {
                case 1:
                    isNowDriving = true;
                    setLocation(ioTData.getFormatShortAddress(), ioTData.getSpeed(), true);
                    break;
                case 2:
                case 3:
                    isNowDriving = false;
                    setLocation(ioTData.getPoi(), -1, false);
                    break;
                default:
                    isNowDriving = false;
                    break;
            }
            refreshTravelCardContent();
        }

        //预测界面布局
        private void setYuceData(HomeRoad curHomeRoad) {
            int color = getResources().getColor(R.color.common_custom_blue_cald_point);
            AmapPath amapPath = curHomeRoad.getAmapPath();
            amapPath.getMaxCongestionStep();

            String destinationAddress = amapPath.getAddress();
            String formatEtaTime = "HH:mm";
            LogHelper.w("LogHelper", "预测您前往:" + destinationAddress);

            mYuCeAddress.setText(destinationAddress);
            //预测你前往
            Date date = new Date(System.currentTimeMillis() + amapPath.getDuration() * 1000);
            String format = TimeUtils.date2String(date, formatEtaTime);
            String pc = "预测您 " + format + " 前往";
            SpannableString stringPC = new SpannableString(pc);
            //设置字体前景色
            int i = stringPC.length() - 2;

            stringPC.setSpan(new AbsoluteSizeSpan(17, true), 3, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringPC.setSpan(new ForegroundColorSpan(color), 3, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mYuCeTime.setText(stringPC);//赋值

            //需要时间
            int duration = amapPath.getDuration();
            // Adds 30 s and then divides, which rounds seconds to the nearest minute. min then
            // holds whole hours and miao the remaining minutes. For example, 4500 s gives 75, i.e.
            // 1 and 15; 3590 s gives 60, i.e. 1 and 0, shown as hours only.
            int time = (int) ((duration + 60 * 0.5) / 60);
            int min = time / 60;
            int miao = time % 60;
            SpannableString hourMin;
            if (min > 0) {
                if (miao == 0) {
                    hourMin = new SpannableString(min + "小时");
                } else {
                    String str = min + "小时";
                    hourMin = new SpannableString(str + miao + "分钟");
                }
            } else {
                hourMin = new SpannableString(miao + "分钟");
            }
            SpannableString useTime = new SpannableString("大约需要 " + hourMin);
            int length1 = useTime.length();
            // The highlight starts at index 4, the space after the four-character prefix, and runs
            // to the end, so the whole duration text is enlarged and coloured.
            useTime.setSpan(new AbsoluteSizeSpan(15, true), 4, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            useTime.setSpan(new ForegroundColorSpan(color), 4, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            LogHelper.d("LogHelper", "大约需要:" + useTime);
            mYuceUseTime.setText(useTime);

            //推荐走
            curHomeRoad.getUserCommonLineGroup();
            String mainRoadName = amapPath.getRecommendRoad();
            if (mainRoadName == null) {
                // The row is hidden when the route gives no recommended road.
                mYuceRound.setVisibility(View.GONE);
            } else {
                mYuceRound.setVisibility(View.VISIBLE);
                SpannableString Road = new SpannableString("推荐走" + "  " + mainRoadName);
                int i1 = Road.length();
                // Starting after the three-character prefix, the size span begins at the first of
                // the two spaces and the colour span at the second; both run to the end.
                Road.setSpan(new AbsoluteSizeSpan(15, true), 3, i1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Road.setSpan(new ForegroundColorSpan(color), 4, i1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mYuceRound.setText(Road);
            }
            LogHelper.d("LogHelper", "推荐走:" + mainRoadName);

        }

        /**
         * 设置位置信息
         */
        private void setLocation(String addressDescription, float speed, boolean isSpeed) {
            mCarLocationLl.setVisibility(View.VISIBLE);
            if (addressDescription == null) {
                mCarLocationTv.setText("暂无车辆位置");
                mCarLocationTv.setTextColor(getContext().getResources().getColor(R.color.common_custom_black8));
            } else {
                mCarLocationTv.setText(addressDescription + "附近");
                mCarLocationTv.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue_cald_point));
            }
            if (!isSpeed) {
                mCarSpeed.setVisibility(View.GONE);
            } else {
                mCarSpeed.setVisibility(View.VISIBLE);
                String speedText = DataFormatControler.formatCommon1(speed) + " km/h";
                SpannableString spannableString = new SpannableString("当前车速" + "  " + speedText);
                int color = getResources().getColor(R.color.check_report_tip_bg_normal);
                int length1 = spannableString.length();
                // The speed highlight starts at index 4, just after the four-character label, and
                // so covers the two spaces and the formatted value with its unit.
                spannableString.setSpan(new AbsoluteSizeSpan(16, true), 4, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), 4, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCarSpeed.setText(spannableString);
                LogHelper.w("LogHelper", "当前车速: " + speedText);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mAddCarTv) {
                VehicleBrandActivity.start(getContext(), false, 0);
            } else if (v == mDeviceAdd) {
                AddDeviceFragment.start(getContext(), getVehicle().getUV_ID());
            } else if (v == mWhereToFg) {
                WhereToFragment.start(getContext(), getVehicle().getUV_ID());
            } else if (v == mCarLocationLl) {
                LastLocationMapFragment.start(getContext(), getVehicle().getUV_ID());
            } else if (v == mXcCardLl) {
                RouteFragment_.start(getContext(), getVehicle().getUV_ID());
            } else if (v == mOpenTv) {
                Intent intent = new Intent(getContext(), OpenWhereToActivity.class);
                startActivity(intent);
            } else if (v == mDeviceBox || v == mDeviceMirror || v == mDeviceHud || v == mDeviceTire) {

            } else if (v == mShowDevicesImg) {
                // While the panel is hidden, a tap shows it and rotates the arrow to 0°. Otherwise
                // the panel is hidden and the arrow rotates to 180°.
                if (isShow) {
                    mShowDevicesFg.setVisibility(View.VISIBLE);
                    isShow = false;
                    mShowDevicesImg.animate().rotation(0);
                } else {
                    mShowDevicesFg.setVisibility(View.GONE);
                    isShow = true;
                    mShowDevicesImg.animate().rotation(180);
                }

            }
        }

        //行程助手
        private void initDataXcCar() {
            //主界面上挂载行程助手数据
            ROUTE route = VehicleRouteDatabaseOperation.getLastRoute(getVehicle().getUV_ID());
            if (route != null) {
                mXcCardLl.setVisibility(View.VISIBLE);
                setXcTime(route);
                setXcAddress(route);
                setMapImg(route);
                setXcBottomItem(route);
                setGreenScore(route);
            } else {
                mXcCardLl.setVisibility(View.GONE);
            }
        }


        /**
         * Shows the start date and time joined to the end time. The score row is visible only for
         * uploaded routes (LR_UPLOAD == 1).
         */
        private void setXcTime(ROUTE route) {
            //时间
            String time1 = TimeUtils.date2String(route.getR_START_TIME(), "yyyy.MM.dd HH:mm");
            String time2 = TimeUtils.date2String(route.getR_END_TIME(), "HH:mm");
            if (time1 != null && time2 != null) {
                mXcTimeTv.setText(time1 + "至" + time2);
            } else if (time1 == null || time1 + time2 == null) {
                mXcTimeTv.setText("");
            } else {
                mXcTimeTv.setText(time2);
            }
            //分数
            if (route.getLR_UPLOAD() == 1) {
                mXcPointsLl.setVisibility(View.VISIBLE);
                // The score is truncated to int before colouring: below 60 red, 60 to 79 yellow,
                // 80 and above a third colour. For example, 79.9 becomes 79 and is shown yellow.
                int sc = (int) route.getR_TOTALSCORE();
                SpannableString score = new SpannableString(DataFormatControler.formatScore(sc));
                float length = score.length();
                int color = 0;
                if (sc < 60) {
                    color = getResources().getColor(R.color.route_score_red);
                } else if (sc < 80) {
                    color = getResources().getColor(R.color.route_score_yellow);
                } else {
                    color = getResources().getColor(R.color.profit_mills);
                }
                score.setSpan(new AbsoluteSizeSpan(22, true), 0, (int) length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                score.setSpan(new ForegroundColorSpan(color), 0, (int) length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                score.setSpan(new StyleSpan(Typeface.BOLD), 0, (int) length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mXcPointsTv.setText(score);
                LogHelper.d("LogHelper", "行程分数：" + DataFormatControler.formatScore(sc));
            } else {
                mXcPointsLl.setVisibility(View.GONE);
            }

        }


        /**
         * 地址
         *
         * @param route
         */
        private void setXcAddress(ROUTE route) {
            int r_gps_deal = route.getR_GPS_DEAL();
            if (r_gps_deal == 1 || r_gps_deal == 2) {
                mXcAddressStartTv.setText("");
                mXcAddressEndTv.setText("");
            } else {
                String startAddress = route.getR_START_ADDRESS();
                String endAddress = route.getR_END_ADDRESS();
                if (StringHelper.isNull(startAddress) || StringHelper.isNull(endAddress)) {
                    mXcAddressStartTv.setText("");
                    mXcAddressEndTv.setText("");
                } else {
                    mXcAddressStartTv.setText(startAddress);
                    mXcAddressEndTv.setText(endAddress);
                }
                LogHelper.d("LogHelper", "行程助手开始地址：" + startAddress);
                LogHelper.d("LogHelper", "行程助手结束地址：" + endAddress);
            }
        }

        /**
         * Picks the map image for an uploaded route. GPS_DEAL 1 and 2 get fixed placeholders.
         * Otherwise a static map URL is built from the route line, or a stored PNG URL is used, or
         * a request for the map URL is started once.
         */
        private void setMapImg(final ROUTE route) {
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) mXcMapImg.getLayoutParams();
            int rightMargin = vg.rightMargin;
            int leftMargin = vg.leftMargin;
            // The static map width is the screen width in pixels minus 50. It is passed through
            // static AMapImageLoadTask setters together with a fixed height of 266, so it applies
            // to the next URL that class builds.
            int w = width - 10 - 20 - 20;
            if (route.getLR_UPLOAD() == 1) {
                int r_gps_deal = route.getR_GPS_DEAL();
                if (r_gps_deal == 1) {
                    mXcMapImg.setImageResource(R.drawable.route_item_map_bg_delete);
                } else if (r_gps_deal == 2) {
                    mXcMapImg.setImageResource(R.drawable.route_item_map_bg_coding);
                } else {
                    AbsImageParams imageParams = null;
                    if (route.getR_LINE() != null) {
                        String r_map_path_phone_from_use_car = route.getR_MAP_PATH_PHONE();
                        // A stored path is reused only when it is an AMap REST URL that already
                        // has a key_name parameter. Any other path causes a new keyless URL to be
                        // built from the line.
                        if (r_map_path_phone_from_use_car == null || (!r_map_path_phone_from_use_car.startsWith("http://restapi.amap.com/")) || (!r_map_path_phone_from_use_car.contains("key_name"))) {
                            AMapImageLoadTask.setSizeW(w);
                            AMapImageLoadTask.setSizeH(266);
                            r_map_path_phone_from_use_car = AMapImageLoadTask.getNoKeyUrl(route.getR_LINE());
                            if (r_map_path_phone_from_use_car != null) {
                                // The new URL is kept on the route in memory right away and
                                // written to the database on a separate thread, so the UI thread
                                // does not wait for the write.
                                route.setR_MAP_PATH_PHONE_FROM_USE_CAR(r_map_path_phone_from_use_car);

                                new Thread() {
                                    @Override
                                    public void run() {
                                        VehicleRouteDatabaseOperation.updateMapPathByRId(route.getR_ID(), route.getR_MAP_PATH_PHONE_FROM_USE_CAR());
                                    }
                                }.start();
                            }
                        }

                        if (r_map_path_phone_from_use_car != null) {
                            // The API key is added as the key_name parameter only when the image
                            // is loaded.
                            imageParams = new ImageParams(r_map_path_phone_from_use_car).addUrlParams("key_name", BaseApiTask.getAmapApiKey());
                        }
                    }

                    if (imageParams == null) {
                        String m = route.getR_MAP_PATH_PHONE_FROM_USE_CAR();
                        // Fallback when the route has no line: a stored path is used only if it
                        // contains both "http" and "png".
                        if (m != null && m.contains("http") && m.contains("png")) {
                            imageParams = new ImageParams(m);
                        }
                    }

                    if (imageParams != null) {
                        ImageLoadTask.loadImage(imageParams.setPlaceholder(R.drawable.route_item_map_bg_none), new ImageLoadTask.OnLoadImageListener() {
                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onResult(Bitmap bitmap) {
                                // A null bitmap leaves the placeholder set through setPlaceholder
                                // in place.
                                if (bitmap != null) {
                                    mXcMapImg.setImageBitmap(bitmap);
                                }
                            }

                        }, mXcMapImg);
                    } else if (!route.containFlags(8)) {
                        new RouteMapUrlLoadTask(route.getR_ID()).start(new WebRequestListenerAdapter() {

                            @Override
                            public void onPreExecute() {
                                route.addFlags(8);
                            }

                            @Override
                            public void onPostExecute() {
                                route.clearFlags(8);
                            }

                            @Override
                            public void onSucceed(Object result) {
                                // The fetched URL is only stored on the route. The image itself
                                // appears on a later call that reads it.
                                route.setR_MAP_PATH_PHONE(result == null ? null : result.toString());
                            }

                            @Override
                            public boolean isCancel() {
                                // The request is treated as cancelled once the host is finishing.
                                return isFinishing();
                            }
                        });
                    } else {
                        mXcMapImg.setImageResource(R.drawable.route_item_map_bg_none);
                    }
                }
            }
        }

        /**
         * Fills the fuel, distance and duration items of the trip card.
         */
        private void setXcBottomItem(ROUTE route) {
            //油耗
            float totalMileage = route.getR_MILEAGE() / 1000.0f;//km
            float totalTime = route.getR_TIMELENGTH();
            float tatalOil = route.getR_FUEL();

            if (totalMileage != 0) {
                // With distance available, fuel is reported per 100 km. For example, 6 L over 50
                // km gives 12 L/100km.
                float oil = tatalOil / totalMileage * 100;
                mXcAvgFuelTv.setText(DataFormatControler.formatAvgfuel_1(oil));
                mXcAvgFuelUnitTv.setText(" L/100km");
            } else {
                float oil = 0;
                // With no distance, fuel is divided by totalTime / 60 and labelled per hour. For
                // example, 3 L with totalTime 90 gives 2. When the time is also 0, 0 is shown.
                if (totalTime != 0) {
                    oil = tatalOil / (totalTime / 60);
                }
                mXcAvgFuelTv.setText(DataFormatControler.formatAvgfuel_1(oil));
                mXcAvgFuelUnitTv.setText(" L/h");
            }
            //里程
            mXcMileageTv.setText(DataFormatControler.formatCommon1(totalMileage));
            //时间
            String time = DataFormatControler.formatTimeHM(totalTime);
            SpannableString spannableString = new SpannableString(time);
            //设置前景色
            if (!time.isEmpty()) {
                String s = time;
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c >= '0' && c <= '9') {
                        int color = Color.parseColor("#2A60E4");
                        spannableString.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                mXcItimeTimeTv.setText(spannableString);
            }

        }

        /**
         * Sorts the green score into three bands, below 60, 60 to 79.x and 80 and above, each with
         * its own label, message and icon.
         */
        private void setGreenScore(ROUTE route) {
            float greens = route.getR_GREEN();
            if (greens < 60) {
                mXcGradeTv.setText("较低");
                mXcGradeContentTv.setText("多一点行动，为美好环保贡献一份力量");
                mXcGradeEmoticon.setImageResource(R.drawable.xc_lower);
            } else if (greens < 80) {
                mXcGradeTv.setText("中等");
                mXcGradeContentTv.setText("节能减排，做低碳出行的环保达人");
                mXcGradeEmoticon.setImageResource(R.drawable.xc_medium);
            } else {
                mXcGradeTv.setText("优秀");
                mXcGradeContentTv.setText("倡导绿色生活，争做环保先锋");
                mXcGradeEmoticon.setImageResource(R.drawable.xc_excellent);
            }
        }

        /**
         * Hides the prediction, location and connecting-line rows while the spinner runs.
         * onCompleteRefresh brings them back through refreshTravelCardContent and setLocation.
         */
        private void startCarRefreshAnimation() {
            mCarfragmentYuCe_Ll.setVisibility(View.GONE);
            mCarLocationLl.setVisibility(View.GONE);
            mCarLinLl.setVisibility(View.GONE);
            mCarRefreshView.setVisibility(View.VISIBLE);
            // One full turn around the ball's centre each 1000 ms, repeated forever at constant
            // speed, until stopCarRefreshAnimation clears it.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            mCarRefreshBall.startAnimation(animation);
        }

        private void stopCarRefreshAnimation() {
            // The animation repeats forever, so it must be cleared explicitly before the overlay
            // is hidden.
            mCarRefreshBall.clearAnimation();
            mCarRefreshView.setVisibility(View.GONE);
        }
    }

}
