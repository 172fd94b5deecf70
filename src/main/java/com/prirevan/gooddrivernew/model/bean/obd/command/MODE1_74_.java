package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x74 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_74_ extends MODE1_UNKNOWN {
	public MODE1_74_() {
		super(0x74);
	}
}
