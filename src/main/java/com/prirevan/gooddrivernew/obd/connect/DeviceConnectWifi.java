/*
 * Opens and keeps a TCP socket to a fixed address and port, reporting each attempt as a
 * ConnectError where null means success. _connect guards the connect state, asks a
 * DeviceEnableWifi to bring Wi-Fi up and then makes one socket attempt with a 5-second timeout; no
 * retries are made here. mConnectState is shared by connecting, cancelling, closing and reading
 * threads, and a cancel during connect only sets it to 3 so the connecting thread closes its
 * socket at its next check. The enabler in progress is held in mDeviceEnable so another thread can
 * abort it.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.content.Context;

import com.prirevan.gooddriver.util.ErrorHandler;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.exception.CanceledConnectException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class DeviceConnectWifi extends DeviceConnect {
    private static final int CONNECT_TIME_OUT = 5000;
    private static final String TAG = "DeviceConnectWifi";

    private static void _WriteLog(String str) {
        LogAgent.writeLog(str);
    }

    // 连接状态：0 空闲，1 连接中，2 已连接，3 已取消
    private int mConnectState = 0;
    private final Object mStateLock = new Object();

    /**
     * Holds the enabler only while enableIfNeed or disableIfNeed runs, so that
     * cancelEnablingOrDisablingIfNeed can reach it from another thread.
     */
    private DeviceEnable mDeviceEnable = null;

    private final String mAddress;

    private final int mPort;

    public DeviceConnectWifi(Context context, String address, int port) {
        super(context);
        // A null address is rejected right away because equals and the socket connect both
        // dereference it.
        if (address == null) {
            throw new NullPointerException("address is null");
        } else {
            mAddress = address;
            mPort = port;

            // The channel is built with this instance, so it reads and writes through this
            // connection's _read and _write.
            mChannel = new ChannelConnect(this);
        }
    }

    @Override
    protected boolean isCancel() {
        return super.isCancel() || mConnectState == 3;
    }

    @Override
    boolean enableIfNeed() {
        // Any enabler still running from an earlier call is aborted before a new one replaces it.
        cancelEnablingOrDisablingIfNeed();
        final DeviceEnable deviceEnable = new DeviceEnableWifi(mContext);//保持当前实例
        // The monitor passes this connection's cancel state to the enabler, so cancel() or
        // closeSocket() can stop the wait for Wi-Fi.
        deviceEnable.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return DeviceConnectWifi.this.isCancel();
            }
        });
        mDeviceEnable = deviceEnable;

        try {
            return deviceEnable.enableIfNeed();
        } finally {
            // Cleared only if no later call has already put its own enabler there, so that newer
            // enabler stays cancellable.
            if (mDeviceEnable == deviceEnable) {
                mDeviceEnable = null;
            }
        }
    }

    @Override
    boolean cancelEnablingOrDisablingIfNeed() {
        final DeviceEnable deviceEnable = mDeviceEnable;
        if (deviceEnable != null) {
            return deviceEnable.cancelEnablingOrDisablingIfNeed();
        } else {
            return false;
        }
    }

    @Override
    boolean disableIfNeed() {
        cancelEnablingOrDisablingIfNeed();
        final DeviceEnable deviceEnable = new DeviceEnableWifi(mContext);
        deviceEnable.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return DeviceConnectWifi.this.isCancel();
            }
        });
        mDeviceEnable = deviceEnable;
        try {
            return deviceEnable.disableIfNeed();
        } finally {
            if (mDeviceEnable == deviceEnable) {
                mDeviceEnable = null;
            }
        }
    }

    @Override
    boolean disable() {
        // Uses a new enabler that is never stored in mDeviceEnable, so
        // cancelEnablingOrDisablingIfNeed cannot reach it.
        return new DeviceEnableWifi(mContext).disable();
    }

    @Override
    boolean enable() {
        return new DeviceEnableWifi(mContext).enable();
    }

    @Override
    public boolean equals(Object o) {
        // Two connections are equal when port and address match; the address is compared by string
        // content.
        if (o instanceof DeviceConnectWifi) {
            DeviceConnectWifi wifi = ((DeviceConnectWifi) o);
            return wifi.mPort == mPort && wifi.mAddress.equals(mAddress);
        } else {
            return false;
        }
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    private Channel mChannel = null;

    @Override
    public Channel getChannel() {
        return mChannel;
    }

    private OutputStream mOutputStream = null;
    private InputStream mInputStream = null;

    private Socket mSocket = null;

    @Override
    ConnectError connectSocket() {
        return _connect();
    }

    /**
     * Synchronized so only one connect runs per instance; a second call while connecting throws,
     * and one when already connected returns null without touching the socket.
     */
    private synchronized ConnectError _connect() {
        synchronized (mStateLock) {
            if (mConnectState == 1) {
                throw new IllegalStateException("cannot call connect() while connecting");
            } else if (mConnectState == 2) {
                return null;
            }
            mConnectState = 1;
        }
        if (enableIfNeed()) {
            ConnectError ret;
            try {
                onConnectStart();
                _connectSocket();
                return null;
            } catch (Exception e) {
                e.printStackTrace();

                // Only a still-connecting state goes back to idle; a 3 left by cancel stays so the
                // result is reported as cancelled.
                synchronized (mStateLock) {
                    if (mConnectState == 1) {
                        mConnectState = 0;
                    }
                }

                if (e instanceof CanceledConnectException) {
                    ret = ConnectError.CanceledException;
                } else {
                    ret = getConnectError(e.getMessage());
                }

                _WriteLog("connect failed " + ret.getErrorCode());
                if (!isAutoConnect()) {
                    _WriteLog("connect " + mAddress + " failed\r\n" + ErrorHandler.getErrorMessage(e));
                }
                return ret;
            } finally {
                // Runs after success and after failure alike, pairing with onConnectStart inside
                // the try.
                onConnectStop();
            }
        } else {
            ConnectError ret;
            // If Wi-Fi could not be turned on, a cancel that arrived during that wait is reported
            // as CanceledException; otherwise the result is ConnectCannotOpenWIFI.
            synchronized (mStateLock) {
                if (mConnectState == 1) {
                    ret = ConnectError.ConnectCannotOpenWIFI;
                    mConnectState = 0;
                } else if (mConnectState == 3) {
                    ret = ConnectError.CanceledException;
                } else {
                    ret = ConnectError.ConnectCannotOpenWIFI;
                }
            }
            _WriteLog("connect failed " + ret.getErrorCode());
            return ret;
        }
    }

    private void _connectSocket() throws CanceledConnectException, IOException {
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

        Socket socket = new Socket();
        try {
            // Blocks for at most 5000 ms; a timeout or refusal throws and ends this connect with
            // no retry.
            socket.connect(new InetSocketAddress(mAddress, mPort), CONNECT_TIME_OUT);

            // Checked again after the blocking connect, so a cancel that landed meanwhile wins
            // over the new connection.
            if (isCancel()) {
                synchronized (mStateLock) {
                    if (mConnectState == 1) {
                        mConnectState = 3;
                    }
                }
            }

            // The cancel check and the publication of socket, streams and state 2 share one lock,
            // so closeSocket cannot run between them.
            synchronized (mStateLock) {
                if (mConnectState == 3) {
                    throw new CanceledConnectException("connect canceled");
                }

                mConnectState = 2;
                mSocket = socket;
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
            }
            _WriteLog("connect " + mAddress + " succeed use port " + mPort);
        } finally {
            // Any path that did not reach state 2 closes this socket so it is not leaked.
            if (mConnectState != 2) {
                socket.close();
            }
        }
    }

    @Override
    void closeSocket() {
        synchronized (mStateLock) {
            // While connecting there is no published socket, so only enabling is aborted and state
            // 3 is left for the connecting thread to act on.
            if (mConnectState == 1) {
                cancelEnablingOrDisablingIfNeed();
                mConnectState = 3;
            } else if (mConnectState == 2) {
                // Each resource is closed on its own with failures only printed, then state
                // returns to idle.
                _WriteLog("DeviceConnectWifi socket close by thread " + Thread.currentThread());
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
        synchronized (mStateLock) {
            // Only a connect in progress can be cancelled; the return value says whether the state
            // was moved to 3.
            if (mConnectState == 1) {
                cancelEnablingOrDisablingIfNeed();
                mConnectState = 3;
                return true;
            }
            return false;
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    boolean removeBond() {
        return false;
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
        // The field is copied once so a concurrent closeSocket that nulls it cannot cause a null
        // pointer mid-write.
        OutputStream os = mOutputStream;
        if (os == null) {
            throw new IOException("outputStream no exist");
        } else {
            try {
                os.write(buffer);
            } catch (IOException e) {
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
                _WriteLog("DeviceConnectWifi read " + e);
                LogAgent.e(TAG, "read", e);
                // With auto-reconnect on and a socket still published, the socket is closed and
                // one reconnect is tried; on success -1 is returned in place of data and later
                // reads use the new streams.
                if (isAutoReconnect()) {
                    boolean isConnectedOrConnecting;
                    synchronized (mStateLock) {
                        isConnectedOrConnecting = mSocket != null;
                    }
                    if (isConnectedOrConnecting) {
                        closeSocket();

                        if (_connect() == null) {
                            _WriteLog("DeviceConnectWifi reconnect succeed");
                            return -1;
                        }
                    }
                }

                // Reached when reconnect is off, not possible or failed: the connection is closed
                // and the read error rethrown.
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
     * Returns ConnectFailed for any message, so every Wi-Fi failure that is not a cancel carries
     * the same error code.
     */
    private static ConnectError getConnectError(String msg) {
        return ConnectError.ConnectFailed;
    }
}
