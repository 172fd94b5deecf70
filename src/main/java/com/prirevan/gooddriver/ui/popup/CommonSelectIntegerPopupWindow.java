/*
 * Select popup over Integer values, with each row showing its number as text.
 */
package com.prirevan.gooddriver.ui.popup;

import android.content.Context;

public class CommonSelectIntegerPopupWindow extends BaseCommonSelectPopupWindow<Integer> {

    public CommonSelectIntegerPopupWindow(Context context) {
        super(context);
    }

}
