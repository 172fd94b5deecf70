package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x6D to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_6D_ extends MODE1_UNKNOWN {
	public MODE1_6D_() {
		super(0x6D);
	}
}
