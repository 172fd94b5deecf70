/*
 * Mutable holder for one vehicle's ids, descriptive fields, mode flags and groups of setting and
 * data parameter objects. setVehicleParams copies another instance's fields by reference, sharing
 * its parameter objects. getParams serializes only the ids and the parameter groups into a JSON
 * string, or returns null when there is nothing to send. The mode flags use the three-valued
 * constants UNKNOWN, YES and NO.
 */
package com.prirevan.gooddrivernew.obd.model;

import com.prirevan.gooddrivernew.obd.params.VehicleConfigParams;
import com.prirevan.gooddrivernew.obd.params.VehicleFuelParams;
import com.prirevan.gooddrivernew.obd.params.VehicleLearnParams;
import com.prirevan.gooddrivernew.obd.params.VehiclePrivateParams;
import com.prirevan.gooddrivernew.obd.params.VehicleSettingParams;
import com.prirevan.gooddrivernew.obd.params.VehicleTireParams;
import com.prirevan.gooddrivernew.obd.params.VehicleZeroFuelParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆参数类
 *
 */
public class VehicleParams {

    /**
     * Tri-state values for startStopMode and mixPowerMode; UNKNOWN is the default until a setter
     * stores something else.
     */
    public static final int UNKNOWN = 0;
    public static final int YES = 1;
    public static final int NO = -1;

    /**
     * 用户车辆ID
     */
    private int uvId = 0;
    /**
     * 用户ID
     */
    private int uId = 0;
    /**
     * Included in getParams only when non-zero, like the two ids above it.
     */
    private int dvnId = 0;
    /**
     * 品牌
     */
    private String brand = null;
    /**
     * 品牌系列
     */
    private String series = null;
    /**
     * 型号
     */
    private String type = null;
    /**
     * 燃料标号
     */
    private int gas = 93;
    /**
     * 排量
     */
    private int displacement = 2000;
    /**
     * 燃油价格
     */
    private float price = 0.00f;
    /**
     * 是否启动到停止系统
     */
    private int startStopMode = UNKNOWN;
    /**
     * 是否混合动力
     */
    private int mixPowerMode = UNKNOWN;

    /**
     * 车辆基本设置参数
     */
    private VehicleSettingParams vehicleSettingParams = null;
    /**
     * 车辆隐私设置参数
     */
    private VehiclePrivateParams vehiclePrivateParams = null;

    /**
     * 车辆轮胎设置参数
     */
    private VehicleTireParams vehicleTireParams = null;

    /**
     * 车辆清零设置参数
     */
    private VehicleZeroFuelParams vehicleZeroFuelParams = null;

    /******************** 车辆数据 **************************/

    /**
     * 车辆油耗数据
     */
    private VehicleFuelParams vehicleFuelParams = null;

    /**
     * 车辆智能学习数据
     */
    private VehicleLearnParams vehicleLearnParams = null;

    /**
     * 车辆OBD设备配置信息
     */
    private VehicleConfigParams vehicleConfigParams = null;

    /**
     * 设置车辆相关参数
     *
     * @param params 车辆参数
     */
    public void setVehicleParams(VehicleParams params) {
        // A null source leaves every field unchanged.
        if (params == null) return;

        // Primitive and string fields are copied by value from the source.
        this.uId = params.uId;
        this.uvId = params.uvId;
        this.dvnId = params.dvnId;
        this.brand = params.brand;
        this.series = params.series;
        this.type = params.type;
        this.gas = params.gas;
        this.displacement = params.displacement;
        this.price = params.price;
        this.startStopMode = params.startStopMode;
        this.mixPowerMode = params.mixPowerMode;

        // Parameter objects are shared, not duplicated, so later changes through either instance
        // show in both; vehicleConfigParams is not copied and keeps its current value.
        this.vehicleSettingParams = params.vehicleSettingParams;
        this.vehiclePrivateParams = params.vehiclePrivateParams;
        this.vehicleTireParams = params.vehicleTireParams;
        this.vehicleZeroFuelParams = params.vehicleZeroFuelParams;
        this.vehicleFuelParams = params.vehicleFuelParams;
        this.vehicleLearnParams = params.vehicleLearnParams;
    }

