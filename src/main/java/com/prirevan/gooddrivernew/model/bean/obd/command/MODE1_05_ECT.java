/*
 * Decodes coolant temperature as the byte minus 40 and tests it against thresholds. analyzeOBD
 * takes the first item that is neither 0xFF nor 150 or more after the offset. If none passes,
 * setValue is not called. formatSampleValue adds the offset back, and adjustValue sets a value
 * directly.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_05_ECT extends OBD_MODE1 {
	/** 怠速异常：发动机冷却水温度 */
	public static final int MIN_ABNORMAL_VALUE = 115;
	/** 城市工况 最大：发动机冷却水温度 */
	public static final int MAX_NORMAL_VALUE = 105;
	/** 城市工况 启动：发动机冷却水温度 */
	public static final int START_DRIVING_VALUE = 60;

	public MODE1_05_ECT() {
		super(5);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				if (value == 255) {
					continue;
				}
				// For example 0x7D = 125 gives 85. 0xBE = 190 gives 150, which is rejected, so the
				// next item is tried.
				value -= 40;
				if (value < 150) {
					setValue(value);
					break;
				}
			}
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		String valueStr = Integer.toHexString((int) (value + 40));
		return toHex(valueStr, 2);
	}

	public void adjustValue(float value) {
		setValue(value);
	}

	public boolean isWaterTemperatureLess70() {
		return isWaterTemperatureLess70((int) getValue());
	}

	public static boolean isWaterTemperatureLess70(int value) {
		// The static form lets callers test a raw number without an instance.
		return isSupport(value) && value < 70;
	}

	private static boolean isTooHigh(float value, float baseValue) {
		return isSupport(value) && value > baseValue;
	}

	public boolean isTooHigh(float baseValue) {
		return isTooHigh(getValue(), baseValue);
	}

	public boolean isTooHigh() {
		// The default threshold is MIN_ABNORMAL_VALUE (115), not MAX_NORMAL_VALUE.
		return isTooHigh(MIN_ABNORMAL_VALUE);
	}

	@Override
	public String getName() {
		return "发动机冷却液温度";
	}

	@Override
	public String getUnit() {
		return "℃";
	}
}
