/*
 * Abstract command channel of one DeviceConnect. Subclasses send DATA_ALL commands and read their
 * results. This class holds the per-channel timeout settings, which callers set through the public
 * setters and package code reads back through the package-private getters. Two channels are equal
 * when their connections are equal, which BluetoothConnect decides by device address.
 */
package com.prirevan.gooddrivernew.obd.connect;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;

public abstract class Channel {

    final DeviceConnect mDeviceConnect;

    private boolean resendCommand = true;

    private boolean ignoreTimeOut = false;

    private long timeOut = 8000;

    Channel(DeviceConnect deviceConnect) {
        if (deviceConnect == null) {
            throw new NullPointerException("deviceConnect is null");
        }
        mDeviceConnect = deviceConnect;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && ((Channel) o).mDeviceConnect.equals(mDeviceConnect);
    }

    /**
     * release can therefore run both from an explicit call and again when the object is finalized.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    public abstract String readResult(DATA_ALL command) throws ChannelIOException;

    public abstract void sendCommand(DATA_ALL command) throws ChannelTimeOutException, ChannelIOException;

    /**
     * 关闭通道，释放资源
     */
    public abstract void release();

    /**
     * 设置超时时是否重新发送命令,默认true
     *
     * @param resend true:重发 false:不重发
     */
    public final void setResendCommandWhileTimeOut(boolean resend) {
        resendCommand = resend;
    }

    final boolean isResendCommandWhileTimeOut() {
        return resendCommand;
    }


    /**
     * 设置超时时是否提前结束指令,默认false
     *
     * @param ignore true:忽略超时 false:不忽略超时
     */
    public final void setIgnoreTimeOut(boolean ignore) {
        ignoreTimeOut = ignore;
    }

    final boolean isIgnoreTimeOut() {
        return ignoreTimeOut;
    }


    /**
     * 设置命令超时时间,默认8000ms
     *
     * @param timeOutMillis 超时时间
     */
    public final void setTimeOutMillis(long timeOutMillis) {
        // Zero or negative values are ignored, keeping the previous timeout, which is 8000 ms
        // unless changed.
        if (timeOutMillis > 0) {
            timeOut = timeOutMillis;
        }
    }

    final long getTimeOutMillis() {
        return timeOut;
    }

}
