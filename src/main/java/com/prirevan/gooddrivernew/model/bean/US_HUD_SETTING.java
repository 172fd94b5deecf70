/*
 * Holds the heads-up-display configuration: its pages, a list of bought items, a bitmask of added
 * pages, a page limit, title visibility, the current page index and a speed value. The fields are
 * serialized under short keys through the _fromJson/_toJson hooks. fromOld and toOld convert
 * between a raw JSONObject and this class by way of JsonHelper's string form. Some accessors do
 * more than plain get/set: getMAX_SIZE reports at least 5, getCURRENT_PAGE clamps negatives to 0
 * and stores the result, and setADD can only add bits.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.vehicle.BaseUVS;
import com.prirevan.gooddrivernew.tools.JsonHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class US_HUD_SETTING extends BaseUVS {

    /**
     * This is a bit value for the ADD mask, tested with isPageAdd and set with addPage.
     */
    public static final int PAGE_TIRE_FULL = 1;

    /**
     * Returns true only when every bit of f is set in ADD. With ADD = 5 (binary 101), f = 1 gives
     * true, while f = 3 gives 5 & 3 = 1, which is not 3, so false. f = 0 is always true.
     */
    public boolean isPageAdd(int f) {
        return (ADD & f) == f;
    }

    /**
     * Only sets bits. Nothing in this class clears a bit of ADD except _fromJson, which assigns it
     * directly.
     */
    public void addPage(int f) {
        ADD = ADD | f;
    }

    public static US_HUD_SETTING fromOld(JSONObject jsonObject) throws JSONException {
        // A null input returns null. Otherwise the object is re-parsed from its string form.
        if (jsonObject == null) {
            return null;
        }

        return JsonHelper.parseObject(jsonObject.toString(), US_HUD_SETTING.class);
    }

    /**
     * Returns null when JsonHelper yields no text. Otherwise the JSONObject constructor parses the
     * text and throws JSONException if it is malformed.
     */
    public static JSONObject toOld(US_HUD_SETTING hudSetting) throws JSONException {
        String json = JsonHelper.toJSON(hudSetting);
        if (json == null) {
            return null;
        }

        return new JSONObject(json);
    }

    /**
     * Returns the first page whose TYPE equals PAGE_TYPE_NAVI. It returns null when the list is
     * null or when no page matches.
     */
    public US_HUD_PAGE getNaviPage() {
        if (US_HUD_PAGEs != null) {
            for (US_HUD_PAGE page : US_HUD_PAGEs) {
                if (page.isNaviPage()) {
                    return page;
                }
            }
        }

        return null;
    }

    private int ADD = 0;
    /**
     * The raw value is stored unchanged. equals and _toJson use this raw field, while the getter
     * reports at least 5: a stored 3 reads as 5, and a stored 8 reads as 8.
     */
    private int MAX_SIZE = 5;

    public int getMAX_SIZE() {
        return MAX_SIZE > 5 ? MAX_SIZE : 5;
    }

    public void setMAX_SIZE(int MAX_SIZE) {
        this.MAX_SIZE = MAX_SIZE;
    }

    private List<US_HUD_PAGE> US_HUD_PAGEs = null;

    public List<US_HUD_PAGE> getUS_HUD_PAGEs() {
        return US_HUD_PAGEs;
    }

    public void setUS_HUD_PAGEs(List<US_HUD_PAGE> US_HUD_PAGEs) {
        this.US_HUD_PAGEs = US_HUD_PAGEs;
    }

    private boolean SHOW_TITLE = true;

    public boolean getSHOW_TITLE() {
        return SHOW_TITLE;
    }

    public void setSHOW_TITLE(boolean SHOW_TITLE) {
        this.SHOW_TITLE = SHOW_TITLE;
    }

    private int CURRENT_PAGE = 0;

    public int getCURRENT_PAGE() {
        // A negative value is written back as 0, so this getter changes state. The raw field is
        // what equals compares and _toJson writes.
        if (CURRENT_PAGE < 0) {
            CURRENT_PAGE = 0;
        }

        return CURRENT_PAGE;
    }

    public void setCURRENT_PAGE(int CURRENT_PAGE) {
        this.CURRENT_PAGE = CURRENT_PAGE;
    }

    private int SPEED = 90;

    public int getSPEED() {
        return SPEED;
    }

    public void setSPEED(int SPEED) {
        this.SPEED = SPEED;
    }


    private List<US_HUD_ITEM> US_HUD_ITEM_BUY = null;

    public List<US_HUD_ITEM> getUS_HUD_ITEM_BUY() {
        return US_HUD_ITEM_BUY;
    }

    public void setUS_HUD_ITEM_BUY(List<US_HUD_ITEM> US_HUD_ITEM_BUY) {
        this.US_HUD_ITEM_BUY = US_HUD_ITEM_BUY;
    }

    public int getADD() {
        return ADD;
    }

    public void setADD(int ADD) {
        // Incoming bits are ORed into the existing mask rather than replacing it. With ADD = 1,
        // setADD(4) leaves 5, and setADD(0) leaves ADD unchanged.
        this.ADD = ADD | this.ADD;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof US_HUD_SETTING) {
            US_HUD_SETTING US_HUD_SETTING = (US_HUD_SETTING) o;

            // Compares the raw MAX_SIZE and CURRENT_PAGE fields, not the adjusted getter results.
            // The two lists go through the inherited two-argument equals.
            if (US_HUD_SETTING.ADD == ADD && US_HUD_SETTING.MAX_SIZE == MAX_SIZE && equals(US_HUD_SETTING.US_HUD_PAGEs, US_HUD_PAGEs)
                    && equals(US_HUD_SETTING.US_HUD_ITEM_BUY, US_HUD_ITEM_BUY)
                    && US_HUD_SETTING.SHOW_TITLE == SHOW_TITLE && US_HUD_SETTING.CURRENT_PAGE == CURRENT_PAGE && US_HUD_SETTING.SPEED == SPEED) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void _fromJson(JSONObject jsonObject) {
        // Unlike setADD, this assigns ADD outright from key "ADD", falling back to the current
        // value.
        ADD = getInt(jsonObject, "ADD", ADD);
        MAX_SIZE = getInt(jsonObject, "MS", MAX_SIZE);
        // A missing "Ps" or "Bs" array throws JSONException, which is swallowed here, so that list
        // keeps its prior value.
        try {
            US_HUD_PAGEs = BaseJson.parseList(jsonObject.getJSONArray("Ps"), US_HUD_PAGE.class);
        } catch (JSONException e) {
        }
        try {
            US_HUD_ITEM_BUY = BaseJson.parseList(jsonObject.getJSONArray("Bs"), US_HUD_ITEM.class);
        } catch (JSONException e) {
        }

        SHOW_TITLE = getState(jsonObject, "ST", SHOW_TITLE);
        CURRENT_PAGE = getInt(jsonObject, "CP", CURRENT_PAGE);
        SPEED = getInt(jsonObject, "S", SPEED);
    }

    @Override
    protected void _toJson(JSONObject jsonObject) {
        try {
            putInt(jsonObject, "ADD", ADD, 0);
            // The defaults passed here (5, true, 0 and 90) match the field initializers.
            putInt(jsonObject, "MS", MAX_SIZE, 5);
            jsonObject.put("Ps", BaseJson.toJsonArray(US_HUD_PAGEs));
            jsonObject.put("Bs", BaseJson.toJsonArray(US_HUD_ITEM_BUY));
            putState(jsonObject, "ST", SHOW_TITLE, true);
            putInt(jsonObject, "CP", CURRENT_PAGE, 0);
            putInt(jsonObject, "S", SPEED, 90);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
