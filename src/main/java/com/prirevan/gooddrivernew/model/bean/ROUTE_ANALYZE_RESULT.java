/*
 * Holds one mutable record of results: three identifiers, fuel, mileage and time-length totals,
 * the indexed RS_VSS_0 to 5 and RS_RPM_1 to 10 groups, and a long run of RO_ counters, rates and
 * averages. Each field has a getter and setter pair that reads or overwrites it directly, with no
 * derived values and no checks between fields, so an object holds only what callers last set.
 * Every field starts at zero except RO_NIGHT_START_TIME, which starts null, so an object nobody
 * has filled reads as an all-zero result. The int constants at the end are the codes for
 * RO_COLD_TYPE. No call order is needed, and instances can go through Java serialization.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * The class adds only plain state and accessors on top of Bean. Setters take any value of their
 * type, with no range, sign or consistency check, so keeping related fields coherent is up to
 * whoever fills the object.
 */
public class ROUTE_ANALYZE_RESULT extends Bean implements Serializable {
	/**
	 * Fixed at 1, so Java serialization checks this number instead of a hash computed from the
	 * class shape. Adding or removing a field does not by itself make older streams fail to load,
	 * and a field missing from the stream reads back as zero or null, which matches the initial
	 * values used here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The only long identifier, while U_ID and UV_ID are int. A value such as 3000000000 fits here
	 * but would overflow an int copy of it.
	 */
	private long R_ID = 0;
	private int U_ID = 0;
	private int UV_ID = 0;

	/**
	 * Kept as float, which holds only about seven significant digits. For example, 16777217f is
	 * stored as 16777216, so very large running totals lose their last units.
	 */
	private float R_FUEL = 0f;
	/**
	 * Whole units only. A caller that casts a fractional figure truncates it, so (int) 12.9 stores
	 * 12.
	 */
	private int R_MILEAGE = 0;

	/**
	 * Declared float but initialized with the int literal 0, which is widened to 0.0f. It shares
	 * the float precision limit described for R_FUEL.
	 */
	private float R_TIMELENGTH = 0;
	/**
	 * The only int among the RS_ fields; every RS_ rate and average is a float.
	 */
	private int RS_RPM_TOTAL = 0;
	/**
	 * Group 0 has T_RATE, F and F_AVG but no M_RATE, unlike groups 1 to 5. Code that walks the
	 * groups by index cannot assume an M_RATE accessor exists for index 0.
	 */
	private float RS_VSS_0_T_RATE = 0f;
	private float RS_VSS_0_F = 0f;
	private float RS_VSS_0_F_AVG = 0f;

	/**
	 * Groups 1 to 5 each repeat the same four suffixes, T_RATE, M_RATE, F and F_AVG, and their
	 * accessors follow the getRS_VSS_n_SUFFIX and setRS_VSS_n_SUFFIX naming.
	 */
	private float RS_VSS_1_T_RATE = 0f;
	private float RS_VSS_1_M_RATE = 0f;
	private float RS_VSS_1_F = 0f;
	private float RS_VSS_1_F_AVG = 0f;

	private float RS_VSS_2_T_RATE = 0f;
	private float RS_VSS_2_M_RATE = 0f;
	private float RS_VSS_2_F = 0f;
	private float RS_VSS_2_F_AVG = 0f;

	private float RS_VSS_3_T_RATE = 0f;
	private float RS_VSS_3_M_RATE = 0f;
	private float RS_VSS_3_F = 0f;
	private float RS_VSS_3_F_AVG = 0f;

	private float RS_VSS_4_T_RATE = 0f;
	private float RS_VSS_4_M_RATE = 0f;
	private float RS_VSS_4_F = 0f;
	private float RS_VSS_4_F_AVG = 0f;

	private float RS_VSS_5_T_RATE = 0f;
	private float RS_VSS_5_M_RATE = 0f;
	private float RS_VSS_5_F = 0f;
	private float RS_VSS_5_F_AVG = 0f;

	/**
	 * Ten RPM groups numbered 1 to 10, with no group 0, unlike the VSS groups that start at 0.
	 * Each carries only a T_RATE.
	 */
	private float RS_RPM_1_T_RATE = 0f;
	private float RS_RPM_2_T_RATE = 0f;
	private float RS_RPM_3_T_RATE = 0f;
	private float RS_RPM_4_T_RATE = 0f;
	private float RS_RPM_5_T_RATE = 0f;
	private float RS_RPM_6_T_RATE = 0f;
	private float RS_RPM_7_T_RATE = 0f;
	private float RS_RPM_8_T_RATE = 0f;
	private float RS_RPM_9_T_RATE = 0f;
	private float RS_RPM_10_T_RATE = 0f;

	/**
	 * The MAX and MIN values are set separately, and nothing keeps MIN at or below MAX. Both start
	 * at 0, so an unfilled object reports a range from 0 to 0.
	 */
	private float RS_ECONOMIC_SPEED_MAX = 0f;
	private float RS_ECONOMIC_SPEED_MIN = 0f;

