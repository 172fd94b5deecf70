/*
 * Singleton that holds the current connection state code and reports changes to one weakly held
 * listener. Callers push codes through onStateChanged, which calls the listener with the previous
 * and new codes before storing the new one. Registering a listener sends a STATE_NONE transition
 * to both the outgoing and the incoming listener without altering the stored state.
 */
package com.prirevan.gooddrivernew.obd.manager;

import java.lang.ref.WeakReference;

public class ConnectStateManager {

    /**
     * State codes are plain ints grouped by tens, with the private constants as group bases.
     */
    public static final int STATE_CONNECT_RULE = 34;
    public static final int STATE_CONNECT_SUCCEED = 33;
    public static final int STATE_CONNECT_FAILED = 32;
    public static final int STATE_CONNECT_START = 31;
    public static final int STATE_CONNECT_TIME_IDLE = 52;
    private static final int STATE_CONNECT = 30;
    public static final int STATE_NO_DEVICE = 51;
    public static final int STATE_BATTERY_LOW = 53;
    public static final int STATE_NONE = 0;
    private static final int STATE_OPEN = 10;
    /**
     * Derived codes: STATE_OPEN is 10, so OPEN_START, OPEN_FAILED and OPEN_SUCCEED are 11, 12 and
     * 13; the scan group likewise gives 21, 22 and 23.
     */
    public static final int STATE_OPEN_START = STATE_OPEN + 1;
    public static final int STATE_OPEN_FAILED = STATE_OPEN + 2;
    public static final int STATE_OPEN_SUCCEED = STATE_OPEN + 3;
    private static final int STATE_SCAN = 20;
    public static final int STATE_SCAN_START = STATE_SCAN + 1;
    public static final int STATE_SCAN_FAILED = STATE_SCAN + 2;
    public static final int STATE_SCAN_SUCCEED = STATE_SCAN + 3;
    private static final int STATE_SETTING = 50;
    public static final int STATE_VEHICLE_CHECK = 42;
    public static final int STATE_VEHICLE_ON = 43;
    public static final int STATE_VEHICLE_NO_SUPPORT = 45;
    private static final int STATE_VEHICLE = 40;
    public static final int STATE_VEHICLE_ERROR = 47;
    public static final int STATE_VEHICLE_OFF = 46;
    public static final int STATE_VEHICLE_RPM_ZERO = 44;
    public static final int STATE_VEHICLE_START = 41;
    private static ConnectStateManager sInstance = null;
    /**
     * Last code passed to onStateChanged; starts at STATE_NONE (0) and is the first argument of
     * every callback.
     */
    private int mState = 0;
    /**
     * Null when no listener is registered.
     */
    private WeakReference<OnConnectStateChangedListener> mOnConnectStateChangedListener = null;

    private ConnectStateManager() {
    }

    /**
     * Lazily creates the single instance, re-checking inside the class lock so two first callers
     * do not build two instances.
     */
    public static ConnectStateManager getInstance() {
        if (sInstance == null) {
            synchronized (ConnectStateManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectStateManager();
                }
            }
        }
        return sInstance;
    }

    public void onStateChanged(final int state) {
        callback(mOnConnectStateChangedListener, state);

        // Stored after the callback so the listener's first argument is the previous state; going
        // from 31 to 33 the listener sees (31, 33).
        mState = state;
    }

    private void callback(WeakReference<OnConnectStateChangedListener> reference, int state) {
        OnConnectStateChangedListener listener = null;
        // Does nothing when no listener is set or the weak reference was cleared because the
        // listener was collected.
        if (reference != null && ((listener = reference.get()) != null)) {
            listener.onConnectStateChanged(mState, state);
        }
    }

    public void setOnConnectStateChangedListener(OnConnectStateChangedListener listener) {
        // The outgoing listener is told the state moved to STATE_NONE before it is replaced.
        callback(mOnConnectStateChangedListener, STATE_NONE);

        // Held weakly, so the caller must keep its own strong reference or callbacks stop once the
        // listener is collected.
        mOnConnectStateChangedListener = listener == null ? null : new WeakReference<>(listener);

        // The new listener immediately gets (current state, STATE_NONE); mState itself stays
        // unchanged.
        callback(mOnConnectStateChangedListener, STATE_NONE);
    }

    public interface OnConnectStateChangedListener {
        /**
         * 连接状态发生了变化
         *
         * @param paramInt1 变化前的状态
         * @param paramInt2 变化后的状态
         */
        void onConnectStateChanged(final int paramInt1, final int paramInt2);
    }
}
