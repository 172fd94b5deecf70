package com.prirevan.gooddrivernew.model.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirevan.gooddrivernew.model.mqtt.SubscribeGetHud;

public class PushDataConfig
{
	private static final String FILE_NAME = "LocalConfig_pushData";
	private static final String KEY_ACTION = "action";

	private static SharedPreferences getSharedPreferences(Context context)
	{
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Example: OT DrivingState and vehicle 12 give key "action_DrivingState_12".
	 */
	private static String toKey(String ot, int uv_id)
	{
		return KEY_ACTION + "_" + ot + "_" + uv_id;
	}

	/**
	 * 保存ACTION对应键值
	 *
	 * @param context
	 * @param action
	 * @return
	 */
	private static boolean setPushActionData(Context context, BasePushAction action)
	{
		// commit writes synchronously and returns whether it succeeded; each OT and vehicle pair
		// keeps only its latest action.
		return getSharedPreferences(context).edit().putString(toKey(action.getOT(), action.getUV_ID()), action.toJson()).commit();
	}

	/**
	 * 获取ACTION对应键值
	 *
	 * @param context
	 * @param ot
	 * @param uv_id
	 * @return
	 */
	private static String getPushActionData(Context context, String ot, int uv_id)
	{
		return getSharedPreferences(context).getString(toKey(ot, uv_id), null);
	}

	/**
	 * 删除ACTION对应键值
	 *
	 * @param context
	 * @param ot
	 * @param uv_id
	 * @return
	 */
	private static boolean removePushActionData(Context context, String ot, int uv_id)
	{
		return getSharedPreferences(context).edit().remove(toKey(ot, uv_id)).commit();
	}

	/**
	 * 保存mqtt订阅对应键值
	 *
	 * @param context
	 * @param mqtt
	 * @return
	 */
	private static boolean setMqttSubscribeData(Context context, SubscribeGetHud mqtt)
	{
		// Keyed by device name in the same file as the action keys; getLastMqttState reads
		// "Phone_" plus an id, so it finds only device names of that form.
		return getSharedPreferences(context).edit().putString(mqtt.getDeviceName(), mqtt.toJson()).commit();
	}

	/**
	 * 获取mqtt订阅对应键值
	 *
	 * @param context
	 * @param key
	 * @return
	 */
	private static String getMqttSubscribeData(Context context, String key)
	{
		return getSharedPreferences(context).getString(key, null);
	}

	/**
	 * 删除mqtt订阅对应键值
	 *
	 * @param context
	 * @param key
	 * @return
	 */
	private static boolean removeMqttSubscribeData(Context context, String key)
	{
		return getSharedPreferences(context).edit().remove(key).commit();
	}

	/**
	 * 获取最后一次驾驶状态
	 *
	 * @param context
	 * @param uv_id
	 * @return
	 */
	public static ActionDrivingState getLastAccState(Context context, int uv_id)
	{
		String data = getPushActionData(context, PushData.OT_DrivingState, uv_id);
		// Null when nothing was stored for this vehicle.
		return data == null ? null : (ActionDrivingState) new ActionDrivingState().parseJson(data);
	}

	/**
	 * 保存最后一次驾驶状态
	 *
	 * @param context
	 * @param acc
	 * @return
	 */
	public static boolean setLastAccState(Context context, ActionDrivingState acc)
	{
		return setPushActionData(context, acc);
	}

	/**
	 * 获取最后一次mqtt状态
	 *
	 * @param context
	 * @param phone_id
	 * @return
	 */
	public static SubscribeGetHud getLastMqttState(Context context, int phone_id)
	{
		String data = getMqttSubscribeData(context, "Phone_" + phone_id);
		return data == null ? null : (SubscribeGetHud) new SubscribeGetHud().parseJson(data);
	}

	/**
	 * 保存最后一次mqtt状态
	 *
	 * @param context
	 * @param mqtt
	 * @return
	 */
	public static boolean setLastMqttState(Context context, SubscribeGetHud mqtt)
	{
		return setMqttSubscribeData(context, mqtt);
	}

}
