/*
 * Fixes mode 7 and passes each subclass's type code to OBD_MODE.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class OBD_MODE7 extends OBD_MODE {
    
    OBD_MODE7(int type) {
        super(7, type);
    }
}
