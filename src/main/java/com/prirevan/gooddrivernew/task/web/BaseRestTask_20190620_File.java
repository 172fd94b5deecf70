/*
 * Points tasks at the API/File/ endpoints of the host chosen by TaskConfig.isTestVersion, and maps
 * their URLs to the matching IP form.
 */
package com.prirevan.gooddrivernew.task.web;

public abstract class BaseRestTask_20190620_File extends BaseRestTask_ {

    private static final String URL_20190620 = TaskConfig.isTestVersion ? " http://test-host.example/" : "http://prod-host.example/";
    private static final String IP_20190620 = TaskConfig.isTestVersion ? "http://203.0.113.1:80/" : "http://203.0.113.2:80/";

    public BaseRestTask_20190620_File(String path) {
        super(URL_20190620 + "API/File/" + path);
    }

    @Override
    protected String toIp(String url) {
        // Replaces each occurrence of the host prefix with the IP prefix. A URL without that
        // prefix comes back unchanged.
        return url.replace(URL_20190620, IP_20190620);
    }

}
