/*
 * Package-private constructor, so only code in this package can define these fixed AT commands.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

abstract class ELM327_AT_COMMAND extends DATA_AT_ELM327
{
	ELM327_AT_COMMAND(String command)
	{
		super(command);
	}
}
