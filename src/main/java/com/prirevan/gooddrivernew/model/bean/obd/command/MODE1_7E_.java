/*
 * Mode 1 command for PID 0x7E with no value decoding; support follows hasData().
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_7E_ extends MODE1_UNKNOWN {

	public MODE1_7E_() {
		super(0x7e);
	}

}
