/*
 * Describes a device setting as a two-character type code plus an optional four-character value,
 * which is appended to a command prefix and handed to the parent constructor as one string. The
 * type constants double as switch labels: formatValue turns a stored value into a display string
 * scaled per type, and getDefaultValue maps a type to its default number. Subclasses in this
 * package build a concrete command by choosing the prefix. setValue lets them fill or clear the
 * value after construction, and valueInt and formatValue read whatever value is current.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddriver.util.StringUtils;

public abstract class H1_AT_SETTING extends H1_AT_ {

    // 车速校准百分比
    public final static String TYPE_01_VSS_ADJUST_PERCENT = "01";

    /**
     * These int defaults are what H1_AT_WR pads to four digits and what defaultValueInt returns,
     * e.g. 107 becomes "0107".
     */
    public final static int TYPE_01_VALUE_DEFAULT = 107;// 默认值，相当于x1.07

    // 喷油校准百分比
    public final static String TYPE_02_FUEL_ADJUST_PERCENT = "02";

    public final static int TYPE_02_VALUE_DEFAULT = 100;// 默认值

    // 转速报警值
    public final static String TYPE_03_RPM_ALARM_VALUE = "03";

    /**
     * Stored in hundreds of rpm, so formatValue multiplies 75 by 100 and shows 7500.
     */
    public final static int TYPE_03_VALUE_DEFAULT = 75;// 默认值，相当于转速*100

    // 挡位转速报警值
    public final static String TYPE_04_GEAR_ALARM_RPM_VALUE = "04";

    public final static int TYPE_04_VALUE_DEFAULT = 75;// 默认值，相当于转速*100

    // 超速报警状态
    @Deprecated
    public final static String TYPE_05_STATE = "05";@Deprecated

    public final static int TYPE_05_VALUE_DEFAULT = 0;// 默认值

    // 车速报警值（km/h）
    public final static String TYPE_06_VSS_ALARM_VALUE = "06";

    public final static int TYPE_06_VALUE_DEFAULT = 150;// 默认值，相当于车速值

    // 灯光开关
    @Deprecated
    public final static String TYPE_07_LIGHT_VALUE = "07";@Deprecated

    public final static int TYPE_07_VALUE_DEFAULT = 0;// 默认值

    // 水温报警值（℃）
    public final static String TYPE_08_ETC_ALARM_VALUE = "08";

    public final static int TYPE_08_VALUE_DEFAULT = 120;// 默认值，相当于水温值

    // 电压报警值（x0.1V，默认100表示10V）
    public final static String TYPE_09_VPWR_ALARM_VALUE = "09";

    /**
     * formatValue divides by 10, so 100 passes 10.0f to StringUtils.formatN1.
     */
    public final static int TYPE_09_VALUE_DEFAULT = 100;// 默认值，相当于电压值*10

    // 长时间驾驶报警
    public final static String TYPE_10_TIME_LENGTH_ALARM = "10";

    public final static int TYPE_10_VALUE_DEFAULT = 40;// 默认值

    // 车速单位开关
    @Deprecated
    public final static String TYPE_11_VSS_UNIT_TYPE = "11";@Deprecated

    public final static int TYPE_11_VALUE_DEFAULT = 1;// 默认值

    // 温度单位开关
    @Deprecated
    public final static String TYPE_12_TEMP_UNIT_TYPE = "12";@Deprecated

    public final static int TYPE_12_VALUE_DEFAULT = 1;// 默认值

    // 熄火电压（x0.1V）
    @Deprecated
    public final static String TYPE_13_SHUT_DOWN_VOLTAGE_VALUE = "13";@Deprecated

    public final static int TYPE_13_VALUE_DEFAULT = 0;// 默认值

    // 熄火延时时长（秒）
    public final static String TYPE_14_SHUT_DOWN_SECOND = "14";

    public final static int TYPE_14_VALUE_DEFAULT = 20;// 默认值

    // 设置硬件当前时间（0735表示7点35分）
    final static String TYPE_15_NOW_TIME = "15";

    // 重置
    @Deprecated
    public final static String TYPE_16_RESET = "16";@Deprecated

    public final static int TYPE_16_VALUE_DEFAULT = 1;// 默认值

    // 发动机转速HUD显示（0=下位机反显，1=下位机正显）
    public final static String TYPE_20_RPM_HUD_STATE = "20";
    public final static int TYPE_20_VALUE_DEFAULT = 1;// 默认值

    // 报警状态
    @Deprecated
    public final static String TYPE_21_ALARM_STATE = "21";

    // 显示模式（0=简易模式，只显示心跳包数据，1=标准模式，2=1888协议车速显示，3=全部显示）
    public final static String TYPE_22_SHOW_TYPE = "22";
    public final static int TYPE_22_VALUE_DEFAULT = 3;

    // 显示模式（0=显示转速，1=显示里程，2=显示时分，3=显示时间，4=显示油耗，5=显示车速，6=显示水温，7=显示电压）
    public final static String TYPE_23_SHOW_TYPE_1888 = "23";
    /**
     * Types 20, 22 and 23 have defaults in getDefaultValue but are left out of
     * H1_AT_WR.getDefaultList.
     */
    public final static int TYPE_23_VALUE_DEFAULT = 4;

    /**
     * Fixed at construction and never null once checkType has passed.
     */
    private final String type;
    /**
     * Either null or exactly four characters, as setValue enforces; valueInt and formatValue parse
     * it on each call.
     */
    private String value;

    /**
     * Throws NullPointerException for null and IllegalArgumentException for any length other than
     * two, e.g. "1" or "001"; the content is not checked against the constants.
     */
    private static void checkType(String type) {
        if (type == null) throw new NullPointerException("type can not be null");
        if (type.length() != 2) throw new IllegalArgumentException("illegal type:" + type);
    }

    /**
     * The parent receives prefix plus type, and the value stays null until a subclass calls
     * setValue.
     */
    H1_AT_SETTING(String strRe, String type) {
        super(strRe + type);
        checkType(type);
        this.type = type;
    }

    /**
     * The parent receives prefix, type and value concatenated, e.g. "WR" + "01" + "0107" gives
     * "WR010107"; the type and value checks run only after that call.
     */
    H1_AT_SETTING(String strRe, String type, String value) {
        super(strRe + type + value);
        checkType(type);

        if (value == null) throw new NullPointerException("value can not be null");

        this.type = type;
        setValue(value);
    }

    /**
     * Null is accepted and clears the value, while any non-null string must have four characters,
     * so "107" is rejected and "0107" or "-005" pass. It updates only this field and does not call
     * into the parent.
     */
    final void setValue(String value) {
        if (value != null) {
            if (value.length() != 4) throw new IllegalArgumentException("illegal value:" + value);
        }
        this.value = value;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Returns -999999 when no value is set and -989999 when the value does not parse as an int, so
     * callers must test for these sentinels before using the number; "0107" gives 107.
     */
    public final int valueInt() {
        String value = getValue();
        if (value == null) return -999999;

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -989999;
        }
    }

    public final String formatValue() {
        return formatValue(getType(), getValue());
    }

    /**
     * Returns null for a null or non-numeric value before the type is examined, so an unknown type
     * throws only when the value parses. Otherwise it scales by type: "0075" for type 03 gives
     * "7500", "0100" for type 09 passes 10.0f to StringUtils.formatN1, and "0735" for type 15
     * gives "07:35".
     */
    private static String formatValue(String type, String value) {
        if (value == null) return null;

        int i;
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }

        switch (type) {
            case TYPE_01_VSS_ADJUST_PERCENT:// 车速校准百分比
            case TYPE_02_FUEL_ADJUST_PERCENT:// 喷油校准百分比
            case TYPE_05_STATE:// 超速报警状态
            case TYPE_06_VSS_ALARM_VALUE:// 车速报警值（km/h）
            case TYPE_07_LIGHT_VALUE:// 灯光开关
            case TYPE_08_ETC_ALARM_VALUE:// 水温报警值（℃）
            case TYPE_11_VSS_UNIT_TYPE:// 车速单位开关
            case TYPE_12_TEMP_UNIT_TYPE:// 温度单位开关
            case TYPE_14_SHUT_DOWN_SECOND:// 熄火延时时长（秒）
            case TYPE_16_RESET:// 重置
            case TYPE_20_RPM_HUD_STATE:// 发动机转速HUD显示（0=下位机反显，1=下位机正显）
            case TYPE_21_ALARM_STATE:// 报警状态
            case TYPE_22_SHOW_TYPE:// 显示模式
            case TYPE_23_SHOW_TYPE_1888:// 显示模式（1888）
                // Plain integer with the leading zeros dropped, so "0107" becomes "107".
                return String.valueOf(i);

            case TYPE_03_RPM_ALARM_VALUE:// 转速报警值
            case TYPE_04_GEAR_ALARM_RPM_VALUE:// 挡位转速报警值
                return String.valueOf(i * 100);

            case TYPE_09_VPWR_ALARM_VALUE:// 电压报警值（x0.1V，默认100表示10V）
            case TYPE_13_SHUT_DOWN_VOLTAGE_VALUE:// 熄火电压（x0.1V）
                return StringUtils.formatN1(i / 10F);

            case TYPE_10_TIME_LENGTH_ALARM:// 长时间驾驶报警
                // Uses the same tenths scaling as voltage, so the default 40 passes 4.0f.
                return StringUtils.formatN1(i / 10F);

            case TYPE_15_NOW_TIME:// 设置当前时间
                // Splits HHMM by integer division, so 735 gives hour 7 and minute 35.
                return StringUtils.format("%02d:%02d", i / 100, i % 100);

            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
    }

    /**
     * Lists only non-deprecated types that have a default. Types 05, 07, 11, 12, 13, 15, 16 and 21
     * fall to default and throw IllegalArgumentException, even though formatValue accepts them.
     */
    private static int getDefaultValue(String type) {
        switch (type) {
            case TYPE_01_VSS_ADJUST_PERCENT:// 车速校准百分比
                return TYPE_01_VALUE_DEFAULT;
            case TYPE_02_FUEL_ADJUST_PERCENT:// 喷油校准百分比
                return TYPE_02_VALUE_DEFAULT;
            case TYPE_03_RPM_ALARM_VALUE:// 转速报警值
                return TYPE_03_VALUE_DEFAULT;
            case TYPE_04_GEAR_ALARM_RPM_VALUE:// 挡位转速报警值
                return TYPE_04_VALUE_DEFAULT;
            case TYPE_06_VSS_ALARM_VALUE:// 车速报警值（km/h）
                return TYPE_06_VALUE_DEFAULT;
            case TYPE_08_ETC_ALARM_VALUE:// 水温报警值（℃）
                return TYPE_08_VALUE_DEFAULT;
            case TYPE_09_VPWR_ALARM_VALUE:// 电压报警值（x0.1V，默认100表示10V）
                return TYPE_09_VALUE_DEFAULT;
            case TYPE_10_TIME_LENGTH_ALARM:// 长时间驾驶报警
                return TYPE_10_VALUE_DEFAULT;
            case TYPE_14_SHUT_DOWN_SECOND:// 熄火延时时长（秒）
                return TYPE_14_VALUE_DEFAULT;
            case TYPE_20_RPM_HUD_STATE:
                return TYPE_20_VALUE_DEFAULT;
            case TYPE_22_SHOW_TYPE:
                return TYPE_22_VALUE_DEFAULT;
            case TYPE_23_SHOW_TYPE_1888:
                return TYPE_23_VALUE_DEFAULT;
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
    }

    /**
     * Throws IllegalArgumentException for any type that getDefaultValue does not list, such as the
     * time type 15.
     */
    public final int defaultValueInt() {
        return getDefaultValue(getType());
    }
}
