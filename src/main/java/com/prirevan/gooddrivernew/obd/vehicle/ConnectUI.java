/*
 * Drives the connect flow for one user vehicle. startConnect either scans for the OBD box or
 * connects straight to its stored Bluetooth address. ConnectManager then connects the device and,
 * if checkFire returns true, the vehicle as well. onConnect, onCheckFire, onSucceed and onFailed
 * are posted to the UI thread. onScan, onNODevice, the before-hooks and the two success hooks are
 * called directly on whichever thread is running at that point. Both the scan listener and the
 * connect listener answer isCancel with isConnectCanceled.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.prirevan.gooddriver.task.common.CommonUITask;
import com.prirevan.gooddrivernew.controler.ConnectControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.command.ConnectManager;
import com.prirevan.gooddrivernew.obd.connect.BluetoothUtil;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.manager.ScanManager;
import com.prirevan.gooddrivernew.obd.model.ObdDevice;
import com.prirevan.gooddrivernew.tools.ShowHelper;

import java.util.List;

/**
 * <p>
 *     包含蓝牙连接UI逻辑外壳。主流程，先扫描、在连接。
 * </p>
 */
public abstract class ConnectUI {
    //////////////////////////// 抽象    ////////////////////////////
    protected abstract boolean isConnectCanceled();//连接是否取消

    protected void beforeConnect(DeviceConnect deviceConnect) { }//连接前操作

    protected void onScan() { }//搜索连接中

    protected abstract void onNODevice(Context context, USER_VEHICLE who);//没有查找到对应的设备

    protected void onConnect() { }//连接中

    protected void onConnectSucceed(DeviceConnect deviceConnect) { }//连接成功(如果为不检查点火，则立即执行)

    protected boolean checkFire() { return false; }//是否进行点火

    protected void beforeCheckFire(VehicleConnect vehicleConnect) { }//点火前操作

    protected void onCheckFire() { }//点火中

    protected void onCheckFireSucceed(VehicleConnect vehicleConnect) { }//点火成功(仅点火成功时，才会执行)

    protected void onSucceed() { }//连接+点火，成功后

    protected void onFailed(ConnectError connectError) { }//连接+点火，失败后

    /**
     * Subclasses override this to choose the path in startConnect and in the scan callbacks. In
     * the code here, only SCAN_MODE_FORCE changes behaviour.
     */
    protected int getScanMode() { return SCAN_MODE_BY_ADDRESS; }//连接搜索模式，默认按MAC地址来

    //////////////////////////// 属性    ////////////////////////////
    private static final String TAG = "ConnectUI";

    public static final int SCAN_MODE_BY_ADDRESS = 0;//根据地址来搜索
    public static final int SCAN_MODE_FORCE = 1;//强制使用名称搜索
    public static final int SCAN_MODE_AFTER_CONNECT = 2;

    //////////////////////////// 普通方法  ////////////////////////////
    private static void _WriteLog(String msg) {
        // TAG is joined to the message with no separator.
        LogAgent.writeLog(TAG +msg);
    }

    //////////////////////////// 流程  ////////////////////////////

    public final boolean startConnect(final Context context, final USER_VEHICLE who) {
        // Returns false with no callback for a null vehicle or a missing Bluetooth adapter (the
        // latter also shows a toast), and returns false after onNODevice when the vehicle has no
        // bound box. True only means the scan or connect has started; the outcome arrives later
        // through onSucceed or onFailed.
        if(who == null) {
            return false;
        } else if(BluetoothAdapter.getDefaultAdapter() == null) {
            ShowHelper.toast("您的手机不支持蓝牙，无法使用优驾盒子");
            return false;
        }

        final ObdDevice obdDevice = ConnectControler.getObdDevice(who);
        if(obdDevice == null) {
            onNODevice(context, who);//通知没有对应设备
            return false;
        }

        // A scan runs in forced mode or when the stored address fails BluetoothUtil's check. For
        // example, a box with an invalid address is scanned for even in SCAN_MODE_BY_ADDRESS,
        // while a box with a valid address is connected to directly.
        if(getScanMode() == SCAN_MODE_FORCE || !BluetoothUtil.checkBluetoothAddress(obdDevice.getAddress())) {
            _startScan(context, obdDevice, who);//搜索状态
        } else {
            _startConnect(context, obdDevice, who);
        }
        return true;
    }

