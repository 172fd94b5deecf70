/*
 * Per-vehicle configuration of a firmware function: its ids plus an optional set of allowed cell
 * ids, carried in JSON as the comma-separated string DFFC_ID_LIST. Only function id 2 has cells.
 * isSupportCell answers whether a cell may be offered, treating a missing list as allowing all
 * cells. The static lookup goes through DictFirmwareFunction's per-vehicle list.
 */
package com.prirevan.gooddrivernew.model.json.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareVehicleConfig extends BaseJson {

    @Override
    protected void fromJson(JSONObject jsonObject) {
        this.FVC_ID = getInt(jsonObject, "FVC_ID", 0);
        this.DFF_ID = getInt(jsonObject, "DFF_ID", 0);

        // "1,3" becomes [1,3]. Any part that is not a plain integer, such as " 3" or an empty
        // string, throws, and mCellIds keeps its prior value (null on a fresh instance, which
        // means every cell counts as allowed).
        String str = getString(jsonObject, "DFFC_ID_LIST");
        if (str != null) {
            String[] strings = str.split(",");
            try {
                int[] ints = new int[strings.length];
                for (int i = 0; i < strings.length; i++) {
                    ints[i] = Integer.parseInt(strings[i]);
                }
                this.mCellIds = ints;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("FVC_ID", FVC_ID);
            jsonObject.put("DFF_ID", DFF_ID);
            // Written only for a non-empty array, so [1,3] becomes "1,3". A null or empty array
            // omits the key entirely.
            if (mCellIds != null && mCellIds.length > 0) {
                StringBuilder sb = null;
                for (int id : mCellIds) {
                    if (sb == null)
                        sb = new StringBuilder();
                    else
                        sb.append(",");
                    sb.append(id);
                }
                jsonObject.put("DFFC_ID_LIST", sb == null ? null : sb.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int FVC_ID = 0;
    private int DFF_ID = 0;

    private int[] mCellIds = null;

    public int getFVC_ID() {
        return FVC_ID;
    }

    public void setFVC_ID(int fVC_ID) {
        FVC_ID = fVC_ID;
    }

    public int getDFF_ID() {
        return DFF_ID;
    }

    public void setDFF_ID(int dFF_ID) {
        DFF_ID = dFF_ID;
    }

    private boolean hasCell() {
        // Only function id 2 has cells; both isSupportCell overloads return false for any other
        // function.
        return getDFF_ID() == 2;
    }

    public boolean isSupportCell(DictFirmwareFunctionCell cell) {
        if (cell == null || !hasCell())
            return false;
        // With no cell list, any cell passes, including one whose DFF_ID differs from this
        // config's.
        if (mCellIds == null)
            return true;
        // With a cell list, the cell must belong to the same function and its DFFC_ID must be in
        // the list.
        if (getDFF_ID() == cell.getDFF_ID()) {
            for (int id : mCellIds) {
                if (id == cell.getDFFC_ID())
                    return true;
            }
        }
        return false;
    }

    /**
     * Same as the cell overload, except no function id comparison is made, only list membership.
     */
    public boolean isSupportCell(int dffc_ID) {
        if (!hasCell())
            return false;
        if (mCellIds == null)
            return true;
        for (int id : mCellIds) {
            if (id == dffc_ID)
                return true;
        }
        return false;
    }

    /**
     * Returns the config of the first function with a matching id. It is null when no list exists,
     * no id matches, or that function has no vehicle config.
     */
    public static FirmwareVehicleConfig getFirmwareVehicleConfig(USER_VEHICLE userVehicle, int functionId) {
        List<DictFirmwareFunction> list = DictFirmwareFunction.getDictFirmwareFunctionList(userVehicle);
        if (list != null)
            for (DictFirmwareFunction item : list) {
                if (item.getDFF_ID() == functionId)
                    return item.getFirmwareVehicleConfig();
            }
        return null;
    }

}