	/**
	 * In the RO_ block, NUM fields are mostly int counts, while M_RATE, T_RATE and F_AVG fields
	 * are floats.
	 */
	private float RO_BRAKE_M_RATE = 0f;
	private float RO_BRAKE_T_RATE = 0f;
	/**
	 * An exception to the NUM pattern: it is a float, so a fractional value such as 2.5 is kept as
	 * given.
	 */
	private float RO_BRAKE_AVG_NUM = 0f;
	/**
	 * FB and SB each follow the NUM, M_RATE and F_AVG pattern. RO_BRAKE_DISTANCE_MAX below is a
	 * separate float maximum.
	 */
	private int RO_BRAKE_FB_NUM = 0;
	private float RO_BRAKE_FB_M_RATE = 0f;
	private float RO_BRAKE_FB_F_AVG = 0f;
	private int RO_BRAKE_SB_NUM = 0;
	private float RO_BRAKE_SB_M_RATE = 0f;
	private float RO_BRAKE_SB_F_AVG = 0f;
	private float RO_BRAKE_DISTANCE_MAX = 0f;
	/**
	 * Three parallel sub-groups, FR, QR and SR, each with an int NUM, a float M_RATE and a float
	 * F_AVG. Nothing links them to each other or to R_FUEL.
	 */
	private int RO_REFUEL_FR_NUM = 0;
	private float RO_REFUEL_FR_M_RATE = 0f;
	private float RO_REFUEL_FR_F_AVG = 0f;
	private int RO_REFUEL_QR_NUM = 0;
	private float RO_REFUEL_QR_M_RATE = 0f;
	private float RO_REFUEL_QR_F_AVG = 0f;
	private int RO_REFUEL_SR_NUM = 0;
	private float RO_REFUEL_SR_M_RATE = 0f;
	private float RO_REFUEL_SR_F_AVG = 0f;
	private int RO_SLIDE_NUM = 0;
	private float RO_SLIDE_M_RATE = 0f;
	private float RO_SLIDE_F_AVG = 0f;
	private float RO_SLIDE_DISTANCE_MAX = 0f;
	private int RO_STOPS_NUM = 0;
	private float RO_STOPS_F_AVG = 0f;
	private float RO_STOPS_T_RATE = 0f;
	/**
	 * An int count paired with a float F, without the M_RATE or F_AVG that other groups carry.
	 */
	private int RO_STOPS_OVERMIN_NUM = 0;
	private float RO_STOPS_OVERMIN_F = 0f;
	private float RO_COLD_T_RATE = 0f;
	private float RO_COLD_M_RATE = 0f;
	private float RO_COLD_F_AVG = 0f;
	private float RO_COLD_RPM_MAX = 0f;
	/**
	 * Holds one of the RO_COLD_TYPE_ codes declared at the end of the class. Its initial 0 equals
	 * RO_COLD_TYPE_NONE.
	 */
	private int RO_COLD_TYPE = 0;
	private int RO_ZZTT_NUM = 0;
	private float RO_ZZTT_M_RATE = 0f;
	private float RO_ZZTT_T_RATE = 0f;
	private float RO_ZZTT_F_AVG = 0f;
	/**
	 * The only reference-typed field and the only one that starts null rather than 0, so readers
	 * must handle null.
	 */
	private Date RO_NIGHT_START_TIME = null;
	private int RO_NIGHT_MILEAGE = 0;
	private int RO_MESSAGE_READ_NUM = 0;
	private int RO_MESSAGE_SEND_NUM = 0;
	private int RO_PHONE_IN_NUM = 0;
	private int RO_PHONE_OUT_NUM = 0;
	private int RO_DRIVE_MODEL_GOOD_NUM = 0;
	private int RO_DRIVE_MODEL_BAD_NUM = 0;
	private int RO_B_TURN_NUM = 0;
	private int RO_FB_TURN_NUM = 0;
	private int RO_RTOB_NUM = 0;
	private float RO_VSS_STEADY_M_RATE = 0f;
	private float RO_VSS_WAVE_M_RATE = 0f;
	private int RO_CHANGE_LANE_NUM = 0;
	private int RO_SHARP_TURN_NUM = 0;
	/**
	 * Duration is a float, while the matching RO_OVERSPEED_NUM count is an int.
	 */
	private float RO_OVERSPEED_DURATION = 0f;
	private int RO_OVERSPEED_NUM = 0;
	private float RO_SPEED_VIX = 0f;

