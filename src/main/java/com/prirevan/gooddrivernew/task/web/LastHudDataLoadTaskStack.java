/*
 * Drives periodic refreshing of the last HUD data for the selected vehicle on a single background
 * LoadingThread. The lifecycle calls move a shared state guarded by mStateLock, and setVehicle
 * supplies the ids the thread reads on each loop. The thread loads only in STATE_SHOW with
 * positive ids, passes each result to onDataChanged to choose the next interval and notify the
 * listener, and then waits on mStateLock. startLoad interrupts that wait to force an early
 * refresh. onCreate must run first, since it creates the thread.
 */
package com.prirevan.gooddrivernew.task.web;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;
import com.prirevan.gooddrivernew.model.mqtt.SubscribeGetHud;
import com.prirevan.gooddrivernew.model.push.PushDataConfig;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;

import java.lang.ref.SoftReference;

public class LastHudDataLoadTaskStack
{
    private Context mContext;

    /**
     * Refresh interval in seconds while the HUD reports state 1.
     */
    private static final int REFRESH_SECOND_DRIVING = 5;

    private int U_ID;
    private int UV_ID;

    private static final int STATE_NONE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_SHOW = 2;
    private static final int STATE_HIDE = 3;
    /**
     * STATE_NONE ends the thread's loop, and STATE_SHOW is the only state in which data is loaded.
     */
    private int mState = STATE_NONE;
    private final Object mStateLock = new Object();
    /**
     * Set by setVehicle when U_ID differs and consumed once by the thread, which publishes the
     * locally cached HUD data before the network load.
     */
    private boolean isVehicleChanged = false;

    /**
     * Last MQTT HUD state; setRefreshTime compares its time with the data's upload time.
     */
    private SubscribeGetHud mLastPushHudState = null;

    /**
     * Volatile so the thread sees onDestroy clearing it; the loop exits once this no longer refers
     * to the running thread.
     */
    private volatile LoadingThread mLoadingThread;
    /**
     * Held softly, so once the listener is collected, every notification is skipped.
     */
    private SoftReference<OnLastHudTDataRefreshListener> mListener;

    private BroadcastReceiver mPushBroadcast;

    /**
     * Seconds before the next load; zero or less means a single wait of up to five minutes. It
     * starts at 60 until the first data arrives.
     */
    private int mRefreshSecond = 60;

    public LastHudDataLoadTaskStack(Context context)
    {
        // Only the application context is kept, not the caller's.
        mContext = context.getApplicationContext();
    }

    public void setOnLastHudDataRefreshListener(OnLastHudTDataRefreshListener listener)
    {
        mListener = listener == null ? null : new SoftReference<OnLastHudTDataRefreshListener>(listener);
    }

    /**
     * Calling it again while a thread exists only resets the state to STATE_START; the thread
     * idles until onShow.
     */
    public void onCreate()
    {
        synchronized (mStateLock)
        {
            mState = STATE_START;
        }

        if (mLoadingThread == null)
        {
            mLoadingThread = new LoadingThread();
            mLoadingThread.start();
        }
    }

    /**
     * The vehicle must be non-null. The cached MQTT state is refreshed before the ids change, and
     * startLoad then wakes a waiting thread.
     */
    public void setVehicle(USER_VEHICLE mVehicle)
    {
        SubscribeGetHud lastState = PushDataConfig.getLastMqttState(mContext, mVehicle.getUV_ID());
        changedPushIOTState(lastState);

        if (U_ID != mVehicle.getU_ID())
        {
            isVehicleChanged = true;
        }
        U_ID = mVehicle.getU_ID();
        UV_ID = mVehicle.getUV_ID();

        startLoad();
    }

    /**
     * Has no effect before onCreate or after onDestroy, and interrupts only a thread marked as
     * waiting.
     */
    public void startLoad()
    {
        LoadingThread loadingThread = mLoadingThread;
        if (loadingThread != null) loadingThread.startLoad();
    }

