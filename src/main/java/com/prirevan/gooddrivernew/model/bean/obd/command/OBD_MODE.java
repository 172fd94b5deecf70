/*
 * Abstract base for OBD commands that passes a mode and PID pair to DATA_BUS_OBD and defines
 * numeric mode type constants.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class OBD_MODE extends DATA_BUS_OBD {

    public static final int TYPE_MODE1 = 1;
    public static final int TYPE_MODE2 = 2;
    public static final int TYPE_MODE3 = 3;
    public static final int TYPE_MODE4 = 4;
    public static final int TYPE_MODE5 = 5;
    public static final int TYPE_MODE6 = 6;
    public static final int TYPE_MODE7 = 7;
    public static final int TYPE_MODE8 = 8;
    public static final int TYPE_MODE9 = 9;
    /**
     * Mode A gets the decimal value 10, matching its hex digit.
     */
    public static final int TYPE_MODEA = 10;

    public OBD_MODE(int mode, int pid) {
        super(mode, pid);
    }

}
