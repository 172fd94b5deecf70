/*
 * Reads one H1 setting. The command is built from "RD" and a two-digit type, the reply is parsed
 * into a four-character value, and the stored value doubles as the support flag. getCommandList
 * makes one reader for each readable type, and getName and getUnit give a label and a unit for the
 * type. updateValue lets callers replace the value without parsing a reply.
 */
package com.prirevan.gooddrivernew.obd.command;

import java.util.ArrayList;
import java.util.List;

public final class H1_AT_RD extends H1_AT_SETTING {

    public H1_AT_RD(String type) {
        super("RD", type);
    }

    @Override
    public final boolean isSupport() {
        return getValue() != null;
    }

    @Override
    protected final void analyzeAT(String result) {
        // The reply must begin with the getCommand() text, and the rest must be exactly four
        // characters that Integer.parseInt accepts. For example, the command text followed by
        // "0120" is stored as the string "0120". Any other reply, including null, clears the value
        // through the final setValue(null), so isSupport turns false.
        super.analyzeAT(result);
        String command = getCommand();
        if (result != null && result.startsWith(command)) {
            String value = result.substring(command.length());
            if (value.length() == 4) {
                try {
                    Integer.parseInt(value);
                    setValue(value);
                    return;
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        setValue(null);
    }

    /**
     * Stores H1_AT_WR.formatValue(value) as the current value, and a later isSupport call tests
     * it.
     */
    public void updateValue(int value) {
        setValue(H1_AT_WR.formatValue(value));
    }

	/**
	 * Stores the string as given; null makes isSupport false.
	 */
	public void updateValue(String value) {
		setValue(value);
	}

    /**
     * Returns a new list of twelve readers on each call, and every type in it has both a name and
     * a unit. Type "15" has a name but no unit and is not included.
     */
    public static List<H1_AT_RD> getCommandList() {
        List<H1_AT_RD> commandList = new ArrayList<>();
        commandList.add(new H1_AT_RD("01"));
        commandList.add(new H1_AT_RD("02"));
        commandList.add(new H1_AT_RD("03"));
        commandList.add(new H1_AT_RD("04"));
        commandList.add(new H1_AT_RD("06"));
        commandList.add(new H1_AT_RD("08"));
        commandList.add(new H1_AT_RD("09"));
        commandList.add(new H1_AT_RD("10"));
        commandList.add(new H1_AT_RD("14"));

        commandList.add(new H1_AT_RD("20"));
        commandList.add(new H1_AT_RD("22"));
        commandList.add(new H1_AT_RD("23"));
        return commandList;
    }

    /**
     * 获取名称，采用比对值的方式
     */
    public final String getName() {
        return getName(getType());
    }

    private static String getName(String type) {
        String name;
        // Types "05", "07", "11", "12", "13" and "16" throw UnsupportedOperationException, and any
        // other unlisted type throws IllegalArgumentException. A null type fails at the switch
        // with a NullPointerException.
        switch (type) {
            case "01":
                name = "速度微调";
                break;
            case "02":
                name = "油耗微调";
                break;
            case "03":
                name = "转速报警";
                break;
            case "04":
                name = "换挡提醒";
                break;
            case "05":
                throw new UnsupportedOperationException();
            case "06":
                name = "超速报警";
                break;
            case "07":
                throw new UnsupportedOperationException();
            case "08":
                name = "水温报警";
                break;
            case "09":
                name = "低电压报警";
                break;
            case "10":
                name = "疲劳驾驶提醒";
                break;
            case "11":
                throw new UnsupportedOperationException();
            case "12":
                throw new UnsupportedOperationException();
            case "13":
                throw new UnsupportedOperationException();
            case "14":
                name = "关机时间";
                break;
            case "15":
                name = "时间校准";
                break;
            case "16":
                throw new UnsupportedOperationException();
            case "20":
                name = "发动机转速HUD显示";
                break;
            case "22":
                name = "显示模式";
                break;
            case "23":
                name = "显示模式（1888）";
                break;
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
        return name;
    }

    public final String getUnit() {
        return getUnit(getType());
    }

    private static String getUnit(String type) {
        String unit;
        // Throws the same exceptions as getName, except that "15" also throws
        // UnsupportedOperationException here. The display types "20", "22" and "23" return an
        // empty unit.
        switch (type) {
            case "01":
            case "02":
                unit = "%";
                break;
            case "03":
            case "04":
                unit = "r/min";
                break;
            case "09":
                unit = "V";
                break;
            case "06":
                unit = "km/h";
                break;
            case "08":
                unit = "℃";
                break;
            case "10":
                unit = "小时";
                break;
            case "14":
                unit = "秒";
                break;
            case "20":
            case "22":
            case "23":
                unit = "";
                break;
            case "05":
            case "07":
            case "11":
            case "12":
            case "13":
            case "15":
            case "16":
                throw new UnsupportedOperationException();
            default:
                throw new IllegalArgumentException("illegal type:" + type);
        }
        return unit;
    }
}
