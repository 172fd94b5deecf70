/*
 * Shows one recorded trip on a scrollable screen. The screen has a map with the travelled line and
 * optional event markers, score cards, fuel figures, a speed-band pie and column chart, and a tyre
 * pressure and temperature card. The inner FragmentView does the work in its constructor: it binds
 * views, reads the route, and fills the cards synchronously. It then starts background loads for
 * tyre readings and, for uploaded routes, for the GPS line followed by driving events. Driving
 * events are sorted into four lists, which the score cards turn into map markers when tapped. The
 * pie, the column view and the per-band text rows share the selected speed band, and tyre readings
 * are held in four parallel sets of lists, one set per tyre position.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddriver.task.common.CommonTask;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.tool.DensityUtil;
import com.prirevan.gooddriver.ui.custom.CustomScrollView;
import com.prirevan.gooddriver.ui.custom.OnScrollChangedListener;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.LocationUtils;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.RouteControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.gaode.overlay.VehicleRouteOverlay;
import com.prirevan.gooddrivernew.gaode.util.AmapHelper;
import com.prirevan.gooddrivernew.model.bean.ANALYZE_DRIVEMODEL;
import com.prirevan.gooddrivernew.model.bean.DICT_DRIVEMODEL;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.ROUTE_ANALYZE_RESULT;
import com.prirevan.gooddrivernew.model.bean.ROUTE_SCORE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.TIRE_AT_T;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_TIRE;
import com.prirevan.gooddrivernew.model.local.RouteLineResult;
import com.prirevan.gooddrivernew.model.route.ANALYZE_ROUTE_TIRE;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.task.web.RouteDrivingModelsLoadTask;
import com.prirevan.gooddrivernew.task.web.RouteLineLoadTask;
import com.prirevan.gooddrivernew.task.web.RouteTiresLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.WebRequestListenerWithToastAdapter;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter.MarkeInfoWindowAdapter;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter.MarkerInfo;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.chart.RouteTireLineChartDoubleHelper;
import com.prirevan.gooddrivernew.ui.view.ColumnView_;
import com.prirevan.gooddrivernew.ui.view.HistogramView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Route screen whose content is built entirely by the inner FragmentView class; the static start
 * method opens it inside the shared route activity.
 */
public class RouteMapFragment extends RouteCommonActivity.BaseRouteFragment {

    /**
     * Opens this screen for the given route. The route intent names this fragment class, is passed
     * through setNoScrollView, and is then started through ActivityHelper.
     */
    public static void start(final Context context, final ROUTE route) {
        ActivityHelper.startActivity(context, RouteCommonActivity.setNoScrollView(RouteCommonActivity.getRouteIntent(context, RouteMapFragment.class, route)));
    }

    /**
     * Clears and hides the host activity's top view before building the whole screen through
     * FragmentView.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup vgContainer, Bundle savedInstanceState) {

        getHeadActivity().setTopView(null);
        getHeadActivity().hiTopView();
        return new FragmentView(inflater, vgContainer, savedInstanceState);
    }

    /**
     * Holds every view reference and all screen state. It is also the single listener for the back
     * button, the score cards, the tyre tiles, marker taps and map taps.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {
        CustomScrollView mScrollView;

        /**
         * The route being shown, set by getDataFromIntent. Almost every setup method reads it, so
         * that call must come before any card is filled.
         */
        private ROUTE mRoute = null;
        private USER_VEHICLE mVehicle;
        private ROUTE_ANALYZE_RESULT mRouteAnalyzeResult;
        /**
         * Trip totals cached by initScoreCardData; R_MILEAGE is stored already divided by 1000.
         * initFuelCardData reads these values, so it must run afterwards.
         */
        private float R_MILEAGE;
        private float R_FUEL;
        private float R_TIMELENGTH;

        private View mCardView; // 卡片布局
        private View mBackView;
        private TextView mAddressStartTv;
        private TextView mAddressEndTv;
        private ImageView mTireVehicleIv;
        private View mTireView;
        private TextView mMileageTv; // 里程
        private TextView mCostTextView; // 费用
        private TextView mTimeTextView; // 时间
        private TextView mAvgFuelTextView; // 平均油耗
        private TextView mAvgFuelTextView_; // 平均油耗
        private TextView mAvgFuelNoStopTextView; // 正常行驶平均油耗
        private TextView mFuelTextView; // 行驶油耗
        private TextView mAvgFuelUnitTextView; // 平均油耗单位
        private TextView mAvgFuelUnitTextView_; // 平均油耗单位_
        private TextView mRoutScoreTv;//卡片的分数
        private TextView mRoutTimeTv;//卡片的时间

        /**
         * Each score card is a frame plus title, score and unit texts, which setScorFgSelect
         * restyles together when the card is toggled.
         */
        private View mFuleSaFeScoreFg;
        private TextView mFuleSaFeTitleTv;
        private TextView mFuleSaFeScoreTv;
        private TextView mFuleSaFeUnitTv;
        private View mGreenScoreFg;
        private TextView mGreenTitleTv;
        private TextView mGreenScoreTv;
        private TextView mGreenUnitTv;
        private View mSkillScoreFg;
        private TextView mSkillTitleTv;
        private TextView mSkillScoreTv;
        private TextView mSkillUnitTv;
        private View mSafeScoreFg;
        private TextView mSafeTitleTv;
        private TextView mSafeScoreTv;
        private TextView mSafeUnitTv;

        private PieChart mPieChartView;//饼图
        private BarChart mBarChart;
        private HistogramView mHistogramView;

        private ColumnView_ mColumnView;
        private TextView mRoutCommentTv;//底下的说明

        /**
         * Six speed-band rows, numbered 0 to 5, are filled by setFuleNotData; row 0 also has
         * mSpeed_0_tv, which shows that band's average per hour.
         */
        private TextView mSpeed_0_TitleTv;
        private TextView mSpeed_0_Time;
        private TextView mSpeed_0_Percent;
        private TextView mSpeed_0_Fuel;
        private TextView mSpeed_0_tv;

        private TextView mSpeed_1_TitleTv;
        private TextView mSpeed_1_Time;
        private TextView mSpeed_1_Percent;
        private TextView mSpeed_1_Fuel;

        private TextView mSpeed_2_TitleTv;
        private TextView mSpeed_2_Time;
        private TextView mSpeed_2_Percent;
        private TextView mSpeed_2_Fuel;

        private TextView mSpeed_3_TitleTv;
        private TextView mSpeed_3_Time;
        private TextView mSpeed_3_Percent;
        private TextView mSpeed_3_Fuel;

        private TextView mSpeed_4_TitleTv;
        private TextView mSpeed_4_Time;
        private TextView mSpeed_4_Percent;
        private TextView mSpeed_4_Fuel;

        private TextView mSpeed_5_TitleTv;
        private TextView mSpeed_5_Time;
        private TextView mSpeed_5_Percent;
        private TextView mSpeed_5_Fuel;

        /**
         * Driving events from getDriveModel, one list per score card. Each list pairs with the
         * marker list on the next line.
         */
        private List<ANALYZE_DRIVEMODEL> mSafeDataList, mSkillGoodDataList, mGreenDataList, mEconomicDataList;
        /**
         * Markers currently drawn for each card. An empty list means that card's events are
         * hidden.
         */
        private List<Marker> markerSafeList, markerSkillList, markerEconomicList, markerGreenList;

        private TextView mT0Tv, mT0BarState, mT0BarUnit, mT0TemperatureUnit,
                mT1Tv, mT1BarState, mT1BarUnit, mT1TemperatureUnit,
                mT2Tv, mT2BarState, mT2BarUnit, mT2TemperatureUnit,
                mT3Tv, mT3BarState, mT3BarUnit, mT3TemperatureUnit;
        /**
         * Temperature groups whose side margins setTirDataView sets from the vehicle image width.
         */
        private View mT0TmepGrou, mT1TmepGrou, mT2TmepGrou, mT3TmepGrou;
        // 四个轮胎选择状态按钮
        private View mTirLeftFrontFl, mTirLeftBackFl, mTirRightFrontFl, mTirRightBackFl;
        private MapView mMapView;
        private TextView mT0BarValue;
        private TextView mT0TemperatureValue;
        private TextView mT1BarValue;
        private TextView mT1TemperatureValue;
        private TextView mT2BarValue;
        private TextView mT2TemperatureValue;
        private TextView mT3BarValue;
        private TextView mT3TemperatureValue;

        private AMap mAMap;
        private View infoWindow = null;
        /**
         * Last marker whose info window was opened by a tap, kept so that a later map tap can
         * close it.
         */
        private Marker clickMaker;
        private int mIndex = 0;
        /**
         * Tyre readings split by tyre type 0 to 3. x holds the reading time, left the converted
         * pressure and right the temperature. setTiresData appends to a tyre's three lists
         * together, so they keep equal length and matching order.
         */
        private List<Date> xValues0 = new ArrayList<>();
        private List<Float> leftYValues0 = new ArrayList<>();
        private List<Float> rightYValues0 = new ArrayList<>();
        private List<Date> xValues1 = new ArrayList<>();
        private List<Float> leftYValues1 = new ArrayList<>();
        private List<Float> rightYValues1 = new ArrayList<>();
        private List<Date> xValues2 = new ArrayList<>();
        private List<Float> leftYValues2 = new ArrayList<>();
        private List<Float> rightYValues2 = new ArrayList<>();
        private List<Date> xValues3 = new ArrayList<>();
        private List<Float> leftYValues3 = new ArrayList<>();
        private List<Float> rightYValues3 = new ArrayList<>();
        /**
         * Width of the vehicle image, read again on every setTirDataView call to place the
         * temperature groups.
         */
        int imagWidth = 0;
        private UVS_TIRE mUvsTire;
        /**
         * Pressure unit label and unit code from the vehicle's tyre settings. setTiresData sets
         * both before any tyre tile or chart is drawn.
         */
        private String mUnit;
        private int mP_Unit;
        /**
         * Selected speed band, 0 to 5, shared by the pie, the column view and the speed rows. It
         * starts at band 1, matching the column selection set in initView.
         */
        private int selSpeedIndex = 1;

