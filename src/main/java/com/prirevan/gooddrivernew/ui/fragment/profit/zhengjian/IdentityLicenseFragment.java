/*
 * Lets a vehicle owner photograph or pick the front of their ID card, reads it with Baidu OCR and
 * uploads the recognised fields with the image. A camera tap opens the OCR camera activity, and
 * its result goes straight to recognition. An album pick first goes through a system crop into a
 * fixed cache file, which is then recognised. recIDCard checks the OCR fields, builds an ID_User
 * and UploadIDPhoto, and hands them to upLoadIdMan. A successful upload writes the new JSON into
 * the cached USER_ASSET_INCOME_, shows a confirmation, then opens YouJiaAuthentiCationFragment and
 * closes this screen.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.util.ImageTool;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.zhengjian.ID_User;
import com.prirevan.gooddrivernew.module.zhengjian.UploadIDPhoto;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.PostUploadIDPhotoTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.fragment.profit.gonglue.YouJiaAuthentiCationFragment;
import com.prirevan.gooddrivernew.util.CropUtils;
import com.prirevan.gooddrivernew.util.FileUtil;

import java.io.File;

/**
 * 类功能：识别本人身份证信息对象
 */
public class IdentityLicenseFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Builds the vehicle screen intent for this fragment with the given UV_ID, switches off the
     * scroll wrapper and launches it.
     */
    public static void start(final Context mContext, int UV_ID) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(mContext, IdentityLicenseFragment.class, UV_ID);
        startFragment(mContext, VehicleCommonActivity.setNoScrollView(intent));
    }

    /**
     * Sets the title bar text first, then builds the view that holds all the state and logic
     * below.
     */
    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("身份证");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Keeps the picture files, the cached asset-income record and the dialogs for one screen, and
     * routes clicks and activity results through the camera, album, crop, OCR and upload steps.
     */
    private class FragmentView extends CommonFragmentView implements View.OnClickListener {
        private TextView mTopTv;
        private TextView mCameraTv, mPictureTv;
        //相册请求码
        private static final int REQUEST_CODE_ALBUM = 2;
        //裁剪请求码
        private static final int REQUEST_CODE_CROUP_PHOTO = 3;
        /**
         * Fixed cache file, created in initView; the crop activity writes into it and the crop
         * result reads it back.
         */
        private File file;
        private Uri uri;
        //身份识别后传唯一参数,默认为null,可用于判断是否认证过
        private String mUserNmae = null;
        /**
         * Upload progress dialog; it is stored as a field so that every upload callback dismisses
         * the same instance.
         */
        private LoadingDialog loadingDialog;
        private int mNameLenght;
        private String newName;
        private int idType = 0;
        /**
         * Cached record for this vehicle; it may be null, and then success does not update any
         * stored data.
         */
        private USER_ASSET_INCOME_ mUserAssetIncome;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.id_man_fragment);
            initView();
            // Reads the stored record, and from it the name of an earlier confirmed card, before
            // the prompt text is built.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            //判断用户是否认证过
            if (mUserAssetIncome != null && mUserAssetIncome.getUAI_DATA_ID_MAN() != null) {
                // If parsing yields null, mUserNmae stays null and setName falls back to the plain
                // prompt.
                ID_User id_user = ID_User.parseObject(mUserAssetIncome.getUAI_DATA_ID_MAN(), ID_User.class);
                if (id_user != null) {
                    mUserNmae = id_user.getNAME();
                }
            }
            setName();
            //添加统计
            AddStatUtils.addSingleStat(AddStatUtils.ZHENGJIAN_UP_MAN_ID_01, getVehicle());
        }

        /**
         * Both buttons first require an OCR token; without one, a toast is shown and nothing is
         * launched.
         */
        @Override
        public void onClick(View v) {
            if (v == mCameraTv) {
                //拍照
                if (!checkTokenStatus()) {
                    return;
                }
                // The camera writes to this path; onActivityResult later rebuilds the same path
                // with the same call.
                File saveFile = FileUtil.getSaveFile(getContext());
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, saveFile.getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                // Starting the request on the outer fragment brings the result back with
                // REQUEST_CODE_CAMERA.
                IdentityLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else if (v == mPictureTv) {
                //从相册中获取
                if (!checkTokenStatus()) {
                    return;
                }
                uploadAvatarFromAlbumRequest();
            }
        }

        /**
         * Builds the prompt text; when a name is known, only its last character is shown, after an
         * asterisk.
         */
        private void setName() {
            if (!TextUtils.isEmpty(mUserNmae)) {
                mNameLenght = mUserNmae.length();
                // The isEmpty check guarantees at least one character, so the start index
                // mNameLenght - 1 is never negative.
                newName = mUserNmae.substring(mNameLenght - 1, mNameLenght);
                Spannable spanText = new SpannableString("请拍摄*" + newName + "本人的身份证");
                int setColor = IdentityLicenseFragment.this.getResources().getColor(R.color.check_report_tip_bg_normal);
                int end = spanText.length();
                // 高亮从“*”开始到姓名末尾的部分
                spanText.setSpan(new AbsoluteSizeSpan(22, true), 3, end - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(setColor), 3, end - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTopTv.setText(spanText);
            } else {
                mTopTv.setText("请拍摄本人的身份证");
            }
        }

        /**
         * Binds the three text views and the click handlers, and prepares the cache file and its
         * URI.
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
         * Opens any app that can pick an image; the chosen image comes back with
         * REQUEST_CODE_ALBUM.
         */
        private void uploadAvatarFromAlbumRequest() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            IdentityLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }

        /**
         * Reads the OCR token flag kept by CommonConfig; both buttons call this before they launch
         * anything.
         */
        private boolean checkTokenStatus() {
            boolean isCheck = CommonConfig.isOcrToken(getContext());
            if (!isCheck) {
                ShowHelper.toast("ocrToken还未成功获取");
            }
            return isCheck;
        }

        /**
         * Differs from the album code 2 and the crop code 3, so onActivityResult can tell the
         * three results apart.
         */
        private final static int REQUEST_CODE_CAMERA = 102;

        /**
         * 识别身份证正反面
         *
         * @param idCardSide 身份证正反面
         * @param filePath   图片路径
         */
        public void recIDCard(final String idCardSide, String filePath) {
            //压缩图片
            File fileImage = new File(filePath);
            // The image is decoded and turned into bytes for the upload, while the OCR request is
            // given the File itself.
            byte[] uploadData = ImageTool.bitmap2Bytes(ImageTool.getBitmapFromFile(filePath));
            IDCardParams param = new IDCardParams();
            param.setImageFile(fileImage);
            // 设置身份证正反面
            param.setIdCardSide(idCardSide);
            // 设置方向检测
            param.setDetectDirection(true);
            // 设置图像压缩质量
            param.setImageQuality(20);
            // This recognition dialog is local and separate from the upload dialog field; both
            // result callbacks hide it.
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show("正在识别，请稍候");
            // Recognition runs through the SDK's listener; onResult or onError is called when it
            // ends.
            OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.hide();
                    }
                    if (result != null) {
                        // The side is compared with the literal "front"; any other side value only
                        // gets a prompt to upload again.
                        if (idCardSide.equals("front")) {//识别身份证正面
                            // Each field is turned into a string or null. A missing name, gender,
                            // ethnicity or address ends the callback without any message.
                            String name = result.getName() == null ? null : result.getName().toString();
                            if (name == null) {
                                return;
                            }
                            String sex = result.getGender() == null ? null : result.getGender().toString();
                            if (sex == null) {
                                return;
                            }
                            String nation = result.getEthnic() == null ? null : result.getEthnic().toString();
                            if (nation == null) {
                                return;
                            }
                            String birth = result.getBirthday() == null ? null : result.getBirthday().toString();
                            // The birthday must be exactly 8 characters, or the user gets a toast
                            // and nothing is uploaded.
                            if (birth == null || birth.length() != 8) {
                                ShowHelper.toast("出生日期不全");
                                return;
                            }
                            String address = result.getAddress() == null ? null : result.getAddress().toString();
                            if (address == null) {
                                return;
                            }
                            String no = result.getIdNumber() == null ? null : result.getIdNumber().toString();
                            // The ID number must be exactly 18 characters, the length of a
                            // mainland resident ID number.
                            if (no == null || no.length() != 18) {
                                ShowHelper.toast("身份证号码不全");
                                return;
                            }
                            // The six checked fields go into an ID_User, whose JSON becomes the
                            // upload's data payload.
                            ID_User id_user = new ID_User();
                            id_user.setNAME(name);
                            id_user.setSEX(sex);
                            id_user.setNATION(nation);
                            id_user.setADDRESS(address);
                            id_user.setNO(no);
                            id_user.setBIRTH(birth);
                            UploadIDPhoto idUploadPhoto = new UploadIDPhoto();
                            idUploadPhoto.setU_ID(getVehicle().getU_ID());
                            idUploadPhoto.setUV_ID(getVehicle().getUV_ID());
                            // Every upload from this screen sends this same fixed type code and
                            // description.
                            idUploadPhoto.setIPU_TYPE_ID(30102);
                            idUploadPhoto.setIPU_TYPE_DESC("车主身份证反面");
                            idUploadPhoto.setIPU_DATA_JSON(id_user.toJson());
                            // Starts the upload only after all six fields have passed their
                            // checks.
                            upLoadIdMan(idUploadPhoto, uploadData);
                        } else {
                            ShowHelper.showMessage(getContext(), "温馨提示", "请重新上传身份证反面");
                        }
                    } else {
                        LogHelper.write("识别身份证错误 result==null");
                        ShowHelper.showMessage(getContext(), "温馨提示", "身份证识别失败，请重新上传识别");
                    }
                }

                @Override
                public void onError(OCRError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.hide();
                    }
                    LogHelper.write("识别身份证错误  " + error.getErrorCode() + ":" + error.getMessage());
                    ShowHelper.showMessage(getContext(), "温馨提示", "身份证识别失败，请重新上传识别");
                }
            });

        }

        /**
         * 上传身份证信息
         */
        private void upLoadIdMan(final UploadIDPhoto idUploadPhoto, byte[] uploadData) {
            // A new dialog replaces the field on each upload, so the callbacks below act on the
            // dialog of the current request.
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show("正在上传");
            // The task is given both the field record and the image bytes; only one of the three
            // callbacks below finishes each request.
            new PostUploadIDPhotoTask(idUploadPhoto, uploadData).start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object object) {
                    LogHelper.write("身份证上传成功");
                    //添加统计
                    AddStatUtils.addSingleStat(AddStatUtils.ZHENGJIAN_UP_MAN_ID_02, getVehicle());
                    // The success object is cast to UploadIDPhoto, and its returned JSON, not the
                    // local one, is what gets cached.
                    UploadIDPhoto uploadIDPhoto = (UploadIDPhoto) object;
                    // Saving the JSON into the cached record means a later constructor finds a
                    // name and shows it in the masked prompt.
                    if (null != mUserAssetIncome) {
                        mUserAssetIncome.setUAI_DATA_ID_MAN(uploadIDPhoto.getIPU_DATA_JSON());
                        CommonConfig.setUSER_ASSET_INCOME(getContext(), mUserAssetIncome, getVehicle().getUV_ID());
                    }
                    loadingDialog.dismiss();
                    // The follow-up screen opens, and this screen closes, only when the user taps
                    // the dialog button.
                    ShowHelper.showDialog(getContext(), "温馨提示", "您已完成个人身份认证！", "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void object) {
                            YouJiaAuthentiCationFragment.start(getContext(), getVehicle().getUV_ID());
                            IdentityLicenseFragment.this.finish();
                        }
                    });
                }

                @Override
                public void onFailed(WebResponseMessage message) {
                    // The dialog is dismissed before the retry prompt; the prompt's callback does
                    // nothing, so the user stays here to try again.
                    super.onFailed(message);
                    LogHelper.write("身份证上传失败:" + message.toString());
                    loadingDialog.dismiss();
                    ShowHelper.showDialog(getContext(), "温馨提示", "上传失败，请重新上传", "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void object) {

                        }
                    });
                }

                @Override
                public void onError(AbsWebResponseResult error) {
                    super.onError(error);
                    LogHelper.write("身份证上传失败:" + error.toString());
                    // Here the loading dialog is dismissed from the prompt's callback, after the
                    // user taps the button.
                    ShowHelper.showDialog(getContext(), "温馨提示", "上传失败，请重新上传", "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void object) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Sends the picked image to a system crop activity, with read permission granted on the
         * incoming URI.
         */
        public void startPhotoZoom(Uri uri) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // Asks for a 1.5:1 frame, wider than it is tall.
            intent.putExtra("aspectX", 1.5);
            intent.putExtra("aspectY", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("outputFormat", "JPEG");
            IdentityLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);//启动跳转
        }

        /**
         * Routes the three request codes. The camera goes straight to recognition, the album goes
         * to cropping, and the crop goes to recognition.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Uri photoUri = null;
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    // The path is not read from the result intent; it is rebuilt with the same
                    // FileUtil call used at launch. Only the front-card content type starts
                    // recognition.
                    String filePath = FileUtil.getSaveFile(getContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_ALBUM) {
                if (data != null) {
                    if (Build.VERSION.SDK_INT < 24) {
                        photoUri = Uri.parse("file:///" + CropUtils.getPath(getContext(), data.getData()));
                    } else {
                        photoUri = data.getData();
                    }
                    // The album branch checks only that data is present, not the result code; a
                    // null URI only shows a toast.
                    if (photoUri != null) {
                        startPhotoZoom(photoUri);
                    } else {
                        ShowHelper.toast("没有得到相册图片");
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // A finished crop is sent for front-side recognition, from the fixed cache file.
                if (resultCode == Activity.RESULT_OK) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, file.getPath());
                }
            }
        }
    }

}
