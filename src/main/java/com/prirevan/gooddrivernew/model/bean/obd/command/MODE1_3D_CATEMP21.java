/*
 * Passes PID 0x3D and the pair 2, 1 to MODE1_CATEMP; adds nothing else.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_3D_CATEMP21数据
 */
public class MODE1_3D_CATEMP21 extends MODE1_CATEMP {
    public MODE1_3D_CATEMP21() {
        super(0x3D,2,1);
    }
}
