/*
 * Extends the command channel with device-specific setup. isDeviceSupport asks a lazily created
 * VehicleChannelDeviceHandler, supplied by subclasses, whether a capability mask is set, and those
 * masks decide which commands initDataFormat, openLight, closeLight and closeAcc send.
 * initDataFormat runs the ELM327 initialisation list, throws DataATException on an unsupported
 * reply and then reads the firmware version. That version, like the one from readWebDeviceVersion,
 * is handed to the handler's onNewVersion. Logging of each sent command and the delay after each
 * command both happen in onAfterSendCommand.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import com.prirevan.gooddrivernew.model.bean.obd.DATA_AT_ELM327;
import com.prirevan.gooddrivernew.model.bean.obd.ELM327_AT_I;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataATException;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.model.bean.obd.params.DevicePrivateParams;
import com.prirevan.gooddrivernew.obd.command.ACC_AT_ACC_STOP;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_LOFF;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_LON;
import com.prirevan.gooddrivernew.obd.command.G5_AT_AUTORUN;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;
import com.prirevan.gooddrivernew.obd.params.VehiclePrivateParams;

/**
 * <p>
 *     添加了扩展接口
 * </p>
 */
public abstract class VehicleChannel extends AbsVehicleChannel {
    //////////////////////////// 抽象    ////////////////////////////

    //////////////////////////// 属性    ////////////////////////////

    private int writeLogState = 0;//日志写入状态，-1为不写入，0为未获取，1为写入

    /**
     * The cached state is resolved once. State 0 reads VehiclePrivateParams.isLogMore and stores 1
     * or -1, and the recursive call then returns from the switch. A missing params object counts
     * as no logging.
     */
    private boolean isWriteLog() {
        switch (writeLogState) {
            case -1:
                return false;
            case 1:
                return true;
        }

        VehiclePrivateParams vpp = getDeviceConnect().getVehicleParams().getVehiclePrivateParams();
        writeLogState = (vpp != null && vpp.isLogMore())?1:-1;
        return isWriteLog();
    }
    //////////////////////////// 初始化  ////////////////////////////

    VehicleChannel(DeviceConnect deviceConnect) {
        super(deviceConnect);

        // This runs inside the constructor, so the subclass's getVehicleChannelDeviceHandler is
        // already called here, before the subclass's own fields are initialised. With mask 4 the
        // channel timeout is set to 3000 ms.
        if(isDeviceSupport(4)) {
            getDeviceConnect().getChannel().setTimeOutMillis(3000L);
        }
    }

    //////////////////////////// 普通方法  ////////////////////////////
    private static void _WriteLog(String msg) {
        LogAgent.writeLog(msg);
    }
    //////////////////////////// 协议数据，发送，读取  ////////////////////////////

    @Override
    protected void onAfterSendCommand(DATA_ALL data_all) {
        super.onAfterSendCommand(data_all);

        if(isWriteLog()) {
            _WriteLog("VehicleChannel " + data_all.getFormatMessage());
        }

        //每次操作后，延时0.1秒
        if(isDeviceSupport(4)) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    final void initDataFormat() throws DataATException, CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        // Devices with mask 4 get no initialisation commands and no version read from this method.
        if (isDeviceSupport(4)) {//不进行初始化
            return;
        }
        //打开自动熄火器
        if(isDeviceSupport(3)) {
            sendCommand(G5_AT_AUTORUN.getCommand(false));
        }
        //关闭ACC监听
        if(isDeviceSupport(2)) {
            sendCommand(new ACC_AT_ACC_STOP());
        }
        //如果有灯语控制，则总是先关闭了
        if(isDeviceSupport(1)) {
            sendCommand(new DEVICE_AT_LOFF());
        }
        //ELM327初始化
        for(DATA_AT_ELM327 data_at :DATA_AT_ELM327.getInitCommandList(getTimeOutMode() == 32)) {
            sendCommand(data_at);

            // After a reset command the version is requested. If sendCommand left no data, the
            // result is read from the channel directly. The reset command is then sent a second
            // time before its support is checked.
            if(data_at.isReset()) {//每次重置后，读取版本信息并重新发送该命令
                ELM327_AT_I atI = new ELM327_AT_I();
                sendCommand(atI);

                if(!atI.isDataSet()) {
                    atI.setResultString(getDeviceConnect().getChannel().readResult(atI));
                    _WriteLog("VehicleChannel " + atI.getFormatMessage());//baseChannel无法保存日志
                }

                sendCommand(data_at);
            }

            // An unsupported reply to any init command aborts the rest of the list with
            // DataATException.
            if(!data_at.isSupport()) {
                throw new DataATException(data_at);
            }
        }
        //检测版本号，并写入设备
        if(!getDeviceConnect().isTypeSimulation()) {
            ELM327_AT_I atI = new ELM327_AT_I();
            sendCommand(atI);

            if(atI.isSupport()) {
                _WriteLog("感知器版本号" + atI.getVersionName());

                onNewVersion(atI);
            }
        }
    }

