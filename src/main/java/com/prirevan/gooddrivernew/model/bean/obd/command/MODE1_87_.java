/*
 * Mode 1 command for PID 0x87 with no decoding of its reply.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_87_ extends MODE1_UNKNOWN {

	public MODE1_87_() {
		super(0x87);
	}

}
