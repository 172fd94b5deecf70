/*
 * Stores the first usable byte unscaled as manifold pressure, so 0x65 gives 101 kPa. Later items
 * are ignored.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_0B_MAP extends OBD_MODE1 {
	public MODE1_0B_MAP() {
		super(11);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				setValue(value);
				break;
			}
		}
	}

	@Override
	public String getName() {
		return "进气歧管绝对压力";
	}

	@Override
	public String getUnit() {
		return "kPa";
	}
}
