/*
 * Converts the byte to degrees as byte / 2 − 64, so 0x8C = 140 gives 6.0.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_0E_SPARKADV extends OBD_MODE1 {
	public MODE1_0E_SPARKADV() {
		super(14);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 2) {
				float value = Integer.parseInt(item.substring(0, 2), 16);
				value = value / 2.0f - 64.0f;
				value = ObdFormat.formatN1(value);
				setValue(value);
				break;
			}
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		// This is the inverse: (6.0 + 64) × 2 = 140 gives "8c".
		String valueStr = Integer.toHexString((int) ((value + 64) * 2));
		return toHex(valueStr, 2);
	}

	@Override
	public String getName() {
		return "点火提前角";
	}

	@Override
	public String getUnit() {
		return "°";
	}
}
