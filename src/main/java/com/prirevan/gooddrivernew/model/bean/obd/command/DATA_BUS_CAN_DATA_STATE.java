/*
 * CAN data item whose value is a state code, shown through getConfigDataStateName. When the item
 * is unsupported, getShowResult returns null and getState returns STATE_UNKNOWN. DATA_BUS_CAN's
 * result code relies on a null name meaning an unnamed state.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_BUS_CAN_DATA_STATE extends DATA_BUS_CAN_DATA {

    public static final int STATE_UNKNOWN = -1;

    public DATA_BUS_CAN_DATA_STATE(String command) {
        super(command);
    }

    public DATA_BUS_CAN_DATA_STATE(String command, String paramsBefore, String paramsAfter) throws Exception {
        super(command, paramsBefore, paramsAfter);
    }

    @Override
    public final String getShowResult() {
        if (isSupport()) {
            return getDataStateName((int) getValue());
        }
        return null;
    }

    /**
     * 获取状态对应的名称
     */
    public final String getDataStateName(int state) {
        return getConfigDataStateName(state);
    }

    /**
     * 获取状态对应的名称
     */
    protected abstract String getConfigDataStateName(int state);

    @Override
    public String toString() {
        String string;
        if (isSupport()) {
            int state = (int) getValue();
            String stateName = getDataStateName(state);
            // A state with no name prints as just its code, e.g. "(3)"; an unsupported item prints
            // a fixed not-supported text.
            string = ((stateName == null) ? "" : stateName) + "(" + state + ")";
        } else {
            string = "不支持";
        }
        return super.toString() + string;
    }

    public final int getState() {
        return isSupport() ? (int) getValue() : STATE_UNKNOWN;
    }
}
