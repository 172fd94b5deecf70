/*
 * Holds fixed WeChat share settings: mini program ids, share titles and texts, and builders for
 * mini program page paths.
 */
package com.prirevan.gooddrivernew.share;

/**
 * 微信分享配置
 */

public class ShareConfig {

    /**
     * 微信小程序原值id
     */
    static final String RIDE_REQUEST_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * 微信小程序深度默认值id
     */
    static final String CLOUD_BARGAIN_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * 通过二维码字符串获取打车请求小程序路径
     *
     * @param code 二维码字符串
     * @return 返回小程序路径
     */
    public static String getRideRequestPathByCode(String code) {
        // The code is appended as given, without URL encoding: code abc yields
        // pages/index/index?code=abc, and a null code yields code=null.
        StringBuilder builder = new StringBuilder();
        builder.append("pages/index/index").append("?").append("code=").append(code);
        return builder.toString();
    }

    /**
     * 通过id获取打车请求小程序路径
     *
     * @param id id
     * @return 返回小程序路径
     */
    public static String getRideRequestPathById(int id) {
        // Id 7 yields pages/index/index?id=7; a negative id is appended with its minus sign.
        StringBuilder builder = new StringBuilder();
        builder.append("pages/index/index").append("?").append("id=").append(id);
        return builder.toString();
    }

    /**
     * 获取N元购小程序路径
     */
    public static String getCloudBargainPath() {
       // Uses the same base page as the ride request paths, but with no query string.
       String path = "pages/index/index";
        return path;
    }

    /**
     * 分享位置动态
     */
    public static final String SHARE_LINE_TITLE = "这是我的汽车接下来的位置动态，点击查看";
    /**
     * Each title is paired with a body text of identical wording.
     */
    public static final String SHARE_LINE_CONTENT = "这是我的汽车接下来的位置动态，点击查看";

    /**
     * 分享当前位置
     */
    public static final String SHARE_POINT_TITLE = "我的汽车目前在这个位置，点击即可查看";
    public static final String SHARE_POINT_CONTENT = "我的汽车目前在这个位置，点击即可查看";

    /**
     * 分享选择上车地点
     */
    public static final String PICKUP_TITLE = "在这里选择地址，让我来接你吧！";
    public static final String PICKUP_CONTENT = "在这里选择地址，让我来接你吧！";
}
