/*
 * Decodes the response for code 1 into a trouble-code count and a lamp state, and exposes bytes B,
 * C and D of the raw response as bit arrays. analyzeOBD adds the low seven bits of each item's
 * first byte into one total and sets the lamp from that byte's top bit, so the last usable item
 * decides the lamp. The bit accessors call split() again on each use and cache nothing.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_01_DTC extends OBD_MODE1 {
	// 故障灯状态常量
	/** 正常 */
	public static final int LIGHT_STATE_OFF = 0;
	/** 故障 */
	public static final int LIGHT_STATE_ON = 1;
	/** 未知 */
	public static final int LIGHT_STATE_UNKNOWN = -1;
	// 成员变量
	private int lightState = LIGHT_STATE_UNKNOWN;// 故障灯状态

	public MODE1_01_DTC() {
		super(1);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		// Integer.MAX_VALUE means no item has been parsed yet, so setValue is skipped when none
		// qualifies. For example, items "83" and "02" give 3 + 2 = 5, and the lamp ends OFF
		// because of "02".
		int result = Integer.MAX_VALUE;
		for (String item : list) {
			if (item.length() >= 2) {
				if (result == Integer.MAX_VALUE) {
					result = 0;
				}
				int value = Integer.parseInt(item.substring(0, 2), 16);
				result += (value & 0x7F);

				if ((value & 0x80) != 0) {
					lightState = LIGHT_STATE_ON;
				} else {
					lightState = LIGHT_STATE_OFF;
				}
			}
		}
		if (result != Integer.MAX_VALUE) {
			setValue(result);
		}
	}

	@Override
	public final boolean isWithOne() {
		return false;
	}

	@Override
	protected String formatSampleValue(float value) {
		int nValue = (int) value;
		// A positive count gets bit 7 set, so the sample encodes the lamp as on; for example 3
		// gives 0x83. Zero stays 0x00.
		String valueStr = Integer.toHexString(nValue > 0 ? (nValue | 0x80) : nValue);
		return toHex(valueStr, 2);
	}

	public boolean hasTroubleCode() {
		return isSupport() && getValue() > 0;
	}

	public int getLightState() {
		return lightState;
	}

	public boolean isLightOn() {
		return getLightState() == LIGHT_STATE_ON;
	}

	public int getCount() {
		return (int) getValue();
	}

	/** 获取B次状态 存储长度：8bit */
	public int[] getBStatus() {
		try {
			String[] list = split();
			if (list != null) {
				for (String data : list) {
					if (data.length() >= 4) {
						// toBinaryString drops leading zeros, so index 0 holds the lowest bit and
						// higher slots stay 0; for example "05" gives [1,0,1,0,0,0,0,0]. Returns
						// null when no item is long enough or when parsing throws.
						String bStatus = Integer.toBinaryString(Integer.parseInt(data.substring(2, 4), 16));
						int[] bByte = new int[8];
						for (int i = 0; i < bStatus.length(); i++) {
							bByte[i] = Integer.parseInt(bStatus.substring(bStatus.length() - i - 1, bStatus.length() - i));
						}
						return bByte;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/** 获取C次状态 存储长度：8bit */
	public int[] getCStatus() {
		try {
			String[] list = split();
			if (list != null) {
				for (String data : list) {
					if (data.length() >= 6) {
						// Same bit layout, taken from characters 4 to 6 of the first item at least
						// six long.
						String bStatus = Integer.toBinaryString(Integer.parseInt(data.substring(4, 6), 16));
						int[] bByte = new int[8];
						for (int i = 0; i < bStatus.length(); i++) {
							bByte[i] = Integer.parseInt(bStatus.substring(bStatus.length() - i - 1, bStatus.length() - i));
						}
						return bByte;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/** 获取D次状态 存储长度：8bit */
	public int[] getDStatus() {
		try {
			String[] list = split();
			if (list != null) {
				for (String data : list) {
					if (data.length() >= 8) {
						// Same bit layout, taken from characters 6 to 8 of the first item at least
						// eight long.
						String bStatus = Integer.toBinaryString(Integer.parseInt(data.substring(6, 8), 16));
						int[] bByte = new int[8];
						for (int i = 0; i < bStatus.length(); i++) {
							bByte[i] = Integer.parseInt(bStatus.substring(bStatus.length() - i - 1, bStatus.length() - i));
						}
						return bByte;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
