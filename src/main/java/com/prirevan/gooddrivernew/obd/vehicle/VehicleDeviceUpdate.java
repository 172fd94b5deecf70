/*
 * Flashes new firmware onto a connected OBD device over its channel and reports progress to an
 * optional listener. start() claims the busy state, runs the optional safe-key write and password
 * check, then updateDevice() switches the device into boot mode. It then streams the file in
 * 256-byte packets, each acknowledged by one reply byte, sends an end marker, waits for the reboot
 * and asks for the firmware version. mState, guarded by mStateLock, is shared by start, stop,
 * isDoing and isCancel. setFile must be called before start, while setPassword, setSafeKey and the
 * listener are optional.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import com.prirevan.gooddrivernew.model.bean.obd.ELM327_AT_I;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.command.BYTE_BOOT;
import com.prirevan.gooddrivernew.obd.command.ConnectManager;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_BOOT;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_CID;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_RID;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_WID;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;
import com.prirevan.gooddrivernew.obd.exception.DataBootException;
import com.prirevan.gooddrivernew.obd.exception.DataBootSafeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VehicleDeviceUpdate extends VehicleChannelImpl {
    private final static String TAG = "VehicleDeviceUpdate";

    private static void _WriteLog(String str) {
        LogAgent.writeLog(str);
    }

    private static void logInfo(String msg) {
        LogAgent.i(TAG, msg);
    }

    private static void logDebug(String msg) {
        LogAgent.d(TAG, msg);
    }

    /**
     * NONE means idle, DOING means an upgrade is running, and CANCELING is set by stop(); start()
     * puts the state back to NONE when it finishes.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_DOING = 1;
    private static final int STATE_CANCELING = 2;

    /**
     * Written only while holding mStateLock; isCancel reads it without the lock.
     */
    private int mState = STATE_NONE;
    private final Object mStateLock = new Object();
    private OnVehicleDeviceUpdateListener mListener = null;

    @Override
    protected boolean isCancel() {
        // 不在升级中（未开始或正在取消）都视为已取消
        return mState != STATE_DOING || (mListener != null && mListener.isCancel());
    }

    /**
     * Only moves DOING to CANCELING and returns true; returns false when idle or already
     * canceling, and the running start() learns of it through isCancel().
     */
    @Override
    public boolean stop() {
        synchronized (mStateLock) {
            if (mState == STATE_DOING) {
                mState = STATE_CANCELING;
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

    /**
     * Turns the safe-key check on; the field already defaults to true.
     */
    public VehicleDeviceUpdate(DeviceConnect deviceConnect) {
        super(deviceConnect);
        setCheckSafeKey(true);
    }

    /**
     * Negative event codes belong to the safe-key step (retry, key written), and zero and positive
     * codes mark the check, boot-mode and finished phases.
     */
    public interface OnVehicleDeviceUpdateListener extends VehicleChannel.VehicleChannelListener {
        int EVENT_CHECK_PERMISSION = 0;//检查创建写入安全码
        int EVENT_RETRY = -1;//验证安全码超时，固件可能被破坏
        int EVENT_WRITE_KEY = -2;//写入安全码
        int EVENT_UPDATING = 1;//进入升级模式
        int EVENT_UPDATED = 2;//升级完成, 开始重启

        void onEvent(int event);

        /**
         * 升级成功，读取不到固件版本时为null
         *
         * @param address
         * @param firmwareVersion
         */
        void onUpdateSucceed(String address, String firmwareVersion);

        void onUpdate(int progress);

        void onError(ConnectError error);
    }

    /**
     * 同步获取返回值
     */
    private class ByteResult {
        public ByteResult() {
        }

        private int result = -1;
        private ChannelIOException ex = null;

        /**
         * Runs the blocking read on a new thread and waits up to 10 seconds for it to notify. If a
         * byte arrives after 2 s it is returned at once, and if nothing arrives in 10 s, result
         * stays -1 and ex stays null, so a timeout is thrown. A read that itself returns -1 also
         * ends as a timeout.
         */
        public int read() throws ChannelTimeOutException, ChannelIOException {
            new Thread() {
                @Override
                public void run() {
                    try {
                        result = getDeviceConnect().read();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ex = new ChannelIOException(e);
                    }

                    // Notifies on the same monitor the caller waits on, ending the wait early.
                    synchronized (ByteResult.this) {
                        ByteResult.this.notify();
                    }
                }
            }.start();

            synchronized (this) {
                try {
                    this.wait(10 * 1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (result != -1) {
                return result;
            } else {
                if (ex != null) {
                    throw ex;
                }
                throw new ChannelTimeOutException("read time out");
            }
        }
    }

    /**
     * Firmware image streamed by updateDevice(); if it is null, start() fails with an IOException
     * that is reported as ChannelFailedException.
     */
    private File mFile;

    @Override
    public boolean start() {
        logDebug("start");
        synchronized (mStateLock) {
            if (mState != STATE_NONE) {
                return false;
            } else {
                mState = STATE_DOING;
            }
        }

        if (mListener != null) {
            mListener.onStart(this);
        }

        //离开作用域自动释放连接
        try {
            if (mFile == null) {
                throw new IOException("call setFile first");
            }

            //1、如果有安全码，则验证安全码
            if (checkSafeKey) {
                checkSafeKey();
            }
            updateDevice();
        } catch (Exception e) {
            // Exceptions are matched in this order; anything else, including the IOException for a
            // missing file, becomes ChannelFailedException.
            _WriteLog(TAG + e.getMessage());
            if (mListener != null) {
                if (e instanceof CanceledChannelException) {
                    mListener.onError(ConnectError.CanceledException);
                } else if (e instanceof ChannelTimeOutException) {
                    mListener.onError(ConnectError.ChannelTimeOutException);
                } else if (e instanceof ChannelIOException) {
                    mListener.onError(ConnectError.ChannelIOException);
                } else if (e instanceof DataBootSafeException) {
                    mListener.onError(ConnectError.BootSafeException);
                } else if (e instanceof DataBootException) {
                    mListener.onError(ConnectError.BootDataException);
                } else {
                    mListener.onError(ConnectError.ChannelFailedException);
                }
            }
        } finally {
            // The connection is released after both success and failure.
            ConnectManager.getInstance().release();
        }

        // Reset after the release so a later start() can run, which also clears a pending
        // CANCELING.
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }

        if (mListener != null) {
            mListener.onStop(this);
        }
        logDebug("stop");
        return true;
    }

    public void setFile(File file) {
        mFile = file;
    }

    /**
     * 设置密码，为空时不验证密码
     *
     * @param password
     */
    public void setPassword(String password) {
        // A null or empty password leaves any earlier password command in place rather than
        // clearing it.
        if (password != null && password.length() != 0) {
            mAT_CID = new DEVICE_AT_CID(password);
        }
    }

    /**
     * 是否有安全码
     *
     * @param safeKey1
     * @param safeKey2
     */
    public void setSafeKey(String safeKey1, String safeKey2) {
        // Keys are written only when both are non-null.
        this.safeKey1 = safeKey1;
        this.safeKey2 = safeKey2;
    }

    private String safeKey1 = null;
    private String safeKey2 = null;
    private DEVICE_AT_CID mAT_CID = null;
    private boolean checkSafeKey = true;

    public void setCheckSafeKey(boolean checkSafeKey) {
        this.checkSafeKey = checkSafeKey;
    }


    /**
     * 写入安全码并验证密码
     *
     * @throws ChannelTimeOutException
     * @throws CanceledChannelException
     * @throws ChannelIOException
     */
    private void checkSafeKey() throws CanceledChannelException, ChannelIOException, DataBootSafeException, ChannelTimeOutException {
        if (mListener != null) {
            mListener.onEvent(OnVehicleDeviceUpdateListener.EVENT_CHECK_PERMISSION);
        }
        // Auto-reconnect is disabled for the check so a timeout can be handled below, and the
        // finally block turns it back on; command resend on timeout is enabled and left on.
        try {
            getDeviceConnect().setAutoReconnect(false);
            getDeviceConnect().getChannel().setResendCommandWhileTimeOut(true);

            //如果需要写安全码
            if (safeKey1 != null && safeKey2 != null) {
                // Key one goes out with the write command, then key two with the read command.
                DEVICE_AT_WID wid = new DEVICE_AT_WID(safeKey1);
                sendCommand(wid);
                _WriteLog(TAG + wid.getFormatMessage());
                DEVICE_AT_RID rid = new DEVICE_AT_RID(safeKey2);
                sendCommand(rid);
                _WriteLog(TAG + rid.getFormatMessage());
                if (mListener != null) {
                    mListener.onEvent(OnVehicleDeviceUpdateListener.EVENT_WRITE_KEY);
                }
            }
            if (mAT_CID != null) {
                sendCommand(mAT_CID);
                _WriteLog(mAT_CID.getFormatMessage());
                // A password the device rejects aborts the upgrade with DataBootSafeException.
                if (!mAT_CID.isSupport()) {
                    throw new DataBootSafeException(mAT_CID);
                }
            }
            // Releases the channel and pauses 100 ms before boot mode is requested.
            getDeviceConnect().getChannel().release();
            try {
                Thread.sleep(100);//留一段时间给连接释放
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (ChannelTimeOutException e) {
            // After a timeout the listener gets EVENT_RETRY, the code waits 8 s and reconnects. If
            // connect() returns non-null the timeout is rethrown, otherwise it is swallowed and
            // the upgrade continues.
            _WriteLog("验证安全码超时，固件可能被破坏");
            logDebug(e.getMessage() + "");
            if (mListener != null) {
                mListener.onEvent(OnVehicleDeviceUpdateListener.EVENT_RETRY);
            }
            try {
                Thread.sleep(8 * 1000);
            } catch (InterruptedException e1) {

            }
            if (getDeviceConnect().connect() != null) {
                throw e;
            }
        } finally {
            getDeviceConnect().setAutoReconnect(true);
        }
    }

    @Override
    protected void onAfterSendCommand(DATA_ALL command) {
        super.onAfterSendCommand(command);
        logDebug(command.getFormatMessage());
    }

    private void updateDevice() throws ChannelIOException, DataBootException, IOException, CanceledChannelException, ChannelTimeOutException {
        // Phase events and the success callback go to this local copy, while progress updates read
        // mListener directly.
        OnVehicleDeviceUpdateListener listener = mListener;
        if (listener != null) {
            listener.onEvent(OnVehicleDeviceUpdateListener.EVENT_UPDATING);
        }

        FileInputStream fis = null;
        try {
            final DEVICE_AT_BOOT mAT_BOOT = new DEVICE_AT_BOOT();
            //后台读取进入升级模式的结果
            new Thread() {
                @Override
                public void run() {
                    try {
                        while (!mAT_BOOT.isSupport()) {
                            int result = read();
                            mAT_BOOT.setResult(result);
                            logDebug("read boot result=" + result);
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();

            //2、触发进入升级模式，最多发送5次
            for (int i = 1; i <= 5 && !mAT_BOOT.isSupport(); i++) {
                write(mAT_BOOT);
                logInfo("count=" + i);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }

            if (!mAT_BOOT.isSupport()) {
                _WriteLog("发送" + 5 + "次升级命令一直未收到可进入升级模式的结果");
                throw new DataBootException(mAT_BOOT);
            }

            //3、发送升级数据
            byte[] readBuf = new byte[0x100];//一包256个字节

            fis = new FileInputStream(mFile);
            long countLen = mFile.length();
            long readLen = 0;
            int index = 0;
            int length = 0;
            int lastPercent = 0;
            while (true) {
                // Each read fills only the rest of the buffer, so short reads add up into one full
                // packet.
                int len = fis.read(readBuf, length, readBuf.length - length);
                if (len < 0) {
                    // A 600-byte file sends packets 1 and 2 full, then packet 3 with 88 file bytes
                    // plus 168 bytes of 0xFF (the byte value -1).
                    if (length != 0) {//不够一包时用0xFF补齐
                        for (int i = length; i < readBuf.length; i++) {
                            readBuf[i] = -1;
                        }
                        // index is incremented before getData, so packet numbers start at 1.
                        index++;
                        length = 0;
                        byte[] data1 = DEVICE_AT_BOOT.getData(index, readBuf);
                        sendBytes(data1);
                        logInfo("send index " + index);
                    }
                    break;
                }

                if (countLen > 0) {
                    readLen += len;
                    // For a 51200-byte file the divisor is 512, so after 2560 bytes the percent is
                    // 5; the listener hears only when the value changes.
                    int percent = (int) (readLen / (countLen / 100));
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        if (mListener != null) {
                            mListener.onUpdate(percent);
                        }
                    }
                }

                length += len;
                // A packet is sent only once all 256 bytes are filled.
                if (length == readBuf.length) {
                    length = 0;
                    index++;
                    byte[] data = DEVICE_AT_BOOT.getData(index, readBuf);
                    sendBytes(data);
                    logInfo("send index " + index);
                }
            }

            //4、升级完成，发送结束命令
            sendBytes(DEVICE_AT_BOOT.getEnd());

        } finally {
            // The file is closed whether or not sending succeeded; a failed close is only printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        _WriteLog("升级固件成功");
        logInfo("update succeed");

        if (listener != null) {//表示设备开始重启了
            listener.onEvent(OnVehicleDeviceUpdateListener.EVENT_UPDATED);
        }

        //重启中开始进行升级成功的扩展操作。
        try {
            // Fixed 5-second wait for the reboot before the hook and the version query.
            Thread.sleep(5 * 1000);//等待设备重启
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        onUpdateSucceed();

        ELM327_AT_I mAT_I = new ELM327_AT_I();
        sendCommand(mAT_I);
        // If the version query is not supported, the listener still gets success, with a null
        // version.
        if (mAT_I.isSupport()) {
            _WriteLog("最新固件版本:" + mAT_I.getVersionName());
            if (listener != null) {
                listener.onUpdateSucceed(getDeviceConnect().getAddress(), mAT_I.getVersionName());
            }
        } else {
            if (listener != null) {
                listener.onUpdateSucceed(getDeviceConnect().getAddress(), null);
            }
        }
    }

    /**
     * Subclass hook that runs after the reboot wait and before the version query; anything it
     * throws goes through start()'s error mapping.
     */
    protected void onUpdateSucceed() throws ChannelIOException, DataBootException, IOException, CanceledChannelException, ChannelTimeOutException {
        //重启后的扩展操作
    }

    /**
     * Writes the packet, then waits for one reply byte through a fresh ByteResult. Any byte that
     * is not an update response becomes DataBootException carrying the packet and that byte as
     * text, and a 10-second silence raises a timeout.
     */
    private void sendBytes(byte[] values) throws ChannelIOException, CanceledChannelException, DataBootException, ChannelTimeOutException {
        write(values);

        Object result = new ByteResult().read();
        if (DEVICE_AT_BOOT.isUpdateResponse((int) result)) {
            return;
        }
        BYTE_BOOT boot = new BYTE_BOOT(values);
        boot.setResultString(result + "");
        throw new DataBootException(boot);
    }

    /**
     * The listener is read at several points without a lock, so set it before start().
     */
    public void setOnVehicleDeviceUpdateListener(OnVehicleDeviceUpdateListener listener) {
        mListener = listener;
    }
}
