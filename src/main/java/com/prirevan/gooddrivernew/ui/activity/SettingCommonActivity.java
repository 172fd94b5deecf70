/*
 * Opens settings screens by building intents that host a BaseSettingFragment subclass inside
 * SettingCommonActivity, through the inherited getCommonIntent; toSettingActivity builds that
 * intent and starts it through ActivityHelper.
 */
package com.prirevan.gooddrivernew.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.common.CommonTopFragmentActivity;

/**
 * 设置页面通用Activity
 */

public final class SettingCommonActivity extends CommonTopFragmentActivity
{
    public static Intent getSettingIntent(Context context, Class<? extends BaseSettingFragment> fragmentClass)
    {
        return getCommonIntent(context, SettingCommonActivity.class, fragmentClass);
    }

    public static void toSettingActivity(Context context, Class<? extends BaseSettingFragment> fragmentClass)
    {
        ActivityHelper.startActivity(context, getSettingIntent(context, fragmentClass));
    }

    /**
     * The bound on the helpers' parameters means only subclasses of this type can be routed into
     * SettingCommonActivity.
     */
    public static abstract class BaseSettingFragment extends BaseCommonFragment
    {

    }
}
