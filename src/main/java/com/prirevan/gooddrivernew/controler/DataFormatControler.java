/*
 * Static formatters that turn numeric readings into display strings. Digit rounding is delegated
 * to StringUtils and TimeHelper, while these methods add thresholds, caps such as "99+" or "--",
 * and unit suffixes. Several pick precision by magnitude, e.g. fuel of 10 or more uses the
 * one-decimal formatter and smaller values use the two-decimal one.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.tools.TimeHelper;

public class DataFormatControler
{

	public static String formatNumber(int number)
	{
		// For example, 99 gives "99" and 100 gives "99+".
		return number >= 100 ? "99+" : ("" + number);
	}

	public static String formatCommon0(float value)
	{
		return StringUtils.formatN0(value);
	}

	public static String formatCommonN1(float value)
	{
		return StringUtils.formatN1(value);
	}

	public static String format01(double data)
	{
		// For example, 99.4 goes through format1 and 99.5 through format0.
		return data >= 99.5 ? StringUtils.format0(data) : StringUtils.format1(data);
	}

	public static String format01_(double data)
	{
		return StringUtils.format0(data);
	}

	public static String formatCommon1(float value)
	{
		return StringUtils.format1(value);
	}

	public static String formatCommon2(float value)
	{
		return StringUtils.format2(value);
	}

	public static String formatMaintainMoney(float data)
	{
		return StringUtils.format2(data);
	}

	public static String formatScore(float value)
	{
		return StringUtils.format0(value);
	}

	public static String formatSubMileage(float value)
	{
		// Truncates to an int, then drops the last digit, e.g. 37.8 gives 37, then 30, then "30+".
		return ((int) value / 10) * 10 + "+";
	}

	public static String formatAvgfuel(float value)
	{
		// Values of 99.9 or more show "99+" instead of a number.
		return value >= 99.9f ? "99+" : StringUtils.formatN2(value);
	}

	public static String formatAvgfuel_1(float value)
	{
		return value >= 99.9f ? "99+" : StringUtils.formatN1(value);
	}

	public static String formatAvgfuelWhileDriving(float value)
	{
		// Values of 99.9 or more show "--". Values above 9.9 use one decimal, smaller ones two,
		// e.g. 12.34 uses formatN1 and 5.67 uses formatN2.
		return value >= 99.9f ? "--" : (value > 9.9f ? StringUtils.formatN1(value) : StringUtils.formatN2(value));
	}

	public static String formatUnitMileage(float mileage)
	{
		// The input is in metres, e.g. 1500 gives formatMileage(1.5) plus "km", and 999 gives
		// formatN2(999) plus "m".
		return mileage >= 1000 ? (formatMileage(mileage / 1000) + "km") : (StringUtils.formatN2(mileage) + "m");
	}

	public static String formatUnitDistance(float mileage)
	{
		// Same threshold as formatUnitMileage, with Chinese unit suffixes.
		return mileage >= 1000 ? (formatMileage(mileage / 1000) + "公里") : (StringUtils.formatN2(mileage) + "米");
	}

	public static String formatMileage(float mileage)
	{
		return StringUtils.formatN1(mileage);
	}

	public static String formatLeftMileage(float data)
	{
		return StringUtils.formatN0(data);
	}

	public static String formatUnitFuel(float fuel)
	{
		// Amounts below 1 switch to millilitres, e.g. 0.25 gives formatN1(250) plus "mL".
		return fuel >= 1 ? (formatFuel(fuel) + "L") : (StringUtils.formatN1(fuel * 1000) + "mL");
	}

	public static String formatFuel(float fuel)
	{
		return fuel >= 10 ? StringUtils.formatN1(fuel) : StringUtils.formatN2(fuel);
	}

	public static String formatFuel_1(float fuel)
	{
		return StringUtils.formatN1(fuel);
	}

	public static String formatTimeHHMMSS(float value)
	{
		// Minutes are converted to milliseconds, e.g. 1.5 becomes 90000.
		return TimeHelper.getIntervalTimeHHMMSS(((long) (value * 1000 * 60)));
	}

	public static String formatTimeHMS(float value)
	{
		// The value is multiplied by 60 before formatting, e.g. 2.5 becomes 150.
		return TimeHelper.getHHMMSS(value * 60);
	}

	public static String formatTimeHM(float value)
	{
		return TimeHelper.getHHMM(value * 60);
	}

	public static String formatSpeed(float speed)
	{
		return StringUtils.formatN1(speed);
	}


	public static String formatCost(float value)
	{
		return StringUtils.formatN2(value);
	}

	public static String formatAvgcost(float value)
	{
		return StringUtils.formatN2(value);
	}

	public static String formatPercent(float percent)
	{
		return StringUtils.format1(percent);
	}

}
