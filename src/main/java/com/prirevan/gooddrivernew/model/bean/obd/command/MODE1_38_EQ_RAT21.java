/*
 * Passes PID 0x38 and the pair 2, 1 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_38_EQ_RAT21数据
 */
public class MODE1_38_EQ_RAT21 extends MODE1_EQ_RAT {
    public MODE1_38_EQ_RAT21() {
        super(0x38,2,1);
    }
}
