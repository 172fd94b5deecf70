/*
 * A select dialog whose values are Integers; it only fixes the type parameter of
 * BaseCommonSelectDialog.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

@SuppressWarnings("unused")
public class CommonSelectIntegerDialog extends BaseCommonSelectDialog<Integer>
{
    public CommonSelectIntegerDialog(Context context)
    {
        super(context);
    }
}
