package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x66 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_66_ extends MODE1_UNKNOWN {
	public MODE1_66_() {
		super(0x66);
	}
}
