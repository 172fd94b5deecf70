/*
 * Shows a searchable list of tire models and returns the picked one to the caller. Each change to
 * the search field queries the tire dictionary in a background task, and the result replaces the
 * contents of the list the adapter displays. The front_tire extra only chooses the title and hint.
 * Tapping a row sets RESULT_OK with an Intent whose action is the chosen tire string, then
 * finishes the activity.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.sqlite.dict.DictVehicleTireDatabaseOperation;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.adapter.CommonTitleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleTireSelectFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Builds the launch intent without starting it, so the caller can start it for a result. The
     * list uses the no-scroll layout mode, and front_tire travels as an extra.
     */
    public static Intent getIntent(Context context, boolean front_tire) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, VehicleTireSelectFragment.class);
        VehicleCommonActivity.setNoScrollView(intent);
        intent.putExtra("front_tire", front_tire);
        return intent;
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup object, Bundle savedInstanceState) {
        // The title is blank here and is filled in by loadData once the front_tire extra has been
        // read.
        setTopView("");
        return new FragmentView(inflater, object, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView {
        private EditText mInputEditText = null;
        private List<String> mTires = null;
        private ListView mListView = null;
        private CommonTitleListAdapter mListAdapter = null;

        /**
         * Read from the front_tire extra; when the extra is absent it stays false and the
         * rear-tire title is used.
         */
        private boolean FRONT_TIRE = false; // 前轮胎型号（后轮胎型号）

        FragmentView(LayoutInflater inflater, ViewGroup object, Bundle savedInstanceState) {
            super(inflater, object, savedInstanceState, R.layout.fragment_vehicle_tire_select);
            initView();

            loadData();
        }

        private void initView() {
            mInputEditText = (EditText) findViewById(R.id.vehicle_tire_select_et);
            mInputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Starts a new query on every edit, deletions included, so clearing the field
                    // searches with an empty string.
                    onSearch();
                }
            });

            mListView = (ListView) findViewById(R.id.vehicle_tire_select_lv);
            mTires = new ArrayList<>();
            // The adapter holds this same list instance, so setData must refill it in place and
            // not replace it.
            mListAdapter = new CommonTitleListAdapter(getContext(), mTires);
            mListView.setAdapter(mListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    String tire = mTires.get(position);
                    // The tire name is carried as the Intent action, so the caller reads it with
                    // getAction.
                    Intent intent = new Intent(tire);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }

        private void loadData() {
            Intent intent = getActivity().getIntent();
            FRONT_TIRE = intent.getBooleanExtra("front_tire", false);
            String title;
            if (FRONT_TIRE) {
                title = "前轮胎型号";
            } else {
                title = "后轮胎型号";
            }
            setTopView(title);
            mInputEditText.setHint("请输入" + title);
            // An initial search with the still-empty field fills the list before the user types.
            onSearch();
        }

        private void onSearch() {
            // Captured before the task starts, so the background query uses the text as it was at
            // this edit.
            final String searchInput = mInputEditText.getText().toString();
            new CommonAsyncTask<List<String>>() {
                @Override
                protected List<String> doInBackground() {
                    return DictVehicleTireDatabaseOperation.getVehicleTires(searchInput);
                }

                @Override
                protected void onPostExecute(List<String> object) {
                    setData(object);
                }
            }.execute();
        }

        private void setData(List<String> list) {
            mTires.clear();
            // A null result leaves the list empty. notifyDataSetChanged is still called, so the
            // old rows disappear.
            if (list != null) {
                mTires.addAll(list);
            }
            mListAdapter.notifyDataSetChanged();
        }
    }
}
