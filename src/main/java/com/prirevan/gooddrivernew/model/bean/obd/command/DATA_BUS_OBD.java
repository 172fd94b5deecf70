/*
 * Base for standard OBD commands. It builds the command text from bus, mode and pid, parses
 * replies through the subclass analyzeOBD hooks, and classifies a finished reply in the static
 * analyze method. The constructor encodes bus 0, the mode and the pid as hex, and keeps the
 * integer reading of the resulting command text as mType. analyzeBUS first offers the whole reply
 * to analyzeOBD(String) and only splits it into per-response lines when that returns false.
 * analyze checks fire-off, reset and error markers in a fixed order before it judges support.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.exception.DataFireOffException;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataFireOffFlagException;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataResetException;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataUnknownException;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DATA_BUS_OBD extends DATA_BUS {
    public static final int PID_TYPE_NONE = -1;
    public static final int BUS_TYPE_OBD = 0;


    private final int mModeType;
    private final int mPidType;
    private final int mType;

    public final int getModeType() {
        return mModeType;
    }

    public final int getPidType() {
        return mPidType;
    }

    public final int getType(){
        return mType;
    }

    /**
     * mType is getSetCommand() parsed in base 16, so that text must consist only of hex digits.
     * analyze compares mType against 3, 7 and 256.
     */
    DATA_BUS_OBD(int modeType, int pidType) {
        super(formatCommand(BUS_TYPE_OBD, modeType, pidType), true);
        mModeType = modeType;
        mPidType = pidType;
        mType = Integer.parseInt(getSetCommand(), 16);
    }

    @Override
    protected final void analyzeBUSResult(String resultString, String mode) {
        // nothing
    }

    @Override
    protected final void analyzeBUS(String resultString, String mode) {
        if (!analyzeOBD(resultString)) {
            // Removes the leading mode text and splits on it, so each element is one response
            // body. For example, mode "41" and reply "410C1AF8410D00" give ["0C1AF8", "0D00"].
            // String.split treats mode as a regular expression.
            String[] lines = resultString.substring(mode.length()).split(mode);
            // headMode is "7F0" followed by formatHex of the mode. Matching lines are emptied in
            // place rather than removed, so the array indexes passed to analyzeOBD stay the same.
            String headMode = "7F0" + formatHex(getModeType());
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (line.length() == 6 && line.substring(0, 4).equals(headMode)) {
                    // negative response for this mode: blank the line
                    lines[i] = "";
                }
            }
            analyzeOBD(lines);
        }
    }

    /**
     * The default declines whole-reply parsing, so analyzeBUS always takes the line-split path
     * unless a subclass returns true.
     */
    protected boolean analyzeOBD(String resultString) {
        return false;
    }

    protected abstract void analyzeOBD(String[] lines);

    /**
     * A value that DATA_VALUE.isSupport rejects always yields RESULT_NODATA; otherwise the
     * subclass sample is used.
     */
    public final String getResultStringSample(float value) {
        if (DATA_VALUE.isSupport(value)) {
            return toResultStringSample(value);
        } else {
            return RESULT_NODATA;
        }
    }

    protected String toResultStringSample(float value) {
        return RESULT_NODATA;
    }

    /**
     * Bus or mode values outside 0..15, and pid values outside -1..255, throw
     * IllegalArgumentException. A pid of -1 adds no characters to the command.
     */
    private static String formatCommand(int busType, int modeType, int pidType) {
        if (busType < 0 || busType > 15
                || modeType < 0 || modeType > 15
                || pidType > 255 || pidType < -1) {
            throw new IllegalArgumentException("busType=" + busType
                    + ",modeType=" + modeType + ",pidType=" + pidType);
        }
        return formatHex(busType) + formatHex(modeType) + formatPidType(pidType);
    }

    /**
     * Pads to two uppercase hex digits: 10 becomes "0A" and 255 becomes "FF". Any value of -1 or
     * lower gives an empty string.
     */
    static String formatPidType(int pidType) {
        if (pidType <= -1) {
            return "";
        }
        String type = Integer.toHexString(pidType).toUpperCase(Locale.US);
        if (type.length() == 1) {
            type = "0" + type;
        }
        return type;
    }

    /**
     * Builds a new list from OBD_MODE1.getCommand for every type from TYPE_00 through TYPE_87
     * inclusive, then appends one new MODE9_02_VIN, one MODE3_MODE and one MODE7_MODE.
     */
    public static List<DATA_BUS_OBD> getAllCommands() {
        List<DATA_BUS_OBD> list = new ArrayList<>();
        for (int i=OBD_MODE1.TYPE_00; i<=OBD_MODE1.TYPE_87; i++) {
            list.add(OBD_MODE1.getCommand(i));
        }
        MODE9_02_VIN mode_2 = new MODE9_02_VIN();
        list.add(mode_2);
        MODE3_MODE mode_3 = new MODE3_MODE();
        list.add(mode_3);
        MODE7_MODE mode_7 = new MODE7_MODE();
        list.add(mode_7);
        return list;
    }

    /**
     * A null reply counts as no error.
     */
    private static boolean isErrorFlag(String resultString) {
        if (resultString != null && (resultString.contains("ERROR") || resultString.contains("STOPPED"))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean analyze(DATA_BUS_OBD fullData)
            throws DataResetException, DataFireOffException, DataFireOffFlagException, DataUnknownException {
        // The order matters: the fire-off, fire-off-flag and reset checks throw before the error
        // check, so a reply that matches both kinds of marker ends in an exception rather than
        // false.
        String resultString = fullData.getFormatResultString();
        if (DataFireOffException.isFireOff(resultString)) {
            throw new DataFireOffException(fullData);
        }

        if (DataFireOffFlagException.isFireOffFlag(fullData)) {
            throw new DataFireOffFlagException(fullData);
        }

        if (DataResetException.isResetFlag(resultString)) {
            throw new DataResetException(fullData);
        }

        if (isErrorFlag(resultString)) {
            LogAgent.writeLog("analyze" + fullData.getMessage());
            return false;
        }

		/* 以下类型不验证是否支持 */
        int type = fullData.getType();
        // These three types return false here once they pass the checks above.
        if (type == 3 || type == 7 || type == 256) {
            return false;
        }

        // An unsupported command with hasData true throws DataFireOffFlagException with the
        // argument 6. One where hasData is false throws DataUnknownException, so this method never
        // returns false for the remaining types.
        if (fullData.isSupport()) {
            return true;
        } else if (fullData.hasData()) {
            throw new DataFireOffFlagException(fullData, 6);
        } else {
            throw new DataUnknownException(fullData);
        }
    }
}
