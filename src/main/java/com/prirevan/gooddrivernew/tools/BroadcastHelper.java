/*
 * Sends broadcasts from a prebuilt intent or from a bare action string, and holds the action and
 * extra-key strings for Wi-Fi upload broadcasts.
 */
package com.prirevan.gooddrivernew.tools;

import android.content.Context;
import android.content.Intent;

public class BroadcastHelper {
	public static void sendBroadcast(Context context, Intent intent) {
		context.sendBroadcast(intent);
	}

	public static void sendBroadcast(Context context, String action) {
		// The action string alone becomes an intent with no extras.
		sendBroadcast(context, new Intent(action));
	}

	public static final String ACTION_WIFI_UPLOAD_ANALYSE_CHANGED = "com.prirevan.gooddriver.ACTION_WIFI_UPLOAD_ANALYSE_CHANGED";
	public static final String ACTION_WIFI_UPLOAD_ROUTE_LEFT = "com.prirevan.gooddriver.ACTION_WIFI_UPLOAD_ROUTE_LEFT";

	public static final String EXTRA_ROUTE_LEFT_KEY = "EXTRA_ROUTE_LEFT_KEY";
}
