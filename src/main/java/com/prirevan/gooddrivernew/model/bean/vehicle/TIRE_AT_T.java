/*
 * Holds the tire-sensor reading for one of four wheel positions, requested with the command "ATT"
 * plus the index. analyzeAT parses a ten-character reply into battery, update, pressure and
 * temperature, and classifies it as normal, error or unsupported. getSimulationResultString builds
 * replies in the same layout. exchange moves a reading to another wheel position.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import com.prirevan.gooddrivernew.model.bean.obd.command.TIRE_AT_ACT;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataATException;

public class TIRE_AT_T extends TIRE_AT_COMMAND
{
	public static final float BAR2PSI = 14.5f;
	public static final float PSI2KPA = 6.895f;

	public static final float DESC_DEFAULT_VALUE_PSI = 6;
	public static final float MAX_WEEK_DESC_PRESSURE = 4.3f;

	public static final int BATTERY_NORMAL = 0;
	public static final int BATTERY_LOW = 1;

	public static final int DATA_STATE_OLD = 0;
	public static final int DATA_STATE_UPDATE = 1;

	private static final int DATA_TYPE_ERROR = 0;
	private static final int DATA_TYPE_NORMAL = 1;
	private static final int DATA_TYPE_NO_SUPPORT = -1;

	public static final int INDEX_ALL = -1;

	public static final int T0 = 0;
	public static final int T1 = 1;
	public static final int T2 = 2;
	public static final int T3 = 3;
	public static final int INDEX_SIZE = T3 + 1;

	/**
	 * One of the DATA_TYPE_* values, set by analyzeAT and read by isSupport and isErrorData.
	 */
	private int mDataType;

	/** 电池电量是否过低 */
	private boolean isBatteryLow = true;
	private boolean isUpdate = false;
	/**
	 * -999999 remains after an early return from analyzeAT; -989999 means the reply held 255 or
	 * failed to parse.
	 */
	private float pressure = -999999;
	private int temperature = -999999;

	private boolean isDataTimeOut = false;
	private boolean isPowerOff = false;
	private boolean isPressureLeak = false;

	/**
	 * Only exchange clears this, so a copied reply that starts with the old index is still
	 * accepted.
	 */
	private boolean checkIndex = true;

	private final int index;

	public TIRE_AT_T(int index)
	{
		super("T" + index);
		checkIndex(index);
		this.index = index;
		mDataType = DATA_TYPE_NO_SUPPORT;
	}

	public boolean isDataTimeOut()
	{
		return isDataTimeOut;
	}

	public boolean isPressureLeak()
	{
		return isPressureLeak;
	}

	public void setPressureLeak(boolean isPressureLeak)
	{
		this.isPressureLeak = isPressureLeak;
	}

	public void setPowerOff(boolean isPowerOff)
	{
		this.isPowerOff = isPowerOff;
	}

	public boolean isPowerOff()
	{
		return this.isPowerOff;
	}

	public void setDataOld(int time)
	{
		this.isDataTimeOut = TIRE_AT_ACT.isOld(this.index, time);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other instanceof TIRE_AT_T)
		{
			TIRE_AT_T tire = (TIRE_AT_T) other;
			// Only the index and the parsed reading are compared; the power-off, leak and timeout
			// flags are ignored.
			return index == tire.index && mDataType == tire.mDataType && isBatteryLow == tire.isBatteryLow && isUpdate == tire.isUpdate && pressure == tire.pressure
					&& temperature == tire.temperature;
		}
		return super.equals(other);
	}

	public static void checkIndex(int index)
	{
		switch (index)
		{
			case T0:
			case T1:
			case T2:
			case T3:
				break;
			default:
				throw illegalIndex(index);
		}
	}

	@Override
	protected void analyzeAT(String resultString)
	{
		super.analyzeAT(resultString);

		// Every field is reset first, so an early return (null reply or wrong index) leaves the
		// reading unsupported.
		this.mDataType = DATA_TYPE_NO_SUPPORT;

		this.pressure = -999999;
		this.temperature = -999999;
		this.isBatteryLow = true;
		this.isUpdate = false;

		if (resultString == null) return;
		try
		{
			// Reply layout: char 0 is the index, 1 the battery-low flag, 2 the update flag, 3 a
			// tenths digit, 4-5 the hex whole pressure, 6-7 the hex temperature plus 40, and 8-9
			// the hex low byte of the sum of chars 0-7.
			if (checkIndex && !resultString.substring(0, 1).equals(String.valueOf(this.index))) return;

			byte[] bytes = resultString.getBytes();

			int sum = Integer.parseInt(new String(new byte[] { bytes[8], bytes[9] }), 16);

			int checkSum = 0;
			for (int i = 0; i < 8; i++) checkSum += bytes[i];

			// For "0010204188", chars 0-7 sum to 392, whose low byte 136 is hex 88, matching chars
			// 8-9.
			if (sum != (checkSum & 0xff)) throw new DataATException(this);

			this.isBatteryLow = bytes[1] == 49;
			this.isUpdate = bytes[2] == 49;

			// For that reply, tenths 0 plus hex 20 gives 32.0, and temperature hex 41 is 65, minus
			// 40 gives 25.
			float bar = (Integer.parseInt(new String(new byte[] { bytes[3] })) / 10.f) + Integer.parseInt(new String(new byte[] { bytes[4], bytes[5] }), 16);

			if (bar == 255) this.pressure = -989999;
			else this.pressure = bar;

			int temp = Integer.parseInt(new String(new byte[] { bytes[6], bytes[7] }), 16);

			if (temp == 255) this.temperature = -989999;
			else this.temperature = temp - 40;

			// A reading of exactly 0 pressure and 0 degrees also counts as an error.
			if (this.pressure == -989999 || this.temperature == -989999) this.mDataType = DATA_TYPE_ERROR;
			else if (this.pressure == 0 && this.temperature == 0) this.mDataType = DATA_TYPE_ERROR;
			else this.mDataType = DATA_TYPE_NORMAL;
		} catch (Exception e)
		{
			// A short reply, a bad hex digit or a checksum mismatch ends here.
			this.mDataType = DATA_TYPE_NO_SUPPORT;

			this.pressure = -989999;
			this.temperature = -989999;
			this.isBatteryLow = true;
			this.isUpdate = false;
		}
	}

	@Override
	public boolean isSupport()
	{
		return this.mDataType != DATA_TYPE_NO_SUPPORT;
	}

	/**
	 * Mirrors analyzeAT with the battery flag 0, the update flag 1 and tenths 0; index 0, psi 32,
	 * temp 25 gives "0010204188".
	 */
	public final String getSimulationResultString(int psi, int temp)
	{
		if (psi > 255) throw new IllegalArgumentException("pressure must be less tan 256");
		temp += 40;
		if (temp > 255 || temp < 0) throw new IllegalArgumentException("temperature must be between -40 and 215");

		String psiString = Integer.toHexString(psi);
		if (psi <= 15) psiString = "0" + psiString;

		String tempString = Integer.toHexString(temp);
		if (temp <= 15) tempString = "0" + tempString;

		String temp_string = index + "010" + psiString + tempString;

		byte[] bytes = temp_string.getBytes();

		int checkSum = 0;
		for (byte b : bytes)
			checkSum += b;

		String ss = Integer.toHexString(checkSum & 0xff);
		if ((checkSum & 0xff) <= 15) ss = "0" + ss;

		return temp_string + ss;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public String getName()
	{
		return getTireName(this.index);
	}

	public boolean isErrorData()
	{
		return this.mDataType != DATA_TYPE_NORMAL;
	}

	public boolean isBatteryLow()
	{
		return this.isBatteryLow;
	}

	public boolean isUpdate()
	{
		return this.isUpdate;
	}

	public float getPressure()
	{
		return this.pressure;
	}

	public int getTemperature()
	{
		return this.temperature;
	}

	/**
	 * Returns this when the map is null, is not four long, maps the index to itself, or maps it to
	 * an invalid index. Otherwise it returns a copy at the mapped position with the same reply,
	 * time and status flags.
	 */
	public TIRE_AT_T exchange(int[] index_map)
	{
		if (index_map == null || index_map.length != INDEX_SIZE) return this;
		if (index_map[getIndex()] == getIndex()) return this;

		TIRE_AT_T at;
		try
		{
			at = TIRE_AT_T.newInstance(index_map[getIndex()]);
		} catch (IllegalArgumentException e)
		{
			return this;
		}

		at.checkIndex = false;
		at.setResultString(getResultString());
		at.setTime(getTime());
		at.isPowerOff = isPowerOff;
		at.isPressureLeak = isPressureLeak;
		at.isDataTimeOut = isDataTimeOut;

		return at;
	}

	/**
	 * Only -1 to 3 are accepted; any other index throws IllegalArgumentException.
	 */
	public static String getTireName(int index)
	{
		switch (index)
		{
			case INDEX_ALL:
				return "汽车轮胎";
			case T0:
				return "左前轮胎";
			case T1:
				return "右前轮胎";
			case T2:
				return "左后轮胎";
			case T3:
				return "右后轮胎";
			default:
				throw illegalIndex(index);
		}
	}

	public static String getDeviceName(int index)
	{
		return getTireName(index) + "传感器";
	}

	private static IllegalArgumentException illegalIndex(int index)
	{
		return new IllegalArgumentException("illegal index:" + index);
	}

	public static TIRE_AT_T newInstance(int index)
	{
		return new TIRE_AT_T(index);
	}
}
