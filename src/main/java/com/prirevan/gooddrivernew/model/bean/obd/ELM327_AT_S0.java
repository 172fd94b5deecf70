/*
 * Fixed command built as "AT" + "S0"; only package code such as getInitCommandList can construct
 * it.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

public class ELM327_AT_S0 extends ELM327_AT_COMMAND
{
	ELM327_AT_S0()
	{
		super("S0");
	}
}
