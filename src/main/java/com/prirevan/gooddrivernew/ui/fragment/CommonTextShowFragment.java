/*
 * Settings screen that shows one text page chosen by an int type carried in the launching Intent.
 * start puts the type into a SettingCommonActivity intent. When the view is built, the fragment
 * reads the type back, sets the title and loads the text from assets through FileConfig. A type
 * with no matching case closes the hosting activity instead of showing an empty page.
 */
package com.prirevan.gooddrivernew.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.FileConfig;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.SettingCommonActivity;

/**
 * 隐私说明，使用规则，关于我们，联系我们，声明
 *
 */
public class CommonTextShowFragment extends SettingCommonActivity.BaseSettingFragment {

    /**
     * Values 6 to 10 are the only types initView recognises; pass one of these to start.
     */
    public static final int TYPE_RULE = 6;// 使用条款
    public static final int TYPE_PRIVACY = 7;// 隐私政策
    public static final int TYPE_ABOUT_US = 8;// 关于我们
    public static final int TYPE_CONTACT_US = 9;// 联系我们
    public static final int TYPE_VEHICLE_STATE = 10;// 声明

    /**
     * Fallback when the Intent carries no type; it matches no case, so the activity is finished.
     */
    private static final int TYPE_NONE = 0;
    private static final String TYPE_KEY = "show_text_type";

    /**
     * The type travels as an Intent extra under TYPE_KEY, not as a fragment argument, so the
     * fragment reads it from its activity's Intent.
     */
    public static void start(Context context, int type) {
        Intent intent = SettingCommonActivity.getSettingIntent(context, CommonTextShowFragment.class);
        intent.putExtra(TYPE_KEY, type);
        ActivityHelper.startActivity(context, intent);
    }

    public static Fragment newInstance() {
        return new CommonTextShowFragment();
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the title while the view is built; initView then replaces it with the real title
        // for a known type.
        setTopView("");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView {
        private int mType = TYPE_NONE;

        /**
         * The type must be read before initView, because initView chooses the title and content
         * from mType.
         */
        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.activity_common_text_show);
            getDataFromIntent();
            initView();
        }

        private void getDataFromIntent() {
            mType = CommonTextShowFragment.this.getActivity().getIntent().getIntExtra(TYPE_KEY, TYPE_NONE);
        }

        private void initView() {
            String title = null;
            String content = null;

            // Each case sets a title and the matching assets text; for example, type 7 gives
            // "隐私政策" with the privacy text.
            switch (mType) {
                case TYPE_RULE:
                    title = "使用条款";
                    content = FileConfig.getRuleDataFromAssets(getContext());
                    break;
                case TYPE_PRIVACY:
                    title = "隐私政策";
                    content = FileConfig.getPrivacyDataFromAssets(getContext());
                    break;
                case TYPE_ABOUT_US:
                    title = "关于我们";
                    content = FileConfig.getAboutUsDataFromAssets(getContext());
                    break;

                case TYPE_CONTACT_US:
                    title = "联系我们";
                    content = FileConfig.getContactUsDataFromAssets(getContext());
                    break;

                case TYPE_VEHICLE_STATE:
                    title = "声明";
                    content = FileConfig.getVehicleStateAboutDataFromAssets(getContext());
                    break;
            }

            // title stays null only when no case matched, for example type 0 or 5, and then the
            // host activity is closed.
            if (title != null) {
                CommonTextShowFragment.this.setTopView(title);
                ((TextView) findViewById(R.id.common_text_show_tv)).setText(content);
            } else {
                CommonTextShowFragment.this.getActivity().finish();
            }
        }
    }
}
