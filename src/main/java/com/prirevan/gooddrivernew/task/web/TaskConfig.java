package com.prirevan.gooddrivernew.task.web;

/**
 * 参数配置类
 */

public class TaskConfig {

    private static final int APP_VERSION_TYPE_D = 0; // 开发版
    private static final int APP_VERSION_TYPE_T = 1; // 测试版
    private static final int APP_VERSION_TYPE_R = 2; // 正式版
    /**
     * Every flag below follows from this constant. Set to R, isTestVersion is false.
     */
    private static final int APP_VERSION_TYPE = APP_VERSION_TYPE_R;

    /**
     * 是否测试版
     */
    public static final boolean isTestVersion = isTestVersion();
    private static boolean isTestVersion() {
        return APP_VERSION_TYPE != APP_VERSION_TYPE_R;
    }

    /**
     * 版本信息
     */
    public static final String VERSION_FLAG = getVersionFlag();
    /**
     * These return fixed release values and do not read APP_VERSION_TYPE, so changing the type
     * alone leaves them as they are.
     */
    private static String getVersionFlag() {
        return "_R";
    }

    public static final String VERSION_TEXT = getVersionText();
    private static String getVersionText() {
        return "正式版";
    }

    public static final String NODEJS_IP = getNodejsIP();
    private static String getNodejsIP() {
        return "http://203.0.113.10:3004/";
    }

    public static final String NODEJS_URL = getNodejsUrl();
    private static String getNodejsUrl() {
        return "https://ssl.app-service.example/";
    }

    static final String CSP_NODEJS_URL = getCspNodeJsUrl();
    private static String getCspNodeJsUrl() {
        return "https://tls.app-service.example/";
    }

    /**
     * The host a request goes to: with the system property gooddriver.server set (e.g.
     * "http://127.0.0.1:8080/"), the URL's scheme and host are replaced by it, so every host the
     * app names (these, the REST and file hosts with their IP fallbacks, the image hosts, AMap,
     * the partners) points at that one server; unset, the URL stays as it is.
     */
    public static String host(String url) {
        String server = System.getProperty("gooddriver.server");
        if (server == null || url == null || !url.trim().startsWith("http")) return url;
        String rest = url.trim().substring(url.trim().indexOf("//") + 2);
        return server + (rest.indexOf('/') < 0 ? "" : rest.substring(rest.indexOf('/') + 1));
    }

    static final String CSP_WEB_ROOT_URL = getCspWebRootUrl();
    private static String getCspWebRootUrl() {
        return "http://cloud.app-service.example/";
    }
}
