/*
 * Opens user screens by building an intent that hosts a BaseUserFragment subclass inside
 * UserCommonActivity, through the inherited getCommonIntent; toUserActivity builds that intent and
 * starts it through ActivityHelper.
 */
package com.prirevan.gooddrivernew.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.common.CommonTopFragmentActivity;

public final class UserCommonActivity extends CommonTopFragmentActivity
{
    public static void toUserActivity(Context context, Class<? extends BaseUserFragment> fragmentClass)
    {
        ActivityHelper.startActivity(context, getUserIntent(context, fragmentClass));
    }

    public static Intent getUserIntent(Context context, Class<? extends BaseUserFragment> fragmentClass)
    {
        return getCommonIntent(context, UserCommonActivity.class, fragmentClass);
    }

    public static abstract class BaseUserFragment extends BaseCommonFragment
    {

    }
}
