/*
 * Scales the first four hex characters of the first long-enough entry by 0.079 and passes the
 * result through ObdFormat.formatN3 to setValue.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 22 FRP - 燃油分布压力（相对进气歧管） */
@SuppressWarnings("unused")
public class MODE1_22_FRP extends OBD_MODE1{
	
	public MODE1_22_FRP() {
		super(34);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=4){
				// 0x0100 = 256 gives 20.224.
				float FRP=Integer.parseInt(value.substring(0,4),16)*0.079f;
				setValue(ObdFormat.formatN3(FRP));
				return;
			}
		}
	}
}
