/*
 * Opens a vehicle-scoped screen titled 延保 whose content comes from the fragement_yanbao layout.
 * start builds the vehicle intent for uv_id, switches it to the non-scrolling variant and launches
 * it; onCreateFragmentView then sets the title and builds FragmentView, which looks up the content
 * text view and the buy button.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.yanbao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

public class YanBaoFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * uv_id selects the vehicle the screen is bound to; setNoScrollView returns an intent, and the
     * reassigned result is what startFragment launches.
     */
    public static void start(Context context, int uv_id)
    {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, YanBaoFragment.class, uv_id);
        intent = VehicleCommonActivity.setNoScrollView(intent);
        startFragment(context, intent);

    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("延保");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView
    {
        private TextView mVipContentTv;
        private TextView mBuyTv;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout id goes to the superclass, and initView runs only after that call, so its
            // findViewById lookups search this layout.
            super(inflater, container, savedInstanceState, R.layout.fragement_yanbao);

            initView();
        }

        private void initView()
        {
            mVipContentTv = (TextView) findViewById(R.id.yanbao_vip_content_tv);

            mBuyTv = (TextView) findViewById(R.id.yanbao_buy_tv);
            mBuyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                }
            });
        }

    }

}
