/*
 * Abstract holder for the OnConnectListener callback interface, which receives progress states and
 * a failure or success result during a connection attempt.
 */
package com.prirevan.gooddrivernew.obd.manager;

import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.vehicle.VehicleConnect;

public abstract class ConnectManager_ {

    /**
     * 连接监听器
     */
    public interface OnConnectListener {

        /**
         * 用于区分连接类型的标记
         */
        int CONNECT_DEVICE = 1;
        /**
         * Tags telling device connections (1) apart from vehicle connections (2).
         */
        int CONNECT_VEHICLE = 2;

        boolean isCancel();

        void onConnectState(final int paramInt);

        void onConnectFailed(final ConnectError paramConnectError);

        void onConnectSucceed(final DeviceConnect deviceConnect);

        /**
         * Overloaded with the device variant; the argument's static type picks which success
         * callback runs.
         */
        void onConnectSucceed(final VehicleConnect vehicleConnect);
    }
}
