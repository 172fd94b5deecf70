/*
 * Shows a fixed layout with a title inside the settings host activity. start stores the layout id
 * under "_layout_id_" and the title under "_title_" in the host intent. The fragment then reads
 * both back from its activity's intent, so it shows the right page only when launched through
 * start.
 */
package com.prirevan.gooddrivernew.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.SettingCommonActivity;

public class ShowFragment extends SettingCommonActivity.BaseSettingFragment
{

    public static void start(Context context, int layoutId, String str)
    {
        Intent intent = SettingCommonActivity.getSettingIntent(context, ShowFragment.class);
        intent.putExtra("_layout_id_", layoutId);
        intent.putExtra("_title_", str);
        ActivityHelper.startActivity(context, intent);
    }

    public static Fragment newInstance()
    {
        return new ShowFragment();
    }

    protected String getPageName()
    {
        // If the intent has no "_title_", string concatenation appends the text "null" to the page
        // name.
        return super.getPageName() + ":" + getActivity().getIntent().getStringExtra("_title_");
    }

    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intent intent = getActivity().getIntent();
        setTopView(intent.getStringExtra("_title_"));
        // A missing "_layout_id_" extra falls back to 0, which is passed through as the layout id.
        return new CommonFragment.CommonFragmentView(inflater, container, savedInstanceState, intent.getIntExtra("_layout_id_", 0))
        {
        };
    }
}
