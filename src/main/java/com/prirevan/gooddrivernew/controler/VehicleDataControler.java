/*
 * Static helpers that work out a vehicle's display and setting values from a USER_VEHICLE. They
 * merge values cached on the device (CommonConfig, the SQLite tire and sync-flag operations) with
 * fields stored on the vehicle record. Each method is stateless and reads only its arguments and
 * those stores. getVehicleTireResultSet builds on getLastTire, and getVehicleFli calls
 * getDICT_VEHICLE_NEW for a fuel fallback. The two-argument getWindowFlagSetting looks up the
 * linked firmware config and hands it to the three-argument overload.
 */
package com.prirevan.gooddrivernew.controler;

import android.content.Context;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.model.bean.DICT_VEHICLE_NEW;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.params.UV_COMMON_JSON;
import com.prirevan.gooddrivernew.model.bean.obd.params.UV_COMMON_JSON_INNER;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_TIRE;
import com.prirevan.gooddrivernew.model.json.firmware.DictFirmwareFunction;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVehicleConfig;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVersionConfig;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwarePurchaseRecord;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwareUpdateHistory;
import com.prirevan.gooddrivernew.model.json.vehicle.UVS_DEVICE;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;
import com.prirevan.gooddrivernew.model.local.VehicleLastTire;
import com.prirevan.gooddrivernew.model.local.VehicleTireResultSet;
import com.prirevan.gooddrivernew.model.route.ANALYZE_ROUTE_TIRE;
import com.prirevan.gooddrivernew.model.route.ROUTE_TIRE;
import com.prirevan.gooddrivernew.model.route.UV_LAST_TIRE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleSyncFlagOperation;
import com.prirevan.gooddrivernew.sqlite.common.VehicleTireOperation;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;
import com.prirevan.gooddrivernew.tools.StringHelper;

public class VehicleDataControler {

    public static UV_COMMON_JSON_INNER getInnerCommonJson(USER_VEHICLE vehicle) {
        return UV_COMMON_JSON_INNER.newInstance(vehicle.getUV_COMMON_JSON_INNER());
    }

    public static UV_COMMON_JSON getCommonJson(USER_VEHICLE vehicle) {
        return UV_COMMON_JSON.newInstance(vehicle.getUV_COMMON_JSON());
    }

