/*
 * Adapts a VehicleDeviceSend listener so that its event callbacks run on the shared handler thread
 * of BaseUIListener. Each callback is encoded as an event code plus a payload, queued, and then
 * decoded back onto the wrapped listener in handleMessage. Only isCancel bypasses the queue.
 */
package com.prirevan.gooddrivernew.obd.vehicle.listener;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.vehicle.VehicleChannel;
import com.prirevan.gooddrivernew.obd.vehicle.VehicleDeviceSend;

public class VehicleDeviceSendUIListener extends BaseUIListener implements VehicleDeviceSend.OnVehicleDeviceSendListener {

    private static final int EVENT_START = 1;
    private static final int EVENT_STOP = 2;
    private static final int EVENT_UPDATE = 3;
    private static final int EVENT_END_QUEUE = 4;
    private static final int EVENT_RESULT = 5;

    /**
     * This is the wrapped listener: it receives every event after the thread hop and answers
     * isCancel.
     */
    private VehicleDeviceSend.OnVehicleDeviceSendListener mListener;

    public VehicleDeviceSendUIListener(VehicleDeviceSend.OnVehicleDeviceSendListener listener) {
        mListener = listener;
    }

    /**
     * Answered synchronously on the caller's thread, because a return value cannot travel through
     * a posted message.
     */
    @Override
    public boolean isCancel() {
        return mListener.isCancel();
    }

    @Override
    public void onStart(VehicleChannel channel) {
        sendMessage(EVENT_START, channel);
    }

    @Override
    public void onStop(VehicleChannel channel) {
        sendMessage(EVENT_STOP, channel);
    }

    @Override
    public void onUpdate(DATA_ALL data_all) {
        sendMessage(EVENT_UPDATE, data_all);
    }

    @Override
    public void onEndQueue() {
        // This event has no payload; the null is carried through and ignored on delivery.
        sendMessage(EVENT_END_QUEUE, null);
    }

    @Override
    public void onResult(ConnectError error) {
        sendMessage(EVENT_RESULT, error);
    }

    @Override
    protected void handleMessage(int what, Object data) {
        // Casts each payload back to the type its event code was sent with; an unknown code falls
        // through and is dropped.
        switch (what) {
            case EVENT_START:
                mListener.onStart((VehicleChannel) data);
                break;
            case EVENT_STOP:
                mListener.onStop((VehicleChannel) data);
                break;
            case EVENT_UPDATE:
                mListener.onUpdate((DATA_ALL) data);
                break;
            case EVENT_END_QUEUE:
                mListener.onEndQueue();
                break;
            case EVENT_RESULT:
                mListener.onResult((ConnectError) data);
                break;
        }
    }
}
