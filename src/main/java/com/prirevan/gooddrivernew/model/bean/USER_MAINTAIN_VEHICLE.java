/*
 * Plain holder for a vehicle's mileage state inside USER_MAINTAIN_DATA. Its fields are an id, a
 * correction time and kilo value, current, correction and total mileage, and an update time, all
 * zero or null by default. Unlike USER_INDEX_VEHICLE, it derives no current mileage, and it
 * neither extends Bean nor is Serializable.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.Date;

public class USER_MAINTAIN_VEHICLE {
	private int UV_ID = 0;
	private Date UV_CORRECTIONTIME = null;
	private float UV_CORRECTION_KILO = 0;
	/**
	 * Returned exactly as stored, so it stays 0 until set even when UV_T_MILEAGE and
	 * UV_CORRECTION_KILO hold values.
	 */
	private float UV_CURRENT_MILEAGE = 0;
	private float UV_CORRECTION_MILEAGE = 0;
	private float UV_T_MILEAGE = 0;
	private Date UV_UPDTIME = null;
	public int getUV_ID() {
		return UV_ID;
	}
	public void setUV_ID(int uV_ID) {
		UV_ID = uV_ID;
	}
	public Date getUV_CORRECTIONTIME() {
		return UV_CORRECTIONTIME;
	}
	public void setUV_CORRECTIONTIME(Date uV_CORRECTIONTIME) {
		UV_CORRECTIONTIME = uV_CORRECTIONTIME;
	}
	public float getUV_CORRECTION_KILO() {
		return UV_CORRECTION_KILO;
	}
	public void setUV_CORRECTION_KILO(float uV_CORRECTION_KILO) {
		UV_CORRECTION_KILO = uV_CORRECTION_KILO;
	}
	public float getUV_CURRENT_MILEAGE() {
		return UV_CURRENT_MILEAGE;
	}
	public void setUV_CURRENT_MILEAGE(float uV_CURRENT_MILEAGE) {
		UV_CURRENT_MILEAGE = uV_CURRENT_MILEAGE;
	}
	public float getUV_CORRECTION_MILEAGE() {
		return UV_CORRECTION_MILEAGE;
	}
	public void setUV_CORRECTION_MILEAGE(float uV_CORRECTION_MILEAGE) {
		UV_CORRECTION_MILEAGE = uV_CORRECTION_MILEAGE;
	}
	public float getUV_T_MILEAGE() {
		return UV_T_MILEAGE;
	}
	public void setUV_T_MILEAGE(float uV_T_MILEAGE) {
		UV_T_MILEAGE = uV_T_MILEAGE;
	}
	public Date getUV_UPDTIME() {
		return UV_UPDTIME;
	}
	public void setUV_UPDTIME(Date uV_UPDTIME) {
		UV_UPDTIME = uV_UPDTIME;
	}
}
