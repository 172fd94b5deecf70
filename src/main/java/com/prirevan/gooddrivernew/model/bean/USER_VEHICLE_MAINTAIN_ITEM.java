/*
 * Holds one serializable line of a record, linked to its parent by UVM_ID and carrying user and
 * vehicle ids, a code, a name, a sort key, a price, a cost, a state and a DMIC_ID. Besides plain
 * accessors it exposes a selected flag, which is kept in the inherited Bean flag bits rather than
 * in a field of its own.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class USER_VEHICLE_MAINTAIN_ITEM extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int UVMI_STATE_DELETE = 0;
	public static final int UVMI_STATE_NORMAL = 1;

	/**
	 * Not final, so whatever value it holds when an instance is constructed becomes that
	 * instance's starting UVMI_COST.
	 */
	public static float UVMI_COST_NONE = 0.0f;

	/**
	 * Bit handed to the inherited flag helpers by isSelected and setSelected.
	 */
	private static final int FLAG_SELECTED = 1;

	private int UVMI_ID = 0;
	private int UVM_ID = 0;
	private int U_ID = 0;
	private int UV_ID = 0;
	private int UMC_MONTH = 0;
	private int UMC_MILEAGE = 0;
	private String DMI_CODE = null;
	private String DMI_NAME = null;
	/**
	 * New instances get a sort key of 10000 until setDMI_SORT is called.
	 */
	private int DMI_SORT = 10000;
	private float UVMI_PRICE = 0.0f;
	private float UVMI_COST = UVMI_COST_NONE;
	private int UVMI_STATE = UVMI_STATE_NORMAL;
	private int DMIC_ID = 0;

	/**
	 * Named DMIC_ID values; this class declares them but never compares DMIC_ID against them
	 * itself.
	 */
	public static final int DMIC_ID_9 = 9;
	public static final int DMIC_ID_10 = 10;
	public static final int DMIC_ID_11 = 11;
	public static final int DMIC_ID_12 = 12;
	public static final int DMIC_ID_13 = 13;
	public static final int DMIC_ID_14 = 14;

	/**
	 * Reads the selection through containFlags with FLAG_SELECTED; setSelected passes its boolean
	 * and the same bit to setFlags, so both methods act on one shared flag.
	 */
	public boolean isSelected() {
		return containFlags(FLAG_SELECTED);
	}

	public void setSelected(boolean selected) {
		setFlags(selected, FLAG_SELECTED);
	}

	public int getUVMI_ID() {
		return UVMI_ID;
	}

	public void setUVMI_ID(int uVMI_ID) {
		UVMI_ID = uVMI_ID;
	}

	public int getUVM_ID() {
		return UVM_ID;
	}

	public void setUVM_ID(int uVM_ID) {
		UVM_ID = uVM_ID;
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

	public float getUVMI_PRICE() {
		return UVMI_PRICE;
	}

	public void setUVMI_PRICE(float uVMI_PRICE) {
		UVMI_PRICE = uVMI_PRICE;
	}

	public float getUVMI_COST() {
		return UVMI_COST;
	}

	public void setUVMI_COST(float uVMI_COST) {
		UVMI_COST = uVMI_COST;
	}

	public int getUVMI_STATE() {
		return UVMI_STATE;
	}

	public void setUVMI_STATE(int uVMI_STATE) {
		UVMI_STATE = uVMI_STATE;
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

	public int getDMIC_ID() {
		return DMIC_ID;
	}

	public void setDMIC_ID(int dmic_id) {
		DMIC_ID = dmic_id;
	}

}
