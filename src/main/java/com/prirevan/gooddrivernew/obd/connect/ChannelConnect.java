/*
 * Sends text commands over a device connection and collects the replies on a separate read thread.
 * sendCommand writes the command plus CR LF, wakes the read thread, then waits on a shared monitor
 * until the reader stores a ResponseResult or the timeout passes. A reply ends at the '>' prompt.
 * The ChannelHandler and its read thread are built on the first send or read, and release tears
 * them down. On a missing reply the send path may wait out a reconnect or resend once, and finally
 * closes the device and throws ChannelTimeOutException.
 */
package com.prirevan.gooddrivernew.obd.connect;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;

import java.io.IOException;

/**
 * 实体通道，具备读写能力
 * 
 */
public final class ChannelConnect extends Channel {
	private static final String TAG = "ChannelConnect";
	private static final boolean LOG = false;
	private static final boolean DEBUG = false && LOG;

	private static void _WriteLog(String msg) {
		LogAgent.writeLog(msg);
	}

	@SuppressWarnings("unused")
	private static void debugLog(String msg) {
		LogAgent.d(TAG, msg);
	}

	/**
	 * Uses the channel timeout unless the command sets a smaller positive limit: with a default of
	 * 5000, a limit of 2000 gives 2000, while a limit of 0 or 8000 keeps 5000.
	 */
	private long getTimeOutMillis(DATA_ALL dataInfo) {
		long time = getTimeOutMillis();
		if (dataInfo.getTimeOutMillisLimit() > 0
				&& time > dataInfo.getTimeOutMillisLimit()) {
			time = dataInfo.getTimeOutMillisLimit();
		}
		return time;
	}

	ChannelConnect(DeviceConnect deviceConnect) {
		super(deviceConnect);
	}

	private void writeCommand(DATA_ALL dataInfo) throws IOException {
		// On BLE each write waits 5 ms first, and an interrupt only cuts that pause short. The
		// text is sent with CR LF appended, encoded in the platform default charset.
		if (mDeviceConnect.getType() == Connect.TYPE_BLE)
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		mDeviceConnect.write((dataInfo.getCommand() + "\r\n").getBytes());
	}

	private String _readResult() throws IOException {
		// With DEBUG false this reads up to 8 chunks, so one reply is capped at 8 × 128 = 1024
		// bytes.
		return _readResult(DEBUG ? Connect.TYPE_SIMULATION : 8);
	}

	/**
	 * Stops when a '>' appears among the bytes just read, or when the device returns nothing (null
	 * if nothing has arrived yet, else the partial text), or when the buffer fills.
	 */
	private String _readResult(int times) throws IOException {
		byte[] buffer = new byte[128];// 读到终端符或读满128字节停止
		int recv = 0;// 累计读取长度
		try {
			while (recv < buffer.length) {
				int rec = mDeviceConnect.read(buffer, recv, buffer.length - recv);
				if (rec > 0) {
					recv += rec;
					// 只检查本次新读入的字节
					for (int i = recv; i > recv - rec; i--) {
						if ((buffer[i - 1]) == '>')// 已读完
							return new String(buffer, 0, recv);
					}
				} else {
					// 若一个字节都没有收到，就认为结束
					if (recv == 0)
						return null;
					return new String(buffer, 0, recv);
				}
			}
			// A full buffer without '>' means the reply may go on, so the next chunk is read and
			// appended. If that chunk is null, only this one is returned.
			if (times > 1) {
				String line = _readResult(times - 1);
				if (line != null)
					return new String(buffer, 0, recv) + line;
			}
			return new String(buffer, 0, recv);
		} catch (IOException e) {
			// Partial bytes are logged before rethrowing, because the caller receives none of
			// them.
			if (recv != 0) {
				_WriteLog("channel readResult return " + new String(buffer, 0, recv));
			}
			throw e;
		}
	}

