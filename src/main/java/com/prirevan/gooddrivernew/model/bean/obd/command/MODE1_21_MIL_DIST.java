/*
 * Stores the first four hex characters of the first long-enough entry as an integer through
 * setValue. For example, "0A00" gives 2560.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 21 MIL_DIST - 距离故障灯 */
@SuppressWarnings("unused")
public class MODE1_21_MIL_DIST extends OBD_MODE1{
	
	public MODE1_21_MIL_DIST() {
		super(33);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=4){
				setValue(Integer.parseInt(value.substring(0,4),16));
				return;
			}
		}
	}
}
