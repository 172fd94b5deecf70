/*
 * Opens and keeps an RFCOMM link to a Bluetooth device, reporting each connection attempt as a
 * ConnectError where null means success. _connect guards the connect state, turns the adapter on
 * if needed and hands off to _connectSocket, which retries and picks per attempt between the fixed
 * service UUID and an explicit channel number. _connectByUUID and _connectByPort publish the
 * socket and its streams under mStateLock only if no cancel arrived. mConnectState is shared by
 * the connecting, cancelling, closing and reading threads: cancel or closeSocket during a connect
 * only set it to 3, and the connecting thread then drops its socket at its next check.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import com.prirevan.gooddriver.util.ErrorHandler;
import com.prirevan.gooddrivernew.config.ConnectConfig;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.exception.CanceledConnectException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class DeviceConnectBluetooth extends BluetoothConnect {
    private static final String TAG = "DeviceConnectBluetooth";
    private static final UUID mUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Computed once when the class loads; when true every attempt goes through the UUID socket and
     * the port path is never tried.
     */
    private static final boolean CONNECT_USE_UUID = isUseUUID();
    /**
     * Threshold on the persisted UUID counter in ConnectConfig: once it reaches 3, attempts that
     * would otherwise try the port use the UUID instead.
     */
    private static final int MAX_CONNECT_USE_UUID_COUNT = 3;

    private BluetoothSocket mSocket = null;
    private final int mPort;

    private static void _WriteLog(String str) {
        LogAgent.writeLog(str);
    }

    public DeviceConnectBluetooth(Context context, BluetoothAdapter adapter, BluetoothDevice device, String address, int port) {
        super(context, adapter, device, address);
        mPort = port;
    }

    private OutputStream mOutputStream = null;
    private InputStream mInputStream = null;

    // 连接状态：0 空闲，1 连接中，2 已连接，3 已取消
    private int mConnectState = 0;
    private final Object mStateLock = new Object();

    @Override
    protected boolean isCancel() {
        // Also reports cancelled when the local state is 3, so a cancel() issued during connect is
        // seen by any code that polls isCancel().
        return super.isCancel() || mConnectState == 3;
    }

    @Override
    ConnectError connectSocket() {
        // An auto-connect makes a single attempt; a manual one allows 3, which _connectSocket
        // spends with 2-second pauses between them.
        return _connect(isAutoConnect() ? 1 : 3);
    }

    // 是否成功通过UUID连接过一次
    private boolean connectSucceedByUUID = false;

    /**
     * Synchronized so that only one connect runs per instance, while mStateLock guards the state
     * itself. A second call while state is 1 throws, and one while already connected returns null
     * without touching the socket; any other state, including a leftover 3, starts a fresh
     * attempt.
     */
    private synchronized ConnectError _connect(int count) {
        synchronized (mStateLock) {
            if (mConnectState == 1) {
                throw new IllegalStateException("cannot call connect() while connecting");
            } else if (mConnectState == 2) {
                return null;
            }
            mConnectState = 1;
        }
        // If the adapter cannot be turned on, the else branch reports why without ever creating a
        // socket.
        if (enableIfNeed()) {
            onConnectStart();
            final BroadcastReceiver pairReceiver = registerPairReceiver();
            // Discovery is cancelled first because an ongoing Bluetooth scan slows down or
            // disrupts socket connects.
            mBluetoothAdapter.cancelDiscovery();// 取消BT搜索
            try {
                _connectSocket(count);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                ConnectError ret = null;
                // Only a still-connecting state goes back to idle; a 3 set by cancel is left so
                // the outcome stays visible as cancelled.
                synchronized (mStateLock) {
                    if (mConnectState == 1) {
                        mConnectState = 0;
                    }
                }

                if (e instanceof CanceledConnectException) {
                    ret = ConnectError.CanceledException;
                } else {
                    // A non-cancel failure is classified from the exception message, for example
                    // "Host is down" gives ConnectFailedNormal.
                    ret = getConnectError(e.getMessage());
                    if (!isAutoConnect()) {
                        _WriteLog("connect " + mBluetoothDevice.getAddress() + " failed\r\n" + ErrorHandler.getErrorMessage(e));
                    }
                }

                _WriteLog("connect failed " + ret.getErrorCode());
                return ret;
            } finally {//在取消或连接成功的时候需要判断配对广播是否注销
                unregisterPairReceiver(pairReceiver);
                onConnectStop();
            }
        } else {
            // A cancel that came in while the adapter was being turned on leaves state 3, which is
            // reported as CanceledException instead of the adapter error.
            ConnectError ret;
            synchronized (mStateLock) {
                if (mConnectState == 1) {
                    ret = ConnectError.ConnectCannotOpenBluetooth;
                    mConnectState = 0;
                } else if (mConnectState == 3) {
                    ret = ConnectError.CanceledException;
                } else {
                    ret = ConnectError.ConnectCannotOpenBluetooth;
                }
            }
            _WriteLog("connect failed " + ret.getErrorCode());
            return ret;
        }
    }

    // 失败时每隔2秒重试，直到次数用完
    private void _connectSocket(int count) throws CanceledConnectException, IOException {
        try {
            // Choice of socket type per attempt. With a manual count of 3 the attempts run at
            // count 3, 2 and 1; count 2 is even and always uses the UUID, so a port-based first
            // try is followed by a UUID retry. A previous UUID success in this instance also
            // forces UUID.
            if (CONNECT_USE_UUID || connectSucceedByUUID || count % 2 == 0) {
                // 默认通过UUID方式连接
                _connectByUUID();
                // The counter only grows after a UUID connect succeeds, capped at 3.
                int uuidCount = ConnectConfig.getUuidCount(mContext);
                if (uuidCount < MAX_CONNECT_USE_UUID_COUNT) {
                    ConnectConfig.setUuidCount(mContext, uuidCount + 1);
                }
            } else {
                int uuidCount = ConnectConfig.getUuidCount(mContext);
                // After three recorded UUID successes the port path is skipped and the counter
                // stays where it is.
                if (uuidCount >= MAX_CONNECT_USE_UUID_COUNT) {
                    _connectByUUID();
                } else if (mPort <= 0 || mPort >= 31) {
                    _connectByUUID();
                    ConnectConfig.setUuidCount(mContext, uuidCount + 1);
                } else {
                    // A successful port connect resets the counter to 0, so the port stays
                    // preferred for later connects.
                    _connectByPort(mPort);
                    if (uuidCount != 0) {
                        ConnectConfig.setUuidCount(mContext, 0);
                    }
                }
            }
        } catch (IOException e) {
            if (!isAutoConnect()) {
                _WriteLog("connect " + mBluetoothDevice.getAddress() + " failed\r\n" + ErrorHandler.getErrorMessage(e));
            }
            // Each failed attempt waits 2000 ms and recurses with one fewer try; when count
            // reaches 1 the last IOException is rethrown to _connect.
            if (count > 1) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                }
                _connectSocket(count - 1);
            } else {
                throw e;
            }
        }
    }

    /**
     * 通过UUID创建串口连接
     *
     * @throws CanceledConnectException 连接过程中断
     * @throws IOException
     */
    private void _connectByUUID() throws CanceledConnectException, IOException {
        // A cancel seen before the socket is created moves a connecting state to 3 and stops
        // without opening anything.
        if (isCancel()) {
            synchronized (mStateLock) {
                if (mConnectState == 1) {
                    mConnectState = 3;
                }
            }
        }
        if (mConnectState == 3) {
            throw new CanceledConnectException("connect canceled");
        }
        BluetoothSocket socket = mBluetoothDevice.createRfcommSocketToServiceRecord(mUUID);
        try {
            socket.connect();

            // socket.connect() blocks, so cancel is checked again afterwards; a cancel that landed
            // meanwhile wins over the fresh connection.
            if (isCancel()) {
                synchronized (mStateLock) {
                    if (mConnectState == 1) {
                        mConnectState = 3;
                    }
                }
            }

            // The cancel check and the publication of socket, streams and state 2 happen under one
            // lock, so closeSocket or cancel cannot slip in between them.
            synchronized (mStateLock) {
                if (mConnectState == 3) {
                    throw new CanceledConnectException("connect canceled");
                }

                mConnectState = 2;
                mSocket = socket;
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
            }
            connectSucceedByUUID = true;
            _WriteLog("connect " + mBluetoothDevice.getAddress() + " succeed use uuid");
        } finally {
            // Any path that did not reach state 2, whether connect threw or a cancel was detected,
            // closes this socket so it is not leaked.
            if (mConnectState != 2) {
                socket.close();
            }
        }
    }

    /**
     * Same steps as _connectByUUID but with an explicit channel number; success clears
     * connectSucceedByUUID so the next connect goes back to the port rules.
     */
    private void _connectByPort(int port) throws CanceledConnectException, IOException {
        if (isCancel()) {
            synchronized (mStateLock) {
                if (mConnectState == 1) {
                    mConnectState = 3;
                }
            }
        }
        if (mConnectState == 3) {
            throw new CanceledConnectException("connect canceled");
        }
        // Any reflection or creation failure arrives as an IOException, so the retry loop in
        // _connectSocket treats it like a failed connect.
        BluetoothSocket socket = createRfcommSocket(mBluetoothDevice, port);
        try {
            socket.connect();

            if (isCancel()) {
                synchronized (mStateLock) {
                    if (mConnectState == 1) {
                        mConnectState = 3;
                    }
                }
            }

            synchronized (mStateLock) {
                if (mConnectState == 3) {
                    throw new CanceledConnectException("connect canceled");
                }

                mConnectState = 2;
                mSocket = socket;
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
            }
            connectSucceedByUUID = false;
            _WriteLog("connect " + mBluetoothDevice.getAddress() + " succeed use port " + port);
        } finally {
            if (mConnectState != 2) {
                socket.close();
            }
        }
    }

    @Override
    void closeSocket() {
        synchronized (mStateLock) {
            // While connecting there is no published socket yet, so closing only aborts any
            // adapter enabling and marks state 3 for the connecting thread to notice.
            if (mConnectState == 1) {
                cancelEnablingOrDisablingIfNeed();
                mConnectState = 3;
            } else if (mConnectState == 2) {
                _WriteLog("DeviceConnectBluetooth socket close by thread " + Thread.currentThread());
                if (mInputStream != null) {
                    try {
                        mInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mInputStream = null;
                }

                if (mOutputStream != null) {
                    try {
                        mOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mOutputStream = null;
                }

                if (mSocket != null) {
                    try {
                        mSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mSocket = null;
                }

                mConnectState = 0;
            }
        }
    }

    @Override
    public boolean cancel() {
        // Only a connect in progress can be cancelled; true means state was moved to 3, false
        // means there was nothing to cancel.
        synchronized (mStateLock) {
            if (mConnectState == 1) {
                cancelEnablingOrDisablingIfNeed();
                mConnectState = 3;
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (mStateLock) {
            return mConnectState == 2;
        }
    }

    @Override
    public int getConnectState() {
        return mConnectState;
    }

    @Override
    void _write(byte[] buffer) throws IOException {
        // The stream is read into a local once, so a concurrent closeSocket that nulls the field
        // cannot cause a null pointer mid-write.
        OutputStream os = mOutputStream;
        if (os == null) {
            throw new IOException("outputStream no exist");
        } else {
            try {
                os.write(buffer);
            } catch (IOException e) {
                _WriteLog("DeviceConnectBluetooth write " + e);
                // Any write error tears the connection down through close() before the exception
                // goes to the caller.
                close();
                throw e;
            }
        }
    }

    @Override
    int _read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        InputStream is = mInputStream;
        if (is == null) {
            throw new IOException("inputStream no exist");
        } else {
            try {
                return is.read(buffer, byteOffset, byteCount);
            } catch (IOException e) {
                _WriteLog("DeviceConnectBluetooth read " + e);
                LogAgent.e(TAG, "read", e);
                boolean isConnectedOrConnecting;
                // With auto-reconnect on and a socket still published, the old socket is closed
                // and one single-attempt connect is made.
                if (isAutoReconnect()) {
                    synchronized (mStateLock) {
                        isConnectedOrConnecting = mSocket != null;
                    }
                    if (isConnectedOrConnecting) {
                        closeSocket();

                        if (_connect(1) == null) {
                            _WriteLog("DeviceConnectBluetooth reconnect succeed");
                            // After a successful reconnect, -1 is returned instead of data; the
                            // exception is swallowed and later reads use the new streams.
                            return -1;
                        }
                    }
                }

                // Reached when auto-reconnect is off, no socket was published, or the reconnect
                // failed; the connection is closed and the original read error rethrown.
                close();

                throw e;
            }
        }
    }

    @Override
    int _read() throws IOException {
        InputStream is = mInputStream;
        if (is == null) {
            throw new IOException("inputStream no exist");
        } else {
            try {
                return is.read();
            } catch (IOException e) {
                LogAgent.e(TAG, "read byte", e);
                close();
                throw e;
            }
        }
    }

    /**
     * Matches the exact exception message text; a null message or any text not listed gives the
     * generic ConnectFailed.
     */
    private static ConnectError getConnectError(String msg) {
        if (msg == null) {
            return ConnectError.ConnectFailed;
        }

        if (msg.equals("Permission denied")) {
            return ConnectError.ConnectPermissionDenied;
        } else if (msg.equals("No route to host") || msg.equals("Bluetooth is off")) {
            return ConnectError.ConnectBluetoothOff;
        } else if (msg.equals("bt socket connect failed")) {
            return ConnectError.ConnectBluetoothError;
        } else if (msg.equals("read failed, socket might closed or timeout, read ret: -1")
                || msg.equals("[JSR82] connect: Connection is not created (failed or aborted).")
                || msg.equals("Host is down")
                || msg.equals("Connection refused")) {
            return ConnectError.ConnectFailedNormal;
        } else {
            return ConnectError.ConnectFailed;
        }
    }

    /**
     * True only for a fixed set of release and model combinations; any exception while reading the
     * build fields yields false.
     */
    private static boolean isUseUUID() {
        try {
            String relase = Build.VERSION.RELEASE;
            final String model = Build.MODEL;
            if (relase.equals("4.4.2")) {
                if (model.equals("2014501")) {
                    return true;
                } else if (model.equals("NOMI L003")) {
                    return true;
                } else if (model.equals("MX9")) {
                    return true;
                } else if (model.equals("Lenovo A808t")) {
                    return true;
                } else if (model.contains("HUAWEI G750-T")) {
                    return true;
                }
            } else if (relase.equals("4.2.2")) {
                if (model.equals("HM NOTE 1TD")) {
                    return true;
                }
                if (model.contains("HUAWEI G750-T")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Wraps every failure from BluetoothUtil in an IOException so callers handle it like a connect
     * error.
     */
    private static BluetoothSocket createRfcommSocket(BluetoothDevice bd, int port) throws IOException {
        try {
            return BluetoothUtil.createRfcommSocket(bd, port);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("create socket failed");
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
