/*
 * Lets the user bind a head-up display device to one vehicle, either by scanning a QR code or by
 * entering it by hand, above a pager of promotional cards. start opens this fragment for a vehicle
 * id through VehicleCommonActivity, and onCreateFragmentView sets the title and builds
 * FragmentView, which holds the UI and all the logic. A scan goes through a camera permission
 * check, then the capture screen, then a server lookup of the scanned text, a confirmation dialog
 * and a bind request. On success the vehicle's HUD is updated, listeners are told of the change
 * and the screen closes. The pager auto-scrolls only while the view is shown.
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
import com.prirevan.gooddriver.ui.custom.CustomViewPager;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.DeviceBindHUDTask;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask3;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;
import com.prirevan.gooddrivernew.ui.permission.PermissionHandler;

import java.util.ArrayList;
import java.util.List;

public class VehicleHUDBindFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Builds the intent through VehicleCommonActivity so the hosting activity knows which vehicle
     * the fragment works on; FragmentView later reads that vehicle back with getVehicle.
     */
    public static void start(Context mContext, int vehicleId){
        Intent intent = VehicleCommonActivity.getVehicleIntent(mContext,VehicleHUDBindFragment.class,vehicleId);
        startFragment(mContext,intent);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHeadActivity().setTopView("添加设备");
        return new FragmentView(inflater,container,savedInstanceState);
    }


    /**
     * One promotional page for the pager: it inflates its own layout, and its action button opens
     * a fixed product page in a web view activity.
     */
    private static class AdView {

        private View mMainView;

        private ImageView mImageView;

        private TextView mTitleTextView, mContentTextView;

        private View mGoView;

        private int type;

        private AdView(Context mContext) {
            mMainView = View.inflate(mContext, R.layout.layout_vehicle_mirror_bind_ad, null);
            mImageView = (ImageView) mMainView.findViewById(R.id.vehicle_mirror_bind_ad_iv);
            mTitleTextView = (TextView) mMainView.findViewById(R.id.vehicle_mirror_bind_ad_title_tv);
            mContentTextView = (TextView) mMainView.findViewById(R.id.vehicle_mirror_bind_ad_content_tv);
            mGoView = mMainView.findViewById(R.id.vehicle_mirror_bind_ad_go_tv);

            mGoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v == mGoView) {
                        CommonTitleWebViewActivity.start(v.getContext(), "https://detail.tmall.com/item.htm?spm=a1z10.3-b.w4011-10536269729.65.195b10beAAKftU&id=605437273387&rn=3b1e93bd45676fe5f7574883119c3b77&abbucket=13");
                    }

                }
            });
        }

        /**
         * Stores the type, but the image and texts set are the same whatever value is passed;
         * initView only passes 0.
         */
        public void setType(int type) {
            this.type = type;
            setData(R.drawable.main_icon_device_senior_hud, "优驾HUD智能炫彩版", "智能互联、多彩仪表、媲美原车HUD");
        }

        private void setData(int mImageResId, String mTitle, String mContent) {
            mImageView.setImageResource(mImageResId);
            mTitleTextView.setText(mTitle);
            mContentTextView.setText(mContent);
        }

        public View getMainView() {
            return mMainView;
        }

    }


    /**
     * Holds the pager, the two entry points (scan area and manual-input text) and the scan and
     * bind request flow; its lifecycle hooks drive the auto-scroll.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener{

        /**
         * Looked up with the same id as mViewPager, so both fields refer to one view seen through
         * two types.
         */
        private CustomViewPager mCustomViewPager;


        private ViewPager mViewPager;

        private List<View> mViewList;

        private CommonPagerAdapter mCommonPagerAdapter;

        private View mVehicle_hud_bind_ll;

        private TextView mManual_input_tv;


        /**
         * Request code passed with the camera permission request; REQUEST_CODE_SCAN and
         * REQUEST_CODE_MANUAL tag the activity results of the scanner and the manual-entry screen.
         */
        private static final int REQUEST_CODE_CAPTURE = 1;

        private static final int REQUEST_CODE_SCAN = 100;

        private static final int REQUEST_CODE_MANUAL = 2;

        private PermissionHandler mPermissionHandler;

        private static final int AUTO_SCROLL_TIME = (3 * 1000);

        /**
         * Current auto-scroll task, or null while scrolling is off; the task compares itself to
         * this field to tell whether it is still current.
         */
        private Runnable mAutoScrollRunnable = null;

        /**
         * Index of the page the auto-scroll moves to next, wrapped by the number of pages.
         */
        private int mScrollIndex = 0;

        private USER_VEHICLE mVehicle;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_vehicle_hud_bind);
            // Read before initView so the click and request handlers always have the vehicle
            // passed in start.
            mVehicle = getVehicle();
            initView();
        }

        private void initView() {
            mCustomViewPager = (CustomViewPager) findViewById(R.id.vehicle_hud_bind_vp);
            mViewPager = (ViewPager) findViewById(R.id.vehicle_hud_bind_vp);
            mVehicle_hud_bind_ll = findViewById(R.id.vehicle_hud_bind_ll);
            mManual_input_tv = (TextView) findViewById(R.id.manual_input_tv);
            mVehicle_hud_bind_ll.setOnClickListener(this);
            mManual_input_tv.setOnClickListener(this);
            mViewList = new ArrayList<>();
            mCommonPagerAdapter = new CommonPagerAdapter(mViewList);
            mViewPager.setAdapter(mCommonPagerAdapter);

            // The pager gets exactly one page here, so auto-scroll keeps it on page 0.
            AdView mAdView = new AdView(getContext());

            mAdView.setType(0);

            mViewList.add(mAdView.getMainView());

            // Needed because the page is added to the list after the adapter was attached, so the
            // adapter must be told its data changed.
            mCommonPagerAdapter.notifyDataSetChanged();
        }


        @Override
        protected void onShow() {
            super.onShow();
            setAutoScroll(true);
        }

        @Override
        protected void onHide() {
            super.onHide();
            setAutoScroll(false);
        }

        @Override
        public void onClick(View v) {
            if (v == mVehicle_hud_bind_ll){
                // The handler is created once, on the first tap, and reused, so later taps only
                // run the permission check again.
                if (mPermissionHandler == null) {
                    mPermissionHandler = new PermissionHandler();
                    mPermissionHandler.setOnPermissionCallback(new PermissionHandler.OnPermissionCallback() {

                        @Override
                        public void onRequestPermission(String[] permission, int requestCode) {
                            PermissionAgent.requestPermissions(VehicleHUDBindFragment.this.getCommonFragment(), permission, requestCode);
                        }

                        @Override
                        public void onPermissionsGranted(String[] permission, int requestCode) {
                            // Runs once the camera permission is held, either right away or after
                            // the system prompt reported through onRequestPermissionsResult, and
                            // opens the scanner.
                            VehicleHUDBindFragment.this.startActivityForResult(new Intent(FragmentView.this.getContext(), CaptureActivity.class), REQUEST_CODE_SCAN);
                        }
                    });
                }
                mPermissionHandler.checkPermission(getContext(), Manifest.permission.CAMERA, "摄像头", REQUEST_CODE_CAPTURE);
            }else if (v == mManual_input_tv){
                // After manual entry returns RESULT_OK, onActivityResult closes this screen too.
                VehicleHUDBindFragment.this.startActivityForResultByChildFragment(VehicleHUDManualBindFragment.getIntent(getContext(), mVehicle, 1), REQUEST_CODE_MANUAL);
            }
        }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A result with no intent is dropped before the result code is looked at, so even a
            // successful manual entry that returns no data leaves this screen open.
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_SCAN:
                        // The scanner returns its text under this key; a missing value is ignored
                        // and nothing is sent.
                        String result = data.getStringExtra("result_code_key");
                        if (result != null) {
                            onQrCodeScanResult(result);
                        }
                        break;
                    case REQUEST_CODE_MANUAL:
                        VehicleHUDBindFragment.this.finish();
                        break;
                }
            }
        }


        @Override
        protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards the grant result so the handler can call onPermissionsGranted; the handler
            // is null if the scan area was never tapped.
            if (mPermissionHandler != null) {
                mPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        private void setAutoScroll(boolean autoScroll) {
            if (autoScroll) {
                // A task already posted is kept, so repeated onShow calls do not start a second
                // scroll loop.
                if (mAutoScrollRunnable != null) {
                    return;
                }

                mAutoScrollRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // A stale task, left after auto-scroll was turned off or replaced, sees it
                        // is no longer the current one and stops without posting itself again.
                        if (mAutoScrollRunnable != this) {
                            return;
                        }

                        // Moves to the next page and wraps to 0; with 3 pages the index goes 0, 1,
                        // 2, 0, and with the single page here (0 + 1) % 1 stays 0.
                        mScrollIndex = (mScrollIndex + 1) % mViewList.size();
                        mViewPager.setCurrentItem(mScrollIndex);
                        mViewPager.postDelayed(this, AUTO_SCROLL_TIME);
                    }
                };
                // The first step comes after 1.5 seconds, and each later step after
                // AUTO_SCROLL_TIME (3 seconds).
                mViewPager.postDelayed(mAutoScrollRunnable, 1500);
                return;
            }

            if (mAutoScrollRunnable != null) {
                mViewPager.removeCallbacks(mAutoScrollRunnable);
                mAutoScrollRunnable = null;
            }
        }


        /**
         * 二维码扫描结果
         */
        private void onQrCodeScanResult(String qrCodeBeanMESSAGEs) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            // Sends the vehicle's user id and the scanned text to the server; the listener shows a
            // progress message while it resolves the code.
            new RearviewQrCodeScanTask3(mVehicle.getU_ID(), qrCodeBeanMESSAGEs).start(new CommonWebRequestListener(getContext(), "正在解析二维码..") {
                @Override
                public void onSucceed(Object action) {
                    RearviewQrCodeBeanMESSAGE result = (RearviewQrCodeBeanMESSAGE) action;
                    int type = result.getTYPE();
                    // Only a result of type 4 moves on to the bind confirmation; any other type
                    // ends the flow with no message.
                    if (4 == type) {
                        FragmentView.this.bindDevice(result.getCODE(), result.getNAME());
                    }

                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    // For this error code, closing the dialog opens the scanner again so the user
                    // can retry; other errors show the server message and just close.
                    if (result.getErrorCode() == 10040){
                        ShowHelper.showDialog(FragmentView.this.getContext(), "绑定失败", "请扫描正确的二维码设备", "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void aVoid) {
                                loadingDialog.dismiss();
                                VehicleHUDBindFragment.this.startActivityForResult(new Intent(FragmentView.this.getContext(), CaptureActivity.class), REQUEST_CODE_SCAN);
                            }
                        });
                    }else {
                        ShowHelper.showDialog(FragmentView.this.getContext(), "绑定失败", result.getErrorMessage(), "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void aVoid) {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(WebResponseMessage webResponseMessage) {
                    ShowHelper.showDialog(FragmentView.this.getContext(), "绑定失败", webResponseMessage.getErrorMessage(), "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void aVoid) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }



        private void bindDevice(final String mark,String type) {
            // The text view only carries the vehicle name; its text is put into the confirmation
            // message as plain text.
            final TextView textView = new TextView(getContext());
            textView.setText(mVehicle.getDB_NAME());
            textView.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue));

            ShowHelper.showDialog(getContext(),"绑定确认","确定在"+textView.getText()+"上绑定"+type+"吗？","确定","取消",new ShowHelper.DialogCallBack(){

                @Override
                public void onCallback(int which) {
                    // The bind request is sent only when the dialog reports choice 1; any other
                    // choice leaves the vehicle unchanged.
                    if (which == 1){
                        bindDevice_(mark);
                    }
                }
            } );

        }

        private void bindDevice_(String mark) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            // Binds the device given by the scanned code to this vehicle, with the loading dialog
            // shown for the whole request.
            new DeviceBindHUDTask(mVehicle,mark).start(new WebRequestListenerAdapter(){
                @Override
                public void onPreExecute() {
                    loadingDialog.show("正在绑定优驾盒子\n请稍候...");
                }

                @Override
                public boolean isCancel() {
                    // The request counts as cancelled as soon as the loading dialog is no longer
                    // showing, for example after it has been dismissed.
                    return !loadingDialog.isShowing();
                }

                @Override
                public void onSucceed(Object action) {
                    loadingDialog.dismiss();
                    DEVICE device = (DEVICE) action;
                    // Stores the returned device as the vehicle's HUD and notifies USER_VEHICLE
                    // listeners before closing, so other screens see the new binding.
                    mVehicle.setHUD(device);
                    USER_VEHICLE.onDataSetChanged(FragmentView.this.getContext(), mVehicle);
                    ShowHelper.toast("绑定成功");
                    VehicleHUDBindFragment.this.finish();
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    showDialogType(result,loadingDialog);
                }

                @Override
                public void onFailed(WebResponseMessage webResponseMessage) {
                    ShowHelper.showDialog(FragmentView.this.getContext(), "绑定失败", webResponseMessage.getErrorMessage(), "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void aVoid) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }

        private void showDialogType(AbsWebResponseResult result,final LoadingDialog loadingDialog){
            final int errCode = result.getErrorCode();
            String errMsg = result.getErrorMessage();

            // Only positive error codes show a dialog, and that dialog dismisses the loading
            // dialog; for a code of zero or less nothing is shown and the loading dialog stays up.
            if (errCode > 0){
                ShowHelper.showDialog(getContext(), "绑定失败", errMsg, "知道了", new Callback<Void>() {
                    @Override
                    public void callback(Void aVoid) {
                        loadingDialog.dismiss();
                    }
                });
            }

        }
    }


}
