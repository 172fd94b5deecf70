/*
 * Holds one serializable record made of integer ids, a type code, two month and mileage pairs, a
 * time, a cost, a price, a note and a state, plus two child lists of USER_VEHICLE_MAINTAIN_ITEM
 * and USER_VEHICLE_MAINTAIN_UPLOAD. Every field is read and written through plain accessors with
 * no validation, so any int is accepted for the type and state codes. The static getMaintainType
 * turns a type code into a display label and needs no instance.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class USER_VEHICLE_MAINTAIN extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * State codes for UVM_STATE; new instances start at UVM_STATE_NORMAL, and nothing in this
	 * class changes the state by itself.
	 */
	public static final int UVM_STATE_DELETE = 0;
	public static final int UVM_STATE_NORMAL = 1;
	

	/**
	 * Type codes for UVM_TYPE; new instances start at UVM_TYPE_NONE, and getMaintainType has
	 * labels only for codes 1 to 4 and 6 to 7.
	 */
	public static final int UVM_TYPE_NONE = 0;
	public static final int UVM_TYPE_FIRST = 1;
	public static final int UVM_TYPE_SECOND = 2;
	public static final int UVM_TYPE_SMALL = 3;
	public static final int UVM_TYPE_BIG = 4;
	public static final int UVM_TYPE_OTHER = 5;
	public static final int UVM_TYPE_A = 6;
	public static final int UVM_TYPE_B = 7;

	public static final float UVM_PRICE_NONE = 0f;

	private int UVM_ID = 0;
	private int U_ID = 0;
	private int UV_ID = 0;
	private int UVM_TYPE = UVM_TYPE_NONE;
	private int UMC_MONTH = 0;
	private int UMC_MILEAGE = 0;
	private int UVM_MONTH = 0;
	private int UVM_MILEAGE = 0;
	private Date UVM_TIME = null;
	private float UVM_COST = 0f;
	private float UVM_PRICE = UVM_PRICE_NONE;
	private String UVM_NOTE = null;
	private int UVM_STATE = UVM_STATE_NORMAL;

	private long S_ID = 0;
	private String S_NAME = null;

	/**
	 * Both child lists stay null until a setter supplies one, so callers must handle null; the
	 * getters return the stored list itself, so a caller that adds to it changes this record.
	 */
	private ArrayList<USER_VEHICLE_MAINTAIN_ITEM> USER_VEHICLE_MAINTAIN_ITEMs = null;
	private ArrayList<USER_VEHICLE_MAINTAIN_UPLOAD> USER_VEHICLE_MAINTAIN_UPLOADs = null;

	public int getUVM_ID() {
		return UVM_ID;
	}

	public void setUVM_ID(int uVM_ID) {
		UVM_ID = uVM_ID;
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

	public int getUVM_TYPE() {
		return UVM_TYPE;
	}

	public void setUVM_TYPE(int uVM_TYPE) {
		UVM_TYPE = uVM_TYPE;
	}

	public int getUMC_MONTH() {
		return UMC_MONTH;
	}

	public void setUMC_MONTH(int uMC_MONTH) {
		UMC_MONTH = uMC_MONTH;
	}

	public int getUMC_MILEAGE() {
		return UMC_MILEAGE;
	}

	public void setUMC_MILEAGE(int uMC_MILEAGE) {
		UMC_MILEAGE = uMC_MILEAGE;
	}

	public int getUVM_MONTH() {
		return UVM_MONTH;
	}

	public void setUVM_MONTH(int uVM_MONTH) {
		UVM_MONTH = uVM_MONTH;
	}

	public int getUVM_MILEAGE() {
		return UVM_MILEAGE;
	}

	public void setUVM_MILEAGE(int uVM_MILEAGE) {
		UVM_MILEAGE = uVM_MILEAGE;
	}

	public Date getUVM_TIME() {
		return UVM_TIME;
	}

	public void setUVM_TIME(Date uVM_TIME) {
		UVM_TIME = uVM_TIME;
	}

	public float getUVM_COST() {
		return UVM_COST;
	}

	public void setUVM_COST(float uVM_COST) {
		UVM_COST = uVM_COST;
	}

	public String getUVM_NOTE() {
		return UVM_NOTE;
	}

	public void setUVM_NOTE(String uVM_NOTE) {
		UVM_NOTE = uVM_NOTE;
	}

	public int getUVM_STATE() {
		return UVM_STATE;
	}

	public void setUVM_STATE(int uVM_STATE) {
		UVM_STATE = uVM_STATE;
	}

	public long getS_ID() {
		return S_ID;
	}

	public void setS_ID(long s_ID) {
		S_ID = s_ID;
	}

	public String getS_NAME() {
		return S_NAME;
	}

	public void setS_NAME(String s_NAME) {
		S_NAME = s_NAME;
	}

	public ArrayList<USER_VEHICLE_MAINTAIN_ITEM> getUSER_VEHICLE_MAINTAIN_ITEMs() {
		return USER_VEHICLE_MAINTAIN_ITEMs;
	}

	public void setUSER_VEHICLE_MAINTAIN_ITEMs(ArrayList<USER_VEHICLE_MAINTAIN_ITEM> uSER_VEHICLE_MAINTAIN_ITEMs) {
		USER_VEHICLE_MAINTAIN_ITEMs = uSER_VEHICLE_MAINTAIN_ITEMs;
	}

	public ArrayList<USER_VEHICLE_MAINTAIN_UPLOAD> getUSER_VEHICLE_MAINTAIN_UPLOADs() {
		return USER_VEHICLE_MAINTAIN_UPLOADs;
	}

	public void setUSER_VEHICLE_MAINTAIN_UPLOADs(ArrayList<USER_VEHICLE_MAINTAIN_UPLOAD> uSER_VEHICLE_MAINTAIN_UPLOADs) {
		USER_VEHICLE_MAINTAIN_UPLOADs = uSER_VEHICLE_MAINTAIN_UPLOADs;
	}

	public float getUVM_PRICE() {
		return UVM_PRICE;
	}

	public void setUVM_PRICE(float uVM_PRICE) {
		UVM_PRICE = uVM_PRICE;
	}

	/**
	 * Static lookup from a type code to its label; UVM_TYPE_NONE, UVM_TYPE_OTHER and any unknown
	 * value match no case and return the empty string, e.g. getMaintainType(5) gives "", so
	 * callers cannot tell those codes apart by the label.
	 */
	public static String getMaintainType(int type) {
		String typeStr = "";
		switch (type) {
		case UVM_TYPE_FIRST:
			typeStr = "首保";
			break;
		case UVM_TYPE_SECOND:
			typeStr = "二保";
			break;
		case UVM_TYPE_SMALL:
			typeStr = "小保养";
			break;
		case UVM_TYPE_BIG:
			typeStr = "大保养";
			break;
		case UVM_TYPE_A:
			typeStr = "A保";
			break;
		case UVM_TYPE_B:
			typeStr = "B保";
			break;
		}
		return typeStr;
	}
}
