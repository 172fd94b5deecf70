/*
 * Passes PID 0x3E and the pair 1, 2 to MODE1_CATEMP; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_3E_CATEMP12数据
 */
public class MODE1_3E_CATEMP12 extends MODE1_CATEMP {
    public MODE1_3E_CATEMP12() {
        super(0x3E,1,2);
    }
}
