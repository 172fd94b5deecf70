/*
 * Passes PID 0x39 and the pair 2, 2 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_39_EQ_RAT22数据
 */
public class MODE1_39_EQ_RAT22 extends MODE1_EQ_RAT {
    public MODE1_39_EQ_RAT22() {
        super(0x39,2,2);
    }
}
