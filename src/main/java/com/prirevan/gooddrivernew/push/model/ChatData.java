/*
 * Abstract JSON model whose subclasses act on their own parsed contents, given a Context.
 */
package com.prirevan.gooddrivernew.push.model;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;

public abstract class ChatData extends BaseJson {

    public abstract void handleData(Context context);
}
