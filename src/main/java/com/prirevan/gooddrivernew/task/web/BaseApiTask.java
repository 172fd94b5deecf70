package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.task.BaseNetworkTask;

import org.json.JSONObject;

/**
 * Base for the AMap web service (REST) calls: the reply is AMap's own JSON, not the app envelope.
 */
public abstract class BaseApiTask extends BaseNetworkTask<Void> {

    private static final String AMAP_API_KEY = "YOUR_AMAP_WEB_KEY";

    public BaseApiTask(String url) {
        super(url);
    }

    public static String getAmapApiKey() {
        return AMAP_API_KEY;
    }

    /**
     * AMap marks a good reply with status "1".
     */
    public static boolean isAmapResultOK(JSONObject json) {
        // optString turns a numeric status into text too, so 1 and "1" both pass. A null reply or
        // a missing status fails.
        return json != null && "1".equals(json.optString("status"));
    }
}
