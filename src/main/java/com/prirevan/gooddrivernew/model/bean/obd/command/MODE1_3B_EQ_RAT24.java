/*
 * Passes PID 0x3B and the pair 2, 4 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_3B_EQ_RAT24数据
 */
public class MODE1_3B_EQ_RAT24 extends MODE1_EQ_RAT {
    public MODE1_3B_EQ_RAT24() {
        super(0x3B,2,4);
    }
}
