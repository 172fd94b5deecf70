/*
 * Passes PID 0x3F and the pair 2, 2 to MODE1_CATEMP; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_3F_CATEMP22数据
 */
public class MODE1_3F_CATEMP22 extends MODE1_CATEMP {
    public MODE1_3F_CATEMP22() {
        super(0x3F,2,2);
    }
}
