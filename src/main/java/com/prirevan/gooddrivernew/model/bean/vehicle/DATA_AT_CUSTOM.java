/*
 * AT command built from a suffix, with a fixed sample reply.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT;

public class DATA_AT_CUSTOM extends DATA_AT {
	
	
	public DATA_AT_CUSTOM(String command) {
		super("AT"+command);
	}

    @Override
    public String getResultStringSample()
    {
        return "?\r\r>";
    }
}
