/*
 * Mode 1 command for PID 0x84; its replies matter only through hasData().
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_84_ extends MODE1_UNKNOWN {

	public MODE1_84_() {
		super(0x84);
	}

}
