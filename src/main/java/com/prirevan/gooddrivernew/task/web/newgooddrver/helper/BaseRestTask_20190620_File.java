/*
 * Builds file-service URLs from a domain base chosen by TaskConfig.isTestVersion, and maps them to
 * a matching IP base for requests made by IP.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.task.web.TaskConfig;

/**
 * 文件服务
 *
 */
abstract class BaseRestTask_20190620_File extends BaseRestTask_ {

    /**
     * The test or release domain is fixed once, when the class loads.
     */
    private static final String URL_20190620 = (TaskConfig.isTestVersion ? "http://restbeta.example/" : "http://restcore.example/");
    private static final String IP_20190620 = (TaskConfig.isTestVersion ? "http://203.0.113.10:80/" : "http://203.0.113.11:80/");

    BaseRestTask_20190620_File(String url) {
        // A url of UploadLog becomes the domain base followed by API/File/UploadLog.
        super(URL_20190620 + "API/File/" + url);
    }

    @Override
    protected String toIp(String url) {
        // Swaps the domain base for the IP base and keeps the rest of the path. A url without that
        // base comes back unchanged.
        return url.replace(URL_20190620, IP_20190620);
    }

}
