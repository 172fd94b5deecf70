/*
 * Intake temperature is the first usable byte minus 40, and formatSampleValue adds the 40 back.
 * For example 0x41 = 65 gives 25, and 25 gives "41".
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_0F_IAT extends OBD_MODE1 {
	public MODE1_0F_IAT() {
		super(15);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				setValue(value - 40);
				break;
			}
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		String valueStr = Integer.toHexString((int) (value + 40));
		return toHex(valueStr, 2);
	}

	@Override
	public String getName() {
		return "进气温度";
	}

	@Override
	public String getUnit() {
		return "℃";
	}
}
