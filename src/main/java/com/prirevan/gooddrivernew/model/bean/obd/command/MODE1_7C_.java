/*
 * Undecoded mode 1 command bound to PID 0x7C through MODE1_UNKNOWN.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_7C_ extends MODE1_UNKNOWN {

	public MODE1_7C_() {
		super(0x7c);
	}

}
