/*
 * Mode 1 command for PID 0x78, using MODE1_UNKNOWN's empty parsing.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_78_ extends MODE1_UNKNOWN {

    public MODE1_78_() {
        super(0x78);
    }

}