    private void _startScan(final Context context, final ObdDevice obdDevice, final USER_VEHICLE uv) {
        onScan();

        ScanManager.getInstance().startScan(ConnectControler.getDeviceScan(context, obdDevice), new ScanManager.OnScanListener() {
            @Override
            public void onScanResult(String address) {
                _WriteLog("搜索到的MAC地址为:"+address);

                // The found address is written into the shared ObdDevice, so the connect step that
                // follows uses it.
                obdDevice.setAddress(address);

                _startConnect(context, obdDevice, uv);
            }

            @Override
            public void onScanResult(List<String> list) {
                // The log only records whether a valid address was already stored. In either case
                // the first scanned address replaces it.
                if(BluetoothUtil.checkBluetoothAddress(obdDevice.getAddress())) {
                    _WriteLog("搜索到名称为gooddriver的盒子，但MAC地址与绑定的盒子不一样，该盒子的MAC地址为" + list.get(0));
                } else {
                    _WriteLog("未设置MAC地址，搜索到的MAC地址为" + list.get(0));
                }

                obdDevice.setAddress(list.get(0));

                // In forced mode the port is also reset to 0, so a connect that follows a name
                // search does not use the stored port.
                if(getScanMode() == SCAN_MODE_FORCE) {
                    obdDevice.setPort(0);//强制使用0作为端口号
                }

                _startConnect(context, obdDevice, uv);//取第一个作为MAC地址
            }

            @Override
            public void onScanError(final ConnectError error) {
                // In forced mode a failed name search still has a fallback: a stored valid address
                // is tried directly. Otherwise the error reaches onFailed on the UI thread.
                if(getScanMode() == SCAN_MODE_FORCE && BluetoothUtil.checkBluetoothAddress(obdDevice.getAddress())) {//强制搜索状态下，重新以MAC地址连接一次
                    _WriteLog("未搜索到MAC地址为" + obdDevice.getAddress() + "的盒子，尝试直接使用MAC地址连接");

                    _startConnect(context, obdDevice, uv);
                } else {
                    //显示原因
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(error);
                        }
                    });
                }
            }

            @Override
            public boolean isCancel() {
                return isConnectCanceled();
            }
        });
    }

    private void _startConnect(final Context context, final ObdDevice obdDevice, final USER_VEHICLE uv) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onConnect();
            }
        });

        // A new DeviceConnect is built for each attempt from the device and the vehicle's params.
        // beforeConnect sees it before ConnectManager starts connecting.
        DeviceConnect deviceConnect = ConnectControler.getDeviceConnect(context, obdDevice, ConnectControler.getVehicleParams(uv));
        beforeConnect(deviceConnect);

        ConnectManager.getInstance().connectDevice(deviceConnect, new ConnectManager.OnConnectListener() {
            @Override
            public void onConnectSucceed(DeviceConnect deviceConnect) {
                if(checkFire()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCheckFire();
                        }
                    });

                    // The listener itself (this) is reused for connectVehicle, so the vehicle
                    // result comes back through onConnectSucceed(VehicleConnect) or
                    // onConnectFailed below.
                    VehicleConnectImpl vehicleConnect = new VehicleConnectImpl(deviceConnect);
                    beforeCheckFire(vehicleConnect);
                    //开始点火
                    ConnectManager.getInstance().connectVehicle(vehicleConnect, this);
                } else {//如果不启动点火，则认为已经可以开始了吧
                    // Without the ignition check, the device connection counts as full success.
                    // onSucceed is posted to the UI thread, and onConnectSucceed is then called
                    // directly on the listener's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSucceed();
                        }
                    });
                    ConnectUI.this.onConnectSucceed(deviceConnect);
                }
            }

            @Override
            public void onConnectSucceed(VehicleConnect vehicleConnect) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSucceed();
                    }
                });
                // onCheckFireSucceed is reached only when checkFire returned true and the vehicle
                // connect succeeded.
                ConnectUI.this.onCheckFireSucceed(vehicleConnect);
            }

            @Override
            public void onConnectState(int connectState) { }

            @Override
            public void onConnectFailed(final ConnectError connectError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(connectError);
                    }
                });
            }

            @Override
            public boolean isCancel() {
                return isConnectCanceled();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////
    //uithread
    private void runOnUiThread(Runnable runnable) {
        (new CommonUITask()).runOnUiThread(runnable);
    }
}
