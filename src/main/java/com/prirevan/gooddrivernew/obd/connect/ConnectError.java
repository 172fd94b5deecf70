/*
 * Defines the connection, channel, vehicle, upgrade and detection errors, each with a category
 * base (1000, 2000, 3000 or 9000), an offset, a short Chinese title and an optional Chinese hint.
 * The number shown to users is the base plus the offset. The static helpers build display strings
 * from it: a title prefixed with the code, the title plus the hint, or a longer help text chosen
 * for each constant.
 */
package com.prirevan.gooddrivernew.obd.connect;

public enum ConnectError {

	ChannelFailedException(1000, 1, "操作失败", null), // 操作（读写）失败异常
	CanceledException(1000, 2, "操作取消", null), // 操作取消异常
	ChannelDataFormatException(1000, 3, "数据格式异常",
			"请重新插拔优驾盒子"), // 通道数据异常
	ChannelIOException(1000, 4, "无法与优驾盒子通讯", "请重新插拔优驾盒子"), // 通道接收异常
	ChannelTimeOutException(1000, 5, "与优驾盒子通讯超时",
			"请重新插拔优驾盒子"),

	ConnectScanFailed(2000, 0, "搜索优驾盒子失败", "请确保优驾盒子处于通电状态"), // 扫描优驾盒子失败
	ConnectCannotOpenBluetooth(2000, 1, "无法打开手机蓝牙",
			"请手动打开手机蓝牙"), // 无法打开蓝牙
	ConnectCannotOpenWIFI(2000, 1, "无法打开手机WIFI",
			"请手动打开手机WIFI"), // 无法打开WIFI

	ConnectPermissionDenied(2000, 2, "优驾未获得蓝牙权限", "请确保将优驾加入手机所有杀毒软件的白名单"), // 优驾无蓝牙权限
	ConnectFailed(2000, 3, "连接优驾盒子失败", "请确保优驾盒子处于通电状态"),
	ConnectBluetoothOff(2000, 4, "手机蓝牙未打开", "请确保手机蓝牙已打开"),
	// 蓝牙不可用
	ConnectBluetoothError(2000, 5, "手机蓝牙不可用", "请检查手机蓝牙是否可用"),
	ConnectFailedNormal(2000, 6, "连接优驾盒子失败", "请确保优驾盒子处于通电状态"),
	ConnectServiceFailed(2000, 7, "连接优驾盒子失败", "请确保优驾盒子处于通电状态"),
	ConnectBLENoSupport(2000, 8, "手机不支持蓝牙4.0", "请使用支持蓝牙4.0的手机"),

	// 车辆状态 3xxx
	VehicleNoSupport(3000, 0, "该车型不支持", null),
	VehicleOff(3000, 1, "汽车未点火或该车型不支持", "请确保汽车已经处于完全点火状态"), // 汽车未点火
	VehicleRPMZero(3000, 2, "汽车转速为零", "请确保汽车已经处于完全点火状态"), // 汽车转速为0
	VehicleVoltageLow(3000, 3, "电压过低", "请密切关注蓄电池"), // 电压过低

	BootSafeException(9000, 1, "升级验证失败", null),// 升级验证失败
	BootDataException(9000, 2, "升级数据异常", null),// 升级数据异常

	AdjustNotSupportAcc(9000, 3, "不支持校准VPRS", null), // 不支持校准VPRS

	// Tire
	TireLearnFailed(9000, 4, "传感器匹配失败", null),

	// check_VSS
	CheckVSSNOZero(9000, 5, "汽车速度不为零", "请在停车状态下进行深度检测");

	private final int type;
	private final int code;
	private final String errorTitle;
	private final String errorMessage;

	ConnectError(int type, int code, String errorTitle, String errorMessage) {
		this.type = type;
		this.code = code;
		this.errorTitle = errorTitle;
		this.errorMessage = errorMessage;
	}

	/**
	 * Adds the base and the offset, so ChannelTimeOutException gives 1000 + 5 = 1005 and
	 * VehicleOff gives 3000 + 1 = 3001.
	 */
	final int getErrorCode() {
		return this.type + this.code;
	}

	/**
	 * Joins title and hint with a full-width comma and no code prefix; a null hint leaves the
	 * title alone, as for CanceledException.
	 */
	final String getErrorMessage() {
		return this.errorTitle
				+ (this.errorMessage == null ? "" : "，" + this.errorMessage);
	}

	/**
	 * Joins the same way as getErrorMessage but starts from the code-prefixed title, so
	 * VehicleRPMZero renders as (3002), its title, a full-width comma and its hint.
	 */
	public static String getMessage(ConnectError error) {
		return getErrorTitle(error)
				+ (error.errorMessage == null ? "" : "，" + error.errorMessage);
	}

	public static String getErrorTitle(ConnectError error) {
		return "(" + getErrorCode(error) + ")" + error.errorTitle;
	}

	public static int getErrorCode(ConnectError error) {
		return error.getErrorCode();
	}

	/**
	 * Most constants return their bare hint, which is null for constants built without one, such
	 * as CanceledException or the upgrade errors.
	 */
	public static String getHelpMessage(ConnectError error,
			boolean isShowContactService) {

		switch (error) {
			case ConnectCannotOpenBluetooth:
				return error.errorMessage;
			case ConnectPermissionDenied:
				return error.errorMessage;
			case ConnectBluetoothOff:
				return error.errorMessage;
			case ConnectBluetoothError:
				return error.errorMessage;
			case ConnectFailedNormal:
			// Both connect-failure constants return the same fixed troubleshooting steps;
			// isShowContactService changes only step five, from a pairing-reset procedure to a
			// plain request to contact support.
			case ConnectFailed:
				return "解决办法\n" +
				"1、请关闭优驾App自动连接功能。\n" +
				"2、请重新插拔优驾盒子。\n" +
				"3、重启手机后，打开优驾再次点击连接。\n" +
				"4、再尝试在点击【我的-客服帮助-同步设置】再连接，如仍未连接成功，借换一台手机尝试。\n"
				+ (isShowContactService ? "5、如果仍未连接成功，请联系客服人员。"
						: "5、如果仍未连接成功，可尝试在手机系统蓝牙设置中，搜索出名称为‘gooddriver’的蓝牙设备，取消原有配对后，再进行蓝牙配对(配对密码:5168)；再重复步骤1-3，如果仍未连接成功，请联系客服人员。");
			// This constant's hint is null, so the text leaves it out and starts with blank lines
			// before offering the vehicle-support check.
			case VehicleNoSupport:
				return "\n\n" + "您可以使用'车型支持检测'功能，进行更全面的检测。\n\n" + "前往'车型支持检测'？";
			case VehicleOff:
				return error.errorMessage
						+ "。\n\n" + "如果您的汽车已经点火，那么您的车型很可能不支持。您可以使用'车型支持检测'功能，进行更全面的检测。\n\n" + "前往'车型支持检测'？";
			case VehicleRPMZero:
				return error.errorMessage
						+ "。\n\n" + "如果您的汽车已经点火，那么您的车型很可能是启停或混合动力车型，您可以在'连接设置'中，将对应设置选项打开。\n\n" + "前往'连接设置'？ ";
			case ChannelDataFormatException:
				return error.errorMessage;
			case ChannelIOException:
			case ChannelTimeOutException:
				return error.errorMessage + "。\n\n"
						+ "如果重新插拔后仍一直提示同样的状态码，请联系客服人员。";
			case ConnectScanFailed:
				return error.errorMessage;
			default:
				return error.errorMessage;
		}
	}
}
