/*
 * Holds five tunable values with defaults and converts them to and from JSON through BaseJson.
 * fromJson passes each field's current value as the fallback to the BaseJson getters. toJson
 * writes only fields that differ from their initial defaults, so an all-default object serializes
 * without these keys. newInstance returns a default object when the input is null or parseJson
 * gives null.
 */
package com.prirevan.gooddrivernew.model.bean.obd.params;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class UV_COMMON_JSON extends BaseJson {

    private int UV_SPEED_ADJUST = 5;//速度调整，默认5
    private String UV_GEAR_CHANGE_RULES = null;
    private int UV_LOAD_WEIGHT = 60;//载重，默认60
    private float UV_WINDWARD_AREA = 3;//迎风面积，默认3
    private float UV_AIR_RESISTANCE = 0.36f;//风阻系数，默认0.36

    public static UV_COMMON_JSON newInstance(String json) {
        UV_COMMON_JSON obj = json == null ? null : (UV_COMMON_JSON) new UV_COMMON_JSON().parseJson(json);
        return obj == null ? new UV_COMMON_JSON() : obj;
    }

    public int getUV_SPEED_ADJUST() {
        return UV_SPEED_ADJUST;
    }

    public void setUV_SPEED_ADJUST(int UV_SPEED_ADJUST) {
        this.UV_SPEED_ADJUST = UV_SPEED_ADJUST;
    }

    public String getUV_GEAR_CHANGE_RULES() {
        return UV_GEAR_CHANGE_RULES;
    }

    public void setUV_GEAR_CHANGE_RULES(String UV_GEAR_CHANGE_RULES) {
        this.UV_GEAR_CHANGE_RULES = UV_GEAR_CHANGE_RULES;
    }

    public int getUV_LOAD_WEIGHT() {
        return UV_LOAD_WEIGHT;
    }

    public float getUV_WINDWARD_AREA() {
        return UV_WINDWARD_AREA;
    }

    public void setUV_LOAD_WEIGHT(int UV_LOAD_WEIGHT) {
        this.UV_LOAD_WEIGHT = UV_LOAD_WEIGHT;
    }

    public void setUV_WINDWARD_AREA(float UV_WINDWARD_AREA) {
        this.UV_WINDWARD_AREA = UV_WINDWARD_AREA;
    }

    public float getUV_AIR_RESISTANCE() {
        return UV_AIR_RESISTANCE;
    }

    public void setUV_AIR_RESISTANCE(float UV_AIR_RESISTANCE) {
        this.UV_AIR_RESISTANCE = UV_AIR_RESISTANCE;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        UV_SPEED_ADJUST = getInt(jsonObject, "UV_SPEED_ADJUST", UV_SPEED_ADJUST);
        // Unlike the other keys, this one is read with no fallback argument.
        UV_GEAR_CHANGE_RULES = getString(jsonObject, "UV_GEAR_CHANGE_RULES");
        UV_LOAD_WEIGHT = getInt(jsonObject, "UV_LOAD_WEIGHT", UV_LOAD_WEIGHT);
        UV_WINDWARD_AREA = getFloat(jsonObject, "UV_WINDWARD_AREA", UV_WINDWARD_AREA);
        UV_AIR_RESISTANCE = getFloat(jsonObject, "UV_AIR_RESISTANCE", UV_AIR_RESISTANCE);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            // Each guard compares with the field initializer, e.g. UV_LOAD_WEIGHT 60 is omitted
            // but 70 is written.
            if (UV_SPEED_ADJUST != 5) {
                jsonObject.put("UV_SPEED_ADJUST", UV_SPEED_ADJUST);
            }
            if (UV_GEAR_CHANGE_RULES != null) {
                jsonObject.put("UV_GEAR_CHANGE_RULES", UV_GEAR_CHANGE_RULES);
            }
            if (UV_LOAD_WEIGHT != 60) {
                jsonObject.put("UV_LOAD_WEIGHT", UV_LOAD_WEIGHT);
            }
            if (UV_WINDWARD_AREA != 3) {
                jsonObject.put("UV_WINDWARD_AREA", UV_WINDWARD_AREA);
            }
            // The comparison uses the float literal 0.36f, the same value the field starts with,
            // so an untouched field is omitted.
            if (UV_AIR_RESISTANCE != 0.36f) {
                jsonObject.put("UV_AIR_RESISTANCE", UV_AIR_RESISTANCE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
