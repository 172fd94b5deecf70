/*
 * Opens a chat for a given uin by putting it into a custom-scheme URI, then passes the resulting
 * intent to IntentAgent and returns its boolean result.
 */
package com.prirevan.gooddrivernew.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prirevan.gooddriver.tool.IntentAgent;

public class IntentHelper {
    public static final String UIN_GOODDRIVER_SERVER = "123456789";

    public static boolean startQQServer(Context context, String uin) {
        //mqqwpa://im/chat?chat_type=crm&uin=xxx&version=1&src_type=web&web_src=http:://wpa.b.qq.com
        String action = "mqqwpa://im/chat?chat_type=crm&uin=" + uin + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
        return IntentAgent.startIntent(context, IntentAgent.fromUrl(action));
    }

    public static boolean startQQChat(Context context, String uin) {
        // This uses a different chat type and builds the ACTION_VIEW intent directly rather than
        // through fromUrl.
        String action = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;
        return IntentAgent.startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
    }
}
