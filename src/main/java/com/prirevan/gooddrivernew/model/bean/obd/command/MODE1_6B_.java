package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x6B to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_6B_ extends MODE1_UNKNOWN {
	public MODE1_6B_() {
		super(0x6B);
	}
}