        private TextView mIndexTextView = null;
        private TextView mPressureUnitTextView = null;
        private TextView mLeftUnitTextView = null;
        private LinearLayout mChartLinearLayout = null;

        /**
         * Chart helper for the selected tyre. It is replaced on every selection, and its old view
         * is removed first.
         */
        private RouteTireLineChartDoubleHelper mRouteTireLineChartDoubleHelper = null;

        private List<ANALYZE_DRIVEMODEL> mDrivemodelList;

        /**
         * The order of calls matters. Views are bound before the MapView receives onCreate. The
         * route is read before any card uses it. The score card runs before the fuel card because
         * it caches mileage and fuel.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public FragmentView(LayoutInflater inflater, ViewGroup vgContainer, Bundle savedInstanceState) {
            super(inflater, vgContainer, savedInstanceState, R.layout.fragment_route_map_);

            initView();

            // Starts the MapView lifecycle with the saved instance state.
            mMapView.onCreate(savedInstanceState);

            getDataFromIntent();

            initScoreCardData();
            initFuelCardData();

            // Both calls return at once when the route has no analysis result, which leaves the
            // speed rows and charts as laid out.
            setFuleNotData();
            setColumnData();
            // Tyre data loads in the background and fills the tyre card later, independently of
            // the map.
            loadLocalTirData(mRoute);
            // Only routes whose LR_UPLOAD is 1 get the GPS line. For any other route the map is
            // just cleared and driving events are never loaded, so tapping a score card adds no
            // markers.
            if (mRoute.getLR_UPLOAD() != 1) {
                mAMap.clear();
            } else {
                loadRouteLine(mRoute.getR_ID());
            }

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void initView() {
            // The scroll view is bound first because the map touch listener below refers to it.
            mScrollView = (CustomScrollView) findViewById(R.id.route_sv);
            // Switches the header background when the scroll offset comes within 20 px of the info
            // section. With the info view at y 900 and the header at y 0, the header changes at
            // scroll 880 and changes back when scrolling below that.
            mScrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
                @Override
                public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
                    View infoView = findViewById(R.id.route_info_ll);
                    View headerView = findViewById(R.id.route_header_fl);
                    if (y >= infoView.getY() - headerView.getY() - 20) {
                        headerView.setBackgroundColor(getResources().getColor(R.color.header_bg2));
                    } else {
                        headerView.setBackgroundColor(getResources().getColor(R.color.header_bg));
                    }
                }

                @Override
                public void onOverScrolled(View scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

                }
            });

            mBackView = findViewById(R.id.back_fg);

            mMapView = (MapView) findViewById(R.id.route_map_mv);
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setAllGesturesEnabled(true);
            AmapHelper.initMap(mAMap);

            // Map type and traffic are applied only once the map has finished loading.
            mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mAMap.setMapType(4);
                    mAMap.setTrafficEnabled(false);
                }
            });
            // Any touch on the map stops the enclosing scroll view from intercepting the gesture,
            // so dragging pans the map instead of scrolling the page.
            mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            // Starts at AmapHelper's default zoom. A successful loadRouteLine later refits the
            // camera to the route bounds.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(AmapHelper.getDefaultZoomLevel(mAMap)));

            // getRealMetrics reports the full physical display including system decorations, so
            // the map is made as tall as the whole screen.
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            int screenHeight = metrics.heightPixels; // 屏幕高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
            layoutParams.height = screenHeight;
            mMapView.setLayoutParams(layoutParams);

            mAddressEndTv = (TextView) findViewById(R.id.car_address_end_tv);
            mAddressStartTv = (TextView) findViewById(R.id.car_address_start_tv);
            mMileageTv = (TextView) findViewById(R.id.route_map_mileage_tv);
            mCostTextView = (TextView) findViewById(R.id.route_map_money_tv);
            mTimeTextView = (TextView) findViewById(R.id.route_map_time);
            mAvgFuelTextView = (TextView) findViewById(R.id.route_map_fuel_tv);
            mAvgFuelTextView_ = (TextView) findViewById(R.id.route_item_avg_fuel_tv);
            mAvgFuelUnitTextView = (TextView) findViewById(R.id.route_map_fuel_unit_tv);
            mAvgFuelUnitTextView_ = (TextView) findViewById(R.id.route_item_avg_fuel_unit_tv);

            mRoutScoreTv = (TextView) findViewById(R.id.rout_score_tv);
            mRoutTimeTv = (TextView) findViewById(R.id.rout_map_time_tv);

            mSafeScoreFg = findViewById(R.id.safe_fg);
            mSafeTitleTv = (TextView) findViewById(R.id.safe_title_tv);
            mSafeScoreTv = (TextView) findViewById(R.id.safe_score_tv);
            mSafeUnitTv = (TextView) findViewById(R.id.safe_unit_tv);

            mFuleSaFeScoreFg = findViewById(R.id.economicfg);
            mFuleSaFeTitleTv = (TextView) findViewById(R.id.fule_save_title_tv);
            mFuleSaFeScoreTv = (TextView) findViewById(R.id.fule_save_score_tv);
            mFuleSaFeUnitTv = (TextView) findViewById(R.id.fule_save_unite_tv);

            mSkillScoreFg = findViewById(R.id.skillfg);
            mSkillTitleTv = (TextView) findViewById(R.id.skill_title_tv);
            mSkillScoreTv = (TextView) findViewById(R.id.skill_score_tv);
            mSkillUnitTv = (TextView) findViewById(R.id.skill_unit_tv);

            mGreenScoreFg = findViewById(R.id.greenfg);
            mGreenTitleTv = (TextView) findViewById(R.id.green_title_tv);
            mGreenScoreTv = (TextView) findViewById(R.id.green_score_tv);
            mGreenUnitTv = (TextView) findViewById(R.id.green_unit_tv);

            // All four score cards share this class's onClick, which toggles each card
            // independently of the others.
            mSafeScoreFg.setOnClickListener(this);
            mFuleSaFeScoreFg.setOnClickListener(this);
            mSkillScoreFg.setOnClickListener(this);
            mGreenScoreFg.setOnClickListener(this);

            // Cards start unselected, so the first tap on a card draws its markers.
            mSafeScoreFg.setSelected(false);
            mFuleSaFeScoreFg.setSelected(false);
            mSkillScoreFg.setSelected(false);
            mGreenScoreFg.setSelected(false);

            mAvgFuelNoStopTextView = (TextView) findViewById(R.id.route_item_avg_fuel_notstop_tv);
            mFuelTextView = (TextView) findViewById(R.id.route_item_fuel_tv);
            mColumnView = (ColumnView_) findViewById(R.id.columnview);
            // The column selection starts at the same band as selSpeedIndex.
            mColumnView.setSelIndex(selSpeedIndex);
            // A column tap updates the shared band index and rewrites the six speed rows. The pie
            // centre text is refreshed only when analysis data exists, because
            // refreshPieChartCenterText reads that data without a null check.
            mColumnView.setmColumnClickListener(new ColumnView_.onColumnClickListener() {
                @Override
                public void onClickColumn(int index) {
                    selSpeedIndex = index;
                    setFuleNotData();
                    if (mRouteAnalyzeResult != null) {
                        refreshPieChartCenterText();
                    }
                }
            });

            mRoutCommentTv = (TextView) findViewById(R.id.rout_comment_tv);

            mPieChartView = (PieChart) findViewById(R.id.pie_chart_view);

            mSpeed_0_tv = (TextView) findViewById(R.id.speed_0_tv);

            mSpeed_0_TitleTv = (TextView) findViewById(R.id.speed_0_title);
            mSpeed_0_Percent = (TextView) findViewById(R.id.speed_0_percent);
            mSpeed_0_Time = (TextView) findViewById(R.id.speed_0_time);
            mSpeed_0_Fuel = (TextView) findViewById(R.id.speed_0_fuel);

            mSpeed_1_TitleTv = (TextView) findViewById(R.id.speed_1_title);
            mSpeed_1_Percent = (TextView) findViewById(R.id.speed_1_percent);
            mSpeed_1_Time = (TextView) findViewById(R.id.speed_1_time);
            mSpeed_1_Fuel = (TextView) findViewById(R.id.speed_1_fuel);

            mSpeed_2_TitleTv = (TextView) findViewById(R.id.speed_2_title);
            mSpeed_2_Percent = (TextView) findViewById(R.id.speed_2_percent);
            mSpeed_2_Time = (TextView) findViewById(R.id.speed_2_time);
            mSpeed_2_Fuel = (TextView) findViewById(R.id.speed_2_fuel);

            mSpeed_3_TitleTv = (TextView) findViewById(R.id.speed_3_title);
            mSpeed_3_Percent = (TextView) findViewById(R.id.speed_3_percent);
            mSpeed_3_Time = (TextView) findViewById(R.id.speed_3_time);
            mSpeed_3_Fuel = (TextView) findViewById(R.id.speed_3_fuel);

            mSpeed_4_TitleTv = (TextView) findViewById(R.id.speed_4_title);
            mSpeed_4_Percent = (TextView) findViewById(R.id.speed_4_percent);
            mSpeed_4_Time = (TextView) findViewById(R.id.speed_4_time);
            mSpeed_4_Fuel = (TextView) findViewById(R.id.speed_4_fuel);

            mSpeed_5_TitleTv = (TextView) findViewById(R.id.speed_5_title);
            mSpeed_5_Percent = (TextView) findViewById(R.id.speed_5_percent);
            mSpeed_5_Time = (TextView) findViewById(R.id.speed_5_time);
            mSpeed_5_Fuel = (TextView) findViewById(R.id.speed_5_fuel);

            // Event and marker lists start empty. getDriveModel fills the event lists only after
            // the route line has loaded.
            mSafeDataList = new ArrayList<>();
            markerSafeList = new ArrayList<>();
            mSkillGoodDataList = new ArrayList<>();
            markerSkillList = new ArrayList<>();
            mEconomicDataList = new ArrayList<>();
            markerEconomicList = new ArrayList<>();
            mGreenDataList = new ArrayList<>();
            markerGreenList = new ArrayList<>();

            mBackView.setOnClickListener(this);

            initViewTir();

            // Marker taps open info windows rendered by MarkeInfoWindowAdapter, and map taps close
            // the last window opened.
            mAMap.setOnMarkerClickListener(this);
            mAMap.setInfoWindowAdapter(new MarkeInfoWindowAdapter(getContext()));
            mAMap.setOnMapClickListener(this);

        }

        /**
         * 设置饼图数据
         */
        private PieData getPieData(int speed0, int speed1, int speed2, int speed3, int speed4, int speed5) {
            // Builds one slice per speed band in order 0 to 5, each with a rounded percentage as
            // its value and the band index attached as entry data. It also installs the chart's
            // selection listener, which closes over these six entries, so the listener is replaced
            // whenever the data is rebuilt.
            ArrayList<PieEntry> values = new ArrayList<>();
            mPieChartView.setUsePercentValues(false);
            PieEntry pieEntry0 = new PieEntry(speed0, 0);
            PieEntry pieEntry1 = new PieEntry(speed1, 1);
            PieEntry pieEntry2 = new PieEntry(speed2, 2);
            PieEntry pieEntry3 = new PieEntry(speed3, 3);
            PieEntry pieEntry4 = new PieEntry(speed4, 4);
            PieEntry pieEntry5 = new PieEntry(speed5, 5);
            values.add(pieEntry0);
            values.add(pieEntry1);
            values.add(pieEntry2);
            values.add(pieEntry3);
            values.add(pieEntry4);
            values.add(pieEntry5);

            PieDataSet dataSet = new PieDataSet(values, null);
            dataSet.setSliceSpace(1f);

            ArrayList<Integer> colors = new ArrayList<>();
            // Six colours, one per slice in band order.
            colors.add(Color.parseColor("#FFCFD6F1"));
            colors.add(Color.parseColor("#898ceb"));
            colors.add(Color.parseColor("#FF0C6AF8"));
            colors.add(Color.parseColor("#FF57E6A3"));
            colors.add(Color.parseColor("#FFFFA351"));
            colors.add(Color.parseColor("#FFFE6762"));
            dataSet.setColors(colors);


            // The selected slice moves out by 2 dp, because densityDpi / 160 converts dp to
            // pixels. On a 480 dpi screen the shift is 6 px.
            float distance = 2f;
            dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * distance);


