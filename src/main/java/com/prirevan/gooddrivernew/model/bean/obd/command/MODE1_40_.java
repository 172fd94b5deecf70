/*
 * Binds PID 0x40 to MODE1_UNKNOWN and adds no behaviour of its own.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_40_数据
 */
public class MODE1_40_ extends MODE1_UNKNOWN {
    public MODE1_40_() {
        super(0x40);
    }
}
