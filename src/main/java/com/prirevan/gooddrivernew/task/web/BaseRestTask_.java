/*
 * Adds file and image uploads to BaseGooddriverTask. Before posting, each upload switches the
 * request from IP form to path form and raises the read timeout.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRestTask_ extends BaseGooddriverTask {

    /**
     * Starts true in the constructor and is only ever cleared, so once an upload method has run,
     * the task stays in path mode.
     */
    private boolean isUseIp;

    private void setUseIp(boolean isUseIp) {
        this.isUseIp = isUseIp;
    }

    /**
     * 是否以IP地址形式访问
     *
     * @return true:以IP方式访问 false:以路径方式访问
     */
    final boolean isUseIp() {
        return isUseIp;
    }

    BaseRestTask_(String path) {
        super(path);
        // 网络请求默认用IP方式请求
        setUseIp(true);
    }

    final String postFile(File file) throws IOException, WebResponseException {
        Map<String, String> params = new HashMap<>();
        // Strips every ".zip" occurrence from the name, so "trip.zip" becomes "trip".
        params.put("U_FILENAME", file.getName().replace(".zip", ""));
        return postFile(file, params);
    }

    final String postFile(File file, Map<String, String> params) throws IOException, WebResponseException {
        // 服务器上传接口
        setUseIp(false);

        // 上传超时时间（5分钟）
        setReadTimeout(300000);

        return post(file, params);
    }

    public final String postImage(byte[] bytes, Map<String, String> data) throws IOException, WebResponseException {
        // 服务器图片接口
        setUseIp(false);

        // 上传超时时间（5分钟）
        setReadTimeout(300000);

        return post(bytes, data);
    }

}
