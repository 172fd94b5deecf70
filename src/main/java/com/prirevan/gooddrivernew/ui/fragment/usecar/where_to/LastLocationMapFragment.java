/*
 * Shows a vehicle's last known position on an AMap map alongside the phone's own position, the
 * distance between them, the address and nearby point, and either the current speed or how long
 * the car has been parked or offline. The FragmentView constructor picks one of three sources by
 * device: a mirror device polled through UserIOTDataLoadTaskStack, a web-type device polled
 * through LastHudDataLoadTaskStack, or, for any other device, the stored last location or last
 * route end. Each poll result first restarts a phone-location request and then redraws the bottom
 * panel and car marker. The location callback recomputes the distance from whichever data is
 * cached at that moment. Loaders, the network listener and the MapView follow the onStart, onStop,
 * onResume, onPause and onDestroy calls forwarded by the host.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.where_to;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.tool.DensityUtil;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.gaode.overlay.LocationMarker;
import com.prirevan.gooddrivernew.gaode.overlay.UserMarker;
import com.prirevan.gooddrivernew.gaode.util.AmapHelper;
import com.prirevan.gooddrivernew.gaode.util.AmapIconUtil;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.USER_NAVI_POINT;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.module.NaviLocation;
import com.prirevan.gooddrivernew.module.UserNaviLocation;
import com.prirevan.gooddrivernew.share.ShareConfig;
import com.prirevan.gooddrivernew.share.WeixinHelper;
import com.prirevan.gooddrivernew.share.WeixinShare;
import com.prirevan.gooddrivernew.task.NetworkManager;
import com.prirevan.gooddrivernew.task.model.UserShare;
import com.prirevan.gooddrivernew.task.web.AmapAddressLoadTask;
import com.prirevan.gooddrivernew.task.web.HUDUserSharePointUploadTask;
import com.prirevan.gooddrivernew.task.web.LastHudDataLoadTaskStack;
import com.prirevan.gooddrivernew.task.web.UserIOTDataLoadTaskStack;
import com.prirevan.gooddrivernew.task.web.UserSharePointUploadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;
import com.prirevan.gooddrivernew.ui.dialog.LocationShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Host fragment; all behaviour lives in the inner FragmentView that onCreateFragmentView builds.
 */
