package com.prirevan.gooddrivernew.task.web;

/**
 * Base for calls to the service-port (CSP) server.
 */
public abstract class BaseCspTask extends BaseGooddriverTask {

    public BaseCspTask(String path) {
        // path is appended as it is, with no separator added.
        super(TaskConfig.CSP_NODEJS_URL + path);
    }
}
