/*
 * Builds "WR" write commands for the settings declared in H1_AT_SETTING and turns an int into the
 * four-digit value string the parent requires. getDefaultList yields a command for each of nine
 * default settings, and getTimeCommand writes the clock as HHMM.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddriver.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class H1_AT_WR extends H1_AT_SETTING {
    public static final int TYPE_20_VALUE_RPM_STATE_REFLECT = 0;// 下位机反显
    public static final int TYPE_20_VALUE_RPM_STATE_NORMAL = 1;// 下位机正显

    // 简易模式
    public static final int TYPE_22_VALUE_MODE_SIMPLE = 0;// 只显示心跳包数据
    public static final int TYPE_22_VALUE_MODE_STANDARD = 1;// 标准模式
    public static final int TYPE_22_VALUE_MODE_VSS_1888 = 2;// 1888协议车速显示
    public static final int TYPE_22_VALUE_MODE_ALL = 3;// 全部显示

    /**
     * 显示转速
     */
    public static final int TYPE_23_VALUE_SHOW_RPM = 0;
    /**
     * 显示里程
     */
    public static final int TYPE_23_VALUE_SHOW_MILEAGE = 1;
    /**
     * 显示时分
     */
    public static final int TYPE_23_VALUE_SHOW_TIME_LENGTH = 2;
    /**
     * 显示时间
     */
    public static final int TYPE_23_VALUE_SHOW_TIME = 3;
    /**
     * 显示油耗
     */
    public static final int TYPE_23_VALUE_SHOW_FUEL = 4;
    /**
     * 显示车速
     */
    public static final int TYPE_23_VALUE_SHOW_VSS = 5;
    /**
     * 显示水温
     */
    public static final int TYPE_23_VALUE_SHOW_ECT = 6;
    /**
     * 显示电压
     */
    public static final int TYPE_23_VALUE_SHOW_VOLTAGE = 7;

    /**
     * Private, so only strings already formatted by formatValue or formatTime reach the parent's
     * length check.
     */
    private H1_AT_WR(String type, String value) {
        super("WR", type, value);
    }

    /**
     * Values must fit four characters after padding: 107 becomes "0107", while 12345 stays five
     * characters and the parent's setValue throws IllegalArgumentException.
     */
    public H1_AT_WR(String type, int value) {
        this(type, formatValue(value));
    }

    /**
     * Returns nine commands in a fresh list, covering types 01, 02, 03, 04, 06, 08, 09, 10 and 14.
     */
    public static List<H1_AT_WR> getDefaultList() {
        List<H1_AT_WR> ls = new ArrayList<>();
        ls.add(new H1_AT_WR(TYPE_01_VSS_ADJUST_PERCENT, TYPE_01_VALUE_DEFAULT));// 车速校准百分比
        ls.add(new H1_AT_WR(TYPE_02_FUEL_ADJUST_PERCENT, TYPE_02_VALUE_DEFAULT));// 喷油校准百分比
        ls.add(new H1_AT_WR(TYPE_03_RPM_ALARM_VALUE, TYPE_03_VALUE_DEFAULT));// 转速报警值
        ls.add(new H1_AT_WR(TYPE_04_GEAR_ALARM_RPM_VALUE, TYPE_04_VALUE_DEFAULT));// 挡位转速报警值
        ls.add(new H1_AT_WR(TYPE_06_VSS_ALARM_VALUE, TYPE_06_VALUE_DEFAULT));// 车速报警值（km/h）
        ls.add(new H1_AT_WR(TYPE_08_ETC_ALARM_VALUE, TYPE_08_VALUE_DEFAULT));// 水温报警值（℃）
        ls.add(new H1_AT_WR(TYPE_09_VPWR_ALARM_VALUE, TYPE_09_VALUE_DEFAULT));// 电压报警值（x0.1V，默认100表示10V）
        ls.add(new H1_AT_WR(TYPE_10_TIME_LENGTH_ALARM, TYPE_10_VALUE_DEFAULT));// 长时间驾驶报警
        ls.add(new H1_AT_WR(TYPE_14_SHUT_DOWN_SECOND, TYPE_14_VALUE_DEFAULT));// 熄火延时时长（秒）

        return ls;
    }

    static String formatValue(int value) {
        // %04d zero-pads to four characters and negative numbers keep their sign, so -5 becomes
        // "-005".
        return StringUtils.format("%04d", value);
    }

    /**
     * A null date means the current time. Calendar.HOUR is the 12-hour field (0 to 11), so 19:35
     * and 07:35 both give "0735".
     */
    public static String formatTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);

        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        return StringUtils.format("%02d%02d", hour, minute);
    }

    /**
     * Type 15 has no default, so calling defaultValueInt on this command throws
     * IllegalArgumentException.
     */
    public static H1_AT_WR getTimeCommand(Date date) {
        return new H1_AT_WR(TYPE_15_NOW_TIME, formatTime(date));
    }
}
