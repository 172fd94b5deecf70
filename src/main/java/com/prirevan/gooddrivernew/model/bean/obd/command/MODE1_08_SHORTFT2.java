package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_08_SHORTFT2 extends OBD_MODE1 {
	private String name = null;

	public MODE1_08_SHORTFT2() {
		super(8);
		this.name = "短期燃油修正";
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 4) {
				// Second byte gives a Bank3 label. A single byte gives Bank2. Name is set afresh
				// on every successful parse.
				int value = Integer.parseInt(item.substring(2, 4), 16);
				name = "短期燃油修正 -Bank3";
				setValue(ObdFormat.formatN1(value * 100 / 128.0f - 100));
				break;
			} else if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				name = "短期燃油修正 -Bank2";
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
