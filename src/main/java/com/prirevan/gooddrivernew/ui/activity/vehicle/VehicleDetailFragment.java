/*
 * Shows the dictionary data of one chosen vehicle model and lets the user edit the per-vehicle
 * values (fuel grade, tank volume, front and rear tires, hybrid and start-stop flags) before
 * saving them as the user's vehicle. The launching intent carries two DictVehicle JSON strings:
 * the chosen model, and under "VEHICLE_KEY" an earlier entry whose UV_ID selects the stored
 * record, with 0 treated as a new one. The inner FragmentView builds a USER_VEHICLE from these and
 * fills it from the stored record or from the model. The header's save button uploads that
 * vehicle. The two checkboxes instead write to a separate UVS_CONNECT setting and upload it at
 * once.
 */
package com.prirevan.gooddrivernew.ui.activity.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.dialog.BaseCommonInputDialog;
import com.prirevan.gooddriver.ui.dialog.CommonIntegerInputDialog;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_CONNECT;
import com.prirevan.gooddrivernew.model.local.VehicleGas;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.model.DictVehicle;
import com.prirevan.gooddrivernew.task.web.VehicleUploadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleGasFragment;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleTireSelectFragment;

public class VehicleDetailFragment extends VehicleCommonActivity.BaseVehicleFragment
{
	/**
	 * Both extras are read back by getDataFromIntent: key must itself be DictVehicle JSON, since
	 * it is parsed with DictVehicle.fromJsonString, and dict must not be null because toJson is
	 * called on it here.
	 */
	public static void start(Context context, String key, DictVehicle dict)
	{
		final Intent intent = VehicleCommonActivity.getVehicleIntent(context, VehicleDetailFragment.class);
		intent.putExtra(DictVehicle.class.getName(), dict.toJson());
		intent.putExtra("VEHICLE_KEY", key);
		startFragment(context, intent);
	}

