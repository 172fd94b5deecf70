/*
 * CAN data item that shows its value through OBD_MODE1.ObdFormat.format3, followed by the
 * configured unit. When the item is unsupported, getShowResult returns null and toString appends a
 * fixed not-supported text.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_BUS_CAN_DATA_VALUE extends DATA_BUS_CAN_DATA {

    public DATA_BUS_CAN_DATA_VALUE(String command) {
        super(command);
    }

    public DATA_BUS_CAN_DATA_VALUE(String command, String paramsBefore, String paramsAfter) throws Exception {
        super(command, paramsBefore, paramsAfter);
    }

    protected abstract String getConfigDataUnit();

    public final String getDataUnit() {
        return getConfigDataUnit();
    }

    @Override
    public final String getShowResult() {
        if (isSupport()) {
            String unit = getConfigDataUnit();
            // A null unit adds nothing, leaving the formatted number alone.
            return OBD_MODE1.ObdFormat.format3(getValue()) + (unit == null ? "" : unit);
        }
        return null;
    }

    @Override
    public String toString() {
        String string;
        if (isSupport()) {
            String unit = getConfigDataUnit();
            string = OBD_MODE1.ObdFormat.format3(getValue()) + ((unit == null) ? "" : unit);
        } else {
            string = "不支持";
        }
        return super.toString() + string;
    }
}