	/**
	 * A second RO_ block, mostly int counters, with a float time length and a float ratio.
	 */
	private float RO_PLJS_TIMELENGTH = 0f;
	private int RO_KD_NUM = 0;
	/**
	 * An int, so any score stored here is a whole number.
	 */
	private int RO_KD_SCORE = 0;
	private float RO_DSXH_DIST_RATIO = 0f;
	/**
	 * An int, while RO_BRAKE_DISTANCE_MAX and RO_SLIDE_DISTANCE_MAX are floats, so fractional
	 * distances are lost here.
	 */
	private int RO_STEADY_DIST_MAX = 0;
	/**
	 * Set independently of RO_MESSAGE_READ_NUM and RO_MESSAGE_SEND_NUM. With READ at 2 and SEND at
	 * 3, this field stays at whatever was last set, not 5.
	 */
	private int RO_MESSAGE_NUM = 0;
	/**
	 * Likewise independent of RO_PHONE_IN_NUM and RO_PHONE_OUT_NUM, and no accessor keeps it equal
	 * to their sum.
	 */
	private int RO_PHONE_NUM = 0;
	private int RO_SHARP_BRAKE_NUM = 0;
	private int RO_SHARP_STOP_NUM = 0;
	private int RO_LOW_GEAR_NUM = 0;
	private int RO_HIGH_GEAR_NUM = 0;
	private int RO_LONG_CLUTCH_NUM = 0;
	private int RO_SLCB_STOP_NUM = 0;
	private int RO_GOOD_TURN_NUM = 0;
	private int RO_B_TO_TURN_NUM = 0;
	private int RO_LONG_IDLE_NUM = 0;
	private int RO_SKILL_STEADY_NUM = 0;
	private int RO_SKILL_GOOD_SL_NUM = 0;
	private int RO_SKILL_GOOD_BRAKE_NUM = 0;
	private int RO_SKILL_BAD_BRAKE_NUM = 0;
	private int RO_SKILL_WAVE_NUM = 0;
	private int RO_SKILL_WRONG_GEAR_NUM = 0;

	/**
	 * Getters return the stored value unchanged, with no computation or defaulting.
	 */
	public long getR_ID() {
		return R_ID;
	}

	/**
	 * Accepts any long, including zero and negative values.
	 */
	public void setR_ID(long v) {
		this.R_ID = v;
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int v) {
		this.U_ID = v;
	}

	public int getUV_ID() {
		return UV_ID;
	}

	public void setUV_ID(int v) {
		this.UV_ID = v;
	}

	public float getR_FUEL() {
		return R_FUEL;
	}

	/**
	 * Accepts negative values, NaN and infinities as given. A NaN stored here compares unequal
	 * even to itself.
	 */
	public void setR_FUEL(float v) {
		this.R_FUEL = v;
	}

	public int getR_MILEAGE() {
		return R_MILEAGE;
	}

	/**
	 * Overwrites the previous mileage. Nothing adds to it, so accumulating a total across calls is
	 * the caller's job.
	 */
	public void setR_MILEAGE(int v) {
		this.R_MILEAGE = v;
	}

	public float getR_TIMELENGTH() {
		return R_TIMELENGTH;
	}

	/**
	 * The float parameter means an int argument is widened on the way in, with the same precision
	 * limit as the field.
	 */
	public void setR_TIMELENGTH(float v) {
		this.R_TIMELENGTH = v;
	}

	public int getRS_RPM_TOTAL() {
		return RS_RPM_TOTAL;
	}

	public void setRS_RPM_TOTAL(int v) {
		this.RS_RPM_TOTAL = v;
	}

	public float getRS_VSS_0_T_RATE() {
		return RS_VSS_0_T_RATE;
	}

	public void setRS_VSS_0_T_RATE(float v) {
		this.RS_VSS_0_T_RATE = v;
	}

	public float getRS_VSS_0_F() {
		return RS_VSS_0_F;
	}

	public void setRS_VSS_0_F(float v) {
		this.RS_VSS_0_F = v;
	}

	public float getRS_VSS_0_F_AVG() {
		return RS_VSS_0_F_AVG;
	}

	public void setRS_VSS_0_F_AVG(float v) {
		this.RS_VSS_0_F_AVG = v;
	}

	public float getRS_VSS_1_T_RATE() {
		return RS_VSS_1_T_RATE;
	}

	public void setRS_VSS_1_T_RATE(float v) {
		this.RS_VSS_1_T_RATE = v;
	}

	public float getRS_VSS_1_M_RATE() {
		return RS_VSS_1_M_RATE;
	}

	public void setRS_VSS_1_M_RATE(float v) {
		this.RS_VSS_1_M_RATE = v;
	}

	public float getRS_VSS_1_F() {
		return RS_VSS_1_F;
	}

	public void setRS_VSS_1_F(float v) {
		this.RS_VSS_1_F = v;
	}

	public float getRS_VSS_1_F_AVG() {
		return RS_VSS_1_F_AVG;
	}

	public void setRS_VSS_1_F_AVG(float v) {
		this.RS_VSS_1_F_AVG = v;
	}

	public float getRS_VSS_2_T_RATE() {
		return RS_VSS_2_T_RATE;
	}

	public void setRS_VSS_2_T_RATE(float v) {
		this.RS_VSS_2_T_RATE = v;
	}

	public float getRS_VSS_2_M_RATE() {
		return RS_VSS_2_M_RATE;
	}

	public void setRS_VSS_2_M_RATE(float v) {
		this.RS_VSS_2_M_RATE = v;
	}

	public float getRS_VSS_2_F() {
		return RS_VSS_2_F;
	}

	public void setRS_VSS_2_F(float v) {
		this.RS_VSS_2_F = v;
	}

	public float getRS_VSS_2_F_AVG() {
		return RS_VSS_2_F_AVG;
	}

	public void setRS_VSS_2_F_AVG(float v) {
		this.RS_VSS_2_F_AVG = v;
	}

	public float getRS_VSS_3_T_RATE() {
		return RS_VSS_3_T_RATE;
	}

