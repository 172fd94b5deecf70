/*
 * Static helpers for activities: a back press that exits only when it is repeated within two
 * seconds, plus thin wrappers for starting activities.
 */
package com.prirevan.gooddrivernew.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.TempConfig;

public class ActivityHelper {
	/**
	 * This starts at class load time, so a back press within two seconds of the class being first
	 * used already counts as the second press.
	 */
	private static long preBackClickTime = SystemClock.elapsedRealtime();

	public static boolean onBackPressed(Activity activity) {
		long nowTime = SystemClock.elapsedRealtime();
		// For example, a press at 5000 ms and another at 6500 ms gives a gap of 1500, which is
		// under 2000, so the app exits.
		if ((nowTime - preBackClickTime) < 2000) {
			// Logging is switched off, a stop entry is written and then the activity finishes, and
			// true tells the caller the press was handled.
			TempConfig.setLog(activity, false);
			LogHelper.write("app stop");
			activity.finish();
			return true;
		} else {
			ShowHelper.toast("再按一次返回退出" + activity.getResources().getString(R.string.app_name));
			preBackClickTime = nowTime;
			return false;
		}
	}

	public static void startActivity(Context activity, Intent intent) {
		activity.startActivity(intent);
	}

	public static void startActivity(Context activity, Class<?> clazz) {
		startActivity(activity, new Intent(activity, clazz));
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
