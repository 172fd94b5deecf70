/*
 * Holds the score breakdown of one route. It has top-level scores for overall, safety, skill,
 * economy and green driving, finer safety items such as phone use, sharp turns, lane changes,
 * sharp braking and overspeed, and finer skill items such as good and bad braking and steadiness.
 * RS_TYPE tells whether skill scores are included. No score is derived from another here, so
 * RS_OVERALL and the category totals must be set by the caller alongside their parts.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class ROUTE_SCORE extends Bean implements Serializable {
	public static final int RS_TYPE_NONE = 0;
	public static final int RS_TYPE_SKILL = 1;
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after fields are
	 * added. Fields absent from the stored form come back as 0.
	 */
	private static final long serialVersionUID = 1L;

	private int RS_TYPE;// 0：无评分；1：包含技术评分

	/**
	 * Category scores. Each is an independent stored value, and this class enforces no range on
	 * any of them.
	 */
	private float RS_OVERALL;
	private float RS_SAFE;
	private float RS_SKILL;
	private float RS_ECONOMIC;
	private float RS_GREEN;
	private float RS_GREEN_LONG_IDLE;

	/**
	 * Safety sub-items, read and written one by one. None of them is summed into RS_SAFE here.
	 */
	private float RS_SAFE_MESSAGE;
	private float RS_SAFE_PHONE;
	private float RS_SAFE_SHARP_TURN;
	private float RS_SAFE_CHANGE_LANE;
	private float RS_SAFE_SHARP_BRAKE;
	private float RS_SAFE_OVERSPEED;
	private float RS_SAFE_PLJS;
	private float RS_SAFE_KD;
	private float RS_SAFE_B_TURN;
	private float RS_SAFE_FB_TURN;

	/**
	 * Skill sub-items, which are likewise independent of RS_SKILL.
	 */
	private float RS_SKILL_GOOD_BRAKE;
	private float RS_SKILL_GOOD_SL;
	private float RS_SKILL_STEADY;
	private float RS_SKILL_BAD_BRAKE;
	private float RS_SKILL_FR;
	private float RS_SKILL_WAVE;
	private float RS_SKILL_WRONG_GEAR;

	/**
	 * Sets RS_TYPE to RS_TYPE_NONE and zeroes most scores. The fields not listed (PLJS, KD,
	 * B_TURN, FB_TURN, FR, WAVE, WRONG_GEAR) also start at 0 as Java field defaults, so every
	 * score of a new instance reads 0.
	 */
	public ROUTE_SCORE() {
		RS_TYPE = 0;
		RS_OVERALL = 0.0f;
		RS_SAFE = 0.0f;
		RS_SKILL = 0.0f;
		RS_ECONOMIC = 0.0f;
		RS_GREEN = 0.0f;
		RS_GREEN_LONG_IDLE = 0.0f;
		RS_SAFE_MESSAGE = 0.0f;
		RS_SAFE_PHONE = 0.0f;
		RS_SAFE_SHARP_TURN = 0.0f;
		RS_SAFE_CHANGE_LANE = 0.0f;
		RS_SAFE_SHARP_BRAKE = 0.0f;
		RS_SAFE_OVERSPEED = 0.0f;
		RS_SKILL_GOOD_BRAKE = 0.0f;
		RS_SKILL_GOOD_SL = 0.0f;
		RS_SKILL_STEADY = 0.0f;
		RS_SKILL_BAD_BRAKE = 0.0f;
	}

	public int getRS_TYPE() {
		return RS_TYPE;
	}

	/**
	 * Accepts any int. This class names only RS_TYPE_NONE and RS_TYPE_SKILL, and nothing here
	 * checks the value against them.
	 */
	public void setRS_TYPE(int rS_TYPE) {
		RS_TYPE = rS_TYPE;
	}

	public float getRS_OVERALL() {
		return RS_OVERALL;
	}

	/**
	 * Overwrites the overall score without touching the category scores, so keeping the two
	 * consistent is up to the caller.
	 */
	public void setRS_OVERALL(float rS_OVERALL) {
		RS_OVERALL = rS_OVERALL;
	}

	public float getRS_SAFE() {
		return RS_SAFE;
	}

	public void setRS_SAFE(float rS_SAFE) {
		RS_SAFE = rS_SAFE;
	}

	public float getRS_SKILL() {
		return RS_SKILL;
	}

	public void setRS_SKILL(float rS_SKILL) {
		RS_SKILL = rS_SKILL;
	}

	public float getRS_ECONOMIC() {
		return RS_ECONOMIC;
	}

	public void setRS_ECONOMIC(float rS_ECONOMIC) {
		RS_ECONOMIC = rS_ECONOMIC;
	}

	public float getRS_GREEN() {
		return RS_GREEN;
	}

	public void setRS_GREEN(float rS_GREEN) {
		RS_GREEN = rS_GREEN;
	}

	public float getRS_GREEN_LONG_IDLE() {
		return RS_GREEN_LONG_IDLE;
	}

	public void setRS_GREEN_LONG_IDLE(float rS_GREEN_LONG_IDLE) {
		RS_GREEN_LONG_IDLE = rS_GREEN_LONG_IDLE;
	}

	public float getRS_SAFE_MESSAGE() {
		return RS_SAFE_MESSAGE;
	}

	public void setRS_SAFE_MESSAGE(float rS_SAFE_MESSAGE) {
		RS_SAFE_MESSAGE = rS_SAFE_MESSAGE;
	}

	public float getRS_SAFE_PHONE() {
		return RS_SAFE_PHONE;
	}

	public void setRS_SAFE_PHONE(float rS_SAFE_PHONE) {
		RS_SAFE_PHONE = rS_SAFE_PHONE;
	}

	public float getRS_SAFE_SHARP_TURN() {
		return RS_SAFE_SHARP_TURN;
	}

	public void setRS_SAFE_SHARP_TURN(float rS_SAFE_SHARP_TURN) {
		RS_SAFE_SHARP_TURN = rS_SAFE_SHARP_TURN;
	}

	public float getRS_SAFE_CHANGE_LANE() {
		return RS_SAFE_CHANGE_LANE;
	}

	public void setRS_SAFE_CHANGE_LANE(float rS_SAFE_CHANGE_LANE) {
		RS_SAFE_CHANGE_LANE = rS_SAFE_CHANGE_LANE;
	}

	public float getRS_SAFE_SHARP_BRAKE() {
		return RS_SAFE_SHARP_BRAKE;
	}

	public void setRS_SAFE_SHARP_BRAKE(float rS_SAFE_SHARP_BRAKE) {
		RS_SAFE_SHARP_BRAKE = rS_SAFE_SHARP_BRAKE;
	}

	public float getRS_SAFE_OVERSPEED() {
		return RS_SAFE_OVERSPEED;
	}

	public void setRS_SAFE_OVERSPEED(float rS_SAFE_OVERSPEED) {
		RS_SAFE_OVERSPEED = rS_SAFE_OVERSPEED;
	}

	public float getRS_SKILL_GOOD_BRAKE() {
		return RS_SKILL_GOOD_BRAKE;
	}

	public void setRS_SKILL_GOOD_BRAKE(float rS_SKILL_GOOD_BRAKE) {
		RS_SKILL_GOOD_BRAKE = rS_SKILL_GOOD_BRAKE;
	}

	public float getRS_SKILL_GOOD_SL() {
		return RS_SKILL_GOOD_SL;
	}

	public void setRS_SKILL_GOOD_SL(float rS_SKILL_GOOD_SL) {
		RS_SKILL_GOOD_SL = rS_SKILL_GOOD_SL;
	}

	public float getRS_SKILL_STEADY() {
		return RS_SKILL_STEADY;
	}

	public void setRS_SKILL_STEADY(float rS_SKILL_STEADY) {
		RS_SKILL_STEADY = rS_SKILL_STEADY;
	}

	public float getRS_SKILL_BAD_BRAKE() {
		return RS_SKILL_BAD_BRAKE;
	}

	public void setRS_SKILL_BAD_BRAKE(float rS_SKILL_BAD_BRAKE) {
		RS_SKILL_BAD_BRAKE = rS_SKILL_BAD_BRAKE;
	}

	/**
	 * The accessors from here down serve the fields that the constructor leaves at their default
	 * of 0.
	 */
	public float getRS_SAFE_PLJS() {
		return RS_SAFE_PLJS;
	}

	public void setRS_SAFE_PLJS(float rs_SAFE_PLJS) {
		RS_SAFE_PLJS = rs_SAFE_PLJS;
	}

	public float getRS_SAFE_KD() {
		return RS_SAFE_KD;
	}

	public void setRS_SAFE_KD(float rs_SAFE_KD) {
		RS_SAFE_KD = rs_SAFE_KD;
	}

	public float getRS_SAFE_B_TURN() {
		return RS_SAFE_B_TURN;
	}

	public void setRS_SAFE_B_TURN(float rs_SAFE_B_TURN) {
		RS_SAFE_B_TURN = rs_SAFE_B_TURN;
	}

	public float getRS_SAFE_FB_TURN() {
		return RS_SAFE_FB_TURN;
	}

	public void setRS_SAFE_FB_TURN(float rs_SAFE_FB_TURN) {
		RS_SAFE_FB_TURN = rs_SAFE_FB_TURN;
	}

	public float getRS_SKILL_FR() {
		return RS_SKILL_FR;
	}

	public void setRS_SKILL_FR(float rs_SKILL_FR) {
		RS_SKILL_FR = rs_SKILL_FR;
	}

	public float getRS_SKILL_WAVE() {
		return RS_SKILL_WAVE;
	}

	public void setRS_SKILL_WAVE(float rs_SKILL_WAVE) {
		RS_SKILL_WAVE = rs_SKILL_WAVE;
	}

	/**
	 * Like every other score, it is returned exactly as stored, with no rounding or scaling.
	 */
	public float getRS_SKILL_WRONG_GEAR() {
		return RS_SKILL_WRONG_GEAR;
	}

	public void setRS_SKILL_WRONG_GEAR(float rs_SKILL_WRONG_GEAR) {
		RS_SKILL_WRONG_GEAR = rs_SKILL_WRONG_GEAR;
	}
}