	public void setRS_VSS_3_T_RATE(float v) {
		this.RS_VSS_3_T_RATE = v;
	}

	public float getRS_VSS_3_M_RATE() {
		return RS_VSS_3_M_RATE;
	}

	public void setRS_VSS_3_M_RATE(float v) {
		this.RS_VSS_3_M_RATE = v;
	}

	public float getRS_VSS_3_F() {
		return RS_VSS_3_F;
	}

	public void setRS_VSS_3_F(float v) {
		this.RS_VSS_3_F = v;
	}

	public float getRS_VSS_3_F_AVG() {
		return RS_VSS_3_F_AVG;
	}

	public void setRS_VSS_3_F_AVG(float v) {
		this.RS_VSS_3_F_AVG = v;
	}

	public float getRS_VSS_4_T_RATE() {
		return RS_VSS_4_T_RATE;
	}

	public void setRS_VSS_4_T_RATE(float v) {
		this.RS_VSS_4_T_RATE = v;
	}

	public float getRS_VSS_4_M_RATE() {
		return RS_VSS_4_M_RATE;
	}

	public void setRS_VSS_4_M_RATE(float v) {
		this.RS_VSS_4_M_RATE = v;
	}

	public float getRS_VSS_4_F() {
		return RS_VSS_4_F;
	}

	public void setRS_VSS_4_F(float v) {
		this.RS_VSS_4_F = v;
	}

	public float getRS_VSS_4_F_AVG() {
		return RS_VSS_4_F_AVG;
	}

	public void setRS_VSS_4_F_AVG(float v) {
		this.RS_VSS_4_F_AVG = v;
	}

	public float getRS_VSS_5_T_RATE() {
		return RS_VSS_5_T_RATE;
	}

	public void setRS_VSS_5_T_RATE(float v) {
		this.RS_VSS_5_T_RATE = v;
	}

	public float getRS_VSS_5_M_RATE() {
		return RS_VSS_5_M_RATE;
	}

	public void setRS_VSS_5_M_RATE(float v) {
		this.RS_VSS_5_M_RATE = v;
	}

	public float getRS_VSS_5_F() {
		return RS_VSS_5_F;
	}

	public void setRS_VSS_5_F(float v) {
		this.RS_VSS_5_F = v;
	}

	public float getRS_VSS_5_F_AVG() {
		return RS_VSS_5_F_AVG;
	}

	public void setRS_VSS_5_F_AVG(float v) {
		this.RS_VSS_5_F_AVG = v;
	}

	public float getRS_RPM_1_T_RATE() {
		return RS_RPM_1_T_RATE;
	}

	public void setRS_RPM_1_T_RATE(float v) {
		this.RS_RPM_1_T_RATE = v;
	}

	public float getRS_RPM_2_T_RATE() {
		return RS_RPM_2_T_RATE;
	}

	public void setRS_RPM_2_T_RATE(float v) {
		this.RS_RPM_2_T_RATE = v;
	}

	public float getRS_RPM_3_T_RATE() {
		return RS_RPM_3_T_RATE;
	}

	public void setRS_RPM_3_T_RATE(float v) {
		this.RS_RPM_3_T_RATE = v;
	}

	public float getRS_RPM_4_T_RATE() {
		return RS_RPM_4_T_RATE;
	}

	public void setRS_RPM_4_T_RATE(float v) {
		this.RS_RPM_4_T_RATE = v;
	}

	public float getRS_RPM_5_T_RATE() {
		return RS_RPM_5_T_RATE;
	}

	public void setRS_RPM_5_T_RATE(float v) {
		this.RS_RPM_5_T_RATE = v;
	}

	public float getRS_RPM_6_T_RATE() {
		return RS_RPM_6_T_RATE;
	}

	public void setRS_RPM_6_T_RATE(float v) {
		this.RS_RPM_6_T_RATE = v;
	}

	public float getRS_RPM_7_T_RATE() {
		return RS_RPM_7_T_RATE;
	}

	public void setRS_RPM_7_T_RATE(float v) {
		this.RS_RPM_7_T_RATE = v;
	}

	public float getRS_RPM_8_T_RATE() {
		return RS_RPM_8_T_RATE;
	}

	public void setRS_RPM_8_T_RATE(float v) {
		this.RS_RPM_8_T_RATE = v;
	}

	public float getRS_RPM_9_T_RATE() {
		return RS_RPM_9_T_RATE;
	}

	public void setRS_RPM_9_T_RATE(float v) {
		this.RS_RPM_9_T_RATE = v;
	}

	public float getRS_RPM_10_T_RATE() {
		return RS_RPM_10_T_RATE;
	}

	/**
	 * The last of the ten RPM setters. Like the rest, it leaves the other RPM groups and
	 * RS_RPM_TOTAL untouched.
	 */
	public void setRS_RPM_10_T_RATE(float v) {
		this.RS_RPM_10_T_RATE = v;
	}

	public float getRS_ECONOMIC_SPEED_MAX() {
		return RS_ECONOMIC_SPEED_MAX;
	}

