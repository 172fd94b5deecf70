/*
 * Passes PID 0x34 and the pair 1, 1 to MODE1_EQ_RAT; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_34_EQ_RAT11数据
 */
public class MODE1_34_EQ_RAT11 extends MODE1_EQ_RAT {
    public MODE1_34_EQ_RAT11() {
        super(0x34,1,1);
    }
}
