/*
 * Holds one vehicle's fuel-level readings from OBD (a percentage) and CAN (a percentage or a
 * direct volume), with their update time, and turns them into a percentage, a volume, a remaining
 * range and a low-fuel flag. A negative reading means no value. setVehicle fills the ids and the
 * OBD support flag, and setVehicleVolume supplies the tank size that every percentage-to-volume
 * conversion needs. The object is read and written as JSON, and updateVehicle copies the readings
 * back onto a vehicle bean.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleFLI_OBD_CAN extends BaseJson {

	/**
	 * Stays true until setVehicle runs, so OBD readings count as usable by default.
	 */
	private boolean isObdSupport = true;

	private int U_ID, UV_ID;

	private float UV_OIL_PERCENT = -1;// 读取到的百分比，如果是负值，则代表没有可以用的值

	private float UV_CAN_OIL_PER = -1;// can读取到的百分比，如果是负值，则代表没有可以用的值
	private float UV_CAN_OIL_VOLUME = -1;// can直接获取到的油量，如果是负值，代表没有可以用的值

	private Date UV_OIL_UPDATE_TIME;// 读取到的时间，也就是更新时间

	/**
	 * Copies only strictly positive readings, so a zero is treated as missing here while toJson
	 * still writes it. A null time leaves the vehicle's own time unchanged.
	 */
	public void updateVehicle(USER_VEHICLE vehicle) {
		if (UV_OIL_PERCENT > 0) {
			vehicle.setUV_OIL_PERCENT(UV_OIL_PERCENT);
		}
		if (UV_CAN_OIL_PER > 0) {
			vehicle.setUV_CAN_OIL_PER(UV_CAN_OIL_PER);
		}
		if (UV_CAN_OIL_VOLUME > 0) {
			vehicle.setUV_CAN_OIL_VOLUME(UV_CAN_OIL_VOLUME);
		}
		if (UV_OIL_UPDATE_TIME != null) {
			vehicle.setUV_OIL_UPDATE_TIME(UV_OIL_UPDATE_TIME);
		}
	}

	private boolean isObdSupport() {
		return isObdSupport;
	}

	public VehicleFLI_OBD_CAN setVehicle(USER_VEHICLE vehicle) {

		U_ID = vehicle.getU_ID();
		UV_ID = vehicle.getUV_ID();

		final int flow_detec = VehicleDataControler.getSupportFLI(vehicle);

		// Any support code other than -1 enables the flag.
		isObdSupport = flow_detec != -1;// 不区分OBD或CAN类型
		return this;
	}

	/** 是否支持油量采集功能，如果不支持，则页面应该直接隐藏掉显示 */
	public boolean isSupport() {
		// can可以返回百分比或者直接可以返回油量
		// obd只能返回百分比
		return (isObdSupport() && UV_OIL_PERCENT > 0) || UV_CAN_OIL_PER > 0 || UV_CAN_OIL_VOLUME > 0;
	}

	/**
	 * Keys missing from the JSON keep the current float values (the -1 defaults or earlier setter
	 * values), while the ids fall back to 0.
	 */
	@Override
	protected void fromJson(JSONObject jobj) {
		U_ID = getInt(jobj, "U_ID", 0);
		UV_ID = getInt(jobj, "UV_ID", 0);
		UV_OIL_PERCENT = getFloat(jobj, "UV_OIL_PERCENT", UV_OIL_PERCENT);
		UV_CAN_OIL_PER = getFloat(jobj, "UV_CAN_OIL_PER", UV_CAN_OIL_PER);
		UV_CAN_OIL_VOLUME = getFloat(jobj, "UV_CAN_OIL_VOLUME", UV_CAN_OIL_VOLUME);
		UV_OIL_UPDATE_TIME = getTime(jobj, "UV_OIL_UPDATE_TIME");
	}

	@Override
	protected void toJson(JSONObject jobj) {
		try {
			jobj.put("U_ID", U_ID);
			jobj.put("UV_ID", UV_ID);
			// ----OBD数据----
			if (isObdSupport() && UV_OIL_PERCENT >= 0) {// 仅支持OBD必须有值
				jobj.put("UV_OIL_PERCENT", UV_OIL_PERCENT);
			}
			// ----CAN数据----
			if (UV_CAN_OIL_PER >= 0) {
				jobj.put("UV_CAN_OIL_PER", UV_CAN_OIL_PER);
			}
			if (UV_CAN_OIL_VOLUME >= 0) {
				jobj.put("UV_CAN_OIL_VOLUME", UV_CAN_OIL_VOLUME);
			}
			putTime(jobj, "UV_OIL_UPDATE_TIME", UV_OIL_UPDATE_TIME);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public VehicleFLI_OBD_CAN setOBDPercent(float percent) {
		UV_OIL_PERCENT = percent;
		return this;
	}

	public VehicleFLI_OBD_CAN setCANPercent(float can_per) {
		UV_CAN_OIL_PER = can_per;
		return this;
	}

	public VehicleFLI_OBD_CAN setCANVolume(float can_volume) {
		UV_CAN_OIL_VOLUME = can_volume;
		return this;
	}

	public VehicleFLI_OBD_CAN setUpdateTime(Date updateTime) {
		UV_OIL_UPDATE_TIME = updateTime;
		return this;
	}

	public Date getUpdateTime() {
		return UV_OIL_UPDATE_TIME;
	}
	// ------------------
	
	public int getU_ID() {
		return U_ID;
	}
	
	public int getUV_ID() {
		return UV_ID;
	}

	public float getPercentFromOBD() {
		return UV_OIL_PERCENT;
	}

	/**
	 * A CAN percent wins over a CAN volume. For example, volume 30 with tank 60 gives 30 / 60 *
	 * 100 = 50. An unset tank size gives -1.
	 */
	public float getPercentFromCAN() {
		if (UV_CAN_OIL_PER > 0) {
			return UV_CAN_OIL_PER;
		}
		if (UV_CAN_OIL_VOLUME > 0) {
			if (vehicleVolume > 0) {
				return (UV_CAN_OIL_VOLUME / vehicleVolume) * 100;
			} else {
				return -1;
			}
		}
		return -1;
	}
	
	private float getVolumeFromOBD() {
		if (UV_OIL_PERCENT <= 0) {
			return -1;
		}
		// With the default tank size of 0 this yields 0, so getVolume reports 0.
		return (UV_OIL_PERCENT / 100f) * vehicleVolume;
	}

	/**
	 * Without a CAN percent it returns the raw CAN volume, which may be -1.
	 */
	private float getVolumeFromCAN() {
		if (UV_CAN_OIL_PER <= 0) {
			return UV_CAN_OIL_VOLUME;
		}
		return (UV_CAN_OIL_PER / 100f) * vehicleVolume;
	}
	
	public float getPercent() {
		float percent = getPercentFromCAN();
		// Falls back to OBD only when CAN gives nothing positive and OBD is supported.
		return percent <= 0 && isObdSupport() ? getPercentFromOBD() : percent;
	}
	
	public float getVolume() {
		float volume = getVolumeFromCAN();
		return volume <= 0 && isObdSupport() ? getVolumeFromOBD() : volume;
	}

	// ----------------------------------------------------------
	private int vehicleVolume = 0;
	private float avgFuel = -1f;

	/** 设置车辆容量 */
	public void setVehicleVolume(int volume) {
		vehicleVolume = volume;
	}

	/**
	 * 获取车辆容量
	 */
	public int getVehicleVolume() {
		return vehicleVolume;
	}
	
	public void setAvgFuel(float avg) {
		avgFuel = avg;
	}

	private float leftMileage = -1;

	/** 获取剩余可行驶的公里数 */
	public float getLeftMileage() {
		// A range set through setLeftMileage takes priority over the computed one.
		if (leftMileage > 0) {
			return leftMileage;
		}
		float volume = getVolume();
		// Range is the volume divided by fuel use per 100. For example, 40 with an average of 8
		// gives 40 / 8 * 100 = 500, and with no average 8.88 is used.
		if (volume > 0) {
			// 没有平均油耗时使用默认值
			return volume / (avgFuel <= 0 ? 8.88f : avgFuel) * 100;
		}
		return -1;
	}

	public void setLeftMileage(float leftMileage) {
		this.leftMileage = leftMileage;
	}

	/**
	 * Uses the range test when a range exists, and otherwise flags any positive percentage below
	 * 10.
	 */
	public boolean isTooLow() {
		float leftMileage = getLeftMileage();
		if (leftMileage > 0) {
			return isLeftMileageLow(leftMileage);
		} else {
			float percent = getPercent();
			return percent > 0 && percent < 10;
		}
	}

	public static boolean isLeftMileageLow(float leftMileage) {
		// A range of 20 or less counts as low.
		return leftMileage <= 20;
	}

}
