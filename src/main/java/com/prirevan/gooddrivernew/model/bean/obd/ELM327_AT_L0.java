/*
 * Fixed command built as "AT" + "L0"; only package code such as getInitCommandList can construct
 * it.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

public class ELM327_AT_L0 extends ELM327_AT_COMMAND
{
	ELM327_AT_L0()
	{
		super("L0");
	}
}
