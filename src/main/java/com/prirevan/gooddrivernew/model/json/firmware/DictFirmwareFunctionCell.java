/*
 * JSON model of one sub-option (cell) of a firmware function. It carries the parent function's id
 * and name plus its own cell id and name. FirmwareVehicleConfig.isSupportCell compares this cell's
 * DFF_ID and DFFC_ID against a vehicle's configured cell list. The constants give the four cell
 * ids listed in the table.
 */
package com.prirevan.gooddrivernew.model.json.firmware;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能单项<br>
 * <table border="1">
 * <tr>
 * <td>DFFC_ID</td><td>DFFC_NAME</td>
 * </tr>
 * <tr>
 * <td>1</td><td>关锁时升窗</td>
 * </tr>
 * <tr>
 * <td>2</td><td>解锁时降窗</td>
 * </tr>
 * <tr>
 * <td>3</td><td>熄火时升窗</td>
 * </tr>
 * <tr>
 * <td>4</td><td>关锁时关后视镜</td>
 * </tr>
 * </table>
 */
public class DictFirmwareFunctionCell extends BaseJson {

    /**
     * Cell ids matching the DFFC_ID values parsed from JSON and stored in FirmwareVehicleConfig's
     * cell list.
     */
    public static final int DFFC_ID_WINDOW_UP_WHILE_LOCK = 1;// 关锁时升窗
    public static final int DFFC_ID_WINDOW_DOWN_WHILE_UNLOCK = 2;// 解锁时降窗
    public static final int DFFC_ID_WINDOW_UP_WHILE_FIRE_OFF = 3;// 熄火时升窗
    public static final int DFFC_ID_CLOSE_REARVIEW_WHILE_LOCK = 4;// 关锁时关后视镜

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Int reads default to the current field, so absent ids keep their prior value (0 on a
        // fresh instance).
        DFF_ID = getInt(jsonObject, "DFF_ID", DFF_ID);
        DFF_NAME = getString(jsonObject, "DFF_NAME");
        DFFC_ID = getInt(jsonObject, "DFFC_ID", DFFC_ID);
        DFFC_NAME = getString(jsonObject, "DFFC_NAME");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A JSONException is printed and the remaining keys are skipped.
        try {
            jsonObject.put("DFF_ID", DFF_ID);
            jsonObject.put("DFF_NAME", DFF_NAME);
            jsonObject.put("DFFC_ID", DFFC_ID);
            jsonObject.put("DFFC_NAME", DFFC_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int DFF_ID = 0;
    private String DFF_NAME = null;

    public int getDFFC_ID() {
        return DFFC_ID;
    }

    public void setDFFC_ID(int dFFC_ID) {
        DFFC_ID = dFFC_ID;
    }

    public String getDFFC_NAME() {
        return DFFC_NAME;
    }

    public void setDFFC_NAME(String dFFC_NAME) {
        DFFC_NAME = dFFC_NAME;
    }

    public int getDFF_ID() {
        return DFF_ID;
    }

    public void setDFF_ID(int dFF_ID) {
        DFF_ID = dFF_ID;
    }

    public String getDFF_NAME() {
        return DFF_NAME;
    }

    public void setDFF_NAME(String dFF_NAME) {
        DFF_NAME = dFF_NAME;
    }

    private int DFFC_ID = 0;
    private String DFFC_NAME = null;

}
