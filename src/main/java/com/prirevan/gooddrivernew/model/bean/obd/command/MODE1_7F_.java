/*
 * Binds PID 0x7F to MODE1_UNKNOWN's no-op mode 1 parsing.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_7F_ extends MODE1_UNKNOWN {

	public MODE1_7F_() {
		super(0x7f);
	}

}
