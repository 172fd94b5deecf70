/*
 * Shows a brand's vehicle series as a list sorted by pinyin, with a letter index bar for jumping
 * between groups, and opens the model screen for the tapped series. fromSearch and fromBrand start
 * the host activity with this fragment. FragmentView then either parses a series list carried in
 * the intent or fetches one for the brand over the web. Either way the list passes through
 * filterSeriesList in a CommonTask, which sets each item's pinyin and group key, before
 * setSeriesList copies it into the adapter's list and chooses between the list and the no-record
 * view. The index bar reads the same keys to pick a list position.
 */
package com.prirevan.gooddrivernew.ui.activity.vehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.pinyin.PinyinHelper;
import com.prirevan.gooddriver.task.common.CommonTask;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.ui.view.BaseNoRecordView;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.task.model.DictVehicle;
import com.prirevan.gooddrivernew.task.web.VehicleDictSeriesLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.WebRequestListenerWithToast;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VehicleSeriesFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Used when the series are already known: the list travels as a JSON array under the List
     * class name. loadSeriesList checks that extra first, so this path makes no web request.
     */
    public static void fromSearch(Context context, DictVehicle vehicle, List<DictVehicle> seriesList) {
        Intent intent = newIntent(context);
        intent.putExtra("VEHICLE_KEY", vehicle.toJson());
        intent.putExtra(List.class.getName(), BaseJson.toJsonArray(seriesList).toString());
        ActivityHelper.startActivity(context, intent);
    }

    /**
     * Used when only the brand is known: with no List extra, loadSeriesList reads this brand back
     * and loads its series over the web. Both entry points carry VEHICLE_KEY, which is passed
     * unchanged to VehicleModelFragment on an item click.
     */
    public static void fromBrand(Context context, DictVehicle vehicle, DictVehicle brand) {
        Intent intent = newIntent(context);
        intent.putExtra(DictVehicle.class.getName(), brand.toJson());
        intent.putExtra("VEHICLE_KEY", vehicle.toJson());
        ActivityHelper.startActivity(context, intent);
    }

    private static Intent newIntent(Context context) {
        return VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, VehicleSeriesFragment.class));
    }

    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("选择车系");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Maps a touch y on the index bar to a row label by adding the row number to 64. Row 0 gives
     * code 64, just below 'A', and reads "0-9"; rows 1 to 26 give 'A' to 'Z'; row 27 or beyond
     * gives "#". With itemHeight 20, y 45 gives row 2 and "B". A small negative y truncates to row
     * 0 and also gives "0-9".
     */
    private static String getGuideString(float y, float itemHeight) {
        char c = (char) ((int) (y / itemHeight) + 64);
        if (c < 65) {
            return "0-9";
        } else if (c > 90) {
            return "#";
        } else {
            return c + "";
        }
    }

    /**
     * Prepares the list in place for display. Each item gets the uppercase pinyin of its series
     * name, the list is sorted by that pinyin, and a key is set on the first item of each run that
     * shares a first label; both the index bar and the item headers read that key. A null list is
     * left as is.
     */
    private static void filterSeriesList(List<DictVehicle> seriesList) {
        if (seriesList == null) return;

        for (DictVehicle series : seriesList) {
            series.setPinyin(PinyinHelper.getPingyin(series.getSeries()).toUpperCase());
        }

        // Plain string order puts digits before letters, so a "0-9" group, if there is one, leads
        // the list, matching the top row of the index bar.
        Collections.sort(seriesList, new Comparator<DictVehicle>() {
            @Override
            public int compare(DictVehicle lhs, DictVehicle rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        // Starting from an empty string means the first item always gets a key. A first character
        // that parses as a digit is folded into "0-9", so names starting with 1 and with 3 share
        // one header. setKey is called only where the label changes.
        String lastStr = "";
        for (DictVehicle series : seriesList) {
            String str = series.getPinyin().substring(0, 1);
            int num = -1;
            try {
                num = Integer.parseInt(str);
            } catch (Exception e) {
            }
            if (num != -1) {
                str = "0-9";
            }
            if (!lastStr.equals(str)) {
                series.setKey(str);
                lastStr = str;
            }
        }
    }

    /**
     * Owns the views of the series screen and the list that the adapter, the item click handler
     * and the index bar all use, so the three agree on positions.
     */
    private class FragmentView extends CommonFragmentView {
        private View mMainView = null;
        private ListView mListView = null;
        private SeriesListAdapter mSeriesListAdapter = null;
        private List<DictVehicle> mSeriesList = null;

        private BaseNoRecordView mBaseNoRecordView;

        private View mGuideView = null;
        private float itemHeight = 0;
        private TextView mGuideShowTextView = null;

        /**
         * initView must run first because it creates mSeriesList and the adapter that
         * loadSeriesList ends up filling.
         */
        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_vehicle_series);
            initView();
            loadSeriesList();
        }

        private void initView() {
            mMainView = findViewById(R.id.vehicle_series_main_fl);
            // The main area stays hidden until setSeriesList receives a non-empty list.
            mMainView.setVisibility(View.GONE);

            mBaseNoRecordView = new BaseNoRecordView(getView());
            mBaseNoRecordView.hide();
            // Tapping the no-record view retries the whole load, including the web request when
            // the intent carries only a brand.
            mBaseNoRecordView.setOnNoRecordClickListener(new BaseNoRecordView.OnNoRecordClickListener() {
                @Override
                public void onClick() {
                    loadSeriesList();
                }
            });

            mListView = (ListView) findViewById(R.id.vehicle_series_lv);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mSeriesList directly, since that list is what the adapter
                    // displays.
                    VehicleModelFragment.fromSeries(getContext(), VehicleSeriesFragment.this.getActivity().getIntent().getStringExtra("VEHICLE_KEY"), mSeriesList.get(position));
                }
            });

            mGuideView = findViewById(R.id.vehicle_series_guide_ll);
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN has no break. After measuring the rows and disabling the list,
                    // it falls into the ACTION_MOVE code, so the first touch already jumps. The
                    // list stays disabled during the drag and is re-enabled on up or cancel.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // the index bar covers 28 rows: "0-9", A-Z and "#"
                            itemHeight = v.getMeasuredHeight() / 28f;
                            mListView.setEnabled(false);
                            mGuideShowTextView.setVisibility(View.VISIBLE);
                            mGuideView.setSelected(true);
                        case MotionEvent.ACTION_MOVE:
                            String str = getGuideString(event.getY(), itemHeight);
                            mGuideShowTextView.setText(str);
                            // The first item whose key equals the touched label is selected. A
                            // label with no matching group leaves the list where it is.
                            for (int i = 0; i < mSeriesList.size(); i++) {
                                String key = mSeriesList.get(i).getKey();
                                if (key != null && key.equals(str)) {
                                    mListView.setSelection(i);
                                    break;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mListView.setEnabled(true);
                            mGuideShowTextView.setVisibility(View.GONE);
                            mGuideView.setSelected(false);
                            break;
                    }
                    // Returning true for every event keeps the bar receiving the rest of the
                    // gesture, including the up or cancel that re-enables the list.
                    return true;
                }
            });
            mGuideShowTextView = (TextView) findViewById(R.id.vehicle_series_show_tv);
            mGuideShowTextView.setVisibility(View.GONE);

            mSeriesList = new ArrayList<>();
            mSeriesListAdapter = new SeriesListAdapter(getContext(), mSeriesList);
            mListView.setAdapter(mSeriesListAdapter);
        }

        private void loadSeriesList() {
            Intent intent = VehicleSeriesFragment.this.getActivity().getIntent();
            final LoadingDialog dialog = new LoadingDialog(getContext());

            // The List extra takes priority over the brand extra; fromSearch sets only the first
            // and fromBrand only the second.
            String seriesArrayStr = intent.getStringExtra(List.class.getName());
            if (seriesArrayStr != null) {
                loadSeriesList(dialog, BaseJson.parseList(seriesArrayStr, DictVehicle.class));
            } else {
                DictVehicle brand = DictVehicle.fromJsonString(intent.getStringExtra(DictVehicle.class.getName()));
                VehicleDictSeriesLoadTask dictSeriesLoadTask = new VehicleDictSeriesLoadTask(brand.getBrand());
                dictSeriesLoadTask.start(new WebRequestListenerWithToast() {
                    @Override
                    public void onPreExecute() {
                        dialog.show(R.string.common_loading);
                        mBaseNoRecordView.hide();
                    }

                    // Shows the no-record view when the request ends, which leaves a retry target
                    // if no list arrives. On success, the sorting task below hides it again and
                    // setSeriesList settles which view shows.
                    @Override
                    public void onPostExecute() {
                        if (dialog.isShowing()) dialog.dismiss();
                        mBaseNoRecordView.show();
                    }

                    @Override
                    public void onSucceed(Object jsonObject) {
                        loadSeriesList(dialog, (List<DictVehicle>) jsonObject);
                    }

                    @Override
                    public boolean isCancel() {
                        return FragmentView.this.isFinishing();
                    }
                });
            }
        }

        /**
         * Runs filterSeriesList inside a CommonTask while the loading dialog is up. Only
         * onPostExecute hands the prepared list to setSeriesList, so the adapter's list changes
         * only after sorting and keying are done.
         */
        private void loadSeriesList(final LoadingDialog dialog, final List<DictVehicle> seriesList) {
            new CommonTask() {
                @Override
                protected void onPreExecute() {
                    dialog.show(R.string.common_loading);
                    mBaseNoRecordView.hide();
                }

                @Override
                protected int doInBackground() {
                    filterSeriesList(seriesList);
                    return 0;
                }

                @Override
                protected void onPostExecute(int result) {
                    if (dialog.isShowing()) dialog.dismiss();
                    setSeriesList(seriesList);
                }
            }.execute();
        }

        /**
         * Refills mSeriesList in place, the same object given to the adapter in initView, and then
         * notifies the adapter. A null or empty list hides the main area and shows the no-record
         * view; otherwise the reverse.
         */
        private void setSeriesList(List<DictVehicle> seriesList) {
            mSeriesList.clear();
            if (seriesList != null) mSeriesList.addAll(seriesList);
            mSeriesListAdapter.notifyDataSetChanged();
            if (mSeriesList.isEmpty()) {
                mMainView.setVisibility(View.GONE);
                mBaseNoRecordView.show();
            } else {
                mMainView.setVisibility(View.VISIBLE);
                mBaseNoRecordView.hide();
            }
        }

        private class SeriesListAdapter extends BaseCommonAdapter<DictVehicle> {
            SeriesListAdapter(Context context, List<DictVehicle> list) {
                super(context, list);
            }

            @Override
            public BaseCommonItemView findView() {
                return new ListItemView();
            }

            private class ListItemView extends BaseCommonItemView {
                private TextView mBarTextView = (TextView) findViewById(R.id.vehicle_series_item_bar_tv);
                private TextView mNameTextView = (TextView) findViewById(R.id.vehicle_series_item_name_tv);
                private TextView mCountTextView = (TextView) findViewById(R.id.vehicle_series_item_count_tv);

                private ListItemView() {
                    super(R.layout.vehicle_series_item);
                }

                /**
                 * The bar header shows only on items that carry a key. filterSeriesList sets a key
                 * on the first item of each letter group, so each group gets one header.
                 */
                @Override
                public void setData(DictVehicle item, int pos) {
                    if (item.getKey() == null) {
                        mBarTextView.setVisibility(View.GONE);
                    } else {
                        mBarTextView.setVisibility(View.VISIBLE);
                        mBarTextView.setText(item.getKey());
                    }
                    mNameTextView.setText(item.getSeries());
                    mCountTextView.setText(item.getVehicleCount() + "个车型");
                }
            }
        }
    }
}