public class LastLocationMapFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Opens this screen for the vehicle identified by tp_id; the intent passes through
     * setNoScrollView before launch.
     */
    public static void start(Context context, int tp_id) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, LastLocationMapFragment.class, tp_id);
        intent = VehicleCommonActivity.setNoScrollView(intent);
        startFragment(context, intent);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host's top bar is cleared and hidden before the view is built; this layout has its
        // own back view, which calls finish().
        getHeadActivity().setTopView(null);
        getHeadActivity().hiTopView();
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Holds every view, map object and loader for one screen. It also receives network changes and
     * handles all button clicks.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements NetworkManager.OnNetworkChangedListener, View.OnClickListener {
        private View mBackView;

        private MapView mMapView;
        private TextView mRefeshTextView;

        private AMap mAMap;

        private View mRefresh;
        private View mShare;
        private View mLocationView; //地图上面的ll_location

        private ImageView mCarImageView;//直接定位到车的位置
        private ImageView mPhoneImageView;//定位到手机当前位置

        private TextView mAddressTextView;
        private TextView mPoiTextView;
        private TextView mAddressTimeTextView;

        private TextView mDistanceTextView;//距离
        private TextView mDistanceTextUnitView;//距离单位
        private TextView mTimeLengthTextView;//时长
        private TextView mParkingTitleTextView;//停车或车速
        private TextView mStateTextView;


        private View mBottomView;


        private View mTrafficView = null;
        private ImageView mTrafficImageView = null;

        /**
         * Latest mirror-device result, stored even when null. The share, phone and car buttons and
         * the location callback reuse it without reloading.
         */
        private UserIOTData mLastUserIOTData;
        /**
         * Latest web-device result, used in the same way as mLastUserIOTData.
         */
        private LastHudData mLastHudData;
        private LocationMarker mCarLocationMarker;
        private UserMarker mPhoneLocationMarker;
        private UserNaviLocation mUserNaviLocation;
        /**
         * Phone position from the last finished location request. Until the first callback it is
         * null, and distances show "--".
         */
        private AmapLatLng mLocation;

        /**
         * Source selector, set once in the constructor: 1 for a mirror device (IOT loader), 2 for
         * a web-type device (HUD loader), 0 for any other device (stored position only). Lifecycle
         * and click branches test it, and the loader of the other type stays null.
         */
        private int mType = -1;

        private static final int TEXT_SIZE_UNIT = 16;//默认单位大小（公里，km/h，米）
        private static final int TEXT_SIZE_UNIT_EN = 19;//默认英文单位大小(KM/H)


        private LocationShareDialog mShareDialog = null;


        /**
         * 半径
         */
        private int minRadius = 70,
                maxRadius = 150;
        private int radius = minRadius;

        /**
         * 渐变速度
         */
        private int gap = 8, duration = 110;


        /**
         * Set by the phone button so that the next phone-location result refits the camera over
         * phone and car. That callback resets it, and the car button clears it.
         */
        private boolean requestOverview = false;

        /**
         * Updated from NetworkManager in addNetworkListener and onNetworkChanged, then passed to
         * the state-view hooks.
         */
        private boolean isConnect = true;//当前网络状态
        /**
         * Created on the first share and destroyed in onDestroy. Share callbacks check it for
         * null, so a result that arrives after destroy does nothing.
         */
        private WeixinShare mWeixinShare = null;//分享给朋友
        /**
         * True once a result reports state 1; setTimeLength resets it. changeCarLocation reads it
         * to decide whether the marker popup shows parked time, so it must be set before that
         * call.
         */
        private boolean mIsDriving = false;
        /**
         * Listener for the HUD loader. Each callback posts its work with runOnUiThread before
         * touching views.
         */
        private LastHudDataLoadTaskStack.OnLastHudTDataRefreshListener mHudOnRefreshListener = new LastHudDataLoadTaskStack.OnLastHudTDataRefreshListener() {
            @Override
            public void onRefreshResult(final LastHudData lastHudData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The phone location is re-requested before the data is applied, so the
                        // distance is computed again against a fresh fix. The location callback
                        // reads mLastHudData, which setLastHudData sets on the next line.
                        requestLocation();
                        setLastHudData(lastHudData);
                    }
                });
            }

            @Override
            public void onRefreshing() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefeshTextView.setText("刷新中...");
                        Log.d("LoadingThread", "刷新中");
                    }
                });
            }

            @Override
            public void onRefreshWait(final int second) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A negative countdown, or no network, hides the countdown label.
                        if (second < 0 || !NetworkManager.getInstance().isConneced()) {
                            mRefeshTextView.setVisibility(View.GONE);
                        } else {
                            mRefeshTextView.setVisibility(View.VISIBLE);
                            Spannable sp = new SpannableString(second + "s 后自动刷新");
                            // Colours the last five characters white. For second = 12 the text is
                            // "12s 后自动刷新" (9 chars), so indices 4 to 9, "后自动刷新", turn white while
                            // "12s " keeps the label's own colour.
                            sp.setSpan(new ForegroundColorSpan(Color.WHITE), sp.length() - 5, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mRefeshTextView.setText(sp);
                            Log.d("LoadingThread", "s 后自动刷新");
                        }
                    }
                });
            }
        };
        /**
         * Listener for the IOT loader. It follows the HUD listener's pattern: UI-thread posting, a
         * location refresh before applying data, and the same countdown label handling.
         */
        private UserIOTDataLoadTaskStack.OnIOTDataRefreshListener mIOTOnRefreshListener = new UserIOTDataLoadTaskStack.OnIOTDataRefreshListener() {
            @Override
            public void onRefreshResult(final UserIOTData userIOTData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestLocation();
                        setIOTData(userIOTData);
                    }
                });
            }

            @Override
            public void onRefreshing() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mRefeshTextView.setText("刷新中...");
                    }
                });
            }

            @Override
            public void onRefreshWait(final int second) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (second < 0 || !NetworkManager.getInstance().isConneced()) {
                            mRefeshTextView.setVisibility(View.GONE);
                        } else {
                            mRefeshTextView.setVisibility(View.VISIBLE);
                            Spannable sp = new SpannableString(second + "s 后自动刷新");
                            sp.setSpan(new ForegroundColorSpan(Color.WHITE), sp.length() - 5, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mRefeshTextView.setText(sp);
                        }
                    }

                });
            }
        };

        /**
         * Binds views, sets the map to navigation style with traffic off and the default zoom,
         * routes button clicks to onClick, and creates the phone marker with the user's avatar. It
         * fetches mMapView, so it must run before mMapView.onCreate in the constructor.
         */
        private void initView() {
            mBackView = findViewById(R.id.back_fg);

            mMapView = (MapView) findViewById(R.id.mirror_location_map_mv);
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setAllGesturesEnabled(true);
            AmapHelper.initMap(mAMap);
            // The zoom level comes from AmapHelper; the car button restores the same level.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(AmapHelper.getDefaultZoomLevel(mAMap)));

            mRefeshTextView = (TextView) findViewById(R.id.mirror_location_map_refresh_tv);
            mRefeshTextView.setVisibility(View.GONE);

            mBottomView = findViewById(R.id.mirror_location_map_bottom_fl);
            // Because the panel starts INVISIBLE, the first showBottom call of either kind finds a
            // visibility different from its target and adjusts the map margin.
            mBottomView.setVisibility(View.INVISIBLE);
            mRefresh = findViewById(R.id.user_navi_line_map_refresh_ll);
            mShare = findViewById(R.id.share_ll);

            mLocationView = findViewById(R.id.mirror_location_map_location_ll);
            mCarImageView = (ImageView) findViewById(R.id.mirror_location_map_car_iv);
            mPhoneImageView = (ImageView) findViewById(R.id.mirror_location_map_phone_iv);

            mAddressTextView = (TextView) findViewById(R.id.mirror_location_map_location_address_tv);
            mPoiTextView = (TextView) findViewById(R.id.mirror_location_map_location_nearby_tv);
            mAddressTimeTextView = (TextView) findViewById(R.id.mirror_location_map_location_time_tv);

            mDistanceTextView = (TextView) findViewById(R.id.mirror_location_map_location_distance_tv);
            mDistanceTextView.setText("--");
            mDistanceTextUnitView = (TextView) findViewById(R.id.mirror_location_map_location_distance_unit_tv);
            mTimeLengthTextView = (TextView) findViewById(R.id.mirror_location_map_location_timelength_tv);
            mParkingTitleTextView = (TextView) findViewById(R.id.mirror_location_map_location_parking_tv);

            mTrafficView = findViewById(R.id.user_navi_line_map_traffic_ll);
            mTrafficImageView = (ImageView) findViewById(R.id.user_navi_line_map_traffic_iv);

            mBackView.setOnClickListener(this);
            mRefresh.setOnClickListener(this);
            mShare.setOnClickListener(this);
            mTrafficView.setOnClickListener(this);
            mCarImageView.setOnClickListener(this);
            mPhoneImageView.setOnClickListener(this);


            setMapType(AMap.MAP_TYPE_NAVI);
            setTrafficEnabled(false);

            // The phone marker is created here but only added to the map on the first location
            // result.
            mPhoneLocationMarker = new UserMarker(getContext(), mAMap, UserControler.getUser().getAvatar());

        }

        /**
         * Order matters here. Views and the map are set up first, then MapView.onCreate receives
         * the saved state, then the source is chosen and its loader is created and started with
         * onCreate. One phone-location request is issued last. For type 0 the car is drawn at once
         * from stored data.
         */
        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_last_location_map);

            initView();
            mMapView.onCreate(savedInstanceState);

            mVehicle = getVehicle();

            // Mirror devices are checked first, so a vehicle with a mirror is type 1 even if its
            // device type would also count as web.
            if (getVehicle().hasMirror()) {
                mType = 1;
                mShare.setVisibility(View.VISIBLE);
                // The loader is created and started here but gets its listener and vehicle only in
                // onStart.
                mUserIOTDataLoadTaskStack = new UserIOTDataLoadTaskStack(getContext());
                mUserIOTDataLoadTaskStack.onCreate();
            } else if (DeviceControler.isDeviceTypeWeb(getVehicle().getDEVICE())) {
                mType = 2;
                mShare.setVisibility(View.VISIBLE);
                mLastHudDataLoadTaskStack = new LastHudDataLoadTaskStack(getContext());
                mLastHudDataLoadTaskStack.onCreate();
            } else {
                mType = 0;
                mShare.setVisibility(View.VISIBLE);
                setOtherDeviceLocation();
            }
            requestLocation();
        }

        /**
         * Any pending request is stopped and replaced, so only the newest request can deliver a
         * result. The callback stores the phone position, moves the phone marker and picks the car
         * position for the current mType. It then writes the distance and, if requested, refits
         * the camera.
         */
        private void requestLocation() {
            if (mUserNaviLocation != null) {
                mUserNaviLocation.stopRequestLocation();
                mUserNaviLocation = null;
            }

            mUserNaviLocation = new UserNaviLocation(getContext());
            mUserNaviLocation.setOnLocationResultListener(new NaviLocation.OnLocationResultListener() {
                @Override
                public void onLocationChanged(USER_NAVI_POINT poi) {
                    // Clearing the field marks the request as finished, so neither onDestroy nor
                    // the next requestLocation stops a completed request.
                    mUserNaviLocation = null;
                    if (poi != null) {
                        AmapLatLng fromLatLng = null;
                        AmapLatLng myLatLng = new AmapLatLng(poi.getUNP_LAT(), poi.getUNP_LNG());
                        mLocation = myLatLng;
                        if (mPhoneLocationMarker != null) {
                            mPhoneLocationMarker.addToMap();
                            mPhoneLocationMarker.updateLocation(myLatLng);
                        }

                        if (mType == 1) {//托囊
                            if (mLastUserIOTData != null) {
                                UserIOTData.DeviceIOTData mDeviceIOTData = mLastUserIOTData.getDeviceIOTData();
                                if (mDeviceIOTData != null) {
                                    fromLatLng = mDeviceIOTData.getLatLng();
                                }
                            }
                        } else if (mType == 2) {// HUD
                            if (mLastHudData != null) {
                                LastHudData.HudLocationData hudLocationData = mLastHudData.getHudLocationData();
                                if (hudLocationData != null) {
                                    fromLatLng = hudLocationData.getLatLng();
                                }
                            }
                        } else {//普通设备
                            // The stored last position is used unless the route end below wins.
                            BaiduLatLng lastLatLng = VehicleDataControler.getLastLocation(getContext(), getVehicle());
                            if (lastLatLng != null) {
                                fromLatLng = lastLatLng.toAmap();
                            }
                            Date mStayTime = getVehicle().getUV_LAST_STAYTIME();
                            ROUTE mLastRoute = VehicleRouteDatabaseOperation.getLastRoute(getVehicle().getUV_ID());
                            // The last route's end replaces the stored position only when all of
                            // these hold: the route has an end time more than 1000 ms after the
                            // last stay time (or there is no stay time), it has a Baidu end point,
                            // and R_GPS_DEAL is 0. Example: with a stay time of 10:00:00.000, a
                            // route end of 10:00:01.500 wins and one of 10:00:00.800 does not.
                            // setOtherDeviceLocation and the phone button use the same test.
                            if (mLastRoute != null && mLastRoute.getR_END_TIME() != null && (mStayTime == null || mLastRoute.getR_END_TIME().getTime() > (mStayTime.getTime() + 1000))
                                    && mLastRoute.getR_END_BAIDU() != null && mLastRoute.getR_GPS_DEAL() == 0) {
                                fromLatLng = BaiduLatLng.fromLatLng(mLastRoute.getR_END_BAIDU()).toAmap();
                            }
                        }

                        if (fromLatLng != null) {
                            // The distance is in metres, truncated to int and formatted by
                            // getDistance, which also sets the unit label. Without a car position
                            // the text keeps its previous value.
                            mDistanceTextView.setText(getDistance((int) myLatLng.getDistance(fromLatLng)));
                        }

                        // The overview is one-shot: the flag is reset before the camera moves, so
                        // later fixes leave the camera alone.
                        if (requestOverview) {
                            requestOverview = false;
                            setOverView(myLatLng, fromLatLng);
                        }
                    }
                }
            });
            mUserNaviLocation.requestLocation();
        }

        /**
         * Replaces the car marker. The old one is removed, a popup layout is inflated and used as
         * the marker bitmap, and the camera is centred on the car. The map bearing is forced to 0
         * so the map stays north-up while the car image is rotated by course degrees.
         */
        private void changeCarLocation(AmapLatLng amapLatLng, String timeStr, String speedStr, int course) {
            if (mCarLocationMarker != null) {
                mCarLocationMarker.removeFromMap();
                mCarLocationMarker = null;
            }

            final View popupView = View.inflate(FragmentView.this.getContext(), R.layout.car_popup_has_bg, null);
            final TextView tv_time = (TextView) popupView.findViewById(R.id.parking_time_tv);
            final ImageView iv_car = (ImageView) popupView.findViewById(R.id.map_car_ig);

            // The parked label uses setNumColor with "停车", so it reads "停车  " followed by timeStr.
            // timeStr arrives as a plain String from getTimeLength(...).toString(), which drops
            // its spans, so the digits are restyled here.
            if (!mIsDriving) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(setNumColor(timeStr, "停车"));
            } else {
                tv_time.setVisibility(View.GONE);
            }


            mCarLocationMarker = new LocationMarker(mAMap) {
                @Override
                protected BitmapDescriptor getBitmapDescriptor() {
                    // The marker draws the inflated popup as its icon through
                    // AmapIconUtil.fromView.
                    return AmapIconUtil.fromView(popupView);
                }
            };
            if (mCarLocationMarker == null)
                return;

            mCarLocationMarker.addToMap();
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLatLng.getLat(), amapLatLng.getLng())));
            iv_car.setRotation(course);
            mCarLocationMarker.changeCameraBearing(0f, false);//使地图不旋转
            mAMap.moveCamera(CameraUpdateFactory.changeBearing(0f));//手动旋转地图，使汽车图标向上
            mCarLocationMarker.updateLocation(amapLatLng, 0f);

        }

        /**
         * With toLatLng present, fits the camera over both points with 100 dp padding; otherwise
         * centres on fromLatLng at the current zoom. Nothing happens if fromLatLng is null, as
         * before the first phone fix.
         */
        private void setOverView(AmapLatLng fromLatLng, AmapLatLng toLatLng) {
            if (fromLatLng == null)
                return;

            if (toLatLng != null) {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                builder.include(new LatLng(fromLatLng.getLat(), fromLatLng.getLng()));
                builder.include(new LatLng(toLatLng.getLat(), toLatLng.getLng()));
                int padding = DensityUtil.dip2px(getContext(), 100);
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
            } else {
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fromLatLng.getLat(), fromLatLng.getLng())));
            }
        }

        /**
         * Applies one mirror-device result and caches it first, so later clicks and the location
         * callback use it. If the data or its position is missing, it hides the panel, removes the
         * car marker and falls back to setOtherDeviceLocation. Otherwise it fills address, nearby
         * point and time, the speed or duration and the distance, then redraws the car marker.
         */
        private void setIOTData(UserIOTData userIOTData) {
            setIOTShowStateView(isConnect, userIOTData);
            mLastUserIOTData = userIOTData;

            if (userIOTData == null || userIOTData.getDeviceIOTData() == null || userIOTData.getDeviceIOTData().getLatLng() == null) {
                showBottom(false);

                if (mCarLocationMarker != null) {
                    mCarLocationMarker.removeFromMap();
                }
                removeTimer();
                setOtherDeviceLocation();
            } else {
                showBottom(true);
                UserIOTData.DeviceIOTData mDeviceIOTData = userIOTData.getDeviceIOTData();
                mAddressTextView.setText(userIOTData.getFormatAddress());

                String poi = userIOTData.getPoi();
                String timeAndPoi;
                // With a poi, the line is poi + "附近", two spaces, then the upload time as MM-dd
                // HH:mm; without one, only the time is shown.
                if (poi != null)
                    timeAndPoi = poi + "附近" + "  " + TimeUtils.date2String(userIOTData.getUploadTime(), "MM-dd HH:mm");
                else
                    timeAndPoi = TimeUtils.date2String(userIOTData.getUploadTime(), "MM-dd HH:mm");

                mAddressTimeTextView.setText(timeAndPoi);

                // State 1 shows the speed and stops the duration timer. States 4 and 5 show the
                // time since the device was last online. Any other state shows the time since the
                // upload.
                switch (userIOTData.getState()) {
                    case 1: {//行驶
                        mIsDriving = true;
                        mParkingTitleTextView.setText("车速");
                        mTimeLengthTextView.setText(getSpeed(mDeviceIOTData.getSpeed()));

                        removeTimer();
                    }
                    break;
                    case 4:
                    case 5: {
                        mParkingTitleTextView.setText("汽车离线");
                        setTimeLength(getOfflineTime(userIOTData));
                    }
                    break;
                    default: {//停车
                        mParkingTitleTextView.setText("停车时长");
                        setTimeLength(getParkingTimeLength(userIOTData.getUploadTime()));
                    }
                    break;
                }
                // Passing -1 makes getDistance show "--" while no phone position is known.
                mDistanceTextView.setText(getDistance(mLocation == null ? -1 : (int) mLocation.getDistance(mDeviceIOTData.getLatLng())));
                // The marker always gets the time since upload, whatever the state. Its label
                // shows only when mIsDriving is false, which the switch above has just set.
                changeCarLocation(mDeviceIOTData.getLatLng(), getTimeLength(getParkingTimeLength(userIOTData.getUploadTime())).toString(), getSpeed(mDeviceIOTData.getSpeed()).toString(), mDeviceIOTData.getCourse());
            }
        }

        /**
         * Called on each HUD result and network change with the current connection flag; its body
         * is empty, so these calls change nothing.
         */
        private void setHudShowStateView(boolean isConnect, LastHudData lastHudData) {
        }

        /**
         * Called on each IOT result with the connection flag; its body is empty.
         */
        private void setIOTShowStateView(boolean isConnect, UserIOTData userIOTData) {
        }

        /**
         * Follows setIOTData's flow for web-type devices, with two differences. The nearby point
         * goes into mPoiTextView, hidden when there is none, and the time line shows only the
         * upload time. Only state 1 counts as driving; every other state shows the parked
         * duration.
         */
        private void setLastHudData(LastHudData lastHudData) {
            setHudShowStateView(isConnect, lastHudData);
            mLastHudData = lastHudData;

            if (lastHudData == null || lastHudData.getHudLocationData() == null || lastHudData.getHudLocationData().getLatLng() == null) {
                showBottom(false);
                if (mCarLocationMarker != null) {
                    mCarLocationMarker.removeFromMap();
                }
                removeTimer();
                setOtherDeviceLocation();
            } else {
                showBottom(true);
                LastHudData.HudLocationData locationData = lastHudData.getHudLocationData();
                mAddressTextView.setText(lastHudData.getFormatAddress());

                String poi = lastHudData.getPoi();
                if (poi != null) {
                    mPoiTextView.setVisibility(View.VISIBLE);
                    mPoiTextView.setText((poi + "附近"));
                } else
                    mPoiTextView.setVisibility(View.GONE);

                mAddressTimeTextView.setText(TimeUtils.date2String(lastHudData.getUploadTime(), "MM-dd HH:mm"));

                if (lastHudData.getState() != 1) {
                    mParkingTitleTextView.setText("停车时长");
                    setTimeLength(getParkingTimeLength(lastHudData.getUploadTime()));
                } else { //正在行驶则显示车速
                    mIsDriving = true;
                    mParkingTitleTextView.setText("车速");
                    mTimeLengthTextView.setText(getSpeed(locationData.getSpeed()));
                    //停止计时
                    removeTimer();
                }
                mDistanceTextView.setText(getDistance(mLocation == null ? -1 : (int) mLocation.getDistance(locationData.getLatLng())));
                changeCarLocation(locationData.getLatLng(), getTimeLength(getParkingTimeLength(lastHudData.getUploadTime())).toString(), getSpeed(locationData.getSpeed()).toString(), locationData.getCourse());
            }
        }

        /**
         * 显示普通车辆最后位置
         */
        private void setOtherDeviceLocation() {
            //显示最后位置
            showBottom(true);
            //获取车最后位置
            USER_VEHICLE mUserVehicle = getVehicle();
            // The stored stay time and position are read first. Under the same 1000 ms rule as in
            // requestLocation, the last route's end time and point may replace them.
            Date stayTime = mUserVehicle.getUV_LAST_STAYTIME();
            BaiduLatLng mLastLatLng = VehicleDataControler.getLastLocation(getContext(), mUserVehicle);

            ROUTE mLastRoute = VehicleRouteDatabaseOperation.getLastRoute(mUserVehicle.getUV_ID());
            if (mLastRoute != null && mLastRoute.getR_END_TIME() != null
                    && (stayTime == null || mLastRoute.getR_END_TIME().getTime() > (stayTime.getTime() + 1000))
                    && mLastRoute.getR_END_BAIDU() != null && mLastRoute.getR_GPS_DEAL() == 0) {
                mLastLatLng = BaiduLatLng.fromLatLng(mLastRoute.getR_END_BAIDU());
                stayTime = mLastRoute.getR_END_TIME();
            }

            mAddressTimeTextView.setText(TimeUtils.date2String(stayTime, "MM-dd HH:mm"));

            //加载车辆地址
            AmapAddressLoadTask mAddressLoadTask = new AmapAddressLoadTask(mLastLatLng.toAmap(), true) {
                @Override
                protected void onTaskResult(AbsWebTask.TaskResult mTaskResult, Object mTaskResultObject) {
                    if (mTaskResult == AbsWebTask.TaskResult.SUCCEED) {
                        AmapAddressComponent mAmapAddressComponent = (AmapAddressComponent) mTaskResultObject;
                        setOtherData(mAmapAddressComponent.getRoud(), mAmapAddressComponent.getPoi());
                    }
                }
            };
            // The address lookup runs asynchronously. On success setOtherData fills address and
            // point; on any other result the address lines keep their previous text.
            mAddressLoadTask.start();

            mTimeLengthTextView.setText(TimeUtils.date2String(stayTime, "MM.dd HH:mm"));
            // This source passes no speed and a course of 0, so the car image is not rotated.
            changeCarLocation(mLastLatLng.toAmap(), getTimeLength(getParkingTimeLength(stayTime)).toString(), null, 0);
            mParkingTitleTextView.setText("停车时长");
            // Replaces the date written to mTimeLengthTextView above with the parked duration
            // since stayTime, and clears mIsDriving.
            setTimeLength(getParkingTimeLength(stayTime));
        }

        /**
         * Called from the address task's result callback, so the view update is posted to the UI
         * thread.
         */
        private void setOtherData(final String formataddress, final String poi) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAddressTextView.setText(formataddress);
                    mPoiTextView.setText(poi + "附近");
                }
            });
        }

        /**
         * Shows or hides the bottom panel. While it is shown, the map's bottom margin equals the
         * location panel's layout height, so the map ends above the panel; hidden, the margin is
         * 0. It acts only when the visibility actually changes. Example: a panel height of 300 px
         * gives the map a bottomMargin of 300.
         */
        private void showBottom(boolean isShow) {
            if (isShow) {
                if (mBottomView.getVisibility() != View.VISIBLE) {
                    mBottomView.setVisibility(View.VISIBLE);
                    int bottomHeight = ((FrameLayout.LayoutParams) mLocationView.getLayoutParams()).height;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMapView.getLayoutParams();
                    params.bottomMargin = bottomHeight;
                    mMapView.setLayoutParams(params);
                }
            } else {
                if (mBottomView.getVisibility() != View.GONE) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMapView.getLayoutParams();
                    params.bottomMargin = 0;
                    mMapView.setLayoutParams(params);

                    mBottomView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Also swaps the traffic button image to match the layer state.
         */
        private void setTrafficEnabled(boolean enabled) {
            mAMap.setTrafficEnabled(enabled);
            if (enabled)
                mTrafficImageView.setImageResource(R.drawable.amap_traffic_open);
            else
                mTrafficImageView.setImageResource(R.drawable.amap_traffic_close);
        }

        private void removeNetworkListener() {
            NetworkManager.getInstance().removeListener(this);
        }

        /**
         * Only a state value of 4 counts as connected. On connect, the active loader reloads at
         * once. A disconnect only updates isConnect, and type 0 has nothing to reload.
         */
        @Override
        public void onNetworkChanged(int mNetworkType, int mState) {
            isConnect = mState == 4;
            if (isConnect) {
                if (mType == 1) {
                    mUserIOTDataLoadTaskStack.startLoad();
                } else if (mType == 2) {
                    setHudShowStateView(isConnect, mLastHudData);
                    mLastHudDataLoadTaskStack.startLoad();
                }
            }
        }


        /**
         * Initialises NetworkManager with this context and reads the current state before
         * subscribing, so isConnect is right even if no change event arrives. The listener is
         * added in onStart and removed in onStop.
         */
        private void addNetworkListener() {
            NetworkManager.getInstance().setNetwork(getContext());
            isConnect = NetworkManager.getInstance().isConneced();
            setHudShowStateView(isConnect, mLastHudData);
            NetworkManager.getInstance().addListener(this);
        }


        /**
         * Writes the formatted duration and marks the car as not driving; every parked and offline
         * path goes through here.
         */
        private void setTimeLength(long timeLength) {
            mIsDriving = false;
            mTimeLengthTextView.setText(getTimeLength(timeLength));
        }

        /**
         * Cancels mTimerRunnable if it was posted on mTimeLengthTextView, then clears the field;
         * with the field null it does nothing.
         */
        private void removeTimer() {
            if (mTimerRunnable != null) {
                mTimeLengthTextView.removeCallbacks(mTimerRunnable);
                mTimerRunnable = null;
            }
        }

        private Runnable mTimerRunnable = null;

        private void setMapType(int mapType) {
            mAMap.setMapType(mapType);
        }


        /**
         * The MapView gets its own saved-state call alongside the fragment's.
         */
        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            mMapView.onSaveInstanceState(outState);
        }


        /**
         * The loader receives its listener and vehicle before onShow, so results produced after
         * showing reach this view. The network listener is added for every type.
         */
        @Override
        protected void onStart() {
            super.onStart();
            if (mType == 1) {
                mUserIOTDataLoadTaskStack.setOnIOTDataRefreshListener(mIOTOnRefreshListener);
                mUserIOTDataLoadTaskStack.setVehicle(mVehicle);
                mUserIOTDataLoadTaskStack.onShow();
            } else if (mType == 2) {
                mLastHudDataLoadTaskStack.setOnLastHudDataRefreshListener(mHudOnRefreshListener);
                mLastHudDataLoadTaskStack.setVehicle(mVehicle);
                mLastHudDataLoadTaskStack.onShow();
            }
            addNetworkListener();
        }

        @Override
        protected void onStop() {
            // Reverses onStart: the loader is hidden before its listener is detached, then the
            // timer and network listener are removed.
            super.onStop();
            if (mType == 1) {
                mUserIOTDataLoadTaskStack.onHide();
                mUserIOTDataLoadTaskStack.setOnIOTDataRefreshListener(null);
            } else if (mType == 2) {
                mLastHudDataLoadTaskStack.onHide();
                mLastHudDataLoadTaskStack.setOnLastHudDataRefreshListener(null);
            }
            removeTimer();
            removeNetworkListener();

        }

        @Override
        public void onResume() {
            super.onResume();
            mMapView.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mMapView.onPause();
        }

        @Override
        public void onDestroy() {
            // Releases, in order: the pending phone request, the active loader, both markers, all
            // map overlays, the MapView itself and the WeChat share helper. Nulling mWeixinShare
            // makes any late share result return early.
            super.onDestroy();
            if (mUserNaviLocation != null) {
                mUserNaviLocation.stopRequestLocation();
                mUserNaviLocation = null;
            }

            if (mType == 1) {
                mUserIOTDataLoadTaskStack.onDestroy();
            } else if (mType == 2) {
                mLastHudDataLoadTaskStack.onDestroy();
            }
            if (mCarLocationMarker != null) {
                mCarLocationMarker.destroy();
                mCarLocationMarker = null;
            }

            if (mPhoneLocationMarker != null) {
                mPhoneLocationMarker.destroy();
                mPhoneLocationMarker = null;
            }
            mAMap.clear();
            mMapView.onDestroy();
            if (mWeixinShare != null) {
                mWeixinShare.destroy();
                mWeixinShare = null;
            }
        }

        /**
         * Formats a metre count and, as a side effect, sets the unit label. A negative value gives
         * "--" and an empty unit. Above 1000 the value is divided by 1000 with integer division,
         * so 2500 m shows as 2 with " km"; exactly 1000 stays 1000 with " m".
         */
        private String getDistance(int distance) {
            String resault;
            if (distance < 0) {
                mDistanceTextUnitView.setText("");
                return "--";
            } else if (distance > 1000) {
                resault = DataFormatControler.formatCommon0(distance / 1000);
                mDistanceTextUnitView.setText(" km");
            } else {
                resault = DataFormatControler.formatCommon0(distance);
                mDistanceTextUnitView.setText(" m");
            }
            return resault;
        }

        /**
         * Appends " km/h" and sets everything except the final four characters "km/h" to 22 dp,
         * which covers the number and the space after it.
         */
        private CharSequence getSpeed(float speed) {
            String resault = DataFormatControler.formatCommon1(speed) + " km/h";
            Spannable sp = new SpannableString(resault);
            sp.setSpan(new AbsoluteSizeSpan(22, true), 0, resault.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }

        /**
         * Milliseconds from date to now, or -1 for null, which getTimeLength shows as "--".
         */
        private long getParkingTimeLength(Date date) {
            return date != null ? (new Date(System.currentTimeMillis()).getTime() - date.getTime()) : -1;
        }

        /**
         * Works like getParkingTimeLength, but measures from the last online time.
         */
        private long getOfflineTime(UserIOTData userIOTData) {
            Date date = userIOTData.getLastOnLineTime();
            return date != null ? (new Date(System.currentTimeMillis()).getTime() - date.getTime()) : -1;
        }


        /**
         * Turns milliseconds into a coarse label, starting from whole minutes. At least 30, 7 or 1
         * days gives a fixed over-a-month, over-a-week or over-a-day text. One hour or more gives
         * hours plus any leftover minutes, and under one minute rounds up to 1 minute. Example:
         * 5,400,000 ms is 90 minutes, so h = 1, m = 30 and the text is "1 小时 30 分钟". Zero or
         * negative input gives "--".
         */
        private CharSequence getTimeLength(long timeLength) {
            if (timeLength <= 0)
                return "--";

            String timeStr = null;
            int time = (int) (timeLength / 1000 / 60);
            int h = time / 60;
            int d = h / 24;
            if (d >= 30) {
                timeStr = "超过1个月";
            } else if (d >= 7) {
                timeStr = "超过1周";
            } else if (d >= 1) {
                timeStr = "超过1天";
            } else if (h >= 1) {
                int m = time % 60;
                if (m == 0) {
                    timeStr = h + " 小时";
                } else {
                    timeStr = h + " 小时" + " " + m + " 分钟";
                }
            } else {
                timeStr = (time == 0 ? 1 : time) + " 分钟";
            }

            Spannable sp = new SpannableString(timeStr);

            // Each ASCII digit (char codes 48 to 57) is set to 22 dp and bold, so numbers stand
            // out from the unit words.
            for (int i = 0; i < sp.length(); i++) {
                char s = sp.charAt(i);
                if (s >= 48 && s <= 57) {
                    sp.setSpan(new AbsoluteSizeSpan(22, true), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            return sp;
        }

        /**
         * Only the loader that matches mType is created. The other stays null, so any use must sit
         * behind the mType check.
         */
        private UserIOTDataLoadTaskStack mUserIOTDataLoadTaskStack;
        private LastHudDataLoadTaskStack mLastHudDataLoadTaskStack;
        /**
         * Assigned in the constructor, then handed to the loaders and the share upload tasks.
         */
        private USER_VEHICLE mVehicle;

        /**
         * Share path for mirror devices. The share helper is created on demand, and an unsupported
         * WeChat version ends the share silently. Otherwise the position is uploaded, and the
         * returned share code builds the mini-program path sent through WeChat.
         */
        private void sharePointIOT(UserIOTData.DeviceIOTData deviceIOTData) {
            if (mWeixinShare == null) {
                mWeixinShare = new WeixinShare(getContext());
            }

            // 判断微信版本是否支持分享
            if (!mWeixinShare.checkVersion()) {
                return;
            }
            UserSharePointUploadTask task = new UserSharePointUploadTask(mVehicle, deviceIOTData);
            CommonWebRequestListener listener = new CommonWebRequestListener(getContext()) {
                @Override
                public void onSucceed(Object result) {
                    if (mWeixinShare == null) {
                        return;
                    }
                    UserShare userShare = (UserShare) result;
                    SendMessageToWX.Req req = WeixinHelper.getRideRequestMiniPro(FragmentView.this.getContext(),
                            "我的汽车目前在这个位置，点击即可查看",
                            "我的汽车目前在这个位置，点击即可查看",
                            ShareConfig.getRideRequestPathByCode(userShare.getUS_CODE()),
                            R.drawable.share_location_point);
                    mWeixinShare.share(req);
                }
            };
            task.start(listener);
        }

        /**
         * Follows sharePointIOT's flow, but uploads a HUD position with
         * HUDUserSharePointUploadTask.
         */
        private void sharePointHud(LastHudData.HudLocationData hudLocationData) {
            if (mWeixinShare == null) {
                mWeixinShare = new WeixinShare(getContext());
            }
            // 判断微信版本是否支持分享
            if (!mWeixinShare.checkVersion()) {
                return;
            }
            HUDUserSharePointUploadTask task = new HUDUserSharePointUploadTask(mVehicle, hudLocationData);
            CommonWebRequestListener listener = new CommonWebRequestListener(getContext()) {
                @Override
                public void onSucceed(Object result) {
                    if (mWeixinShare == null) {
                        return;
                    }
                    UserShare userShare = (UserShare) result;
                    SendMessageToWX.Req req = WeixinHelper.getRideRequestMiniPro(FragmentView.this.getContext(),
                            "我的汽车目前在这个位置，点击即可查看",
                            "我的汽车目前在这个位置，点击即可查看",
                            ShareConfig.getRideRequestPathByCode(userShare.getUS_CODE()),
                            R.drawable.share_location_point);
                    mWeixinShare.share(req);
                }
            };
            task.start(listener);
        }


        private List<Circle> listCircle = new ArrayList<>();

        private void clearCircle() {
            for (int i = 0; i < listCircle.size(); i++) {
                listCircle.get(i).remove();
                listCircle.remove(i);
            }
        }


        /**
         * Joins a label and a number into one text. For the label "停车" the label comes first,
         * followed by two spaces; any other label follows the number. Each digit is drawn at 24 dp
         * in the where_to_score colour. Example: ("3 小时", "停车") gives "停车  3 小时" with only "3"
         * styled.
         */
        public Spannable setNumColor(String number, String button) {
            int primary = getResources().getColor(R.color.where_to_score);
            Spannable sp;
            if (button.equals("停车"))
                sp = new SpannableString(button + "  " + number);
            else
                sp = new SpannableString(number + button);
            for (int i = 0; i < sp.length(); i++) {
                char s = sp.charAt(i);
                if (s >= 48 && s <= 57) {
                    sp.setSpan(new AbsoluteSizeSpan(24, true), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(primary), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return sp;

        }

        /**
         * Dispatches button clicks by comparing the view against the stored view fields.
         */
        @Override
        public void onClick(View view) {
            if (view == mBackView) {
                finish();
            } else if (view == mTrafficView) {
                // Toggles the remembered traffic state, which starts false to match the
                // setTrafficEnabled(false) call in initView.
                mEnabled = !mEnabled;
                setTrafficEnabled(mEnabled);
            } else if (view == mRefresh) {
                // Refresh restarts the active loader; for type 0 only the toast appears.
                if (mType == 1) {
                    if (mUserIOTDataLoadTaskStack != null) {
                        mUserIOTDataLoadTaskStack.startLoad();
                    }
                } else if (mType == 2) {
                    if (mLastHudDataLoadTaskStack != null) {
                        mLastHudDataLoadTaskStack.startLoad();
                    }
                }
                ShowHelper.toast("已刷新车辆位置");
            } else if (view == mShare) {
                // The dialog is built once and reused, and its listener reads mType and the cached
                // data at click time. Option 1 opens the share page for the device type. Option 2
                // shares the current point, and does nothing until data with a position is cached.
                if (mShareDialog == null) {
                    mShareDialog = new LocationShareDialog(getContext());
                    mShareDialog.setOnLocationShareClickListener(new LocationShareDialog.OnLocationShareClickListener() {
                        @Override
                        public void onClick(int type) {
                            switch (type) {
                                case 1:
                                    if (mType == 1) {
                                        MirrorLocationShareFragment.start(getContext(), mVehicle.getUV_ID());
                                    } else if (mType == 2) {
                                        HudLocationShareFragment.start(getContext(), mVehicle.getUV_ID());
                                    }
                                    break;
                                case 2:
                                    if (mType == 1) {
                                        if (mLastUserIOTData != null && mLastUserIOTData.getDeviceIOTData() != null)
                                            sharePointIOT(mLastUserIOTData.getDeviceIOTData());
                                    } else if (mType == 2) {
                                        if (mLastHudData != null && mLastHudData.getHudLocationData() != null)
                                            sharePointHud(mLastHudData.getHudLocationData());
                                    }
                                    break;
                            }
                        }
                    });
                }
                mShareDialog.show();
            } else if (view == mPhoneImageView) {
                // Phone button: the camera is fitted at once using the last phone fix, or left
                // alone if there is none. requestOverview then makes the fix from the new request
                // refit over phone and car. The car position comes from the cached loader data, or
                // for type 0 from the same stored-location rules as setOtherDeviceLocation.
                AmapLatLng mToLatLng = null;
                if (mType == 1) {
                    if (mLastUserIOTData != null && mLastUserIOTData.getDeviceIOTData() != null) {
                        mToLatLng = mLastUserIOTData.getDeviceIOTData().getLatLng();
                    }
                } else if (mType == 2) {
                    if (mLastHudData != null && mLastHudData.getHudLocationData() != null) {
                        mToLatLng = mLastHudData.getHudLocationData().getLatLng();
                    }
                } else {
                    USER_VEHICLE mUserVehicle = getVehicle();
                    Date stayTime = mUserVehicle.getUV_LAST_STAYTIME();
                    BaiduLatLng mLastLatLng = VehicleDataControler.getLastLocation(getContext(), mUserVehicle);

                    ROUTE mLastRoute = VehicleRouteDatabaseOperation.getLastRoute(mUserVehicle.getUV_ID());
                    if (mLastRoute != null && mLastRoute.getR_END_TIME() != null
                            && (stayTime == null || mLastRoute.getR_END_TIME().getTime() > (stayTime.getTime() + 1000))
                            && mLastRoute.getR_END_BAIDU() != null && mLastRoute.getR_GPS_DEAL() == 0) {
                        mLastLatLng = BaiduLatLng.fromLatLng(mLastRoute.getR_END_BAIDU());
                        stayTime = mLastRoute.getR_END_TIME();
                    }
                    mToLatLng = mLastLatLng.toAmap();
                }
                setOverView(mLocation, mToLatLng);
                requestOverview = true;
                requestLocation();
            } else if (view == mCarImageView) {
                // Car button: cancels a pending overview, resets the zoom, redraws the cached data
                // (which recentres on the car) and reloads. For type 0 only the zoom changes.
                requestOverview = false;
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(AmapHelper.getDefaultZoomLevel(mAMap)));
                if (mType == 1) {
                    setIOTData(mLastUserIOTData);
                    mUserIOTDataLoadTaskStack.startLoad();
                } else if (mType == 2) {
                    setLastHudData(mLastHudData);
                    mLastHudDataLoadTaskStack.startLoad();
                }
            }

        }

        boolean mEnabled = false;

    }
}
