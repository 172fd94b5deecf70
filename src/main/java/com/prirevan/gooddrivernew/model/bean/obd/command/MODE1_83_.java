/*
 * Mode 1 command for PID 0x83 that stores no decoded value.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_83_ extends MODE1_UNKNOWN {

	public MODE1_83_() {
		super(0x83);
	}

}
