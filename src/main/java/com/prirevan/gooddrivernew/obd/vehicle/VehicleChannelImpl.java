/*
 * Concrete base for channels that run their own work through start, stop and isDoing. On
 * construction it locks the device connection and, unless built from an existing VehicleConnect,
 * releases the current vehicle connection through ConnectManager. Its device handler ties the
 * capability masks and firmware version to the stored vehicle record, and starts a
 * DeviceUpdateTask when the reported version changes.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.ELM327_AT_I;
import com.prirevan.gooddrivernew.model.bean.obd.params.DevicePrivateParams;
import com.prirevan.gooddrivernew.obd.command.ConnectManager;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.task.web.DeviceUpdateTask;

/**
 * <p>
 *     可进行线程操作
 * </p>
 */
public abstract class VehicleChannelImpl extends VehicleChannel {
    //////////////////////////// 抽象    ////////////////////////////

    public abstract boolean start();

    public abstract boolean stop();

    public abstract boolean isDoing();

    //////////////////////////// 属性    ////////////////////////////

    static class VehicleChannelDeviceHandlerImpl extends VehicleChannelDeviceHandler {
        private USER_VEHICLE mVehicle;

        VehicleChannelDeviceHandlerImpl(VehicleChannel vc) {
            // The vehicle is looked up once, by the uvId in the vehicle params, when the handler
            // is created during the channel's constructor.
            mVehicle = VehicleControler.getVehicleById(vc.getVehicleParams().getUvId());
        }

        @Override
        protected void onInitDeviceParams(DevicePrivateParams devicePrivateParams) {
            // With no vehicle, the device version passed is 0; otherwise it comes from the
            // vehicle's DEVICE record.
            DeviceControler.setDevicePrivateParams(devicePrivateParams, mVehicle == null?0:DeviceControler.getDeviceVersion(mVehicle.getDEVICE()));
        }

        @Override
        void onNewVersion(ELM327_AT_I atI) {
            //写入设备
            if(mVehicle != null) {
                DEVICE device = mVehicle.getDEVICE();
                if(device != null) {
                    //初始化版本号，并写入设备
                    String deviceVersion = atI.getVersionName();
                    //当不一致，才写入
                    if(deviceVersion != null && !deviceVersion.equals(device.getD_ATI_VERSION())) {
                        device.setD_ATI_VERSION(deviceVersion);
                        (new DeviceUpdateTask((new DeviceUpdateTask.DeviceUpdateParam()).setU_ID(mVehicle.getU_ID()).setD_MARK_CODE(device.getD_MARK_CODE()).setD_ATI_VERSION(deviceVersion))).start();
                    }
                }
            }
        }
    }
    //////////////////////////// 初始化  ////////////////////////////
    private VehicleChannelImpl(DeviceConnect deviceConnect, boolean closeVehicleConnect) {
        super(deviceConnect);
        // The lock is taken after the super constructor, whose capability check has already built
        // the device handler.
        deviceConnect.lock();

        if(closeVehicleConnect) {
            //释放已有的车辆连接
            ConnectManager.getInstance().releaseVehicleConnect();
        }
    }

    public VehicleChannelImpl(DeviceConnect deviceConnect) {
        this(deviceConnect, true);
    }

    /**
     * Reuses the connection of an existing VehicleConnect and passes false, so the current vehicle
     * connection is not released.
     */
    public VehicleChannelImpl(VehicleConnect vehicleConnect) {
        this(vehicleConnect.getDeviceConnect(), false);
    }

    //////////////////////////// 普通方法  ////////////////////////////
    @Override
    VehicleChannelDeviceHandler getVehicleChannelDeviceHandler() {
        // A new handler is returned on every call; VehicleChannel keeps the first non-null one.
        return new VehicleChannelDeviceHandlerImpl(this);
    }
}
