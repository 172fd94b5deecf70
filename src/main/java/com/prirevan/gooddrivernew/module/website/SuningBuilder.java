/*
 * Builds Suning app links by placing a goods id in a fixed query template, and parses the id from
 * the last path segment of a page URL.
 */
package com.prirevan.gooddrivernew.module.website;

public class SuningBuilder extends GoodsUrlBuilder {

    @Override
    public String fromId(long id) {
        return "suning://m.suning.com/index?adTypeCode=1013&adId=" + id + "_&wap_source=wap-app&wap_medium=sijiye";
    }

    @Override
    public long fromUrl(String url) {
        return formatSuning(url);
    }

    /**
     * 苏宁地址转换
     */
    private static long formatSuning(String url) {
        if (url == null) return -1;
        // Takes the text between the last "/" and the last ".html", so a/b/12345.html gives 12345.
        // Non-digits, an overlong number or ".html" before the slash throw inside the try and
        // return -1.
        int startIndex = url.lastIndexOf("/");
        if (startIndex > 0) {
            int endIndex = url.lastIndexOf(".html");
            if (endIndex >= 0) {
                try {
                    return Long.parseLong(url.substring(startIndex + 1, endIndex));
                } catch (Exception ignored) {
                }
            }
        }
        return -1;
    }
}
