/*
 * Base for the adapter's AT commands: the constructor puts "AT" in front of each command text.
 * getInitCommandList builds the ordered setup sequence: an ST command first (ST32 when is_elm327
 * is true, ST19 otherwise), then L0, S0, E0 and H0.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT;

import java.util.ArrayList;
import java.util.List;

public abstract class DATA_AT_ELM327 extends DATA_AT
{
	public DATA_AT_ELM327(String command)
	{
		super("AT" + command);
	}

	public static List<DATA_AT_ELM327> getInitCommandList(boolean is_elm327)
	{
		List<DATA_AT_ELM327> result = new ArrayList<>();

		if(is_elm327) {
			result.add(new ELM327_AT_ST(ELM327_AT_ST.ST32));
		}else {
			result.add(new ELM327_AT_ST(ELM327_AT_ST.ST19));
		}


		result.add(new ELM327_AT_L0());
		result.add(new ELM327_AT_S0());
		result.add(new ELM327_AT_E0());
		result.add(new ELM327_AT_H0());

		return result;
	}

	@Override
	public String getResultStringSample()
	{
		// Sample reply for these commands; ELM327_AT_I overrides it with a version string.
		return "OK\r\r>";
	}
}
