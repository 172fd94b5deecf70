/*
 * Shows a screen for logging a rear-view mirror device in against one of the user's vehicles: a
 * pager rotates two promotion pages, and a button starts a camera-permission check, a QR scan and
 * a server confirmation. Once camera access is granted, the scanner's result comes back through
 * onActivityResult into a scan task. The type that task returns picks one of two login dialogs or
 * a legacy dialog. The user's answer goes to the newer or the legacy confirm task, and a confirmed
 * newer login closes the screen. The pager scrolls by itself only while the view is shown.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.qrcode.CaptureActivity;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.tool.PermissionAgent;
import com.prirevan.gooddriver.ui.adapter.CommonPagerAdapter;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.module.website.ad.AdHelper;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeConfirmTask2;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeConfirmTaskOld;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask2;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.permission.PermissionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 后视镜绑定
 */

public class VehicleMirrorBindFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Builds the hosting activity's intent for this fragment class with the vehicle id, which
     * getVehicle() later reads back to fill mVehicle.
     */
    public static void start(Context context, int vId) {
        startFragment(context, VehicleCommonActivity.getVehicleIntent(context, VehicleMirrorBindFragment.class, vId));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set on the host activity before the view is built, so it appears as soon as
        // the fragment content does.
        getHeadActivity().setTopView("优驾车镜");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Self-contained promotion page: it inflates its own layout, and its type, set after
     * construction, decides both the displayed text and where the "go" click leads.
     */
    private static class AdView {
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
            // The listener reads the type field when clicked, not when attached, so the setType
            // call made after construction still takes effect.
            mGoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view == mGoView) {
                        // Type 2 and type 3 each first let AdHelper handle the purchase; only when
                        // that call returns false is a web page opened with a fixed address. Any
                        // other type makes the click do nothing.
                        switch (type) {
                            case 2:
                                if (!AdHelper.buyMirror002(view.getContext())) {
                                    CommonTitleWebViewActivity.start(view.getContext(), "https://store.example/item/mirror-002");
                                }
                                break;
                            case 3:
                                if (!AdHelper.buyMirror0001New(view.getContext())) {
                                    CommonTitleWebViewActivity.start(view.getContext(), "https://store.example/item/mirror-0001");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Stays 0 until setType is called; with 0 the go button does nothing and the page keeps
         * its layout defaults.
         */
        private int type;

        /**
         * Both known types reuse the same image and differ only in title and content; an unknown
         * type stores the value but leaves the views untouched.
         */
        public void setType(int type) {
            this.type = type;
            switch (type) {
                case 2:
                    setData(R.drawable.vehicle_mirror_bind_ad_hebu002, "小清新绑带式流媒体后视镜", "全面屏 无损安装 智能升窗 后视全视野");
                    break;
                case 3:
                    setData(R.drawable.vehicle_mirror_bind_ad_hebu002, "高端专车专用流媒体后视镜", "专车专用 全面屏  智能升窗 后视全视野");
                    break;
            }
        }

        private void setData(int iconId, String title, String content) {
            mImageView.setImageResource(iconId);
            mTitleTextView.setText(title);
            mContentTextView.setText(content);
        }

        public View getMainView() {
            return mMainView;
        }
    }

    /**
     * Owns the screen's widgets and runs the whole bind flow. Its callbacks reach the outer
     * fragment for startActivityForResult, permission requests and finish().
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        /**
         * Milliseconds between automatic page turns; the first turn after showing waits half of
         * this, 1500 ms.
         */
        private static final int AUTO_SCROLL_TIME = 3 * 1000;
        /**
         * Request code for the camera permission check, kept apart from the scanner's activity
         * request code so the two callbacks don't mix.
         */
        private static final int REQUEST_CODE_CAPTURE = 1;
        private static final int REQUEST_CODE_SCAN = 100;

        // 轮播
        private ViewPager mViewPager;
        private List<View> mViewList;
        private CommonPagerAdapter mCommonPagerAdapter;
        /**
         * Non-null exactly while auto-scroll is running; its identity also tells a queued runnable
         * whether it is still the current one.
         */
        private Runnable mAutoScrollRunnable = null;
        /**
         * Index of the page auto-scroll last moved to, wrapped by the number of pages.
         */
        private int mScrollIndex = 0;
        private Button mBindButton;
        /**
         * Created lazily on the first bind click and reused afterwards, so later permission
         * results reach the same callback.
         */
        private PermissionHandler mPermissionHandler;

        private USER_VEHICLE mVehicle;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_vehicle_mirror_bind);

            // Read once at construction; every scan and confirm task uses this vehicle's user id
            // and brand series.
            mVehicle = getVehicle();

            initView();
        }

        private void initView() {
            // 点击绑定
            mBindButton = (Button) findViewById(R.id.vehicle_mirror_bind_bt);
            mBindButton.setOnClickListener(this);

            mViewPager = (ViewPager) findViewById(R.id.vehicle_mirror_bind_vp);

            mViewList = new ArrayList<>();
            mCommonPagerAdapter = new CommonPagerAdapter(mViewList);
            mViewPager.setAdapter(mCommonPagerAdapter);
            // Type 3 is added first, so it is page 0 and the first one shown; type 2 follows as
            // page 1.
            AdView adView = new AdView(getContext());
            adView.setType(3);
            mViewList.add(adView.getMainView());
            AdView adView2 = new AdView(getContext());
            adView2.setType(2);
            mViewList.add(adView2.getMainView());
            // Needed because the pages were added to the list after the adapter was attached to
            // the pager.
            mCommonPagerAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onShow() {
            super.onShow();
            setAutoScroll(true);// 自动轮播
        }

        @Override
        protected void onHide() {
            super.onHide();
            setAutoScroll(false);// 停止轮播
        }

        // 自动轮播
        private void setAutoScroll(boolean isAuto) {
            // Returning early when a runnable exists keeps repeated onShow calls from queuing a
            // second, faster scroll loop.
            if (isAuto) {
                if (mAutoScrollRunnable != null) {
                    return;
                }
                mAutoScrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // A runnable that was already queued when scrolling stopped or restarted
                        // finds it is no longer the current one and stops without rescheduling.
                        if (mAutoScrollRunnable == this) {
                            // With the two pages, the index goes 0 → 1 on the first tick, then 1 →
                            // 0 on the next, and keeps alternating.
                            mScrollIndex = ++mScrollIndex % mViewList.size();
                            mViewPager.setCurrentItem(mScrollIndex);
                            mViewPager.postDelayed(this, AUTO_SCROLL_TIME);
                        }
                    }
                };
                mViewPager.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_TIME / 2);
            } else {
                // Removing the callbacks and clearing the field are both needed: clearing alone
                // would leave a pending post, and removing alone would block a later restart.
                if (mAutoScrollRunnable != null) {
                    mViewPager.removeCallbacks(mAutoScrollRunnable);
                    mAutoScrollRunnable = null;
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mBindButton) {
                // The callback is set only once; each click after that just checks the permission
                // again.
                if (mPermissionHandler == null) {
                    mPermissionHandler = new PermissionHandler();
                    mPermissionHandler.setOnPermissionCallback(new PermissionHandler.OnPermissionCallback() {
                        @Override
                        public void onPermissionsGranted(String[] permission, int requestCode) {
                            Intent intent = new Intent(getContext(), CaptureActivity.class);
                            VehicleMirrorBindFragment.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }

                        @Override
                        public void onRequestPermission(String[] permission, int requestCode) {
                            PermissionAgent.requestPermissions(VehicleMirrorBindFragment.this.getCommonFragment(), permission, requestCode);
                        }
                    });
                }
                // If camera access is already held, the handler's granted callback opens the
                // scanner right away; otherwise the request goes through the PermissionAgent
                // callback set above.
                mPermissionHandler.checkPermission(getContext(), Manifest.permission.CAMERA, "摄像头", REQUEST_CODE_CAPTURE);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled scan or any result without an intent is ignored. Only an OK result for
            // the scanner request code goes on to parsing.
            if (data == null) {
                return;
            }

            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case REQUEST_CODE_SCAN:
                            // The scanner returns the decoded text under this extra key; a missing
                            // value is silently dropped.
                            String code = data.getStringExtra("result_code_key");
                            if (code != null) {
                                onQrCodeScanResult(code);// 扫码后处理
                            }
                            break;
                    }
                    break;
            }
        }

        @Override
        protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwarded so the handler can finish a check started in onClick; nothing is forwarded
            // before the first bind click creates it.
            if (mPermissionHandler != null) {
                mPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // 解析二维码
        private void onQrCodeScanResult(final String code) {
            // The server decodes the scanned text for this user and answers with an integer type
            // that picks the next dialog.
            RearviewQrCodeScanTask2 task = new RearviewQrCodeScanTask2(mVehicle.getU_ID(), code);
            task.start(new CommonWebRequestListener(getContext(), "正在解析二维码..") {
                @Override
                public void onSucceed(Object obj) {
                    // Type 0 asks for a normal login and type 1 warns about a third-party mirror;
                    // both go through loginConfirm with the same code. Any other type uses the
                    // legacy dialog and the legacy confirm task.
                    int type = (int) obj;
                    if (type == 0){
                        String message = "确定在 " + mVehicle.getBrandSeries() + " 上登录优驾车镜吗？";
                        loginConfirm(code, type,mVehicle, message);// 弹出框
                    }else if (type ==1){
                        String message = "您的车镜是非优驾产品，登录后将无法使用车镜专属功能，建议您在官方渠道购买使用。\n\n确定在 " + mVehicle.getBrandSeries() + " 上登录第三方车镜吗？";
                        loginConfirm(code, type,mVehicle, message);// 弹出框
                    }

                    else {
                        // State 1 sends a confirming legacy upload and state -1 a declining one;
                        // any other state sends nothing.
                        ShowHelper.showDialog(FragmentView.this.getContext(), "温馨提示", "请确认是否在后视镜端登录优驾账号？", "确认", "取消", new ShowHelper.DialogCallBack() {
                            @Override
                            public void onCallback(int state) {
                                switch (state) {
                                    case -1:
                                        uploadScanStateOld(code, false);
                                        break;
                                    case 1:
                                        uploadScanStateOld(code, true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(AbsWebResponseResult value) {
                    // Error code 60003 only shows a short toast asking the user to rescan; every
                    // other error falls through to the listener's default handling.
                    if (value.getErrorCode() == 60003) {
                        ShowHelper.toast("扫描失败，请重新扫描");
                        return;
                    }
                    super.onError(value);
                }
            });
        }

        // 弹出框
        private void loginConfirm(final String code,final int type, final USER_VEHICLE vehicle, String content) {
            // As in the legacy dialog, state 1 confirms and state -1 declines; both answers are
            // reported to the server, while any other state sends nothing.
            ShowHelper.showDialog(getContext(), "车镜登录", content, "确定登录", "取消", new ShowHelper.DialogCallBack() {
                @Override
                public void onCallback(int state) {
                    switch (state) {
                        case -1:
                            uploadScanState(code, type, vehicle, false);
                            break;
                        case 1:
                            uploadScanState(code, type, vehicle, true);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Sends the user's answer with the scan type, so the server can tell a normal login from a
         * third-party one.
         */
        private void uploadScanState(String code,int type, USER_VEHICLE vehicle, final boolean sure) {
            RearviewQrCodeConfirmTask2 task = new RearviewQrCodeConfirmTask2(vehicle, code, sure);
            task.setType(type);
            task.start(new CommonWebRequestListener(getContext(), R.string.common_submiting) {
                @Override
                public void onSucceed(Object obj) {
                    // A declining upload that succeeds shows nothing. Only a confirmed login shows
                    // the success dialog, and only state 1 from that dialog closes the screen.
                    if (sure) {
                        ShowHelper.showDialog(FragmentView.this.getContext(), "温馨提示", "已成功登录车镜", new ShowHelper.DialogCallBack() {
                            @Override
                            public void onCallback(int state) {
                                switch (state) {
                                    case 1:
                                        VehicleMirrorBindFragment.this.finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(WebResponseMessage value) {
                    // Failures and errors both end in a simple message dialog; the screen stays
                    // open so the user can scan again.
                    _showFailedMessage(WebResponseMessage.getMessage(value));
                }

                @Override
                public void onError(AbsWebResponseResult value) {
                    _showFailedMessage(AbsWebResponseResult.getMessage(value));
                }

                private void _showFailedMessage(String message) {
                    ShowHelper.showMessage(FragmentView.this.getContext(), "提示", message);
                }
            });
        }

        /**
         * Legacy confirm: it sends only the code and the answer, with no vehicle or type. A
         * successful upload gives no feedback and leaves the screen open.
         */
        private void uploadScanStateOld(String code, final boolean sure) {
            RearviewQrCodeConfirmTaskOld task = new RearviewQrCodeConfirmTaskOld(code, sure);
            task.start(new CommonWebRequestListener(getContext(), R.string.common_submiting) {
                @Override
                public void onSucceed(Object obj) {

                }

                @Override
                public void onFailed(WebResponseMessage value) {
                    _showFailedMessage(WebResponseMessage.getMessage(value));
                }

                @Override
                public void onError(AbsWebResponseResult value) {
                    _showFailedMessage(AbsWebResponseResult.getMessage(value));
                }

                // Shows the same message dialog for failures and errors, as the newer confirm
                // does.
                private void _showFailedMessage(String message) {
                    ShowHelper.showMessage(FragmentView.this.getContext(), "提示", message);
                }
            });
        }
    }
}
