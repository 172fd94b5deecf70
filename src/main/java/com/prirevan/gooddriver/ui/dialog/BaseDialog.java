/*
 * Base for the app's dialogs: applies the custom dialog style and centres the window.
 * setContentView with a width mode stretches the content: FILL sets a 10000 px minimum width so
 * the view widens as far as the window allows. FILL_WITH_PADDING uses 80% of the screen, so a 1080
 * px screen gives 864 px. NONE leaves the view unchanged.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.tool.DensityUtil;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.common_custom_dialog);

        Window window = getWindow();
        // The window can be null, so gravity is only applied when one exists.
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            onWindowAttributesChanged(wl);
        }
    }

    public static final int WIDTH_MODE_NONE = 0;
    public static final int WIDTH_MODE_FILL = 1;
    public static final int WIDTH_MODE_FILL_WITH_PADDING = 2;

    /**
     * 填充内容
     *
     * @param widthMode 宽度模式
     **/
    public final void setContentView(View view, int widthMode) {
        switch (widthMode) {
            case WIDTH_MODE_FILL:
                view.setMinimumWidth(10000);
                break;
            case WIDTH_MODE_FILL_WITH_PADDING:
                view.setMinimumWidth((int) (DensityUtil.getScreenWidth(getContext()) * 0.8f));
                break;
        }

        setContentView(view);
    }
}
