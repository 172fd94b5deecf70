/*
 * Adds on-demand decoders to a MODE1_UNKNOWN command. getABValue scales the first two bytes to 0
 * to 2, and getCDValue scales the next two to 0 to 8. Each parses split() per call and returns
 * -989999.0f on failure.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 28 EQR21 - 空燃比 O2S21 */

@SuppressWarnings("unused")
public class MODE1_28_EQ_RAT21 extends MODE1_UNKNOWN{

	public MODE1_28_EQ_RAT21() {
		// 40 is 0x28, the PID in the class name.
		super(40);
	}

	public float getABValue(){
		try{
			String[] values=split();
			if(values!=null){
				for (String value : values){
					if(value.length()>=4){
						// The first entry with four or more characters is used. 0xFFFF gives 2.0.
						float AB = Integer.parseInt(value.substring(0,4),16)*2/65535.0f;
						return ObdFormat.formatN3(AB);
					}
				}
			}
		}catch(Exception ex){}
		return -989999.0f;
	}
	
	public float getCDValue(){
		try{
			String[] values=split();
			if(values!=null){
				for (String value : values){
					if(value.length()>=8){
						// The maximum, 65535 × 8, fits in an int before the division.
						float CD=Integer.parseInt(value.substring(4,8),16)*8/65535.0f;
						return ObdFormat.formatN2(CD);
					}
				}
			}
		}catch(Exception ex){}
		return -989999.0f;
	}

}
