/*
 * Dictionary entry for one command code: its code, name, content type, unit, frequency level and,
 * for state-type codes, a list of value-to-name states. fromJson and toJson move it to and from
 * JSON through the BaseJson hooks, with 0, -1 and null marking unset fields. The static find picks
 * an entry from a list by code. findByState and findStateName then map a raw state number to its
 * state entry or name, but only for state-type entries.
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DICT_COMMAND_CODE extends BaseJson
{
    public static final int DCC_TYPE_VALUE = 1; // 数值
    public static final int DCC_TYPE_STATE = 2; // 状态
    public static final int DCC_TYPE_DTC = 3; // DTC状态
    public static final int DCC_TYPE_TEXT = 4; // 文字

    public static final int DCC_FREQ_LEVEL_DATA = 0; // 数据

    public static final int DCC_FREQ_LEVEL_NONE = -1; // 不采集

    public static final int DCC_FREQ_LEVEL_POWER = 1; // 动力系统
    public static final int DCC_FREQ_LEVEL_SAFE = 2; // 安全系统
    public static final int DCC_FREQ_LEVEL_BODY = 3; // 车身系统
    public static final int DCC_FREQ_LEVEL_ELECTRON = 4; // 电子系统
    public static final int DCC_FREQ_LEVEL_COMFORTABLE = 5; // 舒适系统

    public static final String DCC_CODE_A04_DTC_POWER = "A04"; // DTC：动力系统

    public static final String DCC_CODE_000_VIN = "000";
    public static final String DCC_CODE_001_里程 = "001";
    public static final String DCC_CODE_003_机油温度 = "003";
    public static final String DCC_CODE_005_水温 = "005";
    public static final String DCC_CODE_006_安全带 = "006";
    public static final String DCC_CODE_007_驻车制动开关 = "007";
    public static final String DCC_CODE_009_剩余油量_P = "009"; // 剩余油量(百分比)
    public static final String DCC_CODE_010_剩余油量_L = "010"; // 剩余油量(L)
    public static final String DCC_CODE_015_喷油脉宽 = "015";
    public static final String DCC_CODE_016_喷油压力 = "016";
    public static final String DCC_CODE_017_涡轮增压器增压压力 = "017";

    private String DCC_CODE; // 命令代码
    private String DCC_NAME; // 命令名称
    /**
     * 0 means unset and toJson omits it. Only type 2 (DCC_TYPE_STATE) enables the state list.
     */
    private int DCC_TYPE = 0; // 命令内容类别: 1-数值 2-状态 3-DTC状态 4-文字
    /**
     * -1 means unset: toJson omits it, and a missing key keeps -1.
     */
    private int DCC_LEVEL_SECOND = -1;
    private String DCC_UNIT; // 单位
    /**
     * Stays null unless set, or parsed for a state-type entry.
     */
    private List<DICT_COMMAND_CODE_STATE> DICT_COMMAND_CODE_STATEs = null;
    /**
     * toJson writes every level, so -1 (DCC_FREQ_LEVEL_NONE) reloads as -1.
     */
    private int DCC_FREQ_LEVEL = DCC_FREQ_LEVEL_DATA; // 监控频率分类: 0-数据 1-动力系统 2-安全系统 3-车身系统 4-电子系统 5-舒适系统

    public String getSystemName() {
        return getSystemName(DCC_FREQ_LEVEL);
    }

    /**
     * Maps levels 1 to 5 to their system names. DCC_FREQ_LEVEL_DATA (0), DCC_FREQ_LEVEL_NONE (-1)
     * and any other value give null.
     */
    public static String getSystemName(int code) {
        switch (code) {
            case DCC_FREQ_LEVEL_POWER:
                return "动力系统";
            case DCC_FREQ_LEVEL_SAFE:
                return "安全系统";
            case DCC_FREQ_LEVEL_BODY:
                return "车身系统";
            case DCC_FREQ_LEVEL_ELECTRON:
                return "电子系统";
            case DCC_FREQ_LEVEL_COMFORTABLE:
                return "舒适系统";
        }

        return null;
    }

    public final boolean isTypeState() {
        return DCC_TYPE == DCC_TYPE_STATE;
    }

    /**
     * Returns the first state whose DCCS_VALUE equals the argument. It returns null when the entry
     * is not state-type, even if a list was set through the setter, when the list is null, or when
     * nothing matches.
     */
    public final DICT_COMMAND_CODE_STATE findByState(int state) {
        if (isTypeState() && DICT_COMMAND_CODE_STATEs != null) {
            for (DICT_COMMAND_CODE_STATE states : DICT_COMMAND_CODE_STATEs) {
                if (states.getDCCS_VALUE() == state) {
                    return states;
                }
            }
        }

        return null;
    }

    /**
     * Same search as findByState, but returns the name, which may itself be null for a matching
     * entry.
     */
    public final String findStateName(int state) {
        if (isTypeState() && DICT_COMMAND_CODE_STATEs != null) {
            for (DICT_COMMAND_CODE_STATE states : DICT_COMMAND_CODE_STATEs) {
                if (states.getDCCS_VALUE() == state) {
                    return states.getDCCS_NAME();
                }
            }
        }

        return null;
    }

    /**
     * Linear search returning the first entry with an equal code, so later duplicates are never
     * reached. It returns null for a null or empty list, a null code or no match. Entries whose
     * code is null never match.
     */
    public static DICT_COMMAND_CODE find(List<DICT_COMMAND_CODE> list, String code) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        if (code == null) {
            return null;
        }

        for (DICT_COMMAND_CODE cmd : list) {
            if (code.equals(cmd.getDCC_CODE())) {
                return cmd;
            }
        }

        return null;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        try {
            DCC_CODE = filterNull(jsonObject, "DCC_CODE");
        } catch (JSONException e) {}

        try {
            DCC_NAME = filterNull(jsonObject, "DCC_NAME");
        } catch (JSONException e) {}

        try {
            DCC_TYPE = jsonObject.getInt("DCC_TYPE");
        } catch (JSONException e) {}

        try {
            DCC_LEVEL_SECOND = jsonObject.getInt("DCC_LEVEL_SECOND");
        } catch (JSONException e) {}

        try {
            DCC_UNIT = filterNull(jsonObject, "DCC_UNIT");
        } catch (JSONException e) {}

        // DCC_TYPE must already be read at this point, since the state array is parsed only for
        // state-type entries. The list is assigned only after the loop completes. If getJSONObject
        // throws for any element, no list is assigned and the previous one stays.
        if (DCC_TYPE == DCC_TYPE_STATE) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("DICT_COMMAND_CODE_STATEs");
                if (jsonArray != null) {
                    final List<DICT_COMMAND_CODE_STATE> list = new ArrayList<>();
                    DICT_COMMAND_CODE_STATE code;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        code = (DICT_COMMAND_CODE_STATE) new DICT_COMMAND_CODE_STATE().parseJson(jsonArray.getJSONObject(i));
                        list.add(code);
                    }

                    DICT_COMMAND_CODE_STATEs = list;
                }
            } catch (JSONException e) {
            }
        }

        try {
            DCC_FREQ_LEVEL = jsonObject.getInt("DCC_FREQ_LEVEL");
        } catch (JSONException e) {}
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            if(DCC_CODE != null)
                jsonObject.put("DCC_CODE", DCC_CODE);

            if(DCC_NAME != null)
                jsonObject.put("DCC_NAME", DCC_NAME);

            if(DCC_TYPE != 0)
                jsonObject.put("DCC_TYPE", DCC_TYPE);

            if(DCC_LEVEL_SECOND != -1)
                jsonObject.put("DCC_LEVEL_SECOND", DCC_LEVEL_SECOND);

            if(DCC_UNIT != null)
                jsonObject.put("DCC_UNIT", DCC_UNIT);

            // The state array is written only for state-type entries that have a list, matching
            // what fromJson reads back.
            if (DCC_TYPE == DCC_TYPE_STATE && DICT_COMMAND_CODE_STATEs != null) {
                final JSONArray jsonArray = new JSONArray();
                for (DICT_COMMAND_CODE_STATE code : DICT_COMMAND_CODE_STATEs) {
                    jsonArray.put(code.toJsonObject());
                }

                jsonObject.put("DICT_COMMAND_CODE_STATEs", jsonArray);
            }

            jsonObject.put("DCC_FREQ_LEVEL", DCC_FREQ_LEVEL);
        } catch (JSONException e) {
        }
    }

    public String getDCC_CODE() {
        return DCC_CODE;
    }

    public void setDCC_CODE(String DCC_CODE) {
        this.DCC_CODE = DCC_CODE;
    }

    public String getDCC_NAME() {
        return DCC_NAME;
    }

    public void setDCC_NAME(String DCC_NAME) {
        this.DCC_NAME = DCC_NAME;
    }

    public String getDCC_UNIT() {
        return DCC_UNIT;
    }

    public void setDCC_UNIT(String DCC_UNIT) {
        this.DCC_UNIT = DCC_UNIT;
    }

    public int getDCC_TYPE() {
        return DCC_TYPE;
    }

    public void setDCC_TYPE(int DCC_TYPE) {
        this.DCC_TYPE = DCC_TYPE;
    }

    public int getDCC_LEVEL_SECOND() {
        return DCC_LEVEL_SECOND;
    }

    public void setDCC_LEVEL_SECOND(int DCC_LEVEL_SECOND) {
        this.DCC_LEVEL_SECOND = DCC_LEVEL_SECOND;
    }

    public List<DICT_COMMAND_CODE_STATE> getDICT_COMMAND_CODE_STATEs() {
        return DICT_COMMAND_CODE_STATEs;
    }

    public void setDICT_COMMAND_CODE_STATEs(List<DICT_COMMAND_CODE_STATE> DICT_COMMAND_CODE_STATEs) {
        this.DICT_COMMAND_CODE_STATEs = DICT_COMMAND_CODE_STATEs;
    }

    public int getDCC_FREQ_LEVEL() {
        return DCC_FREQ_LEVEL;
    }

    public void setDCC_FREQ_LEVEL(int DCC_FREQ_LEVEL) {
        this.DCC_FREQ_LEVEL = DCC_FREQ_LEVEL;
    }
}