            PieData data = new PieData(dataSet);

            mPieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    if (e == null) {
                        return;
                    }
                    // The tapped slice is found by comparing its value with each entry in band
                    // order, so when two bands have the same rounded percentage the lower band
                    // wins. Each branch updates the shared band index, rewrites the speed rows and
                    // centre text, then moves and redraws the column selection.
                    if (pieEntry0.getValue() == e.getY()) {
                        selSpeedIndex = 0;
                        setFuleNotData();
                        refreshPieChartCenterText();
                        mColumnView.setSelIndex(selSpeedIndex);
                        mColumnView.invalidate();
                    } else if (pieEntry1.getValue() == e.getY()) {
                        selSpeedIndex = 1;
                        setFuleNotData();
                        refreshPieChartCenterText();
                        mColumnView.setSelIndex(selSpeedIndex);
                        mColumnView.invalidate();
                    } else if (pieEntry2.getValue() == e.getY()) {
                        selSpeedIndex = 2;
                        setFuleNotData();
                        refreshPieChartCenterText();
                        mColumnView.setSelIndex(selSpeedIndex);
                        mColumnView.invalidate();
                    } else if (pieEntry3.getValue() == e.getY()) {
                        selSpeedIndex = 3;
                        setFuleNotData();
                        refreshPieChartCenterText();
                        mColumnView.setSelIndex(selSpeedIndex);
                        mColumnView.invalidate();
                    } else if (pieEntry4.getValue() == e.getY()) {
                        selSpeedIndex = 4;
                        setFuleNotData();
                        refreshPieChartCenterText();
                        mColumnView.setSelIndex(selSpeedIndex);
                        mColumnView.invalidate();
                    } else if (pieEntry5.getValue() == e.getY()) {
                        selSpeedIndex = 5;
                        setFuleNotData();
                        refreshPieChartCenterText();
                        mColumnView.setSelIndex(selSpeedIndex);
                        mColumnView.invalidate();
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            return data;
        }

        /**
         * Applies fixed pie styling and then sets the data: a 40 percent hole with centre text, no
         * transparent ring, a start angle of 90, no rotation, and no legend or description. The
         * caller has already turned off slice values.
         */
        private void showChart(PieData data) {

            mPieChartView.setDrawEntryLabels(true);
            mPieChartView.setHoleRadius(40f);// 半径
            //空心圆半径
            mPieChartView.setTransparentCircleRadius(0f);

            mPieChartView.setDrawCenterText(true);
            //画中间的洞
            mPieChartView.setDrawHoleEnabled(true);

            mPieChartView.setCenterTextSize(12f);

            //设置饼状图执行的角度
            mPieChartView.setRotationAngle(90f);

            mPieChartView.setNoDataText("数据加载中...");

            mPieChartView.setRotationEnabled(false);

            //设置百分比显示
            mPieChartView.setUsePercentValues(false);

            mPieChartView.getDescription().setEnabled(false);
            mPieChartView.setData(data);

            mPieChartView.getLegend().setEnabled(false);

        }

        /**
         * Puts the selected band's time share in the pie centre, formatted by StringUtils.format0
         * with a percent sign. Callers must ensure mRouteAnalyzeResult is non-null. An index
         * outside 0 to 5 leaves the text unchanged but still invalidates the chart.
         */
        private void refreshPieChartCenterText() {

            switch (selSpeedIndex) {
                case 0:
                    mPieChartView.setCenterText(StringUtils.format0(mRouteAnalyzeResult.getRS_VSS_0_T_RATE()) + "%");
                    break;
                case 1:
                    mPieChartView.setCenterText(StringUtils.format0(mRouteAnalyzeResult.getRS_VSS_1_T_RATE()) + "%");
                    break;
                case 2:
                    mPieChartView.setCenterText(StringUtils.format0(mRouteAnalyzeResult.getRS_VSS_2_T_RATE()) + "%");
                    break;
                case 3:
                    mPieChartView.setCenterText(StringUtils.format0(mRouteAnalyzeResult.getRS_VSS_3_T_RATE()) + "%");
                    break;
                case 4:
                    mPieChartView.setCenterText(StringUtils.format0(mRouteAnalyzeResult.getRS_VSS_4_T_RATE()) + "%");
                    break;
                case 5:
                    mPieChartView.setCenterText(StringUtils.format0(mRouteAnalyzeResult.getRS_VSS_5_T_RATE()) + "%");
                    break;
            }
            mPieChartView.invalidate();

        }

