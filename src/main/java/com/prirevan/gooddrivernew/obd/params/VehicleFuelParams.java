/*
 * Holds six fuel-calculation coefficients with fixed defaults and moves them to and from JSON. The
 * setters are private, so values can only come from the JSON constructor, which applies the
 * defaults first and then overrides each key it finds. toJson writes only coefficients that differ
 * from their default and returns null when all match, so passing its output back into the
 * constructor rebuilds the same values.
 */
package com.prirevan.gooddrivernew.obd.params;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleFuelParams {
    /**
     * 容积效率(初始值:0.75)
     */
    private float VE;
    /**
     * 容积效率修正值(初始值:0.0)
     */
    private float VE_R;
    /**
     * 学习到的瞬时油耗的系数[%]
     */
    private float VE_PCT_L;
    /**
     * 汽油密度修正(初始值:1)
     */
    private float F_C;
    /**
     * 经验系数(初始值:1)
     */
    private float M_C;
    /**
     * 瞬时油耗修正系数(初始值:1)
     */
    private float C_C;

    /**
     * These defaults are the same literals toJson compares against; changing one here without
     * changing the matching check in toJson would make it write or omit the wrong keys.
     */
    public VehicleFuelParams() {
        VE = 0.75f;
        VE_R = 0.0f;
        VE_PCT_L = 50.0F;
        F_C = 1.0f;
        M_C = 1.0f;
        C_C = 1.0f;
    }

    public VehicleFuelParams(String json) {
        // this() must run before setData so any key absent from the JSON keeps its default; a null
        // string leaves every default in place.
        this();
        setData(json);
    }

    public String toJson() {
        // Exact float equality is used; a VE of 0.8 with all else at default produces an object
        // holding only VE, and rebuilding from it leaves the other five at their defaults.
        if (VE == 0.75f && VE_R == 0.0f && VE_PCT_L == 50.0F && F_C == 1.0f && M_C == 1.0f && C_C == 1.0f) {
            return null;
        }
        JSONObject reJson = new JSONObject();
        if (VE != 0.75f) {
            try {
                reJson.put("VE", VE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (VE_R != 0.0f) {
            try {
                reJson.put("VE_R", VE_R);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (VE_PCT_L != 50.0F) {
            try {
                reJson.put("VE_PCT_L", VE_PCT_L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (F_C != 1.0f) {
            try {
                reJson.put("F_C", F_C);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (M_C != 1.0f) {
            try {
                reJson.put("M_C", M_C);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (C_C != 1.0f) {
            try {
                reJson.put("C_C", C_C);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reJson.toString();
    }

    public float getC_C() {
        return C_C;
    }

    private void setC_C(float c_C) {
        C_C = c_C;
    }

    /**
     * Text that fails to parse leaves jsonObject null and all six fields unchanged.
     */
    private void setData(String json) {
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
            // Separate try blocks let each key fail on its own: a missing or non-numeric key
            // prints the exception and keeps that field's current value while later keys still
            // load.
            try {
                setVE((float) jsonObject.getDouble("VE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                setVE_R((float) jsonObject.getDouble("VE_R"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                setVE_PCT_L((float) jsonObject.getDouble("VE_PCT_L"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                setF_C((float) jsonObject.getDouble("F_C"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                setM_C((float) jsonObject.getDouble("M_C"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                setC_C((float) jsonObject.getDouble("C_C"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public float getVE() {
        return VE;
    }

    private void setVE(float VE) {
        this.VE = VE;
    }

    public float getVE_R() {
        return VE_R;
    }

    private void setVE_R(float VE_R) {
        this.VE_R = VE_R;
    }

    public float getVE_PCT_L() {
        return VE_PCT_L;
    }

    private void setVE_PCT_L(float VE_PCT_L) {
        this.VE_PCT_L = VE_PCT_L;
    }

    public float getF_C() {
        return F_C;
    }

    private void setF_C(float f_C) {
        F_C = f_C;
    }

    public float getM_C() {
        return M_C;
    }

    private void setM_C(float m_C) {
        M_C = m_C;
    }

}
