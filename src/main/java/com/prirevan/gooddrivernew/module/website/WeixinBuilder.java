package com.prirevan.gooddrivernew.module.website;

public class WeixinBuilder extends UrlBuilder {

    @Override
    public String build() {
        if (url == null || !url.startsWith("weixin://")) {
            return null;
        }
        return url;
    }
}
