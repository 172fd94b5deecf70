/*
 * Holds one user's settings as boolean, int, string and Date fields with preset defaults, each
 * read and written through plain getters and setters. The only getter with logic is the
 * low-battery threshold, which limits what callers see to a fixed set of values whatever was
 * stored. The static getUserSetting links the class to the current user from UserControler. It
 * returns that user's setting, or builds a default one, attaches it to the user and passes the
 * user to UserControler.updateUser. IS_CHANGE is a separate flag that none of the setters here
 * raise.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.controler.UserControler;

import java.util.Date;

public class USER_SETTING extends Bean {

	private int U_ID = 0;

	private Date US_LAST_TIME = null;

	/** 同步标识 **/
	private String US_SYNC_JSON = null;

	/**
	 * Kept as a raw string; nothing in this class parses it.
	 */
	private String US_AUTO_CONN_TIMES = null;

	/** 车辆故障码自动检测 */
	private boolean US_AUTO_CHECK = false;

	/** 电池电量低于多少时提醒 */
	private int US_LB_WARNING_VAL = 30;

	/** 电池电量低提醒 */
	private boolean US_LB_WARNING = false;

	/** 打开应用后语音提示 */
	private boolean US_VOICE_WARNING = false;

	/** 应用退到后台是否自动取消连接 */
	private boolean US_AUTO_CANCEL_CHECK = true;

	/** Wifi自动上传数据 */
	private boolean US_WIFI_AUTOUPLOAD = true;
	
	/** 手机助手gprs 3G */
	private boolean US_GPRS3G = false;

	/** 是否关闭蓝牙 */
	private boolean US_CLOSE_BLUETOOTH = false;

	/** 开机声音 */
	private boolean US_START_SOUND = true;

	/** 静音模式 */
	private boolean US_SILENT_MODE = false;

	/**
	 * Starts true, unlike most other flags here.
	 */
	private boolean US_HUD_NORMAL = true;

	/** HUD自动变色 */
	private boolean US_HUD_AUTO_CHANGE_COLOR = false;

	/** 常用设置JSON */
	private String US_COMMON_JSON = null;

	/** 车行轨迹上传及删除规则 */
	private boolean US_UPLOAD_RULE = true;

	/**
	 * No setter in this class sets this flag, so code that edits settings must call setIS_CHANGE
	 * itself if it wants the change marked.
	 */
	private boolean IS_CHANGE = false;

	public boolean getUS_GPRS3G() {
		return US_GPRS3G;
	}

	public void setUS_GPRS3G(boolean us_gprs3g ) {
		US_GPRS3G = us_gprs3g;
	}
	
	// 声音设置
	private int US_VOICE_LEVEL = 0;

	public int getUS_VOICE_LEVEL() {
		return US_VOICE_LEVEL;
	}

	public void setUS_VOICE_LEVEL(int us_voice_level) {
		US_VOICE_LEVEL = us_voice_level;
	}

	public int getU_ID() {
		return U_ID;
	}

	public boolean getUS_AUTO_CHECK() {
		return US_AUTO_CHECK;
	}

	public int getUS_LB_WARNING_VAL() {
		// 只能为10 15 20 25 30
		if (US_LB_WARNING_VAL == 10 || US_LB_WARNING_VAL == 15 || US_LB_WARNING_VAL == 20 || US_LB_WARNING_VAL == 25 || US_LB_WARNING_VAL == 30) {
			return US_LB_WARNING_VAL;
		} else {
			// Any other stored value, such as 12 or 0, reads back as 30, while the field itself
			// still holds 12 until it is set again.
			return 30;
		}
	}

	public boolean getUS_LB_WARNING() {
		return US_LB_WARNING;
	}

	public boolean getUS_AUTO_CANCEL_CHECK() {
		return US_AUTO_CANCEL_CHECK;
	}

	public boolean getUS_VOICE_WARNING() {
		return US_VOICE_WARNING;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public void setUS_AUTO_CHECK(boolean us_AUTO_CHECK) {
		US_AUTO_CHECK = us_AUTO_CHECK;
	}

	/**
	 * Stores any int with no check; the limit to 10, 15, 20, 25 or 30 is applied only when the
	 * value is read.
	 */
	public void setUS_LB_WARNING_VAL(int us_LB_WARNING_VAL) {
		US_LB_WARNING_VAL = us_LB_WARNING_VAL;
	}

	public void setUS_LB_WARNING(boolean us_LB_WARNING) {
		US_LB_WARNING = us_LB_WARNING;
	}

	public void setUS_AUTO_CANCEL_CHECK(boolean us_AUTO_CANCEL_CHECK) {
		US_AUTO_CANCEL_CHECK = us_AUTO_CANCEL_CHECK;
	}

	public void setUS_VOICE_WARNING(boolean us_VOICE_WARNING) {
		US_VOICE_WARNING = us_VOICE_WARNING;
	}

	public boolean getUS_WIFI_AUTOUPLOAD() {
		return US_WIFI_AUTOUPLOAD;
	}

	public void setUS_WIFI_AUTOUPLOAD(boolean us_WIFI_AUTOUPLOAD) {
		US_WIFI_AUTOUPLOAD = us_WIFI_AUTOUPLOAD;
	}

	public Date getUS_LAST_TIME() {
		return US_LAST_TIME;
	}

	public void setUS_LAST_TIME(Date us_LAST_TIME) {
		US_LAST_TIME = us_LAST_TIME;
	}

	public boolean getIS_CHANGE() {
		return IS_CHANGE;
	}

	public void setIS_CHANGE(boolean iS_CHANGE) {
		IS_CHANGE = iS_CHANGE;
	}

	public boolean getUS_CLOSE_BLUETOOTH() {
		return US_CLOSE_BLUETOOTH;
	}

	public void setUS_CLOSE_BLUETOOTH(boolean us_CLOSE_BLUETOOTH) {
		US_CLOSE_BLUETOOTH = us_CLOSE_BLUETOOTH;
	}

	public boolean getUS_SILENT_MODE() {
		return US_SILENT_MODE;
	}

	public void setUS_SILENT_MODE(boolean us_SILENT_MODE) {
		US_SILENT_MODE = us_SILENT_MODE;
	}

	public boolean getUS_HUD_NORMAL() {
		return US_HUD_NORMAL;
	}

	public void setUS_HUD_NORMAL(boolean us_HUD_NORMAL) {
		US_HUD_NORMAL = us_HUD_NORMAL;
	}

	public boolean getUS_HUD_AUTO_CHANGE_COLOR() {
		return US_HUD_AUTO_CHANGE_COLOR;
	}

	public void setUS_HUD_AUTO_CHANGE_COLOR(boolean us_HUD_AUTO_CHANGE_COLOR) {
		US_HUD_AUTO_CHANGE_COLOR = us_HUD_AUTO_CHANGE_COLOR;
	}

	public String getUS_COMMON_JSON() {
		return US_COMMON_JSON;
	}

	public void setUS_COMMON_JSON(String us_COMMON_JSON) {
		US_COMMON_JSON = us_COMMON_JSON;
	}

	public boolean getUS_UPLOAD_RULE() {
		return US_UPLOAD_RULE;
	}

	public void setUS_UPLOAD_RULE(boolean us_UPLOAD_RULE) {
		US_UPLOAD_RULE = us_UPLOAD_RULE;
	}

	public String getUS_AUTO_CONN_TIMES() {
		return US_AUTO_CONN_TIMES;
	}

	public void setUS_AUTO_CONN_TIMES(String us_AUTO_CONN_TIMES) {
		US_AUTO_CONN_TIMES = us_AUTO_CONN_TIMES;
	}

	public String getUS_SYNC_JSON() {
		return US_SYNC_JSON;
	}

	public void setUS_SYNC_JSON(String us_SYNC_JSON) {
		US_SYNC_JSON = us_SYNC_JSON;
	}

	public boolean getUS_START_SOUND() {
		return US_START_SOUND;
	}

	public void setUS_START_SOUND(boolean us_START_SOUND) {
		US_START_SOUND = us_START_SOUND;
	}

	// 当前用户没有设置时创建默认设置并保存
	public static USER_SETTING getUserSetting() {
		// With no current user this returns null, so callers must check before reading any
		// setting.
		USER user = UserControler.getUser();
		if (user == null) {
			return null;
		}
		USER_SETTING setting = user.getUSER_SETTING();
		if (setting == null) {
			// A fresh instance carries all the field defaults above, such as a threshold of 30,
			// and gets the current user's id so it matches its owner.
			setting = new USER_SETTING();
			setting.setU_ID(user.getU_ID());
			user.setUSER_SETTING(setting);
			// The new setting is attached to the user before updateUser is called, so the user
			// passed on already carries it.
			UserControler.updateUser(user);
		}
		// Returns the user's existing setting or the newly created one; when a user exists, the
		// result is never null.
		return setting;
	}
}
