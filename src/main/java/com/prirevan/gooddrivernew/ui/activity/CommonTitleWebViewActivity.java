/*
 * An activity that shows one web page in a fragment under a title bar, and lets the page pick an
 * image from the device. The start overloads turn WebParams into JSON in the intent, and the
 * fragment manager built in initView turns it back into WebParams for a CommonWebViewFragment. The
 * web view's callbacks put the page title in the top bar and send file chooser requests to a
 * system picker. Both back paths ask the fragment first and close the activity only if it
 * declines. A picked image comes back through onActivityResult to the stored upload callback.
 */
package com.prirevan.gooddrivernew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prirevan.gooddriver.ui.activity.BaseCommonTopFragmentActivity;
import com.prirevan.gooddriver.ui.fragment.CommonFragmentManager;
import com.prirevan.gooddriver.ui.view.BaseWebView;
import com.prirevan.gooddriver.util.PathUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.common.CommonWebViewFragment;

import java.io.File;
import java.io.IOException;

public class CommonTitleWebViewActivity extends BaseCommonTopFragmentActivity implements BaseWebView.OnWebViewListener {

    /**
     * Every other start overload ends here: the params are written into the intent by
     * bindWebParams and the activity is launched through ActivityHelper.
     */
    public static void start(Context context, BaseWebView.WebParams webParams) {
        Intent intent = new Intent(context, CommonTitleWebViewActivity.class);
        bindWebParams(intent, webParams);
        ActivityHelper.startActivity(context, intent);
    }

    /**
     * Sets only the URL; every other WebParams field keeps its default.
     */
    public static void start(Context context, String url) {
        BaseWebView.WebParams webParams = new BaseWebView.WebParams();
        webParams.setUrl(url);
        start(context, webParams);
    }

    public static void start(Context context, String url, boolean enableLocation) {
        BaseWebView.WebParams webParams = new BaseWebView.WebParams();
        webParams.setUrl(url);
        webParams.setEnableLocation(enableLocation);
        start(context, webParams);
    }

    /**
     * The extra key is the fully qualified class name of WebParams, and getFragment reads the same
     * key, so the two must match. putExtra returns the same intent, so the caller gets its own
     * intent back.
     */
    public static Intent bindWebParams(Intent intent, BaseWebView.WebParams webParams) {
        return intent.putExtra(BaseWebView.WebParams.class.getName(), webParams.toJson());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_title_web_view);

        // The title starts empty and is replaced when the page reports its title through
        // onReceivedTitle.
        setTopView("");

        initView();
    }

    private CommonFragmentManager mCommonFragmentManager = null;

    private void initView() {
        // getFragment ignores the name it is given and always parses the launch intent's JSON, so
        // the fragment shows whatever params the activity was started with.
        mCommonFragmentManager = new CommonFragmentManager(getSupportFragmentManager(), R.id.common_fragment_main_root_fl) {
            @Override
            protected Fragment getFragment(String fragmentName) {
                return CommonWebViewFragment.newInstance((BaseWebView.WebParams) new BaseWebView.WebParams().parseJson(getIntent().getStringExtra(BaseWebView.WebParams.class.getName())));
            }
        };
        mCommonFragmentManager.showFragment("COMMON_WEB_VIEW");
    }

    @Override
    public void onReceivedTitle(String title) {
        getCenterTextView().setText(title);
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        LogHelper.w("LogHelper", "click_url:" + url);
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LogHelper.w("LogHelper", "onShowFileChooser:");
        openFileChooserImplForAndroid5(filePathCallback);
        return true;
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onLoadPage(int type, String url) {
    }

    @Override
    protected void onBackClick() {
        CommonWebViewFragment commonWebViewFragment = (CommonWebViewFragment) mCommonFragmentManager.getCurrentFragment();
        // A null fragment, or a fragment that does not consume the press, closes the activity.
        if (commonWebViewFragment == null || !commonWebViewFragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        CommonWebViewFragment commonWebViewFragment = (CommonWebViewFragment) mCommonFragmentManager.getCurrentFragment();
        if (commonWebViewFragment == null || !commonWebViewFragment.onBackPressed()) {
            finish();
        }
    }

    /**
     * Holds the pending callback between onShowFileChooser and onActivityResult, and is reset to
     * null once a value has been delivered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private static int FILECHOOSER_RESULTCODE;
    /**
     * Request code of the image picker; onActivityResult reacts only to this code.
     */
    private static int REQ_CHOOSE = 1;
    String mCurrentPhotoPath = null;
    String FileName = "forum";

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        chosePic();
    }


    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            Uri imageUri = null;
            try {
                imageUri = Uri.fromFile(createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 将拍取的照片保存到指定URI
            startActivityForResult(intent, FILECHOOSER_RESULTCODE);
        }
    }

    private void chosePic() {
        // GET_CONTENT limited to image MIME types, wrapped in a system chooser with no title.
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(chooseIntent, null), REQ_CHOOSE);
    }

    private File createImageFile() throws IOException {
        // The directory is the app root path followed by "forum" and is created if it does not
        // exist. The image itself is only named, with the current milliseconds and ".jpg", and not
        // created here.
        File file = new File(PathUtils.getAppRootPath(getContext()) + FileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File image = new File(PathUtils.getAppRootPath(getContext()) + FileName + "/", System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result or an intent without data gives null, which is then delivered as an
        // empty array so the page learns that nothing was chosen.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        if(requestCode == REQ_CHOOSE) {
            if(null == mUploadMessageForAndroid5) return;
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            // Cleared so that a later result cannot reach a callback that has already been
            // answered.
            mUploadMessageForAndroid5 = null;

        }
    }
}
