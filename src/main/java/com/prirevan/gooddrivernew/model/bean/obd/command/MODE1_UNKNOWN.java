package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class MODE1_UNKNOWN extends OBD_MODE1 {

	MODE1_UNKNOWN(int pid) {
		super(pid);
	}

	/**
	 * Nothing is decoded, so the value is never set here.
	 */
	@Override
	protected final void analyzeOBD(String[] resultStringSplits) {
	}

	/**
	 * Since nothing is decoded, support depends only on whether any response data was received.
	 */
	@Override
	public final boolean isSupport() {
		return hasData();
	}

}
