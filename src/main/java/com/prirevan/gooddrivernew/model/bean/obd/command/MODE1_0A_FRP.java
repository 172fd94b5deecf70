/*
 * Multiplies the first usable byte by three, so 0x64 gives 300.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_0A_FRP extends OBD_MODE1 {
	public MODE1_0A_FRP() {
		super(10);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				setValue(value * 3);
				break;
			}
		}
	}
}
