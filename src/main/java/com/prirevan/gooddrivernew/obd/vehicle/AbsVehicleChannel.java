/*
 * Wraps a DeviceConnect and gives subclasses a command channel. sendCommand checks isCancel and
 * then calls sendCommandImpl, which runs onBeforeSendCommand, hands the command to the
 * connection's channel and then runs onAfterSendCommand. read and write go straight to the
 * DeviceConnect and turn IOException into ChannelIOException. Only read also checks cancellation,
 * and neither write overload runs the hooks. The connection is fixed at construction, and the
 * sending and reading methods take no lock of their own.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;
import com.prirevan.gooddrivernew.obd.model.VehicleParams;

import java.io.IOException;

/**
 * <p>
 *     包含通讯接口
 * </p>
 */
abstract class AbsVehicleChannel {
    //////////////////////////// 抽象    ////////////////////////////
    protected abstract boolean isCancel();

    protected void onBeforeSendCommand(DATA_ALL data_all) {}

    protected void onAfterSendCommand(DATA_ALL data_all) {}

    //////////////////////////// 属性    ////////////////////////////
    private final DeviceConnect mDeviceConnect;

    //////////////////////////// 初始化  ////////////////////////////

    AbsVehicleChannel(DeviceConnect deviceConnect) {
        // Rejecting null here lets every accessor below use mDeviceConnect without a check.
        if(deviceConnect == null) {
            throw new NullPointerException("deviceConnect is null");
        }

        mDeviceConnect = deviceConnect;
    }

    //////////////////////////// 普通方法  ////////////////////////////

    public final DeviceConnect getDeviceConnect() {
        return mDeviceConnect;
    }

    public final Context getContext() {
        return mDeviceConnect.getContext();
    }

    public final VehicleParams getVehicleParams() {
        return mDeviceConnect.getVehicleParams();
    }

    //////////////////////////// 协议数据，发送，读取  ////////////////////////////

    //sendCommand，非线程安全
    public final void sendCommand(DATA_ALL data_all) throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        if(isCancel()) {
            throw new CanceledChannelException("send canceled");
        }

        sendCommandImpl(data_all);
    }

    //sendCommand，非线程安全
    final void sendCommandImpl(DATA_ALL data_all) throws ChannelTimeOutException, ChannelIOException {
        // This skips the cancel check, so callers can still send shutdown commands after
        // cancellation. The after-hook runs only if the channel's sendCommand returns without
        // throwing.
        onBeforeSendCommand(data_all);//发送前
        mDeviceConnect.getChannel().sendCommand(data_all);//发送
        onAfterSendCommand(data_all);//发送后
    }

    //read，非线程安全。注意，方法中不进行任何协议发送
    public final int read() throws CanceledChannelException, ChannelIOException {
        if(isCancel()) {
            throw new CanceledChannelException("read canceled");
        }

        try {
            return mDeviceConnect.read();
        } catch (IOException e) {//方法中不做循环，直接返回device异常
            throw new ChannelIOException(e);
        }
    }

    public final void write(byte[] b) throws ChannelIOException {
        try {
            mDeviceConnect.write(b);
        } catch (IOException e) {//方法中不做循环，直接返回device异常
            throw new ChannelIOException(e);
        }
    }

    public final void write(DATA_ALL data_all) throws ChannelIOException {
        // Sends the raw command text ended by CR LF. Unlike sendCommand, this does no cancel check
        // and runs no hooks.
        write((data_all.getCommand() + "\r\n").getBytes());
    }
}
