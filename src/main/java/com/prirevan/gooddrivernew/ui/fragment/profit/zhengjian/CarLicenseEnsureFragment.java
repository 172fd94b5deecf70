/*
 * Lets the user review and correct driving-license fields passed in from a previous step, pick the
 * registration and issue dates, and upload the license photo with the corrected fields as JSON.
 * start packs the license JSON, a photo file path, the vehicle id and an isWithdraw flag into the
 * intent, and onShow reloads the cached income record and fills the form from that intent. Tapping
 * upload builds a new license object, wraps it in an UploadIDPhoto and posts it with the photo
 * bytes. On success the returned JSON is written into the cached income record, and the user
 * either leaves the screen or, when isWithdraw is set, is sent to the withdrawal progress or
 * cash-out screen depending on whether a pending withdrawal exists.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.ImageTool;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApplyRequest;
import com.prirevan.gooddrivernew.module.zhengjian.ID_DrivingLicense;
import com.prirevan.gooddrivernew.module.zhengjian.UploadIDPhoto;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetLastApplyingWithdrawTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.PostUploadIDPhotoTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.fragment.tixian.CashOutActivity;
import com.prirevan.gooddrivernew.ui.fragment.tixian.WithdrawalProgressActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 行驶证认证
 */
public class CarLicenseEnsureFragment extends VehicleCommonActivity.BaseVehicleFragment {

    private ID_DrivingLicense drivingLicense;


