/*
 * Passes PID 0x36 and the pair 1, 3 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_36_EQ_RAT13数据
 */
public class MODE1_36_EQ_RAT13 extends MODE1_EQ_RAT {
    public MODE1_36_EQ_RAT13() {
        super(0x36,1,3);
    }
}
