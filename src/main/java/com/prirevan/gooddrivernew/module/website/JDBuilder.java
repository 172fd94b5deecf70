/*
 * Builds JD app links by putting a JSON params string after a fixed scheme prefix, and parses a
 * goods id back out of an item.jd.com page URL.
 */
package com.prirevan.gooddrivernew.module.website;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JDBuilder extends GoodsUrlBuilder {

    @Override
    public String fromId(long id) {
        return "openApp.jdMobile://virtual?params=" + getSchemeParamsById(id);
    }

    @Override
    public long fromUrl(String url) {
        return formatJd(url);
    }

    /**
     * 京东地址转换
     */
    private static long formatJd(String url) {
        if (url == null) return -1;
        Pattern jdPattern = Pattern.compile("http(s)?://item\\.jd\\.com/[0-9]+\\.html");
        Matcher m = jdPattern.matcher(url);
        if (m.find()) {
            try {
                return Long.parseLong(url.substring(url.indexOf("com/") + 4, url.length() - 5));
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    /**
     * 京东scheme参数生成
     *
     * @param id - 商品id
     */
    private static String getSchemeParamsById(long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category", "jump");
            jsonObject.put("des", "productDetail");
            // skuId is stored as a JSON string, not a number, and the JSON text is appended to the
            // prefix without URL encoding.
            jsonObject.put("skuId", String.valueOf(id));
            jsonObject.put("sourceType", "JSHOP_SOURCE_TYPE");
            jsonObject.put("sourceValue", "JSHOP_SOURCE_VALUE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
