/*
 * Lets the user set a vehicle's speed correction, an integer in km/h, and save it to the server.
 * The view reads the vehicle's stored common JSON to pre-fill the field. The save button in the
 * top bar validates the input. A valid value is written into a fresh copy of that JSON and
 * uploaded, and on success the host activity closes.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.components.TextWatcherAdapter;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.params.UV_COMMON_JSON;
import com.prirevan.gooddrivernew.task.web.VehicleDataUploadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import java.util.HashMap;

public class VehicleSpeedAdjustFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Opens the shared vehicle activity hosting this fragment for the vehicle given by u_id.
     */
    public static void start(Context context, int u_id) {
        VehicleCommonActivity.toVehicleActivity(context, VehicleSpeedAdjustFragment.class, u_id);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup object, Bundle savedInstanceState) {
        return new FragmentView(inflater, object, savedInstanceState);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView {
        private EditText mInputEditText = null;

        private USER_VEHICLE mVehicle = null;

        FragmentView(LayoutInflater inflater, ViewGroup object, Bundle savedInstanceState) {
            super(inflater, object, savedInstanceState, R.layout.fragment_vehicle_speed_adjust);
            setTopView("校正速度", getResources().getString(R.string.common_save), true);
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in this order: empty text, then non-numeric text, then the
                    // inclusive range -10..10. Each failure shows a toast and returns without
                    // uploading. For example, "12" fails the upper bound, "-10" passes, and "abc"
                    // fails parsing.
                    String speedAdjust = mInputEditText.getText().toString();
                    if (speedAdjust.equals("")) {
                        ShowHelper.toast("请输入速度校正值");
                        return;
                    }
                    int iSpeedAdjust;
                    try {
                        iSpeedAdjust = Integer.parseInt(speedAdjust);
                    } catch (NumberFormatException e) {
                        ShowHelper.toast("请输入速度校正值");
                        return;
                    }
                    if (iSpeedAdjust > 10) {
                        ShowHelper.toast("速度校正值必须小于或等于10km/h");
                        return;
                    }
                    if (iSpeedAdjust < -10) {
                        ShowHelper.toast("速度校正值必须大于或等于-10km/h");
                        return;
                    }
                    uploadCommonJson(mVehicle, iSpeedAdjust);
                }
            });
            // The field must be found before loadData writes to it, and mVehicle must be set
            // before loadData reads the stored JSON.
            initView();

            mVehicle = getVehicle();

            loadData();
        }

        private void loadData() {
            UV_COMMON_JSON commonJson = VehicleDataControler.getCommonJson(mVehicle);
            int iSpeedAdjust = commonJson.getUV_SPEED_ADJUST();
            // A stored 0 is shown as an empty field, so saving without typing a value is stopped
            // by the empty-input check instead of saving 0 again.
            if (iSpeedAdjust == 0)
                mInputEditText.setText("");
            else
                mInputEditText.setText(iSpeedAdjust + "");
            // The watcher is attached only after the initial fill, so the setText above is not
            // passed to it. It gets the top bar's right text view and this field.
            mInputEditText.addTextChangedListener(new TextWatcherAdapter(getHeadActivity().getRightTextView(), mInputEditText));
        }

        private void initView() {
            mInputEditText = (EditText) findViewById(R.id.vehicle_speed_adjust_et);
        }

        private void uploadCommonJson(USER_VEHICLE vehicle, int iSpeedAdjust) {
            // Reads the common JSON again instead of keeping the one from loadData. Only the speed
            // field is changed before the whole object is sent under the key UV_COMMON_JSON.
            UV_COMMON_JSON commonJson = VehicleDataControler.getCommonJson(vehicle);
            commonJson.setUV_SPEED_ADJUST(iSpeedAdjust);
            HashMap<String, Object> vehicle_json = new HashMap<>();
            vehicle_json.put("UV_COMMON_JSON", commonJson.toJson());
            VehicleDataUploadTask task = new VehicleDataUploadTask(vehicle, vehicle_json);
            task.start(new CommonWebRequestListener(getContext(), R.string.common_submiting) {
                @Override
                public void onSucceed(Object object) {
                    ShowHelper.toast("校正速度成功！");
                    getActivity().finish();
                }
            });
        }
    }
}
