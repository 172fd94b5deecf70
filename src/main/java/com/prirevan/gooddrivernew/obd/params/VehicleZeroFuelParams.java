/*
 * Holds seven float coefficients with built-in defaults that are loaded from and saved to a JSON
 * string. The String constructor parses whichever keys it finds and keeps the defaults for the
 * rest. toJson writes back only the values that differ from the defaults, or null when none do.
 * The setters are private, so outside code changes an instance only through that constructor.
 */
package com.prirevan.gooddrivernew.obd.params;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleZeroFuelParams {
	
	/**
	 * These starting values are the defaults that toJson compares against, so changing one here
	 * must be matched by the same change in toJson.
	 */
	private float HIR = 800;
	private float KDD = 2;
	private float A = -1.1f; 
	private float V = 40.000f;
	private float D = 2.0f;
	private float E = 0.0f;
	private float F = 0.0f;
	
	public VehicleZeroFuelParams() {}
	
	public VehicleZeroFuelParams(String jsonStr) {
		setData(jsonStr);
	}

	/**
	 * Returns null when all seven values equal their defaults, and otherwise an object holding
	 * only the changed keys; for example after loading {"V":50} only V is written.
	 */
	public String toJson() {
		if (HIR == 800 && KDD == 2 && A == -1.1f && V == 40.000f && D == 2.0f && E == 0.0f && F == 0.0f) {
			return null;
		}
		
		JSONObject jsonObj = new JSONObject();
		if (HIR != 800) {
			try {
				jsonObj.put("HIR", HIR);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (KDD != 2) {
			try {
				jsonObj.put("KDD", KDD);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (A != -1.1f) {
			try {
				jsonObj.put("A", A);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (V != 40.000f) {
			try {
				jsonObj.put("V", V);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (D != 2.0f) {
			try {
				jsonObj.put("D", D);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (E != 0.0f) {
			try {
				jsonObj.put("E", E);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (F != 0.0f) {
			try {
				jsonObj.put("F", F);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObj.toString();
	}
	
	/**
	 * A null string, or text that fails to parse, leaves every default in place. Each key is read
	 * in its own try block, so a missing or non-numeric key only prints a stack trace and keeps
	 * that field's default while the other keys still load. Values are read as doubles and
	 * narrowed to float.
	 */
	private void setData(String jsonStr) {
		if (jsonStr == null) {
			return;
		}
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if (jsonObj != null) {
			try {
				setHIR((float) jsonObj.getDouble("HIR"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setKDD((float) jsonObj.getDouble("KDD"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setA((float) jsonObj.getDouble("A"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setV((float) jsonObj.getDouble("V"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setD( (float) jsonObj.getDouble("D"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setE((float) jsonObj.getDouble("E"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setF((float) jsonObj.getDouble("F"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public float getA() {
		return A;
	}

	private void setA(float a) {
		A = a;
	}

	public float getV() {
		return V;
	}

	private void setV(float v) {
		V = v;
	}

	public float getD() {
		return D;
	}

	private void setD(float d) {
		D = d;
	}

	public float getE() {
		return E;
	}

	private void setE(float e) {
		E = e;
	}

	public float getF() {
		return F;
	}

	private void setF(float f) {
		F = f;
	}

	public float getHIR() {
		return HIR;
	}

	private void setHIR(float hIR) {
		HIR = hIR;
	}

	public float getKDD() {
		return KDD;
	}

	private void setKDD(float kDD) {
		KDD = kDD;
	}

}
