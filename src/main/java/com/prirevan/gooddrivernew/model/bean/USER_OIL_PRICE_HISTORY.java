/*
 * Holds one price record: several integer ids, a type string, a float price and two Date values,
 * each read and written through a plain getter and setter with no checks.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

public class USER_OIL_PRICE_HISTORY implements Serializable {

	/**
	 * A fixed stream version lets instances serialized earlier still be read back after compatible
	 * changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	private int UOPH_ID = 0;
	private int U_ID = 0;
	private int UV_ID = 0;
	private String UOPH_GAS_TYPE = null;
	private float UOPH_GAS_PRICE = 0;
	/**
	 * Both Date fields start null, and the getters return the stored Date object itself, so
	 * changing it changes this record.
	 */
	private Date UOPH_TIME = null;
	private Date UPOH_CREATE_TIME = null;

	public int getUOPH_ID() {
		return UOPH_ID;
	}

	public void setUOPH_ID(int uOPH_ID) {
		UOPH_ID = uOPH_ID;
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

	public String getUOPH_GAS_TYPE() {
		return UOPH_GAS_TYPE;
	}

	public void setUOPH_GAS_TYPE(String uOPH_GAS_TYPE) {
		UOPH_GAS_TYPE = uOPH_GAS_TYPE;
	}

	public float getUOPH_GAS_PRICE() {
		return UOPH_GAS_PRICE;
	}

	public void setUOPH_GAS_PRICE(float uOPH_GAS_PRICE) {
		UOPH_GAS_PRICE = uOPH_GAS_PRICE;
	}

	public Date getUOPH_TIME() {
		return UOPH_TIME;
	}

	public void setUOPH_TIME(Date uOPH_TIME) {
		UOPH_TIME = uOPH_TIME;
	}

	public Date getUPOH_CREATE_TIME() {
		return UPOH_CREATE_TIME;
	}

	public void setUPOH_CREATE_TIME(Date uPOH_CREATE_TIME) {
		UPOH_CREATE_TIME = uPOH_CREATE_TIME;
	}

	/**
	 * Stored apart from UOPH_ID; both start at 0, and neither is set from the other.
	 */
	private int LUOPH_ID = 0;

	public int getLUOPH_ID() {
		return LUOPH_ID;
	}

	public void setLUOPH_ID(int lUOPH_ID) {
		LUOPH_ID = lUOPH_ID;
	}
}
