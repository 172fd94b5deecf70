/*
 * Extracts a 17-character VIN from a mode 9 PID 02 reply. analyzeOBD first drops everything up to
 * the first "0:" marker. decodeFormatResultString2VinString then rebuilds a 34-digit hex string
 * from either joined multi-line or per-line replies, and decodeVin turns that into ASCII or null.
 * isSupport is true only when a VIN was decoded, and fromCan can set both fields directly without
 * parsing.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE9_02_VIN extends OBD_MODE9 {

	private String mVinString;
	private String mVin;

	public MODE9_02_VIN() {
		super(0x02);
		mVinString = null;
		mVin = null;
	}

	@Override
	protected final boolean analyzeOBD(String resultString) {
		// For example, "014\r0:4902014C5647..." becomes "4902014C5647...", so the leading line
		// never reaches the hex string.
		int colon = resultString.indexOf("0:");
		if (colon >= 0) {
			resultString = resultString.substring(colon + 2);
		}
		mVinString = decodeFormatResultString2VinString(resultString);
		mVin = decodeVin(mVinString);
		return true;
	}

	@Override
	public final boolean isSupport() {
		return mVin != null;
	}

	@Override
	protected void analyzeOBD(String[] resultStringSplits) {
	}

	/**
	 * VIN 读码仪返回的VIN
	 */
	public String getVin() {
		return mVin;
	}

	/**
	 * VIN 读码仪返回的vin
	 */
	public String getVinString() {
		return mVinString;
	}

	// 读码仪读码时返回的VIN是错误的
	public boolean isError() {
		return getResultString() != null && getResultString().length() >= 100;
	}

	public String getId() {
		// Falls back to the formatted raw reply when no VIN hex string was extracted.
		return getVinString() != null ? getVinString() : getFormatResultString();
	}

	/**
	 * Overwrites both fields directly, so isSupport and getVin then reflect the given vin rather
	 * than any parsed reply.
	 */
	public void fromCan(String vinString, String vin) {
		mVinString = vinString;
		mVin = vin;
	}

	/**
	 * 从格式化结果中提取VIN字符串
	 */
	private static String decodeFormatResultString2VinString(String resultString) {
		if (resultString == null) {
			return null;
		}
		// String.replace removes every occurrence, including stray "4902" lines like those in the
		// space-filled test replies.
		resultString = resultString.replace("4902", "");
		if (resultString.contains(":")) {
			resultString = DATA_BUS_CAN.toOneLine(resultString);
			// After joining, characters 2 to 36 hold 34 hex digits, skipping the first two.
			// Shorter strings pass through whole and then fail decodeVin's length check.
			if (resultString.length() >= 36) {
				resultString = resultString.substring(2, 36);
			}
		} else { // 001A> 0902 014C56534642
			// The offsets assume ten characters per line once "4902" is gone. Each step skips a
			// two-digit index and keeps eight data digits, so "014C565346" yields "4C565346". Five
			// lines give 40 digits, and dropping the first "000000" leaves 34.
			if (resultString.length() >= 50) {
				resultString = resultString.substring(2, 10) + resultString.substring(12, 20) + resultString.substring(22, 30)
						+ resultString.substring(32, 40) + resultString.substring(42, 50);
				resultString = resultString.replaceFirst("000000", "");
			}
		}
		return resultString;
	}

	/**
	 * 解析VIN
	 * 
	 * @param vinString
	 *            34位十六进制字符串
	 * @return 17位VIN，无效时返回null
	 */
	static String decodeVin(String vinString) {
		// Rejects null, a wrong length, and any run of eight F or 0 digits, as in the all-FF and
		// all-zero test replies.
		if (vinString == null || vinString.contains("FFFFFFFF") || vinString.contains("00000000") || vinString.length() != 34) {
			return null;
		}
		byte[] bt = new byte[vinString.length() / 2];
		try {
			for (int i = 0; i < vinString.length() / 2; i++) {
				String string = vinString.substring(i * 2, i * 2 + 2);
				// Byte.parseByte with radix 16 throws for pairs above 7F, and the catch turns that
				// into null. A byte outside ASCII letters and digits also returns null.
				bt[i] = (Byte.parseByte(string, 16));
				if (isInvalidChar(bt[i])) {
					return null;
				}
			}
			// Every byte here is an ASCII letter or digit, so 34 hex digits yield 17 characters.
			return new String(bt);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Feeds a raw reply through setResultString and prints both extracted forms.
	 */
	private static void test(String string) {
		MODE9_02_VIN vin = new MODE9_02_VIN();
		vin.setResultString(string);
		System.out.println("vinString=" + vin.getVinString());
		System.out.println("vin=" + vin.getVin());
	}

	/**
	 * The sample replies cover all-FF, all-zero, NO DATA, two normal layouts, and space-filled
	 * replies with stray "4902" lines.
	 */
	public static void test() {
		System.out.println("FFFF");
		test("490201000000FF\r" + "490202FFFFFFFF\r" + "490203FFFFFFFF\r" + "490204FFFFFFFF\r"
				+ "490205FFFFFFFF\r\n>");
		System.out.println("0000");
		test("014\r0:490201000000\r" + "1:00000000000000\r" + "2:00000000000000\r\n>");
		test("49020100000000\r" + "49020200000000\r" + "49020300000000\r" + "49020400000000\r"
				+ "49020500000000\r\n>");
		System.out.println("NODATA");
		test("NO DATA\r\n>");
		System.out.println("正常");
		test("014\r0:4902014C5647\r" + "1:424635334B3744\r" + "2:47313031343833\r\n>");
		test("4902014C565346\r" + "49020242464143\r" + "49020338364631\r" + "49020432353234\r"
				+ "49020531000000\r\n>");
		System.out.println("特殊用户");
		test("014\r0:490201202020\r" + "1:20202020202020\r" + "2:20202020202020\r4902\r\n>");
		test("014\r0:490201202020\r" + "1:20202020202020\r" + "4902\r2:20202020202020\r\n>");
		test("4902\r014\r0:490201202020\r" + "1:20202020202020\r" + "2:20202020202020\r\n>");
	}

	public static String getName() {
		return "VIN码";
	}

	/**
	 * 是否为无效字符
	 */
	private static boolean isInvalidChar(byte c) {
		if (c >= '0' && c <= '9') {
			return false;
		}
		if (c >= 'A' && c <= 'Z') {
			return false;
		}
		if (c >= 'a' && c <= 'z') {
			return false;
		}
		return true;
	}

}
