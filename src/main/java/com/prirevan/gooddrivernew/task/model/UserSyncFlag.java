/*
 * Keeps per-vehicle sync counters for seven data categories and two JSON detail strings, and reads
 * and writes them through BaseJson's fromJson/toJson hooks. A new flag is compared with the
 * previous one: a category counts as changed when its counter is greater than the previous
 * counter, or above zero when there is no previous flag. loadData (asynchronous) or loadDataSync
 * (blocking) then starts the web load tasks for the changed categories. addCount sums counters
 * across flags. addData merges detail strings unconditionally, while updateData keeps whichever
 * fault or tire detail carries the later embedded time.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.route.UV_LAST_TIRE;
import com.prirevan.gooddrivernew.task.web.MaintainDataLoadTask;
import com.prirevan.gooddrivernew.task.web.RouteDaysLoadNewTask;
import com.prirevan.gooddrivernew.task.web.RouteLoadTask;
import com.prirevan.gooddrivernew.task.web.UserVehicleLastTireLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleCheckReportLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleDetectLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleFLILoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleLastLocationLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleRouteTroubleLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleSyncDataLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleVoltageHistoryLoadTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSyncFlag extends BaseJson
{
    /**
     * Set together by setVehicle, either from a USER_VEHICLE or from raw ids, and always written
     * by toJson even when zero.
     */
    private int U_ID, UV_ID;

    /**
     * Counters compared between snapshots; the add* methods set them to 1 rather than
     * incrementing, addCount sums them, and a value of 0 means nothing to report, so toJson leaves
     * it out.
     */
    private int US_ROUTE = 0;// 行程
    private int US_MILEAGE = 0;// 里程
    private int US_FAULT = 0;// 故障码
    private int US_OIL_VOLUME = 0;// 剩余油量
    private int US_TIRE = 0;// 胎压
    private int US_STAY = 0;// 停车
    private int US_VOLTAGE = 0;// 电压
    private Date US_LASTUP_TIME;// 最后一次的上传时间

    /**
     * USD_FAULT holds a JSON object whose VRT_TIME field getFaultTime reads, and USD_TP holds JSON
     * that getLastTire parses as UV_LAST_TIRE.
     */
    private String USD_FAULT;// 故障码详细数据
    private String USD_TP;// 胎压

    public UserSyncFlag setVehicle(USER_VEHICLE uv)
    {
        return setVehicle(uv.getU_ID(), uv.getUV_ID());
    }

    public UserSyncFlag setVehicle(int u_id, int uv_id)
    {
        return setU_ID(u_id).setUV_ID(uv_id);
    }

    /**
     * Rule shared by all seven is*Changed helpers: with no previous flag any positive counter
     * counts, otherwise only a strictly greater one, e.g. previous 3 and current 3 is unchanged,
     * current 4 is changed.
     */
    private boolean isRouteChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_ROUTE() > 0;
        return getUS_ROUTE() > last.getUS_ROUTE();
    }

    private boolean isMileageChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_MILEAGE() > 0;
        return getUS_MILEAGE() > last.getUS_MILEAGE();
    }

    private boolean isFaultChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_FAULT() > 0;
        return getUS_FAULT() > last.getUS_FAULT();
    }

    /**
     * Compares US_OIL_VOLUME, whose change decides whether VehicleFLILoadTask runs.
     */
    private boolean isFLIChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_OIL_VOLUME() > 0;
        return getUS_OIL_VOLUME() > last.getUS_OIL_VOLUME();
    }

    private boolean isTireChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_TIRE() > 0;
        return getUS_TIRE() > last.getUS_TIRE();
    }

    /**
     * Compares US_STAY, whose change decides whether VehicleLastLocationLoadTask runs.
     */
    private boolean isLocationChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_STAY() > 0;
        return getUS_STAY() > last.getUS_STAY();
    }

    private boolean isVoltageChanged(UserSyncFlag last)
    {
        if (last == null)
            return getUS_VOLTAGE() > 0;
        return getUS_VOLTAGE() > last.getUS_VOLTAGE();
    }

    /**
     * 累加次数
     */
    public void addCount(UserSyncFlag data)
    {
        // A null argument is ignored; ids, upload time and detail strings are left untouched, so
        // several flags can be folded into one, e.g. route 1 plus route 2 gives 3.
        if (data == null)
            return;
        US_ROUTE += data.US_ROUTE;
        US_MILEAGE += data.US_MILEAGE;
        US_FAULT += data.US_FAULT;
        US_OIL_VOLUME += data.US_OIL_VOLUME;
        US_TIRE += data.US_TIRE;
        US_STAY += data.US_STAY;
        US_VOLTAGE += data.US_VOLTAGE;
    }

    /**
     * 合并数据
     */
    public void addData(UserSyncFlag data)
    {
        // Each non-null detail string of the argument replaces this flag's, whatever its embedded
        // time, so the last flag merged wins; counters and ids are left as they are.
        if (data == null)
            return;
        if (data.USD_FAULT != null)
            USD_FAULT = data.USD_FAULT;
        if (data.USD_TP != null)
            USD_TP = data.USD_TP;
    }

    /**
     * 更新，只取时间较新的数据
     */
    public void updateData(UserSyncFlag data)
    {
        // Replacement depends on the embedded times: the argument's detail wins only if its time
        // exists and this flag's time is missing or strictly earlier, so equal times keep the
        // current value.
        if (data == null)
            return;
        // E.g. this fault time 10:00 and argument 10:05 replaces; argument 09:55 keeps the current
        // detail, and an argument with no readable time changes nothing.
        Date data_fault_time = data.getFaultTime();
        if (data_fault_time != null)
        {
            Date this_fault_time = getFaultTime();
            if (this_fault_time == null || this_fault_time.compareTo(data_fault_time) < 0)
            {
                this.USD_FAULT = data.USD_FAULT;
            }
        }
        Date data_tire_time = data.getTireTime();
        if (data_tire_time != null)
        {
            Date this_tire_time = getTireTime();
            if (this_tire_time == null || this_tire_time.compareTo(data_tire_time) < 0)
            {
                this.USD_TP = data.USD_TP;
            }
        }
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        // Missing counter keys default to 0, matching toJson's omission of zero counters, so a
        // round trip keeps the same values.
        U_ID = getInt(json, "U_ID", 0);
        UV_ID = getInt(json, "UV_ID", 0);

        US_ROUTE = getInt(json, "US_ROUTE", 0);
        US_MILEAGE = getInt(json, "US_MILEAGE", 0);
        US_FAULT = getInt(json, "US_FAULT", 0);
        US_OIL_VOLUME = getInt(json, "US_OIL_VOLUME", 0);
        US_TIRE = getInt(json, "US_TIRE", 0);
        US_STAY = getInt(json, "US_STAY", 0);
        US_VOLTAGE = getInt(json, "US_VOLTAGE", 0);
        US_LASTUP_TIME = getTime(json, "US_LASTUP_TIME");

        USD_FAULT = getString(json, "USD_FAULT");
        USD_TP = getString(json, "USD_TP");
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            // Counters at zero or below are not written, so after a round trip through fromJson a
            // negative counter comes back as 0.
            if (US_ROUTE > 0)
                json.put("US_ROUTE", US_ROUTE);
            if (US_MILEAGE > 0)
                json.put("US_MILEAGE", US_MILEAGE);
            if (US_FAULT > 0)
                json.put("US_FAULT", US_FAULT);
            if (US_OIL_VOLUME > 0)
                json.put("US_OIL_VOLUME", US_OIL_VOLUME);
            if (US_TIRE > 0)
                json.put("US_TIRE", US_TIRE);
            if (US_STAY > 0)
                json.put("US_STAY", US_STAY);
            if (US_VOLTAGE > 0)
                json.put("US_VOLTAGE", US_VOLTAGE);
            putTime(json, "US_LASTUP_TIME", US_LASTUP_TIME);

            if (USD_FAULT != null)
                json.put("USD_FAULT", USD_FAULT);
            if (USD_TP != null)
                json.put("USD_TP", USD_TP);
        } catch (JSONException e)
        {
            // The exception is printed and swallowed, so the JSON may be left with only the keys
            // put before the failure.
            e.printStackTrace();
        }
    }

    public int getU_ID()
    {
        return U_ID;
    }

    public UserSyncFlag setU_ID(int u_ID)
    {
        this.U_ID = u_ID;
        return this;
    }

    public int getUV_ID()
    {
        return UV_ID;
    }

    public UserSyncFlag setUV_ID(int uV_ID)
    {
        this.UV_ID = uV_ID;
        return this;
    }

    private int getUS_ROUTE()
    {
        return US_ROUTE;
    }

    /**
     * Assigns 1 instead of incrementing, so calling it twice still leaves 1; accumulation happens
     * only in addCount.
     */
    public UserSyncFlag addRoute()
    {
        US_ROUTE = 1;
        return this;
    }

    private int getUS_MILEAGE()
    {
        return US_MILEAGE;
    }

    public UserSyncFlag addMileage()
    {
        US_MILEAGE = 1;
        return this;
    }

    private int getUS_FAULT()
    {
        return US_FAULT;
    }

    public UserSyncFlag addFault()
    {
        US_FAULT = 1;
        return this;
    }

    private int getUS_OIL_VOLUME()
    {
        return US_OIL_VOLUME;
    }

    public UserSyncFlag addFLI()
    {
        US_OIL_VOLUME = 1;
        return this;
    }

    private int getUS_TIRE()
    {
        return US_TIRE;
    }

    public UserSyncFlag addTire()
    {
        US_TIRE = 1;
        return this;
    }

    private int getUS_STAY()
    {
        return US_STAY;
    }

    public UserSyncFlag addLocation()
    {
        US_STAY = 1;
        return this;
    }

    private int getUS_VOLTAGE()
    {
        return US_VOLTAGE;
    }

    public UserSyncFlag addVoltage()
    {
        US_VOLTAGE = 1;
        return this;
    }

    public Date getUS_LASTUP_TIME()
    {
        return US_LASTUP_TIME;
    }

    public UserSyncFlag setUS_LASTUP_TIME(Date uS_LASTUP_TIME)
    {
        this.US_LASTUP_TIME = uS_LASTUP_TIME;
        return this;
    }

    /**
     * Wraps the time in a one-field JSON object under VRT_TIME so getFaultTime can read it back; a
     * null time or a failed put sets USD_FAULT to null, discarding any earlier fault detail.
     */
    public UserSyncFlag setFaultTime(Date fault_time)
    {
        String faultDataJson = null;
        if (fault_time != null)
        {
            JSONObject object = new JSONObject();
            try
            {
                putTime(object, "VRT_TIME", fault_time);
                faultDataJson = object.toString();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        USD_FAULT = faultDataJson;
        return this;
    }

    /**
     * Yields null when no detail is stored or when the text is not valid JSON, the exception then
     * being printed.
     */
    public Date getFaultTime()
    {
        if (USD_FAULT == null)
            return null;
        try
        {
            JSONObject object = new JSONObject(USD_FAULT);
            return getTime(object, "VRT_TIME");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the text as given; getLastTire parses it again on every call, and getTireTime and
     * updateData depend on it being UV_LAST_TIRE JSON.
     */
    public UserSyncFlag setTire(String tire)
    {
        USD_TP = tire;
        return this;
    }

    public Date getTireTime()
    {
        UV_LAST_TIRE ti = getLastTire();
        return ti == null ? null : ti.getTireTime();
    }

    public UV_LAST_TIRE getLastTire()
    {
        if (USD_TP == null)
            return null;
        return (UV_LAST_TIRE) new UV_LAST_TIRE().parseJson(USD_TP);
    }

    /**
     * Stops at the first changed category; the helpers only read counters, so the order of the
     * checks does not affect the result.
     */
    public boolean isDataChanged(UserSyncFlag last)
    {
        return isRouteChanged(last) || isMileageChanged(last) || isFaultChanged(last) || isTireChanged(last)
                || isFLIChanged(last) || isLocationChanged(last) || isVoltageChanged(last);
    }

    /**
     * Reports an error when any counter went backwards, e.g. previous route 5 and current 2; equal
     * counters are neither changed nor an error.
     */
    public boolean isDataError(UserSyncFlag last)
    {
        // 旧计数不应大于新的，不然就是错了
        if (last == null)
            return false;

        return last.getUS_ROUTE() > getUS_ROUTE() || last.getUS_MILEAGE() > getUS_MILEAGE() ||
                last.getUS_FAULT() > getUS_FAULT() || last.getUS_OIL_VOLUME() > getUS_OIL_VOLUME() ||
                last.getUS_TIRE() > getUS_TIRE() || last.getUS_STAY() > getUS_STAY() ||
                last.getUS_VOLTAGE() > getUS_VOLTAGE();
    }

    /**
     * Each task is started with start() and this method returns without waiting; uv supplies the
     * ids, and aData itself is handed to VehicleSyncDataLoadTask.
     */
    public static void loadData(UserSyncFlag aData, UserSyncFlag last, final USER_VEHICLE uv)
    {
        if (aData.isRouteChanged(last))
        {
            LogHelper.write("1同步行程数据");
            // The route days task and the diagnosis task start only when the route counter
            // changed, and the route fetch for a day runs inside the days task's result callback
            // once the list arrives.
            new RouteDaysLoadNewTask(uv.getU_ID(), uv.getUV_ID())
            {
                @Override
                protected void onTaskResult(final AbsWebTask.TaskResult result, Object obj)
                {
                    if (result != AbsWebTask.TaskResult.SUCCEED)
                        return;
                    List<ROUTE_MONTH_NEW> list = (List<ROUTE_MONTH_NEW>) obj;

                    Date synTime = null;
                    // Scans months in list order and dates within each month, taking the first
                    // date that parses as yyyy-MM-dd; the inner and outer breaks stop at that
                    // first hit, and if none parses no route load starts.
                    for (ROUTE_MONTH_NEW day : list)
                    {
                        for (String date : day.getROUTE_LIST_NEW_DATE())
                        {
                            Date time = TimeUtils.string2Date(date, "yyyy-MM-dd");
                            if (time != null)
                            {
                                synTime = time;
                                break;
                            }
                        }
                        if (synTime != null)
                            break;
                    }
                    if (synTime == null)
                        return;

                    new RouteLoadTask(uv.getU_ID(), synTime).start();
                }
            }.start();
            // 同步诊断
            new VehicleDetectLoadTask(uv).start();
        }
        if (aData.isMileageChanged(last))
        {
            LogHelper.write("1同步里程数据");
            new MaintainDataLoadTask(uv).start();
        }
        if (aData.isFaultChanged(last))
        {
            LogHelper.write("1同步故障码数据");
            new VehicleCheckReportLoadTask(uv).start();
            new VehicleRouteTroubleLoadTask(uv).start();
            new VehicleSyncDataLoadTask(aData).start();
        }
        else if (aData.isTireChanged(last))
        {
            LogHelper.write("1同步胎压数据");
            new VehicleSyncDataLoadTask(aData).start();
        }
        if (aData.isFLIChanged(last))
        {
            LogHelper.write("1同步剩余油量数据");
            new VehicleFLILoadTask(uv).start();
        }
        if (aData.isLocationChanged(last))
        {
            LogHelper.write("1同步停车位置数据");
            new VehicleLastLocationLoadTask(uv).start();
        }
        if (aData.isVoltageChanged(last))
        {
            LogHelper.write("1同步电压数据");
            // Voltage history is requested for the same ids with a page size of 7, built through
            // the chained param setters.
            new VehicleVoltageHistoryLoadTask(new VehicleVoltageHistoryLoadTask.VehicleVoltageParam().setU_ID(uv.getU_ID()).setUV_ID(uv.getUV_ID()).setPageSize(7)).start();
        }
    }

    /**
     * 同步启动读取数据
     */
    public static void loadDataSync(UserSyncFlag aData, UserSyncFlag last, final USER_VEHICLE uv)
    {
        // When the device reports isbindWebDevice, mileage, fault, tire, fuel and location data
        // are reloaded whatever the counters say; voltage still depends only on its counter, and a
        // null device counts as not bound.
        boolean isbindWebDevice = uv.getDEVICE() != null && uv.getDEVICE().isbindWebDevice();
        LogHelper.write("同步行程数据");
        // 同步诊断
        new VehicleDetectLoadTask(uv).doTaskSync();

        // Every call uses doTaskSync, so the tasks run one after another on the calling thread,
        // and the diagnosis and route days tasks run before any counter is checked, whatever the
        // counters hold.
        new RouteDaysLoadNewTask(uv.getU_ID(), uv.getUV_ID())
        {
            @Override
            protected void onTaskResult(final AbsWebTask.TaskResult result, Object obj)
            {
                if (result != AbsWebTask.TaskResult.SUCCEED)
                    return;
                List<ROUTE_MONTH_NEW> list = (List<ROUTE_MONTH_NEW>) obj;

                Date synTime = null;
                // Only the first month entry is used, and the last date in its list is taken; if
                // string2Date yields null for that one string, no route load follows, even if
                // earlier dates would parse.
                if (list != null && !list.isEmpty())
                {
                    List<String> route_list_new_date = list.get(0).getROUTE_LIST_NEW_DATE();
                    if (!route_list_new_date.isEmpty())
                    {
                        synTime = TimeUtils.string2Date(route_list_new_date.get(route_list_new_date.size() - 1), "yyyy-MM-dd");
                    }
                }
                if (synTime == null)
                    return;

                new RouteLoadTask(uv.getU_ID(), synTime).doTaskSync();
            }
        }.doTaskSync();

        if (aData.isMileageChanged(last) || isbindWebDevice)
        {
            LogHelper.write("同步里程数据");
            new MaintainDataLoadTask(uv).doTaskSync();
        }
        if (aData.isFaultChanged(last) || isbindWebDevice)
        {
            LogHelper.write("同步故障码数据");
            new VehicleRouteTroubleLoadTask(uv).doTaskSync();
            new VehicleCheckReportLoadTask(uv).doTaskSync();
            new VehicleSyncDataLoadTask(aData).doTaskSync();
        }
        // When the fault and tire conditions both hold, VehicleSyncDataLoadTask runs twice, once
        // in each branch, and here the tire branch also loads the last tire data.
        if (aData.isTireChanged(last) || isbindWebDevice)
        {
            LogHelper.write("同步胎压数据");
            new VehicleSyncDataLoadTask(aData).doTaskSync();
            new UserVehicleLastTireLoadTask(uv).doTaskSync();
        }
        if (aData.isFLIChanged(last) || isbindWebDevice)
        {
            LogHelper.write("同步剩余油量数据");
            new VehicleFLILoadTask(uv).doTaskSync();
        }
        if (aData.isLocationChanged(last) || isbindWebDevice)
        {
            LogHelper.write("同步停车位置数据");
            new VehicleLastLocationLoadTask(uv).doTaskSync();
        }
        if (aData.isVoltageChanged(last))
        {
            LogHelper.write("同步电压数据");
            new VehicleVoltageHistoryLoadTask(new VehicleVoltageHistoryLoadTask.VehicleVoltageParam().setU_ID(uv.getU_ID()).setUV_ID(uv.getUV_ID()).setPageSize(7)).doTaskSync();
        }
    }
}
