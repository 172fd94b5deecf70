// Stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
// (Aliyun push SDK, no registry serves it): makes the one push service of the app.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    /**
     * Only makes the service; the context is ignored.
     */
    public static void init(Context context) {
        getCloudPushService();
    }

    /** The one service; its calls fail until it is registered. */
    public static synchronized CloudPushService getCloudPushService() {
        if (service == null)
            service = new CloudPushService();
        return service;
    }
}
