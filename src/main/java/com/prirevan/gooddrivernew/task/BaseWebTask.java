/*
 * Root URLs and URL helpers for web tasks; the constructor prefixes paths with WEB_ROOT_URL.
 */
package com.prirevan.gooddrivernew.task;

public abstract class BaseWebTask extends BaseAppTask
{
    public static final String WEB_ROOT_URL = "http://img.carapp.example/";

    public static final String WEB_ROOT_OLD_URL = "http://www2.carapp.example/";

    /**
     * null gives null, anything starting with "http" (including https) is returned unchanged, and
     * a relative path such as "a/b.png" becomes WEB_ROOT_URL plus "a/b.png".
     */
    public static String formatUrl(String url)
    {
        if(url == null)
        {
            return null;
        }
        if(url.startsWith("http"))
        {
            return url;
        }
        return WEB_ROOT_URL + url;
    }

    /**
     * Same rule as formatUrl, but relative paths get WEB_ROOT_OLD_URL.
     */
    public static String formatUrl2(String url)
    {
        if(url == null)
        {
            return null;
        }
        if(url.startsWith("http"))
        {
            return url;
        }
        return WEB_ROOT_OLD_URL + url;
    }

    BaseWebTask(String url)
    {
        super(WEB_ROOT_URL + url);
    }

    public static final String OSS_ROOT_URL = "http://d.carapp.example/";
}
