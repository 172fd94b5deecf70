/*
 * Connects to a Bluetooth LE device over GATT and exposes it as a byte stream. Outgoing data is
 * sent as characteristic writes of at most 20 bytes, and incoming notifications are appended to a
 * shared buffer that blocking reads drain. A connect attempt can first scan to wake the device,
 * registers a pair receiver, then runs the inner socket's connect, which waits while the GATT
 * callbacks advance a state machine to success, failure, cancel or timeout. Two states are shared
 * across threads: the socket's ConnectState, guarded by mConnectStateLock, and the outer int
 * state, guarded by mStateLock, which cancel and closeSocket change from other threads. A failed
 * multi-byte read can trigger a reconnect when auto-reconnect is on.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.SystemClock;

import com.prirevan.gooddriver.util.ErrorHandler;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.exception.CanceledConnectException;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙连接接口实现
 */
@SuppressLint("NewApi")
public class DeviceConnectBLE extends BluetoothConnect {

    /**
     * Used as the tag for debug logs and as a prefix in several write-log messages.
     */
    private final static String TAG = "DeviceConnectBLE";

    private final static boolean TEST = false;
    private final static boolean LOG = false;
    private final static boolean DEBUG = false;

    /**
     * log记录
     */
    private static void _WriteLog(String text) {
        LogAgent.writeLog(text);
    }

    /**
     * 运行日志
     */
    private static void logDebug(String text) {
        LogAgent.d(TAG, text);
    }

    /**
     * Wraps one GATT connection and is single-use: connect is allowed only from STATE_IDLE, and
     * close never returns to idle, so each attempt in _connectSocket builds a new instance.
     */
    private static class BLESocket {
        /**
         * Largest payload sent in one characteristic write; longer buffers are split recursively
         * in write.
         */
        private static final int MAX_SEND_BYTE_SIZE = 20;

        /**
         * Service looked up after discovery; characteristics are taken only from this service.
         */
        private static final UUID mUUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
        /**
         * Descriptor on the notify characteristic that ENABLE_NOTIFICATION_VALUE is written into.
         */
        private static final UUID mDesUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        /**
         * IDLE to CONNECTING in connect, CONNECTING to DISCOVERING when GATT connects, DISCOVERING
         * to SUCCEED when the needed characteristics are found, to a FAILED state otherwise, and
         * to CLOSED from close. Callbacks move only from the state they expect, so callbacks
         * arriving after close or failure change nothing.
         */
        private enum ConnectState {
            STATE_IDLE, STATE_CONNECTING, STATE_CONNECTING_FAILED, STATE_DISCOVERING, STATE_DISCOVERING_FAILED, STATE_SUCCEED, STATE_CLOSED
        }

        /**
         * Set only on successful discovery; the read loops treat null as closed.
         */
        private BluetoothGatt mBluetoothGatt;
        private BluetoothGattCharacteristic mWriteCharacteristic = null;

        /**
         * Guarded by mConnectStateLock; each transition that connect waits for also notifies the
         * lock so its polling wait ends early.
         */
        private ConnectState mState = ConnectState.STATE_IDLE;
        private final Object mConnectStateLock = new Object();

        /**
         * Received bytes not yet consumed, null meaning empty; the notification callback appends
         * at the end and reads take from the front, all under mReadLock.
         */
        private byte[] mReadBuffer = null;
        private final Object mReadLock = new Object();

        private final Object mWriteLock = new Object();
        /**
         * True while a split write waits for the first chunk's onCharacteristicWrite; the callback
         * clears it and notifies mWriteLock.
         */
        private boolean split = false;

        private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
            // Start and end times of a run of invalid (null, empty or all-zero) notifications;
            // zero means no run is in progress.
            private long mFirstErrorTime = 0;
            private long mLastErrorTime = 0;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                _WriteLog("onConnectionStateChange status=" + status + ",newState=" + newState);

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // GATT已连接，开始调用 discoverServices() 连接服务
                    synchronized (mConnectStateLock) {
                        // If the socket is no longer connecting, for example closed meanwhile,
                        // discovery is not started.
                        if (mState == ConnectState.STATE_CONNECTING) {
                            mState = ConnectState.STATE_DISCOVERING;
                        } else {
                            return;
                        }
                    }

