/*
 * Static wrappers around the Alibaba Cloud push service that register the device, bind and unbind
 * an account, aliases and tags, and list tags. initAliPush initializes PushServiceFactory before
 * registering. Every other method fetches the service from that factory without initializing it,
 * so these methods rely on initAliPush having run first. Each callback only writes a debug log
 * line under TAG, so callers never get a result or an error back.
 */
package com.prirevan.gooddriver.push;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AliPush {

    private final static String TAG = "AliPush";

    /**
     * Debug-level logging is the only outlet for every callback in this class.
     */
    private static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void initAliPush(Application application) {
        // 消息推送
        PushServiceFactory.init(application);
        // register is issued right after init within the same call, and its outcome reaches only
        // the log.
        PushServiceFactory.getCloudPushService().register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("register succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("register failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * 绑定账户
     */
    public static void bindAccount(final String account) {
        // account is final because both anonymous callbacks capture it for their log lines.
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("bindAccount " + account + " succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("bindAccount " + account + " failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage + " ;account=" + account);
            }
        });
    }

    /**
     * 解绑账户
     */
    public static void unBindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("unbindAccount succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("unBindAccount failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    public static void bindAccountTag(String[] tags) {
        // Passes 2 as the target type with a null alias, unlike the alias variants below, which
        // pass 3 and an alias.
        PushServiceFactory.getCloudPushService().bindTag(2, tags, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("bindTag succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("bindTag failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    public static void unbindAccountTag(String[] tags) {
        // Uses the same target type 2 and null alias as bindAccountTag.
        PushServiceFactory.getCloudPushService().unbindTag(2, tags, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("unbindTag succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("unbindTag failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    public static void listTags() {
        // Queries with target type 2. The tag list arrives only inside the success response, which
        // is logged and not returned.
        PushServiceFactory.getCloudPushService().listTags(2, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("listTags succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("listTags failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * Private overload that takes the caller's callback. The public two-argument bindAliasTag
     * supplies a logging callback, and the argument count selects the overload.
     */
    private static void bindAliasTag(String alias, String[] tags, CommonCallback commonCallback) {
        PushServiceFactory.getCloudPushService().bindTag(3, tags, alias, commonCallback);
    }

    /**
     * Counterpart of the private bindAliasTag, with the same target type 3.
     */
    private static void unbindAliasTag(String alias, String[] tags, CommonCallback commonCallback) {
        PushServiceFactory.getCloudPushService().unbindTag(3, tags, alias, commonCallback);
    }

    public static void addAlias(final String alias) {
        // alias is captured by the callbacks, but only the success message includes it.
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("addAlias " + alias + " succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("addAlias failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    public static void removeAlias(final String alias) {
        // As in addAlias, only the success log names the alias.
        PushServiceFactory.getCloudPushService().removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logDebug("removeAlias " + alias + " succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("removeAlias failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * tagList is final so that the success callback can read it and echo the tags in the log.
     */
    public static void bindAliasTag(String alias, final String[] tagList) {
        bindAliasTag(alias, tagList, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Joins the tags with a trailing comma, so {"a","b"} is logged as "a,b,".
                StringBuilder builder = new StringBuilder();
                for (String tag : tagList) {
                    builder.append(tag).append(",");
                }
                logDebug("bindAliasTag succeed: response=" + response + ",tagList=" + builder);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("bindAliasTag failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

    public static void unbindAliasTag(String alias, String[] tags) {
        unbindAliasTag(alias, tags, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Unlike bindAliasTag, the success log here leaves out the tag list.
                logDebug("unbindAliasTag succeed: response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                logDebug("unbindAliasTag failed: errorCode=" + errorCode + " ;errorMessage=" + errorMessage);
            }
        });
    }

}
