/*
 * Mode 1 command for PID 0x82 using MODE1_UNKNOWN's empty parsing.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_82_ extends MODE1_UNKNOWN {

	public MODE1_82_() {
		super(0x82);
	}

}