	/** 以字节形式读取返回，读到终端符'>'为止 */
	private byte[] _readBytes(int times) throws IOException {
		// Same chunked logic as _readResult(int), but it returns raw byte copies trimmed to the
		// length received, and chunks are joined with arraycopy.
		byte[] buffer = new byte[128];// 读到终端符或读满128字节停止
		int recv = 0;// 累计读取长度
		try {
			while (recv < buffer.length) {
				int rec = mDeviceConnect.read(buffer, recv, buffer.length - recv);
				if (rec > 0) {
					recv += rec;
					// 只检查本次新读入的字节
					for (int i = recv; i > recv - rec; i--) {
						if ((buffer[i - 1]) == '>') {// 已读完
							byte[] data = new byte[recv];
							System.arraycopy(buffer, 0, data, 0, recv);
							return data;
						}
					}
				} else {
					// 若一个字节都没有收到，就认为结束
					if (recv == 0)
						return null;
					byte[] data = new byte[recv];
					System.arraycopy(buffer, 0, data, 0, recv);
					return data;
				}
			}
			if (times > 1) {
				byte[] line = _readBytes(times - 1);
				if (line != null) {
					byte[] data = new byte[recv + line.length];
					System.arraycopy(buffer, 0, data, 0, recv);
					System.arraycopy(line, 0, data, recv, line.length);
					return data;
				}
			}
			byte[] data = new byte[recv];
			System.arraycopy(buffer, 0, data, 0, recv);
			return data;
		} catch (IOException e) {
			if (recv != 0) {
				_WriteLog("channel _readBytes return " + new String(buffer, 0, recv));
			}
			throw e;
		}
	}

	/** 写入命令并读取结果 */
	@Override
	public void sendCommand(DATA_ALL dataInfo) throws ChannelTimeOutException,
			ChannelIOException {
		_sendCommand(dataInfo);
	}

	private void _sendCommand(DATA_ALL dataInfo) throws ChannelTimeOutException,
			ChannelIOException {
		try {
			_sendCommandImpl(dataInfo);
		} catch (IOException e) {
			throw new ChannelIOException(e);
		}
	}

	/**
	 * Created on first use under the lock on this, and set back to null by release.
	 */
	private ChannelHandler mChannelHandler;

	private void _sendCommandImpl(DATA_ALL dataInfo) throws ChannelTimeOutException,
			IOException {
		ChannelHandler _mChannelHandler = mChannelHandler;
		// The fast path skips locking once the handler exists. The check is repeated inside the
		// lock so two first callers start only one read thread.
		if (_mChannelHandler == null) {
			// On BLE, only the first command, the one that creates the handler, waits an extra 200
			// ms.
			if (mDeviceConnect.getType() == Connect.TYPE_BLE)
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			synchronized (this) {
				if (mChannelHandler == null) {
					mChannelHandler = new ChannelHandler();
					mChannelHandler.start();
				}

				_mChannelHandler = mChannelHandler;
			}
		}

		_mChannelHandler.sendCommand(dataInfo);
	}

	/** 单独读取结果，用于监听在读的线程 */
	@Override
	public String readResult(DATA_ALL dataInfo) throws ChannelIOException {
		return _readResult(dataInfo);
	}

	private String _readResult(DATA_ALL dataInfo) throws ChannelIOException {
		try {
			return _readResultImpl(dataInfo);
		} catch (IOException e) {
			throw new ChannelIOException(e);
		}
	}

	private String _readResultImpl(DATA_ALL dataInfo) throws IOException {
		ChannelHandler _mChannelHandler = mChannelHandler;
		if (_mChannelHandler == null) {
			synchronized (this) {
				if (mChannelHandler == null) {
					mChannelHandler = new ChannelHandler();
					mChannelHandler.start();
				}

				_mChannelHandler = mChannelHandler;
			}
		}

		return _mChannelHandler.readResult(dataInfo);
	}

