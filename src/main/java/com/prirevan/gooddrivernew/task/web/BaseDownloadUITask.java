/*
 * Builds status-bar notifications for download tasks. Each subclass gets one NotificationCompat
 * builder at construction. Each progress update goes through getDownloadNotification, which
 * rewrites the title and progress on that shared builder and builds a fresh Notification. The
 * static helpers give progress notifications the no-clear and alert-once flags. getNotification
 * instead yields a tappable notification that cancels itself when tapped.
 */
package com.prirevan.gooddrivernew.task.web;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat.Builder;
import android.widget.RemoteViews;

import com.prirevan.gooddrivernew.R;

public abstract class BaseDownloadUITask extends BaseDownloadTask {

    /**
     * Reused by every progress update, so the title and progress set in one call stay on the
     * builder until the next call overwrites them.
     */
    private final Builder mBuilder;

    BaseDownloadUITask(Context context, String path) {
        super(path);
        // The builder keeps the application context, so it does not hold on to the Context the
        // caller passed in.
        mBuilder = newBuilder(context.getApplicationContext());
    }

    /**
     * Maps -1 to 0 and passes every other value unchanged. With the maximum of 100 set in
     * toNotification, percent 42 shows a bar 42% full and -1 shows an empty bar. Values outside
     * 0..100 are not clamped.
     */
    final Notification getDownloadNotification(String title, int percent) {
        if (percent == -1) {
            percent = 0;
        }
        return toNotification(mBuilder, title, percent);
    }

    static Builder newBuilder(Context context) {
        return new Builder(context, "10001")
                // 状态栏小图标
                .setSmallIcon(R.drawable.app_icon)
                // 使用默认效果，通知到来时有声音、振动、闪光
                .setDefaults(Notification.DEFAULT_ALL)
                // 是否自动清除
                .setAutoCancel(false);
    }

    /**
     * Mutates the given builder, so repeated calls replace the previous ticker, title and
     * determinate progress.
     */
    static Notification toNotification(Builder builder, String title, int percent) {
        builder
                // 标题
                .setTicker(title)
                // 内容标题
                .setContentTitle(title)
                // 下载进度
                .setProgress(100, percent, false);
        Notification notification = builder.build();
        // Plain assignment replaces whatever flags build() produced. Only no-clear and alert-once
        // remain, so the user cannot swipe the notification away, and re-posting it does not alert
        // again.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
        return notification;
    }

    /**
     * 获取通知
     */
    static Notification getNotification(Context context, PendingIntent intent, String title, String text) {
        // Auto-cancel is on and no no-clear flag is added, so a tap fires the intent and dismisses
        // the notification, and a swipe also removes it.
        return new Builder(context, "10001")
                // 自定义通知栏布局
                .setContent(null)
                // 状态栏小图标
                .setSmallIcon(R.drawable.app_icon)
                // 使用默认效果，通知到来时有声音、振动、闪光
                .setDefaults(Notification.DEFAULT_ALL)
                // 是否自动清除
                .setAutoCancel(true)
                // 标题
                .setTicker(title)
                // 内容标题
                .setContentTitle(title)
                // 内容文字
                .setContentText(text)
                // 附加事件
                .setContentIntent(intent)
                .build();
    }

    /**
     * 获取通知
     */
    private static Notification getNotification(Context context, PendingIntent intent, String title, String text, RemoteViews views) {
        // Same fields as the public overload, plus the custom layout, with auto-cancel off. Here
        // the flags are OR-ed onto those build() set, whereas toNotification replaces them.
        Notification notification = new Builder(context, "10001")
                // 自定义通知栏布局
                .setContent(views)
                // 状态栏小图标
                .setSmallIcon(R.drawable.app_icon)
                // 使用默认效果，通知到来时有声音、振动、闪光
                .setDefaults(Notification.DEFAULT_ALL)
                // 是否自动清除
                .setAutoCancel(false)
                // 标题
                .setTicker(title)
                // 内容标题
                .setContentTitle(title)
                // 内容文字
                .setContentText(text)
                // 附加事件
                .setContentIntent(intent)
                .build();
        // 无法清除
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
        return notification;
    }

    /**
     * Picks one of the two shapes above by whether views is null. A layout gives a sticky no-clear
     * notification; no layout gives an auto-cancelling one.
     */
    @Deprecated
    private static Notification _getNotification(Context context, PendingIntent intent, String title, String text, RemoteViews views) {
        // 有布局
        if (views != null) {
            Notification notification = new Builder(context, "10001")
                    // 自定义通知栏布局
                    .setContent(views)
                    // 状态栏小图标
                    .setSmallIcon(R.drawable.app_icon)
                    // 使用默认效果，通知到来时有声音、振动、闪光
                    .setDefaults(Notification.DEFAULT_ALL)
                    // 是否自动清除
                    .setAutoCancel(false)
                    // 标题
                    .setTicker(title)
                    // 内容标题
                    .setContentTitle(title)
                    // 内容文字
                    .setContentText(text)
                    // 附加事件
                    .setContentIntent(intent)
                    .build();
            // 无法清除
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
            return notification;
        }
        // 无布局
        return new Builder(context, "10001")
                // 自定义通知栏布局
                .setContent(null)
                // 状态栏小图标
                .setSmallIcon(R.drawable.app_icon)
                // 使用默认效果，通知到来时有声音、振动、闪光
                .setDefaults(Notification.DEFAULT_ALL)
                // 是否自动清除
                .setAutoCancel(true)
                // 标题
                .setTicker(title)
                // 内容标题
                .setContentTitle(title)
                // 内容文字
                .setContentText(text)
                // 附加事件
                .setContentIntent(intent)
                .build();
    }

}
