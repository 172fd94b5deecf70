/*
 * Holds five learned threshold values, each starting at the NONE_VALUE sentinel, and converts them
 * to and from a JSON string. toJson writes only the fields that have moved off the sentinel and
 * returns null when none have. setParams reads the same five keys back and leaves any field whose
 * key is missing or unreadable at its current value, so output from one object can be loaded into
 * another to restore a partly filled set.
 */
package com.prirevan.gooddrivernew.obd.params;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalLearnParams {
    /**
     * Marks a field as not yet learned; comparisons against it use exact float equality, so
     * storing -1 through a setter makes that field count as unset again.
     */
    public final static float NONE_VALUE = -1f;

    /**
     * 瞬时油耗初始判断值[mL/100km]
     */
    private float MIN_PCT = NONE_VALUE;
    /**
     * 瞬时加速度初始判断值[km/h/s]
     */
    private float MIN_APP_D = NONE_VALUE;
    /**
     * 节气门开度初始判断值[%]
     */
    private float MIN_TP = NONE_VALUE;

    /**
     * 瞬时加速度初始判断值[km/h/s]
     */
    private float MAX_APP_D = NONE_VALUE;
    /**
     * 节气门开度初始判断值[%]
     */
    private float MAX_TP = NONE_VALUE;

    public String toJson() {
        // When all five fields are unset the result is null rather than an empty object, so
        // callers can tell nothing learned apart from stored values.
        if (MIN_PCT == NONE_VALUE && MIN_APP_D == NONE_VALUE && MIN_TP == NONE_VALUE &&
                MAX_APP_D == NONE_VALUE && MAX_TP == NONE_VALUE) {
            return null;
        }
        JSONObject reJson = new JSONObject();
        // Each key is added only when its field differs from NONE_VALUE; org.json rejects NaN or
        // infinite numbers with JSONException, which is printed, and that key is then left out.
        if (MIN_PCT != NONE_VALUE) {
            try {
                reJson.put("MIN_PCT", MIN_PCT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MIN_APP_D != NONE_VALUE) {
            try {
                reJson.put("MIN_APP_D", MIN_APP_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MIN_TP != NONE_VALUE) {
            try {
                reJson.put("MIN_TP", MIN_TP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MAX_APP_D != NONE_VALUE) {
            try {
                reJson.put("MAX_APP_D", MAX_APP_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MAX_TP != NONE_VALUE) {
            try {
                reJson.put("MAX_TP", MAX_TP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reJson.toString();
    }

    /**
     * A null string is ignored, and text that is not valid JSON leaves every field unchanged
     * because jsonObject stays null.
     */
    public void setParams(String json) {
        if (json == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // Each key is read in its own try block, so one missing or non-numeric key does not
            // stop the others; for example {"MIN_TP":12} changes only MIN_TP and keeps the other
            // four as they were.
            try {
                MIN_PCT = (float) jsonObject.getDouble("MIN_PCT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                MIN_APP_D = (float) jsonObject.getDouble("MIN_APP_D");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                MIN_TP = (float) jsonObject.getDouble("MIN_TP");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                MAX_APP_D = (float) jsonObject.getDouble("MAX_APP_D");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                MAX_TP = (float) jsonObject.getDouble("MAX_TP");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public float getMIN_PCT() {
        return MIN_PCT;
    }

    public float getMIN_APP_D() {
        return MIN_APP_D;
    }

    public float getMIN_TP() {
        return MIN_TP;
    }

    public void setMIN_PCT(float MIN_PCT) {
        this.MIN_PCT = MIN_PCT;
    }

    public void setMIN_APP_D(float MIN_APP_D) {
        this.MIN_APP_D = MIN_APP_D;
    }

    public void setMIN_TP(float MIN_TP) {
        this.MIN_TP = MIN_TP;
    }

    public float getMAX_APP_D() {
        return MAX_APP_D;
    }

    public void setMAX_APP_D(float MAX_APP_D) {
        this.MAX_APP_D = MAX_APP_D;
    }

    public float getMAX_TP() {
        return MAX_TP;
    }

    public void setMAX_TP(float MAX_TP) {
        this.MAX_TP = MAX_TP;
    }

}
