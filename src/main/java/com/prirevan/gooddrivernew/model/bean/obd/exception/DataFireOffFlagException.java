/*
 * Fire-off exception that classifies a bus command's formatted reply into one of the TYPE_ codes.
 * The type is either given to the constructor or, when left at -1, computed on the first getType
 * call and cached. isFireOffFlag runs the same classification without building an exception.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;

public class DataFireOffFlagException extends BaseDataFireOffException {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_NODATA = 1;
    public static final int TYPE_CANERROR = 2;
    public static final int TYPE_7F01 = 3;
    public static final int TYPE_BUS_INIT = 4;
    public static final int TYPE_EMPTY = 5;
    public static final int TYPE_DATA_EMPTY = 6;

    private static final int TYPE_INIT = -1;

    private static final long serialVersionUID = 1;

    private int type = TYPE_INIT;//-1:INIT 0：可用 1：无数据 2：错误无数据 3：7F01 4：初始化 5：空

    public DataFireOffFlagException(DATA_BUS_OBD command, int type) {
        super(command);
        this.type = type;
    }

    public DataFireOffFlagException(DATA_BUS_OBD command) {
        this(command, TYPE_INIT);
    }

    public int getType() {
        if (type == -1) {
            type = getType((DATA_BUS_OBD) getDATA_ALL());
        }
        return type;
    }

    /**
     * Checks run in order and the first match wins. NODATA or command+NODATA gives 1, and the same
     * for CANERROR gives 2. A six-character reply starting 7F01 gives 3, any BUSINIT gives 4 and
     * an empty reply gives 5. A null or unmatched reply gives 0.
     */
    private static int getType(DATA_BUS_OBD command) {
        String result = command.getFormatResultString();
        if (result == null) return TYPE_NONE;
        if (result.endsWith("NODATA")) {
            if (result.equals("NODATA") || result.equals(command.getCommand() + "NODATA")) {
                return TYPE_NODATA;
            }
        }
        if (result.endsWith("CANERROR")) {
            if (result.equals("CANERROR") || result.equals(command.getCommand() + "CANERROR")) {
                return TYPE_CANERROR;
            }
        }
        if ((result.length() == 6) && result.substring(0, 4).equals("7F01"))
            return TYPE_7F01;
        if (result.contains("BUSINIT")) return TYPE_BUS_INIT;
        if (result.equals("")) return TYPE_EMPTY;
        return TYPE_NONE;
    }

    public static boolean isFireOffFlag(DATA_BUS_OBD command) {
        return getType(command) != TYPE_NONE;
    }

    @Override
    public boolean isFireOff(int powerLevel) {
        // Power level 5 or above counts as fire-off.
        return powerLevel >= 5;
    }

}
