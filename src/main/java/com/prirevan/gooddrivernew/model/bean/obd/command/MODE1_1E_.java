/*
 * Turns the first byte of the first long-enough entry into an eight-element bit array, bit 0
 * first, which getStatus returns.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 1E - 辅助输入状态 */
@SuppressWarnings("unused")
public class MODE1_1E_ extends OBD_MODE1{
	private int[] status = null;
	
	public MODE1_1E_() {
		// 30 is 0x1E, the PID in the class name.
		super(30);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		for (String value : values){
			if(value.length()>=2){
				String binary = Integer.toBinaryString(Integer.parseInt(value.substring(0, 2),16));
				int[] binarys = new int[8];
				
				for (int i = 0;i<binary.length();i++){  
					// 0x05 gives "101", so entries 0 and 2 become 1. toBinaryString drops leading
					// zeros, so higher entries keep their default 0.
					binarys[i] = Integer.parseInt(binary.substring(binary.length()-i-1,binary.length()-i));
				}
				
				status = binarys;
				return;
			}
		}
	}

	@Override
	public final boolean isSupport() {
		return hasData();
	}
	
	/** 返回的辅助输入状态的集合*/
	public int[] getStatus() {
		// Returns the field itself, which is null before any parse.
		return status;
	}
}
