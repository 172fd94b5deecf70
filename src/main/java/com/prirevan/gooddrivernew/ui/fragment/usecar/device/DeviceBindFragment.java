/*
 * Box bind page in non-guide mode: plain title, and it finishes after binding.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.device;

public class DeviceBindFragment extends DeviceBindFragment_ {
    @Override
    protected boolean isGuide() {
        return false;
    }
}
