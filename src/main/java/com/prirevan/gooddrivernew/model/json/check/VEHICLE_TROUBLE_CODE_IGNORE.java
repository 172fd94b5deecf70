/*
 * JSON model of one ignored trouble code for a user's vehicle: ids, the code string, a level, and
 * add and last times, read and written under the same keys. A selected state lives in BaseJson
 * flag bits and is not written to JSON. The static updateIgnore marks route trouble codes by
 * whether their code appears in a list of these entries.
 */
package com.prirevan.gooddrivernew.model.json.check;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE_CODE;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VEHICLE_TROUBLE_CODE_IGNORE extends BaseJson {

    private int VTCI_ID = 0;

    private int U_ID = 0;

    private int UV_ID = 0;

    private String VTCI_CODE = null;
    /**
     * Defaults to -1 rather than 0, so a fresh instance whose JSON lacks VTCI_LEVEL reads back -1.
     */
    private int VTCI_LEVEL = -1;

    private Date VTCI_ADD_TIME = null;

    private Date VTCI_LAST_TIME = null;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        VTCI_ID = getInt(jsonObject, "VTCI_ID", VTCI_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        VTCI_CODE = getString(jsonObject, "VTCI_CODE");
        VTCI_LEVEL = getInt(jsonObject, "VTCI_LEVEL", VTCI_LEVEL);
        VTCI_ADD_TIME = getTime(jsonObject, "VTCI_ADD_TIME");
        VTCI_LAST_TIME = getTime(jsonObject, "VTCI_LAST_TIME");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("VTCI_ID", VTCI_ID);
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("VTCI_CODE", VTCI_CODE);
            jsonObject.put("VTCI_LEVEL", VTCI_LEVEL);
            putTime(jsonObject, "VTCI_ADD_TIME", VTCI_ADD_TIME);
            putTime(jsonObject, "VTCI_LAST_TIME", VTCI_LAST_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getVTCI_ID() {
        return VTCI_ID;
    }

    public void setVTCI_ID(int vTCI_ID) {
        VTCI_ID = vTCI_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int uV_ID) {
        UV_ID = uV_ID;
    }

    public String getVTCI_CODE() {
        return VTCI_CODE;
    }

    public void setVTCI_CODE(String vTCI_CODE) {
        VTCI_CODE = vTCI_CODE;
    }

    public Date getVTCI_ADD_TIME() {
        return VTCI_ADD_TIME;
    }

    public void setVTCI_ADD_TIME(Date vTCI_ADD_TIME) {
        VTCI_ADD_TIME = vTCI_ADD_TIME;
    }

    public Date getVTCI_LAST_TIME() {
        return VTCI_LAST_TIME;
    }

    public void setVTCI_LAST_TIME(Date vTCI_LAST_TIME) {
        VTCI_LAST_TIME = vTCI_LAST_TIME;
    }

    public int getVTCI_LEVEL() {
        return VTCI_LEVEL;
    }

    public void setVTCI_LEVEL(int vTCI_LEVEL) {
        VTCI_LEVEL = vTCI_LEVEL;
    }

    /**
     * Bit held in BaseJson flags through containFlags and setFlags. toJson does not emit it, so
     * selection stays local to this instance.
     */
    private static final int FLAG_SELECTED = 0x01;

    public boolean isSelected() {
        return containFlags(FLAG_SELECTED);
    }

    public void setSelected(boolean selected) {
        setFlags(selected, FLAG_SELECTED);
    }

    /**
     * 更新忽略状态
     */
    public static void updateIgnore(List<VEHICLE_ROUTE_TROUBLE_CODE> list,
                                    List<VEHICLE_TROUBLE_CODE_IGNORE> ignore_list) {
        // A null or empty list does nothing. A null ignore_list sets every item's custom level to
        // 0.
        if (list != null && !list.isEmpty()) {
            for (VEHICLE_ROUTE_TROUBLE_CODE item : list) {
                boolean b = false;
                if (ignore_list != null) {
                    for (VEHICLE_TROUBLE_CODE_IGNORE ignore : ignore_list) {
                        // Case-sensitive string equality on the code. The first match ends the
                        // inner loop.
                        if (item.getVRTC_CODE().equals(ignore.getVTCI_CODE())) {
                            b = true;
                            break;
                        }
                    }
                }
                // Overwrites any earlier value: items [P0300, P0420] with ignores [P0420] end up
                // with 0 and 1.
                item.setVRTC_LEVEL_CUSTOM(b ? 1 : 0);
            }
        }
    }


}
