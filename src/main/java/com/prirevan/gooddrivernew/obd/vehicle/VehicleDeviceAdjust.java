/*
 * Runs a two-step accelerometer calibration over the device channel, blocking the thread that
 * calls start until it finishes. start first probes up to ten times for acceleration support, then
 * keeps sampling. Another thread calls adjustH to capture the level face, then adjustV to capture
 * the slope face. Once both are captured, the listener receives a semicolon-joined string of eight
 * fields. mStateLock guards mState; stop only sets the cancel state, and the sampling loop notices
 * it through isCancel.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataATException;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.acc.AccResolving;
import com.prirevan.gooddrivernew.obd.command.ACC_AT_ACC;
import com.prirevan.gooddrivernew.obd.command.ACC_AT_ACC_2;
import com.prirevan.gooddrivernew.obd.command.ConnectManager;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;

/*校准*/
public class VehicleDeviceAdjust extends VehicleChannelImpl {

	private static final String TAG = "VehicleDeviceAdjust";
	private static void _WriteLog(String text) {
		LogAgent.writeLog(text);
	}
	private static void _D(String message) {
		LogAgent.d(TAG, message);
	}

	/**空闲**/
	private static final int STATE_NONE = 0;
	/**工作中**/
	private static final int STATE_DOING = 1;
	/**取消中**/
	private static final int STATE_CANCELING = 2;
	
	public interface OnVehicleDeviceAdjustListener extends VehicleChannel.VehicleChannelListener {
		void onAdjusting(boolean isCompleteSample);
		void onAdjustH(double[] hParams);
		void onAdjustingV(double slopeAngle);
		void onAdjustV(double slopeAngle, float minAngleV, double[] vParams);
		void onResult(String adjustValue);
		void onError(ConnectError error);
	}
	
	private static final int ADJUST_STATUS_NONE = 0;
	private static final int ADJUST_STATUS_DOING = 1;
	private static final int ADJUST_STATUS_DONE = 2;
	
	private int mState = STATE_NONE;
	private final Object mStateLock = new Object();
	
	private OnVehicleDeviceAdjustListener mListener = null;
	
	/**最小倾角**/
	private float minAngleV = 4.5f;
	
	/**水平面校准状态**/
	private int adjustHStatus = ADJUST_STATUS_NONE;
	/**上坡面校准状态**/
	private int adjustVStatus = ADJUST_STATUS_NONE;
	
	public VehicleDeviceAdjust(VehicleConnect vehicleConnect) {
		super(vehicleConnect);
	}
	
	public void setMinAngleV(float angleV) {
		this.minAngleV = angleV;
	}
	
	public float getMinAngleV() {
		return minAngleV;
	}
	
	@Override
	protected boolean isCancel() {
		// Anything but DOING counts as cancelled, so after stop sets CANCELING the next check ends
		// the loop.
		return (mState != STATE_DOING || (mListener != null && mListener.isCancel()));
	}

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
	
