/*
 * Holds one battery voltage check for a vehicle: start, minimum, maximum and end readings with
 * their times, a restore time and a sync state. A record is built from a BATTERY_VOLTAGE_HISTORY
 * through getVehicleVoltage, which marks it as synced, or filled in through the setters.
 * getSubLevel grades the start, min and end readings. getAllLevel merges the start and min grades,
 * and getLevelTitle turns a grade into a label, using isOld to split the too-low case. getLine
 * renders the user, vehicle and time span as a JSON header line.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.voltage;

import com.prirevan.gooddriver.db.BaseTableModel;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.task.model.BATTERY_VOLTAGE_HISTORY;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VehicleVoltage extends BaseTableModel implements Serializable {
	/** 电压状态 ：新增未同步 **/
	public static final int LVV_STATE_LOCAL = 0;

	/** 电压状态 ：已同步 **/
	public static final int LVV_STATE_UPLOAD = 1;
	
	/** 电压状态 ：未知 **/
	public static final int LVV_STATE_NONE = -1;

	/**
	 * Numeric order matters to getAllLevel: TOO_LOW (3) outranks TOO_HIGH (1) and NORMAL (0).
	 */
	public static final int LEVEL_NORMAL = 0;
	public static final int LEVEL_TOO_HIGH = 1;
	public static final int LEVEL_TOO_LOW = 3;
	public static final int LEVEL_LOW = 2;

	public static final int TYPE_START = 1;
	public static final int TYPE_MIN = 2;
	public static final int TYPE_END = 3;

	public static final float VALUE_MIN = 5.0f;
	public static final float VALUE_HIGH = 15.0f;

	public static final float VALUE_MAX = 20.0f;

	/**
	 * Each reading has a pair of thresholds. The *_TO_LOW value is the cut-off getSubLevel tests,
	 * and the *_LOW value is passed in as its toValue.
	 */
	public static final float VALUE_START_LOW = 11.5f;
	public static final float VALUE_START_TO_LOW = 11.0f;

	public static final float VALUE_MIN_LOW = 8.5f;
	public static final float VALUE_MIN_TO_LOW = 7.5f;

	public static final float VALUE_END_LOW = 13.7f;
	public static final float VALUE_END_TO_LOW = 13.5f;
	
	
	public static final float VALUE_RESTORE = 10.0f;

	private static final int DAY_LIMIT = 7;
	
	private static final int OLD_STATE_NO = -1;
	private static final int OLD_STATE_NONE = 0;
	private static final int OLD_STATE_YES = 1;
	
	/**
	 * Starts undecided, so isOld falls back to isCurrentOld until setOld fixes the answer.
	 */
	private int oldState = OLD_STATE_NONE;

	private int LVV_ID = 0;
	private int U_ID = 0;
	private int UV_ID = 0;

	private Date VV_START_TIME = null;
	private Date VV_END_TIME = null;

	private float VV_START_VALUE = 0;
	private float VV_MIN_VALUE = 0;
	private float VV_MAX_VALUE = 0;
	private float VV_END_VALUE = 0;

	private Date VV_TIME = null;

	private long R_ID = 0;
	private int LVV_STATE = -1;
	private long VV_ID = 0;
	private int VV_RESTORE_TIME = -1;
	
	/**
	 * Copies a history record into a new voltage marked LVV_STATE_UPLOAD, and the one check time
	 * fills VV_TIME, the start time and the end time alike. The stable duration is scaled by 1000
	 * and truncated, so 0.8 becomes 800.
	 */
	public static VehicleVoltage getVehicleVoltage(BATTERY_VOLTAGE_HISTORY data)
	{
		VehicleVoltage vehicleVoltage = new VehicleVoltage();
		vehicleVoltage.setU_ID(data.getU_ID());
		vehicleVoltage.setUV_ID(data.getUV_ID());
		vehicleVoltage.setLVV_STATE(VehicleVoltage.LVV_STATE_UPLOAD);
		vehicleVoltage.setVV_TIME(data.getBVH_CHECK_TIME());
		vehicleVoltage.setVV_START_TIME(data.getBVH_CHECK_TIME());
		vehicleVoltage.setVV_END_TIME(data.getBVH_CHECK_TIME());
		vehicleVoltage.setVV_START_VALUE(data.getBVH_VOLTAGE_ORIGINAL());
		vehicleVoltage.setVV_MIN_VALUE(data.getBVH_VOLTAGE_MIN());
		vehicleVoltage.setVV_END_VALUE(data.getBVH_VOLTAGE_STABLE());
		vehicleVoltage.setVV_MAX_VALUE(data.getBVH_VOLTAGE_MAX());
		vehicleVoltage.setVV_RESTORE_TIME((int) (data.getBVH_STABLE_DURATION() * 1000));
		vehicleVoltage.setR_ID(data.getR_ID());
		return vehicleVoltage;
	}
	
	/**
	 * 按照时间进行升序排序
	 * @param lst
	 */
	public static void sortByTimeAsc(List<VehicleVoltage> lst)
	{
		// Sorts the given list in place by VV_TIME, earliest first; an element with a null VV_TIME
		// makes compareTo throw.
		Collections.sort(lst, new Comparator<VehicleVoltage>()
        {
            @Override
            public int compare(VehicleVoltage o1, VehicleVoltage o2)
            {
                return o1.getVV_TIME().compareTo(o2.getVV_TIME());
            }
            
        });
	}

	public int getStartLevel() {
		return getSubLevel(VV_START_VALUE, VALUE_START_LOW, VALUE_START_TO_LOW);
	}

	public int getMinLevel() {
		return getSubLevel(VV_MIN_VALUE, VALUE_MIN_LOW, VALUE_MIN_TO_LOW);
	}

	public int getEndLevel() {
		return getSubLevel(VV_END_VALUE, VALUE_END_LOW, VALUE_END_TO_LOW);
	}

	/**
	 * The grade comes from min and VALUE_HIGH. For a start reading with min 11.0, a value of 11.0
	 * or less is TOO_LOW, 11.2 is NORMAL and anything above 15.0 is TOO_HIGH.
	 */
	private int getSubLevel(float value, float toValue, float min) {
		if (value <= min)
			return LEVEL_TOO_LOW;
		else if (value <= VALUE_HIGH)
			return LEVEL_NORMAL;
		else
			return LEVEL_TOO_HIGH;
	}

	/**
	 * Returns the numerically larger of the start and min grades, so a too-low min (3) beats a
	 * normal start (0); the end grade plays no part.
	 */
	public int getAllLevel() {
		int start = getStartLevel();
		int min = getMinLevel();
		if (start < min)
			return min;
		return start;
	}

	/**
	 * A too-low grade reads 老化 when isOld holds and 亏电 otherwise; a grade with no case, such as
	 * LEVEL_LOW, gives null.
	 */
	public String getLevelTitle(int level)
	{
		switch (level) {
		case LEVEL_TOO_LOW:
			if (isOld())
				return "老化";
			else
				return "亏电";

        case LEVEL_NORMAL:
            return "正常";
		case LEVEL_TOO_HIGH:
			return "过高";
		}
		return null;
	}

	/**
	 * A value set through setOld wins; otherwise the answer is recomputed from the restore time on
	 * each call.
	 */
	public boolean isOld()
	{
		switch (oldState)
		{
		case OLD_STATE_NO:
			return false;
			
		case OLD_STATE_YES:
			return true;
			
		default:
			return isCurrentOld();
		}
	}
	
	/**
	 * A restore time above 750 counts as old: 800 gives true, and the default of -1 gives false.
	 */
	public boolean isCurrentOld() {
		return getVV_RESTORE_TIME() > 750;
	}
	
	public void setOld(boolean isOld)
	{
		oldState = isOld ? OLD_STATE_YES : OLD_STATE_NO;
	}
	
	/**
	 * True once the day difference reaches DAY_LIMIT, that is 7 or more.
	 */
	public boolean isDayOver(int dayDiff) {
		return dayDiff >= DAY_LIMIT;
	}

	/**
	 * Subtracts the TimeUtils.getDate value of VV_TIME from that of toTime; VV_TIME must be set or
	 * getTime throws.
	 */
	public int getOverDay(long toTime) {
		return TimeUtils.getDate(toTime) - TimeUtils.getDate(getVV_TIME().getTime());
	}

	/**
	 * VoltageDatabaseAgent.getZipFile writes this line first in the zip; both times are formatted
	 * to the millisecond.
	 */
	public String getLine() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"UserId\":").append(U_ID);
		sb.append(",\"VehicleId\":").append(UV_ID);
		sb.append(",\"BeginTime\":");
		sb.append("\"").append(TimeUtils.date2String(VV_START_TIME, "yyyy-MM-dd HH:mm:ss.SSS")).append("\"");
		sb.append(",\"EndTime\":");
		sb.append("\"").append(TimeUtils.date2String(VV_END_TIME, "yyyy-MM-dd HH:mm:ss.SSS")).append("\"");
		sb.append("}");
		return sb.toString();
	}

	public int getLVV_ID() {
		return LVV_ID;
	}

	public void setLVV_ID(int LVV_ID) {
		this.LVV_ID = LVV_ID;
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public int getUV_ID() {
		return UV_ID;
	}

	public void setUV_ID(int uV_ID) {
		UV_ID = uV_ID;
	}

	public Date getVV_START_TIME() {
		return VV_START_TIME;
	}

	public void setVV_START_TIME(Date vV_START_TIME) {
		VV_START_TIME = vV_START_TIME;
	}

	public Date getVV_END_TIME() {
		return VV_END_TIME;
	}

	public void setVV_END_TIME(Date vV_END_TIME) {
		VV_END_TIME = vV_END_TIME;
	}

	public float getVV_START_VALUE() {
		return VV_START_VALUE;
	}

	public void setVV_START_VALUE(float vV_START_VALUE) {
		VV_START_VALUE = vV_START_VALUE;
	}

	public float getVV_MIN_VALUE() {
		return VV_MIN_VALUE;
	}

	public void setVV_MIN_VALUE(float vV_MIN_VALUE) {
		VV_MIN_VALUE = vV_MIN_VALUE;
	}

	public float getVV_END_VALUE() {
		return VV_END_VALUE;
	}

	public void setVV_END_VALUE(float vV_END_VALUE) {
		VV_END_VALUE = vV_END_VALUE;
	}

	public Date getVV_TIME() {
		return VV_TIME;
	}

	public void setVV_TIME(Date vV_TIME) {
		VV_TIME = vV_TIME;
	}

	public long getR_ID() {
		return R_ID;
	}

	public void setR_ID(long r_ID) {
		R_ID = r_ID;
	}

	public int getLVV_STATE() {
		return LVV_STATE;
	}

	public void setLVV_STATE(int lVV_STATE) {
		LVV_STATE = lVV_STATE;
	}

	public long getVV_ID() {
		return VV_ID;
	}

	public void setVV_ID(long VV_ID) {
		this.VV_ID = VV_ID;
	}

	public float getVV_MAX_VALUE() {
		return VV_MAX_VALUE;
	}

	public void setVV_MAX_VALUE(float VV_MAX_VALUE) {
		this.VV_MAX_VALUE = VV_MAX_VALUE;
	}

	public int getVV_RESTORE_TIME() {
		return VV_RESTORE_TIME;
	}
	
	public void setVV_RESTORE_TIME(int vV_RESTORE_TIME) {
		this.VV_RESTORE_TIME = vV_RESTORE_TIME;
	}

}
