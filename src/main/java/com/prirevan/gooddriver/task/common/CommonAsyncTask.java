/*
 * Adapts BaseAsyncTask to tasks with a result and no progress: doTask forwards to doInBackground,
 * and onPreExecute defaults to doing nothing.
 */
package com.prirevan.gooddriver.task.common;

import java.util.concurrent.ExecutorService;

public abstract class CommonAsyncTask<T> extends BaseAsyncTask<T, Void> {
    protected abstract T doInBackground();

    public CommonAsyncTask() {
    }

    public CommonAsyncTask(ExecutorService executorService) {
        super(executorService);
    }

    @Override
    protected final T doTask() {
        return doInBackground();
    }

    @Override
    protected void onPreExecute() {
    }
}
