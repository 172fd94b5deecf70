package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 1D O2SLOC - 氧传感器位置 */

@SuppressWarnings("unused")
public class MODE1_1D_O2SLOC extends OBD_MODE1{
	/**
	 * Null until a reply is parsed. Afterwards it always has length 8.
	 */
	private int[] status = null;
	
	public MODE1_1D_O2SLOC() {
		super(29);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		/**       B7: Bank 2 Sensor 4
		 * 		  B6: Bank 2 Sensor 3
		 * 		  B5: Bank 2 Sensor 2
		 * 		  B4: Bank 2 Sensor 1
		 * 		  B3: Bank 1 Sensor 4
		 * 		  B2: Bank 1 Sensor 3
		 * 		  B1: Bank 1 Sensor 2
		 * 		  B0: Bank 1 Sensor 1
		 */
		for (String value : values){
			if(value.length()>=2){
				// toBinaryString drops leading zeros, so for small values only the low entries are
				// written and the rest stay 0.
				String binary = Integer.toBinaryString(Integer.parseInt(value.substring(0, 2),16));
				int[] binarys = new int[8];
				
				for (int i = 0;i<binary.length();i++){  
					// Entry i holds bit i (LSB first). For example 0x05 gives "101" and then
					// [1,0,1,0,0,0,0,0].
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
	
	/** 返回的氧传感器位置状态的集合*/
	public int[] getStatus() {
		return status;
	}
}