    /**
     * Unlike initDataFormat, this reads the version whatever the device masks or simulation state.
     */
    final void readWebDeviceVersion() throws DataATException, CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        ELM327_AT_I atI = new ELM327_AT_I();
        sendCommand(atI);

        if(atI.isSupport()) {
            _WriteLog("感知器版本号" + atI.getVersionName());
            onNewVersion(atI);
        }
    }

    //延时在sendCommand中
    protected final void openLight() throws CanceledChannelException, ChannelIOException, ChannelTimeOutException {
        // This sends the same auto-run command with false as initDataFormat, before the light-on
        // command. Both go through sendCommand, so a cancelled channel throws here.
        if(isDeviceSupport(3)) {
            sendCommand(G5_AT_AUTORUN.getCommand(false));
        }
        //灯光显示，命令
        if(isDeviceSupport(1)) {
            sendCommand(new DEVICE_AT_LON());
        }
    }

    //延时在sendCommandImpl
    protected final void closeLight() throws ChannelIOException, ChannelTimeOutException {
        //灯光关闭，命令
        if(isDeviceSupport(1)) {
            // These use sendCommandImpl, so the light-off command and the auto-run command with
            // true are still sent after cancellation. They go out in the reverse order of
            // openLight.
            sendCommandImpl(new DEVICE_AT_LOFF());
        }
        //关闭自动熄火器
        if(isDeviceSupport(3)) {
            sendCommandImpl(G5_AT_AUTORUN.getCommand(true));
        }
    }

    //延时在sendCommandImpl
    final void closeAcc() throws ChannelTimeOutException, ChannelIOException {
        //取消acc监听（不关心返回值）
        if(isDeviceSupport(2)) {
            sendCommandImpl(new ACC_AT_ACC_STOP());
        }
    }

    private int timeOutMode = 0;

    final void setTimeOutMode(int timeOutMode) {
        this.timeOutMode = timeOutMode;
    }

    private int getTimeOutMode() {
        if(timeOutMode == -1) {
            VehiclePrivateParams vpp = getVehicleParams().getVehiclePrivateParams();
            timeOutMode = (vpp == null?0:vpp.getTimeOutMode());
        }

        return timeOutMode;
    }

    //////////////////////////// 设备处理  ////////////////////////////

    //是否支持
    final boolean isDeviceSupport(int mask) {
        // The handler is fetched once and kept. A null result is fetched again on the next call
        // and counts as no support for any mask.
        if(mDeviceHandler == null) {
            mDeviceHandler = getVehicleChannelDeviceHandler();
        }
        return mDeviceHandler != null && mDeviceHandler.getDevicePrivateParams().isDeviceSupport(mask);
    }

    //新版本号发现
    private void onNewVersion(ELM327_AT_I atI) {
        if(mDeviceHandler == null) {
            mDeviceHandler = getVehicleChannelDeviceHandler();
        }
        if(mDeviceHandler != null) {
            mDeviceHandler.onNewVersion(atI);
        }
    }

    private VehicleChannelDeviceHandler mDeviceHandler;

    @SuppressWarnings("WeakerAccess")
    static class VehicleChannelDeviceHandler {
        private DevicePrivateParams mParams;

        /**
         * Params are built on first request and filled by onInitDeviceParams, so each handler
         * fixes its device capabilities once.
         */
        private DevicePrivateParams getDevicePrivateParams() {
            if(mParams == null) {
                mParams = new DevicePrivateParams();
                //调用子类的函数，初始化mParams
                onInitDeviceParams(mParams);
            }
            return mParams;
        }
        //初始化mParams
        @SuppressWarnings({"WeakerAccess", "EmptyMethod"})
        protected void onInitDeviceParams(DevicePrivateParams devicePrivateParams) {/* 子类实现来支持不同的设备，不同的能力 */}
        //新版本号
        @SuppressWarnings({"WeakerAccess", "EmptyMethod"})
        void onNewVersion(ELM327_AT_I atI) {}
    }

    /**
     * This is called from the constructor through isDeviceSupport, so implementations can rely
     * only on state set in AbsVehicleChannel.
     */
    abstract VehicleChannelDeviceHandler getVehicleChannelDeviceHandler();

    public interface VehicleChannelListener {
        boolean isCancel();

        void onStart(VehicleChannel vehicleChannel);

        void onStop(VehicleChannel vehicleChannel);
    }
}
