package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

import java.util.List;

/**
 * Holds a mode 7 trouble-code reply, which TroubleCode.getTroubleCodes turns into a list of
 * strings. The string overload of analyzeOBD parses eagerly and sets the get flag. Without it,
 * getTroubleCodes logs the message on its first call, parses, and then reuses the list. Support
 * depends only on hasData().
 */
public final class MODE7_MODE extends OBD_MODE7 {

	private List<String> mList;
	private boolean get = false;

	public MODE7_MODE() {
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
			return "47004700";
		} else {
			return "47010100";
		}
	}

}
