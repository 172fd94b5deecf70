/*
 * Hands callbacks off to one shared Handler. Each sendMessage wraps the target listener and its
 * payload, then posts the wrapper. The Handler later unwraps it and calls the subclass's
 * handleMessage on the Handler's thread.
 */
package com.prirevan.gooddrivernew.obd.vehicle.listener;

import android.os.Handler;
import android.os.Message;

public abstract class BaseUIListener {

    private static class ListenerWrap {
        BaseUIListener listener;
        Object data;
        ListenerWrap(BaseUIListener listener) {
            this.listener = listener;
        }

        void sendMessage(int what, Object data) {
            this.data = data;
            mHandler.obtainMessage(what, this).sendToTarget();
        }

        void handleMessage(int what) {
            listener.handleMessage(what, data);
        }
    }

    final void sendMessage(int what, Object data) {
        // A new wrapper is made for each call, so each queued message keeps its own payload and a
        // quick second call cannot overwrite data still waiting in the queue.
        new ListenerWrap(this).sendMessage(what, data);
    }

    private static class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ((ListenerWrap) msg.obj).handleMessage(msg.what);
        }
    }

    /**
     * It is built with no Looper argument, so it binds to the Looper of the thread that first
     * initializes this class.
     */
    private static UIHandler mHandler = new UIHandler();

    protected abstract void handleMessage(int what, Object data);
}
