/*
 * Abstract network task with a Void type argument that only passes its path on.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.task.BaseNetworkTask;

public abstract class BaseTaiPingApiTask extends BaseNetworkTask<Void> {
    public BaseTaiPingApiTask(String path) {
        super(path);
    }
}
