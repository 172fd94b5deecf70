/*
 * Shows one rule text as formatted HTML inside the shared vehicle container screen. start puts the
 * title and content into the launching intent along with the vehicle id. The fragment later reads
 * both back from its host activity's intent: onCreateFragmentView puts the title in the top bar,
 * and the inner view's constructor renders the content.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.chexian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

/**
 * 条款详情
 */
public class CheXianRuleDetailFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * The "title" and "content" extra keys must match the keys read back in onCreateFragmentView
     * and FragmentView. setNoScrollView is applied to the intent before launch.
     */
    public static void start(Context context, String title, String content, int uvId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, CheXianRuleDetailFragment.class,
                uvId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }

    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView(getActivity().getIntent().getStringExtra("title"));
        FragmentView fv = new FragmentView(inflater, container, savedInstanceState);
        return fv;
    }

    private class FragmentView extends CommonFragmentView {

        private TextView mAboutDetailTv;
        private String mContent;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.about_detail_fragment);
            mAboutDetailTv = (TextView) findViewById(R.id.about_detail_tv);
            mContent = getActivity().getIntent().getStringExtra("content");
            // Html.fromHtml turns markup such as bold tags into styled text, so content is
            // expected to be HTML rather than plain text.
            mAboutDetailTv.setText(Html.fromHtml(mContent));
        }
    }
}