    /**
     * idVin must be non-null because toJson is called on it; it is stored under the class name,
     * the same key initData parses back. uploadData is a file path that initData turns into bytes,
     * and isWithdraw decides where the success dialog leads.
     */
    public static void start(Context context, ID_DrivingLicense idVin, String uploadData, int vehicleId, boolean isWithdraw) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, CarLicenseEnsureFragment.class, vehicleId);
        intent.putExtra(ID_DrivingLicense.class.getName(), idVin.toJson());
        intent.putExtra("uploadData", uploadData);
        intent.putExtra("isWithdraw", isWithdraw);
        intent = VehicleCommonActivity.setNoScrollView(intent);
        startFragment(context, intent);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("车辆认证");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * One onClick serves the upload button and both date fields, telling them apart by comparing
     * the clicked view.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        private boolean isWithdraw;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.drivinglicense_fragment_);
            initView();
            // isWithdraw is read only from the success dialog's callback, so reading it after
            // initView has no effect on setup.
            isWithdraw = getActivity().getIntent().getBooleanExtra("isWithdraw", false);
        }

        //初始化控件
        private EditText mPlateNo;
        private EditText mDriveingType;
        private EditText mDriveingOwner;
        private EditText mVin;
        private EditText mEngineNo;
        private TextView mRegisterTime;
        private TextView mIssueData;
        private TextView mDrivingUp;
        /**
         * Photo bytes loaded from the file path extra in initData and sent unchanged with the
         * upload request.
         */
        private byte[] uploadData;
        /**
         * Cached income record for this vehicle, reloaded on each onShow; it receives the uploaded
         * license JSON and supplies the amount for the cash-out screen.
         */
        private USER_ASSET_INCOME_ mUserAssetIncome;
        private DatePickerDialog datePickerDialogRegis;
        private DatePickerDialog datePickerDialogIssue;
        private LoadingDialog loadingDialog;
        /**
         * License parsed from the intent; besides filling the form, it supplies address, use
         * character and model, which have no field on this screen.
         */
        private ID_DrivingLicense idDrivingLicense;


        private void initView() {
            //EditText控件
            mPlateNo = (EditText) findViewById(R.id.plate_no);
            mDriveingType = (EditText) findViewById(R.id.driveing_type);
            mDriveingOwner = (EditText) findViewById(R.id.driveing_owner);
            mVin = (EditText) findViewById(R.id.vin);
            mEngineNo = (EditText) findViewById(R.id.engine_no);

            //TextView控件
            mRegisterTime = (TextView) findViewById(R.id.register_time);
            mIssueData = (TextView) findViewById(R.id.issue_data);
            mDrivingUp = (TextView) findViewById(R.id.driving_up_tv);

            // All three views share this listener; onClick routes by view identity.
            mRegisterTime.setOnClickListener(this);
            mIssueData.setOnClickListener(this);
            mDrivingUp.setOnClickListener(this);

            //系统版本24及以上用无日期构造创建DatePickerDialog，低版本用带监听器的构造创建
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                datePickerDialogRegis = new DatePickerDialog(getContext());
                datePickerDialogIssue = new DatePickerDialog(getContext());

                //注册时间
                datePickerDialogRegis.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mRegisterTime.setText(getTime(year, month, dayOfMonth));
                    }
                });
                //发证日期
                datePickerDialogIssue.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mIssueData.setText(getTime(year, month, dayOfMonth));
                    }
                });
            } else {
                // Both dialogs start on today's date here; onClick moves them to the date in the
                // field before each show, so the initial value only matters until the first tap.
                Calendar now = Calendar.getInstance();
                datePickerDialogRegis = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mRegisterTime.setText(getTime(year, month, dayOfMonth));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                datePickerDialogIssue = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mIssueData.setText(getTime(year, month, dayOfMonth));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            }
        }

        @Override
        protected void onShow() {
            super.onShow();

            // Runs every time the view is shown, so the cached record and the form contents are
            // re-read from config and the intent on each show, replacing what was typed when the
            // intent holds a license.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            initData();
            AddStatUtils.addSingleStat(AddStatUtils.ZHENGJIAN_UP_Licen_01, getVehicle());
        }

        private void initData() {
            // The file at the path extra is decoded to a bitmap and then encoded back to bytes,
            // and those bytes are what gets uploaded.
            uploadData = ImageTool.bitmap2Bytes(ImageTool.getBitmapFromFile(getActivity().getIntent().getStringExtra("uploadData")));

            idDrivingLicense = ID_DrivingLicense.parseObject(getActivity().getIntent().getStringExtra(ID_DrivingLicense.class.getName()), ID_DrivingLicense.class);
            // When parsing yields null the form stays as it is, and both date fields open on
            // today.
            if (idDrivingLicense != null) {
                mPlateNo.setText(idDrivingLicense.getPLATE_NO());
                mDriveingType.setText(idDrivingLicense.getVEHICLE_TYPE());
                mDriveingOwner.setText(idDrivingLicense.getOWNER());
                mVin.setText(idDrivingLicense.getVIN());
                mEngineNo.setText(idDrivingLicense.getENGINE_NO());
                mRegisterTime.setText(idDrivingLicense.getREGISTER_TIME());
                mIssueData.setText(idDrivingLicense.getISSUE_DATE());
            }

        }

        @Override
        public void onClick(View v) {
            if (v == mDrivingUp) {
                loadDrvingLisData();
            } else if (v == mRegisterTime) {

                String date = mRegisterTime.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // A non-empty field is parsed with yyyy-MM-dd, the same pattern getTime produces,
                // so a date picked earlier reopens on the same day; an empty field opens on today.
                if (!StringHelper.isNull(date)) calendar.setTime(TimeUtils.string2Date(date, "yyyy-MM-dd"));
                else calendar.setTime(new Date());

                // Calendar.MONTH is zero-based, the same as DatePicker, so no offset is needed
                // here. The dialog is created in initView on every API level.
                datePickerDialogRegis.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogRegis.show();
            } else if (v == mIssueData) {
                String date = mIssueData.getText().toString();
                Calendar calendar = Calendar.getInstance();
                if (!StringHelper.isNull(date)) calendar.setTime(TimeUtils.string2Date(date, "yyyy-MM-dd"));
                else calendar.setTime(new Date());

                // Same handling as the registration date: the dialog is moved to the field's date,
                // or to today when the field is empty, right before it is shown.
                datePickerDialogIssue.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogIssue.show();
            }
        }

        /**
         * Adds one to the zero-based month and pads month and day below 10 with a leading zero;
         * for example monthOfYear 2 and dayOfMonth 7 give "-03-07", while monthOfYear 11 and
         * dayOfMonth 15 give "-12-15". The year is not padded.
         */
        private String getTime(int year, int monthOfYear, int dayOfMonth) {
            String time = ((year + "-") + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-") + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);
            return time;
        }

        //生成行驶证
        private void loadDrvingLisData() {
            // Fields with an input on screen take the current view text, even if empty; the
            // remaining fields are copied from the license parsed in initData.
            ID_DrivingLicense license = new ID_DrivingLicense();
            license.setADDRESS(idDrivingLicense.getADDRESS());// 地址
            license.setUSE_CHARACTER(idDrivingLicense.getUSE_CHARACTER());// 使用性质
            license.setENGINE_NO(mEngineNo.getText().toString());// 发动机号  EditText
            license.setISSUE_DATE(mIssueData.getText().toString());// 发证日期  TextView
            license.setPLATE_NO(mPlateNo.getText().toString());// 车牌号 EditText
            license.setMODEL(idDrivingLicense.getMODEL());// 厂牌型号
            license.setOWNER(mDriveingOwner.getText().toString());// 所有人
            license.setREGISTER_TIME(mRegisterTime.getText().toString());// 注册时间
            license.setVEHICLE_TYPE(mDriveingType.getText().toString());// 车辆类型
            license.setVIN(mVin.getText().toString());// 车架号  EditText

            // The upload request carries the user and vehicle ids from the bound vehicle, a fixed
            // type id with its description, and the rebuilt license serialised as JSON.
            UploadIDPhoto photo = new UploadIDPhoto();
            photo.setU_ID(getVehicle().getU_ID());
            photo.setUV_ID(getVehicle().getUV_ID());
            photo.setIPU_TYPE_ID(20101);
            photo.setIPU_TYPE_DESC("行驶证正证");
            photo.setIPU_DATA_JSON(license.toJson());

            // The photo bytes come from initData, so this step runs only after onShow has loaded
            // them.
            uPloaDate(photo, uploadData);

        }

        private void uPloaDate(final UploadIDPhoto photo, byte[] bytes) {
            // A new loading dialog is created for each upload and stays up until success, or until
            // the user acknowledges a failure dialog.
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show("正在上传");
            new PostUploadIDPhotoTask(photo, uploadData).start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object result) {
                    super.onSucceed(result);
                    // The server's returned UploadIDPhoto provides the license JSON that is
                    // cached, not the locally built one.
                    UploadIDPhoto photo = (UploadIDPhoto) result;
                    //把拿到的返回值放到缓存
                    if (mUserAssetIncome != null) {
                        mUserAssetIncome.setUAI_DATA_ID_CAR(photo.getIPU_DATA_JSON());
                        CommonConfig.setUSER_ASSET_INCOME(getContext(), mUserAssetIncome, getVehicle().getUV_ID());
                    }
                    AddStatUtils.addSingleStat(AddStatUtils.ZHENGJIAN_UP_Licen_02, getVehicle());
                    LogHelper.write("行驶证上传成功");
                    loadingDialog.dismiss();
                    // The single dialog button reads 去提现 for the withdrawal flow and 确定 otherwise;
                    // its callback follows the same flag.
                    String buttonText = isWithdraw ? "去提现" : "确定";
                    ShowHelper.showDialog(getContext(),
                            "行驶证",
                            "您已完成车辆身份认证！",
                            buttonText,
                            new Callback<Void>() {
                                @Override
                                public void callback(Void obj) {
                                    // In the withdrawal flow the screen stays open until
                                    // getLastApplyingWithdraw has chosen the next screen and
                                    // finished it.
                                    if (isWithdraw) {
                                        getLastApplyingWithdraw();
                                    } else {
                                        finish();
                                    }

                                }
                            });
                }

                @Override
                public void onFailed(WebResponseMessage result) {
                    super.onFailed(result);
                    LogHelper.write("行驶证上传失败:" + result.toString());
                    // The loading dialog is dismissed only from this dialog's callback, so it
                    // remains behind the failure message until the user taps 知道了.
                    ShowHelper.showDialog(getContext(),
                            "行驶证",
                            "上传失败，请重新上传",
                            "知道了",
                            new Callback<Void>() {
                                @Override
                                public void callback(Void obj) {
                                    loadingDialog.dismiss();
                                }
                            });
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    super.onError(result);
                    LogHelper.write("行驶证上传失败:" + result.toString());
                    // Errors are handled exactly like failures: logged, shown with the same
                    // message, and the loading dialog closed once the user acknowledges.
                    ShowHelper.showDialog(getContext(),
                            "行驶证",
                            "上传失败，请重新上传",
                            "知道了",
                            new Callback<Void>() {
                                @Override
                                public void callback(Void obj) {
                                    loadingDialog.dismiss();
                                }
                            });
                }
            });
        }

        private void getLastApplyingWithdraw() {
            // Asks the server for the most recent pending withdrawal for this user and the
            // currently shown vehicle; CommonWebRequestListener receives the common loading string
            // for the duration of the call.
            new GetLastApplyingWithdrawTask(getVehicle().getU_ID(), VehicleControler.getShowVehicle().getUV_ID())
                    .start(new CommonWebRequestListener(getContext(), R.string.common_loading) {
                        @Override
                        public void onSucceed(Object result) {
                            final AddWithdrawApplyRequest mWithdrawApplyRequest = (AddWithdrawApplyRequest) result;
                            // A non-null result means a withdrawal is already pending, so the
                            // progress screen opens with that request's amount; a null result
                            // opens the cash-out screen with the cached income sum. Either way
                            // this screen then finishes.
                            if (mWithdrawApplyRequest != null) {
                                Intent intent = new Intent(getContext(), WithdrawalProgressActivity.class);
                                intent.putExtra("SubmitMoney", mWithdrawApplyRequest.getUW_MONEY());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), CashOutActivity.class);
                                intent.putExtra("SubmitMoney", mUserAssetIncome.getUAI_INCOME_SUM());
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onFailed(WebResponseMessage result) {
                            // On failure the flow falls back to the cash-out screen with the
                            // cached income sum, the same as when no pending withdrawal is
                            // returned.
                            super.onFailed(result);
                            Intent intent = new Intent(getContext(), CashOutActivity.class);
                            intent.putExtra("SubmitMoney", mUserAssetIncome.getUAI_INCOME_SUM());
                            startActivity(intent);
                            finish();
                        }


                        @Override
                        public void onError(AbsWebResponseResult result) {
                            // Errors take the same fallback as failures, opening cash-out with the
                            // cached income sum and finishing this screen.
                            super.onError(result);
                            Intent intent = new Intent(getContext(), CashOutActivity.class);
                            intent.putExtra("SubmitMoney", mUserAssetIncome.getUAI_INCOME_SUM());
                            startActivity(intent);
                            finish();
                        }
                    });

        }

    }
}
