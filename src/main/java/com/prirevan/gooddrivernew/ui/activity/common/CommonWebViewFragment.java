/*
 * Shows web content in a fragment whose settings travel as a JSON-serialized BaseWebView.WebParams
 * in the arguments under "WebParams". The inner FragmentView parses those params back, configures
 * the WebView (JavaScript, JS interfaces, optional geolocation), then loads the URL. Page events,
 * URL overrides and file-chooser requests go to the host activity when it implements
 * OnWebViewListener. The public reload, canGoBack and goBack calls forward to the current
 * FragmentView.
 */
package com.prirevan.gooddrivernew.ui.activity.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prirevan.gooddriver.model.KeyValue;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.ui.view.BaseWebView;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.UIFragment;

import java.util.Map;

/**
 * 通用WebView
 */

public class CommonWebViewFragment extends UIFragment
{

    public static CommonWebViewFragment newInstance(String url)
    {
        BaseWebView.WebParams webParams = new BaseWebView.WebParams();
        webParams.setUrl(url);
        return newInstance(webParams);
    }

    /**
     * The header map is stored in the params and later passed to loadUrl with the URL.
     */
    public static CommonWebViewFragment newInstance(String url, Map<String, String> head)
    {
        BaseWebView.WebParams webParams = new BaseWebView.WebParams();
        webParams.setUrl(url);
        webParams.setHead(head);
        return newInstance(webParams);
    }

    /**
     * Only these factories set the "WebParams" argument that FragmentView reads, so a fragment
     * built any other way has no params to parse.
     */
    public static CommonWebViewFragment newInstance(BaseWebView.WebParams webParams)
    {
        CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WebParams", webParams.toJson());
        commonWebViewFragment.setArguments(bundle);
        return commonWebViewFragment;
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return new FragmentView(inflater, container, savedInstanceState);
    }

    public void reload()
    {
        // When getCommonFragmentView returns null, reload and goBack do nothing and canGoBack
        // reports false.
        FragmentView fragmentView = (FragmentView) getCommonFragmentView();
        if (fragmentView != null) fragmentView.reload();
    }

    public boolean canGoBack()
    {
        FragmentView fragmentView = (FragmentView) getCommonFragmentView();
        if (fragmentView != null) return fragmentView.canGoBack();
        return false;
    }

    public void goBack()
    {
        FragmentView fragmentView = (FragmentView) getCommonFragmentView();
        if (fragmentView != null) fragmentView.goBack();
    }

