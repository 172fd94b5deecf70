/*
 * Describes one maintenance item with its mileage and time values, mileage and month intervals, a
 * cycle flag, last-done data, a category and two percentages. isTimeOut holds the only logic. It
 * asks ManualControler whether each interval qualifies, and reports the item overdue when the
 * value that matches a qualifying interval has gone negative.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.controler.ManualControler;

import java.io.Serializable;
import java.util.Date;

public class USER_MAINTAIN_PROJECT extends Bean implements Serializable{
	/**
	 * These are the values for UVMN_IS_CYCLE, which starts at UVMN_IS_CYCLE_DEFAULT (0).
	 */
	public static final int UVMN_IS_CYCLE_DEFAULT = 0;
	public static final int UVMN_IS_CYCLE_NONE = 1;
	/**
	 * These are named values to compare with the DMIC_ID field. That field's default of 0 matches
	 * none of them.
	 */
	public static final int DMIC_ID_9 = 9;
	public static final int DMIC_ID_10 = 10;
	public static final int DMIC_ID_11 = 11;
	public static final int DMIC_ID_12 = 12;
	public static final int DMIC_ID_13 = 13;
	public static final int DMIC_ID_14 = 14;
	private static final long serialVersionUID = 1L;
	
	private String DMI_CODE;
	private String DMI_NAME;
	private float DMI_MILEAGE;
	/**
	 * Starts at 0, which isTimeOut does not count as overdue, since only negative values do.
	 */
	private int DMI_TIME = 0;
	private int UMC_MILEAGE_INTERVAL = 0;
	private int UMC_MONTH_INTERVAL = 0;
	private int UVMN_IS_CYCLE = 0;
	private int DMI_TIMES;
	private Date DMI_LAST_TIME;
	private int DMI_LAST_MILEAGE;
	private int DMIC_ID = 0;
	private String DMIC_NAME = null;
	
	//百分比
	private int DMI_PERCENT_TIME;
	/**
	 * The getters and setters only store and return DMI_PERCENT_TIME and DMI_PERCENT_MILEAGE;
	 * nothing in this class computes them.
	 */
	private int DMI_PERCENT_MILEAGE;
	
	/**
	 * Returns true if ManualControler.isMileage accepts the mileage interval and DMI_MILEAGE is
	 * below zero. It also returns true if ManualControler.isMonth accepts the month interval and
	 * DMI_TIME is below zero. For example, an accepted mileage interval with DMI_MILEAGE at -200
	 * gives true, while exactly 0 gives false. When neither interval is accepted, the result is
	 * false whatever the values.
	 */
	public boolean isTimeOut(){
		return (ManualControler.isMileage(getUMC_MILEAGE_INTERVAL()) && getDMI_MILEAGE() < 0)
				|| (ManualControler.isMonth(getUMC_MONTH_INTERVAL()) && getDMI_TIME() < 0);
	}
	
	public int getDMI_PERCENT_TIME() {
		return DMI_PERCENT_TIME;
	}
	public void setDMI_PERCENT_TIME(int dMI_PERCENT_TIME) {
		DMI_PERCENT_TIME = dMI_PERCENT_TIME;
	}
	public String getDMI_CODE() {
		return DMI_CODE;
	}
	public void setDMI_CODE(String dMI_CODE) {
		DMI_CODE = dMI_CODE;
	}
	public String getDMI_NAME() {
		return DMI_NAME;
	}
	public void setDMI_NAME(String dMI_NAME) {
		DMI_NAME = dMI_NAME;
	}
	public float getDMI_MILEAGE() {
		return DMI_MILEAGE;
	}
	public void setDMI_MILEAGE(float dMI_MILEAGE) {
		DMI_MILEAGE = dMI_MILEAGE;
	}
	public int getDMI_TIME() {
		return DMI_TIME;
	}
	public void setDMI_TIME(int dMI_TIME) {
		DMI_TIME = dMI_TIME;
	}
	public int getDMI_TIMES() {
		return DMI_TIMES;
	}
	public void setDMI_TIMES(int dMI_TIMES) {
		DMI_TIMES = dMI_TIMES;
	}
	public Date getDMI_LAST_TIME() {
		return DMI_LAST_TIME;
	}
	public void setDMI_LAST_TIME(Date dMI_LAST_TIME) {
		DMI_LAST_TIME = dMI_LAST_TIME;
	}
	public int getDMI_LAST_MILEAGE() {
		return DMI_LAST_MILEAGE;
	}
	public void setDMI_LAST_MILEAGE(int dMI_LAST_MILEAGE) {
		DMI_LAST_MILEAGE = dMI_LAST_MILEAGE;
	}
	public int getDMI_PERCENT_MILEAGE() {
		return DMI_PERCENT_MILEAGE;
	}
	public void setDMI_PERCENT_MILEAGE(int dMI_PERCENT_MILEAGE) {
		DMI_PERCENT_MILEAGE = dMI_PERCENT_MILEAGE;
	}
	public int getUMC_MILEAGE_INTERVAL() {
		return UMC_MILEAGE_INTERVAL;
	}
	public void setUMC_MILEAGE_INTERVAL(int uMC_MILEAGE_INTERVAL) {
		UMC_MILEAGE_INTERVAL = uMC_MILEAGE_INTERVAL;
	}
	public int getUMC_MONTH_INTERVAL() {
		return UMC_MONTH_INTERVAL;
	}
	public void setUMC_MONTH_INTERVAL(int uMC_MONTH_INTERVAL) {
		UMC_MONTH_INTERVAL = uMC_MONTH_INTERVAL;
	}
	public int getUVMN_IS_CYCLE() {
		return UVMN_IS_CYCLE;
	}
	public void setUVMN_IS_CYCLE(int uVMN_IS_CYCLE) {
		UVMN_IS_CYCLE = uVMN_IS_CYCLE;
	}
	public int getDMIC_ID() {
		return DMIC_ID;
	}
	public void setDMIC_ID(int dMIC_ID) {
		DMIC_ID = dMIC_ID;
	}
	public String getDMIC_NAME() {
		return DMIC_NAME;
	}
	public void setDMIC_NAME(String dMIC_NAME) {
		DMIC_NAME = dMIC_NAME;
	}
}
