package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x65 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_65_ extends MODE1_UNKNOWN {
	public MODE1_65_() {
		super(0x65);
	}
}
