/*
 * Base for file-service REST tasks, holding a flag for whether requests go to an IP address and
 * the multipart post helpers. The flag starts true in the constructor, and each file or image post
 * clears it and raises the read timeout before sending. Subclasses read the flag through
 * isUseIp().
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.task.web.BaseGooddriverTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

abstract class BaseRestTask_ extends BaseGooddriverTask {

    /**
     * Set to true by the constructor, and set to false by postFile and postImage. No shown code
     * sets it back.
     */
    private boolean isUseIp;

    private void setUseIp(boolean isUseIp) {
        this.isUseIp = isUseIp;
    }

    /**
     * final, so subclasses can read the flag but cannot change how it is reported.
     */
    final boolean isUseIp() {
        return isUseIp;
    }

    BaseRestTask_(String url) {
        super(url);
        setUseIp(true);
    }

    final String postFile(File file) throws IOException, WebResponseException {
        Map<String, String> map = new HashMap<>();
        // replace removes every ".zip" in the name, so logs_1.zip is sent as U_FILENAME logs_1.
        map.put("U_FILENAME", file.getName().replace(".zip", ""));
        return postFile(file, map);
    }

    final String postFile(File file, Map<String, String> map) throws IOException, WebResponseException {
        // IP use is turned off and the read timeout raised to 300000 ms, five minutes, before the
        // post. The same steps come before postImage's post.
        setUseIp(false);
        setReadTimeout(300000);
        return post(file, map);
    }

    final String postImage(byte[] bs, Map<String, String> map) throws IOException, WebResponseException {
        setUseIp(false);
        setReadTimeout(300000);
        // Same as postFile, but the body is raw bytes instead of a file.
        return post(bs, map);
    }

}
