/*
 * Entry screen for binding a device to a vehicle, either by scanning a QR code with the camera or
 * by handing off to the manual input screen. When the screen is launched with isGuide, a skip
 * button and the back key lead to the main activity. A scan result is trimmed, checked by
 * RearviewQrCodeScanTask3, confirmed by the user and sent through DeviceBindTask, and bad codes
 * reopen the scanner. A successful bind or a RESULT_OK from manual input closes the screen, going
 * to the main activity first in guide mode.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.qrcode.CaptureActivity;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.tool.PermissionAgent;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask3;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;
import com.prirevan.gooddrivernew.ui.permission.PermissionHandler;

public class DeviceBoxBindScanFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Passes isGuide as an intent extra. The view constructor reads it back to choose the top bar
     * layout and the back and finish behaviour.
     */
    public static void start(Context context, int u_id, boolean isGuide) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, DeviceBoxBindScanFragment.class, u_id);
        intent.putExtra("isGuide", isGuide);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        // 请求扫码
        private static final int REQUEST_CODE_SCAN = 0X01;

        /**
         * Request codes for the camera scanner and the manual input screen; onActivityResult tells
         * the two flows apart by these values.
         */
        private static final int REQUEST_CODE_CAPTURE = 0X01;
        public static final int REQUEST_CODE_MANUAL = 0X02;

        // 车辆信息
        private USER_VEHICLE mVehicle = getVehicle();

        private boolean isGuide;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_device_bind_scan);

            isGuide = getActivity().getIntent().getBooleanExtra("isGuide", false);

            // In guide mode the top bar gets a skip action that goes straight to the main activity
            // without binding.
            if (isGuide) {
                setTopView("添加设备", "跳过", false);
                setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jump(true);
                    }
                });
            } else {
                setTopView("添加设备");
            }

            initView();

        }

        private View mVehicle_bind_ll;
        private TextView mManual_input_tv;

        private void initView() {

            mVehicle_bind_ll = findViewById(R.id.vehicle_bind_ll);
            mManual_input_tv = (TextView) findViewById(R.id.manual_input_tv);

            mVehicle_bind_ll.setOnClickListener(this);
            mManual_input_tv.setOnClickListener(this);

        }

        @Override
        protected boolean onBackPressed() {
            // In guide mode the back key is handed to ActivityHelper and consumed instead of
            // getting the default handling.
            if (isGuide) {
                ActivityHelper.onBackPressed(DeviceBoxBindScanFragment.this.getActivity());
                return true;
            }
            return super.onBackPressed();
        }

        /**
         * Created on the first scan click and kept, so later permission results reach the same
         * handler through onRequestPermissionsResult.
         */
        private PermissionHandler mPermissionHandler;

        @Override
        public void onClick(View v) {
            if (v == mVehicle_bind_ll) {// 点击二维码绑定

                // Type-2 users are stopped before the camera permission is even checked.
                if (UserControler.isType2()){
                    ShowHelper.showType2UserMessage();
                    return;
                }

                if (mPermissionHandler == null) {
                    mPermissionHandler = new PermissionHandler();
                    mPermissionHandler.setOnPermissionCallback(new PermissionHandler.OnPermissionCallback() {
                        @Override
                        public void onPermissionsGranted(String[] permissions, int requestCode) {
                            DeviceBoxBindScanFragment.this.startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_CAPTURE);
                        }

                        @Override
                        public void onRequestPermission(String[] permissions, int requestCode) {
                            PermissionAgent.requestPermissions(getCommonFragment(), permissions, requestCode);
                        }
                    });
                }
                // Checks the camera permission. Its callbacks either open CaptureActivity with
                // REQUEST_CODE_CAPTURE or ask PermissionAgent to request the permission through
                // the common fragment.
                mPermissionHandler.checkPermission(getContext(), Manifest.permission.CAMERA, "摄像头", REQUEST_CODE_CAPTURE);

            } else if (v == mManual_input_tv) {//手动输入识别码
                // The manual screen binds the device on its own and returns RESULT_OK, so this
                // screen only has to react to that result.
                DeviceBoxBindScanFragment.this.startActivityForResult(DeviceBoxBindInputFragment.getIntent(getContext(), getVehicle().getUV_ID()),
                        REQUEST_CODE_MANUAL);
            }
        }

        @Override
        protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards results only once the handler exists; before the first scan click, no
            // request has been made through it.
            if (mPermissionHandler != null) {
                mPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        /**
         * Only a true argument does anything: it opens the main activity and then finishes this
         * one.
         */
        private void jump(boolean isFinish) {
            if (isFinish) {
                ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
                DeviceBoxBindScanFragment.this.finish();
            }

        }

        private void onBindSucceed(USER_VEHICLE vehicle, int device_type) {

            // A device whose version from DeviceControler is 7 leaves the user on this screen. Any
            // other version closes the screen, going through the main activity in guide mode.
            if (DeviceControler.getDeviceVersion(vehicle.getDEVICE()) == 7) {
                return;
            }

            if (isGuide) {
                jump(true);
            } else {
                DeviceBoxBindScanFragment.this.finish();
            }

        }

        /**
         * Sends the bind request for the vehicle captured when the view was built, behind a
         * loading dialog shown in onPreExecute. Each result path closes the dialog only if it is
         * still showing.
         */
        private void bindDevice(String serialCode) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());

            DeviceBindTask task = new DeviceBindTask(mVehicle, serialCode);
            task.start(new WebRequestListenerAdapter() {
                @Override
                public void onError(AbsWebResponseResult result) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // The dialog callback is empty, so after a bind error the user stays on this
                    // screen and can scan again.
                    ShowHelper.showDialog(getContext(), "绑定失败", AbsWebResponseResult.getMessage(result),
                            new ShowHelper.DialogCallBack() {
                                @Override
                                public void onCallback(int position) {

                                }
                            });
                }

                @Override
                public void onSucceed(Object result) {
                    DEVICE d = (DEVICE) result;
                    // Updates the vehicle's DEVICE before onBindSucceed reads it to decide whether
                    // to leave.
                    mVehicle.setDEVICE(d);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // 提示
                    ShowHelper.toast("绑定成功");
                    onBindSucceed(mVehicle, d.getP_TYPE());
                }

                @Override
                public void onFailed(WebResponseMessage wrm) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ShowHelper.toast(WebResponseMessage.getMessage(wrm));
                }

                @Override
                public void onPreExecute() {
                    loadingDialog.show("正在绑定优驾盒子" + "\n" + "请稍候...");
                }

                // Reports cancellation whenever the loading dialog is not showing, so the
                // request's life follows that dialog.
                @Override
                public boolean isCancel() {
                    return !loadingDialog.isShowing();
                }
            });

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK is handled; a cancelled scan or manual entry leaves the screen
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_CAPTURE && data != null) {// 处理扫码结果
                    String serialCode = data.getStringExtra("result_code_key");
                    if (serialCode != null) {
                        // 长度为28的编码只截取前20位用于绑定
                        if (serialCode.length() == 28) {
                            // For example, a 28-character scan keeps characters 0 to 19. Codes of
                            // any other length, including ones shorter than 20, are checked
                            // exactly as scanned.
                            serialCode = serialCode.substring(0, 20);
                        }
                        checkQrCodeScan(serialCode);
                    }
                } else if (requestCode == REQUEST_CODE_MANUAL) {
                    // The manual screen has already bound the device, so only the exit path
                    // remains. It is the same exit used after a scanned bind, but without the
                    // device version check.
                    if (isGuide) {
                        jump(true);
                    } else {
                        DeviceBoxBindScanFragment.this.finish();
                    }
                }
            }
        }

        /**
         * Asks the server what the scanned code is. Only TYPE 1 leads to the confirmation dialog.
         * Any other type, and error code 10040, show a wrong-code dialog whose button reopens the
         * scanner. Other errors and failures show the server's message and leave the user on this
         * screen.
         */
        private void checkQrCodeScan(final String serialCode) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());

            RearviewQrCodeScanTask3 task = new RearviewQrCodeScanTask3(mVehicle.getU_ID(), serialCode);
            task.start(new CommonWebRequestListener(getContext(), "正在解析二维码..") {
                @Override
                public void onSucceed(Object result) {
                    RearviewQrCodeBeanMESSAGE bean = (RearviewQrCodeBeanMESSAGE) result;
                    if (1 == bean.getTYPE()) {
                        bindDevice_(bean.getCODE(), bean.getNAME());
                    } else {
                        ShowHelper.showDialog(getContext(), "绑定失败", "请扫描正确的二维码设备", "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void data) {
                                loadingDialog.dismiss();
                                DeviceBoxBindScanFragment.this.startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_CAPTURE);
                            }
                        });
                    }
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    int errorCode = result.getErrorCode();
                    if (errorCode == 10040) {
                        ShowHelper.showDialog(getContext(), "绑定失败", "请扫描正确的二维码设备", "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void data) {
                                loadingDialog.dismiss();
                                DeviceBoxBindScanFragment.this.startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_CAPTURE);
                            }
                        });
                    } else {
                        ShowHelper.showDialog(getContext(), "绑定失败", result.getErrorMessage(), "知道了", new Callback<Void>() {
                            @Override
                            public void callback(Void data) {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(WebResponseMessage result) {
                    ShowHelper.showDialog(getContext(), "绑定失败", result.getErrorMessage(), "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void data) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Builds the confirmation text from the vehicle's DB_NAME and the server-supplied device
         * name. Only callback position 1 goes on to bindDevice, and it uses the server's CODE
         * rather than the scanned text.
         */
        private void bindDevice_(final String code, final String deviceName) {
            final TextView vehicleNameView = new TextView(getContext());
            vehicleNameView.setText(mVehicle.getDB_NAME());
            vehicleNameView.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue));
            ShowHelper.showDialog(getContext(), "绑定确认", "确定在" + vehicleNameView.getText() + "上绑定" + deviceName + "吗？", "确定", "取消", new ShowHelper.DialogCallBack() {

                        @Override
                        public void onCallback(int position) {
                            if (position == 1)
                                bindDevice(code);
                        }
                    });
        }

    }

}
