/*
 * Stores ten times the first four hex characters as an int through setValue.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 23 FRP - 燃油分布压力（绝对） */
@SuppressWarnings("unused")
public class MODE1_23_FRP extends OBD_MODE1{

	public MODE1_23_FRP() {
		super(35);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=4){
				// 0x0100 gives 2560, and 0xFFFF gives 655350, which fits in an int.
				int FRP=Integer.parseInt(value.substring(0,4),16)*10;
				setValue(FRP);
				return;
			}
		}
	}
}