                    // When discoverServices returns false no onServicesDiscovered will follow, so
                    // failure is flagged here to release connect's wait.
                    if (!gatt.discoverServices()) {
                        _WriteLog("BluetoothGatt discoverServices return false");
                        synchronized (mConnectStateLock) {
                            if (mState == ConnectState.STATE_DISCOVERING) {
                                mState = ConnectState.STATE_DISCOVERING_FAILED;
                                mConnectStateLock.notify();
                            }
                        }
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect during connecting or discovery marks the matching failure; in
                    // SUCCEED or CLOSED nothing changes here.
                    synchronized (mConnectStateLock) {
                        switch (mState) {
                            case STATE_CONNECTING:
                                mState = ConnectState.STATE_CONNECTING_FAILED;
                                mConnectStateLock.notify();
                                break;
                            case STATE_DISCOVERING:
                                mState = ConnectState.STATE_DISCOVERING_FAILED;
                                mConnectStateLock.notify();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                _WriteLog("onServicesDiscovered status=" + status);

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService service = gatt.getService(mUUID);
                    BluetoothGattCharacteristic read = null;
                    BluetoothGattCharacteristic write = null;
                    BluetoothGattCharacteristic notify = null;

                    if (service != null) {
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            // The read characteristic is picked by a UUID containing "ffe1" in
                            // lower case, write and notify by property bits; the first match of
                            // each wins, and one characteristic may fill several roles.
                            if (read == null && characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                read = characteristic;
                            }

                            if (write == null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                                write = characteristic;
                            }

                            if (notify == null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                notify = characteristic;
                            }
                        }
                    }

                    // Both read and write are required; read serves only as this presence check
                    // and is not stored. If either is missing the code falls through to the
                    // failure block below.
                    if (read == null || write == null) {
                        _WriteLog("DeviceConnectBLE onServicesDiscovered service=" + service + ",read=" + read + ",write=" + write + ",notify=" + notify);
                    } else {
                        // Notify is optional; without it the connection still succeeds but
                        // notifications are not enabled here.
                        if (notify != null) {
                            gatt.setCharacteristicNotification(notify, true);

                            BluetoothGattDescriptor descriptor = notify.getDescriptor(mDesUUID);

                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                // The descriptor write result is only logged, so a false return
                                // does not fail the connect.
                                boolean writeDescriptor = gatt.writeDescriptor(descriptor);
                                logDebug("writeDescriptor " + (writeDescriptor ? "true" : "false"));
                            }
                        }

                        // Gatt and write characteristic are published only if still discovering,
                        // so a close during discovery leaves them null; the return skips the
                        // failure block.
                        synchronized (mConnectStateLock) {
                            if (mState == ConnectState.STATE_DISCOVERING) {
                                mState = ConnectState.STATE_SUCCEED;
                                mBluetoothGatt = gatt;
                                mWriteCharacteristic = write;
                                mConnectStateLock.notify();
                                return;
                            }
                        }
                    }
                }

                // Reached on a non-success status, on missing characteristics, or when the state
                // had already moved on.
                synchronized (mConnectStateLock) {
                    if (mState == ConnectState.STATE_DISCOVERING) {
                        mState = ConnectState.STATE_DISCOVERING_FAILED;
                        mConnectStateLock.notify();
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] value = characteristic.getValue();
                // Invalid values are dropped and only timed; valid ones are appended, e.g. pending
                // [1,2] plus notification [3] gives [1,2,3].
                if (isValid(value)) {
                    synchronized (mReadLock) {
                        if (mReadBuffer == null) {
                            mReadBuffer = value;
                        } else {
                            byte[] buffer = new byte[mReadBuffer.length + value.length];
                            System.arraycopy(mReadBuffer, 0, buffer, 0, mReadBuffer.length);
                            System.arraycopy(value, 0, buffer, mReadBuffer.length, value.length);
                            mReadBuffer = buffer;
                        }
                        // Wakes a reader waiting in read().
                        mReadLock.notify();
                    }

                    // On the first valid value after an invalid run, the run is reported only if
                    // at least 1000 ms passed since its last invalid value. E.g. invalid at 5000
                    // and 5300, valid at 6400: reports 300 and resets; a valid value at 5800 only
                    // logs and keeps the run open.
                    if (mFirstErrorTime != 0) {
                        long lastTime = SystemClock.elapsedRealtime();
                        if ((lastTime - mLastErrorTime) >= 1000) {
                            onErrorData(mLastErrorTime - mFirstErrorTime);
                            mFirstErrorTime = 0;
                            mLastErrorTime = 0;
                        }
                        _WriteLog("onCharacteristicChanged固件返回乱码后返回正常数据:" + toLogString(value));
                    }
                } else {
                    // Starts a run at the first invalid value and extends its end on each later
                    // one.
                    long lastTime = SystemClock.elapsedRealtime();
                    if (mFirstErrorTime == 0) {
                        mFirstErrorTime = lastTime;
                    }
                    mLastErrorTime = lastTime;
                }
            }

