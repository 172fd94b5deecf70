/*
 * Holds adapter-side settings with defaults, a FLAGs bit set and an optional list of command
 * strings, and converts them to and from JSON through BaseJson. Accessors turn several settings
 * into yes/no answers, some of them inverted. getConfigCommandList turns the command strings into
 * OBD_MODE1 commands. toJson writes only values that differ from their initial defaults.
 */
package com.prirevan.gooddrivernew.model.bean.obd.params;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UV_COMMON_JSON_INNER extends BaseJson {

    /**
     * Bit values tested against FLAGs by _containFlags.
     */
    public static final int FLAG_ALLOW_ATRV_LOW = 0x01;//允许ATRV偏低
    public static final int FLAG_NO_READ_ATKM = 0x02;//是否无需读ATKM信息，默认为false
    public static final int FLAG_NO_RESTART_BLUETOOTH = 0x04;
    public static final int FLAG_PRINT_LOG = 0x08;//print log
    public static final int FLAG_NO_WITH_ONE = 0x10;
    /**
     * Values for UV_VSS_DIVISOR; -1 also makes isNoWithOne true.
     */
    public static final int UV_VSS_DIVISOR_DOUBLE = 2;
    public static final int UV_VSS_DIVISOR_DEFAULT = 1;
    public static final int UV_VSS_DIVISOR_NONE = 0;
    public static final int UV_VSS_DIVISOR_NO_WITH_ONE = -1;
    public static final int UV_VSS_DIVISOR_GPS = -2;
    public static final int UV_VSS_DIVISOR_STOP_NO_ZERO = -3;

    private int UV_VSS_DIVISOR = UV_VSS_DIVISOR_DEFAULT;
    private int UV_MAX_NODATA_COUNT = 3;//最大无数据次数
    private int UV_SUPPORT_MODE = 0;
    private int UV_ATST = 19;//ATST值，默认19
    private boolean UV_READ_DTC = true;//是否读故障码
    private boolean UV_NOREAD_FAULT = false;//是否不读故障码
    private boolean UV_CHECK_WITH_ONE = false;
    private boolean UV_NO_SAFE_KEY = false;//默认为false
    private int FLAGs = 0x00;//支持更多功能的拓展
    /**
     * Stays null unless the JSON carries the UV_SUPPORT_COMMANDs array; each entry is a hex
     * command string read by getConfigCommandList.
     */
    private List<String> UV_SUPPORT_COMMANDs = null;

    /**
     * Returns a default object when json is null or parseJson gives null.
     */
    public static UV_COMMON_JSON_INNER newInstance(String json) {
        UV_COMMON_JSON_INNER obj = json == null ? null : (UV_COMMON_JSON_INNER) new UV_COMMON_JSON_INNER().parseJson(json);
        return obj == null ? new UV_COMMON_JSON_INNER() : obj;
    }

    public int getUV_MAX_NODATA_COUNT() {
        return UV_MAX_NODATA_COUNT;
    }

    public int getUV_VSS_DIVISOR() {
        return UV_VSS_DIVISOR;
    }

    public int getUV_SUPPORT_MODE() {
        return UV_SUPPORT_MODE;
    }

    public int getUV_ATST() {
        return UV_ATST;
    }

    public boolean isUV_CHECK_WITH_ONE() {
        return UV_CHECK_WITH_ONE;
    }

    public List<String> getUV_SUPPORT_COMMANDs() {
        return UV_SUPPORT_COMMANDs;
    }

    /**
     * Reflects UV_READ_DTC, which defaults to true.
     */
    public boolean isRead03() {
        return UV_READ_DTC;
    }

    public boolean isNoReadFault() {
        return UV_NOREAD_FAULT;
    }

    /**
     * Inverted: true unless UV_NO_SAFE_KEY was set.
     */
    public boolean checkSafeKey() {
        return !UV_NO_SAFE_KEY;
    }

    private boolean _containFlags(int flag) {
        return (FLAGs & flag) == flag;
    }

    /**
     * Inverted: true unless FLAG_NO_READ_ATKM is set in FLAGs.
     */
    public boolean readATKM() {
        return !_containFlags(FLAG_NO_READ_ATKM);
    }

    /**
     * True when either the FLAG_NO_WITH_ONE bit is set or the divisor equals -1, e.g. FLAGs 0x12
     * gives true.
     */
    public boolean isNoWithOne() {
        return _containFlags(FLAG_NO_WITH_ONE) || getUV_VSS_DIVISOR() == UV_VSS_DIVISOR_NO_WITH_ONE;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        UV_VSS_DIVISOR = getInt(jsonObject, "UV_VSS_DIVISOR", UV_VSS_DIVISOR);
        UV_MAX_NODATA_COUNT = getInt(jsonObject, "UV_MAX_NODATA_COUNT", UV_MAX_NODATA_COUNT);
        UV_SUPPORT_MODE = getInt(jsonObject, "UV_SUPPORT_MODE", UV_SUPPORT_MODE);
        UV_ATST = getInt(jsonObject, "UV_ATST", UV_ATST);
        UV_READ_DTC = getBoolean(jsonObject, "UV_READ_DTC", UV_READ_DTC);
        UV_NOREAD_FAULT = getBoolean(jsonObject, "UV_NOREAD_FAULT", UV_NOREAD_FAULT);
        UV_CHECK_WITH_ONE = getBoolean(jsonObject, "UV_CHECK_WITH_ONE", UV_CHECK_WITH_ONE);
        UV_NO_SAFE_KEY = getBoolean(jsonObject, "UV_NO_SAFE_KEY", UV_NO_SAFE_KEY);
        FLAGs = getInt(jsonObject, "FLAGs", FLAGs);
        setFlags(FLAGs);
        try {
            // org.json's getJSONArray throws JSONException when the key is missing or is not an
            // array. The catch then leaves UV_SUPPORT_COMMANDs unchanged, and a bad element
            // partway through also discards the partial list.
            JSONArray jsonArray = jsonObject.getJSONArray("UV_SUPPORT_COMMANDs");
            if (jsonArray != null) {
                List<String> array = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    array.add(jsonArray.getString(i));
                }
                UV_SUPPORT_COMMANDs = array;
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            // Only non-default values are written, so booleans appear only when flipped:
            // UV_READ_DTC when false, the others when true.
            if (UV_VSS_DIVISOR != UV_VSS_DIVISOR_DEFAULT) {
                jsonObject.put("UV_VSS_DIVISOR", UV_VSS_DIVISOR);
            }
            if (UV_MAX_NODATA_COUNT != 3) {
                jsonObject.put("UV_MAX_NODATA_COUNT", UV_MAX_NODATA_COUNT);
            }
            if (UV_SUPPORT_MODE != 0) {
                jsonObject.put("UV_SUPPORT_MODE", UV_SUPPORT_MODE);
            }
            if (UV_ATST != 19) {
                jsonObject.put("UV_ATST", UV_ATST);
            }
            if (!UV_READ_DTC) {
                jsonObject.put("UV_READ_DTC", UV_READ_DTC);
            }
            if (UV_NOREAD_FAULT) {
                jsonObject.put("UV_NOREAD_FAULT", UV_NOREAD_FAULT);
            }
            if (UV_CHECK_WITH_ONE) {
                jsonObject.put("UV_CHECK_WITH_ONE", UV_CHECK_WITH_ONE);
            }
            if (UV_NO_SAFE_KEY) {
                jsonObject.put("UV_NO_SAFE_KEY", UV_NO_SAFE_KEY);
            }
            if (FLAGs != 0) {
                jsonObject.put("FLAGs", FLAGs);
            }
            // An empty but non-null list is still written, as an empty array.
            if (UV_SUPPORT_COMMANDs != null) {
                JSONArray jsonArray = new JSONArray();
                for (String uv : UV_SUPPORT_COMMANDs) {
                    jsonArray.put(uv);
                }
                jsonObject.put("UV_SUPPORT_COMMANDs", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry's first four characters are parsed as a hex command, e.g. 010C gives 0x010C =
     * 268. An entry exactly five characters long, such as 010C1, gets setWithOne(true). Returns
     * null for a null or empty list. Any exception on any entry, such as a short string or bad
     * hex, discards the whole result and returns null.
     */
    public List<OBD_MODE1> getConfigCommandList() {
        List<String> arrays = getUV_SUPPORT_COMMANDs();
        if (arrays == null || arrays.isEmpty()) return null;
        List<OBD_MODE1> modes = new ArrayList<>();
        try {
            for (String uv : arrays) {
                int mode_command = Integer.parseInt(uv.substring(0, 4), 16);
                OBD_MODE1 mode1_command = OBD_MODE1.getCommand(mode_command);
                mode1_command.setWithOne(uv.length() == 5);

                modes.add(mode1_command);
            }
            return modes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
