/*
 * Stores the first four hex characters of the first long-enough entry as an integer from 0 to
 * 65535 through setValue.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 1F RUNTM - 发动机运转时间  */
@SuppressWarnings("unused")
public class MODE1_1F_RUNTM extends OBD_MODE1{
	
	public MODE1_1F_RUNTM() {
		super(31);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=4){
				// "0102" gives 258.
				setValue(Integer.parseInt(value.substring(0,4),16));
				return;
			}
		}
	}
}
