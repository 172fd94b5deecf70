/*
 * Serializable summary of a user's public profile: identity, skill and experience counters, like
 * count and flag, driving-year and mileage bands, one vehicle and a list of records. The band
 * fields hold small codes, and the static getDrivingYearTitle and getDrivingMileageTitle turn a
 * code into its Chinese display title. Both helpers are pure and return null for any code without
 * a title.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class USER_INDEX implements Serializable {
	private int U_ID = 0;
	private String U_NICKNAME = null;
	private String U_USERAVATAR = null;

	// 驾驶技能
	private int U_SKILL_LEVEL = 0;
	private int U_LEVEL_EXP = 0;
	private int U_EXP_VALUE = 0;
	private int U_LEVEL_EXP_VALUE = 0;

	private String U_LOCATION = null;
	private int U_GOLD = 0;
	private int U_LIKE_NUMBER = 0;
	/**
	 * Exposed as getU_ISLIKED and setU_ISLIKED rather than an is-style getter.
	 */
	private boolean U_ISLIKED = false;
	private int U_TYPE = 0;


	/**
	 * Band codes 1 to 5 used as the cases in getDrivingYearTitle.
	 */
	public static final int U_DRIVING_YEAR_1 = 1;
	public static final int U_DRIVING_YEAR_2 = 2;
	public static final int U_DRIVING_YEAR_3 = 3;
	public static final int U_DRIVING_YEAR_4 = 4;
	public static final int U_DRIVING_YEAR_5 = 5;
	/**
	 * The default 0 has no title, so getDrivingYearTitle returns null for an unset value.
	 */
	private int U_DRIVING_YEAR = 0;// 1:初出茅庐(1年以内)，2:熟练驾驶(3年以内)，3:经验丰富(5年以内)，4:驾驶达人(8年以内)，5:为人师表(8年以上)

	/**
	 * Band codes 1 to 4 used as the cases in getDrivingMileageTitle.
	 */
	public static final int U_DRIVING_MILEAGE_1 = 1;
	public static final int U_DRIVING_MILEAGE_2 = 2;
	public static final int U_DRIVING_MILEAGE_3 = 3;
	public static final int U_DRIVING_MILEAGE_4 = 4;
	/**
	 * The default 0 has no title, so getDrivingMileageTitle returns null for an unset value.
	 */
	private int U_DRIVING_MILEAGE = 0;// 1:小于等于15000公里，2:小于等于45000公里，3:小于等于75000公里，4:大于75000公里

	/**
	 * Both stay null until set, so callers must null-check them.
	 */
	private USER_INDEX_VEHICLE USER_INDEX_VEHICLE = null;
	private ArrayList<USER_INDEX_RECORD> USER_INDEX_INFOs = null;

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public String getU_NICKNAME() {
		return U_NICKNAME;
	}

	public void setU_NICKNAME(String u_NICKNAME) {
		U_NICKNAME = u_NICKNAME;
	}

	public int getU_LEVEL_EXP() {
		return U_LEVEL_EXP;
	}

	public void setU_LEVEL_EXP(int u_LEVEL_EXP) {
		U_LEVEL_EXP = u_LEVEL_EXP;
	}

	public int getU_EXP_VALUE() {
		return U_EXP_VALUE;
	}

	public void setU_EXP_VALUE(int u_EXP_VALUE) {
		U_EXP_VALUE = u_EXP_VALUE;
	}

	public int getU_LEVEL_EXP_VALUE() {
		return U_LEVEL_EXP_VALUE;
	}

	public void setU_LEVEL_EXP_VALUE(int u_LEVEL_EXP_VALUE) {
		U_LEVEL_EXP_VALUE = u_LEVEL_EXP_VALUE;
	}

	public String getU_LOCATION() {
		return U_LOCATION;
	}

	public void setU_LOCATION(String u_LOCATION) {
		U_LOCATION = u_LOCATION;
	}

	public int getU_GOLD() {
		return U_GOLD;
	}

	public void setU_GOLD(int u_GOLD) {
		U_GOLD = u_GOLD;
	}

	public USER_INDEX_VEHICLE getUSER_INDEX_VEHICLE() {
		return USER_INDEX_VEHICLE;
	}

	public void setUSER_INDEX_VEHICLE(USER_INDEX_VEHICLE uSER_INDEX_VEHICLE) {
		USER_INDEX_VEHICLE = uSER_INDEX_VEHICLE;
	}

	public String getU_USERAVATAR() {
		return U_USERAVATAR;
	}

	public void setU_USERAVATAR(String u_USERAVATAR) {
		U_USERAVATAR = u_USERAVATAR;
	}

	public int getU_LIKE_NUMBER() {
		return U_LIKE_NUMBER;
	}

	public void setU_LIKE_NUMBER(int u_LIKE_NUMBER) {
		U_LIKE_NUMBER = u_LIKE_NUMBER;
	}

	public boolean getU_ISLIKED() {
		return U_ISLIKED;
	}

	public void setU_ISLIKED(boolean u_ISLIKED) {
		U_ISLIKED = u_ISLIKED;
	}

	public int getU_SKILL_LEVEL() {
		return U_SKILL_LEVEL;
	}

	public void setU_SKILL_LEVEL(int u_SKILL_LEVEL) {
		U_SKILL_LEVEL = u_SKILL_LEVEL;
	}

	public int getU_TYPE() {
		return U_TYPE;
	}

	public void setU_TYPE(int u_TYPE) {
		U_TYPE = u_TYPE;
	}

	public int getU_DRIVING_YEAR() {
		return U_DRIVING_YEAR;
	}

	public void setU_DRIVING_YEAR(int u_DRIVING_YEAR) {
		U_DRIVING_YEAR = u_DRIVING_YEAR;
	}

	public int getU_DRIVING_MILEAGE() {
		return U_DRIVING_MILEAGE;
	}

	public void setU_DRIVING_MILEAGE(int u_DRIVING_MILEAGE) {
		U_DRIVING_MILEAGE = u_DRIVING_MILEAGE;
	}

	public ArrayList<USER_INDEX_RECORD> getUSER_INDEX_INFOs() {
		return USER_INDEX_INFOs;
	}

	public void setUSER_INDEX_INFOs(ArrayList<USER_INDEX_RECORD> uSER_INDEX_INFOs) {
		USER_INDEX_INFOs = uSER_INDEX_INFOs;
	}

	public static String getDrivingYearTitle(int DRIVING_YEAR) {
		// Null is returned for 0, negatives and any code above 5, because no default case assigns
		// a title.
		String INFO_TITLE = null;

		// Each case ends in break, so there is no fall-through, e.g. 3 yields only the five-year
		// title.
		switch (DRIVING_YEAR) {
			case U_DRIVING_YEAR_1: {
				INFO_TITLE = "初出茅庐（1年以内）";
			}
			break;
			case U_DRIVING_YEAR_2: {
				INFO_TITLE = "熟练驾驶（3年以内）";
			}
			break;
			case U_DRIVING_YEAR_3: {
				INFO_TITLE = "经验丰富（5年以内）";
			}
			break;
			case U_DRIVING_YEAR_4: {
				INFO_TITLE = "驾驶达人（8年以内）";
			}
			break;
			case U_DRIVING_YEAR_5: {
				INFO_TITLE = "为人师表（8年以上）";
			}
			break;
		}

		return INFO_TITLE;
	}

	public static String getDrivingMileageTitle(int DRIVING_MILEAGE) {
		// Returns null for any code outside 1 to 4, including the unset default 0.
		String INFO_TITLE = null;
		// Each case ends in break, so 2 yields only the 45000-kilometre title.
		switch (DRIVING_MILEAGE) {
			case U_DRIVING_MILEAGE_1: {
				INFO_TITLE = "小于等于15000公里";
			}
			break;
			case U_DRIVING_MILEAGE_2: {
				INFO_TITLE = "小于等于45000公里";
			}
			break;
			case U_DRIVING_MILEAGE_3: {
				INFO_TITLE = "小于等于75000公里";
			}
			break;
			case U_DRIVING_MILEAGE_4: {
				INFO_TITLE = "大于75000公里";
			}
			break;
		}
		return INFO_TITLE;
	}
}
