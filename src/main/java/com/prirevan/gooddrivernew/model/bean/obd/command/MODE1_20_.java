/*
 * Binds PID 0x20 (32) to MODE1_UNKNOWN with no decoding of its own.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 20 传感器 - 支持的PIDS */

@SuppressWarnings("unused")
public class MODE1_20_ extends MODE1_UNKNOWN{
	
	public MODE1_20_() {
		super(32);
	}
}
