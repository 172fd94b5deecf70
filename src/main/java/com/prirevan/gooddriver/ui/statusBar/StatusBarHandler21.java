/*
 * Lays a header view under a transparent status bar and asks for dark status bar icons.
 * setStatusBar grows the header by the status bar height and makes the window draw a transparent
 * bar itself. It then sets light mode through the public flag on API 23 and up, or below that
 * through one of two vendor-specific reflection helpers. The outcome of probing those helpers is
 * cached in the static mSystemType, shared by every window in the process.
 */
package com.prirevan.gooddriver.ui.statusBar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.prirevan.gooddriver.tool.ViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class StatusBarHandler21 extends StatusBarHandler {

    StatusBarHandler21(Context context) {
        super(context);
    }

    @Override
    void setStatusBar(Activity activity, View headView) {
        // 设置窗口充满全屏幕
        if (Build.VERSION.SDK_INT >= 14) {
            headView.setFitsSystemWindows(false);
            if (headView instanceof ViewGroup) {
                ((ViewGroup) headView).setClipToPadding(true);
            }
        }

        // Each call adds one more status bar height. Example: a measured height of 144 and a
        // status bar of 72 give a layout height of 216 and 72 extra top padding, which pushes the
        // content below the status bar.
        if (headView instanceof ViewGroup) {
            int statusBarHeight = getStatusBarHeight(activity);
            if (statusBarHeight > 0) {
                ViewUtil.measureView(headView);
                ViewGroup.LayoutParams lp = headView.getLayoutParams();
                lp.height = headView.getMeasuredHeight() + statusBarHeight;
                headView.setPadding(headView.getPaddingLeft(), headView.getPaddingTop() + statusBarHeight, headView.getPaddingRight(), headView.getPaddingBottom());
                headView.setLayoutParams(lp);
            }
        }

        Window win = activity.getWindow();
        if (win == null) {
            return;
        }
        // 透明状态栏,内容布局侵入到状态栏中
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //5.0以上
        if (Build.VERSION.SDK_INT >= 21) {
            // When this is reached through getStatusBarHandler the SDK is at least 21, so the
            // translucent flag added just above is cleared again here.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏透明颜色
            win.setStatusBarColor(Color.TRANSPARENT);
            //android 6.0以上，默认白色，且状态栏黑色字体
            //android 6.0以下，需要厂商设置
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarLightModeDefault(win, true);
            } else {
                setStatusBarBySystemType(win, mSystemType);
            }
        }
    }

    private static final int SYSTEM_TYPE_MIUI = 1;
    private static final int SYSTEM_TYPE_FLYME = 2;
    private static final int SYSTEM_TYPE_OTHER = 10;
    private static final int SYSTEM_TYPE_UNKNOWN = 0;
    /**
     * Starts UNKNOWN and is fixed by the first probe in setStatusBarBySystemType, so detection
     * runs once per process.
     */
    private static int mSystemType = SYSTEM_TYPE_UNKNOWN;

    /**
     * For UNKNOWN it tries the first vendor helper, then the second, and caches whichever
     * succeeds. If neither succeeds it caches OTHER and recurses once, landing on the platform
     * flags with dark set to false. Later calls go straight to the cached branch.
     */
    private static void setStatusBarBySystemType(Window window, int systemType) {
        switch (systemType) {
            case SYSTEM_TYPE_MIUI:
                setStatusBarLightModeMIUI(window, true);
                break;
            case SYSTEM_TYPE_FLYME:
                setSetStatusBarLightModeFlyme(window, true);
                break;
            case SYSTEM_TYPE_UNKNOWN:
                if (setStatusBarLightModeMIUI(window, true)) {
                    mSystemType = SYSTEM_TYPE_MIUI;
                } else if (setSetStatusBarLightModeFlyme(window, true)) {
                    mSystemType = SYSTEM_TYPE_FLYME;
                } else {
                    mSystemType = SYSTEM_TYPE_OTHER;
                    setStatusBarBySystemType(window, mSystemType);
                }
                break;
            case SYSTEM_TYPE_OTHER:
                setStatusBarLightModeDefault(window, false);
                break;
        }
    }

    /**
     * setSystemUiVisibility replaces the decor view's whole flag set, so earlier system UI flags
     * are dropped. Both branches keep LAYOUT_FULLSCREEN so content still extends beneath the
     * status bar.
     */
    private static void setStatusBarLightModeDefault(Window window, boolean dark) {
        View decorView = window.getDecorView();
        if (dark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Sets the MIUI dark status bar icon flag through reflection.
     * @return whether the MIUI API was available
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean setStatusBarLightModeMIUI(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                // Any reflection failure, such as a missing class, field or method, lands in the
                // catch and returns false. The caller relies on that result to detect the system
                // type.
                Class clazzWinMgr = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = clazzWinMgr.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(clazzWinMgr);

                Method exfeatureUpdate = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                // The flag is passed as both arguments to set it, or 0 and the flag to clear it.
                if (dark) {
                    exfeatureUpdate.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    exfeatureUpdate.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Sets the Flyme dark status bar icon flag through reflection.
     * @return whether the Flyme fields were available
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean setSetStatusBarLightModeFlyme(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // Both fields are looked up on the platform LayoutParams class and made
                // accessible. If either is missing, the exception path returns false.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Example: a value of 0b0100 with bit 0b0001 becomes 0b0101 when dark is true, and
                // stays 0b0100 when the bit is cleared.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited attributes take effect only once they are written back to the window
                // here.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }
}
