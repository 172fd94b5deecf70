/*
 * Builds a DrivingCallData record for each call from CallingStateListener events and passes it to
 * listeners when the call ends. Off-hook (incoming or outgoing) opens a record with the start time
 * and audio route. Hang-up, or stopping while a call is open, stamps the end time and passes it
 * first to the onReceiveDrivingCallData hook and then to the external listener. A ringing number
 * is forwarded straight through without opening a record.
 */
package com.prirevan.gooddrivernew.model.phone.call;

import android.content.Context;
import android.os.SystemClock;

import com.prirevan.gooddrivernew.tools.LogHelper;

public class DrivingCallManager
{
    private static final String TAG = "DrivingCallManager";

    private CallingStateListener mCallingStateListener = null;
    private DrivingCallData mDrivingCallData = null;
    private Context mContext = null;

    public DrivingCallManager(Context context)
    {
        mContext = context;
        mCallingStateListener = new CallingStateListener(mContext);
        // Maps states to record actions: hang-up closes the open record, and IN or OUT opens one
        // with that direction.
        mCallingStateListener.setOnCallStateChangedListener(new CallingStateListener.OnCallStateChangedListener()
        {
            @Override
            public void onCallStateChanged(int state)
            {

                switch (state)
                {
                    case CallingStateListener.CALL_STATE_HANDUP:
                        onHandUp();
                        break;
                    case CallingStateListener.CALL_STATE_IN:
                    case CallingStateListener.CALL_STATE_OUT:
                        onCalling(state == CallingStateListener.CALL_STATE_IN);
                        break;
                }
            }

            @Override
            public void onCallStateChangedPhoneNum(String state) {

                if (DrivingCallManager.this.mListener != null)
                    DrivingCallManager.this.mListener.onReceiveDrivingCallDataPhonNum(state);
            }
        });
    }

    /**
     * Both branches replace any record still open without reporting it; only the PI/PO type
     * differs.
     */
    private void onCalling(boolean isIncoming)
    {
        if (isIncoming)
        {
            mDrivingCallData = new DrivingCallData();
            mDrivingCallData.setPD_TYPE(DrivingCallData.PD_TYPE_PI);
            // elapsedRealtime counts from boot and ignores wall-clock changes, so the later
            // subtraction stays valid.
            mDrivingCallData.setPD_START_TIME(SystemClock.elapsedRealtime());
            mDrivingCallData.setPD_AUDIO(DrivingCallData.getPlayType(mContext));
            LogHelper.i(TAG, "接听电话");
        } else
        {
            mDrivingCallData = new DrivingCallData();
            mDrivingCallData.setPD_TYPE(DrivingCallData.PD_TYPE_PO);
            mDrivingCallData.setPD_START_TIME(SystemClock.elapsedRealtime());
            mDrivingCallData.setPD_AUDIO(DrivingCallData.getPlayType(mContext));
            LogHelper.i(TAG, "拨打电话");
        }
    }

    /**
     * Runs on every hang-up: data is delivered only when a record is open, but onEndDrivingCall
     * always fires, e.g. after an unanswered ringing call.
     */
    private void onHandUp()
    {
        if (mDrivingCallData != null)
        {
            mDrivingCallData.setPD_END_TIME(SystemClock.elapsedRealtime());
            // The subclass hook sees the record before the external listener; nulling it
            // afterwards keeps a second hang-up from reporting it again.
            onReceiveDrivingCallData(mDrivingCallData);
            if (mListener != null) mListener.onReceiveDrivingCallData(mDrivingCallData);
            mDrivingCallData = null;
            LogHelper.i(TAG, "挂断电话");
        }
        if (mListener != null) mListener.onEndDrivingCall();
    }

    /**
     * Empty by default; subclasses override it to receive each finished record.
     */
    protected void onReceiveDrivingCallData(DrivingCallData drivingCallData)
    {
    }

    /**
     * 开始通话监听
     *
     * @return
     */
    public boolean startListener()
    {
        return mCallingStateListener.startListener();
    }

    /**
     * 停止通话监听
     *
     * @return
     */
    public boolean stopListener()
    {
        // A record still open at stop is closed with the current time and delivered; if nothing
        // was listening, onHandUp is skipped.
        boolean isOk = mCallingStateListener.stopListener();
        if (isOk) onHandUp();
        return isOk;
    }

    /**
     * Public field, so it can also be replaced directly without the setter.
     */
    public OnReceiveDrivingCallDataListener mListener = null;

    public void setOnReceiveDrivingCallDataListener(OnReceiveDrivingCallDataListener l)
    {
        mListener = l;
    }

    public interface OnReceiveDrivingCallDataListener
    {
        /**
         * 驾驶通话数据
         *
         * @param data
         */
        public void onReceiveDrivingCallData(DrivingCallData data);

        /**挂断电话
         *
         */
        public void onEndDrivingCall();

        /**来电号码
         *
         */
        public void onReceiveDrivingCallDataPhonNum(String phoneNum);
    }
}