	@Override
	protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new FragmentView(inflater, container, savedInstanceState);
	}

	private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener
	{
		/**
		 * Request codes for screens started with startActivityForResult; REQUEST_CODE_OIL_VOLUME
		 * is only handed to the input dialog as its type and comes back in onSureClick, never
		 * through onActivityResult.
		 */
		private static final int REQUEST_CODE_GAS = 1;

		private static final int REQUEST_CODE_OIL_VOLUME = 2;// 油箱容量

		private static final int REQUEST_CODE_TIRE_FRONT = 5;

		private static final int REQUEST_CODE_TIRE_REAR = 6;

		private ImageView mLogoImageView = null;
		private TextView mBrandTextView = null;
		private TextView mSeriesTextView = null;
		private TextView mModelTextView = null;
		private TextView mDisplacementTextView = null;
		private TextView mYearTextView = null;
		private TextView mWeightTextView = null;
		private TextView mTransmissionTypeTextView = null;

		private View mGearView = null;
		private TextView mGearTextView = null;

		private View mTireFrontView = null;
		private TextView mTireFrontTextView = null;
		private View mTireRearView = null;
		private TextView mTireRearTextView = null;

		private View mGasView = null;
		private TextView mGasTextView = null;

		private View mOilVolumeView = null;
		private TextView mOilVolumeTextView = null;

		private View mMixPowerView = null;
		private CheckBox mMixPowerCheckBox = null;
		private View mStartStopView = null;
		private CheckBox mStartStopCheckBox = null;

		/**
		 * mDict is the model chosen in the list and mOldDictVehicle the entry passed under
		 * "VEHICLE_KEY"; mVehicle is what the save button uploads, while mUvsConnect holds the
		 * hybrid and start-stop setting that is uploaded on its own.
		 */
		private DictVehicle mDict = null;
		private DictVehicle mOldDictVehicle=null;
		private USER_VEHICLE mVehicle = null;
		private UVS_CONNECT mUvsConnect = null;

		/**
		 * Created on the first tap on the tank-volume row and reused afterwards, so its listener
		 * is registered only once.
		 */
		private CommonIntegerInputDialog mCommonIntegerInputDialog;

		FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			super(inflater, container, savedInstanceState, R.layout.fragment_vehicle_detail);

			getHeadActivity().setTopView(R.string.vehicle_info, R.string.common_save, true);
			// Save button: uploads mVehicle together with the chosen model; when
			// UserControler.isType2() is true the user only gets a message and nothing is sent.
			setRightClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 二类户不能修改车型
					if (UserControler.isType2())
					{
						ShowHelper.showType2UserMessage();
						return;
					}
					uploadVehicle(mVehicle, mDict);
				}
			});

			// Order matters: views must be found before setData writes to them, and
			// getDataFromIntent must create mVehicle and mUvsConnect first because setData reads
			// both.
			initView();

			getDataFromIntent();

			setData(mDict);
		}

		private void getDataFromIntent()
		{
			final Intent intent = getActivity().getIntent();

			mOldDictVehicle = DictVehicle.fromJsonString(intent.getStringExtra("VEHICLE_KEY"));
			mDict = DictVehicle.fromJsonString(intent.getStringExtra(DictVehicle.class.getName()));

			// The new vehicle keeps the old entry's UV_ID, so saving targets that record, but
			// takes its DVN_ID from the newly chosen model.
			mVehicle = new USER_VEHICLE();
			mVehicle.setU_ID(UserControler.getUserId());
			mVehicle.setUV_ID(mOldDictVehicle.getUV_ID());
			mVehicle.setDVN_ID(mDict.getDVN_ID());

			// Loads the stored hybrid/start-stop setting for this vehicle into a fresh
			// UVS_CONNECT.
			mUvsConnect = new UVS_CONNECT().setData(UVS_CONNECT.getUvsConnect(getContext(), mVehicle));
		}

		@Override
		protected void onStart()
		{
			super.onStart();
		}

		@Override
		protected void onStop()
		{
			super.onStop();
		}

		private void initView()
		{
			// Hidden here and made visible again at the start of setData.
			getView().setVisibility(View.GONE);

			mLogoImageView = (ImageView) findViewById(R.id.vehicle_detail_logo_iv);
			mBrandTextView = (TextView) findViewById(R.id.vehicle_detail_brand_tv);
			mSeriesTextView = (TextView) findViewById(R.id.vehicle_detail_series_tv);
			mModelTextView = (TextView) findViewById(R.id.vehicle_detail_model_tv);
			mDisplacementTextView = (TextView) findViewById(R.id.vehicle_detail_displacement_tv);
			mYearTextView = (TextView) findViewById(R.id.vehicle_detail_year_tv);
			mWeightTextView = (TextView) findViewById(R.id.vehicle_detail_weight_tv);
			mTransmissionTypeTextView = (TextView) findViewById(R.id.vehicle_detail_transmission_type_tv);

			mGearView = findViewById(R.id.vehicle_detail_gear_fl);
			mGearTextView = (TextView) findViewById(R.id.vehicle_detail_gear_tv);

			mTireFrontView = findViewById(R.id.vehicle_detail_tire_front_fl);
			mTireFrontView.setOnClickListener(this);
			mTireFrontTextView = (TextView) findViewById(R.id.vehicle_detail_tire_front_tv);

			mTireRearView = findViewById(R.id.vehicle_detail_tire_rear_fl);
			mTireRearView.setOnClickListener(this);
			mTireRearTextView = (TextView) findViewById(R.id.vehicle_detail_tire_rear_tv);

			mGasView = findViewById(R.id.vehicle_detail_gas_fl);
			mGasView.setOnClickListener(this);
			mGasTextView = (TextView) findViewById(R.id.vehicle_detail_gas_tv);

			mOilVolumeView = findViewById(R.id.vehicle_detail_oil_volume_fl);
			mOilVolumeView.setOnClickListener(this);
			mOilVolumeTextView = (TextView) findViewById(R.id.vehicle_detail_oil_volume_tv);

			mMixPowerView = findViewById(R.id.vehicle_detail_mix_power_fl);
			mMixPowerCheckBox = (CheckBox) findViewById(R.id.vehicle_detail_mix_power_cb);
			mMixPowerCheckBox.setOnClickListener(this);
			mStartStopView = findViewById(R.id.vehicle_detail_start_stop_fl);
			mStartStopCheckBox = (CheckBox) findViewById(R.id.vehicle_detail_start_stop_cb);
			mStartStopCheckBox.setOnClickListener(this);
		}

		private void setData(DictVehicle dictVehicle)
		{
			getView().setVisibility(View.VISIBLE);

			// When a record with this UV_ID is stored, the user's own fuel, tank volume, common
			// JSON and tires win over the model's defaults; a stored tank volume of 0 counts as
			// unset, so 0 with a model volume of 55 gives 55.
			USER_VEHICLE old = VehicleControler.getVehicleById(mVehicle.getUV_ID());
			if (old != null)
			{
				mVehicle.setUV_GAS(new VehicleGas(old.getUV_GAS()).getGas());

				int volume = old.getUV_OIL_VOLUME();
				if (volume == 0)
					volume = dictVehicle.getVolume();
				mVehicle.setUV_OIL_VOLUME(volume);

				mVehicle.setUV_COMMON_JSON(old.getUV_COMMON_JSON());

				mVehicle.setDGT_FRONT_TIRES(old.getDGT_FRONT_TIRES());
				mVehicle.setDGT_REAR_TIRES(old.getDGT_REAR_TIRES());
			} else
			{
				// No stored record: everything comes from the model, and UV_COMMON_JSON stays as
				// the new USER_VEHICLE holds it.
				mVehicle.setUV_GAS(new VehicleGas(dictVehicle.getGas()).getGas());
				mVehicle.setUV_OIL_VOLUME(dictVehicle.getVolume());

				mVehicle.setDGT_FRONT_TIRES(dictVehicle.getFrontTires());
				mVehicle.setDGT_REAR_TIRES(dictVehicle.getRearTires());
			}

			// Gearbox text is the gear count plus 挡 followed by the gearbox type, e.g. 6 and 自动
			// give 6挡自动; a count of 0 leaves just the type.
			String gearBoxes = dictVehicle.getGearBoxes() == 0 ? "" : (dictVehicle.getGearBoxes() + "挡");
			gearBoxes += dictVehicle.getGearBoxesType();
			mVehicle.setDGT_GEARBOXES(gearBoxes);

			ImageParams.loadVehicleImage(dictVehicle.getLogo(), mLogoImageView);
			mBrandTextView.setText(dictVehicle.getBrand());
			mSeriesTextView.setText(dictVehicle.getSeries());
			mModelTextView.setText(dictVehicle.getType());
			// PL is divided by 1000 before formatting, so 1598 becomes 1.598, which is formatted
			// and then gets L appended.
			mDisplacementTextView.setText(StringUtils.format1(dictVehicle.getPL() / 1000F) + "L");
			mYearTextView.setText(dictVehicle.getNoticeDate() + "年 ");
			mWeightTextView.setText(dictVehicle.getWeight() + "KG");

			mTransmissionTypeTextView.setText(dictVehicle.getGearBoxesType());
			// A gear count of 0 hides the whole gear row rather than showing 0挡.
			if (dictVehicle.getGearBoxes() == 0)
				mGearView.setVisibility(View.GONE);
			else
			{
				mGearView.setVisibility(View.VISIBLE);
				mGearTextView.setText(dictVehicle.getGearBoxes() + "挡");
			}

			mTireFrontTextView.setText(mVehicle.getDGT_FRONT_TIRES());
			mTireRearTextView.setText(mVehicle.getDGT_REAR_TIRES());

			mGasTextView.setText(new VehicleGas(mVehicle.getUV_GAS()).getShowGas());

			mOilVolumeTextView.setText(mVehicle.getUV_OIL_VOLUME() + "L");

			boolean isMixPower = mUvsConnect.isMixPower();
			int startStopMode = mUvsConnect.getStartStopMode();
			// 0: not set yet, take it from the dictionary vehicle
			if (startStopMode == 0)
			{
				// Only a model value of exactly 1 turns start-stop on; any other value stores
				// false in mUvsConnect and leaves the box unchecked. This default is only kept in
				// mUvsConnect here, not uploaded.
				boolean dictMode = dictVehicle.getStartStopMode() == 1;
				if (dictMode)
					startStopMode = 1;
				mUvsConnect.setStartStopMode(dictMode);
			}
			boolean isStartStop = (startStopMode == 1);

			mMixPowerCheckBox.setChecked(isMixPower);
			mStartStopCheckBox.setChecked(isStartStop);

			setVehicle(isMixPower, isStartStop);
		}

		@Override
		public void onClick(View v)
		{
			if (v == mGasView)
				startActivityForResult(VehicleGasFragment.getIntent(getContext()), REQUEST_CODE_GAS);
			else if (v == mOilVolumeView)
			{
				if (mCommonIntegerInputDialog == null)
				{
					mCommonIntegerInputDialog = new CommonIntegerInputDialog(getContext());
					mCommonIntegerInputDialog.setOnSureClickListener(new BaseCommonInputDialog.OnSureClickListener<Integer>()
					{
						@Override
						public void onSureClick(int type, Integer key)
						{
							// The dialog reports the type it was shown with; only the tank-volume
							// type updates mVehicle and the label, e.g. entering 60 shows 60L.
							if (type == REQUEST_CODE_OIL_VOLUME)
							{
								mVehicle.setUV_OIL_VOLUME(key);
								mOilVolumeTextView.setText(key + "L");
							}
						}

					});
				}
				// Opens preset to the current tank volume; the new value reaches the server only
				// when Save is pressed.
				mCommonIntegerInputDialog.showDialog(REQUEST_CODE_OIL_VOLUME, 3, "油箱容量", "油箱容量", Integer.valueOf(mVehicle.getUV_OIL_VOLUME()));
			} else if (v == mTireFrontView)
			{
				// The boolean selects front (true) or rear (false) tires in
				// VehicleTireSelectFragment; the choice returns through onActivityResult.
				startActivityForResult(VehicleTireSelectFragment.getIntent(getContext(), true), REQUEST_CODE_TIRE_FRONT);
			} else if (v == mTireRearView)
			{
				startActivityForResult(VehicleTireSelectFragment.getIntent(getContext(), false), REQUEST_CODE_TIRE_REAR);
			} else if (v == mMixPowerCheckBox)
			{
				// The checkbox has already toggled when onClick fires, so isChecked gives the new
				// state; both are read because setVehicle needs the pair. Unlike the other rows,
				// this change is uploaded at once through mUvsConnect with the current mVehicle.
				boolean isMixPower = mMixPowerCheckBox.isChecked();
				boolean isStartStop = mStartStopCheckBox.isChecked();

				setVehicle(isMixPower, isStartStop);
				mUvsConnect.setMixPower(isMixPower);
				uploadSetting(mVehicle);
			} else if (v == mStartStopCheckBox)
			{
				// Same flow for start-stop: the new state goes into mUvsConnect and is uploaded
				// immediately.
				boolean isMixPower = mMixPowerCheckBox.isChecked();
				boolean isStartStop = mStartStopCheckBox.isChecked();

				setVehicle(isMixPower, isStartStop);
				mUvsConnect.setStartStopMode(isStartStop);
				uploadSetting(mVehicle);
			}
		}

		private void uploadSetting(USER_VEHICLE v)
		{
			mUvsConnect.upload(getContext(), v);
		}

		/**
		 * Keeps the two rows mutually exclusive: with hybrid on only its row shows, with
		 * start-stop on only the start-stop row shows, and with both off both rows show so either
		 * can be picked. If both flags are true, hybrid wins.
		 */
		private void setVehicle(boolean isMixPower, boolean isStartStop)
		{
			if (isMixPower)
			{
				mMixPowerView.setVisibility(View.VISIBLE);
				mStartStopView.setVisibility(View.GONE);
			} else
			{
				if (isStartStop)
				{
					mMixPowerView.setVisibility(View.GONE);
					mStartStopView.setVisibility(View.VISIBLE);
				} else
				{
					mMixPowerView.setVisibility(View.VISIBLE);
					mStartStopView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			// Each child screen returns its value as the intent's action string; a missing intent
			// or action leaves everything unchanged, and resultCode is not checked.
			if (data != null && data.getAction() != null)
			{
				if (requestCode == REQUEST_CODE_GAS)
				{
					String result = data.getAction();
					mVehicle.setUV_GAS(result);
					// mVehicle keeps the raw returned string while the label shows the VehicleGas
					// display form.
					mGasTextView.setText(new VehicleGas(result).getShowGas());
				} else if (requestCode == REQUEST_CODE_TIRE_FRONT)
				{
					String result = data.getAction();
					mVehicle.setDGT_FRONT_TIRES(result);
					mTireFrontTextView.setText(result);
				} else if (requestCode == REQUEST_CODE_TIRE_REAR)
				{
					String result = data.getAction();
					mVehicle.setDGT_REAR_TIRES(result);
					mTireRearTextView.setText(result);
				}
			}
		}

		private void uploadVehicle(USER_VEHICLE vehicle, DictVehicle dict)
		{
			VehicleUploadTask vehicleUploadTask = new VehicleUploadTask(vehicle).bindDict(dict);
			vehicleUploadTask.start(new CommonWebRequestListener(getContext(), R.string.common_submiting)
			{
				@Override
				public void onSucceed(Object result)
				{
					ShowHelper.toast("提交成功");
					// A UV_ID of 0 means no record existed before, so the setting is uploaded with
					// the vehicle returned by the upload instead of mVehicle.
					if (mOldDictVehicle.getUV_ID() == 0)
						uploadSetting((USER_VEHICLE) result);
					
					// Then returns to VehicleBrandActivity with the same old entry under
					// "VEHICLE_KEY" and closes this screen.
					Intent intent = new Intent(FragmentView.this.getContext(),VehicleBrandActivity.class);
					intent.putExtra("VEHICLE_KEY", mOldDictVehicle.toJson());
					ActivityHelper.startActivity(FragmentView.this.getContext(), intent);
					VehicleDetailFragment.this.finish();
				}
			});
		}
		
		
	}
	
	

}
