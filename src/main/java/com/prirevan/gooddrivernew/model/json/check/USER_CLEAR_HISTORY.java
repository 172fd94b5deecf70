/*
 * Maps one trouble-code clear history entry to and from JSON through the BaseJson hooks, holding
 * ids, a clear time, and the before and after strings. The UCH_BEFORE string is itself parsed as a
 * USER_CLEAR_RESULT JSON to build a TroubleCodeClearRecord. That record is built on first request
 * and then cached. A static helper sorts lists of entries newest first, with missing times last.
 */
package com.prirevan.gooddrivernew.model.json.check;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.json.USER_CLEAR_RESULT;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TroubleCodeClearRecord;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_CLEAR_HISTORY extends BaseJson {

    private int UCH_ID = 0;

    private int U_ID = 0;

    private int UV_ID = 0;

    private int DVN_ID = 0;

    private Date UCH_TIME = null;

    private String UCH_BEFORE = null;

    private String UCH_AFTER = null;


    private int LUCH_ID = 0;

    public int getLUCH_ID() {
        return LUCH_ID;
    }

    public void setLUCH_ID(int lUCH_ID) {
        LUCH_ID = lUCH_ID;
    }

    public int getUCH_ID() {
        return UCH_ID;
    }

    public void setUCH_ID(int uCH_ID) {
        UCH_ID = uCH_ID;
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

    public int getDVN_ID() {
        return DVN_ID;
    }

    public void setDVN_ID(int dVN_ID) {
        DVN_ID = dVN_ID;
    }

    public Date getUCH_TIME() {
        return UCH_TIME;
    }

    public void setUCH_TIME(Date uCH_TIME) {
        UCH_TIME = uCH_TIME;
    }

    public String getUCH_BEFORE() {
        return UCH_BEFORE;
    }

    public void setUCH_BEFORE(String uCH_BEFORE) {
        UCH_BEFORE = uCH_BEFORE;
    }

    public String getUCH_AFTER() {
        return UCH_AFTER;
    }

    public void setUCH_AFTER(String uCH_AFTER) {
        UCH_AFTER = uCH_AFTER;
    }

    /**
     * True only when UCH_ID is positive, so an entry with the default 0, or with the key missing
     * on a fresh instance, reports false.
     */
    public boolean isUpload() {
        return getUCH_ID() > 0;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Each int read passes the current field as its default, so an absent key keeps the
        // existing value (0 on a fresh instance).
        UCH_ID = getInt(jsonObject, "UCH_ID", UCH_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        DVN_ID = getInt(jsonObject, "DVN_ID", DVN_ID);
        UCH_TIME = getTime(jsonObject, "UCH_TIME");
        UCH_BEFORE = getString(jsonObject, "UCH_BEFORE");
        UCH_AFTER = getString(jsonObject, "UCH_AFTER");
        LUCH_ID = getInt(jsonObject, "LUCH_ID", LUCH_ID);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A JSONException is only printed, so a failing put leaves the object holding just the
        // keys written before it.
        try {
            jsonObject.put("UCH_ID", UCH_ID);
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("DVN_ID", DVN_ID);
            putTime(jsonObject, "UCH_TIME", UCH_TIME);
            jsonObject.put("UCH_BEFORE", UCH_BEFORE);
            jsonObject.put("UCH_AFTER", UCH_AFTER);
            jsonObject.put("LUCH_ID", LUCH_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled once by getTroubleCodeClearRecord. Later setter calls or a new fromJson do not
     * rebuild it.
     */
    private TroubleCodeClearRecord record = null;

    public TroubleCodeClearRecord getTroubleCodeClearRecord() {
        if (record == null)
            record = toTroubleCodeClearRecord();
        return record;
    }

    /**
     * Parses UCH_BEFORE as a USER_CLEAR_RESULT and hands its code list, with UV_ID, to
     * setItemList. If the parse yields null, the list passed stays null.
     */
    private TroubleCodeClearRecord toTroubleCodeClearRecord() {
        TroubleCodeClearRecord record = new TroubleCodeClearRecord();
        record.setClearTime(getUCH_TIME());
        USER_CLEAR_RESULT ucr = (USER_CLEAR_RESULT) new USER_CLEAR_RESULT().parseJson(getUCH_BEFORE());
        List<String> list = null;
        if (ucr != null)
            list = ucr.getCODEs();
        record.setItemList(list, getUV_ID());
        return record;
    }

    public static void sortByTimeDesc(List<USER_CLEAR_HISTORY> list) {
        // A null list or one with fewer than two entries is left untouched; otherwise the list is
        // sorted in place.
        if (list != null && list.size() > 1) {
            Collections.sort(list, new Comparator<USER_CLEAR_HISTORY>() {
                @Override
                public int compare(USER_CLEAR_HISTORY o1, USER_CLEAR_HISTORY o2) {
                    Date time1 = o1.getUCH_TIME();
                    Date time2 = o2.getUCH_TIME();
                    // Null times sort after all dated entries: times [null, 10:00, 12:00] become
                    // [12:00, 10:00, null].
                    if (time1 == null) {
                        return time2 == null ? 0 : 1;
                    }
                    if (time2 == null)
                        return -1;
                    //按时间降序
                    return time2.compareTo(time1);
                }
            });
        }
    }
}
