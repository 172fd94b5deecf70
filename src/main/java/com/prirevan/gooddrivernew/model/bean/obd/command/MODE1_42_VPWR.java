/*
 * Decodes the PID 0x42 reply into volts and judges it against fixed limits; isSupport, isTooLow
 * and isTooHigh all reject readings under 3. The value can also be copied from an ELM327_AT_RV
 * reading through from(), which also sets isOff. While isOff is true, getPid returns "XH" in place
 * of the inherited PID.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-控制模块电压
 */
public class MODE1_42_VPWR extends OBD_MODE1 {

    /**
     * Only from() writes this; analyzeOBD leaves it unchanged.
     */
    private boolean isOff;//是否为OBD关闭状态

    public MODE1_42_VPWR() {
        super(0x42);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 4) {
                final String s1 = s.substring(0, 4);
                float _value = Integer.parseInt(s1, 16);
                // Converts millivolts to volts: "3390" (13200) gives 13.2.
                _value *= 0.001f;
                setValue(ObdFormat.formatN1(_value));//计算完毕
                return;
            }
        }
    }

    @Override
    protected String formatSampleValue(final float value) {
        // Inverse of the parse: 12.5 becomes 12500, hex "30d4", handed to toHex with width 4.
        final String hexString = Integer.toHexString((int) (value * 1000));
        return toHex(hexString,4);
    }

    /**
     * 重写是否支持判断
     */
    @Override
    public boolean isSupport() {
        // Requires both the inherited check and a value of at least MIN_NORMAL_VALUE (3).
        return isSupport(getValue()) && isVoltageSupport(getValue());
    }

    /**
     * 使用ELM327的电压值恢复数据
     *
     * @param elm327 电压数据
     */
    public void from(final ELM327_AT_RV elm327) {
        setValue(elm327.getValue());
        setTime(elm327.getTime());
        isOff = elm327.isOff();
    }

    /**
     * 控制模块电压是否过低？
     */
    public boolean isTooLow() {
        return isTooLow(getValue());
    }

    /**
     * 控制模块电压是否过高？
     */
    public boolean isTooHigh() {
        return isTooHigh(getValue());
    }

    private static final float LOW_ABNORMAL_VALUE = 11f;

    /**
     * 控制模块电压是否过低？
     */
    public static boolean isTooLow(final float value) {
        // True only for 3 <= value < 11, and only when isSupport(value) also holds.
        return isSupport(value) && isVoltageSupport(value) && value < LOW_ABNORMAL_VALUE;
    }

    /**
     * 控制模块电压是否过高？
     */
    public static boolean isTooHigh(final float value) {
        // True above MAX_VALUE (15), with the same support checks as isTooLow.
        return isSupport(value) && isVoltageSupport(value) && value > MAX_VALUE;
    }

    @Override
    public String getPid() {
        if (isOff) {
            return "XH";//当OBD未启动时，采用ELM327命令查询时，以XH来标识OBD未启动
        } else {
            return super.getPid();
        }
    }

    /**
     * OBD电压的一般情况不会低于该值
     */
    private static final float MIN_NORMAL_VALUE = 3f;
    private static final float MAX_VALUE = 15f;

    //electric is support?
    static boolean isVoltageSupport(float voltage) {
        return voltage >= MIN_NORMAL_VALUE;
    }

    @Override
    public String getName() {
        return "控制模块电压";
    }

    @Override
    public String getUnit() {
        return "V";
    }
}