        private void initViewTir() {
            // Tyre indices map to positions as follows: 0 is left front, 1 right front, 2 left
            // back and 3 right back, matching the views that setTirData passes for each index.
            mT0TmepGrou = findViewById(R.id.tir_left_front_temperature_ll);
            mT1TmepGrou = findViewById(R.id.tir_right_front_temperature_ll);
            mT2TmepGrou = findViewById(R.id.tir_left_back_temperature_ll);
            mT3TmepGrou = findViewById(R.id.tir_right_back_temperature_ll);

            mTireView = findViewById(R.id.rout_map_tire_card_ll);
            // The tyre card stays hidden until setTiresData receives a non-empty list.
            mTireView.setVisibility(View.GONE);
            mT0Tv = (TextView) findViewById(R.id.tir_left_front_tv);
            mT1Tv = (TextView) findViewById(R.id.tir_right_front_tv);
            mT2Tv = (TextView) findViewById(R.id.tir_left_back_tv);
            mT3Tv = (TextView) findViewById(R.id.tir_right_back_tv);

            mTirLeftFrontFl = findViewById(R.id.tir_left_front_fl);
            mTirLeftBackFl = findViewById(R.id.tir_left_back_fl);
            mTirRightFrontFl = findViewById(R.id.tir_right_front_fl);
            mTirRightBackFl = findViewById(R.id.tir_right_back_fl);

            mTirLeftFrontFl.setOnClickListener(this);
            mTirLeftBackFl.setOnClickListener(this);
            mTirRightFrontFl.setOnClickListener(this);
            mTirRightBackFl.setOnClickListener(this);

            mTireVehicleIv = (ImageView) findViewById(R.id.fargment_driving_tire_vehicle_iv);
            mT0BarState = (TextView) findViewById(R.id.tir_left_front_bar_state_tv);

            mT0BarValue = (TextView) findViewById(R.id.tir_left_front_bar_value_tv);
            mT0BarUnit = (TextView) findViewById(R.id.tir_left_front_bar_unit_tv);
            mT0TemperatureValue = (TextView) findViewById(R.id.tir_left_front_temperature_value_tv);
            mT0TemperatureUnit = (TextView) findViewById(R.id.tir_left_front_temperature_unit_tv);

            mT1BarState = (TextView) findViewById(R.id.tir_right_front_bar_state_tv);
            mT1BarValue = (TextView) findViewById(R.id.tir_right_front_bar_value_tv);
            mT1BarUnit = (TextView) findViewById(R.id.tir_right_front_bar_unit_tv);
            mT1TemperatureValue = (TextView) findViewById(R.id.tir_right_front_temperature_value_tv);
            mT1TemperatureUnit = (TextView) findViewById(R.id.tir_right_front_temperature_unit_tv);

            mT2BarState = (TextView) findViewById(R.id.tir_left_back_bar_state_tv);
            mT2BarValue = (TextView) findViewById(R.id.tir_left_back_bar_value_tv);
            mT2BarUnit = (TextView) findViewById(R.id.tir_left_back_bar_unit_tv);
            mT2TemperatureValue = (TextView) findViewById(R.id.tir_left_back_temperature_value_tv);
            mT2TemperatureUnit = (TextView) findViewById(R.id.tir_left_back_temperature_unit_tv);

            mT3BarState = (TextView) findViewById(R.id.tir_right_back_bar_state_tv);
            mT3BarValue = (TextView) findViewById(R.id.tir_right_back_bar_value_tv);
            mT3BarUnit = (TextView) findViewById(R.id.tir_right_back_bar_unit_tv);
            mT3TemperatureValue = (TextView) findViewById(R.id.tir_right_back_temperature_value_tv);
            mT3TemperatureUnit = (TextView) findViewById(R.id.tir_right_back_temperature_unit_tv);

            mIndexTextView = (TextView) findViewById(R.id.item_route_detail_data_tire_chart_index_tv);
            mPressureUnitTextView = (TextView) findViewById(R.id.item_route_detail_data_tire_chart_unit_tv);
            mLeftUnitTextView = (TextView) findViewById(R.id.item_route_detail_data_tire_chart_left_unit_tv);
            mChartLinearLayout = (LinearLayout) findViewById(R.id.item_route_detail_data_tire_chart_ll);

        }

        /**
         * The vehicle lookup can return null, which setRoutCommentTv checks. The analysis result
         * can also be null, which the speed and chart methods check before use.
         */
        private void getDataFromIntent() {
            mRoute = getRoute();
            mVehicle = VehicleControler.getVehicleById(mRoute.getUV_ID());
            mRouteAnalyzeResult = getRoute().getROUTE_ANALYZE_RESULT();
        }

        private void initScoreCardData() {

            // Mileage is divided by 1000 before formatting, so 12500 becomes 12.5. This same value
            // decides which fuel units are shown below.
            R_MILEAGE = mRoute.getR_MILEAGE() / 1000.0f;
            R_TIMELENGTH = mRoute.getR_TIMELENGTH();
            R_FUEL = mRoute.getR_FUEL();

            Date startTime = mRoute.getR_START_TIME();
            Date endTime = mRoute.getR_END_TIME();

            String startAddress = mRoute.getR_START_ADDRESS();
            String endAddress = mRoute.getR_END_ADDRESS();

            mAddressEndTv.setText(TimeUtils.date2String(endTime, "HH:mm") + " " + endAddress);
            mAddressStartTv.setText(TimeUtils.date2String(startTime, "HH:mm") + " " + startAddress);
            mMileageTv.setText(DataFormatControler.formatMileage(R_MILEAGE));
            mCostTextView.setText(DataFormatControler.formatCost(mRoute.getR_COST()));
            setTimeTv(DataFormatControler.formatTimeHM(R_TIMELENGTH), mTimeTextView);


            // With zero mileage, the average is per hour: fuel divided by (time length / 60). For
            // example, 3 over 90 gives 2.0 L/h, and zero time gives 0. Otherwise the average is
            // fuel per 100 of mileage, so 6 over 75 gives 8.0 L/100km.
            if (R_MILEAGE == 0.0f) {
                mAvgFuelTextView.setText(formatAvgFuel(R_TIMELENGTH == 0.0f ? 0.0f : R_FUEL / (R_TIMELENGTH / 60)));
                mAvgFuelUnitTextView.setText(" L/h");
            } else {
                mAvgFuelTextView.setText(formatAvgFuel(R_FUEL / R_MILEAGE * 100));
                mAvgFuelUnitTextView.setText(" L/100km");
            }

            // The total score is coloured by setScoreText before its text is set.
            setScoreText(mRoute.getR_TOTALSCORE(), mRoutScoreTv);
            mRoutTimeTv.setText(TimeUtils.date2String(mRoute.getR_START_TIME(), "yyyy/MM/dd HH:mm"));

            mSafeScoreTv.setText(DataFormatControler.formatScore(mRoute.getR_SAFE()));
            mFuleSaFeScoreTv.setText(DataFormatControler.formatScore(mRoute.getR_ECONOMIC()));

            // The skill score comes from RouteControler's score object, while the other three
            // cards read fields on the route directly.
            ROUTE_SCORE routeScore = RouteControler.getROUTE_SCORE(mRoute);
            mSkillScoreTv.setText(DataFormatControler.formatScore(routeScore.getRS_SKILL()));
            mGreenScoreTv.setText(DataFormatControler.formatScore(mRoute.getR_GREEN()));

        }

        private void initFuelCardData() {

            // The number shown is the route's R_AVG_FUEL_CONSUMPTION_KM field, whichever unit
            // label follows.
            mAvgFuelTextView_.setText(DataFormatControler.format01(mRoute.getR_AVG_FUEL_CONSUMPTION_KM()));

            // Uses the same zero-mileage rule as the score card to choose the unit label, which
            // relies on R_MILEAGE already being set.
            if (R_MILEAGE == 0.0f) {
                mAvgFuelUnitTextView_.setText(" L/h");
            } else {
                mAvgFuelUnitTextView_.setText(" L/100km");
            }

            mAvgFuelNoStopTextView.setText(DataFormatControler.format01(mRoute.getR_AVG_FUEL_KM_NOTSTOP()));
            mFuelTextView.setText(DataFormatControler.formatFuel(R_FUEL));

            setRoutCommentTv();
        }

        /**
         * Picks one of three messages by comparing the route's average consumption with the
         * vehicle's average: below 0.8 times, above 1.5 times, or in between. With a vehicle
         * average of 8, values under 6.4 or over 12 pick the two outer messages. Zero mileage uses
         * the per-hour field instead of the per-km one.
         */
        private void setRoutCommentTv() {

            float fuel = 0.0f;

            if (mRoute.getR_MILEAGE() != 0) {
                fuel = mRoute.getR_AVG_FUEL_CONSUMPTION_KM();
            } else {
                fuel = mRoute.getR_AVG_FUEL_CONSUMPTION_H();
            }

            // Without a vehicle there are no thresholds, so the comment text is left as laid out.
            if (mVehicle == null) {
                return;
            }

            float fuel_min = (float) (mVehicle.getUV_T_AVG_FC_KM() * 0.8);
            float fuel_max = (float) (mVehicle.getUV_T_AVG_FC_KM() * 1.5);

            if (fuel < fuel_min) {
                mRoutCommentTv.setText("这么牛的平均油耗，您是车神吧！");
                return;
            }

            if (fuel > fuel_max) {
                mRoutCommentTv.setText("您的油耗偏高，建议温柔加速哦！");
                return;
            }

            mRoutCommentTv.setText("再稳一点，您离车神只差一步了！");

        }

