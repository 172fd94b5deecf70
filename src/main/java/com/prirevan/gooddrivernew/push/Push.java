/*
 * Starts the push service through AliPush and builds the package-scoped action name for received
 * push data; for example, package com.example.app gives com.example.app.action.RECEIVE_PUSH_DATA.
 */
package com.prirevan.gooddrivernew.push;

import android.app.Application;
import android.content.Context;

import com.prirevan.gooddriver.push.AliPush;

public class Push {

    public static void init(Application context) {
        AliPush.initAliPush(context);
    }

    static String getPushAction(Context context) {
        return context.getPackageName() + ".action.RECEIVE_PUSH_DATA";
    }
}
