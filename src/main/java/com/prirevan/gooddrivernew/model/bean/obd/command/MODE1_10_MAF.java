/*
 * Reads two bytes and divides by 100 before formatN2, so "01F4" = 500 gives 5.0 g/s. Items shorter
 * than four characters are skipped. The sample multiplies by 100 into four hex characters.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_10_MAF extends OBD_MODE1 {
	public MODE1_10_MAF() {
		super(16);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 4) {
				float value = Integer.parseInt(item.substring(0, 4), 16);
				value = ObdFormat.formatN2(value / 100);
				setValue(value);
				break;
			}
		}
	}

	@Override
	protected String formatSampleValue(float value) {
		String valueStr = Integer.toHexString((int) (value * 100));
		return toHex(valueStr, 4);
	}

	@Override
	public String getName() {
		return "空气流量";
	}

	@Override
	public String getUnit() {
		return "g/s";
	}
}