	/**
	 * Changing MAX does not adjust MIN, so setting MAX to 40 while MIN is 60 leaves an inverted
	 * range.
	 */
	public void setRS_ECONOMIC_SPEED_MAX(float v) {
		this.RS_ECONOMIC_SPEED_MAX = v;
	}

	public float getRS_ECONOMIC_SPEED_MIN() {
		return RS_ECONOMIC_SPEED_MIN;
	}

	/**
	 * The counterpart of setRS_ECONOMIC_SPEED_MAX, and equally unchecked against it.
	 */
	public void setRS_ECONOMIC_SPEED_MIN(float v) {
		this.RS_ECONOMIC_SPEED_MIN = v;
	}

	public float getRO_BRAKE_M_RATE() {
		return RO_BRAKE_M_RATE;
	}

	public void setRO_BRAKE_M_RATE(float v) {
		this.RO_BRAKE_M_RATE = v;
	}

	public float getRO_BRAKE_T_RATE() {
		return RO_BRAKE_T_RATE;
	}

	public void setRO_BRAKE_T_RATE(float v) {
		this.RO_BRAKE_T_RATE = v;
	}

	public float getRO_BRAKE_AVG_NUM() {
		return RO_BRAKE_AVG_NUM;
	}

	/**
	 * Takes a float, unlike the int setters of the other NUM fields in this group.
	 */
	public void setRO_BRAKE_AVG_NUM(float v) {
		this.RO_BRAKE_AVG_NUM = v;
	}

	public int getRO_BRAKE_FB_NUM() {
		return RO_BRAKE_FB_NUM;
	}

	public void setRO_BRAKE_FB_NUM(int v) {
		this.RO_BRAKE_FB_NUM = v;
	}

	public float getRO_BRAKE_FB_M_RATE() {
		return RO_BRAKE_FB_M_RATE;
	}

	public void setRO_BRAKE_FB_M_RATE(float v) {
		this.RO_BRAKE_FB_M_RATE = v;
	}

	public float getRO_BRAKE_FB_F_AVG() {
		return RO_BRAKE_FB_F_AVG;
	}

	public void setRO_BRAKE_FB_F_AVG(float v) {
		this.RO_BRAKE_FB_F_AVG = v;
	}

	public int getRO_BRAKE_SB_NUM() {
		return RO_BRAKE_SB_NUM;
	}

	public void setRO_BRAKE_SB_NUM(int v) {
		this.RO_BRAKE_SB_NUM = v;
	}

	public float getRO_BRAKE_SB_M_RATE() {
		return RO_BRAKE_SB_M_RATE;
	}

	public void setRO_BRAKE_SB_M_RATE(float v) {
		this.RO_BRAKE_SB_M_RATE = v;
	}

	public float getRO_BRAKE_SB_F_AVG() {
		return RO_BRAKE_SB_F_AVG;
	}

	public void setRO_BRAKE_SB_F_AVG(float v) {
		this.RO_BRAKE_SB_F_AVG = v;
	}

	public float getRO_BRAKE_DISTANCE_MAX() {
		return RO_BRAKE_DISTANCE_MAX;
	}

	public void setRO_BRAKE_DISTANCE_MAX(float v) {
		this.RO_BRAKE_DISTANCE_MAX = v;
	}

	public int getRO_REFUEL_FR_NUM() {
		return RO_REFUEL_FR_NUM;
	}

	public void setRO_REFUEL_FR_NUM(int v) {
		this.RO_REFUEL_FR_NUM = v;
	}

	public float getRO_REFUEL_FR_M_RATE() {
		return RO_REFUEL_FR_M_RATE;
	}

	public void setRO_REFUEL_FR_M_RATE(float v) {
		this.RO_REFUEL_FR_M_RATE = v;
	}

	public float getRO_REFUEL_FR_F_AVG() {
		return RO_REFUEL_FR_F_AVG;
	}

	public void setRO_REFUEL_FR_F_AVG(float v) {
		this.RO_REFUEL_FR_F_AVG = v;
	}

	public int getRO_REFUEL_QR_NUM() {
		return RO_REFUEL_QR_NUM;
	}

	public void setRO_REFUEL_QR_NUM(int v) {
		this.RO_REFUEL_QR_NUM = v;
	}

	public float getRO_REFUEL_QR_M_RATE() {
		return RO_REFUEL_QR_M_RATE;
	}

	public void setRO_REFUEL_QR_M_RATE(float v) {
		this.RO_REFUEL_QR_M_RATE = v;
	}

	public float getRO_REFUEL_QR_F_AVG() {
		return RO_REFUEL_QR_F_AVG;
	}

	public void setRO_REFUEL_QR_F_AVG(float v) {
		this.RO_REFUEL_QR_F_AVG = v;
	}

	public int getRO_REFUEL_SR_NUM() {
		return RO_REFUEL_SR_NUM;
	}

	public void setRO_REFUEL_SR_NUM(int v) {
		this.RO_REFUEL_SR_NUM = v;
	}

	public float getRO_REFUEL_SR_M_RATE() {
		return RO_REFUEL_SR_M_RATE;
	}

	public void setRO_REFUEL_SR_M_RATE(float v) {
		this.RO_REFUEL_SR_M_RATE = v;
	}

