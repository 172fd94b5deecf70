/*
 * Decodes mode 01 PID 0x17 responses into a voltage from byte A. getAValue and getBValue re-read
 * split() each time and return -989999.0f when nothing parses.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 17 O2S14 - 氧传感器输出电压 Bank1传感器4 */
@SuppressWarnings("unused")
public class MODE1_17_O2S14 extends OBD_MODE1{
	public MODE1_17_O2S14() {
		super(23);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		// There is no break here, so each entry with two or more characters overwrites the value
		// and the last such entry is what remains.
		for (String value : values){
			if(value.length()>=2){
				float Voltage=(float)Integer.parseInt(value.substring(0,2),16)/200.0f;
				setValue(ObdFormat.formatN3(Voltage));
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
						// B = 0xFF gives 25500/128 - 100, about 99.22.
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
		return "氧传感器输出电压 Bank1传感器4";
	}

	@Override
	public String getUnit() {
		return "V";
	}
}
