/*
 * Same host-to-IP mapping as the file task, but for API/Values/ paths and built directly on
 * BaseGooddriverTask, so it has no upload methods.
 */
package com.prirevan.gooddrivernew.task.web;

public abstract class BaseRestTask_DNS extends BaseGooddriverTask {

    private static final String URL_DNS = TaskConfig.isTestVersion ? "http://test-host.example/" : "http://prod-host.example/";
    private static final String IP_DNS = TaskConfig.isTestVersion ? "http://203.0.113.1:80/" : "http://203.0.113.2:80/";
    BaseRestTask_DNS(String path) {
        super(URL_DNS + "API/Values/" + path);
    }

    @Override
    protected String toIp(String url) {
        return url.replace(URL_DNS, IP_DNS);
    }

}