	public float getRO_REFUEL_SR_F_AVG() {
		return RO_REFUEL_SR_F_AVG;
	}

	public void setRO_REFUEL_SR_F_AVG(float v) {
		this.RO_REFUEL_SR_F_AVG = v;
	}

	public int getRO_SLIDE_NUM() {
		return RO_SLIDE_NUM;
	}

	public void setRO_SLIDE_NUM(int v) {
		this.RO_SLIDE_NUM = v;
	}

	public float getRO_SLIDE_M_RATE() {
		return RO_SLIDE_M_RATE;
	}

	public void setRO_SLIDE_M_RATE(float v) {
		this.RO_SLIDE_M_RATE = v;
	}

	public float getRO_SLIDE_F_AVG() {
		return RO_SLIDE_F_AVG;
	}

	public void setRO_SLIDE_F_AVG(float v) {
		this.RO_SLIDE_F_AVG = v;
	}

	public float getRO_SLIDE_DISTANCE_MAX() {
		return RO_SLIDE_DISTANCE_MAX;
	}

	public void setRO_SLIDE_DISTANCE_MAX(float v) {
		this.RO_SLIDE_DISTANCE_MAX = v;
	}

	public int getRO_STOPS_NUM() {
		return RO_STOPS_NUM;
	}

	public void setRO_STOPS_NUM(int v) {
		this.RO_STOPS_NUM = v;
	}

	public float getRO_STOPS_F_AVG() {
		return RO_STOPS_F_AVG;
	}

	public void setRO_STOPS_F_AVG(float v) {
		this.RO_STOPS_F_AVG = v;
	}

	public float getRO_STOPS_T_RATE() {
		return RO_STOPS_T_RATE;
	}

	public void setRO_STOPS_T_RATE(float v) {
		this.RO_STOPS_T_RATE = v;
	}

	public int getRO_STOPS_OVERMIN_NUM() {
		return RO_STOPS_OVERMIN_NUM;
	}

	public void setRO_STOPS_OVERMIN_NUM(int v) {
		this.RO_STOPS_OVERMIN_NUM = v;
	}

	public float getRO_STOPS_OVERMIN_F() {
		return RO_STOPS_OVERMIN_F;
	}

	public void setRO_STOPS_OVERMIN_F(float v) {
		this.RO_STOPS_OVERMIN_F = v;
	}

	public float getRO_COLD_T_RATE() {
		return RO_COLD_T_RATE;
	}

	public void setRO_COLD_T_RATE(float v) {
		this.RO_COLD_T_RATE = v;
	}

	public float getRO_COLD_M_RATE() {
		return RO_COLD_M_RATE;
	}

	public void setRO_COLD_M_RATE(float v) {
		this.RO_COLD_M_RATE = v;
	}

	public float getRO_COLD_F_AVG() {
		return RO_COLD_F_AVG;
	}

	public void setRO_COLD_F_AVG(float v) {
		this.RO_COLD_F_AVG = v;
	}

	public float getRO_COLD_RPM_MAX() {
		return RO_COLD_RPM_MAX;
	}

	public void setRO_COLD_RPM_MAX(float v) {
		this.RO_COLD_RPM_MAX = v;
	}

	public int getRO_COLD_TYPE() {
		return RO_COLD_TYPE;
	}

	/**
	 * Stores any int. A value such as 7, outside the declared codes 0 to 5, is kept as is.
	 */
	public void setRO_COLD_TYPE(int v) {
		this.RO_COLD_TYPE = v;
	}

	public int getRO_ZZTT_NUM() {
		return RO_ZZTT_NUM;
	}

	public void setRO_ZZTT_NUM(int v) {
		this.RO_ZZTT_NUM = v;
	}

	public float getRO_ZZTT_M_RATE() {
		return RO_ZZTT_M_RATE;
	}

	public void setRO_ZZTT_M_RATE(float v) {
		this.RO_ZZTT_M_RATE = v;
	}

	public float getRO_ZZTT_T_RATE() {
		return RO_ZZTT_T_RATE;
	}

	public void setRO_ZZTT_T_RATE(float v) {
		this.RO_ZZTT_T_RATE = v;
	}

	public float getRO_ZZTT_F_AVG() {
		return RO_ZZTT_F_AVG;
	}

	public void setRO_ZZTT_F_AVG(float v) {
		this.RO_ZZTT_F_AVG = v;
	}

	/**
	 * Returns the stored Date object itself, not a copy. Calling setTime on the result changes
	 * this object's value too.
	 */
	public Date getRO_NIGHT_START_TIME() {
		return RO_NIGHT_START_TIME;
	}

	/**
	 * Keeps the caller's Date reference, so later changes to that Date show through here. Passing
	 * null returns the field to its initial state.
	 */
	public void setRO_NIGHT_START_TIME(Date v) {
		this.RO_NIGHT_START_TIME = v;
	}

	public int getRO_NIGHT_MILEAGE() {
		return RO_NIGHT_MILEAGE;
	}

	public void setRO_NIGHT_MILEAGE(int v) {
		this.RO_NIGHT_MILEAGE = v;
	}

	public int getRO_MESSAGE_READ_NUM() {
		return RO_MESSAGE_READ_NUM;
	}

