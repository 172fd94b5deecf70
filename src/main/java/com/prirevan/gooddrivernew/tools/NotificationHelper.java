/*
 * Posts, builds and cancels status-bar notifications through the system NotificationManager.
 * showNotification wraps the caller's Intent in a PendingIntent, registers the app's one channel
 * on Android O and later, and posts a notification from getNotificationBuilder under the given ID.
 * The ID constants are grouped in ranges by purpose. Posting again with an ID already on screen
 * replaces that notification, and cancelNotification removes it by the same ID.
 */
package com.prirevan.gooddrivernew.tools;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.prirevan.gooddrivernew.R;

public class NotificationHelper {

    /**
     * Shared by the channel created in showNotification and by every builder from
     * getNotificationBuilder. On O and later, a notification posted to a channel that was never
     * created is not shown.
     */
    static final String CHANNEL_ID = "10001";
    static final String CHANNEL_NAME = "gooddriver_channel";

    public static final int ROUTE_UPLOAD_NOTIFICATION_ID = 10000;
    public static final int DOWNLOAD_APP_NOTIFICATION_ID = 10001;
    public static final int DOWNLOAD_DICT_VEHICLE_NOTIFICATION_ID = 10002;
    public static final int DOWNLOAD_DICT_CAMERA_NOTIFICATION_ID = 10003;

    public static final int ROUTE_SUMARRY_NOTIFICATION_ID = 20001;
    public static final int SYSTEM_MESSAGE_NOTIFICATION_ID = 20002;

    public static final int HX_MESSAGE_NOTIFICATION_ID = 30001;

    public static final int SERVICE_MESSAGE_NOTIFICATION_ID = 40001;

    public static final int REARVIEW_NOTIFICATION_ID = 50001;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressLint("NewApi")
    public static void showNotification(Context context, Intent nIntent, CharSequence title, CharSequence message, int notificationId) {
        LogHelper.write("showNotification " + title + "," + message);

        // Request code 0 with FLAG_UPDATE_CURRENT means an Intent that matches an earlier one by
        // Intent.filterEquals reuses the existing PendingIntent, whose extras are overwritten with
        // the new ones (extras are ignored in that match).
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, nIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nManager = getNotificationManager(context);

        // Creating the channel on every call is permitted, and registering an existing channel ID
        // again does not reset an importance the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            nManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder nBuilder = getNotificationBuilder(context, pIntent, title, message);
        nManager.notify(notificationId, nBuilder.build());
    }

    public static NotificationCompat.Builder getNotificationBuilder(Context context, PendingIntent contentIntent, CharSequence title,
                                                                    CharSequence text) {
        return getNotificationBuilder(context, contentIntent, title, text, null);
    }

    /**
     * DEFAULT_ALL gives sound, vibration and lights, BigTextStyle shows the full text when
     * expanded, and auto-cancel removes the notification once tapped; the public overload passes
     * null RemoteViews.
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context, PendingIntent contentIntent, CharSequence title,
                                                          CharSequence text, RemoteViews rcv) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setContent(rcv)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true);

        return b;
    }

    public static void cancelAllNotification(Context context) {
        getNotificationManager(context).cancelAll();
    }

    public static void cancelNotification(Context context, int notificationId) {
        getNotificationManager(context).cancel(notificationId);
    }

}
