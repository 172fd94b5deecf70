package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_07_LONGFT1 extends OBD_MODE1 {
	private String name = null;

	public MODE1_07_LONGFT1() {
		super(7);
		this.name = "长时燃油修正";
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 4) {
				// Uses the second byte when present. The value is set before the suffix is
				// appended, and every parse rebuilds the name from its base.
				int value = Integer.parseInt(item.substring(2, 4), 16);
				setValue(ObdFormat.formatN1(value * 100 / 128.0f - 100));
				name = "长时燃油修正 -Bank3";
				break;
			} else if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				setValue(ObdFormat.formatN1(value * 100 / 128.0f - 100));
				name = "长时燃油修正 -Bank1";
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