        /**
         * 平均油耗
         */
        private void setFuleNotData() {
            // Fills the six speed-band rows. Each band's time is its percentage of the analysis
            // time length: a rate of 25 with a length of 40 gives 10, shown as 10min. Does nothing
            // without analysis data.
            if (mRouteAnalyzeResult == null) {
                return;
            }

            int selectedTextColor = getResources().getColor(R.color.assetr_gray);
            int colorSelected = getResources().getColor(R.color.route_speed_sel_color);

            // The idle row alone also shows the band's average fuel per hour.
            mSpeed_0_tv.setText("怠速：" + DataFormatControler.formatAvgfuel(mRouteAnalyzeResult.getRS_VSS_0_F_AVG()) + "L/h");

            float fset0 = mRouteAnalyzeResult.getRS_VSS_0_T_RATE();
            float fset1 = mRouteAnalyzeResult.getRS_VSS_1_T_RATE();
            float fset2 = mRouteAnalyzeResult.getRS_VSS_2_T_RATE();
            float fset3 = mRouteAnalyzeResult.getRS_VSS_3_T_RATE();
            float fset4 = mRouteAnalyzeResult.getRS_VSS_4_T_RATE();
            float fset5 = mRouteAnalyzeResult.getRS_VSS_5_T_RATE();

            mSpeed_0_Percent.setText(DataFormatControler.formatCommon0(fset0) + "%");

            double speedeTime = mRouteAnalyzeResult.getRS_VSS_0_T_RATE() / 100.0 * mRouteAnalyzeResult.getR_TIMELENGTH();

            String minStrdEndStp = StringUtils.format0(speedeTime);
            String minStr = "min";
            SpannableString stringStop = new SpannableString(minStrdEndStp + minStr);
            // length() - 3 leaves the trailing three letters of min unstyled, so only the number
            // gets the 22 dip size and a colour.
            AbsoluteSizeSpan stop_minStr_MinSize = new AbsoluteSizeSpan(22, true);
            stringStop.setSpan(stop_minStr_MinSize, 0, stringStop.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The selected band's number uses route_speed_sel_color and the others use
            // assetr_gray, so every call repaints all six rows for the current selection.
            if (selSpeedIndex == 0) {
                stringStop.setSpan(new ForegroundColorSpan(colorSelected), 0, stringStop.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringStop.setSpan(new ForegroundColorSpan(selectedTextColor), 0, stringStop.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpeed_0_Time.setText(stringStop);
            mSpeed_0_Fuel.setText("耗油" + DataFormatControler.formatCommon1(mRouteAnalyzeResult.getRS_VSS_0_F()) + "L");

            // Bands 1 to 5 repeat the band 0 steps with their own rate and fuel fields.
            mSpeed_1_Percent.setText(DataFormatControler.formatCommon0(fset1) + "%");
            double speede1 = mRouteAnalyzeResult.getRS_VSS_1_T_RATE() / 100.0 * mRouteAnalyzeResult.getR_TIMELENGTH();
            String min1startStp = StringUtils.format0(speede1);
            SpannableString string1 = new SpannableString(min1startStp + minStr);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(22, true);
            string1.setSpan(sizeSpan1, 0, string1.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (selSpeedIndex == 1) {
                string1.setSpan(new ForegroundColorSpan(colorSelected), 0, string1.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string1.setSpan(new ForegroundColorSpan(selectedTextColor), 0, string1.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpeed_1_Time.setText(string1);
            mSpeed_1_Fuel.setText("耗油" + DataFormatControler.formatCommon1(mRouteAnalyzeResult.getRS_VSS_1_F()) + "L");

            mSpeed_2_Percent.setText(DataFormatControler.formatCommon0(fset2) + "%");
            double speede2 = mRouteAnalyzeResult.getRS_VSS_2_T_RATE() / 100.0 * mRouteAnalyzeResult.getR_TIMELENGTH();
            String min2startStp = StringUtils.format0(speede2);
            SpannableString string2 = new SpannableString(min2startStp + minStr);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(22, true);
            string2.setSpan(sizeSpan2, 0, string2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (selSpeedIndex == 2) {
                string2.setSpan(new ForegroundColorSpan(colorSelected), 0, string2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string2.setSpan(new ForegroundColorSpan(selectedTextColor), 0, string2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpeed_2_Time.setText(string2);
            mSpeed_2_Fuel.setText("耗油" + DataFormatControler.formatCommon1(mRouteAnalyzeResult.getRS_VSS_2_F()) + "L");

            mSpeed_3_Percent.setText(DataFormatControler.formatCommon0(fset3) + "%");
            double speede3 = mRouteAnalyzeResult.getRS_VSS_3_T_RATE() / 100.0 * mRouteAnalyzeResult.getR_TIMELENGTH();
            String min3startStp = StringUtils.format0(speede3);
            SpannableString string3 = new SpannableString(min3startStp + minStr);
            AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(22, true);
            string3.setSpan(sizeSpan3, 0, string3.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (selSpeedIndex == 3) {
                string3.setSpan(new ForegroundColorSpan(colorSelected), 0, string3.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string3.setSpan(new ForegroundColorSpan(selectedTextColor), 0, string3.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpeed_3_Time.setText(string3);
            mSpeed_3_Fuel.setText("耗油" + DataFormatControler.formatCommon1(mRouteAnalyzeResult.getRS_VSS_3_F()) + "L");

            mSpeed_4_Percent.setText(DataFormatControler.formatCommon0(fset4) + "%");

            double speede4 = mRouteAnalyzeResult.getRS_VSS_4_T_RATE() / 100.0 * mRouteAnalyzeResult.getR_TIMELENGTH();
            String min4startStp = StringUtils.format0(speede4);
            SpannableString string4 = new SpannableString(min4startStp + minStr);
            AbsoluteSizeSpan sizeSpan4 = new AbsoluteSizeSpan(22, true);
            string4.setSpan(sizeSpan4, 0, string4.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (selSpeedIndex == 4) {
                string4.setSpan(new ForegroundColorSpan(colorSelected), 0, string4.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string4.setSpan(new ForegroundColorSpan(selectedTextColor), 0, string4.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpeed_4_Time.setText(string4);
            mSpeed_4_Fuel.setText("耗油" + DataFormatControler.formatCommon1(mRouteAnalyzeResult.getRS_VSS_4_F()) + "L");

            mSpeed_5_Percent.setText(DataFormatControler.formatCommon0(fset5) + "%");
            double speede5 = mRouteAnalyzeResult.getRS_VSS_5_T_RATE() / 100.0 * mRouteAnalyzeResult.getR_TIMELENGTH();
            String min5startStp = StringUtils.format0(speede5);
            SpannableString string5 = new SpannableString(min5startStp + minStr);
            AbsoluteSizeSpan sizeSpan5 = new AbsoluteSizeSpan(22, true);
            string5.setSpan(sizeSpan5, 0, string5.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (selSpeedIndex == 5) {
                string5.setSpan(new ForegroundColorSpan(colorSelected), 0, string5.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string5.setSpan(new ForegroundColorSpan(selectedTextColor), 0, string5.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpeed_5_Time.setText(string5);
            mSpeed_5_Fuel.setText("耗油" + DataFormatControler.formatCommon1(mRouteAnalyzeResult.getRS_VSS_5_F()) + "L");

        }

        /**
         * 设置各个柱状图的数据
         */
        private void setColumnData() {

            // Returns without touching either chart when there is no analysis result.
            if (mRouteAnalyzeResult == null) {
                return;
            }

            float fset0 = mRouteAnalyzeResult.getRS_VSS_0_T_RATE();
            float fset1 = mRouteAnalyzeResult.getRS_VSS_1_T_RATE();
            float fset2 = mRouteAnalyzeResult.getRS_VSS_2_T_RATE();
            float fset3 = mRouteAnalyzeResult.getRS_VSS_3_T_RATE();
            float fset4 = mRouteAnalyzeResult.getRS_VSS_4_T_RATE();
            float fset5 = mRouteAnalyzeResult.getRS_VSS_5_T_RATE();

            if (mRouteAnalyzeResult != null) {
                // Band 0 is not part of the column view; its figures appear in the separate idle
                // row.
                mColumnView.updateThisData(mRouteAnalyzeResult.getRS_VSS_1_F_AVG(), mRouteAnalyzeResult.getRS_VSS_2_F_AVG(),
                        mRouteAnalyzeResult.getRS_VSS_3_F_AVG(), mRouteAnalyzeResult.getRS_VSS_4_F_AVG(),
                        mRouteAnalyzeResult.getRS_VSS_5_F_AVG());

                // Percentages are rounded half up before becoming slice values, so 24.6 becomes 25
                // and 24.4 becomes 24.
                PieData data = getPieData((int) (fset0 + 0.5f), (int) (fset1 + 0.5f), (int) (fset2 + 0.5f), (int) (fset3 + 0.5f), (int) (fset4 + 0.5f), (int) (fset5 + 0.5f));

                // Slice values are hidden; the percentage of the selected band appears as centre
                // text instead.
                data.setDrawValues(false);

                showChart(data);

                // The centre text follows selSpeedIndex, which is band 1 on first display.
                refreshPieChartCenterText();

            }

        }

        /**
         * Styles each digit of the formatted time with a colour, an 18 dip size and bold, and
         * leaves any other characters plain. An empty string leaves the text view unchanged.
         */
        private void setTimeTv(final String timeHm, TextView tv) {

            SpannableString sb = new SpannableString(timeHm);

            if (timeHm.isEmpty()) {
                return;
            }

            for (int i = 0; i < timeHm.length(); i++) {
                char digit = timeHm.charAt(i);
                if (digit >= '0' && digit <= '9') {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0C6AF8"));
                    sb.setSpan(colorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                    sb.setSpan(sizeSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    sb.setSpan(styleSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            tv.setText(sb);
        }

        private String formatAvgFuel(final float fuel) {
            return DataFormatControler.format01(fuel);
        }

        private void setScoreText(final float scorf, TextView tv) {

            // The score is coloured in three bands: 80 and above, below 60, or the middle colour
            // for 60 up to just under 80. The formatted score is written afterwards.
            if (scorf >= 80) {
                tv.setTextColor(Color.parseColor("#5AD8AF"));
            } else if (scorf < 60) {
                tv.setTextColor(Color.parseColor("#FFFF5B75"));
            } else {
                tv.setTextColor(Color.parseColor("#FF81808E"));
            }

            tv.setText(DataFormatControler.formatScore(scorf));
        }

        private void loadLocalTirData(final ROUTE route) {
            // Reads stored tyre readings off the main thread and chooses the source in
            // onPostExecute. Null means nothing is stored, so the server is asked. An empty list
            // asks the server only when the vehicle exists and its device version passes
            // DeviceControler.isDeviceTypeContainAtt; otherwise the card stays hidden. A non-empty
            // list is shown directly.
            new CommonTask() {
                private List<ANALYZE_ROUTE_TIRE> mTireList = null;

                @Override
                protected int doInBackground() {
                    mTireList = RouteResultDatabaseOperation.getRouteTires(route.getR_ID());
                    return 0;
                }

                @Override
                protected void onPostExecute(int result) {
                    if (mTireList == null) {
                        loadTiresData(route);
                    } else if (mTireList.isEmpty()) {
                        USER_VEHICLE uservehicle = VehicleControler.getVehicleById(route.getUV_ID());
                        if (uservehicle != null && DeviceControler.isDeviceTypeContainAtt(DeviceControler.getDeviceVersion(uservehicle.getDEVICE()))) {
                            loadTiresData(route);
                        }
                    } else {
                        setTiresData(mTireList);
                    }
                }

            }.execute();
        }

        private void loadTiresData(final ROUTE route) {
            // Fetches tyre readings from the server. isCancel reports whether the activity is
            // finishing, and a successful result is cast to the readings list and drawn.
            new RouteTiresLoadTask(route).start(new WebRequestListenerAdapter() {
                @Override
                public boolean isCancel() {
                    return isFinishing();
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onSucceed(Object result) {
                    setTiresData((List<ANALYZE_ROUTE_TIRE>) result);
                }
            });
        }

        /**
         * 设置轮胎压力图
         */
        private void setTiresData(final List<ANALYZE_ROUTE_TIRE> list) {

            // An empty list hides the card. Otherwise readings are sorted, split per tyre into
            // time, pressure and temperature lists, and tyre 0 is drawn selected with its chart
            // while the others show only their last values.
            if (list.isEmpty()) {
                mTireView.setVisibility(View.GONE);
            } else {

                // The tyre settings of the route's vehicle supply the pressure unit, the unit
                // label and the pressure adjustment.
                mUvsTire = new UVS_TIRE().setData(UVS_TIRE.getUvsTire(getContext(), VehicleControler.getVehicleById(mRoute.getUV_ID())));

                mTireView.setVisibility(View.VISIBLE);
                // Ascending ART_ID order decides which reading comes last in each tyre's lists,
                // and so which value the tile shows; it also sets the x order of the chart.
                Collections.sort(list, new Comparator<ANALYZE_ROUTE_TIRE>() {
                    @Override
                    public int compare(ANALYZE_ROUTE_TIRE arg0, ANALYZE_ROUTE_TIRE arg1) {
                        return arg0.getART_ID() - arg1.getART_ID();
                    }
                });
                // The lists are cleared first so that a second load replaces the previous readings
                // instead of appending to them.
                xValues0.clear();
                leftYValues0.clear();
                rightYValues0.clear();
                xValues1.clear();
                leftYValues1.clear();
                rightYValues1.clear();
                xValues2.clear();
                leftYValues2.clear();
                rightYValues2.clear();
                xValues3.clear();
                leftYValues3.clear();
                rightYValues3.clear();
                for (ANALYZE_ROUTE_TIRE tire : list) {
                    // Pressure is converted to the vehicle's unit with its adjustment before being
                    // stored, and temperature is stored as read. Tyre types other than 0 to 3 are
                    // skipped.
                    float leftValue = ANALYZE_ROUTE_TIRE.getPressureAfterAdjustByUnit(mUvsTire.getP_UNIT(), tire.getART_PRESSURE(), mUvsTire.getP_ADJUST());
                    switch (tire.getART_TIRE_TYPE()) {
                        case 0:
                            xValues0.add(tire.getART_TIME());
                            leftYValues0.add(leftValue);
                            rightYValues0.add((float) tire.getART_TEMP());
                            break;
                        case 1:
                            xValues1.add(tire.getART_TIME());
                            leftYValues1.add(leftValue);
                            rightYValues1.add((float) tire.getART_TEMP());
                            break;
                        case 2:
                            xValues2.add(tire.getART_TIME());
                            leftYValues2.add(leftValue);
                            rightYValues2.add((float) tire.getART_TEMP());
                            break;
                        case 3:
                            xValues3.add(tire.getART_TIME());
                            leftYValues3.add(leftValue);
                            rightYValues3.add((float) tire.getART_TEMP());
                            break;
                    }
                }
                // These unit fields must be set here, before setTirData, because setTirDataView
                // and setTireCurveData read them.
                mUnit = mUvsTire.getUnit();
                mP_Unit = mUvsTire.getP_UNIT();
                // Tyre 0 starts selected. If it has no readings, no chart is drawn until a tile is
                // tapped.
                if (!xValues0.isEmpty()) {
                    setTirData(0, true);
                }
                if (!xValues1.isEmpty()) {
                    setTirData(1, false);
                }
                if (!xValues2.isEmpty()) {
                    setTirData(2, false);
                }
                if (!xValues3.isEmpty()) {
                    setTirData(3, false);
                }
            }

        }

        /**
         * Shows the latest pressure and temperature of one tyre and, when selected, redraws the
         * curve chart with that tyre's whole series. A tyre whose lists are empty is left as it
         * is.
         */
        private void setTirData(int tirIndex, boolean selected) {
            switch (tirIndex) {
                case 0:
                    if (leftYValues0.isEmpty()) {
                        break;
                    }
                    // The last reading in ART_ID order is the one shown on the tile.
                    float leftValue0 = leftYValues0.get(leftYValues0.size() - 1);
                    float rightValue0 = rightYValues0.get(rightYValues0.size() - 1);
                    // Tyres 0 and 2 pass isLeft as true, and tyres 1 and 3 pass false, which
                    // decides which margin their temperature group gets.
                    setTirDataView(mT0BarValue, mT0BarUnit, mT0TemperatureValue, mT0TemperatureUnit, mT0Tv, mT0BarState, true, selected, leftValue0, rightValue0, mT0TmepGrou);
                    if (selected) {
                        setTireCurveData(0, mP_Unit, mUnit, xValues0, leftYValues0, rightYValues0);
                    }
                    break;
                case 1:
                    if (leftYValues1.isEmpty()) {
                        break;
                    }
                    float leftValue1 = leftYValues1.get(leftYValues1.size() - 1);
                    float rightValue1 = rightYValues1.get(rightYValues1.size() - 1);
                    setTirDataView(mT1BarValue, mT1BarUnit, mT1TemperatureValue, mT1TemperatureUnit, mT1Tv, mT1BarState, false, selected, leftValue1, rightValue1, mT1TmepGrou);
                    if (selected) {
                        setTireCurveData(1, mP_Unit, mUnit, xValues1, leftYValues1, rightYValues1);
                    }
                    break;
                case 2:
                    if (leftYValues2.isEmpty()) {
                        break;
                    }
                    float leftValue2 = leftYValues2.get(leftYValues2.size() - 1);
                    float rightValue2 = rightYValues2.get(rightYValues2.size() - 1);
                    setTirDataView(mT2BarValue, mT2BarUnit, mT2TemperatureValue, mT2TemperatureUnit, mT2Tv, mT2BarState, true, selected, leftValue2, rightValue2, mT2TmepGrou);
                    if (selected) {
                        setTireCurveData(2, mP_Unit, mUnit, xValues2, leftYValues2, rightYValues2);
                    }
                    break;
                case 3:
                    if (leftYValues3.isEmpty()) {
                        break;
                    }
                    float leftValue3 = leftYValues3.get(leftYValues3.size() - 1);
                    float rightValue3 = rightYValues3.get(rightYValues3.size() - 1);
                    setTirDataView(mT3BarValue, mT3BarUnit, mT3TemperatureValue, mT3TemperatureUnit, mT3Tv, mT3BarState, false, selected, leftValue3, rightValue3, mT3TmepGrou);
                    if (selected) {
                        setTireCurveData(3, mP_Unit, mUnit, xValues3, leftYValues3, rightYValues3);
                    }
                    break;
            }
        }

        /**
         * Writes one tile's pressure and temperature and colours it for the selected or unselected
         * state. It then offsets the tile's temperature group by half of (image width - 15). With
         * a 215 px image the margin is 100: a right margin for left tyres and a left margin for
         * right tyres.
         */
        private void setTirDataView(TextView barTv, TextView barUnit, TextView temperatureTv, TextView temperatureUnitTv, TextView titleTv, TextView barState,
                                    boolean isLeft, boolean select, float leftValue, float rightValue, View padingView) {
            int textColor = 0;
            if (select) {
                textColor = getResources().getColor(R.color.common_white);
                barUnit.setTextColor(textColor);
                temperatureUnitTv.setTextColor(textColor);
                titleTv.setTextColor(textColor);
            } else {
                textColor = getResources().getColor(R.color.common_custom_black);
                barUnit.setTextColor(getResources().getColor(R.color.common_custom_black8_));
                temperatureUnitTv.setTextColor(textColor);
                titleTv.setTextColor(getResources().getColor(R.color.common_custom_black8_));
            }
            // Pressure is shown as the float's default string, such as 2.5, while temperature goes
            // through format0.
            barTv.setText("" + leftValue);
            barTv.setTextColor(textColor);
            barUnit.setText(mUnit);
            temperatureTv.setText("" + StringUtils.format0(rightValue));
            temperatureTv.setTextColor(textColor);
            FrameLayout.LayoutParams imageParam = (FrameLayout.LayoutParams) mTireVehicleIv.getLayoutParams();
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) padingView.getLayoutParams();
            imagWidth = imageParam.width;
            if (isLeft) {
                param.rightMargin = (imagWidth - 15) / 2;
            } else {
                param.leftMargin = (imagWidth - 15) / 2;
            }
            padingView.setLayoutParams(param);
        }

        /**
         * Sets the tyre name and unit labels, then replaces the chart. The old helper's view is
         * removed before a new helper is created and added, so the layout holds at most one chart
         * at a time.
         */
        private void setTireCurveData(int index, int pUnit, String unit, List<Date> xValues, List<Float> leftValue, List<Float> rightValue) {
            mIndexTextView.setText(TIRE_AT_T.getTireName(index));
            mPressureUnitTextView.setText("胎压（" + unit + "）");
            mLeftUnitTextView.setText(unit);

            if (mRouteTireLineChartDoubleHelper != null) {
                mChartLinearLayout.removeView(mRouteTireLineChartDoubleHelper.getView());
            }
            mRouteTireLineChartDoubleHelper = new RouteTireLineChartDoubleHelper(getContext(), "", "", "");
            // The helper receives the pressure unit code along with the time, pressure and
            // temperature series.
            mRouteTireLineChartDoubleHelper.setUnit(pUnit);
            mRouteTireLineChartDoubleHelper.setData(xValues, leftValue, rightValue);
            mChartLinearLayout.addView(mRouteTireLineChartDoubleHelper.getView());

        }

        /**
         * Tyre tiles give the tapped tile card_item_blue and the other three card_item_location.
         * Score cards flip their own selected state, then add or remove that card's markers and
         * restyle the card. Marker page 0 is mSafeScoreFg, 1 is mFuleSaFeScoreFg, 2 is
         * mSkillScoreFg and 3 is mGreenScoreFg.
         */
        @Override
        public void onClick(View v) {
            if (v == mBackView) {
                // Back closes the host activity.
                finish();
            } else if (v == mTirLeftFrontFl) {
                mTirLeftFrontFl.setBackgroundResource(R.drawable.card_item_blue);
                mTirLeftBackFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightFrontFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightBackFl.setBackgroundResource(R.drawable.card_item_location);
                // Every tyre is refreshed, not only the tapped one, so the text colours of the
                // others return to the unselected style. A tyre with no readings is left as it
                // is.
                setTirData(0, true);
                setTirData(1, false);
                setTirData(2, false);
                setTirData(3, false);
            } else if (v == mTirRightFrontFl) {
                mTirLeftFrontFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightFrontFl.setBackgroundResource(R.drawable.card_item_blue);
                mTirLeftBackFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightBackFl.setBackgroundResource(R.drawable.card_item_location);
                setTirData(0, false);
                setTirData(1, true);
                setTirData(2, false);
                setTirData(3, false);
            } else if (v == mTirLeftBackFl) {
                mTirLeftFrontFl.setBackgroundResource(R.drawable.card_item_location);
                mTirLeftBackFl.setBackgroundResource(R.drawable.card_item_blue);
                mTirRightFrontFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightBackFl.setBackgroundResource(R.drawable.card_item_location);
                setTirData(0, false);
                setTirData(1, false);
                setTirData(2, true);
                setTirData(3, false);
            } else if (v == mTirRightBackFl) {
                mTirLeftFrontFl.setBackgroundResource(R.drawable.card_item_location);
                mTirLeftBackFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightFrontFl.setBackgroundResource(R.drawable.card_item_location);
                mTirRightBackFl.setBackgroundResource(R.drawable.card_item_blue);
                setTirData(0, false);
                setTirData(1, false);
                setTirData(2, false);
                setTirData(3, true);
            } else if (v == mSafeScoreFg) {
                // The selection is toggled before it is read, so the marker call and the styling
                // both see the new state.
                mSafeScoreFg.setSelected(!mSafeScoreFg.isSelected());
                selectRoutMarker(0, mSafeScoreFg.isSelected());
                setScorFgSelect(mSafeScoreFg, mSafeTitleTv, mSafeScoreTv, mSafeUnitTv, mSafeScoreFg.isSelected());
            } else if (v == mFuleSaFeScoreFg) {
                mFuleSaFeScoreFg.setSelected(!mFuleSaFeScoreFg.isSelected());
                selectRoutMarker(1, mFuleSaFeScoreFg.isSelected());
                setScorFgSelect(mFuleSaFeScoreFg, mFuleSaFeTitleTv, mFuleSaFeScoreTv, mFuleSaFeUnitTv, mFuleSaFeScoreFg.isSelected());
            } else if (v == mSkillScoreFg) {
                mSkillScoreFg.setSelected(!mSkillScoreFg.isSelected());
                selectRoutMarker(2, mSkillScoreFg.isSelected());
                setScorFgSelect(mSkillScoreFg, mSkillTitleTv, mSkillScoreTv, mSkillUnitTv, mSkillScoreFg.isSelected());
            } else if (v == mGreenScoreFg) {
                mGreenScoreFg.setSelected(!mGreenScoreFg.isSelected());
                selectRoutMarker(3, mGreenScoreFg.isSelected());
                setScorFgSelect(mGreenScoreFg, mGreenTitleTv, mGreenScoreTv, mGreenUnitTv, mGreenScoreFg.isSelected());
            }
        }

        /**
         * Selected cards get card_item_blue with common_white text. Unselected cards return to
         * card_item with common_custom_black8_ title and unit text and a common_custom_black
         * score.
         */
        private void setScorFgSelect(View fg, TextView fgTitle, TextView fgScor, TextView scorUnit, boolean isSelect) {
            if (isSelect) {
                fg.setBackground(getResources().getDrawable(R.drawable.card_item_blue));
                fgTitle.setTextColor(getResources().getColor(R.color.common_white));
                fgScor.setTextColor(getResources().getColor(R.color.common_white));
                scorUnit.setTextColor(getResources().getColor(R.color.common_white));

            } else {
                fg.setBackground(getResources().getDrawable(R.drawable.card_item));
                fgTitle.setTextColor(getResources().getColor(R.color.common_custom_black8_));
                fgScor.setTextColor(getResources().getColor(R.color.common_custom_black));
                scorUnit.setTextColor(getResources().getColor(R.color.common_custom_black8_));
            }
        }

        /**
         * Pages 0 to 3 pick an event list and its marker list; true draws one marker per event and
         * false removes them. Because each card toggles, every draw is followed by a removal
         * before the next draw. Events that arrive while a card is selected appear only after it
         * is tapped off and on again.
         */
        private void selectRoutMarker(int page, boolean isClick) {
            switch (page) {
                case 0:
                    if (isClick) {
                        CreateMarkers(mSafeDataList, markerSafeList);
                    } else {
                        removeMarkers(markerSafeList);
                    }
                    break;
                case 1:
                    if (isClick) {
                        CreateMarkers(mEconomicDataList, markerEconomicList);
                    } else {
                        removeMarkers(markerEconomicList);
                    }
                    break;
                case 2:
                    if (isClick) {
                        CreateMarkers(mSkillGoodDataList, markerSkillList);
                    } else {
                        removeMarkers(markerSkillList);
                    }
                    break;
                case 3:
                    if (isClick) {
                        CreateMarkers(mGreenDataList, markerGreenList);
                    } else {
                        removeMarkers(markerGreenList);
                    }
                    break;
            }
        }

        /**
         * Clears the map, fetches the GPS line, draws it through VehicleRouteOverlay and fits the
         * camera to its bounds with 100 dp padding. Driving events are loaded only after this
         * succeeds, from the local store first.
         */
        private void loadRouteLine(long routId) {
            mAMap.clear();
            new RouteLineLoadTask(routId).start(new WebRequestListenerWithToastAdapter() {
                @Override
                public boolean isCancel() {
                    return isFinishing();
                }

                @Override
                public void onSucceed(Object result) {
                    if (result == null) {
                        // A null result leaves the map empty and skips driving events, so the
                        // score cards never draw markers for this route.
                        ShowHelper.toast("该行程没有GPS数据");
                        return;
                    }
                    List<double[]> lines = ((RouteLineResult) result).getLatLngs();

                    List<LatLng> latLngList = new ArrayList<>();
                    double[] xy = null;
                    for (double[] line : lines) {
                        // Each point is passed to LocationUtils.bds2gcj as index 0 then index 1,
                        // and the two returned values become the latitude and longitude of a
                        // LatLng.
                        xy = LocationUtils.bds2gcj(line[0], line[1]);
                        latLngList.add(new LatLng(xy[0], xy[1]));
                    }
                    VehicleRouteOverlay routeOverlay = new VehicleRouteOverlay(mAMap, latLngList);
                    routeOverlay.addToMap(getContext());
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeOverlay.getLatLngBounds(), DensityUtil.dip2px(getContext(), 100)));
                    loadDrivingModels(routId, true);
                }
            });
        }

        /**
         * Tries the local store first. A null from the store retries once over the network with
         * local set to false; a non-null list, even an empty one, is used as it is. Both paths end
         * in getDriveModel.
         */
        private void loadDrivingModels(final long routId, final boolean local) {
            if (local) {
                new CommonAsyncTask<List<ANALYZE_DRIVEMODEL>>() {
                    @Override
                    protected List<ANALYZE_DRIVEMODEL> doInBackground() {
                        return RouteResultDatabaseOperation.getDrivingModels(routId);
                    }

                    @Override
                    protected void onPostExecute(List<ANALYZE_DRIVEMODEL> dmList) {
                        if (dmList != null) {
                            getDriveModel(dmList);
                        } else {
                            loadDrivingModels(routId, false);
                        }
                    }
                }.execute();
            } else {
                new RouteDrivingModelsLoadTask(routId).start(new WebRequestListenerAdapter() {
                    @Override
                    public boolean isCancel() {
                        return isFinishing();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucceed(Object result) {
                        getDriveModel((List<ANALYZE_DRIVEMODEL>) result);
                    }
                });
            }
        }

        /**
         * Sorts events into the four card lists by AM_CODE. LONG_IDLE and ZZTT go to green,
         * VSS_WAVE to economic, the eight codes from MI to KDHX to safe, and SL_TO_TURN and FR to
         * skill. Unlisted codes are dropped. The lists are appended to and are not cleared here.
         */
        private void getDriveModel(List<ANALYZE_DRIVEMODEL> dmList) {
            if (dmList != null && !dmList.isEmpty()) {
                String amCode;
                ANALYZE_DRIVEMODEL analyzeDrivemodel;
                for (int i = 0; i < dmList.size(); i++) {
                    analyzeDrivemodel = dmList.get(i);
                    amCode = analyzeDrivemodel.getAM_CODE();
                    switch (amCode) {
                        case "LONG_IDLE":
                        case "ZZTT":
                            mGreenDataList.add(analyzeDrivemodel);
                            break;
                        case "VSS_WAVE":
                            mEconomicDataList.add(analyzeDrivemodel);
                            break;
                        case "MI":
                        case "LONG_DIST_B":
                        case "MO":
                        case "PI":
                        case "PO":
                        case "OVERSPEED":
                        case "PLJS":
                        case "KDHX":
                            mSafeDataList.add(analyzeDrivemodel);
                            break;
                        case "SL_TO_TURN":
                        case "FR":
                            mSkillGoodDataList.add(analyzeDrivemodel);
                            break;
                    }
                }
            }

        }

        /**
         * Adds one marker per event at its start point, converting the stored coordinates with
         * BaiduLatLng.toAmap. The title is the dictionary detail, or an empty string when it is
         * missing. The snippet comes from getInfoContent, and the icon comes from MarkerInfo by
         * code, flag and assess. Each marker is kept in the given list so removeMarkers can take
         * it off later.
         */
        private void CreateMarkers(List<ANALYZE_DRIVEMODEL> models, List<Marker> markers) {
            double lat;
            double lon;
            BaiduLatLng bdLatLng;
            AmapLatLng amapLatLng;
            String title;
            String detail;
            MarkerOptions options;
            if (models.isEmpty()) {
                return;
            }
            for (int i = 0; i < models.size(); i++) {
                lat = models.get(i).getAM_START_LAT();
                lon = models.get(i).getAM_START_LNG();
                bdLatLng = new BaiduLatLng(lat, lon);
                amapLatLng = bdLatLng.toAmap();
                options = new MarkerOptions();
                options.position(new LatLng(amapLatLng.getLat(), amapLatLng.getLng()));
                title = models.get(i).getDICT_DRIVEMODEL() == null ? null : models.get(i).getDICT_DRIVEMODEL().getDM_DETAIL();
                if (title == null) {
                    title = "";
                }
                options.title(title);
                detail = getInfoContent(models.get(i));
                options.snippet(detail);
                options.icon(getInforIconId(models.get(i).getAM_CODE(), models.get(i).getAM_FLAG(), models.get(i).getAM_ASSESS()));
                options.draggable(false);
                markers.add(mAMap.addMarker(options));
            }
        }

        /**
         * Takes each marker off the map and then empties the list, so the next CreateMarkers call
         * starts fresh.
         */
        private void removeMarkers(List<Marker> markers) {
            if (!markers.isEmpty()) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).remove();
                }
                markers.clear();
            }
        }

        private BitmapDescriptor getInforIconId(String code, int flag, int assess) {
            return MarkerInfo.getBitmapDescriptor(code, flag, assess);
        }

        /**
         * Builds the info window text line by line through MarkerInfo.getStringBuffer, and returns
         * null when the event has no dictionary entry. The first line depends on type. Types 1 to
         * 4 and 6 to 8 get a danger-level line for AM_RISK 3, 2 or 1, and none for other risks.
         * Types 9 to 11 get a skill-level line for risk -1, 1 or 2. Types 12 to 15 get one fixed
         * skill line.
         */
        private String getInfoContent(ANALYZE_DRIVEMODEL data) {
            DICT_DRIVEMODEL dictDrivemodel = data.getDICT_DRIVEMODEL();
            if (dictDrivemodel != null) {
                StringBuilder sb = null;
                switch (data.getType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        switch (data.getAM_RISK()) {
                            case 3:
                                sb = MarkerInfo.getStringBuffer(sb, "危险等级：非常高");
                                break;
                            case 2:
                                sb = MarkerInfo.getStringBuffer(sb, "危险等级：高");
                                break;
                            case 1:
                                sb = MarkerInfo.getStringBuffer(sb, "危险等级：中");
                                break;
                        }
                        break;
                    case 9:
                    case 10:
                    case 11:
                        switch (data.getAM_RISK()) {
                            case -1:
                                sb = MarkerInfo.getStringBuffer(sb, "技能等级：一般");
                                break;
                            case 1:
                                sb = MarkerInfo.getStringBuffer(sb, "技能等级：良好");
                                break;
                            case 2:
                                sb = MarkerInfo.getStringBuffer(sb, "技能等级：优秀");
                                break;
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        sb = MarkerInfo.getStringBuffer(sb, "技能等级：待改进");
                        break;

                }
                // Speed lines are skipped for types 20, 21 and 11, and the distance line for type
                // 20. For example, type 11 gets distance but no speeds, and type 20 gets neither.
                sb = MarkerInfo.getStringBuffer(sb, "数据：");
                if (data.getType() != 20 && data.getType() != 21 && data.getType() != 11) {
                    sb = MarkerInfo.getStringBuffer(sb, "平均车速：" + MarkerInfo.formatSpeed(data.getAM_AVG_SPEED()));
                    sb = MarkerInfo.getStringBuffer(sb, "开始车速：" + MarkerInfo.formatSpeed(data.getAM_START_SPEED()));
                    sb = MarkerInfo.getStringBuffer(sb, "结束车速：" + MarkerInfo.formatSpeed(data.getAM_END_SPEED()));
                }

                if (data.getType() != 20) {
                    sb = MarkerInfo.getStringBuffer(sb, "持续里程：" + MarkerInfo.formatMileage(data.getAM_DIST()));
                }
                // Start time, end time and duration are added for every type.
                sb = MarkerInfo.getStringBuffer(sb, "开始时间：" + TimeUtils.date2String(data.getAM_STARTTIME(), "HH:mm:ss"));
                sb = MarkerInfo.getStringBuffer(sb, "结束时间：" + TimeUtils.date2String(data.getAM_ENDTIME(), "HH:mm:ss"));

                sb = MarkerInfo.getStringBuffer(sb, "持续时长：" + MarkerInfo.formatTime(data.getAM_TIMELENGTH()));
                // Closing advice or comment lines depend on type, with newlines stripped from the
                // dictionary advice so it reads as one line. Types outside the listed ones get no
                // closing text.
                switch (data.getType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        if (dictDrivemodel != null) {
                            sb = MarkerInfo.getStringBuffer(sb, "建议：");
                            sb = MarkerInfo.getStringBuffer(sb, dictDrivemodel.getDM_ADVISE().replace("\n", ""));
                        }
                        break;
                    case 9:
                    case 10:
                    case 11:
                        if (dictDrivemodel != null) {
                            sb = MarkerInfo.getStringBuffer(sb, "点评：");
                            sb = MarkerInfo.getStringBuffer(sb, dictDrivemodel.getDM_ADVISE().replace("\n", ""));
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        sb = MarkerInfo.getStringBuffer(sb, "技能等级：待改进");
                        if (dictDrivemodel != null) {
                            sb = MarkerInfo.getStringBuffer(sb, "点评：");
                            sb = MarkerInfo.getStringBuffer(sb, dictDrivemodel.getDM_ADVISE().replace("\n", ""));
                        }
                        break;
                }
                return sb.toString();
            }
            return null;
        }

        /**
         * Opens the tapped marker's window and records the marker. Returning true consumes the
         * tap, so the map's default marker handling is skipped.
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.showInfoWindow();
            clickMaker = marker;
            return true;
        }

        /**
         * Closes only the most recently tapped marker's window, and only if it is still open.
         */
        @Override
        public void onMapClick(LatLng latLng) {
            if (clickMaker != null && clickMaker.isInfoWindowShown()) {
                clickMaker.hideInfoWindow();
            }
        }
    }
}
