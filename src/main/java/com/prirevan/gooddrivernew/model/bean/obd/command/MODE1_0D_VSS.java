/*
 * Uses the largest first byte among all items, skipping 0xFF, as the speed. For example "3C" and
 * "50" give 80. If no item is usable, the value is left untouched. formatSampleValue writes the
 * value back as one hex byte.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_0D_VSS extends OBD_MODE1 {
	public MODE1_0D_VSS() {
		super(13);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		int result = Integer.MAX_VALUE;
		for (String item : list) {
			if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				if (value == 255) {
					continue;
				}
				if (result == Integer.MAX_VALUE || value >= result) {
					result = value;
				}
			}
		}
		if (result != Integer.MAX_VALUE) {
			setValue(result);
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		String valueStr = Integer.toHexString((int) value);
		return toHex(valueStr, 2);
	}

	public void adjustValue(float value) {
		setValue(value);
	}

	@Override
	public String getName() {
		return "车速";
	}

	@Override
	public String getUnit() {
		return "km/h";
	}
}
