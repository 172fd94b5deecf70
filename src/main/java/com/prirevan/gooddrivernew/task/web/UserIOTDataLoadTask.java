/*
 * Fetches one vehicle's IoT device data for a user and adds an address to its location, plus a
 * road name while the state is 1, then stores it with VehicleRearviewOperation. If the stored
 * reading has the same state and passes simpleEquals, its address data is copied over and
 * AmapAddressLoadTask is not called. Failed lookups do not fail the task; the data is saved
 * without the extra fields. A no-record error removes the stored data for the vehicle.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;

import java.util.List;

import org.json.JSONObject;

/**
 * 后视镜数据获取
 */

public class UserIOTDataLoadTask extends BaseNodeJsTask {

    private int U_ID;
    private int UV_ID;

    public UserIOTDataLoadTask(int U_ID, int UV_ID) {
        super("UserServices/GetUserIOTDevice");
        this.U_ID = U_ID;
        this.UV_ID = UV_ID;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", U_ID);
        jsonObject.put("UV_ID", UV_ID);
        try {
            String json = postData(jsonObject.toString());
            if (json != null) {
                UserIOTData data = new UserIOTData().parseJson(json);
                if (data != null) {
                    UserIOTData.DeviceIOTData deviceIOTData = data.getDeviceIOTData();
                    // Both lookups need a location; without one, the data is stored exactly as
                    // received.
                    if (deviceIOTData != null && deviceIOTData.getLatLng() != null) {
                        UserIOTData oldData = VehicleRearviewOperation.getIOTData(UV_ID);
                        if (oldData != null && oldData.getState() == data.getState() && deviceIOTData.simpleEquals(oldData.getDeviceIOTData())) {
                            deviceIOTData.fromOld(oldData.getDeviceIOTData()); // 合并地址数据
                        } else {
                            // 地址解析
                            AmapAddressLoadTask addressTask = new AmapAddressLoadTask(deviceIOTData.getLatLng(), true);
                            // The road lookup runs only after a successful address lookup, so a
                            // failed address request also skips the road name.
                            if (addressTask.doTaskSync() == TaskResult.SUCCEED) {
                                deviceIOTData.fromAddress(addressTask.<AmapAddressComponent>getParseResult());

                                // 道路解析
                                if (data.getState() == 1) {
                                    List<UserIOTData.DeviceIOTData> list = deviceIOTData.getRecentPointList();
                                    if (list != null) {
                                        AmapRoadLoadTask2 roadTask = new AmapRoadLoadTask2(UV_ID, list);
                                        if (roadTask.doTaskSync() == TaskResult.SUCCEED) {
                                            List<UserIOTData.DeviceIOTData> result = roadTask.getParseResult();
                                            if (result != null && !result.isEmpty()) {
                                                // Scanning from the end, the last result with both a
                                                // position and a road name supplies the name.
                                                // Example: three results where the last has no road
                                                // name and the middle one does give the middle one's
                                                // name. If none qualifies, the road name is left
                                                // unchanged.
                                                for (int i = result.size() - 1; i >= 0; i--) {
                                                    UserIOTData.DeviceIOTData old = result.get(i);
                                                    if (old.getLatLng() != null && old.getRoadName() != null) {
                                                        deviceIOTData.setRoadName(old.getRoadName());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The reply is saved whether or not the lookups succeeded, so the stored entry
                    // follows the latest server data.
                    VehicleRearviewOperation.addIOTData(data);
                    setParseResult(data);
                    return TaskResult.SUCCEED;
                }
            }
            return null;
        } catch (WebResponseException e) {
            // On no record, the stored entry for UV_ID is removed and the task succeeds without
            // setting a parse result.
            if (e.getError().isNoRecord()) {
                VehicleRearviewOperation.removeIOTData(UV_ID);
                return TaskResult.SUCCEED;
            }
            throw e;
        }
    }
}
