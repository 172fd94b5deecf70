/*
 * Shows a vehicle's travel-assistant screen: a predicted destination with travel time and
 * suggested route, and the car's position on one of two AMap views, one shown while the car moves
 * and one while it stands. The inner FragmentView builds both maps, then picks a data source per
 * vehicle: mirror vehicles get an IOT refresh stack, web-device vehicles a HUD-data stack, and any
 * other vehicle falls back to its stored stay location or a newer route end. Each refresh result
 * is posted to the UI thread, kept in a field and turned into a driving flag by its state code.
 * That flag then sets panel visibility, text and a newly created map marker. The map views need
 * the host lifecycle forwarded to them, and onStop detaches the refresh listeners that onShow
 * attaches again.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.where_to;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.gaode.overlay.LocationMarker;
import com.prirevan.gooddrivernew.gaode.util.AmapHelper;
import com.prirevan.gooddrivernew.gaode.util.AmapIconUtil;
import com.prirevan.gooddrivernew.model.amap.model.AmapPath;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.task.web.AmapAddressLoadTask;
import com.prirevan.gooddrivernew.task.web.LastHudDataLoadTaskStack;
import com.prirevan.gooddrivernew.task.web.RouteDaysLoadNewTask;
import com.prirevan.gooddrivernew.task.web.RouteLoadTask;
import com.prirevan.gooddrivernew.task.web.UserIOTDataLoadTaskStack;
import com.prirevan.gooddrivernew.task.web.UserRearviewDeviceLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.WebRequestListenerWithToast;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.handler.HomeDataAgent;
import com.prirevan.gooddrivernew.ui.activity.handler.HomeDataLoader;
import com.prirevan.gooddrivernew.ui.activity.handler.LocationHandler;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;
import com.prirevan.gooddrivernew.ui.activity.model.HomeRoad;
import com.prirevan.gooddrivernew.ui.activity.model.IndexCardParking;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;

import java.util.Date;
import java.util.List;

public class WhereToFragment extends VehicleCommonActivity.BaseVehicleFragment {
    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // The title must be set before the view is built, because the FragmentView constructor at
        // once starts loading data for the vehicle.
        setTopView("出行助手");
        return new FragmentView(inflater, rootView, savedInstanceState);
    }

    /**
     * Opens this screen for the vehicle with the given id, flagging the intent so the host
     * activity does not wrap the content in a scroll view, since the two maps need their own touch
     * handling.
     */
    public static void start(Context context, int uvId) {
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, WhereToFragment.class, uvId)));
    }

    /**
     * Owns all views and map state of the screen. The constructor sets up the maps, then the
     * views, then the load stacks, and the lifecycle overrides below pass each host event to both
     * MapViews.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        /**
         * Marker on the driving map. It is removed and recreated on every update in
         * chanCarLocationDring, so it is null until the first driving result.
         */
        private LocationMarker mCarLocationMarkerDriving;
        /**
         * Marker on the stationary map. It is recreated by changeCarLocationStop and removed when
         * a refresh carries no coordinates.
         */
        private LocationMarker mCarLocationMarkerStop;
        private AMap mAMapDriving;
        private AMap mAMapStop;
        private View mCarLocationDrivingLl;
        private View mCarLocationStopLl;
        private ImageView mCarImageView;
        /**
         * Set by setLasHudData or setIOTData just before the matching location method reads it to
         * choose between the driving and stationary panels.
         */
        private boolean mIsDriving;
        /**
         * Latest HUD result, kept so setLastHudLocation can read its coordinates and upload time
         * after the text fields are filled.
         */
        private LastHudData mLastHudDataData;
        private LastHudDataLoadTaskStack mLastHudDataLoadTaskStack;
        private TextView mLocationTv;
        private View mTopHasNotStudyFg;
        private View mTopHasStudyFg;
        private TextView mWhereToAddress;
        private TextView mWhereToSuggestedRoute;
        private TextView mWhereToTimeConsuming;
        /**
         * Loads the predicted route for the top card; its result reaches setYuceData through
         * loadRoundData.
         */
        private HomeDataLoader mHomeDataLoader;
        private HomeDataAgent mHomeDataAgent;
        /**
         * Latest IOT result, kept for the same reason as the HUD field, to place the marker in
         * setIOTLocation.
         */
        private UserIOTData mIotData;
        /**
         * Parking record built in loadUserNaviRoad from the resolved position and the vehicle's
         * last stay time. It is null until a position was found, and setIOTLocation hides the
         * parking time while it is null.
         */
        private IndexCardParking mParking;
        private UserIOTDataLoadTaskStack mUserIOTDataLoadTaskStack;
        private TextView mStopNearbyTv;
        private TextView mParkingTimeTv;
        private TextView mDrivingNearbyTv;
        private LocationHandler mLocationHandler;
        private TextView helloTv,keepLearningTv;
        private TextView mSpeedTv;
        private MapView mMapViewDriving;
        private MapView mMapViewStop;

        /**
         * Both maps are set up before initView, because initView registers camera listeners on
         * mAMapStop and mAMapDriving and would fail on null maps. The load stacks are created
         * last, once the views their results fill exist.
         */
        public FragmentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
            super(inflater, rootView, savedInstanceState, R.layout.where_to_fragment);
            this.mLastHudDataLoadTaskStack = null;
            this.mUserIOTDataLoadTaskStack = null;
            this.mIsDriving = false;
            this.mMapViewStop = (MapView) findViewById(R.id.car_stop_map_mapv);
            this.mAMapStop = this.mMapViewStop.getMap();
            AmapHelper.initMap(this.mAMapStop);
            // An AMap MapView must receive onCreate with the saved state before it draws; the
            // lifecycle overrides below forward the later events in the same way.
            this.mMapViewStop.onCreate(savedInstanceState);
            this.mAMapStop.setMapType(4);
            this.mAMapStop.setTrafficEnabled(true);
            this.mAMapStop.showBuildings(true);
            this.mAMapStop.showMapText(true);
            this.mMapViewDriving = (MapView) findViewById(R.id.car_driving_map_mapv);
            this.mAMapDriving = this.mMapViewDriving.getMap();
            AmapHelper.initMap(this.mAMapDriving);
            this.mMapViewDriving.onCreate(savedInstanceState);
            this.mAMapDriving.setMapType(4);
            this.mAMapDriving.setTrafficEnabled(true);
            this.mAMapDriving.showBuildings(true);
            this.mAMapDriving.showMapText(true);
            // A tap anywhere on either map opens the full last-location map for this vehicle, the
            // same target as the panel clicks in onClick.
            this.mAMapStop.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    LastLocationMapFragment.start(FragmentView.this.getContext(), WhereToFragment.this.getVehicle().getUV_ID());
                }
            });
            this.mAMapDriving.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    LastLocationMapFragment.start(FragmentView.this.getContext(), WhereToFragment.this.getVehicle().getUV_ID());
                }
            });
            initView();
            // With no vehicle, the rear-view request is skipped here and initDataLoadTaskStack
            // creates no stack, so no refresh reaches the views.
            if (WhereToFragment.this.getVehicle() != null) {
                loadRearview(WhereToFragment.this.getVehicle());
            }
            initDataLoadTaskStack();
        }

        private void initView() {
            this.mTopHasStudyFg = findViewById(R.id.where_to_top_has_study_fg);
            // The learned-route card starts hidden; setYuceData shows it only when a prediction of
            // a nonzero type arrives.
            this.mTopHasStudyFg.setVisibility(8);
            this.mTopHasNotStudyFg = findViewById(R.id.where_to_top_has_not_study_fg);
            this.helloTv = (TextView) findViewById(R.id.hello_tv);
            this.keepLearningTv = (TextView) findViewById(R.id.keep_learning_tv);
            this.mWhereToAddress = (TextView) findViewById(R.id.where_to_address);
            this.mWhereToTimeConsuming = (TextView) findViewById(R.id.where_to_time_consuming);
            this.mWhereToSuggestedRoute = (TextView) findViewById(R.id.where_to_suggested_route);
            this.mCarLocationStopLl = findViewById(R.id.where_to_car_location_stop_ll);
            this.mCarLocationStopLl.setOnClickListener(this);
            this.mCarLocationDrivingLl = findViewById(R.id.where_to_car_location_driving_ll);
            this.mCarLocationDrivingLl.setOnClickListener(this);
            this.mLocationTv = (TextView) findViewById(R.id.car_location_tv);
            this.mStopNearbyTv = (TextView) findViewById(R.id.where_to_nearby_tv);
            this.mParkingTimeTv = (TextView) findViewById(R.id.where_to_parking_time_tv);
            this.mDrivingNearbyTv = (TextView) findViewById(R.id.driving_car_location_tv);
            this.mSpeedTv = (TextView) findViewById(R.id.speed_tv);
            this.mCarImageView = (ImageView) findViewById(R.id.location_car_mv);
            this.helloTv.setAlpha(0.8f);
            this.keepLearningTv.setAlpha(0.8f);
            this.mHomeDataLoader = new HomeDataLoader(getContext());
            this.mHomeDataAgent = new HomeDataAgent(getContext());
            this.mLocationHandler = new LocationHandler(getContext());
            // Keeps the marker's drawn heading in step with the map's rotation while the user
            // turns the map, so the car icon stays pointed the right way on screen.
            this.mAMapStop.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    if (FragmentView.this.mCarLocationMarkerStop != null) {
                        FragmentView.this.mCarLocationMarkerStop.changeCameraBearing(cameraPosition.bearing, true);
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                }
            });
            this.mAMapDriving.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    if (FragmentView.this.mCarLocationMarkerDriving != null) {
                        FragmentView.this.mCarLocationMarkerDriving.changeCameraBearing(cameraPosition.bearing, true);
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                }
            });
        }

        /**
         * Each time the screen shows, the predicted route is reloaded and the refresh listener
         * attached again, because onStop detached it.
         */
        @Override
        protected void onShow() {
            super.onShow();
            this.mMapViewStop.onResume();
            this.mMapViewDriving.onResume();
            if (WhereToFragment.this.getVehicle() != null) {
                loadRoundData(WhereToFragment.this.getVehicle());
                setLocationListener();
            }
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            this.mMapViewStop.onSaveInstanceState(outState);
            this.mMapViewDriving.onSaveInstanceState(outState);
        }

        @Override
        protected void onPause() {
            super.onPause();
            this.mMapViewStop.onPause();
            this.mMapViewDriving.onPause();
        }

        /**
         * Detaches the refresh listeners before hiding the stacks, so results that come in while
         * the screen is hidden do not update its views; onShow attaches them again.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (this.mLastHudDataLoadTaskStack != null) {
                this.mLastHudDataLoadTaskStack.setOnLastHudDataRefreshListener(null);
                this.mLastHudDataLoadTaskStack.onHide();
            }
            if (this.mUserIOTDataLoadTaskStack != null) {
                this.mUserIOTDataLoadTaskStack.setOnIOTDataRefreshListener(null);
                this.mUserIOTDataLoadTaskStack.onHide();
            }
        }

        /**
         * Clears overlays on both maps before destroying the MapViews, then destroys whichever
         * load stack was created.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            this.mAMapStop.clear();
            this.mAMapDriving.clear();
            this.mMapViewStop.onDestroy();
            this.mMapViewDriving.onDestroy();
            if (this.mLastHudDataLoadTaskStack != null) {
                this.mLastHudDataLoadTaskStack.onDestroy();
            }
            if (this.mUserIOTDataLoadTaskStack != null) {
                this.mUserIOTDataLoadTaskStack.onDestroy();
            }
        }

        /**
         * Starts a request for the vehicle's rear-view device data; this listener does nothing on
         * any callback.
         */
        private void loadRearview(USER_VEHICLE userVehicle) {
            new UserRearviewDeviceLoadTask(userVehicle).start(new WebRequestListenerAdapter() {
                @Override
                public boolean isCancel() {
                    return super.isCancel();
                }

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSucceed(Object result) {
                }

                @Override
                public void onPostExecute() {
                }
            });
        }

        /**
         * Creates at most one load stack, chosen by the same order setLocationListener uses: a
         * mirror vehicle gets the IOT stack, otherwise a web-type device gets the HUD stack, and
         * other vehicles get none. A stack that already exists is reused and only given the
         * current vehicle.
         */
        private void initDataLoadTaskStack() {
            if (WhereToFragment.this.getVehicle() != null) {
                if (WhereToFragment.this.getVehicle().hasMirror()) {
                    if (this.mUserIOTDataLoadTaskStack == null) {
                        this.mUserIOTDataLoadTaskStack = new UserIOTDataLoadTaskStack(getContext());
                        this.mUserIOTDataLoadTaskStack.onCreate();
                    }
                    this.mUserIOTDataLoadTaskStack.setVehicle(WhereToFragment.this.getVehicle());
                } else if (DeviceControler.isDeviceTypeWeb(WhereToFragment.this.getVehicle().getDEVICE())) {
                    if (this.mLastHudDataLoadTaskStack == null) {
                        this.mLastHudDataLoadTaskStack = new LastHudDataLoadTaskStack(getContext());
                        this.mLastHudDataLoadTaskStack.onCreate();
                    }
                    this.mLastHudDataLoadTaskStack.setVehicle(WhereToFragment.this.getVehicle());
                }
            }
        }

        /**
         * Must run after initDataLoadTaskStack, since it only attaches to a stack already created.
         * A vehicle with neither source is drawn once from stored data by setOtherDeviceLocation
         * and is not refreshed.
         */
        private void setLocationListener() {
            if (WhereToFragment.this.getVehicle().hasMirror()) {
                if (this.mUserIOTDataLoadTaskStack != null) {
                    this.mUserIOTDataLoadTaskStack.setOnIOTDataRefreshListener(this.mOnRefreshListener);
                    this.mUserIOTDataLoadTaskStack.onShow();
                    return;
                }
                return;
            }
            if (DeviceControler.isDeviceTypeWeb(WhereToFragment.this.getVehicle().getDEVICE())) {
                if (this.mLastHudDataLoadTaskStack != null) {
                    this.mLastHudDataLoadTaskStack.setOnLastHudDataRefreshListener(this.mOnLastHudTDataRefreshListener);
                    this.mLastHudDataLoadTaskStack.onShow();
                    return;
                }
                return;
            }
            LogHelper.d("LogHelper", "设备为其他类型");
            setOtherDeviceLocation();
        }

        /**
         * Refresh callbacks may arrive off the main thread, so the result is posted with
         * runOnUiThread. It is dropped when the fragment has no activity, which avoids touching
         * views after detach.
         */
        private UserIOTDataLoadTaskStack.OnIOTDataRefreshListener mOnRefreshListener = new UserIOTDataLoadTaskStack.OnIOTDataRefreshListener() {
            @Override
            public void onRefreshing() {
            }

            @Override
            public void onRefreshWait(int delayedTime) {
            }

            @Override
            public void onRefreshResult(final UserIOTData data) {
                Activity activity = WhereToFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentView.this.setIOTData(data);
                        }
                    });
                }
            }
        };
        /**
         * Same UI-thread hand-off as the IOT listener, for HUD results.
         */
        private LastHudDataLoadTaskStack.OnLastHudTDataRefreshListener mOnLastHudTDataRefreshListener = new LastHudDataLoadTaskStack.OnLastHudTDataRefreshListener() {
            @Override
            public void onRefreshing() {
            }

            @Override
            public void onRefreshWait(int delayedTime) {
            }

            @Override
            public void onRefreshResult(final LastHudData data) {
                Activity activity = WhereToFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentView.this.setLasHudData(data);
                        }
                    });
                }
            }
        };

        /**
         * Stores the data first so setLastHudLocation can read it for the marker. Only a bound web
         * device is handled; null data counts as state 0. State 1 marks the car driving and shows
         * speed and address; states 2 and 3 show it standing with address, POI and upload time;
         * any other state shows it standing with blank fields.
         */
        private void setLasHudData(LastHudData data) {
            this.mLastHudDataData = data;
            if (WhereToFragment.this.getVehicle() == null) {
                return;
            }
            DEVICE deviceBy = WhereToFragment.this.getVehicle().getDEVICE();
            if (deviceBy != null && deviceBy.isbindWebDevice()) {
                // A null result maps to state 0, so the blank stationary branch handles it without
                // dereferencing data.
                int state = data == null ? 0 : data.getState();
                if (state != 1) {
                    if (state == 2 || state == 3) {
                        this.mIsDriving = false;
                        setLastHudLocation(-1.0f, data.getFormatAddress(), data.getPoi(), data.getUploadTime());
                        return;
                    }
                    this.mIsDriving = false;
                    setLastHudLocation(-1.0f, null, null, null);
                    return;
                }
                this.mIsDriving = true;
                setLastHudLocation(data.getSpeed(), data.getFormatAddress(), null, data.getUploadTime());
            }
        }

        /**
         * Same mapping as the HUD case, using the short address and the device IOT block. State 1
         * is driving; states 2 and 3 show the standing car with details; 4, 5 and any other value,
         * null data included as 0, show it standing with no details.
         */
        private void setIOTData(UserIOTData data) {
            this.mIotData = data;
            int state = data == null ? 0 : data.getState();
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4 || state == 5) {
                            this.mIsDriving = false;
                            setIOTLocation(-1.0f, null, null, null, null);
                            return;
                        }
                        this.mIsDriving = false;
                        setIOTLocation(-1.0f, null, null, null, null);
                        return;
                    }
                    this.mIsDriving = false;
                    setIOTLocation(-1.0f, data.getFormatShortAddress(), data.getPoi(), data.getDeviceIOTData(), data.getUploadTime());
                    return;
                }
                this.mIsDriving = false;
                setIOTLocation(-1.0f, data.getFormatShortAddress(), data.getPoi(), data.getDeviceIOTData(), data.getUploadTime());
                return;
            }
            this.mIsDriving = true;
            setIOTLocation(data.getSpeed(), data.getFormatShortAddress(), null, data.getDeviceIOTData(), data.getUploadTime());
        }


        /**
         * Resolves the car's position and asks for the predicted route. The result is ignored once
         * the view is finishing, so a late callback does not touch destroyed views.
         */
        private void loadRoundData(final USER_VEHICLE vehicle) {
            loadUserNaviRoad(vehicle, false, new Callback<HomeRoad>() {
                @Override
                @RequiresApi(api = 24)
                public void callback(HomeRoad homeRoad) {
                    if (FragmentView.this.isFinishing()) {
                        return;
                    }
                    FragmentView.this.setYuceData(homeRoad);
                }
            });
        }

        /**
         * Position lookup order: cached IOT data for a mirror vehicle, cached HUD data for a web
         * device, then the stored last location converted from Baidu to AMap coordinates. The
         * loader is called even when every source is empty and latLng stays null.
         */
        private void loadUserNaviRoad(USER_VEHICLE uv, boolean forXiaoMa, Callback<HomeRoad> callback) {
            AmapLatLng latLng = null;
            if (uv.hasMirror()) {
                UserIOTData data = VehicleRearviewOperation.getIOTData(uv.getUV_ID());
                if (data != null && data.getDeviceIOTData() != null) {
                    latLng = data.getDeviceIOTData().getLatLng();
                }
            } else if (DeviceControler.isDeviceTypeWeb(uv.getDEVICE())) {
                LastHudData data2 = VehicleRearviewOperation.getHudData(uv.getUV_ID());
                if (data2 != null && data2.getHudLocationData() != null) {
                    latLng = data2.getHudLocationData().getLatLng();
                }
            }
            if (latLng == null) {
                BaiduLatLng baiduLatLng = VehicleDataControler.getLastLocation(getContext(), uv);
                if (baiduLatLng != null) {
                    latLng = baiduLatLng.toAmap();
                }
            }
            this.mHomeDataLoader.loadNaviRoadData(uv, latLng, callback);
            // The parking record is only rebuilt when a position was found, so an earlier record
            // stays in place when no source yields one.
            if (latLng != null) {
                Date lastTime = uv.getUV_LAST_STAYTIME();
                this.mParking = new IndexCardParking();
                this.mParking.setCarLocation(latLng.toBaidu());
                this.mParking.setParkingTime(lastTime);
            }
        }

        /**
         * Loads routes for one date. After a successful load that still leaves no last route
         * stored locally, it moves on to the next date in the list and stops after the final
         * entry. For example, with [d0, d1, d2], empty results for d0 and d1 lead to a request for
         * d2 and then stop. A date missing from the list gives indexOf -1, which goes on to index
         * 0.
         */
        private void startLoadRouteDay(final Date date, final List<Date> allDayList) {
            new RouteLoadTask(UserControler.getUserId(), date).start(new WebRequestListenerWithToast() {
                @Override
                public boolean isCancel() {
                    // Requests are dropped once the view is finishing, which also ends the chain
                    // of day loads.
                    return FragmentView.this.isFinishing();
                }

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSucceed(Object result) {
                    if (VehicleRouteDatabaseOperation.getLastRoute(WhereToFragment.this.getVehicle().getUV_ID()) == null) {
                        int index = allDayList.indexOf(date);
                        if (index < allDayList.size() - 1) {
                            startLoadRouteDay(allDayList.get(index + 1), allDayList);
                        }
                    }
                }

                @Override
                public void onPostExecute() {
                }
            });
        }


        /**
         * Requests the list of route days for the current user and vehicle, tied to the view's
         * lifetime through isCancel.
         */
        private void startLoadRouteMonth() {
            new RouteDaysLoadNewTask(UserControler.getUserId(), WhereToFragment.this.getVehicle().getUV_ID()).start(new WebRequestListenerWithToast() {
                @Override
                public boolean isCancel() {
                    return FragmentView.this.isFinishing();
                }

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSucceed(Object result) {
                    ((List) result).isEmpty();
                }

                @Override
                public void onPostExecute() {
                }
            });
        }

        /**
         * A null prediction or one of type 0 shows the not-learned card. Any other type shows the
         * learned card and fills it through setData.
         */
        @RequiresApi(api = 24)
        private void setYuceData(HomeRoad yuce) {
            if (yuce != null) {
                if (yuce.getType() == 0) {
                    this.mTopHasStudyFg.setVisibility(8);
                    this.mTopHasNotStudyFg.setVisibility(0);
                    return;
                }
                this.mTopHasStudyFg.setVisibility(0);
                this.mTopHasNotStudyFg.setVisibility(8);
                setData(yuce);
                return;
            }
            this.mTopHasStudyFg.setVisibility(8);
            this.mTopHasNotStudyFg.setVisibility(0);
        }

        /**
         * Builds three styled lines whose spans start right after a fixed Chinese prefix: 2
         * characters before the address, 3 before the duration, 5 before the route. Only the
         * variable part is enlarged and colored.
         */
        @RequiresApi(api = 24)
        private void setData(HomeRoad road) {
            int color = WhereToFragment.this.getResources().getColor(R.color.where_to_top);
            AmapPath data = road.getAmapPath();
            String address = data.getAddress();
            SpannableString goWhere = new SpannableString("前往" + address);
            LogHelper.d("LogHelper", "预测您前往:" + address);
            int temp = goWhere.length();
            // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. The size is in dp because the second
            // argument is true.
            goWhere.setSpan(new AbsoluteSizeSpan(16, true), 2, temp, 33);
            goWhere.setSpan(new ForegroundColorSpan(color), 2, temp, 33);
            this.mWhereToAddress.setText(goWhere);
            // Adds 30 before dividing by 60 to round to the nearest minute. For example 3725
            // becomes 3755 / 60 = 62, then hour 1 and minute 2, and the text reads one hour two
            // minutes; 3570 rounds to 60 minutes and shows the hour alone.
            int duration = (data.getDuration() + 30) / 60;
            int hour = duration / 60;
            int minute = duration % 60;
            SpannableString cost;
            if (hour > 0) {
                if (minute == 0) {
                    cost = new SpannableString(hour + "小时");
                } else {
                    cost = new SpannableString(hour + "小时" + minute + "分钟");
                }
            } else {
                cost = new SpannableString(minute + "分钟");
            }
            SpannableString atLeast = new SpannableString("大约需" + cost);
            int len = atLeast.length();
            atLeast.setSpan(new AbsoluteSizeSpan(15, true), 3, len, 33);
            atLeast.setSpan(new ForegroundColorSpan(color), 3, len, 33);
            LogHelper.d("LogHelper", "大约需:" + atLeast);
            this.mWhereToTimeConsuming.setText(atLeast);
            String suggestRoad = data.getRecommendRoad();
            Spannable suggest = new SpannableString("建议路线:" + suggestRoad);
            int suggestlen = suggest.length();
            suggest.setSpan(new AbsoluteSizeSpan(15, true), 5, suggestlen, 33);
            suggest.setSpan(new ForegroundColorSpan(color), 5, suggestlen, 33);
            this.mWhereToSuggestedRoute.setText(suggest);
            LogHelper.d("LogHelper", "建议路线:" + suggestRoad);
        }

        /**
         * Fills the driving or stationary panel from the given text, then places the marker from
         * the stored HUD data rather than from the arguments. Without stored coordinates it
         * removes both markers and falls back to the stored-location path.
         */
        private void setLastHudLocation(float speed, String address, String poi, Date uploadTime) {
            if (!this.mIsDriving) {
                stopAnimation();
                this.mCarLocationStopLl.setVisibility(0);
                this.mCarLocationDrivingLl.setVisibility(8);
                this.mLocationTv.setText(address);
                // An empty or null POI hides the nearby line, so the previous car's POI text does
                // not stay visible.
                if (poi != null && !poi.equals("")) {
                    this.mStopNearbyTv.setVisibility(0);
                    this.mStopNearbyTv.setText(poi);
                } else {
                    this.mStopNearbyTv.setVisibility(8);
                }
                this.mParkingTimeTv.setText(TimeUtils.date2String(uploadTime, "MM.dd HH:mm"));
            } else {
                this.mCarLocationStopLl.setVisibility(8);
                this.mCarLocationDrivingLl.setVisibility(0);
                startAnimation();
                // Speed is formatted by DataFormatControler and followed by a km/h unit; the
                // address line is only updated when an address exists.
                String temp = DataFormatControler.formatCommon1(speed) + "km/h";
                this.mSpeedTv.setText(temp);
                if (address != null) {
                    this.mDrivingNearbyTv.setText(address + "附近");
                }
                LogHelper.d("LogHelper", "当前车速：" + temp);
            }
            if (this.mLastHudDataData != null && this.mLastHudDataData.getHudLocationData() != null && this.mLastHudDataData.getHudLocationData().getLatLng() != null) {
                LastHudData.HudLocationData locationBean = this.mLastHudDataData.getHudLocationData();
                // The driving flag is read again from the stored state, so the marker choice
                // follows the latest data even if this method was reached by another path.
                if (this.mLastHudDataData.getState() != 1) {
                    this.mIsDriving = false;
                } else {
                    this.mIsDriving = true;
                }
                if (!this.mIsDriving) {
                    Date time = this.mLastHudDataData.getUploadTime();
                    // The standing marker's label is the time since the upload, formatted by
                    // getTimeLength; the stationary marker always gets bearing 0.
                    changeCarLocationStop(locationBean.getLatLng(), 0.0f, getTimeLength(getParkingTimeLength(time)).toString());
                    return;
                } else {
                    chanCarLocationDring(locationBean.getLatLng(), locationBean.getCourse());
                    return;
                }
            }
            if (this.mCarLocationMarkerStop != null) {
                this.mCarLocationMarkerStop.removeFromMap();
            }
            if (this.mCarLocationMarkerDriving != null) {
                this.mCarLocationMarkerDriving.removeFromMap();
            }
            setOtherDeviceLocation();
        }

        /**
         * Counterpart of setLastHudLocation for IOT data. Here the parking time comes from
         * mParking, and is shown only when changeData accepts the new device data and upload time.
         */
        private void setIOTLocation(float speed, String address, String poi, UserIOTData.DeviceIOTData deviceIOTData, Date uploadTime) {
            if (!this.mIsDriving) {
                stopAnimation();
                this.mCarLocationStopLl.setVisibility(0);
                this.mCarLocationDrivingLl.setVisibility(8);
                this.mLocationTv.setText(address);
                if (poi == null || poi.isEmpty()) {
                    this.mStopNearbyTv.setVisibility(8);
                } else {
                    this.mStopNearbyTv.setVisibility(0);
                    this.mStopNearbyTv.setText(poi);
                }
                // With no parking record from loadUserNaviRoad, the parking time line is hidden
                // instead of left showing old text.
                if (this.mParking != null && this.mParking.changeData(deviceIOTData, uploadTime)) {
                    this.mParkingTimeTv.setVisibility(0);
                    this.mParkingTimeTv.setText(TimeUtils.date2String(this.mParking.getParkingTime(), "MM.dd HH:mm"));
                } else {
                    this.mParkingTimeTv.setVisibility(8);
                }
            } else {
                this.mCarLocationStopLl.setVisibility(8);
                this.mCarLocationDrivingLl.setVisibility(0);
                startAnimation();
                String temp = DataFormatControler.formatCommon1(speed) + "km/h";
                this.mSpeedTv.setText(temp);
                // Unlike the HUD path, the nearby line is hidden when no address is given.
                if (address != null) {
                    this.mDrivingNearbyTv.setVisibility(0);
                    this.mDrivingNearbyTv.setText(address + "附近");
                } else {
                    this.mDrivingNearbyTv.setVisibility(8);
                }
                LogHelper.d("LogHelper", "当前车速：" + temp);
            }
            if (this.mIotData != null && this.mIotData.getDeviceIOTData() != null && this.mIotData.getDeviceIOTData().getLatLng() != null) {
                UserIOTData.DeviceIOTData iotData = this.mIotData.getDeviceIOTData();
                // Only clears the flag; a state of 1 keeps whatever value setIOTData set.
                if (this.mIotData.getState() != 1) {
                    this.mIsDriving = false;
                }
                if (!this.mIsDriving) {
                    Date time = this.mIotData.getUploadTime();
                    changeCarLocationStop(iotData.getLatLng(), 0.0f, getTimeLength(getParkingTimeLength(time)).toString());
                    return;
                } else {
                    chanCarLocationDring(iotData.getLatLng(), iotData.getCourse());
                    return;
                }
            }
            if (this.mCarLocationMarkerStop != null) {
                this.mCarLocationMarkerStop.removeFromMap();
            }
            if (this.mCarLocationMarkerDriving != null) {
                this.mCarLocationMarkerDriving.removeFromMap();
            }
            setOtherDeviceLocation();
        }

        /**
         * Used for vehicles with no live source, and when a live result has no coordinates. It
         * always shows the stationary panel and starts from the vehicle's last stay time and
         * stored last location.
         */
        private void setOtherDeviceLocation() {
            this.mCarLocationStopLl.setVisibility(0);
            this.mCarLocationDrivingLl.setVisibility(8);
            USER_VEHICLE uv = WhereToFragment.this.getVehicle();
            Date tempTime = uv.getUV_LAST_STAYTIME();
            BaiduLatLng tempLocation = VehicleDataControler.getLastLocation(getContext(), uv);
            ROUTE route = VehicleRouteDatabaseOperation.getLastRoute(uv.getUV_ID());
            // Prefer the end point of a newer, unprocessed route over the stored stay location
            if (route != null && route.getR_END_TIME() != null && (tempTime == null || route.getR_END_TIME().getTime() > tempTime.getTime() + 1000L)
                    && route.getR_END_BAIDU() != null && route.getR_GPS_DEAL() == 0) {
                tempLocation = BaiduLatLng.fromLatLng(route.getR_END_BAIDU());
                tempTime = route.getR_END_TIME();
            }
            if (tempLocation != null) {
                // Reverse geocodes the chosen point in the background; on success the road and POI
                // go to setOtherData, and on failure the labels keep their previous text.
                new AmapAddressLoadTask(tempLocation.toAmap(), true) {
                    @Override
                    protected void onTaskResult(AbsWebTask.TaskResult taskResult, Object object) {
                        if (taskResult == AbsWebTask.TaskResult.SUCCEED) {
                            AmapAddressComponent addr = (AmapAddressComponent) object;
                            FragmentView.this.setOtherData(addr.getRoud(), addr.getPoi());
                        }
                    }
                }.start();
            }
            // The parking time and the marker are set at once, while the address text only arrives
            // after the geocode finishes.
            this.mParkingTimeTv.setText(TimeUtils.date2String(tempTime, "MM.dd HH:mm"));
            if (tempLocation != null) {
                changeCarLocationStop(tempLocation.toAmap(), 0.0f, getTimeLength(getParkingTimeLength(tempTime)).toString());
            }
        }


        /**
         * Applies the geocoded road and POI 500 ms later through a post on the location view, so
         * the update runs on the UI thread. A null POI hides the nearby line; otherwise a suffix
         * is appended to it.
         */
        private void setOtherData(final String formataddress, final String poi) {
            this.mLocationTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentView.this.mLocationTv.setText(formataddress);
                    if (poi == null) {
                        FragmentView.this.mStopNearbyTv.setVisibility(8);
                    } else {
                        FragmentView.this.mStopNearbyTv.setVisibility(0);
                        FragmentView.this.mStopNearbyTv.setText(poi + "附近");
                    }
                }
            }, 500L);
        }

        /**
         * Removes the old marker before making a new one, so only one stationary marker stays on
         * the map. The icon is inflated from car_popup with the parking duration as its label,
         * rendered through setNumColor.
         */
        private void changeCarLocationStop(final AmapLatLng latLng, float bearing, final String parkingTime) {
            if (this.mCarLocationMarkerStop != null) {
                this.mCarLocationMarkerStop.removeFromMap();
                this.mCarLocationMarkerStop = null;
            }
            this.mCarLocationMarkerStop = new LocationMarker(this.mAMapStop) {
                @Override
                protected BitmapDescriptor getBitmapDescriptor() {
                    View view = View.inflate(FragmentView.this.getContext(), R.layout.car_popup, null);
                    TextView parkingTimeTv = (TextView) view.findViewById(R.id.parking_time_tv);
                    parkingTimeTv.setText(FragmentView.this.setNumColor(parkingTime));
                    return AmapIconUtil.fromView(view);
                }
            };
            if (this.mCarLocationMarkerStop == null) {
                return;
            }
            this.mCarLocationMarkerStop.addToMap();
            // Centers the map on the car, resets both the marker's camera bearing and the map's
            // bearing to 0, and only then sets the marker's position and heading, so the heading
            // is applied against a north-up map.
            this.mAMapStop.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLng.getLat(), latLng.getLng())));
            this.mCarLocationMarkerStop.changeCameraBearing(0.0f, false);
            this.mAMapStop.moveCamera(CameraUpdateFactory.changeBearing(0.0f));
            this.mCarLocationMarkerStop.updateLocation(latLng, bearing);
        }

        /**
         * Driving counterpart of changeCarLocationStop. It uses a plain car image as the icon and
         * passes the device's course as the heading.
         */
        private void chanCarLocationDring(final AmapLatLng latLng, float bearing) {
            if (this.mCarLocationMarkerDriving != null) {
                this.mCarLocationMarkerDriving.removeFromMap();
                this.mCarLocationMarkerDriving = null;
            }
            this.mCarLocationMarkerDriving = new LocationMarker(this.mAMapDriving) {
                @Override
                protected BitmapDescriptor getBitmapDescriptor() {
                    ImageView iv = new ImageView(FragmentView.this.getContext());
                    iv.setImageResource(R.drawable.map_car_);
                    return AmapIconUtil.fromView(iv);
                }
            };
            if (this.mCarLocationMarkerDriving == null) {
                return;
            }
            this.mCarLocationMarkerDriving.addToMap();
            this.mAMapDriving.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLng.getLat(), latLng.getLng())));
            this.mCarLocationMarkerDriving.changeCameraBearing(0.0f, false);
            this.mAMapDriving.moveCamera(CameraUpdateFactory.changeBearing(0.0f));
            this.mCarLocationMarkerDriving.updateLocation(latLng, bearing);
        }

        /**
         * Turns elapsed milliseconds into a coarse label. Zero, a negative value or the -1 from
         * getParkingTimeLength gives "--". The checks run from the largest unit down, with 30 days
         * as a month and 7 days as a week; below one day it shows hours and minutes. For example
         * 5,400,000 ms gives 90 minutes, so 1 hour 30 minutes, and anything under a minute is
         * shown as 1 minute.
         */
        private CharSequence getTimeLength(long timeLength) {
            SpannableString timeStr;
            if (timeLength <= 0) {
                return "--";
            }
            int minutes = (int) (timeLength / 1000 / 60);
            int hours = minutes / 60;
            int days = hours / 24;
            int months = days / 30;
            int weeks = days / 7;
            if (months >= 1) {
                timeStr = new SpannableString("超过1个月");
            } else if (weeks >= 1) {
                timeStr = new SpannableString("超过1周");
            } else if (days >= 1) {
                timeStr = new SpannableString("超过1天");
            } else if (hours >= 1) {
                int minute = minutes % 60;
                if (minute == 0) {
                    timeStr = new SpannableString(hours + " 小时");
                } else {
                    timeStr = new SpannableString(hours + " 小时 " + minute + " 分钟");
                }
            } else {
                timeStr = new SpannableString((minutes == 0 ? 1 : minutes) + " 分钟");
            }
            return timeStr;
        }

        /**
         * Elapsed time from the given date to now, in milliseconds. A null date returns -1 so
         * getTimeLength shows "--".
         */
        private long getParkingTimeLength(Date time) {
            if (time != null) {
                return System.currentTimeMillis() - time.getTime();
            }
            return -1L;
        }

        /**
         * Prefixes the label with a fixed parking text and makes each ASCII digit larger (20 dp)
         * and colored. For a label of 1 hour 30 minutes, the digits 1, 3 and 0 are styled one
         * character at a time.
         */
        public Spannable setNumColor(String str) {
            int color = WhereToFragment.this.getResources().getColor(R.color.where_to_score);
            Spannable span = new SpannableString("停车  " + str);
            for (int i = 0; i < span.length(); i++) {
                if (span.charAt(i) >= '0' && span.charAt(i) <= '9') {
                    AbsoluteSizeSpan size = new AbsoluteSizeSpan(20, true);
                    span.setSpan(size, i, i + 1, 33);
                    span.setSpan(new ForegroundColorSpan(color), i, i + 1, 33);
                }
            }
            return span;
        }

        private void startAnimation() {
            this.mCarImageView.setImageResource(R.drawable.location_car);
            // Each type argument 2 is Animation.RELATIVE_TO_PARENT, so the car icon slides from
            // one parent width right of its place to one parent width left. Repeat count -1 is
            // infinite and mode 1 restarts, so each 5-second pass starts again from the right.
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(2, 1.0f, 2, -1.0f, 2, 0.0f, 2, 0.0f);
            mTranslateAnimation.setDuration(5000L);
            mTranslateAnimation.setRepeatCount(-1);
            mTranslateAnimation.setRepeatMode(1);
            this.mCarImageView.startAnimation(mTranslateAnimation);
        }

        /**
         * Guarded by a null check, since the stationary branch can run through this method
         * whenever a result arrives.
         */
        private void stopAnimation() {
            if (this.mCarImageView != null) {
                this.mCarImageView.clearAnimation();
            }
        }

        /**
         * Both location panels open the same full last-location map for this vehicle.
         */
        @Override
        public void onClick(View view) {
            if (view == this.mCarLocationStopLl) {
                LastLocationMapFragment.start(getContext(), WhereToFragment.this.getVehicle().getUV_ID());
            } else if (view == this.mCarLocationDrivingLl) {
                LastLocationMapFragment.start(getContext(), WhereToFragment.this.getVehicle().getUV_ID());
            }
        }
    }


}
