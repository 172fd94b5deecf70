/*
 * Wraps PackageManager and ActivityManager queries about installed packages: version code, version
 * name, label, signature, launcher presence and running processes. It also launches and kills
 * apps, builds an install intent, and runs install and uninstall commands. Many lookups start with
 * isAppInstall, which turns the -1 from getVersionCode for a null or unknown package into false,
 * so their later steps only run for installed packages. The install and uninstall helpers spawn
 * the pm shell command and judge success by its output text. A private App class binds a Context
 * to the caller's own package name, and the one-argument static methods build one per call.
 */
package com.prirevan.gooddriver.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class AppTool {

    /**
     * Package names a caller can hand to isAppInstall, startApp or the other per-package lookups
     * below.
     */
    public static final String APP_PACKAGE_WEIXIN = "com.tencent.mm";
    public static final String APP_PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String APP_PACKAGE_JD = "com.jingdong.app.mall";
    public static final String APP_PACKAGE_TMALL = "com.tmall.wireless";
    public static final String APP_PACKAGE_TAOBAO = "com.taobao.taobao";

    /**
     * Returns the package's version code, or -1 when the name is null or the package manager
     * throws NameNotFoundException; isAppInstall relies on that -1 as its not-installed signal.
     */
    public static int getVersionCode(Context context, String packageName) {
        if (packageName == null)
            return -1;
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            // Flag 0 asks for no extra PackageInfo sections, since only the basic version fields
            // are read.
            pi = pm.getPackageInfo(packageName, 0);
            if (pi != null)
                versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取用于显示的版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        // Same lookup as getVersionCode, but here null stands for a null or unknown package.
        if (packageName == null)
            return null;
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            if (pi != null)
                versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用显示名称
     */
    public static CharSequence getLabelName(Context context, String packageName) {
        if (packageName == null)
            return null;
        CharSequence labelName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            if (pi != null)
                labelName = pi.applicationInfo.loadLabel(pm);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return labelName;
    }

    /**
     * 应用是否已经安装
     */
    public static boolean isAppInstall(Context context, String packageName) {
        // Installed means a version code above zero; the -1 from a null or missing package fails
        // this test, so startApp, stopApp and getSignature return early for such input.
        return (getVersionCode(context, packageName) > 0);
    }

    /**
     * 启动应用
     */
    public static boolean startApp(Context context, String packageName) {
        if (!isAppInstall(context, packageName))
            return false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any exception from fetching the launch intent or starting it is swallowed and
            // reported as false.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 停止应用
     */
    public static boolean stopApp(Context context, String packageName) {
        if (!isAppInstall(context, packageName))
            return false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
            // Only the first running process whose name exactly equals the package name is killed;
            // a secondary process named like package:suffix does not match.
            for (ActivityManager.RunningAppProcessInfo info : apps) {
                if (info.processName.equals(packageName)) {
                    android.os.Process.killProcess(info.pid);
                    break;
                }
            }
            // True is returned once the scan ends, whether or not a match was found; only an
            // exception gives false.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 应用是否为本身进程
     */
    public static boolean isMyProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return false;
        String myProName = context.getPackageName();
        List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        if (null != runningAppProcesses && runningAppProcesses.size() > 0) {
            for (RunningAppProcessInfo procInfo : runningAppProcesses) {
                // Both the pid and the exact package name must match, so this is true only in the
                // app's main process; a process named with a suffix such as package:remote gives
                // false.
                if (procInfo.pid == pid && myProName.equals(procInfo.processName))
                    return true;
            }
        }
        return false;
    }

    /**
     * With isAll true, or a null list, returns the installed packages as reported; otherwise drops
     * each package that has no activity matching MAIN plus LAUNCHER.
     */
    public static List<PackageInfo> getAppList(Context context, boolean isAll) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> appList = pm.getInstalledPackages(0);
        if (appList == null || isAll)
            return appList;
        boolean hasLauncherActivity;
        // Walks from the end so removing index i only shifts entries already checked; walking
        // forward, removing index 2 would move index 3 into slot 2 and skip it.
        for (int i = (appList.size() - 1); i >= 0; i--) {
            hasLauncherActivity = hasLauncherActivity(context, appList.get(i).packageName);
            if (!hasLauncherActivity)
                appList.remove(i);
        }
        return appList;
    }

    private static boolean hasLauncherActivity(Context context, String packageName) {
        // Asks for activities answering ACTION_MAIN with CATEGORY_LAUNCHER, limited to the one
        // package; a null or empty result means it has none.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty())
            return false;
        return true;
    }

    /**
     * Builds, but does not start, an ACTION_VIEW intent for an APK file with the package-archive
     * MIME type.
     */
    public static Intent getInstallIntent(Context context, File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the caller start the intent from a Context that is not an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, "com.prirevan.gooddrivernew.fileProvider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        return installIntent;
    }

    /**
     * Returns null for a null or uninstalled package; otherwise passes the signatures array
     * fetched with GET_SIGNATURES to SignatureTool.signatureMD5 and returns its result.
     */
    public static String getSignature(Context context, String packageName) {
        if (packageName == null)
            return null;
        if (!isAppInstall(context, packageName))
            return null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null)
                return null;
            return SignatureTool.signatureMD5(packageInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Runs pm install -r on the given path as a child process and blocks until its output closes;
     * -r replaces an existing install of the same package. Any exception yields false.
     */
    public static boolean installAppOnBg(String filePath) {
        boolean isSuccess = false;
        Process process = null;
        BufferedReader errorStream = null;
        try {
            ProcessBuilder pb = new ProcessBuilder("pm", "install", "-r", filePath);
            process = pb.start();
            // The reader wraps the process's standard output; standard error is never read.
            errorStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = errorStream.readLine()) != null) {
                sb.append(line);
            }
            // Lines are joined without separators and lowercased, so this is a substring test over
            // the whole output; for example, output Success becomes success and matches.
            isSuccess = sb.toString().toLowerCase().contains("success");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (errorStream != null)
                    errorStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (process != null)
                process.destroy();
            return false;
        } finally {
            try {
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return isSuccess;
    }

    /**
     * Mirrors installAppOnBg with pm uninstall for a package name, using the same output-text
     * success test and cleanup.
     */
    public static boolean uninstallAppOnBg(String packageName) {
        boolean isSuccess = false;
        Process process = null;
        BufferedReader errorStream = null;
        try {
            ProcessBuilder pb = new ProcessBuilder("pm", "uninstall", packageName);
            process = pb.start();
            errorStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = errorStream.readLine()) != null) {
                sb.append(line);
            }
            isSuccess = sb.toString().toLowerCase().contains("success");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (errorStream != null)
                    errorStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (process != null)
                process.destroy();
            return false;
        } finally {
            try {
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return isSuccess;
    }

    /**
     * Binds a Context so each accessor queries the app's own package via context.getPackageName().
     */
    private static class App {
        Context context;

        App(Context context) {
            this.context = context;
        }

        final String getVersionName() {
            return AppTool.getVersionName(context, context.getPackageName());
        }

        final int getVersionCode() {
            return AppTool.getVersionCode(context, context.getPackageName());
        }

        final boolean isMyProcess() {
            return AppTool.isMyProcess(context);
        }

        final CharSequence getLabelName() {
            return AppTool.getLabelName(context, context.getPackageName());
        }

        /**
         * GET_META_DATA is needed for ApplicationInfo.metaData to be filled; getString gives null
         * when the key is absent or its value is not a string, and a null key or
         * NameNotFoundException also gives null.
         */
        private String getMetaData(String key) {
            if (key == null)
                return null;
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return appInfo.metaData.getString(key);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Shorthands for the calling app's own package, each routed through a new App instance.
     */
    public static String getVersionName(Context context) {
        return new App(context).getVersionName();
    }

    public static int getVersionCode(Context context) {
        return new App(context).getVersionCode();
    }

    public static CharSequence getLabelName(Context context) {
        return new App(context).getLabelName();
    }

    public static String getMetaData(Context context, String key) {
        return new App(context).getMetaData(key);
    }
}
