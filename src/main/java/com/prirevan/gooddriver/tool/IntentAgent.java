/*
 * Builds view and dial intents and starts them from any context, reporting success as a boolean
 * instead of throwing. Launch failures are caught and printed. An intent started from a context
 * that is not an activity gets the new-task flag first.
 */
package com.prirevan.gooddriver.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class IntentAgent {

    public static boolean openCall(Context context, String phone) {
        // ACTION_DIAL fills in the number in the dialer without placing the call; the number is
        // inserted as given, for example "tel:12345".
        return startIntent(context, new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", phone))));
    }

    public static boolean openFile(Context context, File file) {
        return startIntent(context, fromFile(file));
    }

    public static Intent fromFile(File file) {
        return fromUri(Uri.fromFile(file));
    }

    public static Intent fromUrl(String url) {
        return fromUri(Uri.parse(url));
    }

    public static Intent fromUri(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent addNewTaskFlag(Intent intent) {
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_FROM_BACKGROUND)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static boolean isValidate(Context context, Intent intent) {
        // True only when some activity can handle the intent. startIntent does not call this; it
        // relies on catching the launch exception instead.
        return intent != null && intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    public static boolean startIntent(Context context, Intent intent) {
        // A null intent gives false without touching the context.
        if (intent == null) return false;
        try {
            if (!(context instanceof Activity))//如果不是Activity，需要添加flag
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
