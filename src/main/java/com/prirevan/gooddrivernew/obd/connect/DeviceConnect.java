/*
 * Serves as the abstract base of a device connection: subclasses supply the radio, bonding, socket
 * and byte I/O, and this class fixes how they are sequenced. connect() runs the subclass socket
 * connect and reports the outcome to the shared ConnectStateManager. close() and release() tear
 * down the channel and the socket, and release() may also unbond the device or disable the radio
 * depending on the vehicle settings. A lock flag guarded by the instance monitor lets callers
 * claim the connection.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.content.Context;

import com.prirevan.gooddrivernew.obd.manager.ConnectStateManager;
import com.prirevan.gooddrivernew.obd.model.VehicleParams;
import com.prirevan.gooddrivernew.obd.params.VehicleSettingParams;

import java.io.IOException;

public abstract class DeviceConnect extends Connect {

    public static final int CONNECT_STATE_NONE = 0;//未连接
    public static final int CONNECT_STATE_CONNECTING = 1;//连接中
    public static final int CONNECT_STATE_CONNECTED = 2;//已连接
    public static final int CONNECT_STATE_CANCELED = 3;//连接取消

    private boolean autoConnect = false;
    private boolean autoReconnect = true;
    private boolean isLock = false;
    private VehicleParams mVehicleParams = new VehicleParams();

    DeviceConnect(Context context) {
        super(context);
    }

    public final boolean isLock() {
        synchronized (this) {
            return isLock;
        }
    }

    /**
     * Acts as a non-blocking try-lock: only the caller that flips the flag from false to true gets
     * true, and later calls return false until unLock.
     */
    public final boolean lock() {
        synchronized (this) {
            if(isLock){
                return false;
            }
            isLock = true;
            return true;
        }
    }

    /**
     * Returns false when the flag was already clear, so a double unlock is reported to the caller.
     */
    public final boolean unLock() {
        synchronized (this) {
            if(isLock){
                isLock = false;
                return true;
            }
            return false;
        }
    }

    public final void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public final boolean isAutoConnect() {
        return autoConnect;
    }

    final boolean isAutoReconnect() {
        return autoReconnect;
    }

    public final void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public final VehicleParams getVehicleParams() {
        return mVehicleParams;
    }

    /**
     * Ignores null and keeps the previous object, so getVehicleParams never returns null.
     */
    public final void setVehicleParams(VehicleParams vehicleParams) {
        if(vehicleParams != null){
            this.mVehicleParams = vehicleParams;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * A null error means success; setStateMonitor(null) runs after every attempt, whatever the
     * outcome.
     */
    public final ConnectError connect(){
        ConnectError error = connectSocket();
        onConnectResult(error);
        setStateMonitor(null);

        return error;
    }

    final void onConnectStart() {
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_CONNECT_START);
    }

    // 33: 连接成功, 32: 连接失败
    private void onConnectResult(ConnectError error) {
        ConnectStateManager.getInstance()
                .onStateChanged(error == null ? ConnectStateManager.STATE_CONNECT_SUCCEED : ConnectStateManager.STATE_CONNECT_FAILED);
    }

    final void onConnectStop() {

    }

    /**
     * Releases the channel before the socket is closed; finalize also calls this, so a collected
     * instance is torn down the same way.
     */
    public final void close() {
        getChannel().release();
        closeSocket();
    }

    /**
     * Unbonding and disabling happen only when auto-connect is off and settings exist. For
     * example, with autoRemoveBond true and autoClose false, the device is closed and unbonded but
     * the radio stays on.
     */
    public final void release() {
        close();
        if(!isAutoConnect()){
            VehicleSettingParams settingParams = getVehicleParams().getVehicleSettingParams();
            if(settingParams != null){
                if(settingParams.isAutoRemoveBond()){
                    removeBond();
                }
                if(settingParams.isAutoClose()){
                    disable();
                }
            }
        }
    }

    /**
     * The public I/O methods only forward to the subclass _write and _read, so their counts and
     * exceptions pass through unchanged.
     */
    public final void write(byte[] data) throws IOException {
        _write(data);
    }

    public final int read(byte[] data, int start, int length) throws IOException {
        return _read(data, start, length);
    }

    public final int read() throws IOException {
        return _read();
    }

    public abstract boolean isConnected();
    public abstract int getConnectState();
    public abstract String getAddress();
    public abstract boolean cancel();
    public abstract Channel getChannel();

    abstract boolean enableIfNeed();
    abstract boolean disableIfNeed();
    abstract boolean cancelEnablingOrDisablingIfNeed();

    abstract boolean enable();
    abstract boolean disable();
    abstract boolean removeBond();


    abstract void closeSocket();
    abstract ConnectError connectSocket();

    abstract void _write(byte[] data) throws IOException;
    abstract int _read(byte[] data, int start, int length) throws IOException;
    abstract int _read() throws IOException;

}
