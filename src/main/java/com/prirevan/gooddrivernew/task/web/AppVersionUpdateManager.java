/*
 * Drives an app update from the dialog to the installer: the dialog's right button calls update,
 * which installs an existing package file or else downloads it through AppDownloadTask. The static
 * isDownloading flag is set before a download starts and cleared in its result callback. Progress
 * is posted as a notification under DOWNLOAD_APP_NOTIFICATION_ID, which is cancelled when the
 * download ends, whether it succeeds or fails.
 */
package com.prirevan.gooddrivernew.task.web;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.ui.dialog.CommonMessageDialog;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddrivernew.config.VersionConfig;
import com.prirevan.gooddrivernew.task.model.AppVersion;
import com.prirevan.gooddrivernew.tools.NotificationHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;

import java.io.File;

/**
 * Offers a new app version: downloads its package (one at a time, with a progress notification)
 * and opens the installer. A package already downloaded is installed at once.
 */
public class AppVersionUpdateManager {

    /**
     * Read through isDownloading(); it is true from the start of a download until its result
     * arrives, whether that result is success or failure.
     */
    private static boolean isDownloading = false;

    public static boolean isDownloading() {
        return isDownloading;
    }

    /**
     * isLogin: the check made when the main screen opens, whose dialog lets the user ignore this
     * version; a check the user asked for only offers "later".
     */
    public static void showUpdateDialogWhileLogin(final Context context, final AppVersion appVersion, final boolean isLogin,
                                                  final CommonMessageDialog.OnClickListener listener) {
        CommonMessageDialog.create(context, true, "发现新版本 " + appVersion.getFormatVersionName(), appVersion.getUpdateMessage(context),
                isLogin ? "忽略此版本" : "以后再说", "立即更新", new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog dialog, int which) {
                        // The right button updates, and any other button, when isLogin is set,
                        // stores this version as ignored; the caller's listener then runs for
                        // every button.
                        if (which == CommonMessageDialog.INDEX_RIGHT) {
                            // The application context outlives this dialog and its screen, and
                            // both the download and the later install intent need a context.
                            update(context.getApplicationContext(), appVersion);
                        } else if (isLogin) {
                            VersionConfig.setAppVersionIgnored(context, appVersion);
                        }
                        if (listener != null) listener.onClick(dialog, which);
                    }
                }).show();
    }

    private static void update(final Context context, AppVersion appVersion) {
        final File file = appVersion.getFile(context);
        // A package that is already downloaded is installed at once, without setting isDownloading
        // or downloading again.
        if (file.exists()) {
            context.startActivity(AppTool.getInstallIntent(context, file));
            return;
        }
        isDownloading = true;
        new AppDownloadTask(context, appVersion, file).start(new AbsWebTask.WebTaskCallback() {
            @Override
            public void onTaskStart(AbsWebTask<?> task) {
            }

            @Override
            public void onTaskResult(AbsWebTask<?> task, AbsWebTask.TaskResult result, Object obj) {
                // The flag is cleared and the notification cancelled on every result, so a failure
                // doesn't leave a stuck progress bar.
                isDownloading = false;
                NotificationHelper.cancelNotification(context, NotificationHelper.DOWNLOAD_APP_NOTIFICATION_ID);
                if (result == AbsWebTask.TaskResult.SUCCEED) {
                    context.startActivity(AppTool.getInstallIntent(context, file));
                } else {
                    ShowHelper.toastFailed("下载失败");
                }
            }
        });
    }

    private static class AppDownloadTask extends BaseDownloadUITask {
        private final Context context;
        private final String title;
        private final File file;
        private final int size;
        /**
         * -2 can't equal any reported value (0 to 100, or -1 when the size is unknown), so the
         * first progress call always posts.
         */
        private int percent = -2;

        /**
         * The size arrives in KB, so 2048 becomes 2097152 bytes; 0 or less becomes -1, so that
         * downloadFile uses the reply's own length.
         */
        AppDownloadTask(Context context, AppVersion appVersion, File file) {
            super(context, appVersion.getAV_UPDATE_URL());
            this.context = context;
            this.title = "正在下载 " + appVersion.getFormatVersionName();
            this.file = file;
            // AV_UPDATE_SIZE is in KB
            this.size = appVersion.getAV_UPDATE_SIZE() > 0 ? appVersion.getAV_UPDATE_SIZE() * 1024 : -1;
        }

        @Override
        protected TaskResult doInBackgroundBusiness() throws Exception {
            // Notification channels exist only from Android O; creating the same channel again on
            // a later run is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.getNotificationManager(context).createNotificationChannel(
                        new NotificationChannel("10001", "下载", NotificationManager.IMPORTANCE_LOW));
            }
            // A failed download throws out of this method, so SUCCEED is returned only after the
            // file is in place, and the file becomes the result object.
            downloadFile(file, size);
            setParseResult(file);
            return TaskResult.SUCCEED;
        }

        @Override
        protected void onDownloadProgress(int percent) {
            // downloadFile reports after each read of up to 8192 bytes, so a 10 MB package makes
            // at least 1280 calls but posts at most 101 distinct percentages.
            if (percent == this.percent) return;
            this.percent = percent;
            NotificationHelper.getNotificationManager(context).notify(NotificationHelper.DOWNLOAD_APP_NOTIFICATION_ID,
                    getDownloadNotification(title, percent));
        }
    }
}
