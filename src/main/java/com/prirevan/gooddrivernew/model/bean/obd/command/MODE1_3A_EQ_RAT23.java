/*
 * Passes PID 0x3A and the pair 2, 3 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_3A_EQ_RAT23数据
 */
public class MODE1_3A_EQ_RAT23 extends MODE1_EQ_RAT {
    public MODE1_3A_EQ_RAT23() {
        super(0x3A,2,3);
    }
}
