/*
 * Decodes mode 01 PID 0x15 responses. analyzeOBD stores the first byte as volts through setValue.
 * getAValue and getBValue re-parse split() on every call and return -989999.0f when nothing
 * parses.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 15 O2S12 - 氧传感器输出电压 Bank1传感器2 */
@SuppressWarnings("unused")
public class MODE1_15_O2S12 extends OBD_MODE1{
	
	public MODE1_15_O2S12() {
		// 21 is 0x15, the PID in the class name.
		super(21);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=2){
				// The voltage is byte A divided by 200, so 0x5A = 90 gives 0.45 V.
				float Voltage=(float)Integer.parseInt(value.substring(0,2),16)/200.0f;
				setValue(ObdFormat.formatN3(Voltage));
				break;
			}
		}
	}
	
	public float getAValue(){
		try{
			String[] values=split();
			if(values!=null){
				for (String value : values){
					if(value.length()>=2){
						float Voltage=(float)Integer.parseInt(value.substring(0,2),16)/200.0f;
						return ObdFormat.formatN3(Voltage);
					}
				}
			}
		}catch(Exception ex){}
		return -989999.0f;
	}
	public float getBValue(){
		try{
			String[] values=split();
			if(values!=null){
				for (String value : values){
					if(value.length()>=4){
						// The integer product is taken before the float division, so B = 0x80
						// gives 12800/128 - 100 = 0.
						float STFT = Integer.parseInt(value.substring(2,4),16)*100/128.0f-100.0f;
						return ObdFormat.formatN2(STFT);
					}
				}
			}
		}catch(Exception ex){}
		return -989999.0f;
	}

	@Override
	public String getName() {
		return "氧传感器输出电压 Bank1传感器2";
	}

	public static boolean isTooHigh(float value){
		return value>1.1;
	}
	public static boolean isTooLow(float value){
		// A decoded voltage runs from 0 to 1.275, so only the -989999 sentinel falls below zero.
		return value<0;
	}
	@Override
	public String getUnit() {
		return "V";
	}
}
