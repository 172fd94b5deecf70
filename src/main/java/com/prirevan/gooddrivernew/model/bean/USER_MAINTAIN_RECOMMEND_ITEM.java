/*
 * Holds one line of a maintenance recommendation: item code and name, a sort key, price and cost,
 * an expired flag, mileage and month intervals, overrun amounts, last maintenance date and
 * mileage, and a state value. It has only fields with getters and setters, and no method computes
 * or checks anything.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

public class USER_MAINTAIN_RECOMMEND_ITEM extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These are the values for LUVM_STATE, which starts at LUVM_STATE_NONE (0). setLUVM_STATE
	 * accepts any int without checking it against them.
	 */
	public static final int LUVM_STATE_NONE = 0;
	public static final int LUVM_STATE_NORMAL = 1;
	public static final int LUVM_STATE_OVER = -1;
	
	/**
	 * UMR_ID matches the field of the same name in USER_MAINTAIN_RECOMMEND. UMRI_ID is the item's
	 * own id, the kind USER_MAINTAIN_RECOMMEND.getMaintainCostWebUrl takes as its last argument.
	 */
	private int UMR_ID;
	private int UMRI_ID;
	private String DMI_CODE;
	private String DMI_NAME;
	/**
	 * Defaults to 10000, so an item whose sort key is never set carries that large value rather
	 * than 0.
	 */
	private int DMI_SORT = 10000;
	
	private float UMRI_PRICE;
	private float UMRI_COST;
	private boolean UMRI_ISEXPIRED;
	
	private int UMC_MILEAGE_INTERVAL;
	private int UMC_MONTH_INTERVAL;
	
	/**
	 * Overrun time is an int while overrun mileage is a float; the last mileage is an int and the
	 * last time a Date. No conversion between them happens here.
	 */
	private int UVM_OVER_TIME;
	private float UVM_OVER_MILEAGE;
	private Date UVM_LAST_TIME;
	private int UVM_LAST_MILEAGE;
	private int LUVM_STATE = 0; 
	
	public int getLUVM_STATE() {
		return LUVM_STATE;
	}
	
	public void setLUVM_STATE(int lUVM_STATE) {
		LUVM_STATE = lUVM_STATE;
	}
	
	public int getUMRI_ID() {
		return UMRI_ID;
	}
	public void setUMRI_ID(int uMRI_ID) {
		UMRI_ID = uMRI_ID;
	}
	public int getUMR_ID() {
		return UMR_ID;
	}
	public void setUMR_ID(int uMR_ID) {
		UMR_ID = uMR_ID;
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
	public int getDMI_SORT() {
		return DMI_SORT;
	}
	public void setDMI_SORT(int dMI_SORT) {
		DMI_SORT = dMI_SORT;
	}
	public float getUMRI_PRICE() {
		return UMRI_PRICE;
	}
	public void setUMRI_PRICE(float uMRI_PRICE) {
		UMRI_PRICE = uMRI_PRICE;
	}
	public float getUMRI_COST() {
		return UMRI_COST;
	}
	public void setUMRI_COST(float uMRI_COST) {
		UMRI_COST = uMRI_COST;
	}
	/**
	 * Returns false until set, because the primitive boolean field defaults to false.
	 */
	public boolean getUMRI_ISEXPIRED() {
		return UMRI_ISEXPIRED;
	}
	public void setUMRI_ISEXPIRED(boolean uMRI_ISEXPIRED) {
		UMRI_ISEXPIRED = uMRI_ISEXPIRED;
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
	public float getUVM_OVER_MILEAGE() {
		return UVM_OVER_MILEAGE;
	}
	public void setUVM_OVER_MILEAGE(float uVM_OVER_MILEAGE) {
		UVM_OVER_MILEAGE = uVM_OVER_MILEAGE;
	}
	public int getUVM_OVER_TIME() {
		return UVM_OVER_TIME;
	}
	public void setUVM_OVER_TIME(int uVM_OVER_TIME) {
		UVM_OVER_TIME = uVM_OVER_TIME;
	}
	public Date getUVM_LAST_TIME() {
		return UVM_LAST_TIME;
	}
	public void setUVM_LAST_TIME(Date uVM_LAST_TIME) {
		UVM_LAST_TIME = uVM_LAST_TIME;
	}
	public int getUVM_LAST_MILEAGE() {
		return UVM_LAST_MILEAGE;
	}
	public void setUVM_LAST_MILEAGE(int uVM_LAST_MILEAGE) {
		UVM_LAST_MILEAGE = uVM_LAST_MILEAGE;
	}
}