            // Formats each byte as a signed decimal followed by a space, for the log line only.
            private String toLogString(byte[] buffer) {
                StringBuilder sb = new StringBuilder();
                for (byte data : buffer) {
                    sb.append(data);
                    sb.append(" ");
                }
                return sb.toString();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // The unlocked check avoids locking on ordinary writes; it is repeated under the
                // lock because the writer clears split after its timed wait.
                if (split) {
                    synchronized (mWriteLock) {
                        if (split) {
                            split = false;
                            mWriteLock.notify();
                        }
                    }
                }
            }
        };

        private final Context mContext;
        private final BluetoothDevice mBluetoothDevice;

        BLESocket(Context context, BluetoothDevice device) {
            mContext = context;
            mBluetoothDevice = device;
        }

        /**
         * Closes on collection; close does nothing for IDLE or CLOSED.
         */
        protected void finalize() throws Throwable {
            super.finalize();
            close();
        }

        /**
         * Blocks until the GATT connection and discovery finish; calling it on a non-idle socket
         * throws IllegalStateException.
         */
        public void connect() throws IOException {
            synchronized (mConnectStateLock) {
                if (mState != ConnectState.STATE_IDLE) {
                    throw new IllegalStateException("Not idle");
                }

                mState = ConnectState.STATE_CONNECTING;
            }

            // autoConnect false requests a direct connection attempt; events arrive on
            // mGattCallback.
            BluetoothGatt gatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
            if (gatt == null) throw new IOException("connect Gatt return null");

            // Polls at most 1000 times with 10 ms waits, roughly 10 seconds, stopping early when
            // the state leaves CONNECTING or DISCOVERING or isCancel is true. An interrupt is only
            // printed and the loop continues.
            for (int i = 0; i < 1000 && (mState == ConnectState.STATE_CONNECTING || mState == ConnectState.STATE_DISCOVERING); i++) {
                if (isCancel()) break;

                synchronized (mConnectStateLock) {
                    try {
                        mConnectStateLock.wait(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Every end state except SUCCEED releases the gatt and throws; the messages are
            // matched exactly in getConnectError. A timeout or cancel leaves CONNECTING or
            // DISCOVERING and so also throws.
            synchronized (mConnectStateLock) {
                switch (mState) {
                    case STATE_CONNECTING:
                    case STATE_CONNECTING_FAILED:
                        gatt.disconnect();
                        gatt.close();
                        throw new IOException("connect failed");
                    case STATE_DISCOVERING:
                    case STATE_DISCOVERING_FAILED:
                        gatt.disconnect();
                        gatt.close();
                        throw new IOException("discover service failed");
                    case STATE_CLOSED:
                        gatt.disconnect();
                        gatt.close();
                        throw new IOException("connect closed");
                }
            }
        }

        /**
         * In connecting states it notifies so a waiting connect sees CLOSED and releases its gatt;
         * in SUCCEED it releases the published gatt; IDLE and CLOSED are left unchanged.
         */
        public void close() {
            synchronized (mConnectStateLock) {
                switch (mState) {
                    case STATE_CONNECTING:
                    case STATE_DISCOVERING:
                        mState = ConnectState.STATE_CLOSED;
                        mConnectStateLock.notify();
                        break;
                    case STATE_CONNECTING_FAILED:
                    case STATE_DISCOVERING_FAILED:
                        mState = ConnectState.STATE_CLOSED;
                        break;
                    case STATE_SUCCEED:
                        mState = ConnectState.STATE_CLOSED;

                        _WriteLog("DeviceConnectBLE " + "close");
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.disconnect();
                            mBluetoothGatt.close();
                            mBluetoothGatt = null;
                        }
                        mWriteCharacteristic = null;
                        // Clearing and notifying wakes blocked readers; with mBluetoothGatt now
                        // null their loops end with "socket closed".
                        synchronized (mReadLock) {
                            mReadBuffer = null;
                            mReadLock.notify();
                        }
                        break;
                }
            }
        }

        public void write(byte[] buffer) throws IOException {
            // Fields are copied to locals so a concurrent close nulling them does not affect this
            // write after the checks.
            BluetoothGatt gatt = mBluetoothGatt;
            if (gatt == null) throw new IOException("connect no exist");
            BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
            if (characteristic == null) throw new IOException("characteristic write no found");

            write(buffer, gatt, characteristic);
        }

        private void write(byte[] buffer, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws IOException {
            // A single write is retried once after 100 ms if writeCharacteristic returns false; a
            // second false throws.
            if (buffer.length <= MAX_SEND_BYTE_SIZE) {
                characteristic.setValue(buffer);
                if (!gatt.writeCharacteristic(characteristic)) {
                    _WriteLog(TAG + " write return false, try again");

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }

                    if (!gatt.writeCharacteristic(characteristic)) {
                        throw new IOException("write return false");
                    }
                }
            } else {
                // Longer buffers send the first 20 bytes, then recurse on the rest. E.g. 45 bytes
                // become writes of 20, 20 and 5, with a wait after each of the first two.
                byte[] subBuffer = new byte[MAX_SEND_BYTE_SIZE];
                System.arraycopy(buffer, 0, subBuffer, 0, subBuffer.length);
                write(subBuffer, gatt, characteristic);

                subBuffer = new byte[buffer.length - MAX_SEND_BYTE_SIZE];
                System.arraycopy(buffer, MAX_SEND_BYTE_SIZE, subBuffer, 0, subBuffer.length);

                // The wait for onCharacteristicWrite is capped at 10 ms and the next chunk is sent
                // either way; split is reset so a late callback does nothing.
                synchronized (mWriteLock) {
                    split = true;
                    try {
                        mWriteLock.wait(10);
                    } catch (InterruptedException e) {
                    }

                    split = false;
                }

                write(subBuffer, gatt, characteristic);
            }
        }

        /**
         * Polls in 10 ms waits until data arrives or the gatt is cleared. It takes the whole
         * pending buffer; when it holds more than length, it returns length bytes and puts the
         * rest back. E.g. 30 pending with length 16 returns 16 and keeps 14. It never returns 0 or
         * -1.
         */
        public int read(byte[] buffer, int offset, int length) throws IOException {
            while (mBluetoothGatt != null) {
                byte[] readBuffer = null;
                synchronized (mReadLock) {
                    readBuffer = mReadBuffer;
                    mReadBuffer = null;
                }

                // An empty array counts as no data.
                if (readBuffer != null && readBuffer.length > 0) {
                    if (readBuffer.length > length) {
                        System.arraycopy(readBuffer, 0, buffer, offset, length);

                        byte[] subReadBuffer = new byte[readBuffer.length - length];
                        System.arraycopy(readBuffer, length, subReadBuffer, 0, subReadBuffer.length);

                        // The remainder goes before any bytes appended since the take, keeping
                        // byte order.
                        synchronized (mReadLock) {
                            if (mReadBuffer == null) {
                                mReadBuffer = subReadBuffer;
                            } else {
                                byte[] tmpBuffer = new byte[subReadBuffer.length + mReadBuffer.length];
                                System.arraycopy(subReadBuffer, 0, tmpBuffer, 0, subReadBuffer.length);
                                System.arraycopy(mReadBuffer, 0, tmpBuffer, subReadBuffer.length, mReadBuffer.length);
                                mReadBuffer = tmpBuffer;
                            }
                        }

                        return length;
                    }

                    System.arraycopy(readBuffer, 0, buffer, offset, readBuffer.length);
                    return readBuffer.length;
                }

                synchronized (mReadLock) {
                    try {
                        mReadLock.wait(10);
                    } catch (InterruptedException e) {
                    }
                }
            }

            throw new IOException("socket closed");
        }

        /**
         * Returns the byte as an unsigned value from 0 to 255, so it cannot be confused with
         * end of stream.
         */
        public int read() throws IOException {
            // The wait releases mReadLock, so the notification callback can append while this read
            // waits.
            while (mBluetoothGatt != null) {
                synchronized (mReadLock) {
                    if (mReadBuffer != null && mReadBuffer.length > 0) {
                        byte b = mReadBuffer[0];

                        if (mReadBuffer.length == 1) {
                            mReadBuffer = null;
                        } else {
                            // Drops the first byte by copying the rest into a new array.
                            byte[] subReadBuffer = new byte[mReadBuffer.length - 1];
                            System.arraycopy(mReadBuffer, 1, subReadBuffer, 0, subReadBuffer.length);
                            mReadBuffer = subReadBuffer;
                        }

                        // Masking maps negative bytes to 128 to 255.
                        return b & 0xFF;
                    }

                    try {
                        mReadLock.wait(10);
                    } catch (InterruptedException e) {
                    }
                }
            }

            throw new IOException("socket closed");
        }

        /**
         * Hooks the anonymous subclass in _connectSocket overrides to follow the outer cancel
         * state and to report invalid-data runs.
         */
        protected boolean isCancel() {
            return false;
        }

        protected void onErrorData(long errorTime) {
        }
    }

    /**
     * Static, so the scan rotation in mode 0 is shared by every instance: it cycles 1, 2, 0.
     */
    private static int connectCount;

    private BLESocket mBLESocket;

    public DeviceConnectBLE(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice device, String uuid) {
        super(context, bluetoothAdapter, device, uuid);
        setWakeupDeviceByScan(true);
    }

    /**
     * Read by onScan; the constructor sets it to true.
     */
    private boolean wakeupDeviceByScan = true;

    public void setWakeupDeviceByScan(boolean wakeupDeviceByScan) {
        this.wakeupDeviceByScan = wakeupDeviceByScan;
    }

    //0:未调用connect,1:正在连接,2:已经连接,3:已经取消
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private final static int STATE_CANCEL = 3;

    /**
     * Written under mStateLock; getConnectState and the check in _connectSocket read it without
     * the lock.
     */
    private int mConnectState = STATE_NONE;

    private final Object mStateLock = new Object();

    @Override
    protected boolean isCancel() {
        // Also true once cancel or closeSocket has set STATE_CANCEL.
        return super.isCancel() || mConnectState == STATE_CANCEL;
    }

    @Override
    ConnectError connectSocket() {
        // Auto-connect uses mode 0, which rotates scanning; otherwise mode 1 scans on every
        // attempt without requiring the device to be found.
        return _connect(isAutoConnect() ? 0 : 1);
    }

    /**
     * Synchronized on this, so attempts run one at a time. Re-entry while connecting throws, an
     * existing connection returns null as success, and mode -1, used for reconnects, skips
     * scanning.
     */
    private synchronized ConnectError _connect(int mode) {
        synchronized (mStateLock) {
            if (mConnectState == STATE_CONNECTING) {
                throw new IllegalStateException("cannot call connect() while connecting");
            } else if (mConnectState == STATE_CONNECTED) {
                return null;
            } else {
                mConnectState = STATE_CONNECTING;
            }
        }

        if (enableIfNeed()) {
            try {
                switch (mode) {
                    case -1:
                        break;
                    case 0:
                        // The counter picks the scan: 1 scans leniently, 2 scans and fails with
                        // "scan failed" if the device is not found, 0 skips scanning. E.g. three
                        // auto attempts from 0 run lenient, strict, none.
                        connectCount = (++connectCount) % 3;
                        switch (connectCount) {
                            case 0:
                                break;
                            case 2:
                                onScan(true);
                                break;
                            case 1:
                                onScan(false);
                                break;
                        }
                        break;
                    case 1:
                        onScan(false);
                        break;
                    default:
                        throw new UnsupportedOperationException("mode " + mode + " no support");
                }

                onConnectStart();

                // The pair receiver exists only while the socket connects; finally unregisters it
                // and calls onConnectStop even on failure.
                BroadcastReceiver receiver = registerPairReceiver();
                try {
                    _connectSocket();
                } finally {
                    unregisterPairReceiver(receiver);
                    onConnectStop();
                }

                return null;
            } catch (Exception e) {
                e.printStackTrace();

                // Only a still-connecting state is reset; STATE_CANCEL is kept until the next
                // _connect sets CONNECTING.
                synchronized (mStateLock) {
                    if (mConnectState == STATE_CONNECTING) {
                        mConnectState = STATE_NONE;
                    }
                }

                ConnectError connectError;
                if (e instanceof CanceledConnectException) {//取消连接直接返回
                    connectError = ConnectError.CanceledException;
                } else {
                    // Maps the exception message to an error code by exact text.
                    connectError = getConnectError(e.getMessage());

                    // The detailed failure log is written only for manual connects.
                    if (!isAutoConnect()) {
                        _WriteLog("connect " + mBluetoothDevice.getAddress() + " failed" + "\r\n" + ErrorHandler.getErrorMessage(e));
                    }
                }

                _WriteLog("connect failed " + connectError.getErrorCode());
                return connectError;
            }
        } else {
            ConnectError connectError;
            // When enabling fails, a cancel made meanwhile is reported as CanceledException; other
            // states give ConnectCannotOpenBluetooth.
            synchronized (mStateLock) {
                if (mConnectState == STATE_CONNECTING) {
                    connectError = ConnectError.ConnectCannotOpenBluetooth;
                    mConnectState = STATE_NONE;
                } else if (mConnectState == STATE_CANCEL) {
                    connectError = ConnectError.CanceledException;
                } else {
                    connectError = ConnectError.ConnectCannotOpenBluetooth;
                }
            }

            _WriteLog("connect failed " + connectError.getErrorCode());
            return connectError;
        }
    }

    private void onScan(boolean isConnect) throws IOException {
        // With scan wake-up off no scan runs and the 200 ms pause is skipped.
        if (!wakeupDeviceByScan) return;

        // Scans for this device's address with scan time 5000 and no restart; the monitor reports
        // this object's cancel state.
        DeviceScanBLE scanBLE = new DeviceScanBLE(mContext, mBluetoothAdapter, mBluetoothDevice.getAddress());
        scanBLE.setRestart(false);
        scanBLE.setScanTime(5000);
        scanBLE.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return DeviceConnectBLE.this.isCancel();
            }
        });

