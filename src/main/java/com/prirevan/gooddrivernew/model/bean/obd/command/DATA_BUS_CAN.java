/*
 * Bus command for configured CAN data items. It can wrap the command in optional text before and
 * after it, and it keeps a link to a config command. The static getResultCode sorts a compact
 * reply into timeout, no data, error or refusal; anything else counts as normal. Only normal
 * replies reach analyzeCAN or analyzeCANResult. Subclasses supply the data code, name, sample
 * reply and DDC code.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;

public abstract class DATA_BUS_CAN extends DATA_BUS {
    /**
     * RESULT_UNKNOWN doubles as the code for a normal, unclassified reply.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_TIMEOUT = 1;
    public static final int RESULT_NODATA = 2;
    public static final int RESULT_REFUSE = 3;
    public static final int RESULT_ERROR = 4;
    public static final int RESULT_UNKNOWN = 5;
    private final String mParamsBefore;
    private final String mParamsAfter;
    private CONFIG_DATA_COMMAND mConfigCommand = null;


    /**
     * Decorated commands use header matching, and the plain constructor passes whole replies
     * through.
     */
    DATA_BUS_CAN(String command, String paramsBefore, String paramsAfter) throws Exception {
        super(command, true);
        this.mParamsBefore = paramsBefore;
        this.mParamsAfter = paramsAfter;
    }

    DATA_BUS_CAN(String command) {
        super(command, false);
        mParamsBefore = null;
        mParamsAfter = null;
    }

    public final CONFIG_DATA_COMMAND getConfigCommand() {
        return mConfigCommand;
    }

    public final void setConfigCommand(CONFIG_DATA_COMMAND configCommand) {
        this.mConfigCommand = configCommand;
    }


    /**
     * Checks run in order: null, exact "NODATA", ERROR anywhere, then a 7F or 00D7 prefix. For
     * example, "7F2211" gives RESULT_REFUSE and "62F190" gives RESULT_UNKNOWN.
     */
    static int getResultCode(String resultString) {
        if (resultString == null) {
            return RESULT_TIMEOUT;
        }
        if (resultString.equals("NODATA")) {
            return RESULT_NODATA;
        }
        if (resultString.contains("ERROR")) {
            return RESULT_ERROR;
        }
        if (resultString.startsWith("7F")) {
            return RESULT_REFUSE;
        }
        if (resultString.startsWith("00D7")) {
            return RESULT_REFUSE;
        }
        return RESULT_UNKNOWN;
    }

    private static boolean isNormalData(String resultString) {
        return getResultCode(resultString) == RESULT_UNKNOWN;
    }

    /**
     * 返回的数据是否是正常的
     */
    public final boolean isResultNormal() {
        return isNormalData(getFormatResultString());
    }


    /**
     * 当前指令的结果码。
     * 支持时返回RESULT_OK，状态无法显示时可能返回RESULT_UNKNOWN；
     * 不支持时按返回数据判断超时、无数据、拒绝或错误。
     */
    public final int getResultCode() {
        // A supported state item whose value has no name returns RESULT_UNKNOWN when the config
        // command passes checkDictCommand. Any other supported item returns RESULT_OK, and
        // unsupported items are classified by their reply.
        if (isSupport()) {
            if (this instanceof DATA_BUS_CAN_DATA_STATE) {
                int r = (int) this.getValue();
                if (((DATA_BUS_CAN_DATA_STATE) this).getDataStateName(r) == null) {
                    if (mConfigCommand != null) {
                        if (mConfigCommand.checkDictCommand()) {
                            return RESULT_UNKNOWN;// 状态指令能支持但是显示结果未知
                        }
                    }
                }
            }
            return RESULT_OK;
        }
        String resultString = getFormatResultString();
        return getResultCode(resultString);
    }

    protected abstract String getConfigDataCode();

    protected abstract String getConfigResultSample();

    protected abstract String getConfigDataName();

    public abstract String getDDC_CODE();

    @Override
    public final String getCommand() {
        // Example: "22F190" with "03" before and "55" after becomes "0322F19055".
        StringBuilder sb = new StringBuilder(getSetCommand());
        if (mParamsBefore != null) {
            sb.insert(0, mParamsBefore);
        }
        if (mParamsAfter != null) {
            sb.append(mParamsAfter);
        }
        return sb.toString();
    }


    @Override
    protected final void analyzeBUS(String data, String resultHead) {
        setValue(-999999.0F);
        // Tests the whole compact reply, not the trimmed data, so a refusal prefix at its start
        // blocks parsing.
        if (isNormalData(getFormatResultString())) {// 只有正常回复时才进行解析
            setValue(-989999.0F);
            analyzeCAN(data, resultHead);
        }
    }

    protected abstract void analyzeCAN(String data, String resultHead);

    @Override
    protected final void analyzeBUSResult(String resultString, String formatResultString) {
        setValue(-999999.0F);
        if (isNormalData(formatResultString)) {// 只有正常回复时才进行解析
            setValue(-989999.0F);
            analyzeCANResult(resultString, formatResultString);
        }
    }

    protected void analyzeCANResult(String resultString, String formatResultString) {
    }

    @Override
    public String toString() {
        return getFormatMessage() + ";" + getConfigDataName() + "(" + getConfigDataCode() + ")";
    }

    public final String getDataCode() {
        return this.getConfigDataCode();
    }

    public final String getDataName() {
        return this.getConfigDataName();
    }


    public final String getResultStringSample() {
        return this.getConfigResultSample();
    }

    /**
     * Both data codes and both decorated commands must be non-null and equal.
     */
    public final boolean isSameCommand(DATA_BUS_CAN obj) {
        if (obj != null) {
            String objCode = obj.getDataCode();
            if (objCode != null && objCode.equals(this.getDataCode())) {
                String cmd = obj.getCommand();
                if (cmd != null && cmd.equals(this.getCommand())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 转为单行字符串
     */
    static String toOneLine(String s) {
        // Each pass drops one colon and the single character just before it; e.g. "0: 62" becomes
        // " 62".
        while (true) {
            int i = s.indexOf(":");
            if (i < 0) {// 不包含说明全部排除了
                break;
            } else {
                // 当前索引减1表示当前冒号前的数据；冒号加1到结尾都为后面的数据，其中冒号后一个字符为空格，而要排除的是冒号及冒号前的空格。
                s = s.substring(0, i - 1) + s.substring(i + 1);
            }
        }
        return s;
    }


}
