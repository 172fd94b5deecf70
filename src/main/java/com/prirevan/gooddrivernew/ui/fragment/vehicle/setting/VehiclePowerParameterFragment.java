/*
 * Edits three power-calculation parameters for a vehicle: load weight as an int, and windward area
 * and air resistance coefficient as floats. They are kept in the vehicle's UV_COMMON_JSON object.
 * loadData reads that object through VehicleDataControler and shows 0 as an empty field.
 * onSaveClick checks type-2 users, emptiness, parsing and ranges in that order, then compares
 * against the loaded values. Only changed values are written back into the same object, and the
 * whole object is uploaded as JSON with VehicleDataUploadTask. On success the activity finishes.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.params.UV_COMMON_JSON;
import com.prirevan.gooddrivernew.task.web.VehicleDataUploadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.tools.SoftKeyboardHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import java.util.HashMap;

public class VehiclePowerParameterFragment extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * Opens this screen inside VehicleCommonActivity for the vehicle with the given uv_id.
     */
    public static void start(Context context, int uv_id) {
        VehicleCommonActivity.toVehicleActivity(context, VehiclePowerParameterFragment.class, uv_id);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return new FragmentView(inflater, viewGroup, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView {
        private EditText mWeightEditText = null, mAreaEditText = null, mResistanceEditText = null;
        private USER_VEHICLE mVehicle = null;
        /**
         * Loaded in loadData and later modified and uploaded as a whole, so any other values it
         * holds are sent back along with the three edited ones.
         */
        private UV_COMMON_JSON uvCommonJson = null;
        /**
         * Starting values, compared in onSaveClick to decide whether an upload is needed.
         */
        private int UV_LOAD_WEIGHT = 0;
        private float UV_WINDWARD_AREA = 0f, UV_AIR_RESISTANCE = 0f;

        FragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            super(inflater, viewGroup, savedInstanceState, R.layout.fragment_vehicle_power_parameter);
            setTopView("功率计算参数", getResources().getString(R.string.common_save), true);
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSaveClick();
                }
            });

            initView();
            // mVehicle must be set before loadData, which reads it.
            mVehicle = getVehicle();
            loadData();
        }

        private void initView() {
            mWeightEditText = (EditText) findViewById(R.id.vehicle_power_parameter_load_weight_et);
            mAreaEditText = (EditText) findViewById(R.id.vehicle_power_parameter_windward_area_et);
            mResistanceEditText = (EditText) findViewById(R.id.vehicle_power_parameter_air_resistance_et);

            resetText((TextView) findViewById(R.id.vehicle_power_parameter_load_weight_tv));
            resetText((TextView) findViewById(R.id.vehicle_power_parameter_windward_area_tv));
            resetText((TextView) findViewById(R.id.vehicle_power_parameter_air_resistance_tv));
        }

        // Label part up to and including ':' is shown larger and in black
        private void resetText(TextView textView) {
            String text = textView.getText().toString();
            // indexOf returns -1 when there is no ':', so end becomes 0 and both spans cover
            // nothing. For "Weight: 3" the colon is at 6, so end is 7 and "Weight:" is styled.
            int end = text.indexOf(':') + 1;
            Spannable spannable = new SpannableString(text);
            // The true flag makes the 16 a size in dip rather than pixels.
            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_custom_black)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }

        private void loadData() {
            uvCommonJson = VehicleDataControler.getCommonJson(mVehicle);

            UV_LOAD_WEIGHT = uvCommonJson.getUV_LOAD_WEIGHT();
            // Zero is treated as "not set" and shown as an empty field. The same rule applies to
            // the two float fields below.
            if (UV_LOAD_WEIGHT == 0) {
                mWeightEditText.setText("");
            } else {
                mWeightEditText.setText("" + UV_LOAD_WEIGHT);
            }

            UV_WINDWARD_AREA = uvCommonJson.getUV_WINDWARD_AREA();
            if (UV_WINDWARD_AREA == 0f) {
                mAreaEditText.setText("");
            } else {
                mAreaEditText.setText(StringUtils.formatN2(UV_WINDWARD_AREA));
            }

            UV_AIR_RESISTANCE = uvCommonJson.getUV_AIR_RESISTANCE();
            if (UV_AIR_RESISTANCE == 0f) {
                mResistanceEditText.setText("");
            } else {
                mResistanceEditText.setText(StringUtils.formatN2(UV_AIR_RESISTANCE));
            }
        }

        private void onSaveClick() {
            if(UserControler.isType2()){
                ShowHelper.showType2UserMessage();
                return;
            }

            String weightString = mWeightEditText.getText().toString();
            String areaString = mAreaEditText.getText().toString();
            String resistanceString = mResistanceEditText.getText().toString();
            // Fields are checked in screen order, and only the first empty one is reported. The
            // keyboard opens on that field.
            if (weightString.equals("")) {
                ShowHelper.toast("请输入车辆载重");
                SoftKeyboardHelper.showKeyboard(mWeightEditText);
                return;
            }
            if (areaString.equals("")) {
                ShowHelper.toast("请输迎风面积");
                SoftKeyboardHelper.showKeyboard(mAreaEditText);
                return;
            }
            if (resistanceString.equals("")) {
                ShowHelper.toast("空气阻力系数");
                SoftKeyboardHelper.showKeyboard(mResistanceEditText);
                return;
            }
            // Only emptiness is checked before this point. Non-numeric text, or a value too large
            // for an int, is rejected here with a message.
            int uvLoadWeight;
            float uvWindwardArea, uvAirResistance;
            try {
                // Parsing the weight fails for decimals such as "1.5" as well as for non-numeric
                // text, because Integer.parseInt accepts only whole numbers.
                uvLoadWeight = Integer.parseInt(weightString);
            } catch (NumberFormatException e) {
                ShowHelper.toast("请输入车辆载重");
                SoftKeyboardHelper.showKeyboard(mWeightEditText);
                return;
            }
            try {
                uvWindwardArea = Float.parseFloat(areaString);
            } catch (NumberFormatException e) {
                ShowHelper.toast("请输迎风面积");
                SoftKeyboardHelper.showKeyboard(mAreaEditText);
                return;
            }
            try {
                uvAirResistance = Float.parseFloat(resistanceString);
            } catch (NumberFormatException e) {
                ShowHelper.toast("空气阻力系数");
                SoftKeyboardHelper.showKeyboard(mResistanceEditText);
                return;
            }
            // A parsed 0 is rejected because loadData treats 0 as "not set".
            if (uvLoadWeight == 0) {
                ShowHelper.toast("车辆载重不能为0");
                SoftKeyboardHelper.showKeyboard(mWeightEditText);
                return;
            }
            if (uvWindwardArea == 0) {
                ShowHelper.toast("迎风面积不能为0");
                SoftKeyboardHelper.showKeyboard(mAreaEditText);
                return;
            }
            // The coefficient must lie strictly between 0 and 1: 0.3 passes, while 0 and 1.0 are
            // both rejected.
            if(uvAirResistance<=0||uvAirResistance>=1){
                ShowHelper.toast("空气阻力系数只能在0-1之间");
                SoftKeyboardHelper.showKeyboard(mResistanceEditText);
                return;
            }

            // Exact comparison against the loaded values. For example, a loaded area of 2.5 and
            // typed text "2.5" parse to the same float, so nothing is uploaded and the screen just
            // closes.
            if (uvLoadWeight == UV_LOAD_WEIGHT
                    && uvWindwardArea == UV_WINDWARD_AREA
                    && UV_AIR_RESISTANCE == uvAirResistance) {
                getActivity().finish();
            } else {
                uploadCommonJson(mVehicle, uvLoadWeight, uvWindwardArea, uvAirResistance);
            }
        }

        private void uploadCommonJson(final USER_VEHICLE vehicle, int uvLoadWeight, float uvWindwardArea, float uvAirResistance) {
            // The shared uvCommonJson is updated before the request starts, so it keeps the new
            // values whatever the upload outcome.
            uvCommonJson.setUV_LOAD_WEIGHT(uvLoadWeight);
            uvCommonJson.setUV_WINDWARD_AREA(uvWindwardArea);
            uvCommonJson.setUV_AIR_RESISTANCE(uvAirResistance);
            HashMap<String, Object> params = new HashMap<>();
            // The whole object is serialized and sent under the single key UV_COMMON_JSON.
            params.put("UV_COMMON_JSON", uvCommonJson.toJson());
            new VehicleDataUploadTask(vehicle, params).start(new CommonWebRequestListener(getContext(), R.string.common_submiting) {
                @Override
                public void onSucceed(Object result) {
                    ShowHelper.toast("保存数据成功！");
                    getActivity().finish();
                }
            });
        }
    }
}
