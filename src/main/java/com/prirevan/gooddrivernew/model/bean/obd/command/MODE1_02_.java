/*
 * Binds code 2 to MODE1_UNKNOWN and does no decoding of its own.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**mod1_02未知command*/
public class MODE1_02_ extends MODE1_UNKNOWN {
	public MODE1_02_() {
		super(2);
	}

}
