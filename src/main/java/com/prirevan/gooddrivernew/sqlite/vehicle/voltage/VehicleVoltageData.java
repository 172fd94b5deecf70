/*
 * Plain model of one voltage sample: an int time and a float value, with getters and setters only.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.voltage;

import com.prirevan.gooddriver.db.BaseTableModel;

public class VehicleVoltageData extends BaseTableModel {
	private int VVD_TIME = 0;
	private float VVD_VALUE = 0;

	public int getVVD_TIME() {
		return VVD_TIME;
	}

	public void setVVD_TIME(int vVD_TIME) {
		VVD_TIME = vVD_TIME;
	}

	public float getVVD_VALUE() {
		return VVD_VALUE;
	}

	public void setVVD_VALUE(float vVD_VALUE) {
		VVD_VALUE = vVD_VALUE;
	}

}
