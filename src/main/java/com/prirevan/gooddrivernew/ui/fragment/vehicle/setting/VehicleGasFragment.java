/*
 * Shows the selectable fuel types from VehicleGas.getGasList() in a ListView and hands the tapped
 * one back to the calling screen. getIntent builds the launch Intent through
 * VehicleCommonActivity, and the caller starts it for a result. On a tap, the chosen type's
 * getGas() value is put in the result Intent's action string, the result is set to RESULT_OK and
 * the activity finishes. Each row shows getShowGas(), while getGas() is what goes back, so the
 * label and the returned value can differ.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.local.VehicleGas;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import java.util.ArrayList;
import java.util.List;

public class VehicleGasFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Used by the oil price screen with startActivityForResult; the returned Intent carries the
     * chosen gas in its action, not in an extra.
     */
    public static Intent getIntent(Context context) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, VehicleGasFragment.class);
        return VehicleCommonActivity.setNoScrollView(intent);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getHeadActivity().setTopView("燃油型号");
        return new FragmentView(layoutInflater, viewGroup, bundle);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView {
        FragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            super(inflater, viewGroup, savedInstanceState, R.layout.activity_common_title_list);
            initView();
        }

        private List<VehicleGas> mGasList = null;

        private void initView() {
            ListView mListView = (ListView) findViewById(R.id.common_title_list_lv);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    // index lines up with mGasList because the adapter is built over this same
                    // list, so the tapped row and the returned entry always match.
                    Intent intent = new Intent(mGasList.get(index).getGas());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            mGasList = new ArrayList<>();
            // The list is copied into a new ArrayList, and the adapter holds that copy.
            mGasList.addAll(VehicleGas.getGasList());
            mListView.setAdapter(new GasListAdapter(getContext(), mGasList));
        }

        private class GasListAdapter extends BaseCommonAdapter<VehicleGas> {
            GasListAdapter(Context context, List<VehicleGas> list) {
                super(context, list);
            }

            @Override
            public BaseCommonItemView findView() {
                return new ListItemView();
            }

            private class ListItemView extends BaseCommonItemView {
                /**
                 * Java runs field initializers after the super constructor returns, so this lookup
                 * happens after super(R.layout.vehicle_gas_item) has run.
                 */
                private TextView mGasTextView = (TextView) findViewById(R.id.vehicle_gas_item_tv);

                ListItemView() {
                    super(R.layout.vehicle_gas_item);
                }

                @Override
                public void setData(VehicleGas gas, int index) {
                    mGasTextView.setText(gas.getShowGas());
                }
            }
        }
    }
}
