/*
 * Decodes code 3 from the first usable item, as one 16-bit value when two bytes are present and
 * otherwise as one byte. getAStatus and getBStatus expose the first and second bytes as bit arrays
 * with index 0 holding the lowest bit.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_03_FSS extends OBD_MODE1 {
	public MODE1_03_FSS() {
		super(3);
	}

	@Override
	protected void analyzeOBD(String[] list) {
		for (String item : list) {
			if (item.length() >= 4) {
				// For example "0201" gives 0x0201 = 513; the break means later items are ignored.
				int value = Integer.parseInt(item.substring(0, 4), 16);
				setValue(value);
				break;
			} else if (item.length() >= 2) {
				int value = Integer.parseInt(item.substring(0, 2), 16);
				setValue(value);
				break;
			}
		}
	}

	/** 获取A状态 存储长度：8bit */
	public int[] getAStatus() {
		try {
			String[] list = split();
			if (list != null) {
				for (String data : list) {
					if (data.length() >= 2) {
						// Swallowed exceptions and the no-item case both return null.
						String aStatus = Integer.toBinaryString(Integer.parseInt(data.substring(0, 2), 16));
						int[] aByte = new int[8];
						for (int i = 0; i < aStatus.length(); i++) {
							aByte[i] = Integer.parseInt(aStatus.substring(aStatus.length() - i - 1, aStatus.length() - i));
						}
						return aByte;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/** 获取B状态 存储长度：8bit */
	public int[] getBStatus() {
		try {
			String[] list = split();
			if (list != null) {
				for (String data : list) {
					if (data.length() >= 4) {
						// Byte B comes from characters 2 to 4 of the first item at least four
						// long.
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
}
