package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x5F to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_5F_ extends MODE1_UNKNOWN {
	public MODE1_5F_() {
		super(0x5F);
	}
}
