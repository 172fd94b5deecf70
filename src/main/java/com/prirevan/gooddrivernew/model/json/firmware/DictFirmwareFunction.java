/*
 * JSON model of a firmware function with id, type, name, prices, image URL, info and two nested
 * configs. Static lookups fetch a vehicle's function list from VehicleFirmwareOperation, but only
 * when its device supports CAN firmware update. getSupportButNoBuyFunctionList filters that list
 * by config presence, purchase records and VehicleCommandDatabaseAgent command counts, and returns
 * vehicle/function pairs not yet bought. Three ids have constants used by isAppSupport, getName
 * and the filtering.
 */
package com.prirevan.gooddrivernew.model.json.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.KeyValue;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleCommandDatabaseAgent;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DictFirmwareFunction extends BaseJson {

    public static final int DFF_ID_DEEP_CHECK = 1;// 深度体检
    public static final int DFF_ID_WINDOW_CONTROL = 2;// 车窗控制
    public static final int DFF_ID_TROUBLE_CODE_CLEAR = 3;// 故障码清除

    /**
     * True only for ids 1, 2 and 3; any other id from the server gives false.
     */
    public boolean isAppSupport() {
        int id = getDFF_ID();
        return id == DFF_ID_DEEP_CHECK || id == DFF_ID_WINDOW_CONTROL || id == DFF_ID_TROUBLE_CODE_CLEAR;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // DFF_ID, DFF_TYPE and DFF_PRICE fall back to 0 when absent, while DFF_PRICE_SHOW keeps
        // its current value.
        this.DFF_ID = getInt(jsonObject, "DFF_ID", 0);
        this.DFF_TYPE = getInt(jsonObject, "DFF_TYPE", 0);
        this.DFF_NAME = getString(jsonObject, "DFF_NAME");
        this.DFF_PRICE = getFloat(jsonObject, "DFF_PRICE", 0.0f);
        this.DFF_PRICE_SHOW = getFloat(jsonObject, "DFF_PRICE_SHOW", DFF_PRICE_SHOW);
        this.DFF_IMG_URL = getString(jsonObject, "DFF_IMG_URL");
        this.DFF_INFO = getString(jsonObject, "DFF_INFO");
        // Both configs arrive as string fields parsed with parseObject. toJson writes them as
        // nested objects and omits each key when its config is null.
        this.FIRMWARE_VEHICLE_CONFIG = parseObject(getString(jsonObject, "FIRMWARE_VEHICLE_CONFIG"), FirmwareVehicleConfig.class);
        this.FIRMWARE_VERSION_CONFIG = parseObject(getString(jsonObject, "FIRMWARE_VERSION_CONFIG"), FirmwareVersionConfig.class);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("DFF_ID", DFF_ID);
            jsonObject.put("DFF_TYPE", DFF_TYPE);
            jsonObject.put("DFF_NAME", DFF_NAME);
            jsonObject.put("DFF_PRICE", DFF_PRICE);
            jsonObject.put("DFF_PRICE_SHOW", DFF_PRICE_SHOW);
            jsonObject.put("DFF_IMG_URL", DFF_IMG_URL);
            jsonObject.put("DFF_INFO", DFF_INFO);
            if (FIRMWARE_VEHICLE_CONFIG != null)
                jsonObject.put("FIRMWARE_VEHICLE_CONFIG", FIRMWARE_VEHICLE_CONFIG.toJsonObject());
            if (FIRMWARE_VERSION_CONFIG != null)
                jsonObject.put("FIRMWARE_VERSION_CONFIG", FIRMWARE_VERSION_CONFIG.toJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int DFF_ID = 0;
    private int DFF_TYPE = 0;
    private String DFF_NAME = null;
    private float DFF_PRICE = 0.0f;
    private float DFF_PRICE_SHOW = 0.0f;
    private String DFF_IMG_URL = null;
    private String DFF_INFO = null;

    public int getDFF_ID() {
        return DFF_ID;
    }

    public int getDFF_TYPE() {
        return DFF_TYPE;
    }

    public String getDFF_NAME() {
        return DFF_NAME;
    }

    public float getDFF_PRICE() {
        return DFF_PRICE;
    }

    public boolean isFree() {
        // Free when the price is exactly 0, or whenever the id is DFF_ID_DEEP_CHECK, whatever its
        // price.
        return DFF_PRICE == 0f || DFF_ID == DFF_ID_DEEP_CHECK;//深度体检免费
    }

    public String getDFF_IMG_URL() {
        return DFF_IMG_URL;
    }

    public String getDFF_INFO() {
        return DFF_INFO;
    }

    public float getDFF_PRICE_SHOW() {
        return DFF_PRICE_SHOW;
    }

    private FirmwareVehicleConfig FIRMWARE_VEHICLE_CONFIG = null;
    private FirmwareVersionConfig FIRMWARE_VERSION_CONFIG = null;

    public FirmwareVehicleConfig getFirmwareVehicleConfig() {
        return FIRMWARE_VEHICLE_CONFIG;
    }

    public FirmwareVersionConfig getFirmwareVersionConfig() {
        return FIRMWARE_VERSION_CONFIG;
    }

    public boolean isSupport() {
        // Needs both configs. getSupportButNoBuyFunctionList drops functions failing this test.
        return getFirmwareVehicleConfig() != null && getFirmwareVersionConfig() != null;
    }

    /**
     * Returns the first entry with the given id; null when the list is null or nothing matches.
     */
    public static DictFirmwareFunction getDictFirmwareFunction(USER_VEHICLE userVehicle, int functionId) {
        List<DictFirmwareFunction> list = getDictFirmwareFunctionList(userVehicle);
        if (list != null)
            for (DictFirmwareFunction item : list) {
                if (item.getDFF_ID() == functionId)
                    return item;
            }
        return null;
    }

    public static List<DictFirmwareFunction> getDictFirmwareFunctionList(USER_VEHICLE userVehicle) {
        // Null when the vehicle or its device is missing, or the device lacks CAN firmware update
        // support.
        if (userVehicle == null || userVehicle.getDEVICE() == null || !userVehicle.getDEVICE().isSupportUpdateCANFirmware())
            return null;
        List<DictFirmwareFunction> list = VehicleFirmwareOperation.getDictFirmwareFunctionList(userVehicle.getUV_ID());
        return list;
    }

    public static String getName(int functionId) {
        switch (functionId) {
            case DFF_ID_DEEP_CHECK:
                return "深度检测";
            case DFF_ID_WINDOW_CONTROL:
                return "升窗";
            case DFF_ID_TROUBLE_CODE_CLEAR:
                return "清除故障码";
        }
        return null;
    }

    /**
     * vehicles must not be null. The result is never null but may be empty.
     */
    public static List<KeyValue<USER_VEHICLE, DictFirmwareFunction>> getSupportButNoBuyFunctionList(List<USER_VEHICLE> vehicles) {
        List<KeyValue<USER_VEHICLE, DictFirmwareFunction>> list = new ArrayList<>();

        for (USER_VEHICLE vehicle : vehicles) {
            List<DictFirmwareFunction> functions = DictFirmwareFunction.getDictFirmwareFunctionList(vehicle);
            if (functions != null) {
                // Walks backwards so removing by index does not skip the next element. This
                // mutates the list returned by the lookup in place.
                for (int size = functions.size() - 1; size >= 0; size--) {
                    DictFirmwareFunction function = functions.get(size);
                    if (!function.isSupport())
                        functions.remove(size);
                }
                if (!functions.isEmpty()) {
                    List<UserFirmwarePurchaseRecord> records = UserFirmwarePurchaseRecord.getFirmwarePurchaseRecordList(vehicle);
                    List<DictFirmwareFunction> tmpList = new ArrayList<>();
                    boolean is_deep_check_by = false;
                    for (DictFirmwareFunction function : functions) {
                        boolean is_buy = UserFirmwarePurchaseRecord.isFunctionBuy(records, function);

                        // Window control is always treated as app-supported. Deep check needs
                        // brand commands and code clear needs clear commands for the vehicle.
                        boolean is_app_support = true;
                        switch (function.getDFF_ID()) {
                            case DictFirmwareFunction.DFF_ID_DEEP_CHECK:
                                is_app_support = VehicleCommandDatabaseAgent.getBrandCommandSize(vehicle) > 0;
                                // Set only when deep check is in the list, so it stays false if
                                // the function is absent.
                                is_deep_check_by = is_buy;
                                break;
                            case DictFirmwareFunction.DFF_ID_TROUBLE_CODE_CLEAR:
                                is_app_support = VehicleCommandDatabaseAgent.getClearCommandSize(vehicle) > 0;
                                break;
                        }

                        if (is_app_support && !is_buy) {
                            tmpList.add(function);
                        }
                    }
                    // 未购买深度体检时不推荐故障码清除
                    if (!is_deep_check_by) {
                        // Removing inside the for-each is followed at once by break, which ends
                        // iteration before the list is touched again. Example: unbought 1, 2, 3
                        // give tmpList [1,2,3], then 3 is dropped. If 1 was bought, tmpList [2,3]
                        // is kept whole.
                        for (DictFirmwareFunction function : tmpList) {
                            if (function.getDFF_ID() == DictFirmwareFunction.DFF_ID_TROUBLE_CODE_CLEAR) {
                                tmpList.remove(function);
                                break;
                            }
                        }
                    }
                    if (!tmpList.isEmpty()) {
                        // Each surviving function is paired with its vehicle, so one vehicle can
                        // add several pairs.
                        for (DictFirmwareFunction function : tmpList) {
                            list.add(new KeyValue<>(vehicle, function));
                        }
                    }
                }
            }
        }

        return list;
    }

}
