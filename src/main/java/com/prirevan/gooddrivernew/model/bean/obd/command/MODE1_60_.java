package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x60 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_60_ extends MODE1_UNKNOWN {
	public MODE1_60_() {
		super(0x60);
	}
}
