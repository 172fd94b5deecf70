/*
 * Decodes a mode 1 oxygen sensor reply into two readings for one bank and sensor. The first four
 * hex digits become the equivalence ratio, stored as the main value. Digits four to eight become a
 * current in mA, kept in mA.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class MODE1_EQ_RAT extends OBD_MODE1 {

	private int bank;
	private int sensor;
	private float mA = -999999;

	MODE1_EQ_RAT(int pid, int bank, int sensor) {
		super(pid);
		this.bank = bank;
		this.sensor = sensor;
	}

	@Override
	public final String getName() {
		return "当量比 Bank" + bank + "传感器" + sensor;
	}

	@Override
	protected final void analyzeOBD(String[] resultStringSplits) {
		for (String string : resultStringSplits) {
			if (string.length() < 4) {
				continue;
			}
			int x = Integer.parseInt(string.substring(0, 4), 16);
			// A raw value of 0 is reported as ratio 1. Otherwise, for example, 0x8000 = 32768
			// gives 2 × 32768 / 65535 ≈ 1.000.
			if (x == 0) {
				setValue(1);
			} else {
				setValue(ObdFormat.formatN3(2f * x / 65535));
			}
			break;
		}

		for (String string : resultStringSplits) {
			if (string.length() < 8) {
				continue;
			}
			int x = Integer.parseInt(string.substring(4, 8), 16);
			// 0x8000 maps to 0 mA and 0x0000 to −128 mA. If no piece has eight characters, mA
			// keeps its initial −999999.
			mA = ObdFormat.formatN2(128f * x / 32768 - 128);
			break;
		}
	}

	@Override
	public final String getUnit() {
		return "";
	}

	public final float getLambda() {
		return getValue();
	}

	public final String getName2() {
		return "氧传感器电流 Bank" + bank + "传感器" + sensor;
	}

	public final float getValue2() {
		return mA;
	}

	public final String getUnit2() {
		return "mA";
	}

}
