/*
 * Describes one user's maintenance manual for a vehicle: ids, regular month and mileage intervals,
 * and first, second and quality month/mileage thresholds. It also records where the plan came from
 * as a source type and id, plus brand, series, type and logo text and a list of USER_MANUAL_CYCLE
 * entries. Constants name the source types and give default intervals and a quality mileage. The
 * class itself applies none of them, and every field is just stored and returned.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class USER_MANUAL extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 系统套景编号
	 */
	public static final int SOURCE_TYPE_SUIT = 0;
	
	/**
	 * 公式字典编号
	 */
	public static final int SOURCE_TYPE_DICT = 1;
	
	/**
	 * 用户自定因素编号
	 */
	public static final int SOURCE_TYPE_USER = 2;
	
	/**
	 * 通用保养方案
	 */
	public static final int SOURCE_TYPE_COMMON = 3;
	
	/**
	 * 客制化因素
	 */
	public static final int SOURCE_TYPE_CUSTOM = 4;
	
	/**
	 * Source type 5 carries no description of its own. It continues the numbering after
	 * SOURCE_TYPE_CUSTOM (4).
	 */
	public static final int SOURCE_TYPE_SUIT_5 = 5;
	
	/**
	 * 质保里程
	 */
	public static final int QUALITY_MILEAGE = 200000;
	
	/**
	 * 月份默认间隔
	 */
	public static final int MONTH_INTERVAL = 1;
	
	/**
	 * 里程默认间隔
	 */
	public static final int MILEAGE_INTERVAL = 500;
	
	/**
	 * Every int field here starts at 0 except UM_SOURCE_TYPE. LUM_ID and UM_ID are two separate
	 * ids with their own accessors.
	 */
	private int LUM_ID = 0;
	private int UM_ID = 0;
	private int DVN_ID = 0;
	private int U_ID = 0;
	private int UV_ID = 0;
	/**
	 * These start at 0, not at MONTH_INTERVAL (1) or MILEAGE_INTERVAL (500). Those defaults take
	 * effect only if a caller sets them.
	 */
	private int UM_MONTH_INTERVAL = 0;
	private int UM_MILEAGE_INTERVAL = 0;
	/**
	 * The first, second and quality thresholds each come as a month/mileage pair.
	 * UM_QUALITY_MILEAGE starts at 0 and is independent of the QUALITY_MILEAGE constant of 200000.
	 */
	private int UM_FIRST_MONTH = 0;
	private int UM_FIRST_MILEAGE = 0;
	private int UM_SECOND_MONTH = 0;
	private int UM_SECOND_MILEAGE = 0;
	private int UM_QUALITY_MONTH = 0;
	private int UM_QUALITY_MILEAGE = 0;
	/**
	 * Starts at -1, which matches none of the source type constants (0 to 5). A manual whose
	 * source was never set can therefore be told apart from SOURCE_TYPE_SUIT (0).
	 */
	private int UM_SOURCE_TYPE = -1;
	private int UM_SOURCE_ID = 0;
	private String DVN_BRAND = null;
	private String DVN_SERIES = null;
	private String DVN_TYPE = null;
	private String DVN_BRAND_LOGO = null;
	
	/**
	 * Null until set. The getter returns the list itself, so edits through it change this manual.
	 */
	private ArrayList<USER_MANUAL_CYCLE> USER_MANUAL_CYCLEs = null;
	
	public int getLUM_ID() {
		return LUM_ID;
	}
	public void setLUM_ID(int lUM_ID) {
		LUM_ID = lUM_ID;
	}
	public int getUM_ID() {
		return UM_ID;
	}
	public void setUM_ID(int uM_ID) {
		UM_ID = uM_ID;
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
	public int getUM_FIRST_MONTH() {
		return UM_FIRST_MONTH;
	}
	public void setUM_FIRST_MONTH(int uM_FIRST_MONTH) {
		UM_FIRST_MONTH = uM_FIRST_MONTH;
	}
	public int getUM_FIRST_MILEAGE() {
		return UM_FIRST_MILEAGE;
	}
	public void setUM_FIRST_MILEAGE(int uM_FIRST_MILEAGE) {
		UM_FIRST_MILEAGE = uM_FIRST_MILEAGE;
	}
	public int getUM_SECOND_MONTH() {
		return UM_SECOND_MONTH;
	}
	public void setUM_SECOND_MONTH(int uM_SECOND_MONTH) {
		UM_SECOND_MONTH = uM_SECOND_MONTH;
	}
	public int getUM_SECOND_MILEAGE() {
		return UM_SECOND_MILEAGE;
	}
	public void setUM_SECOND_MILEAGE(int uM_SECOND_MILEAGE) {
		UM_SECOND_MILEAGE = uM_SECOND_MILEAGE;
	}
	public int getUM_QUALITY_MONTH() {
		return UM_QUALITY_MONTH;
	}
	public void setUM_QUALITY_MONTH(int uM_QUALITY_MONTH) {
		UM_QUALITY_MONTH = uM_QUALITY_MONTH;
	}
	public int getUM_QUALITY_MILEAGE() {
		return UM_QUALITY_MILEAGE;
	}
	public void setUM_QUALITY_MILEAGE(int uM_QUALITY_MILEAGE) {
		UM_QUALITY_MILEAGE = uM_QUALITY_MILEAGE;
	}
	public int getUM_SOURCE_TYPE() {
		return UM_SOURCE_TYPE;
	}
	/**
	 * Accepts any int, with no check against the SOURCE_TYPE constants; storing -1 restores the
	 * unset marker.
	 */
	public void setUM_SOURCE_TYPE(int uM_SOURCE_TYPE) {
		UM_SOURCE_TYPE = uM_SOURCE_TYPE;
	}
	public ArrayList<USER_MANUAL_CYCLE> getUSER_MANUAL_CYCLEs() {
		return USER_MANUAL_CYCLEs;
	}
	public void setUSER_MANUAL_CYCLEs(
			ArrayList<USER_MANUAL_CYCLE> uSER_MANUAL_CYCLEs) {
		USER_MANUAL_CYCLEs = uSER_MANUAL_CYCLEs;
	}
	public int getDVN_ID() {
		return DVN_ID;
	}
	public void setDVN_ID(int dVN_ID) {
		DVN_ID = dVN_ID;
	}
	public String getDVN_BRAND() {
		return DVN_BRAND;
	}
	public void setDVN_BRAND(String dVN_BRAND) {
		DVN_BRAND = dVN_BRAND;
	}
	public String getDVN_SERIES() {
		return DVN_SERIES;
	}
	public void setDVN_SERIES(String dVN_SERIES) {
		DVN_SERIES = dVN_SERIES;
	}
	public String getDVN_TYPE() {
		return DVN_TYPE;
	}
	public void setDVN_TYPE(String dVN_TYPE) {
		DVN_TYPE = dVN_TYPE;
	}
	public String getDVN_BRAND_LOGO() {
		return DVN_BRAND_LOGO;
	}
	public void setDVN_BRAND_LOGO(String dVN_BRAND_LOGO) {
		DVN_BRAND_LOGO = dVN_BRAND_LOGO;
	}
	public int getUM_MONTH_INTERVAL() {
		return UM_MONTH_INTERVAL;
	}
	public void setUM_MONTH_INTERVAL(int uM_MONTH_INTERVAL) {
		UM_MONTH_INTERVAL = uM_MONTH_INTERVAL;
	}
	public int getUM_MILEAGE_INTERVAL() {
		return UM_MILEAGE_INTERVAL;
	}
	public void setUM_MILEAGE_INTERVAL(int uM_MILEAGE_INTERVAL) {
		UM_MILEAGE_INTERVAL = uM_MILEAGE_INTERVAL;
	}
	public int getUM_SOURCE_ID() {
		return UM_SOURCE_ID;
	}
	public void setUM_SOURCE_ID(int uM_SOURCE_ID) {
		UM_SOURCE_ID = uM_SOURCE_ID;
	}
}