	public void setRO_MESSAGE_READ_NUM(int v) {
		this.RO_MESSAGE_READ_NUM = v;
	}

	public int getRO_MESSAGE_SEND_NUM() {
		return RO_MESSAGE_SEND_NUM;
	}

	public void setRO_MESSAGE_SEND_NUM(int v) {
		this.RO_MESSAGE_SEND_NUM = v;
	}

	public int getRO_PHONE_IN_NUM() {
		return RO_PHONE_IN_NUM;
	}

	public void setRO_PHONE_IN_NUM(int v) {
		this.RO_PHONE_IN_NUM = v;
	}

	public int getRO_PHONE_OUT_NUM() {
		return RO_PHONE_OUT_NUM;
	}

	public void setRO_PHONE_OUT_NUM(int v) {
		this.RO_PHONE_OUT_NUM = v;
	}

	public int getRO_DRIVE_MODEL_GOOD_NUM() {
		return RO_DRIVE_MODEL_GOOD_NUM;
	}

	public void setRO_DRIVE_MODEL_GOOD_NUM(int v) {
		this.RO_DRIVE_MODEL_GOOD_NUM = v;
	}

	public int getRO_DRIVE_MODEL_BAD_NUM() {
		return RO_DRIVE_MODEL_BAD_NUM;
	}

	public void setRO_DRIVE_MODEL_BAD_NUM(int v) {
		this.RO_DRIVE_MODEL_BAD_NUM = v;
	}

	public int getRO_B_TURN_NUM() {
		return RO_B_TURN_NUM;
	}

	public void setRO_B_TURN_NUM(int v) {
		this.RO_B_TURN_NUM = v;
	}

	public int getRO_FB_TURN_NUM() {
		return RO_FB_TURN_NUM;
	}

	public void setRO_FB_TURN_NUM(int v) {
		this.RO_FB_TURN_NUM = v;
	}

	public int getRO_RTOB_NUM() {
		return RO_RTOB_NUM;
	}

	public void setRO_RTOB_NUM(int v) {
		this.RO_RTOB_NUM = v;
	}

	public float getRO_VSS_STEADY_M_RATE() {
		return RO_VSS_STEADY_M_RATE;
	}

	public void setRO_VSS_STEADY_M_RATE(float v) {
		this.RO_VSS_STEADY_M_RATE = v;
	}

	public float getRO_VSS_WAVE_M_RATE() {
		return RO_VSS_WAVE_M_RATE;
	}

	public void setRO_VSS_WAVE_M_RATE(float v) {
		this.RO_VSS_WAVE_M_RATE = v;
	}

	public int getRO_CHANGE_LANE_NUM() {
		return RO_CHANGE_LANE_NUM;
	}

	public void setRO_CHANGE_LANE_NUM(int v) {
		this.RO_CHANGE_LANE_NUM = v;
	}

	public int getRO_SHARP_TURN_NUM() {
		return RO_SHARP_TURN_NUM;
	}

	public void setRO_SHARP_TURN_NUM(int v) {
		this.RO_SHARP_TURN_NUM = v;
	}

	public float getRO_OVERSPEED_DURATION() {
		return RO_OVERSPEED_DURATION;
	}

	public void setRO_OVERSPEED_DURATION(float v) {
		this.RO_OVERSPEED_DURATION = v;
	}

	public int getRO_OVERSPEED_NUM() {
		return RO_OVERSPEED_NUM;
	}

	public void setRO_OVERSPEED_NUM(int v) {
		this.RO_OVERSPEED_NUM = v;
	}

	public float getRO_SPEED_VIX() {
		return RO_SPEED_VIX;
	}

	public void setRO_SPEED_VIX(float v) {
		this.RO_SPEED_VIX = v;
	}

	public float getRO_PLJS_TIMELENGTH() {
		return RO_PLJS_TIMELENGTH;
	}

	public void setRO_PLJS_TIMELENGTH(float v) {
		this.RO_PLJS_TIMELENGTH = v;
	}

	public int getRO_KD_NUM() {
		return RO_KD_NUM;
	}

	public void setRO_KD_NUM(int v) {
		this.RO_KD_NUM = v;
	}

	public int getRO_KD_SCORE() {
		return RO_KD_SCORE;
	}

	public void setRO_KD_SCORE(int v) {
		this.RO_KD_SCORE = v;
	}

	public float getRO_DSXH_DIST_RATIO() {
		return RO_DSXH_DIST_RATIO;
	}

	public void setRO_DSXH_DIST_RATIO(float v) {
		this.RO_DSXH_DIST_RATIO = v;
	}

	public int getRO_STEADY_DIST_MAX() {
		return RO_STEADY_DIST_MAX;
	}

	public void setRO_STEADY_DIST_MAX(int v) {
		this.RO_STEADY_DIST_MAX = v;
	}

	public int getRO_MESSAGE_NUM() {
		return RO_MESSAGE_NUM;
	}

	/**
	 * Overwrites only the total. The READ and SEND counters keep their own values.
	 */
	public void setRO_MESSAGE_NUM(int v) {
		this.RO_MESSAGE_NUM = v;
	}

