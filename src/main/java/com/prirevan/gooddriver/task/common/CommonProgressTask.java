/*
 * Adapts BaseAsyncTask to tasks that report progress values of type T and return nothing: doTask
 * runs doInBackground and returns null, and onPostExecute forwards to a no-argument hook.
 */
package com.prirevan.gooddriver.task.common;

public abstract class CommonProgressTask<T> extends BaseAsyncTask<Void, T> {
    protected abstract void doInBackground();

    @Override
    protected void onPreExecute() {
    }

    protected void onPostExecute() {
    }

    @Override
    protected final Void doTask() {
        doInBackground();
        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        onPostExecute();
    }
}
