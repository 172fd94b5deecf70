/*
 * Turns the first usable byte into a percentage of 255 before ObdFormat.formatN1, so 0xFF gives
 * 100 and 0x80 gives about 50.2.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_04_LOAD_PCT extends OBD_MODE1 {
	public MODE1_04_LOAD_PCT() {
		super(4);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 2) {
				float value = Integer.parseInt(item.substring(0, 2), 16);
				value = value * 100 / 255;
				value = ObdFormat.formatN1(value);
				setValue(value);
				break;
			}
		}
	}

	@Override
	public String getName() {
		return "计算负荷值";
	}

	@Override
	public String getUnit() {
		return "%";
	}
}
