/*
 * Turns the Bluetooth adapter on or off and blocks the calling thread until the system broadcasts
 * the target state, a time limit passes, or the operation is cancelled. A small state machine
 * guarded by mStateLock links the waiting thread, the broadcast receiver registered for each call,
 * and cancelEnablingOrDisablingIfNeed called from another thread. The waiter sets DOING, the
 * receiver sets DONE and a cancel sets CANCELING, and each change notifies the lock to cut the
 * current wait short. Both sync methods reset the state to NONE and return the adapter's actual
 * state, not how the wait ended.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class BluetoothEnable extends DeviceEnable {

    /**
     * States shared by the sync methods and the cancel method. DONE and CANCELING both end the
     * polling loop, and NONE marks that no wait is running.
     */
    private static final int STATE_NONE = 0;

    private static final int STATE_DOING = 1;

    private static final int STATE_CANCELING = 2;

    private static final int STATE_DONE = 3;

    private final BluetoothAdapter mBluetoothAdapter;

    private final int mType;

    BluetoothEnable(Context context, BluetoothAdapter bluetoothAdapter, int type) {
        super(context);
        if (bluetoothAdapter == null) {
            throw new NullPointerException("bluetoothAdapter is null");
        }
        mBluetoothAdapter = bluetoothAdapter;
        mType = type;
    }

    @Override
    public final int getType() {
        return mType;
    }

    private final Object mStateLock = new Object();

    private int mState = STATE_NONE;

    @Override
    protected boolean isCancel() {
        // A cancel counts whether it comes through the state monitor of the base class or through
        // cancelEnablingOrDisablingIfNeed.
        return super.isCancel() || mState == STATE_CANCELING;
    }

    @Override
    public boolean isEnable() {
        return mBluetoothAdapter.isEnabled();
    }

    @Override
    public boolean isDisable() {
        // Only STATE_OFF counts here, so an adapter in a turning state is not reported as
        // disabled.
        return mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF;
    }

    @Override
    public boolean enable() {
        return mBluetoothAdapter.enable();
    }

    @Override
    public boolean disable() {
        return mBluetoothAdapter.disable();
    }

    @Override
    boolean enableSync() {

        synchronized (mStateLock) {
            mState = STATE_DOING;
        }

        // When the adapter refuses the request, no receiver is registered and no wait happens; the
        // result still comes from isEnable.
        if (enable()) {

            BroadcastReceiver enableReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        // A missing state extra defaults to STATE_OFF, so it can never be taken
                        // for the STATE_ON this receiver waits for.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                        if (state == BluetoothAdapter.STATE_ON) {
                            synchronized (mStateLock) {
                                mState = STATE_DONE;
                                mStateLock.notify();
                            }
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(enableReceiver, intentFilter);

            // Up to 100 waits of 100 ms, about 10 seconds in all. A notify from the receiver or
            // from a cancel wakes the wait early, and the next pass breaks out.
            for (int i = 0; i < 100; i++) {

                if (mState != STATE_DOING) {
                    break;
                }

                if (isCancel()) {
                    break;
                }

                synchronized (mStateLock) {
                    try {
                        mStateLock.wait(100);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }

            }
            // The receiver is unregistered however the loop ended: success, cancel or running out
            // of passes.
            mContext.unregisterReceiver(enableReceiver);
        }
        // Resetting to NONE makes a later cancel return false instead of acting on a finished
        // call.
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }

        return isEnable();
    }

    @Override
    boolean disableSync() {

        synchronized (mStateLock) {
            mState = STATE_DOING;
        }

        if (disable()) {

            BroadcastReceiver disableReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        // Here the default is STATE_ON, the opposite of enableSync, so a missing
                        // extra is never taken as off.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                        if (state == BluetoothAdapter.STATE_OFF) {
                            synchronized (mStateLock) {
                                mState = STATE_DONE;
                                mStateLock.notify();
                            }
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(disableReceiver, intentFilter);

            // Same loop as enableSync but with 10 ms waits, so the limit is about one second;
            // after that the adapter state is read as it stands.
            for (int i = 0; i < 100; i++) {

                if (mState != STATE_DOING) {
                    break;
                }

                if (isCancel()) {
                    break;
                }

                synchronized (mStateLock) {
                    try {
                        mStateLock.wait(10);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
            mContext.unregisterReceiver(disableReceiver);
        }
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }
        return isDisable();
    }

    @Override
    public boolean cancelEnablingOrDisablingIfNeed() {
        synchronized (mStateLock) {
            // Only a running call can be cancelled. The notify wakes the waiting thread at once,
            // and its next pass sees CANCELING and leaves the loop.
            if (mState == STATE_DOING) {
                mState = STATE_CANCELING;
                mStateLock.notify();
                return true;
            }
            return false;
        }
    }

}