    public void onShow()
    {
        synchronized (mStateLock)
        {
            mState = STATE_SHOW;
        }

        startLoad();
    }

    /**
     * The woken thread sees STATE_HIDE and falls back into the five-minute idle wait.
     */
    public void onHide()
    {
        synchronized (mStateLock)
        {
            mState = STATE_HIDE;
        }

        LoadingThread loadingThread = mLoadingThread;
        if (loadingThread != null) loadingThread.stopLoad();
    }

    /**
     * STATE_NONE plus clearing mLoadingThread makes the loop condition false. The interrupt wakes
     * a waiting thread so it can exit.
     */
    public void onDestroy()
    {
        synchronized (mStateLock)
        {
            mState = STATE_NONE;
        }

        U_ID = 0;
        UV_ID = 0;

        LoadingThread loadingThread = mLoadingThread;
        if (loadingThread != null)
        {
            loadingThread.stopLoad();
            mLoadingThread = null;
        }
    }

    /**
     * Compares the absolute value of the new state with the stored raw state. For example, stored
     * 1 with incoming -1 keeps the stored object. A null input clears any stored state.
     */
    private void changedPushIOTState(SubscribeGetHud hudState)
    {
        if (hudState != null)
        {
            int newState = Math.abs(hudState.getState());
            if (mLastPushHudState == null || newState != mLastPushHudState.getState())
            {
                mLastPushHudState = hudState;
            }
        } else if (mLastPushHudState != null)
        {
            mLastPushHudState = hudState;
        }
    }

    /** 刷新间隔 秒，-1：不定时刷新 **/
    private void setRefreshTime(int second, LastHudData lastHudData)
    {
        // A negative interval becomes REFRESH_SECOND_DRIVING only when the pushed MQTT state is 1
        // and its time is later than the data's upload time. For example, a push after the last
        // upload keeps refreshing every 5 seconds; otherwise -1 stays.
        if (second < 0
                && lastHudData != null
                && mLastPushHudState != null
                && lastHudData.getUploadTime() != null
                && mLastPushHudState.getTime() != null
                && lastHudData.getUploadTime() != null
                && mLastPushHudState.getTime().getTime() > lastHudData.getUploadTime().getTime()
                && mLastPushHudState != null
                && mLastPushHudState.getState() == 1)
        {
            second = REFRESH_SECOND_DRIVING;
        }
        mRefreshSecond = second;
    }

    private void onDataChanged(LastHudData lastHudData)
    {
        // Null data counts as state 0, so it gets the negative interval.
        int state = lastHudData == null ? 0 : lastHudData.getState();
        if (state != 1)
        {
            setRefreshTime(-1, lastHudData);
        } else
        {
            setRefreshTime(REFRESH_SECOND_DRIVING, lastHudData);
        }

        _onRefreshResult(lastHudData);
    }

