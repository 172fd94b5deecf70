/*
 * Opens the device-binding help page by handing its layout and title to ShowFragment.start.
 */
package com.prirevan.gooddrivernew.ui.activity.setting;

import android.content.Context;

import com.prirevan.gooddrivernew.R;

public class DeviceBindHelpFragment {

    public static void start(Context context)
    {
        ShowFragment.start(context,R.layout.fragment_device_bind_help,"绑定帮助");

    }
}
