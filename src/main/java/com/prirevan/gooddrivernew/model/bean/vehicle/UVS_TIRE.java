/*
 * Holds one vehicle's tire-pressure settings: a pressure unit, a minimum and maximum threshold, a
 * decrease step, a balance flag, an adjustment offset, a high-temperature limit and a four-slot
 * exchange string. Thresholds are stored as small 1-based indexes, and the lookup methods turn
 * them into a pressure by reading parallel bar, psi and kPa tables, so one index yields the same
 * pressure in each unit. The alternate indexes P_MIN_ALT and P_MAX_ALT, when set, take precedence
 * over P_MIN and P_MAX and use the wider 49-step tables. The adjustment is kept in psi and
 * converted only when formatted for display. The fields travel through _fromJson and _toJson and
 * are attached to an upload through fillUploadData.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_TIRE extends BaseUVSData
{

	/**
	 * Unit codes kept in P_UNIT; every unit switch below treats any code other than PSI or KPA as
	 * bar.
	 */
	public static final int P_UNIT_BAR = 0;
	public static final int P_UNIT_PSI = 1;
	public static final int P_UNIT_KPA = 2;
	private int P_UNIT = 0;
	/**
	 * 1-based indexes into the 7-entry min tables and the 6-entry max tables; the defaults 1 and 6
	 * match the defaults that _toJson passes.
	 */
	private int P_MIN = 1, P_MAX = 6;
	/**
	 * 0 means unset: only values 1..49 make getMinPressure and getMaxPressure use the 49-step
	 * tables instead of P_MIN or P_MAX.
	 */
	private int P_MIN_ALT = 0;
	private int P_MAX_ALT = 0;
	private boolean P_BALANCE = false;

	public static final int P_DESC_INDEX1 = 1;
	public static final int P_DESC_INDEX2 = 2;
	public static final int P_DESC_INDEX3 = 3;

	/**
	 * 1-based index into the three DESC tables; the default of 2 gives 6.0 psi, 0.4 bar or 40 kPa.
	 */
	private int P_DESC = P_DESC_INDEX2;
	/**
	 * Offset in psi, kept within -15..15 when written through setAdjustPressure; the title methods
	 * convert it to the chosen unit.
	 */
	private float P_ADJUST = 0f;

	/**
	 * Comma-separated list parsed by getExchange; null when not set.
	 */
	private String US_EXCHANGE = null;
	/**
	 * Not clamped on write; getT_HIGH clamps it into TEMP_MIN..TEMP_MAX when read.
	 */
	private int T_HIGH = TEMP_MAX;

	/**
	 * Copies the ten fields declared in this class from data and returns this so calls can be
	 * chained; a null argument changes nothing, and base-class state is not touched here.
	 */
	public UVS_TIRE setData(UVS_TIRE data)
	{
		if (data != null)
		{
			P_UNIT = data.P_UNIT;
			P_MIN = data.P_MIN;
			P_MAX = data.P_MAX;
			P_MIN_ALT = data.P_MIN_ALT;
			P_MAX_ALT = data.P_MAX_ALT;
			P_BALANCE = data.P_BALANCE;
			P_DESC = data.P_DESC;
			P_ADJUST = data.P_ADJUST;
			US_EXCHANGE = data.US_EXCHANGE;
			T_HIGH = data.T_HIGH;
		}
		return this;
	}

	@Override
	public boolean equals(Object o)
	{
		// Compares the same ten fields that setData copies, P_ADJUST by exact float equality; any
		// object that is not a UVS_TIRE is unequal.
		if (o instanceof UVS_TIRE)
		{
			UVS_TIRE uvsTire = ((UVS_TIRE) o);
			if (uvsTire.P_UNIT != P_UNIT)
				return false;
			if (uvsTire.P_MIN != P_MIN)
				return false;
			if (uvsTire.P_MAX != P_MAX)
				return false;
			if (uvsTire.P_DESC != P_DESC)
				return false;
			if (uvsTire.P_BALANCE != P_BALANCE)
				return false;
			if (uvsTire.P_ADJUST != P_ADJUST)
				return false;
			if (uvsTire.T_HIGH != T_HIGH)
				return false;
			if (uvsTire.P_MIN_ALT != P_MIN_ALT)
				return false;
			if (uvsTire.P_MAX_ALT != P_MAX_ALT)
				return false;

			if (!BaseUVS.equals(uvsTire.US_EXCHANGE, US_EXCHANGE))
				return false;

			return true;
		}
		return false;
	}

	@Override
	protected void _fromJson(JSONObject jsonObject)
	{
		// Base fields are read first. Each getter below gets the field's current value as its
		// third argument, while US_EXCHANGE is read with none.
		super._fromJson(jsonObject);
		P_UNIT = getInt(jsonObject, "P_UNIT", P_UNIT);
		P_MIN = getInt(jsonObject, "P_MIN", P_MIN);
		P_MAX = getInt(jsonObject, "P_MAX", P_MAX);
		P_MIN_ALT = getInt(jsonObject, "P_MIN_ALT", P_MIN_ALT);
		P_MAX_ALT = getInt(jsonObject, "P_MAX_ALT", P_MAX_ALT);
		P_BALANCE = getBoolean(jsonObject, "P_BALANCE", P_BALANCE);
		P_DESC = getInt(jsonObject, "P_DESC", P_DESC);
		P_ADJUST = getFloat(jsonObject, "P_ADJUST", P_ADJUST);
		US_EXCHANGE = getString(jsonObject, "US_EXCHANGE");
		T_HIGH = getInt(jsonObject, "T_HIGH", T_HIGH);
	}

	@Override
	protected void _toJson(JSONObject jsonObject)
	{
		// Base fields are written first; the fourth argument of each put is the same default the
		// fields start with.
		super._toJson(jsonObject);
		try
		{
			putInt(jsonObject, "P_UNIT", P_UNIT, P_UNIT_BAR);
			putInt(jsonObject, "P_MIN", P_MIN, P_MIN_INDEX1);
			putInt(jsonObject, "P_MAX", P_MAX, P_MAX_INDEX6);
			putInt(jsonObject, "P_MIN_ALT", P_MIN_ALT, 0);
			putInt(jsonObject, "P_MAX_ALT", P_MAX_ALT, 0);
			put(jsonObject, "P_BALANCE", P_BALANCE, false);
			putInt(jsonObject, "P_DESC", P_DESC, P_DESC_INDEX2);
			put(jsonObject, "P_ADJUST", P_ADJUST, 0f);
			put(jsonObject, "US_EXCHANGE", US_EXCHANGE);
			putInt(jsonObject, "T_HIGH", T_HIGH, TEMP_MAX);
		}
		catch (JSONException e)
		{
			// A JSONException is only printed, so an error on one key skips the keys after it
			// while the method still returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * Reports the threshold in psi whatever P_UNIT holds, because the psi unit code is passed
	 * instead of P_UNIT.
	 */
	public float getMinPressurePsi()
	{
		return getMinPressure(P_UNIT_PSI);
	}

	public float getMaxPressurePsi()
	{
		return getMaxPressure(P_UNIT_PSI);
	}

	public float getBalancePressure()
	{
		// Returns the fixed 4.4 when the flag is on and 0 otherwise; P_UNIT plays no part.
		if (getP_BALANCE())
		{
			return 4.4f;
		}
		return 0f;
	}

	public float getDescPressurePsi()
	{
		return getDescPressure(P_UNIT_PSI);
	}

	public String getBalancePressureTitle()
	{
		String pressure = null;
		// Fixed label per unit: 4.4 psi, 30 kPa, or 0.3 bar for any other code, followed by the
		// lowercase unit from getUnit.
		switch (P_UNIT)
		{
			case P_UNIT_PSI:
				pressure = "4.4";
				break;
			case P_UNIT_KPA:
				pressure = "30";
				break;
			default:
				pressure = "0.3";
				break;
		}
		return pressure + getUnit();
	}

	public String getAdjustPressureTitle()
	{
		String chars = "";
		// Picks the sign prefix: no sign for zero, so 0 shows as the bare number.
		if (P_ADJUST == 0)
		{
			chars = "";
		}
		else if (P_ADJUST > 0)
		{
			chars = "+";
		}
		else
		{
			chars = "-";
		}
		float pressure = Math.abs(P_ADJUST);
		String number = null;
		// P_ADJUST is in psi, so psi uses it as is, kPa multiplies by 6.895 and bar divides by
		// 14.5. For example -3 in kPa gives "-" plus formatN0 of 20.685, then "kpa".
		switch (P_UNIT)
		{
			case P_UNIT_PSI:
				number = StringUtils.formatN1(pressure);
				break;
			case P_UNIT_KPA:
				number = StringUtils.formatN0(pressure * 6.8950f);
				break;
			default:
				number = StringUtils.formatN1(pressure / 14.5f);
				break;
		}

		return chars + number + getUnit();
	}

	public float getAdjustPressurePercent()
	{
		// Maps the -15..15 range onto 0..1, clamping values outside it; for example 3 gives (3 +
		// 15) / 30 = 0.6.
		if (P_ADJUST < P_ADJUST_MIN)
			return 0f;
		if (P_ADJUST > P_ADJUST_MAX)
			return 1f;
		return (P_ADJUST - P_ADJUST_MIN) / (P_ADJUST_MAX - P_ADJUST_MIN);
	}

	public String getAdjustPressureMaxTitle()
	{
		// Label for the top of the adjustment range, P_ADJUST_MAX converted from psi by the same
		// factors as getAdjustPressureTitle.
		String pressure = null;
		switch (P_UNIT)
		{
			case P_UNIT_PSI:
				pressure = StringUtils.formatN0(P_ADJUST_MAX);
				break;
			case P_UNIT_KPA:
				pressure = StringUtils.formatN0(P_ADJUST_MAX * 6.8950f);
				break;
			default:
				pressure = StringUtils.formatN0(P_ADJUST_MAX / 14.5f);
				break;
		}
		return pressure + getUnit();
	}

	public String getAdjustPressureMinTitle()
	{
		// The lower bound is -15, so its absolute value is formatted and "-" is prepended, giving
		// "-15psi" in psi.
		float pressure = Math.abs(P_ADJUST_MIN);
		String number = null;
		switch (P_UNIT)
		{
			case P_UNIT_PSI:
				number = StringUtils.formatN0(pressure);
				break;
			case P_UNIT_KPA:
				number = StringUtils.formatN0(pressure * 6.8950f);
				break;
			default:
				number = StringUtils.formatN0(pressure / 14.5f);
				break;
		}

		return "-" + number + getUnit();
	}

	public void setAdjustPressure(float percent)
	{
		// Inverse of getAdjustPressurePercent: 0.6 gives 0.6 * 30 - 15 = 3. The percent is not
		// clamped, so values outside 0..1 give an offset beyond ±15.
		P_ADJUST = (percent * (P_ADJUST_MAX - P_ADJUST_MIN)) + P_ADJUST_MIN;
	}

	public float getMinPressure()
	{
		return getMinPressure(P_UNIT);
	}

	public float getMaxPressure()
	{
		return getMaxPressure(P_UNIT);
	}

	/**
	 * pressureType picks the table; P_MIN_ALT wins when it is in 1..49, otherwise P_MIN when it is
	 * in 1..7, otherwise the first min entry. For example P_MIN_ALT 0 and P_MIN 3 give 29 psi, 2.0
	 * bar or 200 kPa.
	 */
	private float getMinPressure(int pressureType)
	{
		if (P_MIN_ALT >= 1 && P_MIN_ALT <= P_ALT_INDEX49)
		{
			switch (pressureType)
			{
				case P_UNIT_PSI:
					// The index is 1-based, so P_MIN_ALT 10 reads entry 9: 30.5 psi, 2.1 bar or
					// 210 kPa.
					return P_PSI_VALUEs[P_MIN_ALT - 1];
				case P_UNIT_KPA:
					return P_KPA_VALUEs[P_MIN_ALT - 1];
				default:
					return P_BAR_VALUEs[P_MIN_ALT - 1];
			}
		}

		switch (P_MIN)
		{
			case P_MIN_INDEX1:
			case P_MIN_INDEX2:
			case P_MIN_INDEX3:
			case P_MIN_INDEX4:
			case P_MIN_INDEX5:
			case P_MIN_INDEX6:
			case P_MIN_INDEX7:
				switch (pressureType)
				{
					case P_UNIT_PSI:
						return P_PSI_MIN_VALUEs[P_MIN - 1];
					case P_UNIT_KPA:
						return P_KPA_MIN_VALUEs[P_MIN - 1];
					default:
						return P_BAR_MIN_VALUEs[P_MIN - 1];
				}
		}
		// Any P_MIN outside 1..7, such as 0 or a negative value, falls back to entry 0 instead of
		// indexing out of range.
		switch (pressureType)
		{
			case P_UNIT_PSI:
				return P_PSI_MIN_VALUEs[0];
			case P_UNIT_KPA:
				return P_KPA_MIN_VALUEs[0];
			default:
				return P_BAR_MIN_VALUEs[0];
		}
	}

	/**
	 * Same precedence as getMinPressure: P_MAX_ALT in 1..49 first, then P_MAX in 1..6, else entry
	 * 0. The default P_MAX 6 gives 45 psi, 3.1 bar or 310 kPa.
	 */
	private float getMaxPressure(int pressureType)
	{
		if (P_MAX_ALT >= 1 && P_MAX_ALT <= P_ALT_INDEX49)
		{
			switch (pressureType)
			{
				case P_UNIT_PSI:
					return P_PSI_VALUEs[P_MAX_ALT - 1];
				case P_UNIT_KPA:
					return P_KPA_VALUEs[P_MAX_ALT - 1];
				default:
					return P_BAR_VALUEs[P_MAX_ALT - 1];
			}
		}

		switch (P_MAX)
		{
			case P_MAX_INDEX1:
			case P_MAX_INDEX2:
			case P_MAX_INDEX3:
			case P_MAX_INDEX4:
			case P_MAX_INDEX5:
			case P_MAX_INDEX6:
				switch (pressureType)
				{
					case P_UNIT_PSI:
						return P_PSI_MAX_VALUEs[P_MAX - 1];
					case P_UNIT_KPA:
						return P_KPA_MAX_VALUEs[P_MAX - 1];
					default:
						return P_BAR_MAX_VALUEs[P_MAX - 1];
				}
		}
		// Any P_MAX outside 1..6 falls back to entry 0: 37.5 psi, 2.6 bar or 260 kPa.
		switch (pressureType)
		{
			case P_UNIT_PSI:
				return P_PSI_MAX_VALUEs[0];
			case P_UNIT_KPA:
				return P_KPA_MAX_VALUEs[0];
			default:
				return P_BAR_MAX_VALUEs[0];
		}
	}

	public float getDescPressure()
	{
		return getDescPressure(P_UNIT);
	}

	/**
	 * P_DESC in 1..3 indexes the DESC tables 1-based; any other value falls back to entry 0, which
	 * is 4.5 psi, 0.3 bar or 30 kPa.
	 */
	private float getDescPressure(int pressureType)
	{
		switch (P_DESC)
		{
			case P_DESC_INDEX1:
			case P_DESC_INDEX2:
			case P_DESC_INDEX3:
				switch (pressureType)
				{
					case P_UNIT_PSI:
						return P_PSI_DESC_VALUEs[P_DESC - 1];
					case P_UNIT_KPA:
						return P_KPA_DESC_VALUEs[P_DESC - 1];
					default:
						return P_BAR_DESC_VALUEs[P_DESC - 1];
				}
		}

		switch (pressureType)
		{
			case P_UNIT_PSI:
				return P_PSI_DESC_VALUEs[0];
			case P_UNIT_KPA:
				return P_KPA_DESC_VALUEs[0];
			default:
				return P_BAR_DESC_VALUEs[0];
		}
	}

	public String getUnit()
	{
		return getUnit(getP_UNIT());
	}

	public String getUnitUpperCase()
	{
		// Uppercase form of getUnit, with bar as the fallback for unknown codes.
		switch (getP_UNIT())
		{
			case P_UNIT_PSI:
				return "PSI";
			case P_UNIT_KPA:
				return "KPA";
			default:
				return "BAR";
		}
	}

	/**
	 * Lowercase suffix added by every title method; unknown codes fall back to "bar".
	 */
	public static String getUnit(int unit)
	{
		switch (unit)
		{
			case P_UNIT_PSI:
				return "psi";
			case P_UNIT_KPA:
				return "kpa";
			default:
				return "bar";
		}
	}

	public int getP_UNIT()
	{
		return P_UNIT;
	}

	public void setP_UNIT(int p_UNIT)
	{
		P_UNIT = p_UNIT;
	}

	public void setP_MIN(int p_MIN)
	{
		P_MIN = p_MIN;
	}

	public void setP_MAX(int p_MAX)
	{
		P_MAX = p_MAX;
	}

	public int getP_DESC()
	{
		return P_DESC;
	}

	public void setP_DESC(int p_DESC)
	{
		P_DESC = p_DESC;
	}

	public int getT_HIGH()
	{
		// Clamps into 55..65 and writes the clamped value back, so a later equals or _toJson sees
		// it; for example 70 becomes 65 and 40 becomes 55.
		if (T_HIGH > TEMP_MAX)
		{
			T_HIGH = TEMP_MAX;
		}
		else if (T_HIGH < TEMP_MIN)
		{
			T_HIGH = TEMP_MIN;
		}

		return T_HIGH;
	}

	public void setT_HIGH(int t_HIGH)
	{
		T_HIGH = t_HIGH;
	}

	public boolean getP_BALANCE()
	{
		return P_BALANCE;
	}

	public void setP_BALANCE(boolean p_BALANCE)
	{
		P_BALANCE = p_BALANCE;
	}

	public float getP_ADJUST()
	{
		return P_ADJUST;
	}

	public void setP_ADJUST(float p_ADJUST)
	{
		P_ADJUST = p_ADJUST;
	}

	public String getUS_EXCHANGE()
	{
		return US_EXCHANGE;
	}

	public void setUS_EXCHANGE(String US_EXCHANGE)
	{
		this.US_EXCHANGE = US_EXCHANGE;
	}

	public void setP_MIN_ALT(int p_MIN_ALT)
	{
		this.P_MIN_ALT = p_MIN_ALT;
	}

	public void setP_MAX_ALT(int p_MAX_ALT)
	{
		this.P_MAX_ALT = p_MAX_ALT;
	}

	/**
	 * Parses exactly four comma-separated integers, each below 4. "1,0,3,2" gives {1, 0, 3, 2};
	 * "1,0,4,2" and "1,0,3" give null.
	 */
	public static int[] getExchange(String exchange)
	{
		if (exchange == null)
		{
			return null;
		}
		try
		{
			String[] string = exchange.split(",");
			if (string.length == 4)
			{
				// Sized to the split result, which is always 4 inside this branch.
				int[] al = new int[string.length];
				for (int i = 0; i < string.length; i++)
				{
					al[i] = Integer.parseInt(string[i]);
					// Returns null as soon as any entry is 4 or more; negative entries are not
					// rejected here.
					if (al[i] >= 4)
						return null;
				}
				return al;
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Parses the stored US_EXCHANGE; final, so subclasses cannot change how the stored string is
	 * read.
	 */
	public final int[] getExchange()
	{
		return getExchange(getUS_EXCHANGE());
	}

	/**
	 * Bounds used by getT_HIGH; TEMP_MAX is also the default and the JSON default for T_HIGH.
	 */
	public static final int TEMP_MAX = 65;
	public static final int TEMP_MID = 60;
	public static final int TEMP_MIN = 55;

	/**
	 * Valid P_MIN index values, matching the 7 entries of each min table.
	 */
	private static final int P_MIN_INDEX1 = 1;
	private static final int P_MIN_INDEX2 = 2;
	private static final int P_MIN_INDEX3 = 3;
	private static final int P_MIN_INDEX4 = 4;
	private static final int P_MIN_INDEX5 = 5;
	private static final int P_MIN_INDEX6 = 6;
	private static final int P_MIN_INDEX7 = 7;

	/**
	 * Valid P_MAX index values, matching the 6 entries of each max table.
	 */
	private static final int P_MAX_INDEX1 = 1;
	private static final int P_MAX_INDEX2 = 2;
	private static final int P_MAX_INDEX3 = 3;
	private static final int P_MAX_INDEX4 = 4;
	private static final int P_MAX_INDEX5 = 5;
	private static final int P_MAX_INDEX6 = 6;

	private static final int P_ALT_INDEX1 = 1;
	/**
	 * Upper bound for P_MIN_ALT and P_MAX_ALT, equal to the length of the 49-step tables.
	 */
	private static final int P_ALT_INDEX49 = 49;

	/**
	 * Psi range of P_ADJUST used by the percent mapping and the range labels.
	 */
	private static final float P_ADJUST_MIN = -15;
	private static final float P_ADJUST_MAX = 15;

	/**
	 * Three parallel 49-step tables; an entry at one index is the same step in bar, psi and kPa,
	 * rising by 0.1 bar, 1.5 psi and 10 kPa from 1.2 bar, 17 psi and 120 kPa.
	 */
	public static final float[] P_BAR_VALUEs = new float[]{1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f
			, 1.8f, 1.9f, 2.0f, 2.1f, 2.2f, 2.3f, 2.4f, 2.5f, 2.6f, 2.7f, 2.8f, 2.9f, 3.0f, 3.1f, 3.2f
			, 3.3f, 3.4f, 3.5f, 3.6f, 3.7f, 3.8f, 3.9f, 4.0f, 4.1f, 4.2f, 4.3f, 4.4f, 4.5f, 4.6f, 4.7f
			, 4.8f, 4.9f, 5.0f, 5.1f, 5.2f, 5.3f, 5.4f, 5.5f, 5.6f, 5.7f, 5.8f, 5.9f, 6.0f};
	public static final float[] P_PSI_VALUEs = new float[]{17f, 18.5f, 20f, 21.5f, 23f, 24.5f
			, 26f, 27.5f, 29f, 30.5f, 32f, 33.5f, 35f, 36.5f, 38f, 39.5f, 41f, 42.5f, 44f, 45.5f
			, 47f, 48.5f, 50f, 51.5f, 53f, 54.5f, 56f, 57.5f, 59f, 60.5f, 62f, 63.5f, 65f, 66.5f
			, 68f, 69.5f, 71f, 72.5f, 74f, 75.5f, 77f, 78.5f, 80f, 81.5f, 83f, 84.5f, 86f, 87.5f
			, 89f};
	public static final float[] P_KPA_VALUEs = new float[]{120f, 130f, 140f, 150f, 160f, 170f
			, 180f, 190f, 200f, 210f, 220f, 230f, 240f, 250f, 260f, 270f, 280f, 290f, 300f, 310f
			, 320f, 330f, 340f, 350f, 360f, 370f, 380f, 390f, 400f, 410f, 420f, 430f, 440f, 450f
			, 460f, 470f, 480f, 490f, 500f, 510f, 520f, 530f, 540f, 550f, 560f, 570f, 580f, 590f
			, 600f};
	/**
	 * Parallel tables for P_MIN, 1.8 to 2.4 bar in seven steps, with psi and kPa entries at the
	 * same positions.
	 */
	private static final float[] P_BAR_MIN_VALUEs = new float[]{1.8f, 1.9f, 2.0f, 2.1f, 2.2f
			, 2.3f, 2.4f};
	private static final float[] P_PSI_MIN_VALUEs = new float[]{26f, 27.5f, 29f, 30.5f, 32f
			, 33.5f, 35f};
	private static final float[] P_KPA_MIN_VALUEs = new float[]{180f, 190f, 200f, 210f, 220f
			, 230f, 240f};
	/**
	 * Parallel tables for P_MAX, 2.6 to 3.1 bar in six steps.
	 */
	private static final float[] P_BAR_MAX_VALUEs = new float[]{2.6f, 2.7f, 2.8f, 2.9f, 3.0f
			, 3.1f};
	private static final float[] P_PSI_MAX_VALUEs = new float[]{37.5f, 39f, 40.5f, 42f, 43.5f
			, 45f};
	private static final float[] P_KPA_MAX_VALUEs = new float[]{260f, 270f, 280f, 290f, 300f
			, 310f};
	/**
	 * Parallel tables for P_DESC, three steps per unit.
	 */
	public static final float[] P_BAR_DESC_VALUEs = new float[]{0.3f, 0.4f, 0.5f};
	public static final float[] P_PSI_DESC_VALUEs = new float[]{4.5f, 6.0f, 7.5f};
	public static final float[] P_KPA_DESC_VALUEs = new float[]{30f, 40f, 50f};

	/**
	 * Per-entry scalar copies of the table values above, named by unit and position; the lookup
	 * methods read the arrays, not these.
	 */
	private static final float P_PSI_MIN_VALUE1 = 26.0f;
	private static final float P_PSI_MAX_VALUE1 = 37.5f;
	private static final float P_PSI_VALUE1 = 17.0f;
	private static final float P_PSI_VALUE2 = 18.5f;
	private static final float P_PSI_VALUE3 = 20.0f;
	private static final float P_PSI_VALUE4 = 21.5f;
	private static final float P_PSI_VALUE5 = 23.0f;
	private static final float P_PSI_VALUE6 = 24.5f;
	private static final float P_PSI_VALUE7 = 26.0f;
	private static final float P_PSI_VALUE8 = 27.5f;
	private static final float P_PSI_VALUE9 = 29.0f;
	private static final float P_PSI_VALUE10 = 30.5f;
	private static final float P_PSI_VALUE11 = 32.0f;
	private static final float P_PSI_VALUE12 = 33.5f;
	private static final float P_PSI_VALUE13 = 35.0f;
	private static final float P_PSI_VALUE14 = 36.5f;
	private static final float P_PSI_VALUE15 = 38.0f;
	private static final float P_PSI_VALUE16 = 39.5f;
	private static final float P_PSI_VALUE17 = 41.0f;
	private static final float P_PSI_VALUE18 = 42.5f;
	private static final float P_PSI_VALUE19 = 44.0f;
	private static final float P_PSI_VALUE20 = 45.5f;
	private static final float P_PSI_VALUE21 = 47.0f;
	private static final float P_PSI_VALUE22 = 48.5f;
	private static final float P_PSI_VALUE23 = 50.0f;
	private static final float P_PSI_VALUE24 = 51.5f;
	private static final float P_PSI_VALUE25 = 53.0f;
	private static final float P_PSI_VALUE26 = 54.5f;
	private static final float P_PSI_VALUE27 = 56.0f;
	private static final float P_PSI_VALUE28 = 57.5f;
	private static final float P_PSI_VALUE29 = 59.0f;
	private static final float P_PSI_VALUE30 = 60.5f;
	private static final float P_PSI_VALUE31 = 62.0f;
	private static final float P_PSI_VALUE32 = 63.5f;
	private static final float P_PSI_VALUE33 = 65.0f;
	private static final float P_PSI_VALUE34 = 66.5f;
	private static final float P_PSI_VALUE35 = 68.0f;
	private static final float P_PSI_VALUE36 = 69.5f;
	private static final float P_PSI_VALUE37 = 71.0f;
	private static final float P_PSI_VALUE38 = 72.5f;
	private static final float P_PSI_VALUE39 = 74.0f;
	private static final float P_PSI_VALUE40 = 75.5f;
	private static final float P_PSI_VALUE41 = 77.0f;
	private static final float P_PSI_VALUE42 = 78.5f;
	private static final float P_PSI_VALUE43 = 80.0f;
	private static final float P_PSI_VALUE44 = 81.5f;
	private static final float P_PSI_VALUE45 = 83.0f;
	private static final float P_PSI_VALUE46 = 84.5f;
	private static final float P_PSI_VALUE47 = 86.0f;
	private static final float P_PSI_VALUE48 = 87.5f;
	private static final float P_PSI_VALUE49 = 89.0f;
	private static final float P_PSI_MIN_VALUE2 = 27.5f;
	private static final float P_PSI_MIN_VALUE3 = 29.0f;
	private static final float P_PSI_MIN_VALUE4 = 30.5f;
	private static final float P_PSI_MIN_VALUE5 = 32.0f;
	private static final float P_PSI_MIN_VALUE6 = 33.5f;
	private static final float P_PSI_MIN_VALUE7 = 35.0f;
	private static final float P_PSI_MAX_VALUE2 = 39.0f;
	private static final float P_PSI_MAX_VALUE3 = 40.5f;
	private static final float P_PSI_MAX_VALUE4 = 42.0f;
	private static final float P_PSI_MAX_VALUE5 = 43.5f;
	private static final float P_PSI_MAX_VALUE6 = 45.0f;
	private static final float P_PSI_DESC_VALUE1 = 4.5f;
	private static final float P_PSI_DESC_VALUE2 = 6.0f;
	private static final float P_PSI_DESC_VALUE3 = 7.5f;
	private static final float P_BAR_DESC_VALUE1 = 0.3f;
	private static final float P_BAR_DESC_VALUE2 = 0.4f;
	private static final float P_BAR_DESC_VALUE3 = 0.5f;
	private static final float P_BAR_MIN_VALUE1 = 1.8f;
	private static final float P_BAR_MIN_VALUE2 = 1.9f;
	private static final float P_BAR_MIN_VALUE3 = 2.0f;
	private static final float P_BAR_MIN_VALUE4 = 2.1f;
	private static final float P_BAR_MIN_VALUE5 = 2.2f;
	private static final float P_BAR_MIN_VALUE6 = 2.3f;
	private static final float P_BAR_MIN_VALUE7 = 2.4f;
	private static final float P_BAR_MAX_VALUE1 = 2.6f;
	private static final float P_BAR_MAX_VALUE2 = 2.7f;
	private static final float P_BAR_MAX_VALUE3 = 2.8f;
	private static final float P_BAR_MAX_VALUE4 = 2.9f;
	private static final float P_BAR_MAX_VALUE5 = 3.0f;
	private static final float P_BAR_MAX_VALUE6 = 3.1f;
	private static final float P_BAR_VALUE1 = 1.2f;
	private static final float P_BAR_VALUE2 = 1.3f;
	private static final float P_BAR_VALUE3 = 1.4f;
	private static final float P_BAR_VALUE4 = 1.5f;
	private static final float P_BAR_VALUE5 = 1.6f;
	private static final float P_BAR_VALUE6 = 1.7f;
	private static final float P_BAR_VALUE7 = 1.8f;
	private static final float P_BAR_VALUE8 = 1.9f;
	private static final float P_BAR_VALUE9 = 2.0f;
	private static final float P_BAR_VALUE10 = 2.1f;
	private static final float P_BAR_VALUE12 = 2.3f;
	private static final float P_BAR_VALUE11 = 2.2f;
	private static final float P_BAR_VALUE13 = 2.4f;
	private static final float P_BAR_VALUE15 = 2.6f;
	private static final float P_BAR_VALUE14 = 2.5f;
	private static final float P_BAR_VALUE16 = 2.7f;
	private static final float P_BAR_VALUE17 = 2.8f;
	private static final float P_BAR_VALUE18 = 2.9f;
	private static final float P_BAR_VALUE19 = 3.0f;
	private static final float P_BAR_VALUE21 = 3.2f;
	private static final float P_BAR_VALUE20 = 3.1f;
	private static final float P_BAR_VALUE22 = 3.3f;
	private static final float P_BAR_VALUE23 = 3.4f;
	private static final float P_BAR_VALUE24 = 3.5f;
	private static final float P_BAR_VALUE25 = 3.6f;
	private static final float P_BAR_VALUE27 = 3.8f;
	private static final float P_BAR_VALUE26 = 3.7f;
	private static final float P_BAR_VALUE31 = 4.2f;
	private static final float P_BAR_VALUE29 = 4.0f;
	private static final float P_BAR_VALUE28 = 3.9f;
	private static final float P_BAR_VALUE30 = 4.1f;
	private static final float P_BAR_VALUE32 = 4.3f;
	private static final float P_BAR_VALUE33 = 4.4f;
	private static final float P_BAR_VALUE34 = 4.5f;
	private static final float P_BAR_VALUE35 = 4.6f;
	private static final float P_BAR_VALUE36 = 4.7f;
	private static final float P_BAR_VALUE37 = 4.8f;
	private static final float P_BAR_VALUE38 = 4.9f;
	private static final float P_BAR_VALUE39 = 5.0f;
	private static final float P_BAR_VALUE40 = 5.1f;
	private static final float P_BAR_VALUE41 = 5.2f;
	private static final float P_BAR_VALUE42 = 5.3f;
	private static final float P_BAR_VALUE43 = 5.4f;
	private static final float P_BAR_VALUE44 = 5.5f;
	private static final float P_BAR_VALUE45 = 5.6f;
	private static final float P_BAR_VALUE46 = 5.7f;
	private static final float P_BAR_VALUE47 = 5.8f;
	private static final float P_BAR_VALUE48 = 5.9f;
	private static final float P_BAR_VALUE49 = 6.0f;

	/**
	 * kPa scalar copies of the table values, declared as int.
	 */
	private static final int P_KPA_MIN_VALUE1 = 180;
	private static final int P_KPA_MAX_VALUE1 = 260;
	private static final int P_KPA_VALUE1 = 120;
	private static final int P_KPA_VALUE2 = 130;
	private static final int P_KPA_VALUE3 = 140;
	private static final int P_KPA_VALUE4 = 150;
	private static final int P_KPA_VALUE5 = 160;
	private static final int P_KPA_VALUE6 = 170;
	private static final int P_KPA_VALUE7 = 180;
	private static final int P_KPA_VALUE8 = 190;
	private static final int P_KPA_VALUE9 = 200;
	private static final int P_KPA_VALUE10 = 210;
	private static final int P_KPA_VALUE11 = 220;
	private static final int P_KPA_VALUE12 = 230;
	private static final int P_KPA_VALUE13 = 240;
	private static final int P_KPA_VALUE14 = 250;
	private static final int P_KPA_VALUE15 = 260;
	private static final int P_KPA_VALUE16 = 270;
	private static final int P_KPA_VALUE17 = 280;
	private static final int P_KPA_VALUE18 = 290;
	private static final int P_KPA_VALUE19 = 300;
	private static final int P_KPA_VALUE20 = 310;
	private static final int P_KPA_VALUE21 = 320;
	private static final int P_KPA_VALUE22 = 330;
	private static final int P_KPA_VALUE23 = 340;
	private static final int P_KPA_VALUE24 = 350;
	private static final int P_KPA_VALUE25 = 360;
	private static final int P_KPA_VALUE26 = 370;
	private static final int P_KPA_VALUE27 = 380;
	private static final int P_KPA_VALUE28 = 390;
	private static final int P_KPA_VALUE29 = 400;
	private static final int P_KPA_VALUE30 = 410;
	private static final int P_KPA_VALUE31 = 420;
	private static final int P_KPA_VALUE32 = 430;
	private static final int P_KPA_VALUE33 = 440;
	private static final int P_KPA_VALUE34 = 450;
	private static final int P_KPA_VALUE35 = 460;
	private static final int P_KPA_VALUE36 = 470;
	private static final int P_KPA_VALUE37 = 480;
	private static final int P_KPA_VALUE38 = 490;
	private static final int P_KPA_VALUE39 = 500;
	private static final int P_KPA_VALUE40 = 510;
	private static final int P_KPA_VALUE41 = 520;
	private static final int P_KPA_VALUE42 = 530;
	private static final int P_KPA_VALUE43 = 540;
	private static final int P_KPA_VALUE44 = 550;
	private static final int P_KPA_VALUE45 = 560;
	private static final int P_KPA_VALUE46 = 570;
	private static final int P_KPA_VALUE47 = 580;
	private static final int P_KPA_VALUE48 = 590;
	private static final int P_KPA_VALUE49 = 600;
	private static final int P_KPA_MIN_VALUE2 = 190;
	private static final int P_KPA_MIN_VALUE3 = 200;
	private static final int P_KPA_MIN_VALUE4 = 210;
	private static final int P_KPA_MIN_VALUE5 = 220;
	private static final int P_KPA_MIN_VALUE6 = 230;
	private static final int P_KPA_MIN_VALUE7 = 240;
	private static final int P_KPA_MAX_VALUE2 = 270;
	private static final int P_KPA_MAX_VALUE3 = 280;
	private static final int P_KPA_MAX_VALUE4 = 290;
	private static final int P_KPA_MAX_VALUE5 = 300;
	private static final int P_KPA_MAX_VALUE6 = 310;
	private static final int P_KPA_DESC_VALUE1 = 30;
	private static final int P_KPA_DESC_VALUE2 = 40;
	private static final int P_KPA_DESC_VALUE3 = 50;

	@Override
	protected void fillUploadData(UVS uvs)
	{
		// Base data is filled first; the tire settings are then attached to the upload object as
		// this instance itself.
		super.fillUploadData(uvs);
		uvs.setUvsTire(this);
	}

	static UVS_TIRE fromUserSetting(US_COMMON_JSON common)
	{
		// Returns null for a null source, otherwise whatever tire settings it holds.
		if (common == null)
			return null;
		return common.getUvsTire();
	}

	public static UVS_TIRE getUvsTire(Context context, USER_VEHICLE userVehicle)
	{
		// Returns null when there is no vehicle or its id is 0; otherwise reads the tire settings
		// from the vehicle's UVS loaded through the context.
		return userVehicle == null || userVehicle.getUV_ID() == 0 ? null : UVS.getUvs
				(context, userVehicle).getUvsTire();
	}
}
