/*
 * Maps the first byte of the first entry with at least two hex characters to a standard-name
 * string, which analyzeOBD keeps in supportOBD for getOBDSupport. isSupport depends only on
 * whether response data exists. The field stays null until a parse succeeds.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/** 01 1C OBDSUP - OBD支持 */

@SuppressWarnings("unused")
public class MODE1_1C_OBDSUP extends OBD_MODE1{
	private String supportOBD = null;
	public MODE1_1C_OBDSUP() {
		// 28 is 0x1C, the PID in the class name.
		super(28);
	}

	@Override
	protected void analyzeOBD(String[] values) {
		supportOBD = getOBDSupport(values);
	}

	@Override
	public final boolean isSupport() {
		// Support is judged by whether data is present, not by which string was decoded.
		return hasData();
	}
	
	public String getOBDSupport() {
		return supportOBD;
	}
	
	private String getOBDSupport(String[] values) {
		for (String value : values){
			if(value.length()>=2){
				// A non-hex pair makes parseInt throw NumberFormatException out of analyzeOBD.
				int val28 = Integer.parseInt(value.substring(0,2),16);
				if(val28==0x01){
					return "OBD II (Califomia ARB)";
				}else if(val28==0x02){
					return "OBD (Federal EPA)";
				}else if(val28==0x03){
					return "OBD and OBD II";
				}else if(val28==0x04){
					return "OBD I";
				}else if(val28==0x05){
					return "Not OBD";
				}else if(val28==0x06){
					return "EOBD";
				}else if(val28==0x07){
					return "EOBD and OBD II";
				}else if(val28==0x08){
					return "EOBD and OBD";
				}else if(val28==0x09){
					return "EOBD,OBD and OBD II";
				}else if(val28==0x0A){
					return "IOBD";
				}else if(val28==0x0B){
					return "JOBD and OBD II";
				}else if(val28==0x0C){
					return "JOBD and EOBD";
				}else if(val28==0x0D){
					return "JOBD,EOBD,and OBD II";
				}else if(val28==0x0E){
					return "EURO IV B1";
				}else if(val28==0x0F){
					return "EURO V B2";
				}else if(val28==0x10){
					return "RURO C";
				}else if(val28==0x11){
					return "EMD";
				}else if(val28<=0xFA){
					return "ISO/SAE reserved";
				}else{
					return "ISO/SAE - Not available for assignment";
				}
			}
		}
		// An empty array, or one with no entry of two or more characters, leaves supportOBD null.
		return null;
	}
}
