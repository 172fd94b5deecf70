/*
 * Decodes throttle position as the largest first byte among the items, scaled to a percentage. It
 * can also map a reading onto a minimum-to-maximum range that the caller sets. maxValue and
 * minValue start at -999999 and change only through their setters.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_11_TP extends OBD_MODE1 {
	private float maxValue = -999999;// key为11（节气门位置传感器）的最大值
	private float minValue = -999999;// key为11（节气门位置传感器）的最小值

	public MODE1_11_TP() {
		super(17);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		int result = Integer.MAX_VALUE;
		for (String item : list) {
			if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				if (result == Integer.MAX_VALUE || value >= result) {
					result = value;
				}
			}
		}
		if (result != Integer.MAX_VALUE) {
			// For example 0x33 = 51 gives 20.0.
			float value = result * 100 / 255f;
			setValue(ObdFormat.formatN1(value));
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		String valueStr = Integer.toHexString((int) (value * 255 / 100));
		return toHex(valueStr, 2);
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public float getRelativeValue(float value) {
		// Returns -999999 unless all three values pass isSupport and max is greater than min.
		// Results are clamped to 0 to 100. For example, min 10, max 60 and value 35 give 25 / 50 ×
		// 100 = 50.
		if (isSupport(value) && isSupport(maxValue) && isSupport(minValue) && maxValue > minValue) {
			float result;
			if (value >= maxValue) {
				result = 100;
			} else if (value <= minValue) {
				result = 0;
			} else {
				result = (value - minValue) / (maxValue - minValue) * 100;
			}
			return result;
		}
		return -999999.0f;
	}

	@Override
	public String getName() {
		return "节气门绝对位置";
	}

	@Override
	public String getUnit() {
		return "%";
	}
}