	private String onAdjust() throws CanceledChannelException, ChannelIOException, ChannelTimeOutException, DataATException {
		ACC_AT_ACC dca = new ACC_AT_ACC();
		
		// Each try sends ACC_AT_ACC_2 before the probe and stops at the first supported reply. If
		// all ten replies are unsupported, a DataATException follows, which start reports as
		// AdjustNotSupportAcc.
		for (int i = 0; i < 10; i++) {
			sendCommand(new ACC_AT_ACC_2());
			sendCommand(dca);
			_D(dca.getFormatMessage());
			if (dca.isSupport()) {
				LogAgent.i(TAG, "support acc " + i);
				break;
			}
		}
		
		if (!dca.isSupport())
			throw new DataATException(dca);
		
		// The sampler is reset before sampling, so samples from an earlier run are not mixed in.
		AccResolving.initSample();
		
		String ah = null, av = null;
		
		double[] H = null;
		double[] V = null;
		
		// Ends only on cancellation, or after the slope face has been captured.
		for (;;) {
			if (isCancel())
				break;
			
			dca = new ACC_AT_ACC();
			sendCommand(dca);
			_D(dca.getFormatMessage());
			if (!dca.isSupport())
				continue;
			
			double[] values = dca.getValues();
			
			// Only the first six values are fed to the sampler.
			boolean isCompleteSample = AccResolving.insertSample(new double[] { values[0], values[1], values[2], values[3], values[4], values[5] });
			if (mListener != null)
				mListener.onAdjusting(isCompleteSample);
			
			// The level face comes from the first sample taken after adjustH, and moving to DONE
			// stops it being captured again.
			if (adjustHStatus == ADJUST_STATUS_DOING) {
				_WriteLog("\u6c34\u5e73\u9762\u6821\u51c6\u539f\u59cb\u6570\u636e\u4e3a\uff1a" + dca.getFormatMessage());
				H = AccResolving.getAcc_Z_beta_Y_alp(values);
				ah = dca.getAccValidString();
				if (mListener != null)
					mListener.onAdjustH(H);
				adjustHStatus = ADJUST_STATUS_DONE;
			} else if (adjustHStatus == ADJUST_STATUS_DONE) {
				if (adjustVStatus == ADJUST_STATUS_DOING) {// 校准上坡面
					V = AccResolving.getSecondBasicAngles(H, new double[] { values[0], values[1], values[2],
																			values[3], values[4], values[5] }, 1);
					double slopeAngle = AccResolving.getSlopeAngle(H, new double[] { values[0], values[1], values[2],
																					values[3], values[4], values[5] });
					// With minAngleV at 4.5, a slope of 3.2 resets the step to NONE and gives the
					// listener null, so the caller must call adjustV again. A slope of 5.0 keeps V
					// and ends the loop.
					if (slopeAngle >= minAngleV) {
						_WriteLog("\u4e0a\u5761\u9762\u6821\u51c6\u539f\u59cb\u6570\u636e\u4e3a\uff1a" + dca.getFormatMessage());
						av = dca.getAccValidString();
						adjustVStatus = ADJUST_STATUS_DONE;
						if (mListener != null)
							mListener.onAdjustV(slopeAngle, minAngleV, V);
						break;
					} else {
						adjustVStatus = ADJUST_STATUS_NONE;
						if (mListener != null)
							mListener.onAdjustV(slopeAngle, minAngleV, null);
					}
				} else if (adjustVStatus == ADJUST_STATUS_NONE) {
					// Between adjustH and adjustV, the live slope is reported about every 10 ms,
					// so the user can tilt the vehicle until it is steep enough.
					double slopeAngle = AccResolving.getSlopeAngle(H, values);
					if (mListener != null)
						mListener.onAdjustingV(slopeAngle);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Before adjustH is called, samples are still taken but only paced at 50 ms.
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		// A cancelled run returns null, and start passes that null to onResult.
		if (adjustHStatus == ADJUST_STATUS_DONE && adjustVStatus == ADJUST_STATUS_DONE) {
			StringBuffer sb = new StringBuffer();
			// Fields, in order: H[0..3], V[0..1], and the raw strings of the level and slope
			// samples.
			sb.append(StringUtils.formatN6(H[0])).append(";")
			.append(StringUtils.formatN6(H[1])).append(";")
			.append(StringUtils.formatN6(H[2])).append(";")
			.append(StringUtils.formatN6(H[3])).append(";")
			.append(StringUtils.formatN6(V[0])).append(";")
			.append(StringUtils.formatN6(V[1])).append(";")
			.append(ah).append(";")
			.append(av);
			return new String(sb);
		}
		
		return null;
	}

	@Override
	public boolean start() {
		_D("start");

		synchronized (mStateLock) {
			// Only one run at a time; a second start returns false without touching the listener.
			if (mState != STATE_NONE)
				return false;
			mState = STATE_DOING;
		}
		
		if (mListener != null)
			mListener.onStart(this);
		
		try {
			openLight();
			
			try {
				String vString = onAdjust();
				
				closeAcc(); closeLight();
	
				if (mListener != null)
					mListener.onResult(vString);
			} catch (Exception e) {
				// Only unsupported-ACC and cancel errors turn the ACC and light off here. Every
				// error is rethrown so the outer handler can map it to a ConnectError.
				if (e instanceof DataATException || e instanceof CanceledChannelException) {
					closeAcc(); closeLight();
				}
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			if (mListener != null) {
				if (e instanceof CanceledChannelException) {
					mListener.onError(ConnectError.CanceledException);
				} else if (e instanceof ChannelTimeOutException) {
					mListener.onError(ConnectError.ChannelTimeOutException);
				} else if (e instanceof DataATException){
					mListener.onError(ConnectError.AdjustNotSupportAcc);
				} else {
					mListener.onError(ConnectError.ChannelIOException);
				}
			}
		} finally {
			// The ConnectManager is released on every exit path, including errors.
			ConnectManager.getInstance().release();
		}
		
		// Both steps are reset, so the next run needs adjustH again before adjustV.
		synchronized (mStateLock) {
			mState = STATE_NONE;
			adjustHStatus = ADJUST_STATUS_NONE;
			adjustVStatus = ADJUST_STATUS_NONE;
		}

		if (mListener != null)
			mListener.onStop(this);

		_D("stop");
		
		return true;
	}
	
	public void setOnVehicleDeviceAdjustListener(OnVehicleDeviceAdjustListener listener) {
		mListener = listener;
	}

	/**
	 * Returns false while the level step is in progress or already done.
	 */
	public boolean adjustH() {
		if (adjustHStatus != ADJUST_STATUS_NONE)
			return false;
		adjustHStatus = ADJUST_STATUS_DOING;
		return true;
	}

	/**
	 * The slope step can start only after the level face is captured, and not while one is
	 * pending.
	 */
	public boolean adjustV() {
		if (adjustHStatus != ADJUST_STATUS_DONE)
			return false;
		if (adjustVStatus != ADJUST_STATUS_NONE)
			return false;
		adjustVStatus = ADJUST_STATUS_DOING;
		return true;
	}

}
