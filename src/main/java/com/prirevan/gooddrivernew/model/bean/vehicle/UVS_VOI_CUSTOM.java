/*
 * Holds a vehicle's voice announcement settings: eleven scalar toggles and thresholds plus a list
 * of custom announcement entries, each a nested UVS_CT. _fromJson fills the fields from JSON under
 * short keys, and _toJson writes them back under the same keys. setData copies another instance
 * field by field and rebuilds its list through a JSON round trip. The static getCustomList pads a
 * short or missing stored list with default entries before it is used. UVS_CT.getType and getTime
 * then fix or bound each entry's type and interval according to its ID.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;
import com.prirevan.gooddrivernew.model.json.US_VOICE_CUSTOM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_VOI_CUSTOM extends BaseUVSData {
    /**
     * Each initial value below is also passed as the last argument of the matching putState or
     * putInt call in _toJson. For example, voiceVssValue 120 goes with key OSV and voiceFliValue
     * 20 with key FV.
     */
    private boolean voiceDtc = true;
    private boolean voiceEct = true;
    private boolean voiceVoltage = true;
    private boolean voiceFli = true;
    private int voiceFliValue = 20;
    private boolean voiceWait = false;
    private boolean voiceDetect = false;
    private boolean voiceGps = true;
    private boolean voiceVss = true;
    private int voiceVssValue = 120;
    private boolean voiceHello = true;
    /**
     * Stays null until it is set, parsed from a CTs array or copied by setData. The static
     * getCustomList treats null like a short list and builds the defaults.
     */
    private List<UVS_CT> customList = null;

    /**
     * Copies every scalar field from the argument and returns this for chaining; a null argument
     * leaves the object untouched. The list is not assigned by reference: it is turned into a JSON
     * array and parsed back with BaseJson.parseList.
     */
    public UVS_VOI_CUSTOM setData(UVS_VOI_CUSTOM uvsVoiCustom) {
        if (uvsVoiCustom == null) return this;
        this.voiceDtc = uvsVoiCustom.voiceDtc;
        this.voiceEct = uvsVoiCustom.voiceEct;
        this.voiceVoltage = uvsVoiCustom.voiceVoltage;
        this.voiceFli = uvsVoiCustom.voiceFli;
        this.voiceWait = uvsVoiCustom.voiceWait;
        this.voiceDetect = uvsVoiCustom.voiceDetect;
        this.voiceGps = uvsVoiCustom.voiceGps;
        this.voiceVss = uvsVoiCustom.voiceVss;
        this.voiceVssValue = uvsVoiCustom.voiceVssValue;
        this.voiceHello = uvsVoiCustom.voiceHello;
        this.voiceFliValue = uvsVoiCustom.voiceFliValue;
        try {
            // If the round trip throws JSONException, the trace is printed and customList keeps
            // the value this object held before.
            this.customList = BaseJson.parseList(BaseJson.toJsonArray(uvsVoiCustom.customList), UVS_CT.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all eleven scalar fields and hands the list comparison to BaseUVS.equals. Null
        // or any argument that is not a UVS_VOI_CUSTOM gives false.
        if (o instanceof UVS_VOI_CUSTOM) {
            UVS_VOI_CUSTOM customValue = (UVS_VOI_CUSTOM) o;
            return customValue.voiceDtc == voiceDtc && customValue.voiceEct == voiceEct && customValue.voiceVoltage == voiceVoltage && customValue.voiceFli == voiceFli && customValue.voiceWait == voiceWait && customValue.voiceDetect == voiceDetect && customValue.voiceGps == voiceGps && customValue.voiceVss == voiceVss && customValue.voiceVssValue == voiceVssValue && customValue.voiceFliValue == voiceFliValue && customValue.voiceHello == voiceHello && BaseUVS.equals(customValue.customList, customList);
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jsonObject) {
        // Base fields are read first. Then each short key fills one field, and the field's current
        // value is passed along with it.
        super._fromJson(jsonObject);
        voiceDtc = getState(jsonObject, "D", voiceDtc);
        voiceEct = getState(jsonObject, "E", voiceEct);
        voiceVoltage = getState(jsonObject, "V", voiceVoltage);
        voiceFli = getState(jsonObject, "F", voiceFli);
        voiceWait = getState(jsonObject, "I", voiceWait);
        voiceDetect = getState(jsonObject, "DET", voiceDetect);
        voiceGps = getState(jsonObject, "G", voiceGps);
        voiceVss = getState(jsonObject, "OS", voiceVss);
        voiceVssValue = getInt(jsonObject, "OSV", voiceVssValue);
        voiceFliValue = getInt(jsonObject, "FV", voiceFliValue);
        voiceHello = getState(jsonObject, "SS", voiceHello);
        try {
            // org.json's getJSONArray throws when CTs is absent or not an array. That exception is
            // swallowed here, so customList keeps its previous value rather than being cleared.
            customList = BaseJson.parseList(jsonObject.getJSONArray("CTs"), UVS_CT.class);
        } catch (JSONException e) {
        }
    }

    @Override
    protected void _toJson(JSONObject jsonObject) {
        // Writes exactly the key set that _fromJson reads.
        super._toJson(jsonObject);
        try {
            putState(jsonObject, "D", voiceDtc, true);
            putState(jsonObject, "E", voiceEct, true);
            putState(jsonObject, "V", voiceVoltage, true);
            putState(jsonObject, "F", voiceFli, true);
            putState(jsonObject, "I", voiceWait, false);
            putState(jsonObject, "DET", voiceDetect, false);
            putState(jsonObject, "G", voiceGps, true);
            putState(jsonObject, "OS", voiceVss, true);
            BaseUVS.putInt(jsonObject, "OSV", voiceVssValue, 120);
            BaseUVS.putInt(jsonObject, "FV", voiceFliValue, 20);
            putState(jsonObject, "SS", voiceHello, true);
            // CTs is put on every call, whatever customList holds. All puts share one try block,
            // so a JSONException from any earlier put skips the ones after it.
            jsonObject.put("CTs", BaseJson.toJsonArray(customList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isVoiceDtc() {
        return voiceDtc;
    }

    public void setVoiceDtc(boolean voiceDtc) {
        this.voiceDtc = voiceDtc;
    }

    public boolean isVoiceEct() {
        return voiceEct;
    }

    public void setVoiceEct(boolean voiceEct) {
        this.voiceEct = voiceEct;
    }

    public boolean isVoiceVoltage() {
        return voiceVoltage;
    }

    public void setVoiceVoltage(boolean voiceVoltage) {
        this.voiceVoltage = voiceVoltage;
    }

    public boolean isVoiceFli() {
        return voiceFli;
    }

    public void setVoiceFli(boolean voiceFli) {
        this.voiceFli = voiceFli;
    }

    public int getVoiceFliValue() {
        return voiceFliValue;
    }

    public void setVoiceFliValue(int voiceFliValue) {
        this.voiceFliValue = voiceFliValue;
    }

    public boolean isVoiceWait() {
        return voiceWait;
    }

    public void setVoiceWait(boolean voiceWait) {
        this.voiceWait = voiceWait;
    }

    public boolean isVoiceDetect() {
        return voiceDetect;
    }

    public void setVoiceDetect(boolean voiceDetect) {
        this.voiceDetect = voiceDetect;
    }

    public boolean isVoiceGps() {
        return voiceGps;
    }

    public void setVoiceGps(boolean voiceGps) {
        this.voiceGps = voiceGps;
    }

    public boolean isVoiceVss() {
        return voiceVss;
    }

    public void setVoiceVss(boolean voiceVss) {
        this.voiceVss = voiceVss;
    }

    public int getVoiceVssValue() {
        return voiceVssValue;
    }

    public void setVoiceVssValue(int voiceVssValue) {
        this.voiceVssValue = voiceVssValue;
    }

    public boolean isVoiceHello() {
        return voiceHello;
    }

    public void setVoiceHello(boolean voiceHello) {
        this.voiceHello = voiceHello;
    }

    public List<UVS_CT> getCustomList() {
        return customList;
    }

    public void setCustomList(List<UVS_CT> customList) {
        this.customList = customList;
    }

    /**
     * Returns the list of custom entries to use for the argument, which must be non-null because
     * it is dereferenced at once. A null list, or one with four or fewer entries, is discarded and
     * rebuilt as five switched-off defaults with IDs 1 to 5. Example: a stored list of 3 becomes
     * IDs 1 to 5 and then gains IDs 6 and 7 below, giving 7 entries; a stored list of 6 is
     * returned as it is.
     */
    public static List<UVS_CT> getCustomList(UVS_VOI_CUSTOM uvsVoiCustom) {
        List<UVS_CT> list = uvsVoiCustom.getCustomList();
        if (list == null || list.size() <= 4) {
            list = new ArrayList<>();
            // IDs come from i + 1, so the switch sees 1 to 5 in order, matching ID_AVGFUEL through
            // ID_VSS.
            for (int i = 0; i < 5; i++) {
                UVS_CT uvsCt = new UVS_CT();
                uvsCt.setID(i + 1);
                switch (uvsCt.getID()) {
                    case 1:
                        uvsCt.setOn(false);
                        uvsCt.setTime(10);
                        break;
                    case 2:
                        uvsCt.setOn(false);
                        uvsCt.setValue(65);
                        break;
                    case 3:
                        uvsCt.setOn(false);
                        uvsCt.setTime(10);
                        uvsCt.setValue(510);
                        break;
                    case 4:
                        uvsCt.setOn(false);
                        // This is the only default among IDs 1 to 5 given an explicit type.
                        // getType returns this stored 3 because ID_MILEAGE is not one of the IDs
                        // it overrides.
                        uvsCt.setType(3);
                        uvsCt.setTime(10);
                        uvsCt.setValue(100);
                        break;
                    case 5:
                        uvsCt.setOn(false);
                        uvsCt.setValue(5);
                        break;
                }
                list.add(uvsCt);
            }
        }
        // Also runs on a five-entry list taken from storage. In that case IDs 6 and 7 are appended
        // to the same list object that uvsVoiCustom holds, not to a copy.
        if (list.size() <= 5) {
            UVS_CT ct = new UVS_CT();
            ct.setID(6);
            ct.setOn(false);
            // getTime bounds ID_TIMELENGTH to 20..60, so this 20 is the lower edge of that range.
            ct.setTime(20);
            ct.setType(UVS_CT.TYPE_TIME);
            ct.setValue(120);
            list.add(ct);

            ct = new UVS_CT();
            ct.setID(7);
            ct.setOn(false);
            // ID 7 is ID_COST, for which getType always reports TYPE_TIME and getTime accepts
            // 5..15. No type is set here, so the stored TYPE stays at TYPE_DEFAULT.
            ct.setTime(5);
            list.add(ct);
        }
        return list;
    }

    /**
     * Returns null only when both sources are null. The start-sound flag sets voiceHello first,
     * and afterwards toUvsVoiCustom on usCommonData receives the new object, so anything that call
     * writes is applied after the flag.
     */
    static UVS_VOI_CUSTOM fromUserSetting(USER_SETTING userSetting, US_COMMON_JSON usCommonData) {
        if (userSetting == null && usCommonData == null) return null;
        UVS_VOI_CUSTOM value = new UVS_VOI_CUSTOM();
        if (userSetting != null) value.setVoiceHello(userSetting.getUS_START_SOUND());
        if (usCommonData != null) usCommonData.toUvsVoiCustom(value);
        return value;
    }

    public static UVS_VOI_CUSTOM getUvsVoiCustom(Context context, USER_VEHICLE user_vehicle) {
        // A missing vehicle, or one whose UV_ID is 0, gives null without calling UVS. Otherwise
        // the value comes from the UVS object that UVS.getUvs returns for this vehicle.
        if (user_vehicle == null || user_vehicle.getUV_ID() == 0) return null;
        return UVS.getUvs(context, user_vehicle).getUvsVoiCustom();
    }

    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);
        uvs.setUvsVoiCustom(this);
    }

    /**
     * One custom announcement entry, keyed by ID. TYPE and TIME are stored and serialised raw, but
     * getType and getTime reshape them by ID when read.
     */
    public static class UVS_CT extends BaseUVS {
        /**
         * IDs 1 to 7 are the numbers the static getCustomList assigns, in the same order.
         */
        public static final int ID_AVGFUEL = 1;
        public static final int ID_ECT = 2;
        public static final int ID_TIME = 3;
        public static final int ID_MILEAGE = 4;
        public static final int ID_VSS = 5;
        public static final int ID_TIMELENGTH = 6;
        public static final int ID_COST = 7;
        public static final int TYPE_TIME = 1;
        public static final int TYPE_VALUE = 2;
        private static final int TIME_DEFAULT = 5;
        private static final int TYPE_DEFAULT = TYPE_TIME;

        private int ID = 0;
        private boolean ON = false;
        private int TYPE = TYPE_DEFAULT;
        private int TIME = TIME_DEFAULT;
        private float VALUE = 0;

        @Override
        public boolean equals(Object o) {
            if (o instanceof UVS_CT) {
                UVS_CT ct = (UVS_CT) o;
                // Compares the raw TYPE and TIME fields, not the getType and getTime results, so
                // two entries that report the same interval can still be unequal. VALUE is
                // compared with float ==.
                return ct.ON == ON && ct.ID == ID && ct.TYPE == TYPE && ct.TIME == TIME && ct.VALUE == VALUE;
            }
            return false;
        }

        @Override
        protected void _fromJson(JSONObject jsonObject) {
            ID = getInt(jsonObject, "ID", ID);
            ON = getBoolean(jsonObject, "ON", ON);
            TYPE = getInt(jsonObject, "TYPE", TYPE);
            TIME = getInt(jsonObject, "TIME", TIME);
            VALUE = getFloat(jsonObject, "VALUE", VALUE);
        }

        @Override
        protected void _toJson(JSONObject jsonObject) {
            try {
                // ID is always written. The other four fields go through BaseUVS helpers whose
                // defaults equal the field initialisers above.
                jsonObject.put("ID", ID);
                BaseUVS.put(jsonObject, "ON", ON, false);
                BaseUVS.putInt(jsonObject, "TYPE", TYPE, TYPE_DEFAULT);
                BaseUVS.putInt(jsonObject, "TIME", TIME, TIME_DEFAULT);
                BaseUVS.put(jsonObject, "VALUE", VALUE, 0.0F);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public boolean isOn() {
            return ON;
        }

        public void setOn(boolean on) {
            ON = on;
        }

        public int getType() {
            //平均油耗、当前速度、驾驶费用 只有 按时间 类型，水温 只有 按数值 类型
            switch (ID) {
                case UVS_CT.ID_AVGFUEL:
                case ID_VSS:
                case UVS_CT.ID_COST:
                    return UVS_CT.TYPE_TIME;
                case UVS_CT.ID_ECT:
                    return UVS_CT.TYPE_VALUE;
                default:
                    return TYPE;
            }
        }

        public void setType(int TYPE) {
            this.TYPE = TYPE;
        }

        /**
         * Bounds TIME by ID on read without changing the stored value. IDs 1, 3, 4, 5 and 7 accept
         * 5..15 and otherwise report 5; ID 6 accepts 20..60 and otherwise reports 20; ID 2 and any
         * other ID get TIME unchanged. An out-of-range value falls back to the low bound, not the
         * nearest one: TIME 30 on ID 3 reads as 5, and TIME 90 on ID 6 reads as 20.
         */
        public int getTime() {
            switch (ID) {
                case UVS_CT.ID_AVGFUEL:
                case ID_VSS:
                case UVS_CT.ID_COST: {
                    if (TIME >= 5 && TIME <= 15) return TIME;
                    return 5;
                }
                case UVS_CT.ID_TIME:
                case UVS_CT.ID_MILEAGE:
                    if (TIME >= 5 && TIME <= 15) return TIME;
                    return 5;
                case ID_TIMELENGTH:
                    if (TIME >= 20 && TIME <= 60) return TIME;
                    return 20;
                default:
                    return TIME;
            }
        }

        public void setTime(int TIME) {
            this.TIME = TIME;
        }

        public float getValue() {
            return VALUE;
        }

        public void setValue(float VALUE) {
            this.VALUE = VALUE;
        }

        public String getTitle() {
            // Maps each ID constant to a fixed display label. ID 0 (the field default) or any
            // other unknown ID gives null.
            switch (ID) {
                case ID_TIME:
                    return "当前时间";
                case ID_AVGFUEL:
                    return "平均油耗";
                case ID_TIMELENGTH:
                    return "驾驶时长";
                case ID_MILEAGE:
                    return "驾驶里程";
                case ID_ECT:
                    return "水温";
                case ID_VSS:
                    return "当前速度";
                case ID_COST:
                    return "驾驶费用";
            }
            return null;
        }

        /**
         * A null list gives null. Otherwise there is one entry per element, in the same order,
         * each built by US_VOICE_CUSTOM.getUvsCt.
         */
        public static List<UVS_CT> fromUserSetting(List<US_VOICE_CUSTOM> list) {
            if (list == null) return null;
            List<UVS_CT> value = new ArrayList<>();
            for (US_VOICE_CUSTOM e : list) {
                value.add(e.getUvsCt());
            }
            return value;
        }
    }
}
