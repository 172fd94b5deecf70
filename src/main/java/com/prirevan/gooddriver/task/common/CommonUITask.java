/*
 * Runs a Runnable on the main looper by using BaseAsyncTask with an empty background step:
 * runOnUiThread stores the Runnable and executes, and onPostExecute runs it once doTask returns.
 */
package com.prirevan.gooddriver.task.common;

public class CommonUITask extends BaseAsyncTask<Void, Void> {
    private Runnable mRunnable;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        this.mRunnable.run();
    }

    @Override
    protected Void doTask() {
        return null;
    }

    public void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        this.mRunnable = runnable;
        // Because execute allows one run per instance, a second runOnUiThread on the same object
        // throws IllegalThreadStateException.
        execute();
    }
}
