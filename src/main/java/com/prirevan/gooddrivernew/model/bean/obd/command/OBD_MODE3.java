/*
 * Fixes mode 3 and passes each subclass's type code to OBD_MODE.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class OBD_MODE3 extends OBD_MODE {
    
    OBD_MODE3(int type) {
        super(3, type);
    }
}
