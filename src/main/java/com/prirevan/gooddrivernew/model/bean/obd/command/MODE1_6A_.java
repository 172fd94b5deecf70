package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x6A to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_6A_ extends MODE1_UNKNOWN {
	public MODE1_6A_() {
		super(0x6A);
	}
}
