/*
 * Passes PID 0x37 and the pair 1, 4 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_37_EQ_RAT14数据
 */
public class MODE1_37_EQ_RAT14 extends MODE1_EQ_RAT {
    public MODE1_37_EQ_RAT14() {
        super(0x37,1,4);
    }
}
