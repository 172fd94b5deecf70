/*
 * Base for device connections: type constants, an application-level Context, and an optional
 * StateMonitor that isCancel consults.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.content.Context;

/** 设备连接属性及其相关操作 */
abstract public class Connect {

	public static final int TYPE_SIMULATION = -1;
	public static final int TYPE_BLUETOOTH = 1;
	public static final int TYPE_BLE = 2;
	public static final int TYPE_WIFI = 3;

	/** 获取连接类型 */
	abstract public int getType();

	/** 应用级 Context */
	final Context mContext;

	/** @param context Context */
	Connect(Context context) {
		// Keeping only the application context stops a connection from holding the caller's own
		// context.
		mContext = context.getApplicationContext();
	}

	/** 类对应Context */
	final public Context getContext() {
		return mContext;
	}

	/** 获取是否模拟 */
	final public boolean isTypeSimulation() {
		return TYPE_SIMULATION == getType();
	}

	/** 获取用户是否取消 */
	protected boolean isCancel() {
		// Reads the field once so the null check and the call use the same monitor.
		StateMonitor stateMonitor = mStateMonitor;
		return stateMonitor != null && stateMonitor.isCancel();
	}

	/** 设置状态监听 */
	final public void setStateMonitor(StateMonitor stateMonitor) {
		mStateMonitor = stateMonitor;
	}

	private StateMonitor mStateMonitor = null;
}
