/*
 * Dialog base that back or an outside touch cancels, and the cancel listener then dismisses it.
 * setPosition places the window at the top, centre or bottom with its x and y offsets reset.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseMessageDialog extends BaseDialog {
    public BaseMessageDialog(Context context) {
        super(context);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    public static final int POSITION_CENTER = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    /**
     * An unknown position keeps the previous gravity but still zeroes the offsets.
     */
    public final void setPosition(int position) {
        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        switch (position) {
            case POSITION_TOP:
                wl.gravity = Gravity.TOP;
                break;
            case POSITION_CENTER:
                wl.gravity = Gravity.CENTER;
                break;
            case POSITION_BOTTOM:
                wl.gravity = Gravity.BOTTOM;
                break;
        }

        // Pushes the changed attributes to the window so the new placement takes effect.
        onWindowAttributesChanged(wl);
    }
}
