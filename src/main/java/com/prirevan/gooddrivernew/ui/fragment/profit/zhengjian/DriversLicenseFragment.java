/*
 * Lets the user photograph or pick a driver's licence image, reads its fields with the OCR SDK,
 * and uploads both the fields and the image for the current vehicle's user. The inner view wires
 * two buttons to either the SDK camera screen or the system gallery followed by a crop screen, and
 * onActivityResult routes each result by request code into recDriversLicense. recDriversLicense
 * checks the recognised fields, builds an UploadIDPhoto and passes it to upLoadJasz. On success,
 * upLoadJasz writes the returned data into the cached income record and closes the screen. Both
 * buttons refuse to start until an OCR token is present.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.ImageTool;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.zhengjian.ID_DriversLicense;
import com.prirevan.gooddrivernew.module.zhengjian.ID_User;
import com.prirevan.gooddrivernew.module.zhengjian.UploadIDPhoto;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.PostUploadIDPhotoTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.util.CropUtils;
import com.prirevan.gooddrivernew.util.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DriversLicenseFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Wraps the vehicle intent for uv_id with the no-scroll setting before launching, so this
     * fragment is hosted without a scroll container.
     */
    @SuppressWarnings("unchecked")
    public static void start(Context context, int uv_id) {
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, DriversLicenseFragment.class, uv_id)));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set before the view is built, then all layout and logic live in
        // FragmentView.
        setTopView("驾驶证");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Holds all per-screen state: the fixed crop output file, the user's name taken from the
     * cached income record, and the dialogs that the asynchronous callbacks close.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {

        /**
         * These codes must stay distinct, because onActivityResult tells camera, gallery and crop
         * results apart only by this value.
         */
        private static final int REQUEST_CODE_DRIVING_LICENSE = 101;
        private static final int REQUEST_CODE_CROUP_PHOTO = 3;
        private static final int REQUEST_CODE_ALBUM = 2;
        private static final int PERMISSIONS_EXTERNAL_STORAGE = 0x321;
        /**
         * Kept as a field because the upload callbacks dismiss it after upLoadJasz has returned.
         */
        private LoadingDialog loadingDialog;
        private TextView mTopTv;

        private TextView mCameraTv;
        private TextView mPictureTv;
        /**
         * Only the last character of the stored name, shown in the header prompt.
         */
        private String newName;
        private Uri uri;
        private File file;
        private String mUserNmae = null;
        private int mNameLenght;
        private USER_ASSET_INCOME_ mUserAssetIncome;

        /**
         * The layout must be inflated by super before initView can look up its views, and setName
         * must run after the name is read from the cache.
         */
        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.driverslicense_fragment);
            initView();
            // The cached record may be absent, or may lack the personal-ID JSON; in either case
            // mUserNmae stays null and setName falls back to the plain prompt.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            if (mUserAssetIncome != null) {
                if (mUserAssetIncome.getUAI_DATA_ID_MAN() != null) {
                    ID_User id_user = ID_User.parseObject(mUserAssetIncome.getUAI_DATA_ID_MAN(), ID_User.class);
                    if (id_user != null) {
                        mUserNmae = id_user.getNAME();
                    }
                }
            }
            setName();
            // Records one statistics event each time this view is built.
            AddStatUtils.addSingleStat(AddStatUtils.ZHENGJIAN_UP_JSZ_01, getVehicle());
        }

        private void initView() {
            mTopTv = (TextView) findViewById(R.id.drivers_license_top_tv);
            mCameraTv = (TextView) findViewById(R.id.drivers_camera_tv);
            mPictureTv = (TextView) findViewById(R.id.drivers_picture_tv);
            mCameraTv.setOnClickListener(this);
            mPictureTv.setOnClickListener(this);

            // A single fixed file in the cache directory is the crop output target, so each new
            // crop overwrites the previous one, and the crop branch of onActivityResult reads from
            // this same path.
            file = new File(FileUtil.getCachePath(getContext()), "user-avatar.jpg");
            // Before API 24 a plain file URI is used; from 24 on, a FileProvider content URI is
            // built, which needs a provider declared with exactly this authority string.
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(getContext(), "com.prirevan.gooddrivernew.fileProvider", file);
            }
        }

        private void setName() {
            // Non-empty names only; an empty or null name would make the substring below fail, so
            // it gets the unstyled prompt.
            if (mUserNmae != null && mUserNmae.length() > 0) {
                mNameLenght = mUserNmae.length();
                // Takes just the final character, e.g. a two-character name yields its second
                // character.
                newName = mUserNmae.substring(mNameLenght - 1, mNameLenght);
                Spannable spannable = new SpannableString("请拍摄*" + newName + "本人的驾驶证");
                //用颜色区分开抬头和文档
                int color = getResources().getColor(R.color.check_report_tip_bg_normal);
                // Six is the length of the fixed text after the name, so subtracting it from the
                // total leaves the end index of the asterisk plus the name character.
                int edigeLength = 6;
                int mBikeIUVId = spannable.length() - edigeLength;
                // Worked example: a one-character newName gives a string of 3 + 1 + 1 + 6 = 11
                // characters, so the span runs from index 3 to 11 − 6 = 5, covering the asterisk
                // and the name character. Index 3 skips the three-character lead-in.
                spannable.setSpan(new AbsoluteSizeSpan(22, true), 3, mBikeIUVId, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(color), 3, mBikeIUVId, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTopTv.setText(spannable);
            } else {
                mTopTv.setText("请拍摄本人的驾驶证");
            }
        }

        @Override
        public void onClick(View v) {
            // Views are matched by identity. Each branch first checks the OCR token, so no camera
            // or gallery screen opens while recognition would be unavailable.
            if (v == mCameraTv) {
                if (!checkTokenStatus()) {
                    return;
                }
                driversLicenseTakePhone();
            } else if (v == mPictureTv) {
                if (!checkTokenStatus()) {
                    return;
                }
                uploadAvatarFromAlbumRequest();
            }
        }

        /*从相册读取图片 */
        private void uploadAvatarFromAlbumRequest() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Started on the outer fragment so the result is delivered through its
            // onActivityResult into this view's handler.
            DriversLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }

        //驾驶证拍照
        private void driversLicenseTakePhone() {
            // The camera writes to whatever path FileUtil.getSaveFile returns. onActivityResult
            // calls it again and relies on it yielding the same file.
            File drivingLicense = FileUtil.getSaveFile(getContext());
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, drivingLicense.getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            DriversLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
        }

        /**
         * Sends the chosen image to the system crop action. The result is written to the shared
         * file field rather than returned in the intent, and it arrives as
         * REQUEST_CODE_CROUP_PHOTO.
         */
        public void startPhotoZoom(Uri uri) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // Needed on API 24+ where the gallery URI is a content URI that the crop activity must
            // be allowed to read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
