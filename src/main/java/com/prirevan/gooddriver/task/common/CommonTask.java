/*
 * Adapts BaseAsyncTask to an int result: doTask boxes doInBackground's return value, and the final
 * onPostExecute unboxes it into the overridable onPostExecute(int).
 */
package com.prirevan.gooddriver.task.common;

public abstract class CommonTask extends BaseAsyncTask<Integer, Void> {
    protected abstract int doInBackground();

    @Override
    protected void onPreExecute() {
    }

    protected void onPostExecute(int result) {
    }

    @Override
    protected final Integer doTask() {
        return Integer.valueOf(doInBackground());
    }

    @Override
    protected final void onPostExecute(Integer integer) {
        // Never null here, because doTask always boxes a primitive int.
        onPostExecute(integer.intValue());
    }
}