    /**
     * Owns the BaseWebView for one view lifecycle of the fragment and destroys it in onDestroy.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView
    {
        private BaseWebView mBaseWebView = null;
        private BaseWebView.WebParams mWebParams;

        @SuppressLint("JavascriptInterface")
        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            super(inflater, container, savedInstanceState, R.layout.layout_common_web);
            // Must run before the params are applied, because it creates mBaseWebView, which every
            // following step dereferences.
            initView();

            mWebParams = (BaseWebView.WebParams) new BaseWebView.WebParams().parseJson(CommonWebViewFragment.this.getArguments().getString("WebParams"));
            // JavaScript is turned on or off purely from the params, so pages using JS interfaces
            // need isEnableJs true as well.
            mBaseWebView.getWebView().getSettings().setJavaScriptEnabled(mWebParams.isEnableJs());

            if (mWebParams.getJsInterfaceList() != null && !mWebParams.getJsInterfaceList().isEmpty())
            {
                for (KeyValue<String, String> keyValue : mWebParams.getJsInterfaceList())
                {
                    // For each pair, the key selects the interface built by
                    // JSInterface.newInstance and the value is the name scripts on the page use to
                    // reach it.
                    mBaseWebView.getWebView().addJavascriptInterface(BaseWebView.JSInterface.newInstance(keyValue.getKey(), getContext(), mWebParams), keyValue.getValue());
                }
            }

            if (mWebParams.isEnableLocation())//开启定位
            {
                // Geolocation in WebView keeps its permission data in a database, so database
                // support and a storage path are set together with the geolocation flag.
                mBaseWebView.getWebView().getSettings().setDatabaseEnabled(true);
                mBaseWebView.getWebView().getSettings().setGeolocationEnabled(true);
                // Context.getDir returns an app-private directory named "database", creating it if
                // it does not exist.
                String dir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
                mBaseWebView.getWebView().getSettings().setGeolocationDatabasePath(dir);
                mBaseWebView.getWebView().getSettings().setDomStorageEnabled(true);
                // Installed only when location is enabled; otherwise the WebView keeps whatever
                // chrome client it already has.
                mBaseWebView.getWebView().setWebChromeClient(new WebChromeClient()
                {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                                   final GeolocationPermissions.Callback callback)
                    {
                        // Asks the user before granting location to the origin, without
                        // remembering the choice.
                        new AlertDialog.Builder(getContext())
                                .setTitle(origin)
                                .setMessage("该网页请求获取您的位置")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        callback.invoke(origin, true, false);
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        callback.invoke(origin, false, false);
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener()
                                {
                                    // Dismissing the dialog with the back key counts as a denial,
                                    // so the callback is answered on every path out of the dialog.
                                    @Override
                                    public void onCancel(DialogInterface dialog)
                                    {
                                        callback.invoke(origin, false, false);
                                    }
                                })
                                .show();
                        super.onGeolocationPermissionsShowPrompt(origin, callback);
                    }
                });
            }

            // Loading comes last so the first request already sees the JavaScript, interface and
            // location settings above.
            loadUrl(mWebParams.getUrl(), mWebParams.getHead());
        }

        private void initView()
        {
            // Built on the fragment's inflated root view; each override forwards its event to the
            // host activity only when that activity implements OnWebViewListener.
            mBaseWebView = new BaseWebView(getView(), getContext())
            {
                @Override
                protected void onProgressChanged(int progress)
                {
                    super.onProgressChanged(progress);
                    FragmentActivity activity = CommonWebViewFragment.this.getActivity();
                    if (activity instanceof OnWebViewListener)
                    {
                        ((OnWebViewListener) activity).onProgressChanged(progress);
                    }
                }

                @Override
                protected void onReceivedTitle(String title)
                {
                    super.onReceivedTitle(title);
                    FragmentActivity activity = CommonWebViewFragment.this.getActivity();
                    if (activity instanceof OnWebViewListener)
                    {
                        ((OnWebViewListener) activity).onReceivedTitle(title);
                    }
                }

                @Override
                protected void onLoadPage(int state, String url)
                {
                    super.onLoadPage(state, url);
                    FragmentActivity activity = CommonWebViewFragment.this.getActivity();
                    if (activity instanceof OnWebViewListener)
                    {
                        ((OnWebViewListener) activity).onLoadPage(state, url);
                    }
                }

                @Override
                protected boolean onOverrideUrlLoading(String url)
                {
                    // The base return value is ignored; the decision comes only from the checks
                    // below.
                    super.onOverrideUrlLoading(url);
                    FragmentActivity activity = CommonWebViewFragment.this.getActivity();
                    if (activity instanceof OnWebViewListener)
                    {
                        // The host activity decides first: returning true blocks the URL before
                        // the null check and disable list are consulted.
                        if (((OnWebViewListener) activity).onOverrideUrlLoading(url)) return true;
                    }

                    // A null URL returns false, leaving the load to the WebView.
                    if (url == null) return false;

                    if (FragmentView.this.mWebParams.getDisableUrlList() != null && FragmentView.this.mWebParams.getDisableUrlList().contains(url))//禁用此url
                        return true;

                    // Any URL that is neither vetoed nor disabled is passed to overrideSchemeUrl,
                    // whose return value becomes the result.
                    return BaseWebView.overrideSchemeUrl(FragmentView.this.getContext(), url);
                }

                @Override
                protected boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                    WebChromeClient.FileChooserParams fileChooserParams)
                {
                    FragmentActivity activity = CommonWebViewFragment.this.getActivity();
                    if (activity instanceof OnWebViewListener)
                    {
                        ((OnWebViewListener) activity).onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    }
                    // Returns true whether or not a listener exists; under WebChromeClient's
                    // contract a true result means the app, here the listener, must answer
                    // filePathCallback.
                    return true;
                }
            };
        }

        public void reload()
        {
            mBaseWebView.reload();
        }

        public boolean canGoBack()
        {
            return mBaseWebView.getWebView().canGoBack();
        }

        public void goBack()
        {
            mBaseWebView.getWebView().goBack();
        }

        public void loadUrl(String url)
        {
            loadUrl(url, null);
        }

        public void loadUrl(String url, Map<String, String> head)
        {
            mBaseWebView.loadUrl(url, head);
        }

        @Override
        protected boolean onBackPressed()
        {
            // The fragment's back handling goes to BaseWebView, whose return value tells the
            // caller whether the press was used.
            return mBaseWebView.onBackPressed();
        }

        @Override
        protected void onDestroy()
        {
            // The WebView is torn down before the superclass's own destroy handling runs.
            mBaseWebView.destroy();
            super.onDestroy();
        }
    }
}
