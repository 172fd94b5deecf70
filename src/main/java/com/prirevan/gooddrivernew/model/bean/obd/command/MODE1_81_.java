/*
 * Undecoded mode 1 command for PID 0x81; support depends on hasData().
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_81_ extends MODE1_UNKNOWN {

	public MODE1_81_() {
		super(0x81);
	}

}
