/*
 * Sends this app's in-process push events as ordered broadcasts. Action names are built from the
 * package name, and each payload is a JSON string stored under the payload class's name.
 * Driving-state and MQTT-state messages are also saved through PushDataConfig before sending, so
 * the last value can be read back later.
 */
package com.prirevan.gooddrivernew.model.push;

import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddrivernew.model.bean.vehicle.UVS;
import com.prirevan.gooddrivernew.model.mqtt.SubscribeGetHud;
import com.prirevan.gooddrivernew.sqlite.message.PushMessage;
import com.prirevan.gooddrivernew.task.model.PushModel;

public class PushBroadcast
{

    /**
     * Prefixing the package name keeps actions distinct per app; for package "a.b" this gives
     * "a.b.ACTION_PUSH_ACC_STATE".
     */
    private String _genAction(String appendString)
    {
        return mApp.getPackageName() + appendString;
    }

    /**
     * Receivers should build their filters from these same getters so the action strings match
     * exactly.
     */
    public String getPushServiceMessageAction()
    {
        return _genAction(".ACTION_PUSH_SERVICE_MESSAGE");
    }

    public String getAccStateMessageAction()
    {
        return _genAction(".ACTION_PUSH_ACC_STATE");
    }

    public String getRearviewLoginStateAction()
    {
        return _genAction(".ACTION_PUSH_REARVIEW_LOGIN_STATE");
    }

    public String getRideRequestMessageAction()
    {
        return _genAction(".ACTION_PUSH_RIDE_REQUEST");
    }

    public String getCollisionWakeMessageAction()
    {
        return _genAction(".ACTION_PUSH_COLLISION_WAKE");
    }

    public String getRemoteCaptureAction()
    {
        return _genAction(".ACTION_PUSH_REMOTE_CAPTURE");
    }

    public String getPushCommandAction()
    {
        return _genAction(".ACTION_PUSH_COMMAND");
    }

    public String getSettingChangedAction()
    {
        return _genAction(".ACTION_PUSH_SETTING_CHANGED");
    }

    public String getUserDataChangedAction()
    {
        return _genAction(".ACTION_PUSH_USER_DATA_CHANGED");
    }

    public String getHebuLogoutAction()
    {
        return _genAction(".ACTION_HEBU_LOGOUT");
    }

    public String getWeixinPayAction()
    {
        return _genAction(".ACTION_WEIXIN_PAY_RESULT");
    }

    public String getPushMessageAction()
    {
        return _genAction(".ACTION_PUSH_MESSAGE");
    }

    // 轮胎预警
    public String getTireAlertAction()
    {
        return _genAction(".ACTION_TIRE_ALERT");
    }

    // mqtt状态
    public String getMqttStateMessageAction()
    {
        return _genAction(".ACTION_MQTT_STATE");
    }

    private Context mApp;

    /**
     * Returns a new instance on every call; the only state is the application context.
     */
    public static PushBroadcast getInstance(Context context)
    {
        return new PushBroadcast(context);
    }

    private PushBroadcast(Context context)
    {
        // Uses the application context so an Activity passed in is not retained.
        this.mApp = context.getApplicationContext();
    }

    /**
     * Each send method follows the same steps: ignore null, create the action intent, attach the
     * JSON under the class name, limit it to this package, send ordered.
     */
    public void onNewServiceMessage(PushModel message)
    {
        if (message == null)
            return;

        Intent intent = new Intent(getPushServiceMessageAction());
        intent.putExtra(PushModel.class.getName(), message.toJson());
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(mApp.getPackageName());
        // Ordered delivery runs receivers one at a time by priority and lets any of them abort the
        // rest; null means no receiver permission is required.
        mApp.sendOrderedBroadcast(intent, null);
    }


    public void onNewAccStateMessage(ActionDrivingState message)
    {
        if (message == null) return;
        // Saved before sending, so a receiver that reads the last state sees this one.
        PushDataConfig.setLastAccState(mApp, message);
        Intent intent = new Intent(getAccStateMessageAction());
        intent.putExtra(ActionDrivingState.class.getName(), message.toJson());
        intent.setPackage(mApp.getPackageName());
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onNewRearviewLoginState(ActionLoginState message)
    {
        if (message == null) return;
        Intent intent = new Intent(getRearviewLoginStateAction());
        intent.putExtra(ActionLoginState.class.getName(), message.toJson());
        intent.setPackage(mApp.getPackageName());
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onSettingChanged(UVS message)
    {
        if (message == null) return;
        Intent intent = new Intent(getSettingChangedAction());
        intent.putExtra(UVS.class.getName(), message.toJson());
        intent.setPackage(mApp.getPackageName());
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onNewPushMessage(PushMessage message)
    {
        if (message == null) return;

        Intent intent = new Intent(getPushMessageAction());
        intent.putExtra(PushMessage.class.getName(), message.toJson());
        intent.setPackage(mApp.getPackageName());
        mApp.sendOrderedBroadcast(intent, null);
    }

    public void onNewMqttStateMessage(SubscribeGetHud message)
    {
        if (message == null) return;

        // Saved under the device name before sending, as with the driving state.
        PushDataConfig.setLastMqttState(mApp, message);

        Intent intent = new Intent(getMqttStateMessageAction());
        intent.putExtra(SubscribeGetHud.class.getName(), message.toJson());
        intent.setPackage(mApp.getPackageName());
        mApp.sendOrderedBroadcast(intent, null);
    }

}
