/*
 * Tracks the phone's call state through a platform PhoneStateListener and turns the raw
 * transitions into simpler callbacks. startListener registers the listener with TelephonyManager,
 * and each event goes to _onCallStateChanged together with the state stored before it. The
 * previous state is what separates an answered incoming call from an outgoing one. The result
 * reaches the overridable onHandUp/onCalling hooks and the one registered
 * OnCallStateChangedListener; stopListener unregisters so listening can be started again.
 */
package com.prirevan.gooddrivernew.model.phone.call;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.prirevan.gooddrivernew.tools.LogHelper;

public class CallingStateListener
{

    /**
     * These values equal TelephonyManager's CALL_STATE_IDLE, CALL_STATE_RINGING and
     * CALL_STATE_OFFHOOK, so platform state codes are compared against them directly.
     */
    public static final int CALL_STATE_HANDUP = 0;//无通话
    public static final int CALL_STATE_IN = 1;//来电
    public static final int CALL_STATE_OUT = 2;//拨打

    private PhoneStateListener mPhoneStateListener;

    /**
     * Last state seen; it is passed to _onCallStateChanged before being overwritten, so the
     * handler can see where the transition came from.
     */
    private int mCallState = CALL_STATE_HANDUP;
    private TelephonyManager mTelephonyManager = null;

    public CallingStateListener(Context context)
    {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 开始监听电话
     *
     * @return
     */
    public boolean startListener()
    {
        // A second start while already listening registers nothing and returns false.
        if (mPhoneStateListener == null)
        {
            mPhoneStateListener = new PhoneStateListener()
            {
                public void onCallStateChanged(int state, String incomingNumber)
                {
                    LogHelper.write("onCallStateChanged " + state + " incomingNumber:" + incomingNumber);
                    // Passes the stored state as the previous one; _onCallStateChanged then
                    // replaces it with the new state.
                    _onCallStateChanged(mCallState, state,incomingNumber);
                }
            };
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            return true;
        }
        return false;
    }

    /**
     * 停止监听电话
     *
     * @return
     */
    public boolean stopListener()
    {
        if (mPhoneStateListener != null)
        {
            // LISTEN_NONE unregisters the listener; nulling the field lets startListener register
            // a fresh one later.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
            return true;
        }
        return false;
    }

    /**
     * Example: ringing (1) then off-hook (2) gives pState 1, so isIncoming is true and listeners
     * get CALL_STATE_IN; dialing from idle gives pState 0 and CALL_STATE_OUT.
     */
    private void _onCallStateChanged(int pState, int state,String incomingNumber)
    {
        boolean isIncoming = pState == CALL_STATE_IN;

        switch (state)
        {
            case CALL_STATE_HANDUP:
                mCallState = state;
                onHandUp();
                if (mOnCallStateChangedListener != null)
                    mOnCallStateChangedListener.onCallStateChanged(state);
                break;
            // Ringing only reports the number, so a call that is never answered reaches listeners
            // as a number followed by a hang-up.
            case CALL_STATE_IN:
                mCallState = state;
                if (mOnCallStateChangedListener != null)
                    mOnCallStateChangedListener.onCallStateChangedPhoneNum(incomingNumber);
                break;
            case CALL_STATE_OUT:
                mCallState = state;
                onCalling(isIncoming);
                if (mOnCallStateChangedListener != null)
                    mOnCallStateChangedListener.onCallStateChanged(isIncoming ? CALL_STATE_IN : CALL_STATE_OUT);
                break;
        }
    }

    protected void onHandUp()
    {

    }

    protected void onCalling(boolean isIncoming)
    {

    }

    /**
     * True only once off-hook, answered incoming calls included; ringing alone does not count,
     * unlike isStateCalling.
     */
    public boolean isCalling()
    {
        return mCallState == CALL_STATE_OUT;
    }

    private OnCallStateChangedListener mOnCallStateChangedListener = null;

    public void setOnCallStateChangedListener(OnCallStateChangedListener l)
    {
        mOnCallStateChangedListener = l;
    }

    public static boolean isStateCalling(int state)
    {
        return state == CALL_STATE_IN || state == CALL_STATE_OUT;
    }

    public interface OnCallStateChangedListener
    {
        public void onCallStateChanged(int state);
        /**CALL_STATE_IN时回调电话号码
         *
         * @param state
         */
        public void onCallStateChangedPhoneNum(String state);
    }

}
