/*
 * Loads a vehicle's battery voltage history. It stores the downloaded records and returns up to a
 * page of stored readings in ascending time order. The caller sets the user, vehicle and page size
 * on VehicleVoltageParam. doInBackgroundBusiness posts the param and converts each record to a
 * VehicleVoltage. It inserts them through VoltageDatabaseAgent and then reads back that vehicle's
 * voltages to form the result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VehicleVoltage;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VoltageDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BATTERY_VOLTAGE_HISTORY;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleVoltageHistoryLoadTask extends BaseNodeJsTask
{
    public static class VehicleVoltageParam extends BaseJsonParam
    {
        /**
         * 默认页大小
         */
        public static final int PAGE_SIZE_DEFAULT = 7;

        private int U_ID = 0;

        public VehicleVoltageParam setU_ID(int U_ID)
        {
            this.U_ID = U_ID;
            return this;
        }

        private int UV_ID = 0;

        public int getUV_ID()
        {
            return UV_ID;
        }

        public VehicleVoltageParam setUV_ID(int UV_ID)
        {
            this.UV_ID = UV_ID;
            return this;
        }

        /**
         * PageSize is sent in the request and also passed to getVoltages. One value therefore
         * limits both the server query and the local read.
         */
        private int PageSize;

        public int getPageSize()
        {
            return PageSize;
        }

        public VehicleVoltageParam setPageSize(int pageSize)
        {
            PageSize = pageSize;
            return this;
        }

        public VehicleVoltageParam()
        {
            this.PageSize = PAGE_SIZE_DEFAULT;
        }

        @Override
        protected void toJson(JSONObject jsonObject)
        {
            try
            {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("UV_ID", UV_ID);
                jsonObject.put("PageSize", PageSize);
            }
            catch (JSONException e)
            {}
        }
    }

    private VehicleVoltageParam mVehicleVoltageParam;

    public VehicleVoltageHistoryLoadTask(VehicleVoltageParam param)
    {
        super("VehicleServices/GetBatteryVoltageHistorys");
        mVehicleVoltageParam = param;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        // A null list from parsing means nothing is stored and the task returns null.
        List<BATTERY_VOLTAGE_HISTORY> battery_VOLTAGE_HISTORYs = BaseJson.parseList(postData(mVehicleVoltageParam.toJson()), BATTERY_VOLTAGE_HISTORY.class);
        if (battery_VOLTAGE_HISTORYs != null)
        {
            List<VehicleVoltage> vehicleVoltages = new ArrayList<VehicleVoltage>();
            for (BATTERY_VOLTAGE_HISTORY battery_VOLTAGE_HISTORY : battery_VOLTAGE_HISTORYs)
                vehicleVoltages.add(VehicleVoltage.getVehicleVoltage(battery_VOLTAGE_HISTORY));

            // All converted records are inserted before the read-back. The result can then include
            // readings from earlier loads.
            VoltageDatabaseAgent.insertVoltageList(vehicleVoltages);
            // Reads stored voltages for this UV_ID using the same page size. If this returns null,
            // the freshly converted list, still in server order, becomes the result.
            List<VehicleVoltage> voltages = VoltageDatabaseAgent.getVoltages(mVehicleVoltageParam.getUV_ID(), mVehicleVoltageParam.getPageSize());
            if (voltages != null)
            {
                VehicleVoltage.sortByTimeAsc(voltages);
                // The read-back list, already sorted, replaces the converted records. For example,
                // 3 new records with 7 returned from storage gives a result of those 7.
                vehicleVoltages.clear();
                vehicleVoltages.addAll(voltages);
            }
            setParseResult(vehicleVoltages);
            return TaskResult.SUCCEED;
        }
        return null;
    }

}
