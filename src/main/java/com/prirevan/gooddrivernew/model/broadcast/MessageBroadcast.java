/*
 * Sends the app's ordered broadcasts for service notices, route data changes and route uploads.
 * Each action string is built from the running package name, so only code that knows this app's
 * package can match it. A fresh instance wraps the application context, and each on* method builds
 * one Intent, adds any payload and sends it. A payload goes under its class name as the key, and
 * event details go under the ROUTE_EVENT_* keys. Receivers of the upload action tell a per-route
 * event from the end-of-run summary by the value of ROUTE_EVENT_EXTRA.
 */
package com.prirevan.gooddrivernew.model.broadcast;

import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.SERVICE_NOTICE;

public class MessageBroadcast {

    public static final int PRIORITY_HIGH = 10;
    public static final int PRIORITY_MIDDLE = 5;
    public static final int PRIORITY_LOW = 3;
    /**
     * Values carried under ROUTE_EVENT_EXTRA; when an event carries route data, the ROUTE itself
     * sits under the ROUTE class name as key.
     */
    public static final String EVENT_ROUTE_NEW = "com.prirevan.gooddriver.ROUTE_NEW"; // 有新路程生成, 带有路程数据
    public static final String EVENT_ROUTE_DELETE = "com.prirevan.gooddriver.ROUTE_DELETE"; // 路程被删除, 带有路程数据
    public static final String EVENT_ROUTE_UPLOAD_START = "com.prirevan.gooddriver.ROUTE_UPLOAD_START";
    public static final String EVENT_ROUTE_UPLOAD_STOP = "com.prirevan.gooddriver.ROUTE_UPLOAD_STOP";
    public static final String EVENT_ROUTE_UPLOAD_FAILED = "com.prirevan.gooddriver.ROUTE_UPLOAD_FAILED"; // 路程失败, 带有路程数据
    public static final String EVENT_ROUTE_UPLOAD_SUCCEED = "com.prirevan.gooddriver.ROUTE_UPLOAD_SUCCEED"; // 路程成功, 带有路程数据
    public static final String EVENT_ROUTE_UPLOAD_RESULT = "com.prirevan.gooddriver.ROUTE_UPLOAD_RESULT"; // 一次上传结束
    public static final String ROUTE_EVENT_EXTRA = "com.prirevan.gooddriver.ROUTE_EVENT_EXTRA";
    public static final String ROUTE_UPLOAD_RESULT_SUCCEED_COUNT = "com.prirevan.gooddriver.ROUTE_UPLOAD_RESULT_SUCCEED_COUNT";
    public static final String ROUTE_UPLOAD_RESULT_FAILED_COUNT = "com.prirevan.gooddriver.ROUTE_UPLOAD_RESULT_FAILED_COUNT";
    public static final String ACTION_AUTO_UPLOAD_ROUTE = "com.prirevan.gooddriver.ACTION_AUTO_UPLOAD_ROUTE";
    /**
     * Application context taken from whatever context is passed in; it supplies the package name
     * and sends every broadcast.
     */
    private Context mApp;

    private MessageBroadcast(Context application) {
        mApp = application.getApplicationContext();
    }

    public static MessageBroadcast getInstance(Context application) {
        // Builds a new object on every call instead of caching one; each holds only the
        // application context, so separate instances behave alike.
        return new MessageBroadcast(application);
    }

    public static String getNewServiceMessageAction(Context context) {
        // With package com.example the action is com.example.ACTION_NEW_SERVICE_MESSAGE, so apps
        // with different package names never share these actions.
        return context.getPackageName() + ".ACTION_NEW_SERVICE_MESSAGE";
    }

    public static String getRouteDataChangedAction(Context context) {
        return context.getPackageName() + ".ACTION_ROUTE_DATA_CHANGED";
    }

    public static String getUploadRouteAction(Context context) {
        return context.getPackageName() + ".ACTION_UPLOAD_ROUTE";
    }

    public static String selectDiscoverTab(Context context) {
        return context.getPackageName() + ".ACTION_SEL_DISCOVER_TAB";
    }

    public static String viewMembershipNew(Context context) {
        return context.getPackageName() + ".ACTION_MEMBERSHIP_GOODS_NEW";
    }

    public void onNewServiceMessage(SERVICE_NOTICE service_notice) {
        Intent intent = new Intent(getNewServiceMessageAction(mApp));
        // A null notice is still broadcast, just without the extra, so receivers must allow for it
        // being absent.
        if (service_notice != null) {
            intent.putExtra(SERVICE_NOTICE.class.getName(), service_notice);
        }
        // Ordered with no permission: receivers run one after another by priority, and any of them
        // may abort delivery to the rest.
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onUploadRoute(ROUTE route, String routeEvent) {
        Intent intent = new Intent(getUploadRouteAction(mApp));
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(mApp.getPackageName());
        if (route != null) {
            intent.putExtra(ROUTE.class.getName(), route);
        }
        intent.putExtra(ROUTE_EVENT_EXTRA, routeEvent);
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onUploadResult(int succeedCount, int failedCount) {
        Intent intent = new Intent(getUploadRouteAction(mApp));
        // Shares the upload action with onUploadRoute; this fixed event value marks the broadcast
        // as the summary of one upload run, with both counts as int extras.
        intent.putExtra(ROUTE_EVENT_EXTRA, EVENT_ROUTE_UPLOAD_RESULT);
        intent.putExtra(ROUTE_UPLOAD_RESULT_SUCCEED_COUNT, succeedCount);
        intent.putExtra(ROUTE_UPLOAD_RESULT_FAILED_COUNT, failedCount);
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onRouteDataChanged(ROUTE route, String routeEvent) {
        Intent intent = new Intent(getRouteDataChangedAction(mApp));
        if (route != null) {
            intent.putExtra(ROUTE.class.getName(), route);
        }
        intent.putExtra(ROUTE_EVENT_EXTRA, routeEvent);
        mApp.sendOrderedBroadcast(intent, null);
    }
}
