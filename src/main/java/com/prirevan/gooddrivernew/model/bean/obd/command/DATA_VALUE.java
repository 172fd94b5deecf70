/*
 * Holds a float reading in which two sentinel values mark absence: NAN_VALUE means nothing was set
 * and ERROR_VALUE means a failed read. isSupport rejects both sentinels, while hasData rejects
 * only NAN_VALUE.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * 从车上获取或返回提供支持给车的命令数据抽象类
 * 在读取或包含返回值
 */
public abstract class DATA_VALUE extends DATA_ALL {
    public final static String RESULT_NODATA = "NODATA\r\n>";

    public static final int NAN_VALUE = -999999, ERROR_VALUE = -989999;

    /**
     * Starts at NAN_VALUE, so hasData stays false until setValue is called.
     */
    private float mValue = NAN_VALUE;

    public final float getValue() {
        return mValue;
    }

    final void setValue(float value) {
        this.mValue = value;
    }

    public final boolean hasData() {
        return getValue() != NAN_VALUE;
    }

    @Override
    public boolean isSupport() {
        return isSupport(getValue());
    }

    DATA_VALUE(String dataCode) {
        super(dataCode);
    }

    /**
     * Uses exact float comparison. Both sentinels are integers well below 2^24, so they convert to
     * float without rounding and the comparisons match.
     */
    public static boolean isSupport(float value) {
        return value != NAN_VALUE && value != ERROR_VALUE;
    }
}
