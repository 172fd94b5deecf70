/*
 * Mode 1 command for PID 0x7D, whose replies MODE1_UNKNOWN leaves unparsed.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_7D_ extends MODE1_UNKNOWN {

	public MODE1_7D_() {
		super(0x7d);
	}

}
