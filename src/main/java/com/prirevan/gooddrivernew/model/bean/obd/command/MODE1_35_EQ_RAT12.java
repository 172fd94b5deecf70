/*
 * Passes PID 0x35 and the pair 1, 2 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_35_EQ_RAT12数据
 */
public class MODE1_35_EQ_RAT12 extends MODE1_EQ_RAT {
    public MODE1_35_EQ_RAT12() {
        super(0x35,1,2);
    }
}
