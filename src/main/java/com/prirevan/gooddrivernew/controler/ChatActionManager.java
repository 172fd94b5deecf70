/*
 * Builds broadcast action strings prefixed with the app's package name, so each action is tied to
 * this package. Also holds the intent extra keys for message and group ids and three priority
 * levels: high 10, middle 5, low 0.
 */
package com.prirevan.gooddrivernew.controler;

import android.content.Context;

public class ChatActionManager
{
	public static final String KEY_MSG_ID = "msgId";
	public static final String KEY_GROUP_ID = "groupId";
	public static final int PRIORITY_HIGH = 10;
	public static final int PRIORITY_MIDDLE = 5;
	public static final int PRIORITY_LOW = 0;

	public static String getNewMsgAction(Context context)
	{
		return context.getPackageName() + ".action.RECEIVE_NEW_CHAT_MESSAGE";
	}

	public static String getActionLoginOnOtherDevice(Context context)
	{
		return context.getPackageName() + ".action.LOGIN_ON_OTHER_DEVICE";
	}

	public static String getActionGroupUserChanged(Context context)
	{
		return context.getPackageName() + ".action.GROUP_USER_CHANGED";
	}
}
