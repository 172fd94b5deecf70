/*
 * Runs doTask off the calling thread, on the given ExecutorService or else on a new Thread, and
 * delivers its result to onPostExecute on the main looper. One static Handler serves every task:
 * each message carries a ResultWrap pairing the task with either its result or a progress value,
 * and the what code picks onPostExecute or onProgressUpdate. onPreExecute runs synchronously on
 * the caller's thread before the work is submitted. publishProgress uses the same Handler, so
 * progress and result calls reach the main thread in posting order. An instance can be executed
 * once; a second execute throws IllegalThreadStateException.
 */
package com.prirevan.gooddriver.task.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

public abstract class BaseAsyncTask<T, E> {
    /**
     * The handler switch and both senders use the literals 0 and 1, so these constants must keep
     * those values.
     */
    private static final int REQUEST_RESULT = 0;
    private static final int REQUEST_UPDATE = 1;
    /**
     * Created at class load and bound to the main looper, so callbacks run on the main thread
     * whatever thread posts.
     */
    private static Handler mInternalHandler = new InternalHandler();
    private boolean isRunning = false;
    /**
     * When null, each execute starts its own Thread.
     */
    private ExecutorService mExecutorService;

    /**
     * Only one payload slot is filled per message: t for a result, e for progress; the other is
     * null.
     */
    private static class ResultWrap<T, E> {
        private E e;
        private T t;
        private BaseAsyncTask<T, E> task;

        ResultWrap(BaseAsyncTask<T, E> baseAsyncTask, T t, E e) {
            this.task = baseAsyncTask;
            this.t = t;
            this.e = e;
        }

        private void onPostExecute() {
            this.task.onPostExecute(this.t);
        }

        private void onProgressUpdate() {
            this.task.onProgressUpdate(this.e);
        }
    }

    protected abstract T doTask();

    protected abstract void onPostExecute(T t);

    protected abstract void onPreExecute();

    protected void onProgressUpdate(E result) {
    }

    private static class InternalHandler extends Handler {
        InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            ResultWrap resultWrap = (ResultWrap) msg.obj;
            switch (msg.what) {
                case 0:
                    resultWrap.onPostExecute();
                    return;
                case 1:
                    resultWrap.onProgressUpdate();
                    return;
                default:
                    return;
            }
        }
    }

    public BaseAsyncTask() {
        this(null);
    }

    /**
     * Package-private; subclasses in this package pass an executor, and null falls back to a new
     * Thread per run.
     */
    BaseAsyncTask(ExecutorService executorService) {
        this.mExecutorService = executorService;
    }

    public final void execute() {
        if (this.isRunning) {
            throw new IllegalThreadStateException("the task is running");
        }
        // Set before onPreExecute, so calling execute again from inside onPreExecute also throws.
        this.isRunning = true;
        onPreExecute();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // doTask runs on the worker thread; if it throws, no message is posted and
                // onPostExecute is not called.
                BaseAsyncTask.mInternalHandler.obtainMessage(0, new ResultWrap(BaseAsyncTask.this, BaseAsyncTask.this.doTask(), null)).sendToTarget();
            }
        };
        if (this.mExecutorService != null) {
            this.mExecutorService.execute(r);
        } else {
            new Thread(r).start();
        }
    }

    /**
     * May be called from any thread; each call posts a separate message, so every value reaches
     * onProgressUpdate on the main thread.
     */
    public final void publishProgress(E value) {
        mInternalHandler.obtainMessage(1, new ResultWrap(this, null, value)).sendToTarget();
    }
}