    /**
     * 获取车辆相关参数
     *
     * @return JSON字符串
     */
    public String getParams() {
        // Each group is serialized with its own toJson; absent groups become null and are left out
        // of the result below.
        String settingParams = vehicleSettingParams == null ? null : vehicleSettingParams.toJson();
        String privateParams = vehiclePrivateParams == null ? null : vehiclePrivateParams.toJson();
        String zeroFuelParams = vehicleZeroFuelParams == null ? null : vehicleZeroFuelParams.toJson();
        String fuelParams = vehicleFuelParams == null ? null : vehicleFuelParams.toJson();
        String learnParams = vehicleLearnParams == null ? null : vehicleLearnParams.toJson();
        String tireParams = vehicleTireParams == null ? null : vehicleTireParams.toJson();

        // Returns null when all three ids are 0 and every group is absent or serialized to null;
        // brand, series, type, gas, displacement, price, the modes and vehicleConfigParams are
        // never considered here.
        if (uId == 0 && uvId == 0 && dvnId == 0 && settingParams == null && privateParams == null
                && zeroFuelParams == null && fuelParams == null && learnParams == null && tireParams == null) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();
            // Zero ids are omitted rather than written as 0.
            if (uId != 0) try {
                jsonObject.put("uId", uId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (uvId != 0) try {
                jsonObject.put("uvId", uvId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (dvnId != 0) try {
                jsonObject.put("dvnId", dvnId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Group JSON is stored as string values, so each nested object appears escaped inside
            // a string rather than as a JSON object.
            if (settingParams != null)
                try {
                    jsonObject.put("vehicleSettingParams", settingParams);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            if (privateParams != null)
                try {
                    jsonObject.put("vehiclePrivateParams", privateParams);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            if (zeroFuelParams != null)
                try {
                    jsonObject.put("vehicleZeroFuelParams", zeroFuelParams);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            if (fuelParams != null)
                try {
                    jsonObject.put("vehicleFuelParams", fuelParams);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            if (learnParams != null)
                try {
                    jsonObject.put("vehicleLearnParams", learnParams);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            if (tireParams != null)
                try {
                    jsonObject.put("vehicleTireParams", tireParams);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            // Example: with uId 5 and only a setting group set, the result holds "uId":5 plus
            // "vehicleSettingParams" as an escaped string, and no "uvId" or "dvnId" keys.
            return jsonObject.toString();
        }
    }

    /**
     * Returns the raw tri-state value, which distinguishes UNKNOWN from NO unlike isStartStop.
     */
    public int getStartStopMode() {
        return startStopMode;
    }

    /**
     * True only for YES; both UNKNOWN and NO give false.
     */
    public boolean isStartStop() {
        return startStopMode == YES;
    }

    /**
     * Stores any int without checking it against UNKNOWN, YES or NO.
     */
    public void setStartStopMode(int startStopMode) {
        this.startStopMode = startStopMode;
    }

    public int getMixPowerMode() {
        return mixPowerMode;
    }

    /**
     * True only for YES; both UNKNOWN and NO give false.
     */
    public boolean isMixPower() {
        return mixPowerMode == YES;
    }

    /**
     * Stores any int without checking it against UNKNOWN, YES or NO.
     */
    public void setMixPowerMode(int mixPowerMode) {
        this.mixPowerMode = mixPowerMode;
    }

    public VehicleSettingParams getVehicleSettingParams() {
        return vehicleSettingParams;
    }

    /**
     * Null clears the group, and getParams then omits its key.
     */
    public void setVehicleSettingParams(VehicleSettingParams vehicleSettingParams) {
        this.vehicleSettingParams = vehicleSettingParams;
    }

    public void setVehiclePrivateParams(VehiclePrivateParams vehiclePrivateParams) {
        this.vehiclePrivateParams = vehiclePrivateParams;
    }

    public VehiclePrivateParams getVehiclePrivateParams() {
        return this.vehiclePrivateParams;
    }

    public void setVehicleTireParams(VehicleTireParams vehicleTireParams) {
        this.vehicleTireParams = vehicleTireParams;
    }

    public VehicleTireParams getVehicleTireParams() {
        return this.vehicleTireParams;
    }

    public void setVehicleZeroFuelParams(VehicleZeroFuelParams params) {
        this.vehicleZeroFuelParams = params;
    }

    public VehicleZeroFuelParams getVehicleZeroFuelParams() {
        return this.vehicleZeroFuelParams;
    }

    public void setVehicleFuelParams(VehicleFuelParams vehicleFuelParams) {
        this.vehicleFuelParams = vehicleFuelParams;
    }

    public VehicleFuelParams getVehicleFuelParams() {
        return this.vehicleFuelParams;
    }

    public void setVehicleLearnParams(VehicleLearnParams vehicleLearnParams) {
        this.vehicleLearnParams = vehicleLearnParams;
    }

    public VehicleLearnParams getVehicleLearnParams() {
        return vehicleLearnParams;
    }

    /**
     * Only this setter changes the value; setVehicleParams and getParams ignore it.
     */
    public VehicleConfigParams getVehicleConfigParams() {
        return vehicleConfigParams;
    }

    public void setVehicleConfigParams(VehicleConfigParams vehicleConfigParams) {
        this.vehicleConfigParams = vehicleConfigParams;
    }

    public int getUId() {
        return uId;
    }

    /**
     * Setting 0 makes getParams omit the uId key.
     */
    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getUvId() {
        return uvId;
    }

    /**
     * Setting 0 makes getParams omit the uvId key.
     */
    public void setUvId(int uvId) {
        this.uvId = uvId;
    }

    public int getDvnId() {
        return dvnId;
    }

    /**
     * Setting 0 makes getParams omit the dvnId key.
     */
    public void setDvnId(int dvnId) {
        this.dvnId = dvnId;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Brand, series and type are copied by setVehicleParams but never written by getParams.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGas() {
        return gas;
    }

    public void setGas(int gas) {
        this.gas = gas;
    }

    public int getDisplacement() {
        return displacement;
    }

    public void setDisplacement(int displacement) {
        this.displacement = displacement;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Price is kept only in this object; getParams does not serialize it.
     */
    public void setPrice(float price) {
        this.price = price;
    }
}