        scanBLE.startScan();
        // Only the strict mode fails when the device is not found; the lenient mode ignores the
        // result.
        if (isConnect && !scanBLE.isFound()) {
            throw new IOException("scan failed");
        }

        // Pauses 200 ms after scanning before the connection starts.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for cancel before and after the blocking connect, turning a pending cancel into
     * STATE_CANCEL under the lock, and publishes the socket only if not cancelled.
     */
    private void _connectSocket() throws CanceledConnectException, IOException {
        if (isCancel()) {
            synchronized (mStateLock) {
                if (mConnectState == STATE_CONNECTING) mConnectState = STATE_CANCEL;
            }
        }

        if (mConnectState == STATE_CANCEL) throw new CanceledConnectException("connect canceled");

        // Ties the socket's cancel check to this object and forwards invalid-data runs to
        // onReceiveErrorData.
        BLESocket socket = new BLESocket(mContext, mBluetoothDevice) {
            @Override
            protected boolean isCancel() {
                return super.isCancel() || DeviceConnectBLE.this.isCancel();
            }

            @Override
            protected void onErrorData(long errorTime) {
                onReceiveErrorData(errorTime);
            }
        };

        try {
            socket.connect();

            if (isCancel()) {
                synchronized (mStateLock) {
                    if (mConnectState == STATE_CONNECTING) mConnectState = STATE_CANCEL;
                }
            }

            synchronized (mStateLock) {
                if (mConnectState == STATE_CANCEL) {
                    throw new CanceledConnectException("connect canceled");
                }

                mConnectState = STATE_CONNECTED;
                mBLESocket = socket;
            }

            _WriteLog("connect " + mBluetoothDevice.getAddress() + " succeed");
        } finally {
            // Any failure or cancel, including a cancel after a successful GATT connect, closes
            // the unpublished socket.
            if (mConnectState != STATE_CONNECTED) socket.close();
        }
    }

