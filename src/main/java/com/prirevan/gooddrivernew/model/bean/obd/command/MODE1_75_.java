package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x75 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_75_ extends MODE1_UNKNOWN {
	public MODE1_75_() {
		super(0x75);
	}
}
