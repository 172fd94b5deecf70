/*
 * Fixed command built as "AT" + "E0"; only package code such as getInitCommandList can construct
 * it.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

public class ELM327_AT_E0 extends ELM327_AT_COMMAND
{
	ELM327_AT_E0()
	{
		super("E0");
	}
}
