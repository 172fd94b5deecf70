/*
 * Lets the user type a device identification code for the current vehicle, check it with the
 * server, confirm it, and bind it. Typing reformats the field and clears the last result message.
 * The bind button stops type-2 users and rejects codes shorter than 20 characters once spaces are
 * removed. A valid code goes through RearviewQrCodeScanTask3. A TYPE 1 reply opens a confirmation
 * dialog and then DeviceBindTask, whose success stores the DEVICE on the vehicle and closes the
 * screen with RESULT_OK so the caller can react.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.device;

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
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask3;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.tools.SoftKeyboardHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;

public class DeviceBoxBindInputFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Builds the launch intent for the vehicle host activity with its scroll container turned off.
     * The scan screen starts this intent for a result, since a successful bind here ends with
     * RESULT_OK.
     */
    public static Intent getIntent(Context context, int c_id) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, DeviceBoxBindInputFragment.class, c_id);
        return VehicleCommonActivity.setNoScrollView(intent);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {

        private EditText mDeviceNumberEt;

        /**
         * Shows the outcome of the code check or the server's error text, and is hidden again as
         * soon as the input changes.
         */
        private TextView mBindResultTextView;

        private Button mBindButton;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_device_bind_input);

            setTopView("添加设备");

            initView();
        }

        private void initView() {
            mDeviceNumberEt = (EditText) findViewById(R.id.device_number_et);
            mBindResultTextView = (TextView) findViewById(R.id.bind_result_tv);

            mBindButton = (Button) findViewById(R.id.device_bind_button);

            // Normalizes the typed code: spaces are stripped, DEVICE.formatCode lays it out again,
            // and the field is rewritten only if the result differs. Because setText fires this
            // watcher again, the equality check ends the cycle once the text is already in
            // formatted form.
            mDeviceNumberEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String devicePortNumber = mDeviceNumberEt.getText().toString();
                    String formatDevicePortNumber = DEVICE.formatCode(devicePortNumber.replace(" ",""));
                    if (!formatDevicePortNumber.equals(devicePortNumber)) {
                        mDeviceNumberEt.setText(formatDevicePortNumber);
                        // 光标移到末尾
                        mDeviceNumberEt.setSelection(formatDevicePortNumber.length());
                    }
                }
            });

            mBindButton.setOnClickListener(this);

            // A second watcher on the same field hides any earlier result as soon as the text
            // changes, so a message never refers to an older code.
            mDeviceNumberEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mBindResultTextView.setText("");
                    mBindResultTextView.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            if (v == mBindButton) {
                // Type-2 users get a message instead of a bind attempt, before any validation of
                // the typed code runs.
                if (UserControler.isType2()){
                    ShowHelper.showType2UserMessage();
                    return;
                }
                onBindDeviceClick();
            }
        }

        /**
         * Validates with spaces removed, so a formatted entry such as "1234 5678 9012 3456 7890"
         * counts as 20 characters. Empty input and anything under 20 characters show a toast and
         * reopen the keyboard. Codes of 20 or more characters go on to the server check, so longer
         * codes are not rejected here.
         */
        private void onBindDeviceClick() {
            String deviceCode = mDeviceNumberEt.getText().toString().replace(" ","");
            if (deviceCode.equals("")) {
                ShowHelper.toast("请输入20位识别号");
                SoftKeyboardHelper.showKeyboard(mDeviceNumberEt);
            } else if (deviceCode.length() < 20) {
                ShowHelper.toast("请输入正确的20位识别号");
                SoftKeyboardHelper.showKeyboard(mDeviceNumberEt);
            } else {
                checkSerialCode(deviceCode);
            }
        }

        private void checkSerialCode(final String deviceCode) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());

            RearviewQrCodeScanTask3 task = new RearviewQrCodeScanTask3(DeviceBoxBindInputFragment.this.getVehicle().getU_ID(),
                    deviceCode);

            // The listener carries the progress text shown while the code is parsed. On success
            // the reply's TYPE picks the path: 1 goes to confirmation with the server-supplied
            // CODE and NAME, while 4 and every other value put an error line in the result view.
            // Errors and failures also show the server's message in that view.
            task.start(new CommonWebRequestListener(getContext(), "正在解析编码..") {

                @Override
                public void onSucceed(Object result) {
                    RearviewQrCodeBeanMESSAGE bindModel = (RearviewQrCodeBeanMESSAGE) result;
                    if (bindModel.getTYPE() == 4) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        mBindResultTextView.setVisibility(View.VISIBLE);
                        mBindResultTextView.setText("请扫描正确的二维码设备");

                    } else if (bindModel.getTYPE() == 1) {
                        bindDevice(bindModel.getCODE(), bindModel.getNAME());
                    } else {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        mBindResultTextView.setVisibility(View.VISIBLE);
                        mBindResultTextView.setText("请输入正确的设备二维码");
                    }

                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    mBindResultTextView.setVisibility(View.VISIBLE);
                    mBindResultTextView.setText(result.getErrorMessage());
                }

                @Override
                public void onFailed(WebResponseMessage result) {
                    mBindResultTextView.setVisibility(View.VISIBLE);
                    mBindResultTextView.setText(result.getErrorMessage());
                }
            });
        }

        /**
         * Asks for confirmation with a message naming the vehicle's DB_NAME and the device name;
         * the TextView only supplies the name text for that message. Only callback position 1 goes
         * on to bind, and it uses the code returned by the server, not the typed one.
         */
        private void bindDevice(final String code, final String deviceName) {
            final TextView vehicleNameView = new TextView(getContext());
            vehicleNameView.setText(getVehicle().getDB_NAME());
            vehicleNameView.setTextColor(getContext().getResources().getColor(R.color.common_custom_blue));
            ShowHelper.showDialog(getContext(), "绑定确认", "确定在" + vehicleNameView.getText() + "上绑定" + deviceName + "？",
                    "确定",
                    "取消", new ShowHelper.DialogCallBack() {

                        @Override
                        public void onCallback(int position) {
                            if (position == 1)
                                bindDevice_(code);
                        }
                    });


        }

        /**
         * Runs the bind request behind a loading dialog that is shown in onPreExecute.
         */
        private void bindDevice_(final String code) {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());

            DeviceBindTask task = new DeviceBindTask(getVehicle(), code);
            task.start(new WebRequestListenerAdapter() {
                @Override
                public void onError(AbsWebResponseResult result) {
                    loadingDialog.dismiss();
                    ShowHelper.showDialog(getContext(), "绑定失败", AbsWebResponseResult.getMessage(result),
                            "知道了", new Callback<Void>() {

                                @Override
                                public void callback(Void data) {
                                    loadingDialog.dismiss();
                                }
                            });
                }

                // Stores the returned DEVICE on the vehicle before closing the screen with
                // RESULT_OK.
                @Override
                public void onSucceed(Object result) {
                    DEVICE d = (DEVICE) result;
                    getVehicle().setDEVICE(d);
                    loadingDialog.dismiss();
                    ShowHelper.toast("绑定成功");
                    setResult();
                }

                @Override
                public void onFailed(WebResponseMessage wrm) {
                    loadingDialog.dismiss();
                    ShowHelper.toast(WebResponseMessage.getMessage(wrm));
                }

                @Override
                public void onPreExecute() {
                    loadingDialog.show("正在绑定优驾盒子" + "\n" + "请稍候...");
                }

                // Reports the request as cancelled whenever the loading dialog is not showing,
                // which ties the request's life to that dialog.
                @Override
                public boolean isCancel() {
                    return !loadingDialog.isShowing();
                }
            });

        }

        /**
         * Request code 1 with RESULT_OK also closes this screen with RESULT_OK, passing the
         * success on to this screen's own caller.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                setResult();
            }
        }

        /**
         * Sets RESULT_OK with an empty intent on the host activity and finishes it. The scan
         * screen waits for this result to leave the bind flow.
         */
        private void setResult() {
            Intent i = new Intent();
            getActivity().setResult(Activity.RESULT_OK, i);
            finish();
        }
    }
}
