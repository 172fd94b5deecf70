/*
 * Models one heads-up-display page: a title, a page type, two integer sizes and a list of display
 * items, read from and written to JSON under the short keys N, T, H, W and Is. copy() produces a
 * new page by going through that JSON form. The full-page checks look only at the item list and
 * match when it holds exactly one item of type 4. The navigation check looks only at TYPE.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.vehicle.BaseUVS;
import com.prirevan.gooddrivernew.tools.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class US_HUD_PAGE extends BaseUVS {

    /**
     * These values are compared against TYPE. Within this class only PAGE_TYPE_NAVI is read, by
     * isNaviPage.
     */
    public static final int PAGE_TYPE_NONE = 0;
    public static final int PAGE_TYPE_FIRSTWAIT = 1;
    public static final int PAGE_TYPE_DRIVING = 2;
    public static final int PAGE_TYPE_WAIT = 3;
    public static final int PAGE_TYPE_OVERVSS = 4;
    public static final int PAGE_TYPE_NAVI = 5;

    /**
     * Converts this page to JSON text and parses it back as a new US_HUD_PAGE, so the copy carries
     * only what _toJson writes and _fromJson reads.
     */
    public US_HUD_PAGE copy() {
        return BaseControler.getObject(JsonHelper.toJSON(this), US_HUD_PAGE.class);
    }

    /**
     * Returns true only when the list is non-null, holds exactly one item, and that item has TYPE
     * 4 and the given ID. A null list, an empty list or two items gives false. For example, a
     * single item with TYPE 4 and ID 1 makes isFullPageTire true and the other three colour checks
     * false.
     */
    private boolean isFullPage(int id) {
        if (US_HUD_ITEMs != null && US_HUD_ITEMs.size() == 1) {
            US_HUD_ITEM ui = US_HUD_ITEMs.get(0);
            if (ui.getTYPE() == 4 && ui.getID() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is the same single-item, type-4 test without the ID check, so it is true whenever any
     * of the four colour checks is true.
     */
    public boolean isFullPage() {
        return US_HUD_ITEMs != null && US_HUD_ITEMs.size() == 1 && US_HUD_ITEMs.get(0).getTYPE() == 4;
    }

    public boolean isFullPageBlue() {
        return isFullPage(0);
    }

    public boolean isFullPageTire() {
        return isFullPage(1);
    }

    public boolean isFullPageBlack() {
        return isFullPage(2);
    }

    public boolean isFullPageRed() {
        return isFullPage(3);
    }

    public boolean isNaviPage() {
        return getTYPE() == PAGE_TYPE_NAVI;
    }

    private String TITLE = null;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    private int TYPE = 0;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * R_H is stored under key "H" and C_W under key "W". Both start at 0, the default passed to
     * putInt when writing.
     */
    private int R_H = 0;

    public int getR_H() {
        return R_H;
    }

    public void setR_H(int r_H) {
        R_H = r_H;
    }

    private int C_W = 0;

    public int getC_W() {
        return C_W;
    }

    public void setC_W(int c_W) {
        C_W = c_W;
    }

    private ArrayList<US_HUD_ITEM> US_HUD_ITEMs = null;

    public ArrayList<US_HUD_ITEM> getUS_HUD_ITEMs() {
        return US_HUD_ITEMs;
    }

    public void setUS_HUD_ITEMs(ArrayList<US_HUD_ITEM> US_HUD_ITEMs) {
        this.US_HUD_ITEMs = US_HUD_ITEMs;
    }

    @Override
    public boolean equals(Object o) {
        // All five fields must match. TITLE and the item list go through the inherited
        // two-argument equals, and the three ints are compared directly.
        if (o instanceof US_HUD_PAGE) {
            US_HUD_PAGE uhp = (US_HUD_PAGE) o;

            if (equals(uhp.TITLE, TITLE) && uhp.TYPE == TYPE && uhp.R_H == R_H && uhp.C_W == C_W && equals(uhp.US_HUD_ITEMs, US_HUD_ITEMs)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void _fromJson(JSONObject jsonObject) {
        // Each scalar read passes the field's current value as the fallback argument, so a fresh
        // instance falls back to the initializers.
        TITLE = getString(jsonObject, "N");
        TYPE = getInt(jsonObject, "T", TYPE);
        R_H = getInt(jsonObject, "H", R_H);
        C_W = getInt(jsonObject, "W", C_W);
        // If "Is" is absent, getJSONArray throws; the exception is printed and US_HUD_ITEMs keeps
        // its prior value, while the scalars above are already assigned.
        try {
            US_HUD_ITEMs = (ArrayList<US_HUD_ITEM>) BaseJson.parseList(jsonObject.getJSONArray("Is"), US_HUD_ITEM.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void _toJson(JSONObject jsonObject) {
        try {
            put(jsonObject, "N", TITLE);
            putInt(jsonObject, "T", TYPE, 0);
            putInt(jsonObject, "H", R_H, 0);
            putInt(jsonObject, "W", C_W, 0);
            // The item list is written last. If any put throws, the keys written before it stay in
            // jsonObject.
            jsonObject.put("Is", BaseJson.toJsonArray(US_HUD_ITEMs));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
