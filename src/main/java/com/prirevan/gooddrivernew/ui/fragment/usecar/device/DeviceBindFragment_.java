/*
 * Runs the box bind flow. The user scans a code with the camera or picks manual input; the scanned
 * code is resolved on the server, confirmed in a dialog, and bound with DeviceBindTask. A
 * service-port check then runs before success is reported. Subclasses choose guide mode through
 * isGuide(), which adds a skip button, takes over Back, and opens the main activity after a bind
 * instead of finishing. A one-page ad pager auto-advances while the page is shown.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.qrcode.CaptureActivity;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.tool.PermissionAgent;
import com.prirevan.gooddriver.ui.adapter.CommonPagerAdapter;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.task.model.ServiceCommonParam;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask3;
import com.prirevan.gooddrivernew.task.web.ServicePortBindCheckTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.setting.DeviceBindHelpFragment;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;
import com.prirevan.gooddrivernew.ui.permission.PermissionHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceBindFragment_ extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * True selects guide mode: a skip action in the title bar, Back handled by ActivityHelper, and
     * a move to the main activity on success instead of finish().
     */
    protected abstract boolean isGuide();

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater
                                                              inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Ad page for the pager; it inflates its own layout and opens a product web page when its go
     * button is tapped.
     */
    private static class AdView {
        static final int OB2 = 2;

        private int type;
        private View mMainView;
        private ImageView mImageView;
        private TextView mTitleTextView;
        private TextView mContentTextView;
        private View mGoView;

        private AdView(Context context) {
            mMainView = View.inflate(context, R.layout.layout_vehicle_mirror_bind_ad, null);
            mImageView = (ImageView) mMainView.findViewById(R.id.vehicle_mirror_bind_ad_iv);
            mTitleTextView = (TextView) mMainView.findViewById(R.id.vehicle_mirror_bind_ad_title_tv);
            mContentTextView = (TextView) mMainView.findViewById(R.id.vehicle_mirror_bind_ad_content_tv);
            mGoView = mMainView.findViewById(R.id.vehicle_mirror_bind_ad_go_tv);
            mGoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v == mGoView) {
                        CommonTitleWebViewActivity.start(v.getContext(),
                                "https://detail.tmall.com/item.htm?spm=a230r.1.14.7.27ae13e6lCClEz&id=44708040674&cm_id=140105335569ed55e27b&abbucket=5");
                    }
                }

            });
        }

        /**
         * Records the type and fills in the box image, title and slogan.
         */
        public void setType(int type) {
            this.type = type;
            setData(R.drawable.main_icon_device_senior_x, "优驾智能盒子", "可升级的个性化汽车智能助手");
        }

        private void setData(int resId, String title, String content) {
            mImageView.setImageResource(resId);
            mTitleTextView.setText(title);
            mContentTextView.setText(content);
        }

        public View getMainView() {
            return mMainView;
        }
    }

    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        /**
         * Request code for the scanner activity; onActivityResult reads the scanned text under it.
         */
        private static final int REQUEST_CODE_CAPTURE = 0X01;
        /**
         * Request code for manual input; an OK result from it closes this page.
         */
        public static final int REQUEST_CODE_MANUAL = 0X02;
        private static final int REQUEST_CODE_SCAN = 0X01;
        /**
         * Auto-scroll period in milliseconds; the first step waits half of it, 1500 ms.
         */
        private static final int AUTO_SCROLL_TIME = 3000;

        private ViewPager mViewPager;
        private View mVehicle_bind_ll;
        private TextView mManual_input_tv;

        private CommonPagerAdapter mCommonPagerAdapter;
        private List<View> mViewList;

        /**
         * Vehicle read once at construction; a successful bind sets the returned DEVICE on this
         * same object.
         */
        private USER_VEHICLE mVehicle;
        private PermissionHandler mPermissionHandler;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_device_bind_02);

            // In guide mode the title bar's skip action calls jump(true).
            if (isGuide()) {
                setTopView("绑定优驾盒子", "跳过", false);
                setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jump(true);
                    }

                });
            } else {
                setTopView("绑定优驾盒子");
            }

            mVehicle = getVehicle();

            initView();
        }

        private void initView() {
            mViewPager = (ViewPager) findViewById(R.id.vehicle_bind_vp);
            mVehicle_bind_ll = findViewById(R.id.vehicle_bind_ll);
            mManual_input_tv = (TextView) findViewById(R.id.manual_input_tv);

            mVehicle_bind_ll.setOnClickListener(this);
            mManual_input_tv.setOnClickListener(this);

            // The adapter holds this list, so pages added after setAdapter need the
            // notifyDataSetChanged below.
            mViewList = new ArrayList<>();

            mCommonPagerAdapter = new CommonPagerAdapter(mViewList);
            mViewPager.setAdapter(mCommonPagerAdapter);

            // Exactly one ad page is added, so auto-scroll keeps index 0: (0 + 1) % 1 = 0.
            AdView mAdView1 = new AdView(getContext());
            mAdView1.setType(AdView.OB2);
            mViewList.add(mAdView1.getMainView());

            mCommonPagerAdapter.notifyDataSetChanged();
        }

        @Override
        protected boolean onBackPressed() {
            // Guide mode consumes Back and hands it to ActivityHelper; otherwise the base class
            // decides.
            if (isGuide()) {
                ActivityHelper.onBackPressed(getActivity());
                return true;
            }
            return super.onBackPressed();
        }

        @Override
        protected void onShow() {
            super.onShow();

            // Auto-scroll runs only while the page is visible; onHide cancels it.
            setAutoScroll(true);
        }

        @Override
        protected void onHide() {
            super.onHide();
            setAutoScroll(false);
        }

        @Override
        public void onClick(View v) {
            if (v == mVehicle_bind_ll) {
                // Type2 users only get a message; no permission request or scan starts.
                if (UserControler.isType2()) {
                    ShowHelper.showType2UserMessage();
                    return;
                }

                // The handler is created on the first tap and reused after that. Its callback
                // opens the scanner once the camera is granted. It sends permission requests
                // through PermissionAgent on the owning CommonFragment, and the results come back
                // through onRequestPermissionsResult below.
                if (mPermissionHandler == null) {
                    mPermissionHandler = new PermissionHandler();
                    mPermissionHandler.setOnPermissionCallback(new PermissionHandler.OnPermissionCallback() {

                        @Override
                        public void onPermissionsGranted(String[] permissions, int requestCode) {
                            startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_CAPTURE);
                        }

                        @Override
                        public void onRequestPermission(String[] permissions, int requestCode) {
                            PermissionAgent.requestPermissions(DeviceBindFragment_.this.getCommonFragment(), permissions, requestCode);
                        }

                    });
                }
                mPermissionHandler.checkPermission(getContext(), Manifest.permission.CAMERA, "摄像头", REQUEST_CODE_SCAN);
            } else if (v == mManual_input_tv) {
                // Opens the HUD manual-bind page for this vehicle, with 0 as the last argument.
                startActivityForResult(VehicleHUDManualBindFragment.getIntent(getContext(), mVehicle, 0), REQUEST_CODE_MANUAL);
            }
        }

        @Override
        protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards results so that a grant reaches onPermissionsGranted; before the first tap
            // there is no handler to notify.
            if (mPermissionHandler != null)
                mPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        private void jump(boolean isBind) {
            // Opens the main activity only when isBind is true and
            // RearviewDeviceManager.isRearview reports false for this context.
            if (isBind && !RearviewDeviceManager.isRearview(getContext())) {
                ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
            }
        }

        /**
         * Guide mode moves on through jump(true); otherwise the page closes.
         */
        private void onBindSucceed(USER_VEHICLE vehicle, int DB_TYPE) {
            if (isGuide()) {
                jump(true);
            } else {
                finish();
            }
        }

        /**
         * Binds DB_NUMBER to mVehicle. The loading dialog covers both requests: it is shown before
         * the bind and stays open through the service-port check. It closes only when that check
         * ends or when the bind errors or fails.
         */
        private void bindDevice(final String DB_NUMBER) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            new DeviceBindTask(mVehicle, DB_NUMBER).start(new WebRequestListenerAdapter() {
                // Cancellation follows the dialog: whenever the dialog is not showing, this
                // returns true.
                @Override
                public boolean isCancel() {
                    return !loadingDialog.isShowing();
                }

                @Override
                public void onPreExecute() {
                    loadingDialog.show("正在绑定优驾盒子\n请稍候...");
                }

                @Override
                public void onSucceed(Object obj) {
                    // The returned DEVICE is stored on mVehicle before the port check, so later
                    // steps see the bound vehicle.
                    final DEVICE data = (DEVICE) obj;
                    mVehicle.setDEVICE(data);
                    // Success is reported only after the port check ends, whatever its outcome,
                    // because its callback runs in onPostExecute.
                    checkServicePort(mVehicle, new Callback<Void>() {

                        @Override
                        public void callback(Void v) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            ShowHelper.toast("绑定成功");
                            onBindSucceed(mVehicle, data.getP_TYPE());
                        }

                    });
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // In the error dialog, callback type 1 opens the bind help page; other types
                    // do nothing further.
                    ShowHelper.showDialog(getContext(), "绑定失败", AbsWebResponseResult.getMessage(result), "帮助", "确定", new ShowHelper.DialogCallBack() {

                        @Override
                        public void onCallback(int type) {
                            if (type == 1) {
                                DeviceBindHelpFragment.start(getContext());
                            }
                        }

                    });
                }

                @Override
                public void onFailed(WebResponseMessage message) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    ShowHelper.toast(WebResponseMessage.getMessage(message));
                }

            });
        }

        /**
         * Runs ServicePortBindCheckTask with the vehicle's U_ID and UV_ID, then calls back with
         * null once the task ends.
         */
        private void checkServicePort(USER_VEHICLE vehicle, final Callback<Void> callback) {
            ServiceCommonParam mParam = new ServiceCommonParam();
            mParam.setU_ID(vehicle.getU_ID());
            mParam.setUV_ID(vehicle.getUV_ID());

            new ServicePortBindCheckTask(mParam).start(new WebRequestListenerAdapter() {
                @Override
                public void onPostExecute() {
                    callback.callback(null);
                }
            });
        }

        @Override
        public void onActivityResult(final int requestCode, int resultCode, Intent data) {
            // Only OK results are handled; a cancelled scan or manual page leaves this page as it
            // is.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_CAPTURE:
                        // If data or its "result_code_key" extra is missing, nothing further
                        // happens.
                        if (data != null) {
                            String result = data.getStringExtra("result_code_key");
                            if (result != null) {
                                // A 28-character code is cut to its first 20 characters. Codes of
                                // any other length go on unchanged; a 20-character code, for
                                // example, stays as it is.
                                if (result.length() == 28)
                                    result = result.substring(0, 20);

                                onQrCodeScanResult(result);
                            }
                        }
                        break;
                    case REQUEST_CODE_MANUAL:
                        // An OK from manual input also closes this page.
                        finish();
                        break;
                }
            }

        }

        /**
         * The current auto-scroll task, or null when stopped. A queued run compares itself with
         * this field to tell whether it was cancelled.
         */
        private Runnable mAutoScrollRunnable = null;
        /**
         * Index of the page last set by auto-scroll.
         */
        private int mScrollIndex = 0;

        private void setAutoScroll(boolean isAutoScroll) {
            if (isAutoScroll) {
                // Returns early if already running, so a second start cannot queue a second chain
                // of steps.
                if (mAutoScrollRunnable != null)
                    return;

                mAutoScrollRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // A run left queued after a stop or restart finds a different or null
                        // field, so it neither scrolls nor reposts. At most one chain stays alive.
                        if (mAutoScrollRunnable == this) {
                            // Moves to the next page and wraps to 0 after the last. The list
                            // always holds the one ad page, so the modulo never divides by zero.
                            mScrollIndex = (mScrollIndex + 1) % mViewList.size();
                            mViewPager.setCurrentItem(mScrollIndex);
                            mViewPager.postDelayed(this, AUTO_SCROLL_TIME);
                        }
                    }

                };
                // First step after 1500 ms, then every 3000 ms.
                mViewPager.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_TIME / 2);
            } else {
                if (mAutoScrollRunnable != null) {
                    // Removing the queued run and clearing the field together stop the chain; the
                    // identity check in run() covers a run already dequeued.
                    mViewPager.removeCallbacks(mAutoScrollRunnable);
                    mAutoScrollRunnable = null;
                }
            }
        }

        /**
         * 二维码扫描结果
         */
        private void onQrCodeScanResult(String result) {
            // Resolves the scanned code for this vehicle's U_ID; CommonWebRequestListener is given
            // the progress text.
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            RearviewQrCodeScanTask3 mQrCodeScanTask = new RearviewQrCodeScanTask3(mVehicle.getU_ID(), result);
            mQrCodeScanTask.start(new CommonWebRequestListener(getContext(), "正在解析二维码..") {

                @Override
                public void onSucceed(Object data) {
                    RearviewQrCodeBeanMESSAGE message = (RearviewQrCodeBeanMESSAGE) data;
                    // Only TYPE 1 leads to the bind confirmation; other types do nothing further.
                    if (1 == message.getTYPE()) {
                        bindDevice_(message.getCODE(), message.getNAME());
                    }
                }

                @Override
                public void onError(AbsWebResponseResult response) {
                    // Error code 10040 gets its own message, and its dialog reopens the scanner
                    // under the same request code so the user can scan again. Other errors show
                    // the server's error message.
                    if (response.getErrorCode() == 10040) {
                        ShowHelper.showDialog(getContext(), "绑定失败", "请扫描正确的二维码设备", "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void obj) {
                                loadingDialog.dismiss();
                                startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_CAPTURE);
                            }
                        });
                    } else {
                        ShowHelper.showDialog(getContext(), "绑定失败", response.getErrorMessage(), "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void obj) {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(WebResponseMessage response) {
                    // On a failed request the message is shown and the flow stops; the scanner is
                    // not reopened.
                    ShowHelper.showDialog(getContext(), "绑定失败", response.getErrorMessage(), "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void obj) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Asks the user to confirm binding the scanned device DB_NAME onto the vehicle, which is
         * labelled with its own DB_NAME. Only callback type 1 goes on to bindDevice with the
         * scanned DB_NUMBER.
         */
        private void bindDevice_(final String DB_NUMBER, String DB_NAME) {
            TextView mDB_NAME = new TextView(getContext());
            mDB_NAME.setText(mVehicle.getDB_NAME());
            mDB_NAME.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue));

            ShowHelper.showDialog(getContext(), "绑定确认", "确定在" + mDB_NAME.getText() + "上绑定" + DB_NAME + "吗？", "确定", "取消", new ShowHelper.DialogCallBack() {
                @Override
                public void onCallback(int type) {
                    if (type == 1) {
                        bindDevice(DB_NUMBER);
                    }
                }
            });
        }
    }
}
