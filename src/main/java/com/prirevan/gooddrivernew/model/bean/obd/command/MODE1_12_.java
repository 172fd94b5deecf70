/*
 * Binds code 18 to MODE1_UNKNOWN and does no decoding of its own.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**mod1_12未知command*/
public class MODE1_12_ extends  MODE1_UNKNOWN {
	public MODE1_12_() {
		super(18);
	}

}
