package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_06_SHORTFT1 extends OBD_MODE1 {
	private String name = null;

	public MODE1_06_SHORTFT1() {
		super(6);
		this.name = "短时燃油修正";
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 4) {
				// A four-character item uses its second byte and is named Bank3. Each successful
				// parse sets name to the base name with a bank suffix.
				int value = Integer.parseInt(item.substring(2, 4), 16);
				name = "短时燃油修正 -Bank3";
				// Maps 0-255 to -100..99.2 percent, with 128 meaning 0.
				setValue(ObdFormat.formatN1(value * 100 / 128.0f - 100));
				break;
			} else if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				name = "短时燃油修正 -Bank1";
				setValue(ObdFormat.formatN1(value * 100 / 128.0f - 100));
				break;
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUnit() {
		return "%";
	}
}
