/*
 * Parses the outer push envelope: target user, vehicle, type code OT and an ACTION payload that is
 * itself a JSON string. isPushToUser decides whether a push applies to the logged-in user.
 * getAction turns a recognised OT into a typed BasePushAction carrying the same envelope fields.
 */
package com.prirevan.gooddrivernew.model.push;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class PushData extends BaseJson
{
	/**
	 * Type codes for OT; getAction builds an action only for OT_DrivingState.
	 */
	private static final String OT_LoginState = "LoginState"; // 登录状态
	private static final String OT_PushMessage = "PushMessage"; // 用户推送消息
	private static final String OT_PushCommand = "PushCommand";
	private static final String OT_AutoNavigation = "AutoNavigation";

	private static final String OT_GeTui = "GeTui";
	static final String OT_DrivingState = "DrivingState";
	// 碰撞唤醒
	static final String OT_CollisionWake = "CollisionWake";

	private static final String OT_UpdateUserSync = "UpdateUserSync";

	@Deprecated
	private static final String OT_UpdMirrorSetting = "UpdMirrorSetting";// 修改后视镜的设置

	private static final String OT_WeixinPay = "WeixinPay"; // 微信支付监听
	private static final String OT_UpdVehicleSetting = "UpdVehicleSetting"; // 车设置
	private static final String OT_RemoteCapture = "RemoteCapture"; // 远程拍照
	private static final String OT_LogoutRearview = "LogoutRearview"; // 后视镜登出属性
	private static final String OT_PickUp = "PickUp";
	private static final String OT_TireAlert = "TireAlert";

	/**
	 * -1 stays when a key is absent; U_ID is later overwritten by isPushToUser.
	 */
	private int U_ID = -1;
	private int UV_ID = -1;
	private String OT;
	private String ACTION;

	/**
	 * 是否为推送数据
	 *
	 * @return
	 */
	public boolean isPushData()
	{
		return OT != null;
	}

	/**
	 * Call isPushData first: switching on a null OT throws NullPointerException. Example for user
	 * 5: PushMessage with U_ID 0 gives true; DrivingState with U_ID 7 gives false. Either way, the
	 * finally block leaves U_ID at 5.
	 */
	public boolean isPushToUser(int nowUserId)
	{
		// Returns before the try block, so U_ID is not overwritten for a non-positive user id.
		if (nowUserId <= 0)
			return false;
		try
		{
			switch (OT)
			{
			case OT_PushMessage://后台推送
				return U_ID <= 0 || nowUserId == U_ID;
			}
			return U_ID == nowUserId;
		} finally
		{
			U_ID = nowUserId;
		}
	}

	@Override
	protected void fromJson(JSONObject json)
	{
		U_ID = getInt(json, "U_ID", U_ID);
		UV_ID = getInt(json, "UV_ID", UV_ID);
		// No fallback here, unlike the ids, so earlier OT and ACTION values are not kept.
		OT = getString(json, "OT");
		ACTION = getString(json, "ACTION");
	}

	@Override
	protected void toJson(JSONObject json)
	{
		try
		{
			json.put("U_ID", U_ID);
			json.put("UV_ID", UV_ID);
			json.put("OT", OT);
			json.put("ACTION", ACTION);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Parses the ACTION string as the subclass, then copies the envelope fields onto it; an
	 * unknown or null OT returns null.
	 */
	public BasePushAction getAction()
	{
		if (OT == null)
			return null;

		BasePushAction action = null;

		switch (OT)
		{
		case OT_DrivingState:// 点火开车状态为驾驶状态
			action = BasePushAction.parseObject(ACTION, ActionDrivingState.class);
			break;
		}

		if (action != null)
		{
			action.setOT(OT);
			action.setU_ID(U_ID);
			action.setUV_ID(UV_ID);
			action.setACTION(ACTION);
		}

		return action;
	}

}
