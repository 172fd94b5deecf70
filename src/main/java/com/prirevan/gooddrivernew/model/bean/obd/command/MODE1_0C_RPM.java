/*
 * Takes the largest two-byte value among the items, skips values of 0xF000 or more, then divides
 * by four. For example "1AF8" = 6904 gives 1726.0.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_0C_RPM extends OBD_MODE1 {
	public MODE1_0C_RPM() {
		super(12);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		int result = Integer.MAX_VALUE;
		for (String item : list) {
			if (item.length() >= 4) {
				int value = Integer.parseInt(item.substring(0, 4), 16);
				if (value >= 0xF000) {
					continue;
				}
				if (result == Integer.MAX_VALUE || value >= result) {
					result = value;
				}
			}
		}
		if (result != Integer.MAX_VALUE) {
			float value = result / 4f;
			setValue(ObdFormat.formatN1(value));
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		// This is the inverse: 1726 × 4 = 6904 gives "1af8", padded to four characters.
		String valueStr = Integer.toHexString((int) (value * 4));
		return toHex(valueStr, 4);
	}

	@Override
	public String getName() {
		return "发动机转速";
	}

	@Override
	public String getUnit() {
		return "r/min";
	}
}
