/*
 * Mode 1 command for PID 0x80 whose replies are not decoded.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_80_ extends MODE1_UNKNOWN {

	public MODE1_80_() {
		super(0x80);
	}

}
