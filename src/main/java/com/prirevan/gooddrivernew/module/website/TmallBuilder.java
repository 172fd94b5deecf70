/*
 * Builds Tmall app links whose query is a JSON object holding an item action, and parses the goods
 * id from a detail.tmall.com item URL.
 */
package com.prirevan.gooddrivernew.module.website;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TmallBuilder extends GoodsUrlBuilder {

    @Override
    public String fromId(long id) {
        return "tmall://tmallclient/?" + getSchemeParamsById(id);
    }

    @Override
    public long fromUrl(String url) {
        return formatTmall(url);
    }

    /**
     * 天猫地址转换
     */
    private static long formatTmall(String url) {
        if (url == null) return -1;
        Pattern tmallPattern = Pattern.compile("http(s)?://detail\\.tmall\\.com/item\\.htm\\?id=[0-9]+");
        Matcher m = tmallPattern.matcher(url);
        if (m.find()) {
            String key = m.group();
            try {
                return Long.parseLong(key.substring(key.indexOf("id=") + 3, key.length()));
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    /**
     * 天猫scheme参数生成
     *
     * @param id - 商品id
     */
    private static String getSchemeParamsById(long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "item:id=" + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