	public int getRO_PHONE_NUM() {
		return RO_PHONE_NUM;
	}

	/**
	 * Overwrites only this count; RO_PHONE_IN_NUM and RO_PHONE_OUT_NUM are unaffected.
	 */
	public void setRO_PHONE_NUM(int v) {
		this.RO_PHONE_NUM = v;
	}

	public int getRO_SHARP_BRAKE_NUM() {
		return RO_SHARP_BRAKE_NUM;
	}

	public void setRO_SHARP_BRAKE_NUM(int v) {
		this.RO_SHARP_BRAKE_NUM = v;
	}

	public int getRO_SHARP_STOP_NUM() {
		return RO_SHARP_STOP_NUM;
	}

	public void setRO_SHARP_STOP_NUM(int v) {
		this.RO_SHARP_STOP_NUM = v;
	}

	public int getRO_LOW_GEAR_NUM() {
		return RO_LOW_GEAR_NUM;
	}

	public void setRO_LOW_GEAR_NUM(int v) {
		this.RO_LOW_GEAR_NUM = v;
	}

	public int getRO_HIGH_GEAR_NUM() {
		return RO_HIGH_GEAR_NUM;
	}

	public void setRO_HIGH_GEAR_NUM(int v) {
		this.RO_HIGH_GEAR_NUM = v;
	}

	public int getRO_LONG_CLUTCH_NUM() {
		return RO_LONG_CLUTCH_NUM;
	}

	public void setRO_LONG_CLUTCH_NUM(int v) {
		this.RO_LONG_CLUTCH_NUM = v;
	}

	public int getRO_SLCB_STOP_NUM() {
		return RO_SLCB_STOP_NUM;
	}

	public void setRO_SLCB_STOP_NUM(int v) {
		this.RO_SLCB_STOP_NUM = v;
	}

	public int getRO_GOOD_TURN_NUM() {
		return RO_GOOD_TURN_NUM;
	}

	public void setRO_GOOD_TURN_NUM(int v) {
		this.RO_GOOD_TURN_NUM = v;
	}

	public int getRO_B_TO_TURN_NUM() {
		return RO_B_TO_TURN_NUM;
	}

	public void setRO_B_TO_TURN_NUM(int v) {
		this.RO_B_TO_TURN_NUM = v;
	}

	public int getRO_LONG_IDLE_NUM() {
		return RO_LONG_IDLE_NUM;
	}

	public void setRO_LONG_IDLE_NUM(int v) {
		this.RO_LONG_IDLE_NUM = v;
	}

	/**
	 * The SKILL_ counters below are plain ints that share no total field, so each is read and
	 * written on its own.
	 */
	public int getRO_SKILL_STEADY_NUM() {
		return RO_SKILL_STEADY_NUM;
	}

	public void setRO_SKILL_STEADY_NUM(int v) {
		this.RO_SKILL_STEADY_NUM = v;
	}

	public int getRO_SKILL_GOOD_SL_NUM() {
		return RO_SKILL_GOOD_SL_NUM;
	}

	public void setRO_SKILL_GOOD_SL_NUM(int v) {
		this.RO_SKILL_GOOD_SL_NUM = v;
	}

	public int getRO_SKILL_GOOD_BRAKE_NUM() {
		return RO_SKILL_GOOD_BRAKE_NUM;
	}

	public void setRO_SKILL_GOOD_BRAKE_NUM(int v) {
		this.RO_SKILL_GOOD_BRAKE_NUM = v;
	}

	public int getRO_SKILL_BAD_BRAKE_NUM() {
		return RO_SKILL_BAD_BRAKE_NUM;
	}

	public void setRO_SKILL_BAD_BRAKE_NUM(int v) {
		this.RO_SKILL_BAD_BRAKE_NUM = v;
	}

	public int getRO_SKILL_WAVE_NUM() {
		return RO_SKILL_WAVE_NUM;
	}

	public void setRO_SKILL_WAVE_NUM(int v) {
		this.RO_SKILL_WAVE_NUM = v;
	}

	public int getRO_SKILL_WRONG_GEAR_NUM() {
		return RO_SKILL_WRONG_GEAR_NUM;
	}

	/**
	 * The last accessor. Like every setter here, it replaces the value rather than adding to it.
	 */
	public void setRO_SKILL_WRONG_GEAR_NUM(int v) {
		this.RO_SKILL_WRONG_GEAR_NUM = v;
	}

	/**
	 * Compile-time constants that javac inlines into classes using them, so changing a value takes
	 * effect there only after those classes are recompiled. NONE is 0, the same as RO_COLD_TYPE's
	 * initial value.
	 */
	public static final int RO_COLD_TYPE_NONE = 0;
	public static final int RO_COLD_TYPE_READ = 1;
	public static final int RO_COLD_TYPE_WAIT_TO_READ = 2;
	public static final int RO_COLD_TYPE_WAIT_ADD_TO_READ = 3;
	public static final int RO_COLD_TYPE_SLOW_TO_READ = 4;
	/**
	 * The codes run without gaps from 0 to 5, and this is the largest.
	 */
	public static final int RO_COLD_TYPE_NO_READ = 5;
}
