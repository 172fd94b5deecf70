package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x69 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_69_ extends MODE1_UNKNOWN {
	public MODE1_69_() {
		super(0x69);
	}
}
