package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x67 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_67_ extends MODE1_UNKNOWN {
	public MODE1_67_() {
		super(0x67);
	}
}
