package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x76 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_76_ extends MODE1_UNKNOWN {
	public MODE1_76_() {
		super(0x76);
	}
}
