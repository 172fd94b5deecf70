/*
 * Fixes mode 9 for subclasses; TYPE_02 is 2306 = 0x902, the same mode-above-PID layout as mode 1.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class OBD_MODE9 extends OBD_MODE {
    public static final int TYPE_02 = 2306;
    
    OBD_MODE9(int type) {
        super(9, type);
    }
}
