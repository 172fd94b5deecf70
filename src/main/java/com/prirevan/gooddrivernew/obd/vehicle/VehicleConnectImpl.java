/*
 * Supplies the two device handlers that the VehicleConnect base asks for while it checks a
 * connection. The connect handler looks up the vehicle by the channel's uvId once, when it is
 * built, and keeps that vehicle's DEVICE. It decides whether the stored key pair should be handed
 * out, and it writes binding, MAC-address and active-id changes back to the device bean. It then
 * uploads those changes through a DeviceUpdateTask.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.obd.connect.BluetoothUtil;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.task.web.DeviceUpdateTask;

/**
 * 检查连接时实现类
 */
public final class VehicleConnectImpl extends VehicleConnect {

	/**
	 * Every method checks for a missing vehicle or device and then does nothing or returns null,
	 * so a channel whose uvId matches no vehicle is handled quietly.
	 */
	private static class VehicleConnectDeviceHandlerImpl extends VehicleConnectDeviceHandler {
		
		private VehicleChannel mChannel;
		
		private USER_VEHICLE mVehicle;
		
		private DEVICE mDevice;
		
		private VehicleConnectDeviceHandlerImpl(VehicleChannel channel) {
			mChannel = channel;
			
			mVehicle = VehicleControler.getVehicleById(channel.getVehicleParams().getUvId());
			// The device is read once here, so a device attached to the vehicle later is not seen
			// by getSafeKeyIfUnWritten or handleResult.
			mDevice = (mVehicle == null) ? null : mVehicle.getDEVICE();
		}

		@Override
		String[] getSafeKeyIfUnWritten() {
			if (mDevice == null)
				return null;
			
			int encryptFlag = mDevice.getD_ENCRYPT_FLAG();
			// Keys are offered when the encrypt flag is 0, or when the device reports version 7
			// and its sync flag in CommonConfig for this mark code is 0. For example, flag 1 with
			// version 7 and sync flag 0 still returns the keys.
			if (encryptFlag == 0 || (DeviceControler.getDeviceVersion(mDevice) == 7 && CommonConfig.getSyncAtpidFlag(mChannel.getContext(), mDevice.getD_MARK_CODE()) == 0)) {
				String key1 = mDevice.getD_ENCRYPT_KEY();
				String key2 = mDevice.getD_ENCRYPT_KEY2();
				// Both keys must be present, and a half-filled pair yields null, as if nothing
				// were to be written.
				if (key1 != null && key2 != null)
					return new String[] {
							mDevice.getD_ENCRYPT_KEY(),
							mDevice.getD_ENCRYPT_KEY2()
					};
			}
			
			return null;
		}
		
		@Override
		void handleResult(boolean isBinding) {
			if (mVehicle == null || mDevice == null)
				return;
			
			boolean isUpdate = false;

			// A successful binding raises the flag to 1, which stops the flag-0 branch of
			// getSafeKeyIfUnWritten on later connections.
			if (isBinding && mDevice.getD_ENCRYPT_FLAG() != 1) {
				mDevice.setD_ENCRYPT_FLAG(1);
				isUpdate = true;
			}

			// A stored MAC that fails the Bluetooth address check is replaced by the address of
			// the live connection.
			if (!BluetoothUtil.checkBluetoothAddress(mDevice.getD_MAC_ADDRESS())) {
				mDevice.setD_MAC_ADDRESS(mChannel.getDeviceConnect().getAddress());
				isUpdate = true;
			}

			// Both changes go out in one upload, and nothing is sent when neither changed.
			if (isUpdate) { // 信息更新
				DeviceUpdateTask.DeviceUpdateParam params = new DeviceUpdateTask.DeviceUpdateParam()
						.setU_ID(mVehicle.getU_ID())
						.setD_MARK_CODE(mDevice.getD_MARK_CODE())
						.setD_MAC_ADDRESS(mDevice.getD_MAC_ADDRESS())
						.setD_ENCRYPT_FLAG(mDevice.getD_ENCRYPT_FLAG());
				new DeviceUpdateTask(params).start();
			}
		}

		@Override
		void uploadDeviceActiveId() {
			if (mVehicle != null) {// 激活ID
				DEVICE device = mVehicle.getDEVICE();
				if (device != null) {
					// The vehicle's UV_ID becomes the device's active id, and the upload carries
					// only the user, mark code and active id.
					device.setD_ACTIVE_ID(mVehicle.getUV_ID());
					new DeviceUpdateTask(new DeviceUpdateTask.DeviceUpdateParam().setU_ID(mVehicle.getU_ID()).setD_MARK_CODE(device.getD_MARK_CODE()).setD_ACTIVE_ID(device.getD_ACTIVE_ID())).start();
				}
			}
		}

	}
	
	public VehicleConnectImpl(DeviceConnect deviceConnect, boolean isGuessBluetooth) {
		super(deviceConnect, isGuessBluetooth);
	}
	
	public VehicleConnectImpl(DeviceConnect deviceConnect) {
		this(deviceConnect, false);
	}

	@Override
	VehicleChannel.VehicleChannelDeviceHandler getVehicleChannelDeviceHandler() {
		return new VehicleChannelImpl.VehicleChannelDeviceHandlerImpl(this);
	}

	@Override
	VehicleConnect.VehicleConnectDeviceHandler getVehicleConnectDeviceHandler() {
		// A fresh handler is built on each call, so each one looks up the vehicle again at that
		// moment.
		return new VehicleConnectDeviceHandlerImpl(this);
	}

}