	@Override
	public void release() {
		// After this, the next send or read builds a fresh handler and read thread.
		synchronized (this) {
			if (mChannelHandler != null) {
				mChannelHandler.release();
				mChannelHandler = null;
			}
		}
	}

	/** 写线程发送指令，并等待读线程返回结果 */
	private class ChannelHandler {
		/** 读结果，包含结果字符串和读异常 */
		private class ResponseResult {
			final String resultString;
			final IOException ex;// 读异常

			public ResponseResult(String resultString, IOException ex) {
				this.resultString = resultString;
				this.ex = ex;
			}

			@Override
			public String toString() {
				return resultString;
			}
		}

		/** 读取完返回的结果。用于判断是否超时 */
		private ResponseResult mResponseResult = null;

		/**
		 * The sender waits on this monitor, and the read thread notifies it after storing
		 * mResponseResult.
		 */
		private final Object mWaitObject = new Object();

		private final ReadHandler mReadHandler = new ReadHandler();

		/** 读线程，循环读取结果 */
		private class ReadHandler {
			private boolean isRunning = false;

			public void start() {
				isRunning = true;
				new Thread() {
					@Override
					public void run() {
						setName("Channel Read Thread");
						_WriteLog("channel read start");
						startRead();
						_WriteLog("channel read stop");
					};
				}.start();
			}

			/**
			 * READ_STOP means a read finished and the reader should wait. WRITE_STOP means goAhead
			 * was called, so the next read may start at once.
			 */
			private static final int STATE_WRITE_STOP = 1;
			private static final int STATE_READ_STOP = 2;

			private int mReadState = STATE_READ_STOP;
			private final Object mStateLock = new Object();

			private void startRead() {
				// Each pass does one read and then waits for goAhead. A non-IO exception is
				// reported as a null string with a null exception, so the waiter wakes without a
				// reply.
				while (isRunning) {
					try {
						onReadResult(_readResult(), null);
					} catch (IOException ex) {
						_WriteLog("channel IOException " + ex);
						ex.printStackTrace();
						onReadResult(null, ex);
					} catch (Exception ex) {
						_WriteLog("channel Exception " + ex);
						ex.printStackTrace();
						onReadResult(null, null);
					}

					waitRead();
				}
			}

			void stopRead() {
				isRunning = false;
				goAhead();
			}

			private void onReadResult(String string, IOException ex) {
				synchronized (mStateLock) {
					mReadState = STATE_READ_STOP;
				}
				ChannelHandler.this.onReadResult(string, ex);
			}

			private void waitRead() {
				synchronized (mStateLock) {
					// If goAhead ran during the last read, the state is already WRITE_STOP and the
					// reader loops without waiting.
					switch (mReadState) {
						case STATE_READ_STOP:
							break;
						case STATE_WRITE_STOP:
							return;
					}
					if (!isRunning) {
						return;
					}

					isWait = true;
					try {
						mStateLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					isWait = false;
				}
			}

			private boolean isWait = false;

			void goAhead() {
				synchronized (mStateLock) {
					// Setting the state before notifying covers a goAhead that arrives while a
					// read is still running, because waitRead then returns at once.
					mReadState = STATE_WRITE_STOP;

					if (isWait) {
						mStateLock.notify();
					}
				}
			}
		}

		public void start() {
			mReadHandler.start();
		}

		public void release() {
			mReadHandler.stopRead();
		}