    //获取设备调平
    public static float[] getDeviceSensorAdjust(Context context, USER_VEHICLE vehicle) {
        // The locally cached adjust string takes priority over the vehicle's stored UV_ACC_ADJUST.
        // Only if both are null does the method return null without parsing.
        String uv_acc_adjust = CommonConfig.getVehicleDeviceAdjust(context, vehicle.getUV_ID());
        if (uv_acc_adjust == null) {
            uv_acc_adjust = vehicle.getUV_ACC_ADJUST();
            if (uv_acc_adjust == null) {
                return null;
            }
        }
        try {
            // The string must hold at least six semicolon-separated floats, e.g.
            // "0.1;0.2;9.8;0;0;1" gives six values. Extra parts are ignored. Too few parts or a
            // bad number throws, and the catch turns that into null.
            String[] datas = uv_acc_adjust.split(";");
            float[] result = new float[6];
            for (int index = 0; index < result.length; index++) {
                result[index] = Float.parseFloat(datas[index]);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getMaxSupportGear(USER_VEHICLE vehicle) {
        // A zero wheel circumference or an empty ratio interval means gears can't be derived, so 0
        // is returned before the gearbox text is read.
        if (vehicle.getUV_WHEEL_CIRCUMFERENCE() == 0 || StringHelper.isNull(vehicle.getUV_RATIO_INTERVAL())) {
            return 0;
        }
        String DGT_GEARBOXES = vehicle.getDGT_GEARBOXES();
        if (StringHelper.isNull(DGT_GEARBOXES)) return 0;
        // The 5-gear test runs first, so a text matching both patterns yields 5. Any other gearbox
        // text, such as an automatic, falls through to 0.
        if (DGT_GEARBOXES.equals("5挡MT") || (DGT_GEARBOXES.contains("5挡") && DGT_GEARBOXES.contains("手动"))) {
            return 5;
        } else if (DGT_GEARBOXES.equals("6挡MT") || (DGT_GEARBOXES.contains("6挡") && DGT_GEARBOXES.contains("手动"))) {
            return 6;
        }
        return 0;
    }

    //获取车辆油量显示配置
    public static int getSupportFLI(USER_VEHICLE v) {
        // Fallback chain: the vehicle's own setting, then the DVN, DV and DB values in that order.
        // The first nonzero one wins, and 0 comes back only if all four are 0.
        int result = v.getUV_SUPPORT_FLI();
        if (result == 0) {
            result = v.getDVN_SUPPORT_FLI();
            if (result == 0) {
                result = v.getDV_SUPPORT_FLI();
                if (result == 0) {
                    result = v.getDB_SUPPORT_FLI();
                }
            }
        }
        return result;
    }

    public static VehicleFLI_OBD_CAN getVehicleFli(Context context, USER_VEHICLE uservehicle) {
        // A cached FLI object from CommonConfig is preferred. If there is none, a new one is
        // filled from the vehicle record.
        VehicleFLI_OBD_CAN vehicleFLI_OBD_CAN = CommonConfig.getVehicleFLI(context, uservehicle.getUV_ID());
        if (vehicleFLI_OBD_CAN == null) {
            vehicleFLI_OBD_CAN = new VehicleFLI_OBD_CAN();
            // The OBD percent is copied only when positive, so the new object's default stays in
            // place for a zero or negative stored value.
            if (uservehicle.getUV_OIL_PERCENT() > 0) {
                vehicleFLI_OBD_CAN.setOBDPercent(uservehicle.getUV_OIL_PERCENT());
            }
            vehicleFLI_OBD_CAN.setCANPercent(uservehicle.getUV_CAN_OIL_PER());
            vehicleFLI_OBD_CAN.setCANVolume(uservehicle.getUV_CAN_OIL_VOLUME());
            // Without an oil update time, the last start time stands in as the reading's
            // timestamp.
            if (uservehicle.getUV_OIL_UPDATE_TIME() == null) {
                vehicleFLI_OBD_CAN.setUpdateTime(uservehicle.getR_LAST_START_TIME());
            } else {
                vehicleFLI_OBD_CAN.setUpdateTime(uservehicle.getUV_OIL_UPDATE_TIME());
            }
        } else if (uservehicle.getUV_OIL_UPDATE_TIME() != null && vehicleFLI_OBD_CAN.getUpdateTime() != null && uservehicle.getUV_OIL_UPDATE_TIME().compareTo(vehicleFLI_OBD_CAN.getUpdateTime()) > 0) {
            if (uservehicle.getUV_OIL_PERCENT() > 0) {
                vehicleFLI_OBD_CAN.setOBDPercent(uservehicle.getUV_OIL_PERCENT());
            }
            vehicleFLI_OBD_CAN.setCANPercent(uservehicle.getUV_CAN_OIL_PER());
            vehicleFLI_OBD_CAN.setCANVolume(uservehicle.getUV_CAN_OIL_VOLUME());
            vehicleFLI_OBD_CAN.setUpdateTime(uservehicle.getUV_OIL_UPDATE_TIME());
        }
        // Vehicle reference and tank volume are set on every path, whichever source supplied the
        // readings.
        vehicleFLI_OBD_CAN.setVehicle(uservehicle);
        vehicleFLI_OBD_CAN.setVehicleVolume(uservehicle.getUV_OIL_VOLUME());
        // For device version 10, OBD percent, CAN percent and CAN volume are forced to -1 after
        // the merge, so neither cached nor stored readings survive.
        if (DeviceControler.getDeviceVersion(uservehicle.getDEVICE()) == 10) {
            vehicleFLI_OBD_CAN.setOBDPercent(-1);
            vehicleFLI_OBD_CAN.setCANPercent(-1);
            vehicleFLI_OBD_CAN.setCANVolume(-1);
        }
        // Average fuel use comes from the vehicle's own average. If that is zero or negative, the
        // dictionary's comprehensive-condition value is used. If the dictionary entry is null, the
        // nonpositive value is kept.
        if (vehicleFLI_OBD_CAN.isSupport()) {
            float avgFuel = uservehicle.getUV_T_AVG_FC_KM();
            if (avgFuel <= 0) {
                DICT_VEHICLE_NEW dict_VEHICLE_NEW = getDICT_VEHICLE_NEW(uservehicle);
                if (dict_VEHICLE_NEW != null) {
                    avgFuel = dict_VEHICLE_NEW.getDVN_COMPREHENSIVE_CONDITION();
                }
            }
            vehicleFLI_OBD_CAN.setAvgFuel(avgFuel);
        }
        return vehicleFLI_OBD_CAN;
    }

    //获取里程
    public static float getVehicleMileage(Context context, USER_VEHICLE vehicle) {
        // The result is the larger of the cached and stored mileage. For example, cached 12000 and
        // stored 12500 gives 12500. A cached value of 0 or less always yields the stored one.
        float mileage = CommonConfig.getMileage(context, vehicle.getUV_ID());
        if (mileage <= 0) {
            return vehicle.getUV_CURRENT_MILEAGE();
        } else {
            if (mileage < vehicle.getUV_CURRENT_MILEAGE()) {
                return vehicle.getUV_CURRENT_MILEAGE();
            } else {
                return mileage;
            }
        }
    }

    public static BaiduLatLng getLastLocation(Context context, USER_VEHICLE vehicle) {
        if (vehicle == null) {
            return null;
        }
        try {
            // The last station is a comma-separated string whose third field is a coordinate-type
            // flag. Fields 1 and 0 are passed to the constructor in that order.
            String UV_LAST_STATION = vehicle.getUV_LAST_STATION();
            if (UV_LAST_STATION != null) {
                String[] datas = UV_LAST_STATION.split(",");
                // 0 百度
                if (Integer.parseInt(datas[2]) == 0) {
                    // Only flag 0 yields a location. Any other flag, missing fields or a parse
                    // failure (swallowed by the empty catch) returns null.
                    return new BaiduLatLng(Double.parseDouble(datas[1]), Double.parseDouble(datas[0]));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static VehicleTireResultSet getVehicleTireResultSet(Context context, USER_VEHICLE vehicle) {
        UV_LAST_TIRE tires = getLastTire(vehicle);
        // With no tire readings there is nothing to show, so null is returned rather than an empty
        // result set.
        if (tires == null || tires.getTireList() == null || tires.getTireList().isEmpty()) {
            return null;
        }

        UVS_TIRE uvsTire = new UVS_TIRE().setData(UVS_TIRE.getUvsTire(context, vehicle));
        VehicleTireResultSet.Builder builder = new VehicleTireResultSet.Builder();

        // Last week's maximum pressures are computed from the stored route tires and indexed by
        // tire index. If the array is null, every tire gets a null maximum.
        float[][] maxPressures = ANALYZE_ROUTE_TIRE.getLastWeekMaxPressures(VehicleTireOperation.getVehicleRouteTire(vehicle.getUV_ID()));
        for (ROUTE_TIRE rTire : tires.getTireList()) {
            // Tire entries that `from` cannot convert are skipped. Each kept tire is placed in the
            // builder slot given by its own index.
            VehicleLastTire lastTire = VehicleLastTire.from(rTire);
            if (lastTire != null) {
                lastTire.setLastWeekMaxPressure(maxPressures == null ? null : maxPressures[lastTire.getIndex()]);
                lastTire.setParams(uvsTire);

                builder.setLastTire(lastTire.getIndex(), lastTire);
            }
        }

        return builder.setParams(uvsTire).build();
    }

    /**
     * 获取胎压检测数据
     */
    public static UV_LAST_TIRE getLastTire(USER_VEHICLE vehicle) {
        // Up to three candidates are compared: the SQLite copy, the JSON stored on the vehicle,
        // and the one carried by the sync flag.
        UV_LAST_TIRE tire1 = VehicleTireOperation.getVehicleLastTire(vehicle.getUV_ID());
        UV_LAST_TIRE tire2 = (UV_LAST_TIRE) new UV_LAST_TIRE().parseJson(vehicle.getUV_LAST_TIRE());
        UV_LAST_TIRE tmp_last_tire;
        // The JSON copy replaces the SQLite copy only when compare ranks it strictly higher. Ties
        // or a null JSON copy keep tire1, which may itself be null.
        if (tire2 != null && tire2.compare(tire1) > 0) {
            tmp_last_tire = tire2;
        } else {
            tmp_last_tire = tire1;
        }
        UserSyncFlag userSyncFlag = VehicleSyncFlagOperation.getUserSyncFlag(vehicle.getUV_ID());
        if (userSyncFlag != null) {
            UV_LAST_TIRE syncLastTire = userSyncFlag.getLastTire();
            // The sync-flag copy wins only when strictly higher than the earlier winner, so on a
            // tie the earlier choice stands.
            if (syncLastTire != null && syncLastTire.compare(tmp_last_tire) > 0) {
                return syncLastTire;
            }
        }
        return tmp_last_tire;
    }

    public static DICT_VEHICLE_NEW getDICT_VEHICLE_NEW(USER_VEHICLE vehicle) {
        if (vehicle == null) {
            return null;
        }
        return vehicle.getDICT_VEHICLE_NEW();
    }

    // function 2: window control
    public static boolean isVehicleSupportWindowControl(USER_VEHICLE vehicle) {
        // Both conditions are required: the firmware must offer function 2 and the user must have
        // a purchase record for it.
        if (!FirmwareVersionConfig.hasFirmwareSupportFunction(vehicle, 2)) {
            return false;
        }
        return UserFirmwarePurchaseRecord.getBuyDictFirmwareFunction(vehicle, 2) != null;
    }

    public static UVS_DEVICE getWindowFlagSetting(Context context, USER_VEHICLE vehicle) {
        // A null at any step of the chain (version config, update history, linked config) leaves
        // firmwareConfig null, and the overload then returns null.
        FirmwareVersionConfig deviceConfig = FirmwareVersionConfig.getFirmwareVersionConfig(vehicle);
        UserFirmwareUpdateHistory updateHistory = deviceConfig == null ? null : deviceConfig.getUserFirmwareUpdateHistory();
        FirmwareVersionConfig firmwareConfig = updateHistory == null ? null : updateHistory.getLinkVersionConfig();

        return getWindowFlagSetting(context, vehicle, firmwareConfig);
    }

    public static UVS_DEVICE getWindowFlagSetting(Context context, USER_VEHICLE vehicle, FirmwareVersionConfig firmwareConfig) {
        // Without linked firmware that supports function 2 there are no window settings, so null
        // is returned instead of a settings object.
        if (firmwareConfig == null || !firmwareConfig.isSupportFunction(2)) {
            return null;
        }

        DictFirmwareFunction firmwareFunction = UserFirmwarePurchaseRecord.getBuyDictFirmwareFunction(vehicle, 2);

        UVS_DEVICE uvsDevice = new UVS_DEVICE().setData(UVS_DEVICE.getUvsDevice(context, vehicle));
        // Without a purchase, all four window and mirror flags are cleared whatever the stored
        // settings say.
        if (firmwareFunction == null) {
            uvsDevice.setWindowUpWhileLock(false);
            uvsDevice.setWindowDownWhileUnlock(false);
            uvsDevice.setWindowUpWhileFireOff(false);
            uvsDevice.setCloseRearViewWhileLock(false);
        } else {
            FirmwareVehicleConfig vehicleConfig = FirmwareVehicleConfig.getFirmwareVehicleConfig(vehicle, 2);

            // Cells 1 to 4 each gate one flag, and an unsupported cell clears its flag. A null
            // vehicle config leaves the stored flags untouched.
            if (vehicleConfig != null) {
                if (!vehicleConfig.isSupportCell(1)) {
                    uvsDevice.setWindowUpWhileLock(false);
                }
                if (!vehicleConfig.isSupportCell(2)) {
                    uvsDevice.setWindowDownWhileUnlock(false);
                }
                if (!vehicleConfig.isSupportCell(3)) {
                    uvsDevice.setWindowUpWhileFireOff(false);
                }
                if (!vehicleConfig.isSupportCell(4)) {
                    uvsDevice.setCloseRearViewWhileLock(false);
                }
            }
        }

        return uvsDevice;
    }
}
