/*
 * Wraps a WebView and ProgressBar taken from a caller's layout, configures them once in the
 * constructor, and turns WebView callbacks into protected hooks (title, progress, load state, URL
 * override, file chooser) that subclasses override. Loading goes through shouldOverrideUrlLoading:
 * the subclass hook decides first, then any URL that is not http(s) is handed to the system as a
 * VIEW intent instead of being loaded. A per-client error flag ties onReceivedError, onPageStarted
 * and onPageFinished together, so a lazily inflated retry view stays up after a failed load and is
 * hidden when the next load starts. Nested types add a two-finger zoom touch listener, reflective
 * creation of JavaScript bridge objects, and WebParams, a JSON-serializable bundle of URL,
 * headers, flags and URL and bridge lists.
 */
package com.prirevan.gooddriver.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.KeyValue;
import com.prirevan.gooddriver.tool.IntentAgent;
import com.prirevan.gooddriver.ui.dialog.CommonMessageDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebView {
    private static final String TAG = "BaseWebView";
    /**
     * Taken from the root view in the constructor; every public method dereferences it without a
     * check.
     */
    private WebView mWebView = null;
    private ProgressBar mProgressBar;
    /**
     * Used only to start activities for URLs that are not http(s); if it is null, those URLs are
     * consumed without launching anything.
     */
    private Context mConten;

    /**
     * Created on the first load error and reused after that; it is null until then, which is why
     * every use checks it.
     */
    private BaseNoRecordView mBaseNoRecordView;//页面无法加载

    /**
     * Public URL scheme prefixes for callers; inside this class only the two private prefixes
     * below are checked.
     */
    public final static String SCHEME_JD_HEAD = "openapp.jdmoble://";
    public final static String SCHEME_GOME_HEAD = "gome://";
    public final static String SCHEME_YHD_HEAD = "wccbyihaodian://";
    public final static String SCHEME_TMALL_HEAD = "tmall://";
    public final static String SCHEME_TAOBAO_HEAD = "taobao://";
    public final static String SCHEME_AMAZON_HEAD = "amazon://";
    public final static String SCHEME_SUNING_HEAD = "suning://";
    public final static String SCHEME_TUHU_HEAD = "tuhu://";
    private final static String SCHEME_TEL_HEAD = "tel:";
    private final static String SCHEME_WEIXIN_HEAD = "weixin://";

    /**
     * State codes passed to onLoadPage: started when a page begins, finished when it ends, error
     * with the failing URL when onReceivedError fires.
     */
    public final static int PAGE_LOAD_STATE_ERROR = -1;
    public final static int PAGE_LOAD_STATE_STARTED = 0;
    public final static int PAGE_LOAD_STATE_FINISHED = 1;

    /**
     * Static helper: for a URL with one of the two private prefixes it builds an intent from the
     * URL through IntentAgent and returns whether it was started. Any other URL returns false so
     * the caller keeps handling it. The URL must be non-null because startsWith is called on it.
     */
    public static boolean overrideSchemeUrl(Context context, String url)
    {
        // “weixin://”微信
        if (url.startsWith(SCHEME_WEIXIN_HEAD))
            return IntentAgent.startIntent(context, IntentAgent.fromUrl(url));
        // “tel:”
        if (url.startsWith(SCHEME_TEL_HEAD))
            return IntentAgent.startIntent(context, IntentAgent.fromUrl(url));
        return false;
    }

    /**
     * rootView must contain both the web view id and the progress bar id; findViewById returns
     * null otherwise, and initWebView would fail on the null views.
     */
    public BaseWebView(View rootView, Context conten) {
        super();
        this.mConten = conten;

        this.mWebView = (WebView) rootView.findViewById(R.id.layout_common_web_wv);
        this.mProgressBar = (ProgressBar) rootView.findViewById(R.id.layout_common_web_pb);
        initWebView();
    }

    public WebView getWebView() {
        return mWebView;
    }

    private Context getConten() {
        return mConten;
    }

    private void initWebView() {
        mProgressBar.setProgress(0);

        // The chrome client forwards title and progress to the overridable hooks and replaces
        // JavaScript alerts with the app's own dialog.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                BaseWebView.this.onReceivedTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar is hidden only at exactly 100 and shown for every other value, so each
                // new load brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                BaseWebView.this.onProgressChanged(newProgress);
            }

            /** 覆写该方法的作用是 前台弹出的提示框样式自己定制*/
            @Override
            public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
                // The JS result is cancelled before the dialog is shown, so the page carries on at
                // once and does not wait for the user to press the button. Returning true stops
                // the default alert.
                result.cancel();
                CommonMessageDialog messageDialog = CommonMessageDialog.create(view.getContext(), true, "提示", message, "确定", null, null);
                messageDialog.show();
                return true;//已用自定义对话框处理
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
                // The hook's return value is ignored and true is always reported, so the WebView
                // treats the chooser as handled whatever the hook does with filePathCallback.
                BaseWebView.this.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }
        });

        // JavaScript is always enabled here; this class never reads a WebParams enableJs flag.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 单列布局
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持页面的viewport设置
        mWebView.getSettings().setUseWideViewPort(true);
        // 设置 加载进来的页面自适应手机屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The web view client decides which URLs load in the view and drives the error view.
        mWebView.setWebViewClient(new WebViewClient() {

            // Set by onReceivedError and cleared by the next onPageStarted. It lets onPageFinished
            // of a failed load leave the error view up instead of restoring the page.
            private boolean isLastReceivedError = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The subclass hook runs first; returning true there skips both loading and the
                // intent launch below.
                if (BaseWebView.this.onOverrideUrlLoading(url)) {
                    return true;
                }

                // Example: a mailto: link does not start with http: or https:, so it goes to the
                // system as a browsable VIEW intent. True is returned even when the launch throws
                // or the context is null, so the WebView never loads such a URL itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clears any explicit component so the intent is resolved only through
                        // normal intent matching.
                        intent.setComponent(null);
                        if (getConten() != null) {
                            getConten().startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, " Exception is ==== >>> " + e);
                    }
                    return true;
                }
                return false;//支持网页加载
            }

            @Override //处理Https请求
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error; there is no per-error
                // exception and no prompt to the user.
                handler.cancel(); // 证书无效时取消加载
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // The hook fires before the error check, so subclasses see every start, including
                // a reload after a failure.
                onLoadPage(PAGE_LOAD_STATE_STARTED, url);
                // After a failure, for example a tap on the retry view, which reloads, the error
                // view is hidden and the flag cleared. The WebView itself stays GONE until
                // onPageFinished makes it visible.
                if(this.isLastReceivedError)
                {//上次加载出错，隐藏错误页面
                    if(mBaseNoRecordView != null)
                    {
                        mBaseNoRecordView.hide();
                    }
                    this.isLastReceivedError = false;
                    return;
                }
                this.isLastReceivedError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finished is reported before the early return, so subclasses get it even for a
                // load that failed.
                onLoadPage(PAGE_LOAD_STATE_FINISHED, url);
                if(this.isLastReceivedError)
                {//加载出错时保留错误页面
                    return;
                }

                // Visibility is restored only when an error view exists, because the WebView is
                // set to GONE only in onReceivedError, which also creates that view.
                if(mBaseNoRecordView != null)
                {
                    mBaseNoRecordView.hide();
                    if(mWebView.getVisibility() == View.GONE)
                        mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override// 报错
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                onLoadPage(PAGE_LOAD_STATE_ERROR, failingUrl);

                this.isLastReceivedError = true;

                // ViewStub.inflate can be called only once, so the view is built on the first
                // error and reused after that. The stub is looked up in the WebView's parent,
                // which must contain it.
                if(mBaseNoRecordView == null)
                {
                    ViewStub viewStub = (ViewStub) ((View)mWebView.getParent()).findViewById(R.id.layout_common_web_error_vs);
                    mBaseNoRecordView = new BaseNoRecordView(viewStub.inflate());
                    mBaseNoRecordView.setMessage("加载失败\n点击刷新");
                    mBaseNoRecordView.setOnNoRecordClickListener(new BaseNoRecordView.OnNoRecordClickListener() {
                        @Override
                        public void onClick() {
                            // Retry reloads the current page; the resulting onPageStarted sees the
                            // error flag and hides this view.
                            mWebView.reload();
                        }
                    });
                }

                // The WebView is hidden while the error view is shown, so the failed page is not
                // visible behind it.
                mBaseNoRecordView.show();
                mWebView.setVisibility(View.GONE);
            }
        });

        //手机放大缩小
        mWebView.setOnTouchListener(new WebMultiPointTouchListener(new WebMultiPointTouchListener.OnZoomListener() {
            @Override
            public void onZoomIn() {
                // Each callback moves the zoom by one step; one pinch can fire several steps.
                mWebView.zoomIn();
            }

            @Override
            public void onZoomOut() {
                mWebView.zoomOut();
            }
        }));

        // web视图混合加载处理策略
        // 不允许HTTPS页面加载HTTP的内容。
        if(Build.VERSION.SDK_INT >= 21){
            // setMixedContentMode exists only from API 21, hence the version guard.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        //不阻止加载网络图片
        mWebView.getSettings().setBlockNetworkImage(false);
    }

    /**
     * 手势放大缩小
     */
    public static class WebMultiPointTouchListener implements View.OnTouchListener {

        /**
         * Receives the zoom steps. It must be non-null because onTouch calls it without a check.
         */
        private OnZoomListener mOnZoomListener = null;

        public WebMultiPointTouchListener(OnZoomListener listener) {
            mOnZoomListener = listener;
        }

        /**
         * Finger positions at the previous sample: set when the second finger goes down, replaced
         * after each two-finger move, and reset to -1 when a finger lifts with fewer than two
         * pointers.
         */
        private float OldX1;
        private float OldY1;
        private float OldX2;
        private float OldY2;

        /**
         * Positions of the current sample, only meaningful during one ACTION_MOVE.
         */
        private float NewX1;
        private float NewY1;
        private float NewX2;
        private float NewY2;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only these three actions are handled; every other action falls through with no state
            // change.
            switch (event.getAction()) {
                case MotionEvent.ACTION_POINTER_2_DOWN: // 第二根手指按下
                    // Records where both fingers start; pointer indices 0 and 1 are the first two
                    // fingers down.
                    if (event.getPointerCount() == 2) {
                        //记录两个触屏点
                        OldX1 = event.getX(0);
                        OldY1 = event.getY(0);
                        OldX2 = event.getX( 1 );
                        OldY2 = event.getY( 1 );
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //当前拖动的时候
                    if (event.getPointerCount() == 2 && (OldX1 != -1 || OldX2 != -1) ) {
                        //记录两个触屏点
                        NewX1 = event.getX(0);
                        NewY1 = event.getY(0);
                        NewX2 = event.getX( 1 );
                        NewY2 = event.getY( 1 );

                        //勾股定理计算上次两指间的距离
                        double powLine1 = Math.pow((OldX2 - OldX1), 2);
                        double powLine2 = Math.pow((OldY2 - OldY1), 2);
                        // Straight-line distance between the two fingers at the previous sample.
                        float tempDistanceL1 = (float) Math.sqrt(powLine1 + powLine2);
                        //当前两指间的距离
                        double powNew1 = Math.pow((NewX2 - NewX1), 2);
                        double powNew2 = Math.pow((NewY2 - NewY1), 2);
                        // Worked case: fingers 100 px apart before and 70 px apart now give L1 -
                        // L2 = 30, which is at least 25, so the view zooms out; 100 to 110 differs
                        // by only 10 and does nothing. The old points are replaced after every
                        // move, so the 25 px threshold applies to each sample, not to the whole
                        // pinch.
                        float tempDistanceL2 = (float) Math.sqrt(powNew1 + powNew2);

                        //缩小
                        if (tempDistanceL1 - tempDistanceL2 >= 25) {
                            mOnZoomListener.onZoomOut();
                            //放大
                        } else if ((tempDistanceL2 - tempDistanceL1) >= 25) {
                            mOnZoomListener.onZoomIn();
                        }

                        // Replaced on every two-finger move, whether or not a zoom step fired.
                        OldX1 = NewX1;
                        OldX2 = NewX2;
                        OldY1 = NewY1;
                        OldY2 = NewY2;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //重置坐标点
                    if (event.getPointerCount() < 2) {
                        // With both X values at -1 the MOVE branch is skipped until a second
                        // finger goes down again and sets new starting points.
                        OldX1 = -1;
                        OldY1 = -1;
                        OldX2 = -1;
                        OldY2 = -1;
                    }
                    break;
            }
            // Returns false so the WebView still gets every touch event for its own scrolling and
            // handling.
            return false;
        }

        /**
         * 页面缩放监听接口
         *
         */
        public interface OnZoomListener {
            void onZoomIn();// 放大

            void onZoomOut();// 缩小
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> head) {
        // A null header map falls back to the plain loadUrl.
        if (head != null) mWebView.loadUrl(url, head);
        else mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }

    public void destroy() {
        // This wrapper keeps the destroyed WebView, so no other method should be called on it
        // afterwards.
        mWebView.destroy();
    }

    /**
     * Overridable hooks, empty by default, called from the clients set up in initWebView.
     */
    protected void onReceivedTitle(String title) {}

    protected void onProgressChanged(int newProgress) {}

    protected void onLoadPage(int state, String url) {}

    /**
     * Return true to consume a URL before the scheme check in shouldOverrideUrlLoading.
     */
    protected boolean onOverrideUrlLoading(String url) {return false;}

    /**
     * Subclasses receive filePathCallback here; the base version does nothing with it.
     */
    protected boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return true;
    }

    /**
     * Returns true when it went back in the page history, so the caller should not close the
     * screen; false leaves the back press to the caller.
     */
    public boolean onBackPressed() {
        //返回上一页
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The same five callbacks as the protected hooks, for callers that implement them as an
     * interface.
     */
    public interface OnWebViewListener {
        void onReceivedTitle(String title);

        void onProgressChanged(int newProgress);

        void onLoadPage(int state, String url);

        boolean onOverrideUrlLoading(String url);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Base for JavaScript bridge objects. Each subclass must declare a (Context, WebParams)
     * constructor, which newInstance looks up by reflection.
     */
    public abstract static class JSInterface {
        private Context mContext;
        private WebParams mWebParams;

        public JSInterface(Context context, WebParams webParams) {
            mContext = context;
            mWebParams = webParams;
        }

        public final Context getContext() {
            return mContext;
        }

        public final WebParams getWebParams() {
            return mWebParams;
        }

        /**
         * Builds a bridge from a class name, such as one stored by
         * WebParams.addJavascriptInterface. An unknown class throws IllegalArgumentException. A
         * missing or inaccessible constructor, a constructor that throws, or an abstract class
         * only prints the stack trace and returns null, so callers must check the result.
         */
        public static JSInterface newInstance(String className, Context context, WebParams webParams){
            JSInterface jsInterface = null;
            try {
                Class<?> tempClass = Class.forName(className);
                Constructor<?> constructor = tempClass.getDeclaredConstructor(Context.class, WebParams.class);
                // A class that is not a JSInterface fails this cast with a ClassCastException,
                // which none of the catch blocks handle.
                jsInterface = (JSInterface)constructor.newInstance(context, webParams);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("illegal tag:" + className);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return jsInterface;
        }
    }

    /**
     * Page settings that are read and written as JSON through BaseJson's fromJson and toJson.
     */
    public static  class WebParams extends BaseJson {
        private String url;
        private boolean enableJs = true;//是否Js
        private boolean enableLocation = false;//是否使用地理位置
        /**
         * Stored in JSON as two parallel arrays, head_key and head_value.
         */
        private Map<String, String> head;//请求头

        /**
         * Pairs of URL and package name, filled by addRedirectUrl or read from the overrideUrlList
         * array.
         */
        private List<KeyValue<String, String>> overrideUrlList = null;
        /**
         * Pairs of bridge class name and JavaScript map name.
         */
        private List<KeyValue<String, String>> jsInterfaceList = null;
        private List<String> disableUrlList;//禁用的url

        @Override
        protected void fromJson(JSONObject jo) {
            url = getString(jo, "url");
            // Both boolean reads pass the current value as the default, so an absent key leaves
            // that flag unchanged.
            enableJs = getBoolean(jo, "js_enable", enableJs);
            enableLocation = getBoolean(jo, "enableLocation", enableLocation);
            // head_key and head_value are paired by index: keys [A, B] with values [1, 2] give
            // {A=1, B=2}. A missing array, or a value array shorter than the key array, throws;
            // the exception is caught and head keeps its previous value instead of being partly
            // filled.
            try {
                JSONArray headKeyJsonArray = jo.getJSONArray("head_key"), headValueJsonArray = jo.getJSONArray("head_value");
                Map<String, String> head = new HashMap<>();
                for (int i = 0; i < headKeyJsonArray.length(); i++) {
                    head.put(headKeyJsonArray.getString(i), headValueJsonArray.getString(i));
                }
                this.head = head;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each list block is independent: a failure in one, such as an entry without
            // package_name, leaves only that list unchanged, and the later blocks still run.
            try {
                JSONArray dataArray = jo.getJSONArray("overrideUrlList");
                if (dataArray != null) {
                    List<KeyValue<String, String>> dataList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        String url = object.getString("url");
                        String packageName = object.getString("package_name");
                        dataList.add(new KeyValue<>(url, packageName));
                    }
                    overrideUrlList = dataList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONArray dataArray = jo.getJSONArray("jsInterfaceList");
                if (dataArray != null) {
                    List<KeyValue<String, String>> dataList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        String className = object.getString("class_name");
                        String mapName = object.getString("map_name");
                        dataList.add(new KeyValue<>(className, mapName));
                    }
                    jsInterfaceList = dataList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONArray dataArray = jo.getJSONArray("disableUrlList");
                if (dataArray != null) {
                    List<String> dataList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        dataList.add(dataArray.getString(i));
                    }
                    disableUrlList = dataList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void toJson(JSONObject jo) {
            // Only non-empty collections are written, so an empty or null list becomes an absent
            // key.
            try {
                jo.put("url", url);
                jo.put("js_enable", enableJs);
                jo.put("enableLocation", enableLocation);

                if (head != null && !head.isEmpty()) {
                    JSONArray headKeyJsonArray = new JSONArray();
                    JSONArray headValueJsonArray = new JSONArray();
                    // Keys and values are appended in the same loop, so equal indices in the two
                    // arrays form one header, as fromJson expects.
                    for (String key : head.keySet()) {
                        headKeyJsonArray.put(key);
                        headValueJsonArray.put(head.get(key));
                    }
                    jo.put("head_key", headKeyJsonArray);
                    jo.put("head_value", headValueJsonArray);
                }

                if (overrideUrlList != null && !overrideUrlList.isEmpty()) {
                    JSONArray dataArray = new JSONArray();
                    for (KeyValue keyValue : overrideUrlList) {
                        JSONObject object = new JSONObject();
                        object.put("url", keyValue.getKey());
                        object.put("package_name", keyValue.getValue());
                        dataArray.put(object);
                    }
                    jo.put("overrideUrlList", dataArray);
                }

                if (jsInterfaceList != null && !jsInterfaceList.isEmpty()) {
                    JSONArray dataArray = new JSONArray();
                    for (KeyValue keyValue : jsInterfaceList) {
                        JSONObject object = new JSONObject();
                        object.put("class_name", keyValue.getKey());
                        object.put("map_name", keyValue.getValue());
                        dataArray.put(object);
                    }
                    jo.put("jsInterfaceList", dataArray);
                }

                if (disableUrlList != null && !disableUrlList.isEmpty()) {
                    JSONArray dataArray = new JSONArray();
                    for (String url : disableUrlList) {
                        dataArray.put(url);
                    }
                    jo.put("disableUrlList", dataArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isEnableJs() {
            return enableJs;
        }

        public void setEnableJs(boolean enableJs) {
            this.enableJs = enableJs;
        }

        public boolean isEnableLocation() {
            return enableLocation;
        }

        public void setEnableLocation(boolean enableLocation) {
            this.enableLocation = enableLocation;
        }

        public void setHead(Map<String, String> head) {
            this.head = head;
        }

        public Map<String, String> getHead() {
            return head;
        }

        /**
         * Creates the list on first use and returns this so calls can be chained.
         */
        public WebParams addRedirectUrl(String url, String packageName) {
            if (overrideUrlList == null) {
                overrideUrlList = new ArrayList<>();
            }
            overrideUrlList.add(new KeyValue<>(url, packageName));
            return this;
        }

        /**
         * Returns the field itself, or null if nothing was added or read.
         */
        public List<KeyValue<String, String>> getRedirectUrl() {
            return overrideUrlList;
        }

        public List<KeyValue<String, String>> getJsInterfaceList() {
            return jsInterfaceList;
        }

        /**
         * Stores the class name, which JSInterface.newInstance later resolves with Class.forName.
         * A call with a null argument is skipped without error.
         */
        public WebParams addJavascriptInterface(Class<? extends JSInterface> cls, String mapName) {
            if (cls != null && mapName != null) {
                if (jsInterfaceList == null) {
                    jsInterfaceList = new ArrayList<>();
                }
                jsInterfaceList.add(new KeyValue<>(cls.getName(), mapName));
            }
            return this;
        }

        /**
         * Null is ignored. Duplicates are kept because the list is not checked before adding.
         */
        public WebParams addDisableUrl(String packageName) {
            if (packageName != null) {
                if (disableUrlList == null) {
                    disableUrlList = new ArrayList<>();
                }
                disableUrlList.add(packageName);
            }
            return this;
        }

        public List<String> getDisableUrlList() {
            return disableUrlList;
        }
    }
}