    /**
     * While connecting it only marks cancel, so the running attempt aborts at its next check; when
     * connected it closes the socket and returns to STATE_NONE; NONE and CANCEL are unchanged.
     */
    @Override
    void closeSocket() {
        synchronized (mStateLock) {
            if (mConnectState == STATE_CONNECTING) {
                cancelEnablingOrDisablingIfNeed();
                mConnectState = STATE_CANCEL;
            } else if (mConnectState == STATE_CONNECTED) {
                _WriteLog(TAG + " socket close by thread " + Thread.currentThread());

                if (mBLESocket != null) {
                    mBLESocket.close();
                    mBLESocket = null;
                }
                mConnectState = STATE_NONE;
            }
        }
    }

    @Override
    public boolean cancel() {
        synchronized (mStateLock) {
            if (mConnectState == STATE_CONNECTING) {
                cancelEnablingOrDisablingIfNeed();
                mConnectState = STATE_CANCEL;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (mStateLock) {
            return mConnectState == STATE_CONNECTED;
        }
    }

    @Override
    public int getConnectState() {
        // Returns the raw 0 to 3 value without taking the lock.
        return mConnectState;
    }

    @Override
    void _write(byte[] bytes) throws IOException {
        BLESocket socket = mBLESocket;
        if (socket == null) throw new IOException("socket no exist");

        try {
            socket.write(bytes);
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    @Override
    int _read(byte[] bytes, int off, int len) throws IOException {
        BLESocket socket = mBLESocket;
        if (socket == null) throw new IOException("socket no exist");

        try {
            return socket.read(bytes, off, len);
        } catch (IOException e) {
            _WriteLog(TAG + " read " + e);

            if (isAutoReconnect()) {//自动重连
                boolean isAutoReconnect = false;
                synchronized (mStateLock) {
                    isAutoReconnect = (mBLESocket != null);
                }

                if (isAutoReconnect) {//连接已经创建过才需要重连
                    closeSocket();

                    if (_connect(-1) == null) {
                        _WriteLog(TAG + " reconnect succeed");
                        return -1;
                    }
                }
            }

            close();
            throw e;
        }
    }

    @Override
    int _read() throws IOException {
        BLESocket socket = mBLESocket;
        if (socket == null) throw new IOException("socket no exist");

        try {
            return socket.read();
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    /**
     * Null gives ConnectFailed; "connect failed", "connect closed" and any unlisted message give
     * ConnectFailedNormal.
     */
    private static ConnectError getConnectError(String errorMessage) {
        if (errorMessage == null) {
            return ConnectError.ConnectFailed;
        } else if (errorMessage.equals("connect Gatt return null")) {
            return ConnectError.ConnectBluetoothError;
        } else if (errorMessage.equals("discover service failed")) {
            return ConnectError.ConnectServiceFailed;
        } else if (errorMessage.equals("scan failed")) {
            return ConnectError.ConnectScanFailed;
        } else {
            return ConnectError.ConnectFailedNormal;
        }
    }

    /**
     * Valid means non-null, non-empty and with at least one non-zero byte: [0,0,0] is invalid,
     * [0,65] valid.
     */
    private static boolean isValid(byte[] buffer) {
        if (buffer == null || buffer.length == 0) return false;

        boolean valid = false;
        for (byte b : buffer) {
            if (b != 0) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Receives the span between the first and last invalid notification of a run; empty here.
     */
    protected void onReceiveErrorData(long time) {
    }

    @Override
    public int getType() {
        return 2;
    }
}
