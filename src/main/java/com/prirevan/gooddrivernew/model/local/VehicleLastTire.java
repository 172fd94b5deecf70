/*
 * Holds the latest reading of one tire (pressure, temperature and sensor flags) together with the
 * unit, offset and alarm limits taken from a UVS_TIRE, and turns them into state codes and display
 * text. Readings arrive through update from a TIRE_AT_T or a ROUTE_TIRE, or through fromJson. They
 * leave through toJson or toRouteTire, and the static from and toRouteTire helpers wrap these
 * calls. Pressure is kept raw in psi, and the offset is added only when it is read.
 * getPressureState, getTireState and getDeviceState all start from isErrorData, which is true
 * until an update clears it, and the message getters switch over their codes.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.model.bean.vehicle.TIRE_AT_T;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_TIRE;
import com.prirevan.gooddrivernew.model.route.ROUTE_TIRE;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//车辆的胎压
//        胎压实时数据，每个轮胎最近一次的胎压数据。
public class VehicleLastTire extends BaseJson {
    /**
     * Has the same value as STATE_NORMAL, so a state getter returning 0 may mean either an error
     * reading or a normal one.
     */
    static final int STATE_UNKNOWN = 0;

    public static final int STATE_NORMAL = 0;
    /**
     * getTireState adds this to a pressure code when the temperature is over the limit, so each
     * combined code below is its pressure code plus 10; for example STATE_PRESSURE_LOW 1 + 10 =
     * 11.
     */
    public static final int STATE_TEMPERATURE_HIGH = 10;
    public static final int STATE_PRESSURE_LOW = 1;
    public static final int STATE_PRESSURE_HIGH = 2;
    public static final int STATE_PRESSURE_LEAK = 3;
    public static final int STATE_PRESSURE_SLOW_LEAK = 4;
    public static final int STATE_PRESSURE_LOW_TEMPERATURE_HIGH = 11;
    public static final int STATE_PRESSURE_HIGH_TEMPERATURE_HIGH = 12;
    public static final int STATE_PRESSURE_LEAK_TEMPERATURE_HIGH = 13;
    public static final int STATE_PRESSURE_SLOW_LEAK_TEMPERATURE_HIGH = 14;

    /**
     * Device codes are negative, so they never collide with the tire codes 0 to 14.
     */
    public static final int STATE_DEVICE_POWER_LOW = -3;
    public static final int STATE_DEVICE_POWER_OFF = -2;
    public static final int STATE_DEVICE_DATA_LOST = -1;

    public static final String ALL_DEVICE_ERROR_TITLE = "汽车轮胎传感器异常";
    public static final String ALL_DEVICE_ERROR_TITLE_SHORT = "传感器异常";

    /**
     * Unit, limits and offset are set only by setParams and fromJson; update leaves them as they
     * are.
     */
    private int unit = 0;
    //通过最大温度建议检查
    private int highTemperature;
    private float adjustPressure = 0;
    private float lowPressurePsi;
    private float highPressurePsi;
    // 上周最大胎压、对应温度、标志位，共3个值
    private float[] mLastWeekMaxPressure = null;


    private boolean isErrorData = true;  // 默认有错误数据
    private int index; // 对应轮胎顺序
    private boolean isBatteryLow = true; // 传感器电量低,默认有问题
    private boolean isUpdate = false; // 固件是否更新成功
    /**
     * Sentinel until a reading arrives; getPressureAfterAdjust would clamp it to 0, and with
     * isErrorData true the state getters do not use it.
     */
    private float pressure = -999999;
    private int temperature = -999999;
    private Date checkDate; // 获取该数据的时间
    private boolean isDataTimeOut = false; // 丢包导致的丢失
    private boolean isPowerOff = false; // 传感器电量耗尽引起的丢失
    private boolean isPressureLeak = false;
    private long dataTime = 0; // 获取该数据的时间

    public boolean isShowBatteryLowWhileDriving() {
        return false;
    }

    public boolean isPowerOff() {
        return false;
    }

    /**
     * Unit and limits start from a default UVS_TIRE, and the index stays 0.
     */
    public VehicleLastTire() {
        setParams(new UVS_TIRE());
    }

    /**
     * The index is checked before any state is set. from(ROUTE_TIRE) catches whatever this throws
     * and returns null, while from(TIRE_AT_T, Date) lets it through.
     */
    public VehicleLastTire(int index) {
        TIRE_AT_T.checkIndex(index);
        setParams(new UVS_TIRE());
        this.index = index;
    }

    public void setLastWeekMaxPressure(float[] lastWeekMaxPressure) {
        // Keeps only null or a 3-element array (max pressure, its temperature, flag), because
        // isSlowLeak reads indexes 0 to 2. An array of any other length is stored as null, which
        // turns the slow-leak check off.
        this.mLastWeekMaxPressure = lastWeekMaxPressure != null && lastWeekMaxPressure.length != 3 ? null : lastWeekMaxPressure;
    }

    public void setParams(UVS_TIRE tireParams) {
        // A null leaves the current unit and limits unchanged.
        if (tireParams == null) return;
        unit = tireParams.getP_UNIT();
        highTemperature = tireParams.getT_HIGH();
        adjustPressure = tireParams.getP_ADJUST();
        lowPressurePsi = tireParams.getMinPressurePsi();
        highPressurePsi = tireParams.getMaxPressurePsi();
    }

    public int getUnit() {
        return unit;
    }

    public boolean isErrorData() {
        return isErrorData;
    }

    public int getIndex() {
        return index;
    }

    public boolean isBatteryLow() {
        return isBatteryLow;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    final float getPressure() {
        return pressure;
    }

    public int getTemperature() {
        return temperature;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    private int UV_ID;

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public long getDataTime() {
        return dataTime;
    }

    public boolean isDataTimeOut() {
        return isDataTimeOut;
    }

    public boolean isPressureLeak() {
        return isPressureLeak;
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Each read passes the field's current value as the default, so a missing key falls back
        // to what the object already holds. dataTime is not part of the JSON form.
        unit = getInt(json, "unit", unit);
        adjustPressure = getFloat(json, "adjustPressure", adjustPressure);
        highTemperature = getInt(json, "highTemperature", highTemperature);
        lowPressurePsi = getFloat(json, "lowPressure", lowPressurePsi);
        highPressurePsi = getFloat(json, "highPressure", highPressurePsi);
        String lastWeekMaxPressures = getString(json, "LastWeekMaxPressure");
        if (lastWeekMaxPressures != null) {
            // Reads the comma-joined list written by toJson. The array takes whatever length the
            // split gives, and a piece that is not a number makes Float.parseFloat throw
            // NumberFormatException.
            String[] strings = lastWeekMaxPressures.split(",");
            mLastWeekMaxPressure = new float[strings.length];
            for (int i = 0; i < mLastWeekMaxPressure.length; i++) {
                mLastWeekMaxPressure[i] = Float.parseFloat(strings[i]);
            }
        }

        isErrorData = getBoolean(json, "isErrorData", isErrorData);
        index = getInt(json, "index", index);
        isBatteryLow = getBoolean(json, "isBatteryLow", isBatteryLow);
        isUpdate = getBoolean(json, "isUpdate", isUpdate);
        pressure = getFloat(json, "pressure", pressure);
        temperature = getInt(json, "temperature", temperature);
        // Uses the same pattern as putTime in toJson, so a saved date reads back.
        checkDate = getTime(json, "checkDate", "yyyy-MM-dd HH:mm:ss.SSS");
        isDataTimeOut = getBoolean(json, "isDataTimeOut", isDataTimeOut);
        isPowerOff = getBoolean(json, "isPowerOff", isPowerOff);
        isPressureLeak = getBoolean(json, "isPressureLeak", isPressureLeak);
        UV_ID = getInt(json, "UV_ID", UV_ID);
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("unit", unit);
            json.put("adjustPressure", adjustPressure);
            json.put("highTemperature", highTemperature);
            json.put("lowPressure", lowPressurePsi);
            json.put("highPressure", highPressurePsi);
            // Joins the values with commas, each formatted by StringUtils.format2. An empty array
            // leaves the builder null, and the key is then put with null.
            if (mLastWeekMaxPressure != null) {
                StringBuilder stringBuilder = null;
                for (float lastWeekMaxPressure : mLastWeekMaxPressure) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                    } else {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(StringUtils.format2(lastWeekMaxPressure));
                }
                json.put("LastWeekMaxPressure", stringBuilder == null ? null : stringBuilder.toString());
            }
            json.put("isErrorData", isErrorData);
            json.put("index", index);
            json.put("isBatteryLow", isBatteryLow);
            json.put("isUpdate", isUpdate);
            json.put("pressure", pressure);
            json.put("temperature", temperature);
            putTime(json, "checkDate", checkDate, "yyyy-MM-dd HH:mm:ss.SSS");
            json.put("isDataTimeOut", isDataTimeOut);
            json.put("isPowerOff", isPowerOff);
            json.put("isPressureLeak", isPressureLeak);
            // UV_ID is written only when it is positive. On read, fromJson passes the current
            // value as the default for the missing key.
            if (UV_ID > 0) {
                json.put("UV_ID", UV_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the sensor timed out or isPowerOff() reports true; getTireState treats this the
     * same as error data.
     */
    public boolean isInvalidData() {
        return isDataTimeOut() || isPowerOff();
    }

    public float getPressureAfterAdjust() {
        // Adds the calibration offset to the raw psi reading and clamps the result at 0; for
        // example 30 + (-2) = 28, and -999999 + 0 gives 0.
        float pressureAfterAdjust = adjustPressure + getPressure();
        return pressureAfterAdjust < 0 ? 0 : pressureAfterAdjust;
    }

    public float getPressureAfterAdjust(int unit) {
        // Uses the unit passed in, not the stored one. Any value other than psi or kPa is treated
        // as bar.
        switch (unit) {
            case UVS_TIRE.P_UNIT_PSI:
                return getPressureAfterAdjust();
            case UVS_TIRE.P_UNIT_KPA:
                return getPressureAfterAdjust() * TIRE_AT_T.PSI2KPA;
            default:
                return getPressureAfterAdjust() / TIRE_AT_T.BAR2PSI;
        }
    }

    private boolean isPressureTooLow() {
        return getPressureAfterAdjust() < lowPressurePsi;
    }

    private boolean isPressureTooHigh() {
        return getPressureAfterAdjust() > highPressurePsi;
    }

    private boolean isSlowLeak() {

        // A slow leak needs all three conditions. The raw, unadjusted pressure has fallen by more
        // than MAX_WEEK_DESC_PRESSURE from last week's max. The current temperature is within 10
        // of the temperature recorded with that max. The flag at index 2 is 0.
        return mLastWeekMaxPressure != null &&
                mLastWeekMaxPressure[0] - getPressure() > TIRE_AT_T.MAX_WEEK_DESC_PRESSURE
                && Math.abs(
                mLastWeekMaxPressure[1] - getTemperature()
        ) <= 10.0f
                && mLastWeekMaxPressure[2] == 0;
    }

    /**
     * Strict comparison: a temperature equal to highTemperature does not count as too high.
     */
    public boolean isTemperatureTooHigh() {
        return getTemperature() > highTemperature;
    }

    public int getPressureState() {
        // Checks run in order and the first match wins, so a tire that is both low and leaking
        // reports STATE_PRESSURE_LOW. The low and high checks compare the adjusted pressure
        // against the psi limits.
        if (isErrorData()) return STATE_UNKNOWN;

        if (isPressureTooLow()) return STATE_PRESSURE_LOW; // 胎压过低
        if (isPressureTooHigh()) return STATE_PRESSURE_HIGH; // 胎压过高
        if (isPressureLeak()) return STATE_PRESSURE_LEAK; // 漏气
        if (isSlowLeak()) return STATE_PRESSURE_SLOW_LEAK; // 缓慢漏气

        return STATE_NORMAL;
    }

    public int getTireState() {
        // Unlike getPressureState, this also returns 0 for timed-out data or data isPowerOff()
        // flags, before the temperature is checked.
        if (isErrorData() || isInvalidData()) return STATE_UNKNOWN; // 数据非法

        int pressureState = getPressureState();

        // Adds 10 on top of the pressure code; for example normal 0 becomes STATE_TEMPERATURE_HIGH
        // 10 and leak 3 becomes 13.
        if (isTemperatureTooHigh()) pressureState += STATE_TEMPERATURE_HIGH;
        return pressureState;
    }

    public int getDeviceState() {
        // The order sets priority: power off first, then data lost, then low battery. When none of
        // these hold it returns 0, the same value as error data.
        if (isErrorData()) return STATE_UNKNOWN; // 数据非法

        if (isPowerOff()) return STATE_DEVICE_POWER_OFF; // 电量耗尽
        //先判断电量耗尽，再判断接收数据包失败
        if (isDataTimeOut()) return STATE_DEVICE_DATA_LOST; // 数据丢失

        if (isBatteryLow()) return STATE_DEVICE_POWER_LOW; // 电量低
        return STATE_UNKNOWN;
    }

    //根据单位动态是psi、kpa或者bar返回胎压数据
    public String getTirePressureByUnit() {
        // The format depends on the stored unit. psi and kPa use formatCommon0, bar uses
        // formatCommonN1, and any unit value other than psi or kPa is treated as bar.
        String pressureValue = null;
        //先判断再计算
        switch (getUnit()) {
            //psi
            case UVS_TIRE.P_UNIT_PSI:
                pressureValue = DataFormatControler.formatCommon0(getPressureAfterAdjust());
                break;
            //kpa
            case UVS_TIRE.P_UNIT_KPA:
                pressureValue = DataFormatControler.formatCommon0(getPressureAfterAdjust() * TIRE_AT_T.PSI2KPA);
                break;
            default:
                //bar
                pressureValue = DataFormatControler.formatCommonN1(getPressureAfterAdjust() / TIRE_AT_T.BAR2PSI);
                break;
        }
        return pressureValue;
    }

    public float getSlowDownValue() {
        // Without last week's data there is no drop to report.
        if (mLastWeekMaxPressure == null) return 0f;

        // The drop from last week's max to the raw current pressure in psi, for example 34 - 31 =
        // 3, then converted to the stored unit. A pressure above the max gives a negative value.
        float pressureValue = mLastWeekMaxPressure[0] - getPressure();
        //先判断再计算
        switch (getUnit()) {
            //psi
            case UVS_TIRE.P_UNIT_PSI:
                break;
            //kpa
            case UVS_TIRE.P_UNIT_KPA:
                pressureValue *= TIRE_AT_T.PSI2KPA;
                break;
            default:
                //bar
                pressureValue /= TIRE_AT_T.BAR2PSI;
                break;
        }
        return pressureValue;
    }

    public String getTireStateErrorMessage() {
        // Combined codes map to joined texts. 0 (normal or unknown) and any unlisted code give
        // null.
        switch (getTireState()) {
            case VehicleLastTire.STATE_PRESSURE_LOW:
                return "胎压过低";
            case VehicleLastTire.STATE_PRESSURE_HIGH:
                return "胎压过高";
            case VehicleLastTire.STATE_PRESSURE_LEAK:
                return "漏气";
            case VehicleLastTire.STATE_PRESSURE_SLOW_LEAK:
                return "缓慢漏气";

            case VehicleLastTire.STATE_TEMPERATURE_HIGH:
                return "温度过高";
            case VehicleLastTire.STATE_PRESSURE_LOW_TEMPERATURE_HIGH:
                return "胎压过低，温度过高";
            case VehicleLastTire.STATE_PRESSURE_HIGH_TEMPERATURE_HIGH:
                return "胎压过高，温度过高";
            case VehicleLastTire.STATE_PRESSURE_LEAK_TEMPERATURE_HIGH:
                return "漏气，温度过高";
            case VehicleLastTire.STATE_PRESSURE_SLOW_LEAK_TEMPERATURE_HIGH:
                return "缓慢漏气，温度过高";

            default:
                return null;
        }
    }

    public String getDeviceStateErrorMessage() {
        // Only the three negative device codes have texts; 0 gives null.
        switch (getDeviceState()) {
            case STATE_DEVICE_DATA_LOST:
                return "数据失效";
            case STATE_DEVICE_POWER_OFF:
                return "电量耗尽";
            case STATE_DEVICE_POWER_LOW:
                return "电量低";
            default:
                return null;
        }
    }

    public String getPressureStateErrorMessage() {
        // Ignores temperature: only the four pressure codes have texts.
        switch (getPressureState()) {
            case VehicleLastTire.STATE_PRESSURE_LOW:
                return "胎压过低";
            case VehicleLastTire.STATE_PRESSURE_HIGH:
                return "胎压过高";
            case VehicleLastTire.STATE_PRESSURE_LEAK:
                return "漏气";
            case VehicleLastTire.STATE_PRESSURE_SLOW_LEAK:
                return "缓慢漏气";
            default:
                return null;
        }
    }

    public String getPressureStateErrorMessageShort() {
        // Covers the same cases as getPressureStateErrorMessage, with shorter texts.
        switch (getPressureState()) {
            case VehicleLastTire.STATE_PRESSURE_LOW:
                return "低压";
            case VehicleLastTire.STATE_PRESSURE_HIGH:
                return "高压";
            case VehicleLastTire.STATE_PRESSURE_LEAK:
                return "漏气";
            case VehicleLastTire.STATE_PRESSURE_SLOW_LEAK:
                return "缓慢漏气";
            default:
                return null;
        }
    }

    public String getTireStateErrorMessageShort() {
        // Covers the same cases as getTireStateErrorMessage, with shorter texts.
        switch (getTireState()) {
            case VehicleLastTire.STATE_PRESSURE_LOW:
                return "过低";
            case VehicleLastTire.STATE_PRESSURE_HIGH:
                return "过高";
            case VehicleLastTire.STATE_PRESSURE_LEAK:
                return "漏气";
            case VehicleLastTire.STATE_PRESSURE_SLOW_LEAK:
                return "缓慢漏气";

            case VehicleLastTire.STATE_TEMPERATURE_HIGH:
                return "高温";
            case VehicleLastTire.STATE_PRESSURE_LOW_TEMPERATURE_HIGH:
                return "过低、高温";
            case VehicleLastTire.STATE_PRESSURE_HIGH_TEMPERATURE_HIGH:
                return "过高，高温";
            case VehicleLastTire.STATE_PRESSURE_LEAK_TEMPERATURE_HIGH:
                return "漏气，高温";
            case VehicleLastTire.STATE_PRESSURE_SLOW_LEAK_TEMPERATURE_HIGH:
                return "缓慢漏气，高温";

            default:
                return null;
        }
    }

    public void update(TIRE_AT_T tireAT, Date dataDate) {
        // Copies every reading and flag from the sensor record, including dataTime. isErrorData is
        // taken from the record, not cleared. Index, unit and limits stay as they are.
        checkDate = dataDate;

        isErrorData = tireAT.isErrorData();
        isBatteryLow = tireAT.isBatteryLow();
        isUpdate = tireAT.isUpdate();
        pressure = tireAT.getPressure();
        temperature = tireAT.getTemperature();
        isDataTimeOut = tireAT.isDataTimeOut();
        isPowerOff = tireAT.isPowerOff();
        isPressureLeak = tireAT.isPressureLeak();
        dataTime = tireAT.getTime();
    }

    public void update(ROUTE_TIRE cgwTire) {
        // A null route record marks the data as an error and clears the date, but leaves the
        // previous readings in place.
        if (cgwTire == null) {
            isErrorData = true;
            checkDate = null;
        } else {
            isErrorData = false;
            checkDate = cgwTire.getRT_TIME();
            // A battery or update field equal to 1 means true, and any other value means false.
            // This path does not set dataTime.
            isBatteryLow = cgwTire.getRT_BATTERY() == 1;
            isUpdate = cgwTire.getRT_UPDATED() == 1;
            pressure = cgwTire.getRT_PRESSURE();
            temperature = cgwTire.getRT_TEMP();
            isPowerOff = cgwTire.isPowerOff();
            isDataTimeOut = cgwTire.isDataTimeOut();
            isPressureLeak = cgwTire.isPressureLeak();
        }
    }

    public ROUTE_TIRE toRouteTire() {
        // Error data has no route form, so callers get null. RT_TYPE carries the index, which
        // from(ROUTE_TIRE) reads back.
        if (isErrorData()) return null;
        ROUTE_TIRE cgwTire = new ROUTE_TIRE();
        cgwTire.setRT_TYPE(getIndex());
        cgwTire.setRT_TIME(getCheckDate());
        cgwTire.setRT_BATTERY(isBatteryLow ? 1 : 0);
        cgwTire.setRT_PRESSURE(pressure);
        cgwTire.setRT_TEMP(temperature);
        cgwTire.setRT_UPDATED(isUpdate ? 1 : 0);
        cgwTire.setPowerOff(isPowerOff);
        cgwTire.setDataTimeOut(isDataTimeOut);
        cgwTire.setPressureLeak(isPressureLeak);
        return cgwTire;
    }

    public static VehicleLastTire from(ROUTE_TIRE cgwTire) {
        if (cgwTire == null) return null;
        VehicleLastTire vehicleTire;
        // A bad RT_TYPE index is logged and turned into a null result instead of being thrown.
        try {
            vehicleTire = new VehicleLastTire(cgwTire.getRT_TYPE());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        vehicleTire.update(cgwTire);
        return vehicleTire;
    }

    public static VehicleLastTire from(TIRE_AT_T tireAT, Date dataDate) {
        if (tireAT == null) return null;
        // Unlike from(ROUTE_TIRE), an exception from the index check is not caught here.
        VehicleLastTire vehicleTire = new VehicleLastTire(tireAT.getIndex());
        vehicleTire.update(tireAT, dataDate);
        return vehicleTire;
    }

    public static ROUTE_TIRE toRouteTire(VehicleLastTire vehicleTire, Date dataDate) {
        if (vehicleTire == null) return null;
        // The instance's checkDate is replaced by dataDate, and a null from error data is passed
        // on.
        ROUTE_TIRE cgwTire = vehicleTire.toRouteTire();
        if (cgwTire != null) {
            cgwTire.setRT_TIME(dataDate);
            return cgwTire;
        }
        return null;
    }

    public void setPressure(float pressure) {
        // Takes the raw psi value; the offset is added only when getPressureAfterAdjust reads it.
        this.pressure = pressure;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
