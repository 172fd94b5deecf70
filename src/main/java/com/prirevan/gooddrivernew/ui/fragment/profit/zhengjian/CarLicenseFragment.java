/*
 * Lets the user photograph a vehicle license or pick one from the album, runs OCR on the image,
 * checks the recognised fields, and hands them to CarLicenseEnsureFragment for confirmation. start
 * packs the vehicle id and a withdraw flag into the host activity intent, and FragmentView reads
 * that flag back and forwards it. Both buttons first require an OCR token. Results come back
 * through onActivityResult by request code: the camera path runs OCR straight on the saved photo,
 * while the album path crops first and then runs OCR on the crop file. The crop target file, the
 * request codes and the withdraw flag are the state shared across these steps.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.zhengjian.ID_DrivingLicense;
import com.prirevan.gooddrivernew.module.zhengjian.ID_User;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.util.CropUtils;
import com.prirevan.gooddrivernew.util.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLicenseFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * @param context
     * @param uv_id     车辆ID
     * @param isWithdraw 是否从提现进入
     */
    public static void start(Context context, int uv_id, boolean isWithdraw) {
        // Builds the host activity intent that shows this fragment for vehicle uv_id. The
        // isWithdraw extra is read back from the activity intent in FragmentView's constructor.
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, CarLicenseFragment.class, uv_id);
        intent.putExtra("isWithdraw", isWithdraw);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("行驶证");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Owns the views and the per-screen state, and handles both button clicks. The outer fragment
     * delivers activity results to this class's onActivityResult override.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {

        private TextView mTopTv;//topView
        private TextView mCameraTv, mPictureTv;
        /**
         * Crop output target, in the cache directory. A finished crop makes recVehicleLicense read
         * this same file, so the crop output and the OCR input must stay the same path.
         */
        private File file;   //裁剪后的图片
        private Uri uri;   //file 对应的Uri
        /**
         * These three request codes are how onActivityResult tells the camera, album and crop
         * results apart, so they must stay distinct.
         */
        private static final int REQUEST_CODE_CROUP_PHOTO = 3;    //裁剪图片回调
        private static final int REQUEST_CODE_ALBUM = 2;  //相册回调
        private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;  //行驶证拍照回调

        /**
         * Stays null when no stored identity record or name exists; setName then shows the generic
         * prompt.
         */
        private String mUserNmae = null;
        private int mNameLenght;
        private String newName;

        private USER_ASSET_INCOME_ mUserAssetIncome;

        private boolean isWithdraw;//是否是从提现进来的

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The superclass inflates the layout first, so findViewById in initView can find the
            // views.
            super(inflater, container, savedInstanceState, R.layout.drivinglicense_fragment);
            initView();

            //从身份证信息中取车主姓名
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), CarLicenseFragment.this.getVehicle().getUV_ID());
            if (mUserAssetIncome != null && mUserAssetIncome.getUAI_DATA_ID_MAN() != null) {
                ID_User mIdUser = ID_User.parseObject(mUserAssetIncome.getUAI_DATA_ID_MAN(), ID_User.class);
                if (mIdUser != null) {
                    mUserNmae = mIdUser.getNAME();
                }
            }
            // Must run after the name lookup above, because it decides between the masked-name
            // prompt and the generic one.
            setName();

            // Reads the extra that start put on the host activity intent; it defaults to false
            // when the screen was opened without it.
            isWithdraw = CarLicenseFragment.this.getActivity().getIntent().getBooleanExtra("isWithdraw", false);
        }

        /**
         * 控件初始化
         */
        private void initView() {
            mTopTv = (TextView) findViewById(R.id.drivers_license_top_tv);
            mCameraTv = (TextView) findViewById(R.id.drivers_camera_tv);
            mPictureTv = (TextView) findViewById(R.id.drivers_picture_tv);
            mCameraTv.setOnClickListener(this);
            mPictureTv.setOnClickListener(this);

            file = new File(FileUtil.getCachePath(getContext()), "user-avatar.jpg");
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(getContext(), "com.prirevan.gooddrivernew.fileProvider", file);
            }
        }

        /**
         * 提示拍摄本人的行驶证，车主姓名只显示最后一个字
         */
        private void setName() {
            // The length check keeps substring from running on an empty name, since mNameLenght -
            // 1 would then be -1.
            if (mUserNmae != null && mUserNmae.length() > 0) {
                mNameLenght = mUserNmae.length();
                // Shows only the last character of the owner's name.
                newName = mUserNmae.substring(mNameLenght - 1, mNameLenght);

                // Example: for a two-character name ending in 三, text is 请拍摄*三本人的行驶证, 11
                // characters long. twoStart is 3 and twoEnd is 11 - 6 = 5, so only "*三" gets the
                // styling.
                String text = "请拍摄" + "*" + newName + "本人的行驶证";
                Spannable spannable = new SpannableString(text);
                int color = CarLicenseFragment.this.getResources().getColor(R.color.check_report_tip_bg_normal);
                int twoStart = 3;
                // The fixed tail 本人的行驶证 is 6 characters and the fixed head 请拍摄 is 3. The span
                // therefore covers just the asterisk and the last character of the name.
                int twoEnd = spannable.length() - 6;
                // Enlarges the span to 22 (dip, because of the true flag) and colours it with the
                // tip colour, leaving the rest of the prompt unstyled.
                spannable.setSpan(new AbsoluteSizeSpan(22, true), twoStart, twoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(color), twoStart, twoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTopTv.setText(spannable);
            } else {
                mTopTv.setText("请拍摄" + "本人" + "的行驶证");
            }
        }

        /**
         * Both buttons gate on this check; when the token flag is not set it shows a toast and
         * nothing is launched.
         */
        private boolean checkTokenStatus() {
            if (!CommonConfig.isOcrToken(getContext())) {
                ShowHelper.toast("ocrToken还未成功获取");
                return false;
            }
            return true;
        }


        @Override
        public void onClick(View v) {
            if (v == mCameraTv) {
                if (!checkTokenStatus()) {
                    return;
                }
                drivingLicenseTakePhone();
            } else if (v == mPictureTv) {
                if (!checkTokenStatus()) {
                    return;
                }
                uploadAvatarFromAlbumRequest();
            }
        }

        private void drivingLicenseTakePhone() {
            // The camera screen writes its photo to this save path. The camera branch of
            // onActivityResult reads the same path back, so the two calls must keep resolving to
            // the same file.
            File sdcard = FileUtil.getSaveFile(getContext());
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra("outputFilePath",
                    sdcard.getAbsolutePath());
            intent.putExtra("contentType",
                    "general");
            intent.putExtra("nativeEnableManual",
                    true);
            // The result returns under request code 120 and is handled only on RESULT_OK.
            CarLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
        }

        private void uploadAvatarFromAlbumRequest() {
            // Opens an image picker. The chosen image is not recognised directly; it goes to the
            // crop step first.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            CarLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }

        /**
         * Sends the image to the OCR SDK's vehicle-license recogniser. On success it validates
         * every field and, if all pass, opens the confirmation screen with the parsed fields and
         * the image path.
         */
        public void recVehicleLicense(final File file) {
            OcrRequestParams param = new OcrRequestParams();
            param.setImageFile(file);

            // The dialog stays up until one of the two callbacks below hides it.
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show("正在识别，请稍候");
            OCR.getInstance(getContext()).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {

                @Override
                public void onResult(OcrResponseResult result) {
                    if (loadingDialog.isShowing())
                        loadingDialog.hide();
                    // A null result returns silently after the dialog is hidden, so the user gets
                    // no message.
                    if (result == null)
                        return;

                    String str = result.getJsonRes();
                    if (str == null) {
                        LogHelper.write("识别行驶证错误 result==null");
                        ShowHelper.showMessage(FragmentView.this.getContext(), "温馨提示", "行驶证识别失败，请重新上传识别");
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(str);
                        // getJSONObject and getString throw JSONException when a key is missing.
                        // That exception jumps to the catch below, which shows the failure dialog.
                        // The other early returns in this block show nothing.
                        JSONObject words_result = jsonObject.getJSONObject("words_result");
                        String ADDRESS = words_result.getJSONObject("住址").getString("words");//住址
                        if (ADDRESS == null)
                            return;
                        String USE_CHARACTER = words_result.getJSONObject("使用性质").getString("words");//使用性质
                        if (USE_CHARACTER == null)
                            return;
                        String ENGINE_NO = words_result.getJSONObject("发动机号码").getString("words");//发动机号码
                        if (ENGINE_NO == null)
                            return;
                        String ISSUE_DATE = words_result.getJSONObject("发证日期").getString("words");//发证日期
                        // Only an 8-character issue date is accepted. It is parsed with pattern
                        // yyyyMMdd and re-formatted with yyyy-MM-dd; any other length stops with a
                        // toast.
                        if (ISSUE_DATE == null || ISSUE_DATE.length() != 8) {
                            ShowHelper.toast("发证日期不全");
                            return;
                        }
                        String date2String = TimeUtils.date2String(TimeUtils.string2Date(ISSUE_DATE, "yyyyMMdd"), "yyyy-MM-dd");
                        String PLATE_NO = words_result.getJSONObject("号牌号码").getString("words");//号牌号码
                        if (PLATE_NO == null)
                            return;
                        String MODEL = words_result.getJSONObject("品牌型号").getString("words");//品牌型号
                        if (MODEL == null)
                            return;
                        String OWNER = words_result.getJSONObject("所有人").getString("words");//所有人
                        if (OWNER == null || OWNER.length() == 0)
                            return;
                        String REGISTER_TIME = words_result.getJSONObject("注册日期").getString("words");//注册日期
                        // The registration date follows the same 8-character rule and the same
                        // yyyyMMdd to yyyy-MM-dd conversion as the issue date.
                        if (REGISTER_TIME == null || REGISTER_TIME.length() != 8) {
                            ShowHelper.toast("注册日期不全");
                            return;
                        }
                        String datetime = TimeUtils.date2String(TimeUtils.string2Date(REGISTER_TIME, "yyyyMMdd"), "yyyy-MM-dd");
                        String VEHICLE_TYPE = words_result.getJSONObject("车辆类型").getString("words");//车辆类型
                        if (VEHICLE_TYPE == null)
                            return;
                        String VIN = words_result.getJSONObject("车辆识别代号").getString("words");//车辆识别代号
                        // A vehicle identification number must be exactly 17 characters; any other
                        // length stops with a toast.
                        if (VIN == null || VIN.length() != 17) {
                            ShowHelper.toast("车辆识别代号不全");
                            return;
                        }
                        // Built only after every field has passed, so the confirmation screen
                        // never receives a partly filled model.
                        final ID_DrivingLicense idDrivingLicense = new ID_DrivingLicense();
                        idDrivingLicense.setADDRESS(ADDRESS);//住址
                        idDrivingLicense.setUSE_CHARACTER(USE_CHARACTER);//使用性质
                        idDrivingLicense.setENGINE_NO(ENGINE_NO);//发动机号码
                        idDrivingLicense.setISSUE_DATE(date2String);//发证日期
                        idDrivingLicense.setPLATE_NO(PLATE_NO);//号牌号码
                        idDrivingLicense.setMODEL(MODEL);//品牌型号
                        idDrivingLicense.setOWNER(OWNER);//所有人
                        idDrivingLicense.setREGISTER_TIME(datetime);//注册日期
                        idDrivingLicense.setVEHICLE_TYPE(VEHICLE_TYPE);//车辆类型
                        idDrivingLicense.setVIN(VIN);//车辆识别代号

                        // Posted to the UI thread, so the next screen starts and this one finishes
                        // there whatever thread delivers the OCR callback.
                        CarLicenseFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Forwards the parsed model, the image path, the vehicle id and
                                // the withdraw flag. Finishing afterwards removes this screen, so
                                // Back does not return to it.
                                CarLicenseEnsureFragment.start(FragmentView.this.getContext(), idDrivingLicense, file.getAbsolutePath(), CarLicenseFragment.this.getVehicle().getUV_ID(),isWithdraw);
                                CarLicenseFragment.this.finish();
                            }
                        });

                    } catch (JSONException e) {
                        // A missing key or malformed JSON lands here; the error is logged and the
                        // same failure dialog as onError is shown.
                        LogHelper.write("识别行驶证错误 " + e.getLocalizedMessage());
                        ShowHelper.showMessage(FragmentView.this.getContext(), "温馨提示", "行驶证识别失败，请重新上传识别");
                    }
                }

                @Override
                public void onError(OCRError error) {
                    if (loadingDialog.isShowing())
                        loadingDialog.hide();
                    // Logs the SDK error code and message, then shows the generic failure dialog
                    // so the user can try another image.
                    LogHelper.write("识别行驶证错误 " + error.getErrorCode() + ":" + error.getMessage());
                    ShowHelper.showMessage(FragmentView.this.getContext(), "温馨提示", "行驶证识别失败，请重新上传识别");
                }

            });
        }

        /**
         * 根据Uri获取图片路径
         */
        private String getRealPathFromURI(Uri uri) {
            String path;
            // When the query returns no cursor, the Uri's own path is used. Otherwise the "_data"
            // column of the first row is read and the cursor is closed.
            Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                path = uri.getPath();
            } else {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("_data");
                path = cursor.getString(columnIndex);
                cursor.close();
            }
            return path;
        }

        //裁剪图片，结果保存到 file
        public void startPhotoZoom(Uri uri) {
            // Crops the picked image at a 1.5 to 1 width-to-height ratio, writes a JPEG to file,
            // and returns under the crop request code.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 授予读取Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1.5);
            intent.putExtra("aspectY", 1);
            intent.putExtra("output", Uri.fromFile(file));
            intent.putExtra("outputFormat", "JPEG");
            CarLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The superclass handles the result first; the branches below only react to this
            // screen's three request codes.
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == REQUEST_CODE_VEHICLE_LICENSE) {
                if (resultCode == Activity.RESULT_OK) {
                    File sdcard = FileUtil.getSaveFile(getContext());
                    // Stops with a toast if the camera produced no file at the save path, instead
                    // of sending a missing file to OCR.
                    if (sdcard.exists()) {
                        recVehicleLicense(sdcard);
                    } else {
                        ShowHelper.toast("获取拍照资源失败");
                    }
                }
            } else if (requestCode == REQUEST_CODE_ALBUM) {  //相册
                // This branch does not check resultCode. It proceeds whenever the picker returned
                // a data intent.
                if (data != null) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        // Below API 24, CropUtils resolves the picked content Uri to a path and
                        // wraps it as a file Uri. From 24 on, the picker's Uri is passed to the
                        // crop step as is.
                        uri = Uri.parse("file:///" + CropUtils.getPath(getContext(), data.getData()));
                    } else {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        startPhotoZoom(uri);
                    } else {
                        ShowHelper.toast("没有得到相册图片");
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // Runs OCR on the crop output file only after a finished crop.
                if (resultCode == Activity.RESULT_OK) {
                    recVehicleLicense(file);
                }
            }
        }
    }
}
