/*
 * Holds a mode 3 trouble-code reply, which TroubleCode.getTroubleCodes turns into a list of
 * strings. The string overload of analyzeOBD parses eagerly and sets the get flag. Without it,
 * getTroubleCodes logs the message on its first call, parses, and then reuses the list. Support
 * depends only on hasData().
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

import java.util.List;

public final class MODE3_MODE extends OBD_MODE3 {

	private List<String> mList;
	private boolean get = false;

	public MODE3_MODE() {
		super(-1);
	}

	@Override
	public final boolean isSupport() {
		return hasData();
	}

	@Override
	protected boolean analyzeOBD(String resultString) {
		mList = TroubleCode.getTroubleCodes(this);
		get = true;
		return true;
	}

	@Override
	protected void analyzeOBD(String[] resultStringSplits) {
	}

	public List<String> getTroubleCodes() {
		// The get flag makes parsing happen once; later calls return the same list without logging
		// again.
		if (!get) {
			LogAgent.writeLog(getMessage());
			mList = TroubleCode.getTroubleCodes(this);
			get = true;
		}
		return mList;
	}

	@Override
	protected String toResultStringSample(float value) {
		if (value == 0) {
			return "43004300";
		} else {
			return "43013300000000";
		}
	}

}
