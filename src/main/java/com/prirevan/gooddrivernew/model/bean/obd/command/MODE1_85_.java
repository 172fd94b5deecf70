/*
 * Declares PID 0x85 as an undecoded MODE1_UNKNOWN command.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_85_ extends MODE1_UNKNOWN {

	public MODE1_85_() {
		super(0x85);
	}

}
