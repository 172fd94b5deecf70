/*
 * Runs a send loop on the thread that calls start until stop is called. Commands added with
 * enqueue, from any thread, go first in insertion order. When the queue is empty, the loop list is
 * cycled round-robin, with an optional pause after each command, until something is enqueued. With
 * no loop list, the thread waits on mStateLock until enqueue or stop calls goAhead. Every sent
 * command is reported through onUpdate.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import com.prirevan.gooddriver.util.LogUtils;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.obd.command.ConnectManager;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** 发送时Channel **/
public class VehicleDeviceSend extends VehicleChannelImpl {

    private static final String TAG             = "VehicleDeviceSend";
    private static void _D(String message) {
        LogUtils.d(TAG, message);
    }
    
    /**空闲**/
    private static final int STATE_NONE = 0;
    /**工作中**/
    private static final int STATE_DOING = 1;
    /**取消中**/
    private static final int STATE_CANCELING = 2;
    
    private int mState = STATE_NONE;
    private final Object mStateLock = new Object();
    
    
    public interface OnVehicleDeviceSendListener extends VehicleChannel.VehicleChannelListener {
        /**添加的队列已发送完**/
        void onEndQueue();
        
        /**更新**/
        void onUpdate(DATA_ALL data);
        
        /**获取结果**/
        void onResult(ConnectError connectError);
    }
    
    /**
     * Keeps its own copy of the list, and next wraps around: for three items it yields 0, 1, 2, 0,
     * and so on.
     */
    private static class LoopQueue<T> {
        private final List<T> list;
        private int index = -1;

        /**
         * Null throws. An empty list is never passed in, because setLoopCommandList turns it into
         * null.
         */
        LoopQueue(List<T> length) {
            if (length == null)
                throw new NullPointerException();
            list = new ArrayList<T>();
            list.addAll(length);
        }

        public T next() {
            index++;

            if (index >= list.size())
                index = 0;

            return list.get(index);
        }
        
        public boolean isEmpty() {
            return list.isEmpty();
        }
    }
    
    /**循环队列**/
    private LoopQueue<? extends DATA_ALL> mCommandLoopList;
    /**循环频次（毫秒）**/
    private long mLoopCommandIntervalMillis = 0;
    /**添加的发送命令**/
    private final List<DATA_ALL> mCommandQueue = new Vector<DATA_ALL>();
    
    /**是否在等待**/
    private boolean isWait = false;
    /**监听器**/
    private OnVehicleDeviceSendListener mListener = null;
    
    public VehicleDeviceSend(DeviceConnect deviceConnect) {
        super(deviceConnect);
    }
    
    public void setLoopCommandList(List<? extends DATA_ALL> list) {
        // The loop list can be replaced only while idle, and a null or empty list turns looping
        // off.
        if (mState != STATE_NONE)
            throw new IllegalStateException();
        mCommandLoopList = (list == null || list.isEmpty()) ? null : new LoopQueue<>(list);
    }
    
    /**
     * 设置转圈的频率
     * @param millis 毫秒
     */
    public void setLoopCommandIntervalMillis(long millis) {
        // Zero or less means loop commands are sent back to back, with no wait.
        mLoopCommandIntervalMillis = millis;
    }
    
    @Override
    protected boolean isCancel() {
        // Unlike start's loop condition, only CANCELING counts here, so an idle channel is not
        // treated as cancelled.
        return (mState == STATE_CANCELING || (mListener != null && mListener.isCancel()));
    }
    
    @Override
    public boolean stop() {
        synchronized (mStateLock) {
            if (mState == STATE_DOING) {
                mState = STATE_CANCELING;
                // Wakes a waiting loop so the stop takes effect without sitting out the loop
                // interval.
                goAhead();
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean isDoing() {
        synchronized (mStateLock) {
            return mState == STATE_DOING;
        }
    }

    @Override
    protected final void onAfterSendCommand(DATA_ALL data) {
        if (mListener != null)
            mListener.onUpdate(data);
        super.onAfterSendCommand(data);
        _D(data.getMessage());
    }
    
    @Override
    public boolean start() {
        synchronized (mStateLock) {
            if (mState != STATE_NONE)
                return false;
            mState = STATE_DOING;
        }
        
        _D("start");

        // 开始
        if (mListener != null)
            mListener.onStart(this);
        
        // 循环
        try {
            while (mState == STATE_DOING) {
                // 添加的队列优先
                if (!mCommandQueue.isEmpty()) {
                    // Drains every queued command, including ones added during the drain, before
                    // onEndQueue fires.
                    while (!mCommandQueue.isEmpty())
                        sendCommand(mCommandQueue.remove(0));
                    if (mListener != null)
                        mListener.onEndQueue();
                }
                
                // 再去获取循环的队列
                if (mCommandLoopList != null && !mCommandLoopList.isEmpty()) {
                    // Leaves the round-robin as soon as enqueue adds anything, so queued commands
                    // wait at most one loop command plus one interval.
                    while (mCommandQueue.isEmpty()) {// 当前以添加的队列作为判断条件
                        sendCommand(mCommandLoopList.next());
                        if (mLoopCommandIntervalMillis > 0)
                            onWait(mLoopCommandIntervalMillis);
                    }
                } else {
                    // With no loop list, this waits with no timeout until enqueue or stop wakes
                    // it.
                    onWait(0);
                }
            }

            // Leaving the loop normally only happens after stop, so it is reported as
            // CanceledException.
            if (mListener != null)
                mListener.onResult(ConnectError.CanceledException);
        } catch (Exception e) {
            e.printStackTrace();
            
            if (e instanceof CanceledChannelException) {
                if (mListener != null)
                    mListener.onResult(ConnectError.CanceledException);
            } else if (e instanceof ChannelTimeOutException) {
                if (mListener != null)
                    mListener.onResult(ConnectError.ChannelTimeOutException);
            } else {
                if (mListener != null)
                    mListener.onResult(ConnectError.ChannelIOException);
            }
        } finally {
            ConnectManager.getInstance().release();
        }
        
        // Going back to NONE lets start be called again.
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }
        
        if (mListener != null)
            mListener.onStop(this);
        
        _D("stop");
        
        return true;
    }

    /**
     * 添加需要发送的DATA_ALL
     * @param data
     */
    public void enqueue(DATA_ALL data) {
        // Null is ignored.
        if (data == null)
            return;
        mCommandQueue.add(data);
        goAhead();
    }
    
    /**
     * 添加需要发送的DATA_ALL的队列
     * @param list
     */
    public void enqueue(List<? extends DATA_ALL> list) {
        if (list == null || list.isEmpty())
            return;
        mCommandQueue.addAll(list);
        goAhead();
    }
    
    private void goAhead() {
        synchronized (mStateLock) {
            // Notify only when the loop is waiting; a notify sent just before the wait begins has
            // no effect, so onWait checks the state and the queue before waiting.
            if (isWait)
                mStateLock.notify();
        }
    }
    
    private void onWait(long millionSecond) {
        synchronized (mStateLock) {
            // Checked under the lock so a stop() or enqueue() that came first is not missed by an
            // indefinite wait.
            if (mState != STATE_DOING || !mCommandQueue.isEmpty())
                return;
            // Lets goAhead skip notify when nobody is waiting.
            isWait = true;
            try {
                if (millionSecond > 0)
                    mStateLock.wait(millionSecond);
                else 
                    mStateLock.wait();
            } catch (InterruptedException e) {

            }
            isWait = false;
        }
    }
    
    public void setOnVehicleDeviceSendListener(OnVehicleDeviceSendListener listener) {
        mListener = listener;
    }
}
