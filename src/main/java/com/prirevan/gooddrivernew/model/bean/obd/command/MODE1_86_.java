/*
 * Mode 1 command for PID 0x86 that inherits a no-op analyzeOBD.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_86_ extends MODE1_UNKNOWN {

	public MODE1_86_() {
		super(0x86);
	}

}
