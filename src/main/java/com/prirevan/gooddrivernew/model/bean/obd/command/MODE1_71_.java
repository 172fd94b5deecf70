package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x71 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_71_ extends MODE1_UNKNOWN {
	public MODE1_71_() {
		super(0x71);
	}
}
