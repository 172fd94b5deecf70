package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Passes PID 0x73 to MODE1_UNKNOWN and adds no parsing of its own.
 */
public class MODE1_73_ extends MODE1_UNKNOWN {
	public MODE1_73_() {
		super(0x73);
	}
}
