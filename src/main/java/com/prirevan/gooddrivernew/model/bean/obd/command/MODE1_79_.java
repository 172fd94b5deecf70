/*
 * Mode 1 command for PID 0x79; nothing is decoded from its replies.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_79_ extends MODE1_UNKNOWN {

    public MODE1_79_() {
        super(0x79);
    }

}
