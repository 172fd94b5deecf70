package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x72 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_72_ extends MODE1_UNKNOWN {
	public MODE1_72_() {
		super(0x72);
	}
}
