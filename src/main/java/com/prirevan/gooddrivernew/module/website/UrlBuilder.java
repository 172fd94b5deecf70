/*
 * Base for link builders: subclasses turn the url field, set through the package-private setUrl,
 * into a scheme string in build. The static helpers convert a link for WeChat or open one.
 */
package com.prirevan.gooddrivernew.module.website;

import android.content.Context;

import com.prirevan.gooddriver.tool.IntentAgent;

public abstract class UrlBuilder {
    String url;

    final UrlBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public abstract String build();

    /**
     * 转换为微信打开的scheme
     */
    public static String toWeixinSchemeUrl(String url) {
        return new WeixinBuilder().setUrl(url).build();
    }

    /**
     * 打开Url
     *
     * @param context
     * @param url     - Url地址
     * @return 是否打开成功
     */
    public static boolean openUrl(Context context, String url) {
        return IntentAgent.startIntent(context, IntentAgent.fromUrl(url));
    }
}
