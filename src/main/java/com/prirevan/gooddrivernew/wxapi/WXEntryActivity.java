package com.prirevan.gooddrivernew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirevan.gooddrivernew.share.WeixinHandler;

/**
 * WeChat starts this activity with its reply to an auth or share request (the SDK names it
 * {package}.wxapi.WXEntryActivity). The reply is handed to the live WeixinHandler listeners.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeixinHandler.handleIntent(this, getIntent());
        // Finishes at once: this activity only passes the reply on and shows nothing.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest reply.
        setIntent(intent);
        WeixinHandler.handleIntent(this, intent);
        finish();
    }
}
