/*
 * Holds three learned thresholds with defaults of -1, -1 and 115 and turns the ones that have
 * changed into a JSON string.
 */
package com.prirevan.gooddrivernew.obd.params;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleLearnParams {
    /**
     * 瞬时加速度初始判断值[km/h/s]
     */
    private float MIN_APP_D = -1f;
    /**
     * 节气门开度初始判断值[%]
     */
    private float MIN_TP = -1f;
    /**
     * 发动机温度初始判断值[℃]
     */
    private float MAX_ECT = 115f;

    public String toJson() {
        // Returns null when all three still hold their defaults; otherwise only fields that differ
        // are written, so setting MAX_ECT to 110 alone gives an object with just the MAX_ECT key.
        if (MIN_APP_D == -1f && MIN_TP == -1f && MAX_ECT == 115f) {
            return null;
        }
        JSONObject reJson = new JSONObject();
        // A NaN or infinite value makes put throw; the exception is printed and that key is
        // skipped.
        if (MIN_APP_D != -1f) {
            try {
                reJson.put("MIN_APP_D", MIN_APP_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MIN_TP != -1f) {
            try {
                reJson.put("MIN_TP", MIN_TP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MAX_ECT != 115f) {
            try {
                reJson.put("MAX_ECT", MAX_ECT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reJson.toString();
    }

    public float getMIN_APP_D() {
        return MIN_APP_D;
    }

    public void setMIN_APP_D(float MIN_APP_D) {
        this.MIN_APP_D = MIN_APP_D;
    }

    public float getMIN_TP() {
        return MIN_TP;
    }

    public void setMIN_TP(float MIN_TP) {
        this.MIN_TP = MIN_TP;
    }

    public float getMAX_ECT() {
        return MAX_ECT;
    }

    public void setMAX_ECT(float MAX_ECT) {
        this.MAX_ECT = MAX_ECT;
    }

}
