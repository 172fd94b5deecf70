/*
 * Lists the vehicle models of one series, newest first and grouped under year bars, and opens
 * VehicleDetailFragment for the tapped model. The list either comes ready-made in the intent
 * (fromSearch) or is loaded by VehicleDictTypeLoadTask for the brand and series of the intent's
 * DictVehicle (fromSeries). In both cases it passes through setTypeList, which sorts it and marks
 * the year headers via filterTypeList, refills the adapter's list and toggles the no-record view.
 * The intent's "VEHICLE_KEY" string is handed unchanged to the detail screen.
 */
package com.prirevan.gooddrivernew.ui.activity.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.ui.view.BaseNoRecordView;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.task.model.DictVehicle;
import com.prirevan.gooddrivernew.task.web.VehicleDictTypeLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VehicleModelFragment extends VehicleCommonActivity.BaseVehicleFragment
{

	/**
	 * A present list extra makes loadTypeList skip the web request.
	 */
	public static void fromSearch(Context context, DictVehicle vehicle, List<DictVehicle> models)
	{
		final Intent intent = newIntent(context);
		intent.putExtra("VEHICLE_KEY", vehicle.toJson());
		intent.putExtra(List.class.getName(), BaseJson.toJsonArray(models).toString());
		ActivityHelper.startActivity(context, intent);
	}

	public static void fromSeries(Context context, String key, DictVehicle dict)
	{
		final Intent intent = newIntent(context);
		intent.putExtra(DictVehicle.class.getName(), dict.toJson());
		intent.putExtra("VEHICLE_KEY", key);
		ActivityHelper.startActivity(context, intent);
	}

	private static Intent newIntent(Context context)
	{
		return VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, VehicleModelFragment.class));
	}

	/**
	 * Sorts by notice date, newest first, then sets the key of the first model of each year to
	 * that year; later models of the same year keep whatever key they already had. E.g. dates
	 * 2017, 2019, 2019 sort to 2019, 2019, 2017, and the first 2019 and the 2017 get keys. A null
	 * list is left alone.
	 */
	private static void filterTypeList(List<DictVehicle> models)
	{
		if (models == null)
			return;
		Collections.sort(models, new Comparator<DictVehicle>()
		{
			@Override
			public int compare(DictVehicle lhs, DictVehicle rhs)
			{
				int l_notice_date = lhs.getNoticeDate();
				int r_notice_date = rhs.getNoticeDate();
				return (r_notice_date - l_notice_date);
			}
		});
		String oldYear = "";
		for (DictVehicle model : models)
		{
			String year = model.getNoticeDate() + "";
			if (!oldYear.equals(year))
			{
				model.setKey(year);
				oldYear = year;
			}
		}
	}

	@Override
	protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setTopView("选择车型");
		return new FragmentView(inflater, container, savedInstanceState);
	}

	private class FragmentView extends CommonFragment.CommonFragmentView
	{
		private BaseNoRecordView mBaseNoRecordView;

		private ModelListAdapter mModelListAdapter = null;
		private List<DictVehicle> mModelList = null;

		private ListView mModelListView = null;

		FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			super(inflater, container, savedInstanceState, R.layout.fragment_vehicle_model);

			initView();

			loadTypeList();
		}

		private void initView()
		{
			mBaseNoRecordView = new BaseNoRecordView(getView());
			mBaseNoRecordView.hide();
			// Tapping the no-record view retries the load.
			mBaseNoRecordView.setOnNoRecordClickListener(new BaseNoRecordView.OnNoRecordClickListener()
			{
				@Override
				public void onClick()
				{
					loadTypeList();
				}
			});

			mModelListView = (ListView) findViewById(R.id.vehicle_model_lv);
			mModelListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					VehicleDetailFragment.start(getContext(), getActivity().getIntent().getStringExtra("VEHICLE_KEY"), mModelList.get(position));
				}
			});

			// The adapter holds this same list object, so setTypeList refills it in place rather
			// than replacing it.
			mModelList = new ArrayList<DictVehicle>();
			mModelListAdapter = new ModelListAdapter(getContext(), mModelList);
			mModelListView.setAdapter(mModelListAdapter);
		}

		private void loadTypeList()
		{
			final Intent intent = getActivity().getIntent();

			String json = intent.getStringExtra(List.class.getName());
			if (json != null)
			{
				setTypeList(DictVehicle.parseList(json, DictVehicle.class));
			} else
			{
				// Without a list extra the intent must hold the series DictVehicle; its brand and
				// series select the models to load.
				DictVehicle series = DictVehicle.fromJsonString(intent.getStringExtra(DictVehicle.class.getName()));
				VehicleDictTypeLoadTask vehicleDictTypeLoadTask = new VehicleDictTypeLoadTask(series.getBrand(), series.getSeries());
				vehicleDictTypeLoadTask.start(new CommonWebRequestListener(getContext(), R.string.common_loading)
				{
					@Override
					public void onPreExecute()
					{
						super.onPreExecute();
						mBaseNoRecordView.hide();
					}

					@Override
					public void onPostExecute()
					{
						super.onPostExecute();
						// Shown when the request ends, so a failed load leaves the tappable retry
						// view; setTypeList hides it when called with rows.
						mBaseNoRecordView.show();
					}

					@Override
					public void onSucceed(Object result)
					{
						List<DictVehicle> models = (List<DictVehicle>) result;
						setTypeList(models);
					}
				});
			}
		}

		private void setTypeList(List<DictVehicle> models)
		{
			// A null result leaves the list empty and shows the no-record view.
			filterTypeList(models);
			mModelList.clear();
			if (models != null)
				mModelList.addAll(models);
			mModelListAdapter.notifyDataSetChanged();

			if (mModelList.isEmpty())
				mBaseNoRecordView.show();
			else
				mBaseNoRecordView.hide();
		}

		private class ModelListAdapter extends BaseCommonAdapter<DictVehicle>
		{
			ModelListAdapter(Context context, List<DictVehicle> list)
			{
				super(context, list);
			}

			@Override
			public BaseCommonItemView findView()
			{
				return new ListItemView();
			}

			private class ListItemView extends BaseCommonItemView
			{
				/**
				 * Java runs field initializers only after the super(...) call in the constructor
				 * below returns, so these lookups come after the base item view has been given its
				 * layout.
				 */
				private TextView mBarTextView = (TextView) findViewById(R.id.vehicle_model_item_bar_tv);
				private TextView mNameTextView = (TextView) findViewById(R.id.vehicle_model_item_name_tv);
				private TextView mDisplacementTextView = (TextView) findViewById(R.id.vehicle_model_item_displacement_tv);
				private TextView mYearTextView = (TextView) findViewById(R.id.vehicle_model_item_year_tv);
				private TextView mWeightTextView = (TextView) findViewById(R.id.vehicle_model_item_weight_tv);
				private TextView mTransmissionTypeTextView = (TextView) findViewById(R.id.vehicle_model_item_transmission_type_tv);

				private ListItemView()
				{
					super(R.layout.vehicle_model_item);
				}

				@Override
				public void setData(DictVehicle t, int position)
				{
					// The year bar appears only for models with a non-null key, which
					// filterTypeList sets on the first model of each year.
					if (t.getKey() == null)
					{
						mBarTextView.setVisibility(View.GONE);
					} else
					{
						mBarTextView.setVisibility(View.VISIBLE);
						mBarTextView.setText(t.getKey());
					}

					mNameTextView.setText(t.getType());
					mDisplacementTextView.setText(StringUtils.format1(t.getPL() / 1000F) + "L");
					mYearTextView.setText(t.getNoticeDate() + "年");
					mWeightTextView.setText(t.getWeight() + "KG");
					mTransmissionTypeTextView.setText(t.getGearBoxesType());
				}

			}
		}

	}

}
