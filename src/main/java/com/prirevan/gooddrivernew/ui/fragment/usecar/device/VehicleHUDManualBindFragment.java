/*
 * A screen for binding a device to the current vehicle by typing its 20-character code. As the
 * user types, the text is reformatted and any old result message is cleared. On tap, the code is
 * checked for length and sent to RearviewQrCodeScanTask3. The returned TYPE must match the
 * screen's bindType: 4 (HUD) when bindType is 1, or 1 (box) when bindType is 0. After a
 * confirmation dialog the matching bind task runs, and on success the activity is closed with
 * RESULT_OK. The static mVehicle is the vehicle shared by every task here.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.obd.vehicle.VehicleWifiCheck;
import com.prirevan.gooddrivernew.task.model.ServiceCommonParam;
import com.prirevan.gooddrivernew.task.web.DeviceBindHUDTask;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask3;
import com.prirevan.gooddrivernew.task.web.ServicePortBindCheckTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.tools.SoftKeyboardHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.setting.DeviceBindHelpFragment;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;

public class VehicleHUDManualBindFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Set by getIntent and again from the "UV_ID" argument when the screen is built, so a screen
     * rebuilt after its process was killed still has its vehicle. Every task below reads it.
     */
    public static USER_VEHICLE mVehicle;

    /**
     * Builds the launch intent from the vehicle's UV_ID and stores bindType as the "BindType"
     * extra. The inner view reads that extra back when it is created: 0 means the manual box
     * screen and 1 the HUD screen. The static vehicle is also set here, before the activity
     * starts.
     */
    public static Intent getIntent(Context mContext, USER_VEHICLE vehicle, int bindType) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(mContext, VehicleHUDManualBindFragment.class, vehicle.getUV_ID());
        intent.putExtra("BindType", bindType);
        mVehicle = vehicle;
        return intent;
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set before the view is built, so it shows even if building the view fails.
        getHeadActivity().setTopView("添加设备");
        return new Fragment(inflater, container, savedInstanceState);
    }

    /**
     * The inner view owns the widgets and the whole bind flow. Its callbacks and dialogs reach the
     * host activity through getActivity, getContext and finish.
     */
    private class Fragment extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        private EditText mHudNumberEt;
        private TextView mBindResultTextView;
        private Button mHudManulBtn;
        /**
         * 绑定指导图
         */
        private ImageView mGuideImageView;
        /**
         * This is read in a field initializer, so it is set before the constructor body runs
         * initView. A missing extra gives 0, which takes the box path.
         */
        private int bindType = getActivity().getIntent().getIntExtra("BindType", 0);

        public Fragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_vehicle_hud_manual_bind);
            mVehicle = getVehicle();
            initView();
        }

        private void initView() {
            mHudNumberEt = (EditText) findViewById(R.id.hud_number_et);
            mBindResultTextView = (TextView) findViewById(R.id.bind_result_tv);
            mHudManulBtn = (Button) findViewById(R.id.hud_manul_btn);
            mGuideImageView = (ImageView) findViewById(R.id.device_bind_guide_iv);

            //区分：手动输入编号和扫一扫图片
            if (bindType == 0) {
                // Any bindType other than 0 or 1 leaves whatever image the layout declares.
                mGuideImageView.setImageResource(R.drawable.manual_input_img);
            } else if (bindType == 1) {
                mGuideImageView.setImageResource(R.drawable.web_input_img);
            }
            // This watcher rewrites the text into the form DEVICE.formatCode produces.
            mHudNumberEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String option = mHudNumberEt.getText().toString();
                    // Spaces are stripped before formatting, so spaces already in the field don't
                    // build up. When the result differs, setText fires this watcher again. The
                    // second pass sees text that is already formatted and stops, provided
                    // formatCode gives the same output for its own output. setSelection moves the
                    // cursor to the end, because setText would otherwise reset it.
                    String aft = DEVICE.formatCode(option.replace(" ", ""));
                    if (!aft.equals(option)) {
                        mHudNumberEt.setText(aft);
                        mHudNumberEt.setSelection(aft.length());
                    }
                }
            });
            mHudManulBtn.setOnClickListener(this);
            // A second watcher on the same field hides the last bind or parse message on every
            // edit, including the reformatting setText above.
            mHudNumberEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mBindResultTextView.setText("");
                    mBindResultTextView.setVisibility(View.GONE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            if (v == mHudManulBtn) {
                // Type-2 users get a message instead of a bind attempt.
                if (UserControler.isType2()) {
                    ShowHelper.showType2UserMessage();
                } else {
                    onBindDeviceClick();
                }
            }
        }

        private void onBindDeviceClick() {
            // Spaces are removed again here, so the length check counts only the code itself. For
            // example, 24 typed characters of which 4 are spaces give 20 and pass. Any length of
            // 20 or more is sent on; only shorter or empty input stops here.
            String hudCode = mHudNumberEt.getText().toString().replace(" ", "");
            if (hudCode.equals("")) {
                ShowHelper.toast("请输入20位识别号");
                // After each rejection the keyboard is reopened on the field so the user can
                // correct the code at once.
                SoftKeyboardHelper.showKeyboard(mHudNumberEt);
                return;
            } else if (hudCode.length() < 20) {
                ShowHelper.toast("请输入正确的2\u0030位识别号");
                SoftKeyboardHelper.showKeyboard(mHudNumberEt);
                return;
            } else {
                checkSerialCode(hudCode);
            }
        }

        private void checkSerialCode(String serialCode) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            // The code is sent together with the vehicle owner's U_ID. The result is cast to
            // RearviewQrCodeBeanMESSAGE in onSucceed.
            RearviewQrCodeScanTask3 task = new RearviewQrCodeScanTask3(mVehicle.getU_ID(), serialCode);
            task.start(new CommonWebRequestListener(getContext(), "正在解析编码..") {

                @Override
                public void onSucceed(Object result) {
                    RearviewQrCodeBeanMESSAGE bindBean = (RearviewQrCodeBeanMESSAGE) result;
                    //绑定hud
                    if (bindBean.getTYPE() == 4) {
                        if (bindType == 1) {
                            // A matching code leads to a confirmation dialog, not an immediate
                            // bind. It uses the CODE and NAME returned by the server rather than
                            // the typed text.
                            bindHudDevice(bindBean.getCODE(), bindBean.getNAME());
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            mBindResultTextView.setVisibility(View.VISIBLE);
                            mBindResultTextView.setText("请核对正确优驾HUD编号");
                            return;
                        }
                        //绑定obd
                    } else if (bindBean.getTYPE() == 1) {
                        if (bindType == 0) {
                            bindDevice(bindBean.getCODE(), bindBean.getNAME());
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            mBindResultTextView.setVisibility(View.VISIBLE);
                            mBindResultTextView.setText("请核对正确优驾盒子编号");
                            return;
                        }
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        mBindResultTextView.setVisibility(View.VISIBLE);
                        mBindResultTextView.setText("请输入正确的设备二维码");
                    }
                }

                @Override
                public void onError(AbsWebResponseResult results) {
                    // Parse errors and failures go to the inline result view, which the next edit
                    // clears.
                    mBindResultTextView.setVisibility(View.VISIBLE);
                    mBindResultTextView.setText(results.getErrorMessage());
                }

                @Override
                public void onFailed(WebResponseMessage results) {
                    mBindResultTextView.setVisibility(View.VISIBLE);
                    mBindResultTextView.setText(results.getErrorMessage());
                }
            });
        }


        private void bindHudDevice(final String hudCode, final String hudName) {
            // The dialog message uses only the TextView's text, which is the vehicle's DB_NAME,
            // joined with the device name from the scan.
            final TextView tv = new TextView(getContext());
            tv.setText(mVehicle.getDB_NAME());
            tv.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue));
            ShowHelper.showDialog(getContext(), "绑定确认",
                    "确定在" + tv.getText() + "上绑定" + hudName + "？",
                    "确定", "取消", new ShowHelper.DialogCallBack() {
                        @Override
                        public void onCallback(int which) {
                            // Only callback value 1 goes on to bind. Any other value closes the
                            // dialog without a request.
                            switch (which) {
                                case 1:
                                    bindHudDevice_(hudCode);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }


        private void bindHudDevice_(String hudCode) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            // The whole vehicle object and the server-returned code are passed to the HUD bind
            // task.
            DeviceBindHUDTask task = new DeviceBindHUDTask(mVehicle, hudCode);
            task.start(new WebRequestListenerAdapter() {

                @Override
                public void onPreExecute() {
                    loadingDialog.show("正在绑定优驾HUD\n请稍候...");
                }

                // The request counts as cancelled once the loading dialog is no longer showing.
                // Dismissing the dialog therefore tells the task to stop.
                @Override
                public boolean isCancel() {
                    return !loadingDialog.isShowing();
                }

                @Override
                public void onFailed(WebResponseMessage result) {
                    // The loading dialog is dismissed first on every outcome, before the message
                    // or result is shown.
                    loadingDialog.dismiss();
                    mBindResultTextView.setVisibility(View.VISIBLE);
                    mBindResultTextView.setText(result.getErrorMessage());
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    loadingDialog.dismiss();
                    mBindResultTextView.setVisibility(View.VISIBLE);
                    mBindResultTextView.setText(result.getErrorMessage());
                }

                @Override
                public void onSucceed(Object result) {
                    loadingDialog.dismiss();
                    // On success the returned DEVICE is stored as the vehicle's HUD. The screen
                    // then closes with RESULT_OK. Unlike the box path, there is no service-port
                    // check or data-changed notice.
                    DEVICE device = (DEVICE) result;
                    mVehicle.setHUD(device);
                    ShowHelper.toast("绑定成功");
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

        private void bindDevice(final String deviceMark, String deviceName) {
            final TextView tv = new TextView(getContext());
            tv.setText(mVehicle.getDB_NAME());
            tv.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue));
            ShowHelper.showDialog(getContext(), "绑定确认",
                    "确定在" + tv.getText() + "上绑定" + deviceName + "？",
                    "确定", "取消", new ShowHelper.DialogCallBack() {
                        @Override
                        public void onCallback(int which) {
                            switch (which) {
                                case 1:
                                    bindDevice_(deviceMark);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

        private void bindDevice_(String deviceMark) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            // The box bind follows the same loading-dialog and isCancel rules as the HUD bind
            // above.
            DeviceBindTask task = new DeviceBindTask(mVehicle, deviceMark);
            task.start(new WebRequestListenerAdapter() {

                @Override
                public void onPreExecute() {
                    loadingDialog.show("正在绑定优驾盒子\n请稍候...");
                }

                @Override
                public boolean isCancel() {
                    return !loadingDialog.isShowing();
                }

                @Override
                public void onFailed(WebResponseMessage result) {
                    loadingDialog.dismiss();
                    // A failure here only shows a toast. An error gets a dialog instead, whose
                    // option 1 opens the bind help screen.
                    ShowHelper.toast(WebResponseMessage.getMessage(result));
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    loadingDialog.dismiss();
                    //绑定失败的Dialog
                    ShowHelper.showDialog(getContext(),
                            "绑定失败",
                            AbsWebResponseResult.getMessage(result),
                            "帮助", "确定",
                            new ShowHelper.DialogCallBack() {
                                @Override
                                public void onCallback(int which) {
                                    switch (which) {
                                        case 1:
                                            DeviceBindHelpFragment.start(getContext());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }

                @Override
                public void onSucceed(Object result) {
                    // The device is stored on the vehicle before the service-port check, so the
                    // check and later listeners see the new box. The loading dialog stays up until
                    // the check's callback runs.
                    final DEVICE device = (DEVICE) result;
                    mVehicle.setDEVICE(device);
                    checkServicePort(mVehicle, new Callback<Void>() {

                        @Override
                        public void callback(Void obj) {
                            loadingDialog.dismiss();
                            // The order matters: the data-changed notice goes out before
                            // onBindSucceed, and onBindSucceed finishes the activity.
                            USER_VEHICLE.onDataSetChanged(getContext(), mVehicle);
                            ShowHelper.toast("绑定成功");
                            onBindSucceed(mVehicle);
                        }
                    });
                }
            });
        }

        /**
         * Runs the service-port bind check for the vehicle's U_ID and UV_ID. The check's result is
         * never inspected; the callback is invoked with null from onPostExecute.
         */
        private void checkServicePort(final USER_VEHICLE user_vehicle, final Callback<Void> callback) {
            ServicePortBindCheckTask task = new ServicePortBindCheckTask(new ServiceCommonParam().setU_ID(user_vehicle.getU_ID()).setUV_ID(user_vehicle.getUV_ID()));
            task.start(new WebRequestListenerAdapter() {

                @Override
                public void onPostExecute() {
                    callback.callback(null);
                }
            });
        }

        private void jump() {
            // Opens MainFragmentActivity unless RearviewDeviceManager reports a rearview device,
            // and closes this screen in both cases.
            if (!RearviewDeviceManager.isRearview(getContext())) {
                ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
            }
            finish();
        }

        /**
         * Called once a box is bound. Device version 7 additionally starts the OBD study
         * initialisation, using the application context so it is not tied to this activity.
         */
        private void onBindSucceed(USER_VEHICLE uv) {
            DEVICE device = uv.getDEVICE();
            if (DeviceControler.getDeviceVersion(device) == 7) {
                VehicleWifiCheck.startStudyObdInit(getContext().getApplicationContext(), uv);
            }
            setResult();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 1 with RESULT_OK is acted on, by passing RESULT_OK back and
            // finishing. Other codes and results are ignored.
            switch (requestCode) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        setResult();
                    }
                    break;
            }
        }

        private void setResult() {
            // The result intent carries no extras, so callers can rely only on the RESULT_OK code.
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();

        }
    }
}
