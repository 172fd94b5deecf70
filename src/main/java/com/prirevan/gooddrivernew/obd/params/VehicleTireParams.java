/*
 * Holds one set of tire-monitoring settings as small integer choices: a display unit, an index
 * into each of the minimum, maximum and pressure-drop tables, a balance flag and a
 * high-temperature limit. The index fields pick entries from parallel bar, psi and kPa tables, so
 * a stored setting does not depend on a unit, and the getters turn it into a number in whichever
 * unit is asked for. toJson writes only the settings that differ from the defaults and returns
 * null when none do. setVehicleTireParams copies all six settings from another instance.
 */
package com.prirevan.gooddrivernew.obd.params;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleTireParams {
	
	private final static float P_BAR_MIN_VALUE1 = 1.8f;
	private final static float P_BAR_MIN_VALUE2 = 1.9f;
	private final static float P_BAR_MIN_VALUE3 = 2.0f;
	private final static float P_BAR_MIN_VALUE4 = 2.1f;
	private final static float P_BAR_MIN_VALUE5 = 2.2f;
	private final static float P_BAR_MIN_VALUE6 = 2.3f;
	private final static float P_BAR_MIN_VALUE7 = 2.4f;
	private final static float P_PSI_MIN_VALUE1 = 26.0f;
	private final static float P_PSI_MIN_VALUE2 = 27.5f;
	private final static float P_PSI_MIN_VALUE3 = 29.0f;
	private final static float P_PSI_MIN_VALUE4 = 30.5f;
	private final static float P_PSI_MIN_VALUE5 = 32.0f;
	private final static float P_PSI_MIN_VALUE6 = 33.5f;
	private final static float P_PSI_MIN_VALUE7 = 35.0f;
	private final static int P_KPA_MIN_VALUE1 = 180;
	private final static int P_KPA_MIN_VALUE2 = 190;
	private final static int P_KPA_MIN_VALUE3 = 200;
	private final static int P_KPA_MIN_VALUE4 = 210;
	private final static int P_KPA_MIN_VALUE5 = 220;
	private final static int P_KPA_MIN_VALUE6 = 230;
	private final static int P_KPA_MIN_VALUE7 = 240;
	/**
	 * Entry n-1 of each minimum table belongs to P_MIN index n, so the three tables must keep the
	 * same length and order; for example index 4 gives 2.1 bar, 30.5 psi or 210 kPa. The kPa
	 * constants are ints widened into a float array.
	 */
	private final static float[] P_BAR_MIN_VALUEs = new float[] {P_BAR_MIN_VALUE1, P_BAR_MIN_VALUE2, P_BAR_MIN_VALUE3, P_BAR_MIN_VALUE4, P_BAR_MIN_VALUE5, P_BAR_MIN_VALUE6, P_BAR_MIN_VALUE7};
	private final static float[] P_PSI_MIN_VALUEs = new float[] {P_PSI_MIN_VALUE1, P_PSI_MIN_VALUE2, P_PSI_MIN_VALUE3, P_PSI_MIN_VALUE4, P_PSI_MIN_VALUE5, P_PSI_MIN_VALUE6, P_PSI_MIN_VALUE7};
	private final static float[] P_KPA_MIN_VALUEs = new float[] {P_KPA_MIN_VALUE1, P_KPA_MIN_VALUE2, P_KPA_MIN_VALUE3, P_KPA_MIN_VALUE4, P_KPA_MIN_VALUE5, P_KPA_MIN_VALUE6, P_KPA_MIN_VALUE7};
	
	private final static float P_BAR_MAX_VALUE1 = 2.6f;
	private final static float P_BAR_MAX_VALUE2 = 2.7f;
	private final static float P_BAR_MAX_VALUE3 = 2.8f;
	private final static float P_BAR_MAX_VALUE4 = 2.9f;
	private final static float P_BAR_MAX_VALUE5 = 3.0f;
	private final static float P_BAR_MAX_VALUE6 = 3.1f;
	private final static float P_PSI_MAX_VALUE1 = 37.5f;
	private final static float P_PSI_MAX_VALUE2 = 39.0f;
	private final static float P_PSI_MAX_VALUE3 = 40.5f;
	private final static float P_PSI_MAX_VALUE4 = 42.0f;
	private final static float P_PSI_MAX_VALUE5 = 43.5f;
	private final static float P_PSI_MAX_VALUE6 = 45.0f;
	private final static int P_KPA_MAX_VALUE1 = 260;
	private final static int P_KPA_MAX_VALUE2 = 270;
	private final static int P_KPA_MAX_VALUE3 = 280;
	private final static int P_KPA_MAX_VALUE4 = 290;
	private final static int P_KPA_MAX_VALUE5 = 300;
	private final static int P_KPA_MAX_VALUE6 = 310;
	/**
	 * The maximum tables are indexed the same way by P_MAX, with six entries each; index 6, the
	 * default, gives 3.1 bar, 45.0 psi or 310 kPa.
	 */
	private final static float[] P_BAR_MAX_VALUEs = new float[] {P_BAR_MAX_VALUE1, P_BAR_MAX_VALUE2, P_BAR_MAX_VALUE3, P_BAR_MAX_VALUE4, P_BAR_MAX_VALUE5, P_BAR_MAX_VALUE6};
	private final static float[] P_PSI_MAX_VALUEs = new float[] {P_PSI_MAX_VALUE1, P_PSI_MAX_VALUE2, P_PSI_MAX_VALUE3, P_PSI_MAX_VALUE4, P_PSI_MAX_VALUE5, P_PSI_MAX_VALUE6};
	private final static float[] P_KPA_MAX_VALUEs = new float[] {P_KPA_MAX_VALUE1, P_KPA_MAX_VALUE2, P_KPA_MAX_VALUE3, P_KPA_MAX_VALUE4, P_KPA_MAX_VALUE5, P_KPA_MAX_VALUE6};
	
	private final static float P_BAR_DESC_VALUE1 = 0.3f;
	private final static float P_BAR_DESC_VALUE2 = 0.4f;
	private final static float P_BAR_DESC_VALUE3 = 0.5f;
	private final static float P_PSI_DESC_VALUE1 = 4.5f;
	private final static float P_PSI_DESC_VALUE2 = 6.0f;
	private final static float P_PSI_DESC_VALUE3 = 7.5f;
	private final static int P_KPA_DESC_VALUE1 = 30;
	private final static int P_KPA_DESC_VALUE2 = 40;
	private final static int P_KPA_DESC_VALUE3 = 50;
	/**
	 * The pressure-drop tables are indexed by P_DESC in the same 1-based way; the default index 2
	 * gives 0.4 bar, 6.0 psi or 40 kPa.
	 */
	public final static float[] P_BAR_DESC_VALUEs = new float[] {P_BAR_DESC_VALUE1, P_BAR_DESC_VALUE2, P_BAR_DESC_VALUE3};
	public final static float[] P_PSI_DESC_VALUEs = new float[] {P_PSI_DESC_VALUE1, P_PSI_DESC_VALUE2, P_PSI_DESC_VALUE3};
	public final static float[] P_KPA_DESC_VALUEs = new float[] {P_KPA_DESC_VALUE1, P_KPA_DESC_VALUE2, P_KPA_DESC_VALUE3}; 
	
	/**
	 * These unit codes serve both as P_UNIT values and as the format argument of the pressure
	 * lookups; those lookups read any other code as bar.
	 */
	public final static int P_UNIT_BAR = 0;
	public final static int P_UNIT_PSI = 1;
	public final static int P_UNIT_KPA = 2;
	public final static float BAR2PSI = 14.5f;
	public final static float PSI2KPA = 6.895f;
	
	private final static int P_MIN_INDEX1 = 1;
	private final static int P_MIN_INDEX2 = 2;
	private final static int P_MIN_INDEX3 = 3;
	private final static int P_MIN_INDEX4 = 4;
	private final static int P_MIN_INDEX5 = 5;
	private final static int P_MIN_INDEX6 = 6;
	private final static int P_MIN_INDEX7 = 7;
	private final static int P_MAX_INDEX1 = 1;
	private final static int P_MAX_INDEX2 = 2;
	private final static int P_MAX_INDEX3 = 3;
	private final static int P_MAX_INDEX4 = 4;
	private final static int P_MAX_INDEX5 = 5;
	private final static int P_MAX_INDEX6 = 6;
	private final static int P_DESC_INDEX1 = 1;
	private final static int P_DESC_INDEX2 = 2;
	private final static int P_DESC_INDEX3 = 3;
	
	private final static int TEMP_MAX = 65;
	private final static int TEMP_MID = 60;
	private final static int TEMP_MIN = 55;
	
	/**
	 * Each setting starts at the value toJson treats as its default, so a freshly built instance
	 * serialises to null. P_MIN, P_MAX and P_DESC hold 1-based table indexes, not pressures.
	 */
	private int P_UNIT = P_UNIT_BAR; // 0=bar, 1=psi, 2=kpa
	private int P_MIN = P_MIN_INDEX1; 
	private int P_MAX = P_MAX_INDEX6;
	private boolean P_BALANCE = false;
	private int P_DESC = P_DESC_INDEX2;
	/**
	 * The limit is not range-checked when set; getT_HIGH clamps it to 55..65 when read.
	 */
	private int T_HIGH = TEMP_MAX;
	
	/**
	 * Two instances are equal when all six settings match, and a null or non-VehicleTireParams
	 * argument gives false because instanceof fails. The other object's limit is read through
	 * getT_HIGH, which may clamp and rewrite that object's field before the comparison.
	 */
	@Override
	public boolean equals(Object vtp) {
		if (vtp instanceof VehicleTireParams) {
			VehicleTireParams _vtp = (VehicleTireParams) vtp;
			if (_vtp.getP_UNIT() == P_UNIT
					&& _vtp.getP_MIN() == P_MIN
					&& _vtp.getP_MAX() == P_MAX
					&& _vtp.getP_DESC() == P_DESC
					&& _vtp.getP_BALANCE() == P_BALANCE
					&& _vtp.getT_HIGH() == T_HIGH) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copies every setting from vtp, and a null argument leaves this instance unchanged. The limit
	 * is copied through getT_HIGH, so an out-of-range value arrives already clamped; for example
	 * 70 becomes 65.
	 */
	public void setVehicleTireParams(VehicleTireParams vtp) {
		if (vtp == null) {
			return;
		}
		this.setP_UNIT(vtp.getP_UNIT());
		this.setP_MIN(vtp.getP_MIN());
		this.setP_MAX(vtp.getP_MAX());
		this.setP_DESC(vtp.getP_DESC());
		this.setP_BALANCE(vtp.getP_BALANCE());
		this.setT_HIGH(vtp.getT_HIGH());
	}
	
	/**
	 * Returns null rather than an empty object when every setting is at its default. Otherwise it
	 * returns an object holding only the changed keys; for example unit psi with everything else
	 * at default gives {"P_UNIT":1}.
	 */
	public String toJson() {
		if (P_UNIT == P_UNIT_BAR && P_MIN == P_MIN_INDEX1 && P_MAX == P_MAX_INDEX6 && P_DESC == P_DESC_INDEX2 && P_BALANCE == false && T_HIGH == TEMP_MAX) {
			return null;
		}
		
		JSONObject jsonObj = new JSONObject();
		// Each key is written in its own try block, so a failure on one key is printed and only
		// that key is left out, while the rest are still written.
		if (P_UNIT != P_UNIT_BAR) {
			try {
				jsonObj.put("P_UNIT", P_UNIT);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (P_MIN != P_MIN_INDEX1) {
			try {
				jsonObj.put("P_MIN", P_MIN);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (P_MAX != P_MAX_INDEX6) {
			try {
				jsonObj.put("P_MAX", P_MAX);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (P_DESC != P_DESC_INDEX2) {
			try {
				jsonObj.put("P_DESC", P_DESC);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (P_BALANCE != false) {
			try {
				jsonObj.put("P_BALANCE", P_BALANCE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The raw field is compared here, not the clamped value from getT_HIGH, so an out-of-range
		// limit that has not yet been clamped is written as stored.
		if (T_HIGH != TEMP_MAX) {
			try {
				jsonObj.put("T_HIGH", T_HIGH);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObj.toString();
	}
	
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
				setP_UNIT(jsonObj.getInt("P_UNIT"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setP_MIN(jsonObj.getInt("P_MIN"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setP_MAX(jsonObj.getInt("P_MAX"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setP_DESC(jsonObj.getInt("P_DESC"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setP_BALANCE(jsonObj.getBoolean("P_BALANCE"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setT_HIGH(jsonObj.getInt("T_HIGH"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The psi getters resolve the stored indexes in psi whatever the P_UNIT setting is, so these
	 * callers always receive psi values.
	 */
	public float getMinPressurePsi() {
		return getMinPressure(P_UNIT_PSI);
	}
	
	public float getMaxPressurePsi() {
		return getMaxPressure(P_UNIT_PSI);
	}
	
	public float getDescPressurePsi() {
		return getDescPressure(P_UNIT_PSI);
	}

	private float getMinPressure() {
		return getMinPressure(P_UNIT);
	}
	
	// unknown units fall back to bar, unknown indexes to the first entry
	private float getMinPressure(int format) {
		// Indexes 1 to 7 select entry P_MIN - 1 of the table for the requested unit; for example
		// P_MIN 3 with psi gives 29.0. Anything else, such as 0 or 8, goes to the default branch
		// and yields the first entry instead of reaching past the array bounds.
		switch (P_MIN) {
		case P_MIN_INDEX1:
		case P_MIN_INDEX2:
		case P_MIN_INDEX3:
		case P_MIN_INDEX4:
		case P_MIN_INDEX5:
		case P_MIN_INDEX6:
		case P_MIN_INDEX7:
			switch (format) {
			case P_UNIT_PSI:
				return P_PSI_MIN_VALUEs[P_MIN - 1];
			case P_UNIT_KPA:
				return P_KPA_MIN_VALUEs[P_MIN - 1];
			default:
				return P_BAR_MIN_VALUEs[P_MIN - 1];
			}
		default:
			switch (format) {
			case P_UNIT_PSI:
				return P_PSI_MIN_VALUEs[P_MIN_INDEX1 - 1];
			case P_UNIT_KPA:
				return P_KPA_MIN_VALUEs[P_MIN_INDEX1 - 1];
			default:
				return P_BAR_MIN_VALUEs[P_MIN_INDEX1 - 1];
			}
		}
	}
	
	private float getMaxPressure(int format) {
		// Same scheme as the minimum lookup, but with six valid indexes; an out-of-range P_MAX
		// such as 7 returns the first entry, 2.6 bar, not the largest.
		switch (P_MAX) {
		case P_MAX_INDEX1:
		case P_MAX_INDEX2:
		case P_MAX_INDEX3:
		case P_MAX_INDEX4:
		case P_MAX_INDEX5:
		case P_MAX_INDEX6:
			switch (format) {
			case P_UNIT_PSI:
				return P_PSI_MAX_VALUEs[P_MAX - 1];
			case P_UNIT_KPA:
				return P_KPA_MAX_VALUEs[P_MAX - 1];
			default:
				return P_BAR_MAX_VALUEs[P_MAX - 1];
			}
		default:
			switch (format) {
			case P_UNIT_PSI:
				return P_PSI_MAX_VALUEs[P_MAX_INDEX1 - 1];
			case P_UNIT_KPA:
				return P_KPA_MAX_VALUEs[P_MAX_INDEX1 - 1];
			default:
				return P_BAR_MAX_VALUEs[P_MAX_INDEX1 - 1];
			}
		}
	}
	
	private float getDescPressure(int format) {
		// Valid indexes are 1 to 3, so P_DESC 3 in kPa gives 50, and an unknown index gives 30
		// kPa, the first entry.
		switch (P_DESC) {
		case P_DESC_INDEX1:
		case P_DESC_INDEX2:
		case P_DESC_INDEX3:
			switch (format) {
			case P_UNIT_PSI:
				return P_PSI_DESC_VALUEs[P_DESC - 1];
			case P_UNIT_KPA:
				return P_KPA_DESC_VALUEs[P_DESC - 1];
			default:
				return P_BAR_DESC_VALUEs[P_DESC - 1];
			}
		default:
			switch (format) {
			case P_UNIT_PSI:
				return P_PSI_DESC_VALUEs[P_DESC_INDEX1 - 1];
			case P_UNIT_KPA:
				return P_KPA_DESC_VALUEs[P_DESC_INDEX1 - 1];
			default:
				return P_BAR_DESC_VALUEs[P_DESC_INDEX1 - 1];
			}
		}
	}
	
	/**
	 * Returns a fixed 4.4, whatever the unit or the P_BALANCE setting.
	 */
	public float getBalancePressure() {
		return 4.4f;
	}
	
	private int getP_UNIT() {
		return P_UNIT;
	}

	private void setP_UNIT(int p_UNIT) {
		P_UNIT = p_UNIT;
	}

	private int getP_MIN() {
		return P_MIN;
	}

	private void setP_MIN(int p_MIN) {
		P_MIN = p_MIN;
	}

	private int getP_MAX() {
		return P_MAX;
	}

	private void setP_MAX(int p_MAX) {
		P_MAX = p_MAX;
	}

	private int getP_DESC() {
		return P_DESC;
	}

	private void setP_DESC(int p_DESC) {
		P_DESC = p_DESC;
	}

	/**
	 * Clamps the stored limit into TEMP_MIN..TEMP_MAX and writes the clamped value back to the
	 * field, so a plain read can change state: 70 becomes 65, 50 becomes 55, and 60 is returned
	 * unchanged.
	 */
	public int getT_HIGH() {
		
		if (T_HIGH > TEMP_MAX) {
			T_HIGH = TEMP_MAX;
		} else if (T_HIGH < TEMP_MIN) {
			T_HIGH = TEMP_MIN;
		}
		
		return T_HIGH;
	}

	private void setT_HIGH(int t_HIGH) {
		T_HIGH = t_HIGH;
	}

	private boolean getP_BALANCE() {
		return P_BALANCE;
	}

	private void setP_BALANCE(boolean p_BALANCE) {
		P_BALANCE = p_BALANCE;
	}
	
}
