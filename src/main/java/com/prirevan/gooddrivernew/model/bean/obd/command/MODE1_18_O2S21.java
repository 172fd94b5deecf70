/*
 * Decodes mode 01 PID 0x18 responses. analyzeOBD stores byte A over 200 through setValue, while
 * the two getters parse split() on demand and return -989999.0f when nothing parses.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 18 O2S21 - 氧传感器输出电压 Bank2传感器1 */
@SuppressWarnings("unused")
public class MODE1_18_O2S21 extends OBD_MODE1{
	public MODE1_18_O2S21() {
		// 24 is 0x18, the PID in the class name.
		super(24);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=2){
				// The first entry with at least two characters wins, so 0x64 = 100 gives 0.5 V.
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
						// B = 0x40 gives 6400/128 - 100 = -50.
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
		return "氧传感器输出电压 Bank2传感器1";
	}

	@Override
	public String getUnit() {
		return "V";
	}
}