// 裁剪框的比例，3：2
            intent.putExtra("aspectX", 1.5);
            intent.putExtra("aspectY", 1);
            intent.putExtra("output", Uri.fromFile(file));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            DriversLicenseFragment.this.startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
        }

        /**
         * 检验OcrToken状态
         */
        private boolean checkTokenStatus() {
            // The token flag is read from CommonConfig each time, so a token fetched after the
            // screen opened is picked up on the next tap.
            boolean hasToken = CommonConfig.isOcrToken(getContext());
            if (!hasToken) {
                ShowHelper.toast("ocrToken还未成功获取");
            }
            return hasToken;
        }

        /*驾驶证识别*/
        public void recDriversLicense(String path) {
            // The uploaded bytes are taken from a bitmap decoded from the file and re-encoded by
            // ImageTool, while the OCR request sends the file itself.
            byte[] image_data = ImageTool.bitmap2Bytes(ImageTool.getBitmapFromFile(path));
            OcrRequestParams param = new OcrRequestParams();
            param.setImageFile(new File(path));
            //启动加载框
            LoadingDialog loadingDialogRec = new LoadingDialog(getContext());
            loadingDialogRec.show("正在识别，请稍候");
            // Recognition is asynchronous; both callbacks close the loading dialog first, and
            // upLoadJasz only runs from onResult once every field has passed its check.
            OCR.getInstance(getContext()).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
                @Override
                public void onResult(OcrResponseResult result) {
                    if (loadingDialogRec.isShowing()) {
                        loadingDialogRec.hide();
                    }

                    if (result != null) {
                        String jsonRes = result.getJsonRes();
                        try {
                            JSONObject job2 = new JSONObject(jsonRes);
                            // Any missing key throws JSONException, which is caught below and
                            // shown as a recognition failure, so a partial result never reaches
                            // the upload.
                            JSONObject words_result = job2.getJSONObject("words_result");
                            // 姓名
                            String NAME = words_result.getJSONObject("姓名").getString("words");
                            if (NAME == null) {
                                return;
                            }
                            // 出生日期
                            String BIRTH = words_result.getJSONObject("出生日期").getString("words");
                            // Dates must be exactly eight characters, and the licence number below
                            // exactly eighteen; otherwise a toast names the incomplete field and
                            // nothing is uploaded.
                            if (BIRTH == null || BIRTH.length() != 8) {
                                ShowHelper.toast("出生日期不全");
                                return;
                            }
                            // 证号
                            String NO = words_result.getJSONObject("证号").getString("words");
                            if (NO == null || NO.length() != 18) {
                                ShowHelper.toast("证号不全");
                                return;
                            }
                            // 住址
                            String ADDRESS = words_result.getJSONObject("住址").getString("words");
                            if (ADDRESS == null) {
                                return;
                            }
                            // 初次领证日期
                            String FIRST_ISSUE = words_result.getJSONObject("初次领证日期").getString("words");
                            if (FIRST_ISSUE == null || FIRST_ISSUE.length() != 8) {
                                ShowHelper.toast("初次领证日期不全");
                                return;
                            }
                            // 国籍
                            String NATION = words_result.getJSONObject("国籍").getString("words");
                            if (NATION == null) {
                                return;
                            }
                            // 准驾车型
                            String CLASS = words_result.getJSONObject("准驾车型").getString("words");
                            if (CLASS == null) {
                                return;
                            }
                            // 性别
                            String SEX = words_result.getJSONObject("性别").getString("words");
                            if (SEX == null) {
                                return;
                            }
                            // 有效期限
                            String VALID_BEGIN = words_result.getJSONObject("有效期限").getString("words");
                            if (VALID_BEGIN == null || VALID_BEGIN.length() != 8) {
                                ShowHelper.toast("有效期限不全");
                                return;
                            }
                            // 有效期限
                            String VALID_END = words_result.getJSONObject("至").getString("words");
                            if (VALID_END == null || VALID_END.length() != 8) {
                                ShowHelper.toast("有效期限不全");
                                return;
                            }
                            //生成请求体
                            //组成driving data json
                            ID_DriversLicense id_driversLicense = new ID_DriversLicense();
                            id_driversLicense.setNAME(NAME);
                            id_driversLicense.setBIRTH(BIRTH);
                            id_driversLicense.setFIRST_ISSUE(FIRST_ISSUE);
                            id_driversLicense.setNO(NO);
                            id_driversLicense.setADDRESS(ADDRESS);
                            id_driversLicense.setNATION(NATION);
                            id_driversLicense.setCLASS(CLASS);
                            id_driversLicense.setSEX(SEX);
                            id_driversLicense.setVALID_BEGIN(VALID_BEGIN);
                            id_driversLicense.setVALID_END(VALID_END);

                            // Links the upload to the current vehicle's user and vehicle ids,
                            // tagged with the fixed type id and description for this licence side.
                            UploadIDPhoto mIDPhotoUpload = new UploadIDPhoto();
                            mIDPhotoUpload.setU_ID(getVehicle().getU_ID());
                            mIDPhotoUpload.setUV_ID(getVehicle().getUV_ID());
                            mIDPhotoUpload.setIPU_TYPE_ID(21001);
                            mIDPhotoUpload.setIPU_TYPE_DESC("驾驶证正证");
                            // The recognised fields travel as a JSON string inside the upload
                            // object, next to the image bytes passed separately.
                            mIDPhotoUpload.setIPU_DATA_JSON(id_driversLicense.toJson());
                            upLoadJasz(mIDPhotoUpload, image_data);
                        } catch (JSONException e) {
                            LogHelper.write("识别驾驶证错误 " + e.getLocalizedMessage());
                            ShowHelper.showMessage(getContext(), "温馨提示", "驾驶证识别失败，请重新上传识别");
                        }
                    } else {
                        LogHelper.write("识别驾驶证错误 result==null");
                        ShowHelper.showMessage(getContext(), "温馨提示", "驾驶证识别失败，请重新上传识别");
                    }
                }

                @Override
                public void onError(OCRError error) {
                    if (loadingDialogRec.isShowing()) {
                        loadingDialogRec.hide();
                    }

                    LogHelper.write("识别驾驶证错误  " + error.getErrorCode() + ":" + error.getMessage());
                    ShowHelper.showMessage(getContext(), "温馨提示", "驾驶证识别失败，请重新上传识别");
                }
            });
        }

        //上传驾驶证照片
        private void upLoadJasz(UploadIDPhoto mIDPhotoUpload, byte[] data) {
            // A new dialog is created per upload and stored in the field so that the callbacks,
            // which run later, can dismiss it.
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show("正在上传");
            new PostUploadIDPhotoTask(mIDPhotoUpload, data).start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object object) {
                    LogHelper.write("驾驶证上传成功");
                    AddStatUtils.addSingleStat(AddStatUtils.ZHENGJIAN_UP_JSZ_02, getVehicle());
                    UploadIDPhoto uploadIDPhoto = (UploadIDPhoto) object;
                    // Copies the server's returned data JSON into the cached record and saves it
                    // back under the same UV_ID. Later screens reading CommonConfig then see the
                    // driving-licence data without refetching.
                    if (mUserAssetIncome != null) {
                        mUserAssetIncome.setUAI_DATA_ID_DRIVING(uploadIDPhoto.getIPU_DATA_JSON());
                        CommonConfig.setUSER_ASSET_INCOME(getContext(), mUserAssetIncome, getVehicle().getUV_ID());
                    }
                    loadingDialog.dismiss();
                    ShowHelper.showDialog(getContext(), "温馨提示", "您已完成驾驶员身份认证！", "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void obj) {
                            // Acknowledging the success dialog closes the whole screen.
                            DriversLicenseFragment.this.finish();
                        }
                    });
                }

                @Override
                public void onFailed(WebResponseMessage webResponseMessage) {
                    // The adapter's default handling runs first. The loading dialog then stays up
                    // until the user dismisses the failure dialog.
                    super.onFailed(webResponseMessage);
                    LogHelper.write("驾驶证上传失败:" + webResponseMessage.toString());
                    ShowHelper.showDialog(getContext(), "温馨提示", "上传失败，请重新上传", "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void obj) {
                            loadingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onError(AbsWebResponseResult webResponseResult) {
                    super.onError(webResponseResult);
                    LogHelper.write("驾驶证上传失败:" + webResponseResult.toString());
                    ShowHelper.showDialog(getContext(), "温馨提示", "上传失败，请重新上传", "知道了", new Callback<Void>() {
                        @Override
                        public void callback(Void obj) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }

        //根据Uri获取路径
        private String getRealPathFromURI(Uri contentUri) {
            // Returns the URI's own path when the query gives no cursor; otherwise it reads the
            // DATA column of the first row and closes the cursor.
            ContentResolver resolver = getContext().getContentResolver();
            Cursor cursor = resolver.query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(index);
                cursor.close();
                return path;
            }
        }

        //返回结果处理
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Each branch below acts only on its own request code; other codes just reach super.
            super.onActivityResult(requestCode, resultCode, data);
            //驾驶证拍照
            if (requestCode == REQUEST_CODE_DRIVING_LICENSE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Re-derives the camera output path instead of storing it, so recognition
                    // reads the file the camera activity was told to write.
                    File drivingLicense = FileUtil.getSaveFile(getContext());
                    recDriversLicense(drivingLicense.getAbsolutePath());
                }
                //驾驶证相册获取图片
            } else if (requestCode == REQUEST_CODE_ALBUM) {
                // This branch only checks for non-null data, not the result code; a cancelled pick
                // normally returns null data and so does nothing.
                if (data != null) {
                    Uri imageUri;
                    // Below API 24 the picked URI is turned into a file URI from its resolved
                    // path; from 24 on, the content URI is passed straight to the crop action.
                    if (Build.VERSION.SDK_INT < 24) {
                        imageUri = Uri.parse("file:///" + CropUtils.getPath(getContext(), data.getData()));
                    } else {
                        imageUri = data.getData();
                    }
                    if (imageUri != null) {
                        startPhotoZoom(imageUri);
                    } else {
                        ShowHelper.toast("没有得到相册图片");
                    }
                }
                //驾驶证裁剪
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                if (resultCode == Activity.RESULT_OK) {
                    // The crop activity wrote into the shared cache file, so recognition reads
                    // that path rather than anything in the returned intent.
                    recDriversLicense(file.getPath());
                }
            }
        }
    }

}
