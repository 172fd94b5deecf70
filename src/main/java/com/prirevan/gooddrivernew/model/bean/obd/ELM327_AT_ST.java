/*
 * Timeout command built from a number as "AT" + "ST" + st; getInitCommandList passes ST32 or ST19.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

public class ELM327_AT_ST extends ELM327_AT_COMMAND
{
	public static final int ST19 = 19;
	public static final int ST32 = 32;

	public ELM327_AT_ST(int st)
	{
		super("ST"+st);
	}
}
