/*
 * Passes PID 0x3C and the pair 1, 1 to MODE1_CATEMP; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_3C_CATEMP11数据
 */
public class MODE1_3C_CATEMP11 extends MODE1_CATEMP {
    public MODE1_3C_CATEMP11() {
        super(0x3C,1,1);
    }
}