		/**
		 * Shares this handler's lock with readResult, so only one send or standalone read runs at
		 * a time.
		 */
		public synchronized void sendCommand(DATA_ALL dataInfo)
				throws ChannelTimeOutException, IOException {
			onWriteCommand(dataInfo);
			long timeOutMillis = getTimeOutMillis(dataInfo);
			ResponseResult result = onWaitResponse(timeOutMillis);
			// A null result means the timeout passed. A result with a null string means the reader
			// got nothing or hit a non-IO exception.
			if (result == null || result.resultString == null) {
				boolean isAutoReconnect = result == null
						&& mDeviceConnect.isAutoReconnect();
				if (isAutoReconnect) {
					// 等待重连过程结束
					while (mDeviceConnect.getConnectState() == 1) {
						// Waits in 10 ms steps while getConnectState() reports 1.
						waitingResult(10);
					}

					if (mDeviceConnect.isConnected()) {
						// One more 10 ms wait lets a reply that arrived during the reconnect be
						// picked up.
						waitingResult(10);
						result = mResponseResult;
					}
				}

				if (result == null) {// 未收到任何结果
					// Classic Bluetooth never resends. The retry waits half the timeout, so 5000
					// becomes 2500.
					if (isResendCommandWhileTimeOut()
							&& mDeviceConnect.getType() != Connect.TYPE_BLUETOOTH) {
						_WriteLog(timeOutMillis / 1000 + "秒钟内未接收到数据，再次发送"
								+ dataInfo.getCommand());
						// 重发后只等一半时间
						onWriteCommand(dataInfo);
						result = onWaitResponse(timeOutMillis / 2);
					} else {
						_WriteLog("发送" + dataInfo.getCommand() + "," + timeOutMillis
								/ 1000 + "秒钟内未接收到数据");
					}
				} else {
					// Reached whenever a result exists without a string, or after a reply was
					// picked up following reconnection. The command is rewritten and waited on for
					// the full timeout.
					_WriteLog("连接断开，重连成功，重新发送" + dataInfo.getCommand());

					// 重连成功。重发请求，再等一遍
					onWriteCommand(dataInfo);
					result = onWaitResponse(timeOutMillis);
				}

				if ((result == null || result.resultString == null)
						&& !isIgnoreTimeOut()) {
					// When isIgnoreTimeOut is true, nothing is closed and a null result string is
					// stored instead.
					mDeviceConnect.close();
					throw new ChannelTimeOutException(dataInfo);
				}
			}
			dataInfo.setResultString(result == null ? null : result.resultString);
		}

		/**
		 * 单读取流程
		 * 
		 * @throws IOException
		 */
		synchronized String readResult(DATA_ALL dataInfo) throws IOException {
			// Clearing first makes only a reply stored after this call count.
			mResponseResult = null;

			long timeOutMillis = getTimeOutMillis(dataInfo);
			ResponseResult result = onWaitResponse(timeOutMillis);
			return result == null ? null : result.resultString;
		}

		private void onWriteCommand(DATA_ALL dataInfo) throws IOException {
			mResponseResult = null;// 先置空，防错乱

			writeCommand(dataInfo);
		}

		private void onReadResult(String resultString, IOException ex) {
			// Runs on the read thread. Storing before notifying lets a waiter that wakes early
			// still find the result.
			mResponseResult = new ResponseResult(resultString, ex);// 置返回值
			onGetResult();// 通知完整返回值
		}

		/**
		 * 多命令发送，等待流程
		 * 
		 * @throws IOException
		 */
		private ResponseResult onWaitResponse(long timeOutMillis) throws IOException {
			// Wake the read thread before waiting. A reply that lands before the wait starts
			// already sits in mResponseResult, so it is taken without waiting for the timeout.
			mReadHandler.goAhead();

			synchronized (mWaitObject) {
				// The check and the wait share the lock that onGetResult takes, so its notify
				// cannot fall between them.
				if (mResponseResult == null) waitingResult(timeOutMillis);
			}
			ResponseResult result = mResponseResult;
			// An IOException caught on the read thread is rethrown here on the caller's thread.
			if (result != null && result.ex != null) {
				throw result.ex;
			} else {
				return result;
			}
		}

		private void waitingResult(long timeOut) {
			synchronized (mWaitObject) {
				try {
					// Returns on notify or after timeOut ms without saying which, so callers
					// inspect mResponseResult themselves.
					mWaitObject.wait(timeOut);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private void onGetResult() {
			synchronized (mWaitObject) {
				mWaitObject.notify();
			}
		}
	}
}
