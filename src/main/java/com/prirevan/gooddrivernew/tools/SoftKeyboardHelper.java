/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.prirevan.gooddrivernew.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 显示和关闭输入法的帮助类
 */
public class SoftKeyboardHelper {

    public static void showKeyboard(EditText editText) {
        // Focus is requested first because the input method opens only for the view that currently
        // has focus.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) return;
        manager.showSoftInput(editText, 0);
    }

    public static void hideKeyboard(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) return;

        int softInputMode = window.getAttributes().softInputMode;
        // The whole softInputMode is compared, so only a mode exactly equal to
        // SOFT_INPUT_STATE_HIDDEN, with no adjust flags, skips the hide.
        if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) return;

        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) return;

        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) return;

        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
