/*
 * Holds one user vehicle's indexed data, with plain getters and setters for its fields and a
 * linked DICT_VEHICLE_NEW record. The one derived value is the current mileage: a stored value
 * once one is set, otherwise the sum of two other mileage fields.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class USER_INDEX_VEHICLE extends Bean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int DVN_ID = 0;
	private String DGT_FRONT_TIRES = null;
	private String DGT_REAR_TIRES = null;
	private String UV_GAS = null;
	private int UV_OIL_VOLUME = 0;
	private float UV_T_MILEAGE = 0;
	private float UV_CORRECTION_KILO = 0;
	/**
	 * -1 marks that no mileage was set, which switches getCurrentMileage to its computed fallback.
	 */
	private float currentMileage = -1F;
	private int UV_AGE = 0;
	
	private DICT_VEHICLE_NEW DICT_VEHICLE_NEW;
	
	/**
	 * Returns the set value, or UV_T_MILEAGE + UV_CORRECTION_KILO while the field still holds -1.
	 * For example, 12000 and 350 give 12350. Calling setCurrentMileage(-1) brings the computed
	 * fallback back.
	 */
	public float getCurrentMileage() {
		return currentMileage == -1 ? UV_T_MILEAGE + UV_CORRECTION_KILO : currentMileage;
	}
	public void setCurrentMileage(float currentMileage) {
		this.currentMileage = currentMileage;
	}
	public int getDVN_ID() {
		return DVN_ID;
	}
	public void setDVN_ID(int dVN_ID) {
		DVN_ID = dVN_ID;
	}
	public String getDGT_FRONT_TIRES() {
		return DGT_FRONT_TIRES;
	}
	public void setDGT_FRONT_TIRES(String dGT_FRONT_TIRES) {
		DGT_FRONT_TIRES = dGT_FRONT_TIRES;
	}
	public String getDGT_REAR_TIRES() {
		return DGT_REAR_TIRES;
	}
	public void setDGT_REAR_TIRES(String dGT_REAR_TIRES) {
		DGT_REAR_TIRES = dGT_REAR_TIRES;
	}
	public String getUV_GAS() {
		return UV_GAS;
	}
	public void setUV_GAS(String uV_GAS) {
		UV_GAS = uV_GAS;
	}
	public int getUV_OIL_VOLUME() {
		return UV_OIL_VOLUME;
	}
	public void setUV_OIL_VOLUME(int uV_OIL_VOLUME) {
		UV_OIL_VOLUME = uV_OIL_VOLUME;
	}
	public float getUV_T_MILEAGE() {
		return UV_T_MILEAGE;
	}
	public void setUV_T_MILEAGE(float uV_T_MILEAGE) {
		UV_T_MILEAGE = uV_T_MILEAGE;
	}
	public float getUV_CORRECTION_KILO() {
		return UV_CORRECTION_KILO;
	}
	public void setUV_CORRECTION_KILO(float uV_CORRECTION_KILO) {
		UV_CORRECTION_KILO = uV_CORRECTION_KILO;
	}
	public int getUV_AGE() {
		return UV_AGE;
	}
	public void setUV_AGE(int uV_AGE) {
		UV_AGE = uV_AGE;
	}
	public DICT_VEHICLE_NEW getDICT_VEHICLE_NEW() {
		return DICT_VEHICLE_NEW;
	}
	public void setDICT_VEHICLE_NEW(DICT_VEHICLE_NEW dICT_VEHICLE_NEW) {
		DICT_VEHICLE_NEW = dICT_VEHICLE_NEW;
	}
}
