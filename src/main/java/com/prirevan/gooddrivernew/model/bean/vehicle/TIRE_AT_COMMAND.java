/*
 * Package-private base shared by the tire AT commands.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

abstract class TIRE_AT_COMMAND extends DATA_AT_CUSTOM
{

	TIRE_AT_COMMAND(String command)
	{
		super(command);
	}

}