    /**
     * Listener callbacks run on the loading thread, not the caller's thread.
     */
    private void _onRefreshResult(LastHudData lastHudData)
    {
        SoftReference<OnLastHudTDataRefreshListener> listenerRef = mListener;
        OnLastHudTDataRefreshListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null)
        {
            listener.onRefreshResult(lastHudData);
        }
    }

    private void _onRefreshing()
    {
        SoftReference<OnLastHudTDataRefreshListener> listenerRef = mListener;
        OnLastHudTDataRefreshListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null)
        {
            listener.onRefreshing();
        }
    }

    private void _onRefreshWait(int second)
    {
        SoftReference<OnLastHudTDataRefreshListener> listenerRef = mListener;
        OnLastHudTDataRefreshListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null)
        {
            listener.onRefreshWait(second);
        }
    }

    private class LoadingThread extends Thread
    {
        private static final String TAG = "LoadingThread";
        private VehicleFLI_OBD_CAN mFLI;
        /**
         * Set under mStateLock before each wait and cleared only by startLoad, which interrupts
         * the thread only while it is set.
         */
        private boolean isWaiting = false;

        @Override
        public void run()
        {
            LogHelper.d(TAG, "start");
            while (mState != STATE_NONE && mLoadingThread == this)
            {
                // The ids are copied once per pass, so one iteration uses a consistent pair even
                // if setVehicle runs meanwhile.
                int UV_ID = LastHudDataLoadTaskStack.this.UV_ID;
                int U_ID = LastHudDataLoadTaskStack.this.U_ID;
                if (mState != STATE_SHOW || UV_ID <= 0 || U_ID <= 0)
                {
                    LogHelper.d(TAG, "handup");
                    synchronized (mStateLock)
                    {
                        if (mState != STATE_NONE)
                        {
                            try
                            {
                                isWaiting = true;
                                // Idle wait of up to five minutes. It ends by timeout or by
                                // startLoad's interrupt, after which the loop re-checks state and
                                // ids.
                                mStateLock.wait(1000 * 60 * 5);
                            } catch (InterruptedException e)
                            {
                                LogHelper.d(TAG, "handup InterruptedException");
                            }
                        }
                    }
                } else
                {
                    // The cached data is shown first, then replaced by the network result below.
                    if (isVehicleChanged)
                    {
                        isVehicleChanged = false;
                        LastHudData lastHudData = VehicleRearviewOperation.getHudData(UV_ID);
                        onDataChanged(lastHudData);
                    }

                    _onRefreshing();
                    LastHudDataLoadTask mTask = new LastHudDataLoadTask(UV_ID);
                    // Runs synchronously on this thread. A failed load leaves the listener's last
                    // data in place and goes straight to the wait.
                    AbsWebTask.TaskResult result = mTask.doTaskSync();
                    LogHelper.d(TAG, "TaskResult:" + result);
                    if (result == AbsWebTask.TaskResult.SUCCEED)
                    {
                        LastHudData lastHudData = (LastHudData) mTask.getParseResult();
                        onDataChanged(lastHudData);
                    }

                    LogHelper.d(TAG, "wait");
                    _onWait();
                }
            }
            LogHelper.d(TAG, "stop");
        }

        private void _onWait()
        {
            // Counts down one second per wait, reporting the remaining time; a 5-second interval
            // reports 5, 4, 3, 2, 1. An interrupt ends the countdown early. When not in
            // STATE_SHOW, the counter advances without waiting, so it returns at once.
            int second = mRefreshSecond;
            synchronized (mStateLock)
            {
                isWaiting = true;

                if (second > 0)
                {
                    int i = 0;
                    while (i < second)
                    {
                        try
                        {
                            if (mState == STATE_SHOW)
                            {
                                _onRefreshWait(second - i);
                                mStateLock.wait(1000);
                            }
                            i++;
                        } catch (InterruptedException e)
                        {
                            LogHelper.d(TAG, "_onWait InterruptedException");
                            break;
                        }
                    }
                } else
                {
                    if (mState == STATE_SHOW)
                    {
                        // Reports -1 for "no timed refresh" and waits up to five minutes or until
                        // startLoad interrupts.
                        _onRefreshWait(-1);
                        try
                        {
                            mStateLock.wait(1000 * 60 * 5);
                        } catch (InterruptedException e)
                        {
                            LogHelper.d(TAG, "_onWait InterruptedException");
                        }
                    }
                }
            }
        }

        public void startLoad()
        {
            synchronized (mStateLock)
            {
                if (isWaiting)
                {
                    this.interrupt();
                    isWaiting = false;
                }
            }
        }

        /**
         * Only wakes the thread; the state the caller has already set decides what happens next.
         */
        public void stopLoad()// 还不需要停止，就刷新
        {
            startLoad();
        }
    }

    /**
     * All three callbacks are invoked on the loading thread.
     */
    public interface OnLastHudTDataRefreshListener
    {
        void onRefreshResult(LastHudData lastHudData);

        void onRefreshWait(int second);

        void onRefreshing();
    }
}
