/*
 * Mode 1 command for PID 0x7B; support reflects only whether a reply carried data.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_7B_ extends MODE1_UNKNOWN {

    public MODE1_7B_() {
        super(0x7b);
    }

}
