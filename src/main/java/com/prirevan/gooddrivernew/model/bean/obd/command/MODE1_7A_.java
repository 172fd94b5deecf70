/*
 * Declares PID 0x7A as an undecoded mode 1 command through MODE1_UNKNOWN.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_7A_ extends MODE1_UNKNOWN {

    public MODE1_7A_() {
        super(0x7a);
    }

}
