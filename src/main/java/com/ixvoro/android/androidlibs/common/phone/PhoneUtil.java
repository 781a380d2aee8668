/*
 * Keeps one shared instance that holds the telephony service and caches the most recent signal
 * strength reported by a listener. Creating the instance registers the listener at once, so the
 * cached value fills in later, whenever the system delivers a callback. The phone number is read
 * straight from the service on each call.
 */
package com.ixvoro.android.androidlibs.common.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * 手机信号工具类
 * 
 */
public class PhoneUtil {

	static PhoneUtil instance;
	Context context;
	TelephonyManager telephonyManager;
	SignalStrength signalStrength;

	/**
	 * Not synchronized; the first caller's context is kept, and contexts passed on later calls are
	 * ignored.
	 */
	public static PhoneUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneUtil(context);
		}
		return instance;
	}

	private PhoneUtil(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		startListening();
	}

	/**
	 * 启动信号监听
	 */
	public void startListening() {
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		// The second call registers the same listener again with signal strength and cell location
		// events together, so only the wider set applies.
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
						| PhoneStateListener.LISTEN_CELL_LOCATION);
	}

	/**
	 * 获取当前手机号码
	 */
	public String getPhoneNumber() {
		if (telephonyManager != null) {
			return telephonyManager.getLine1Number();
		}
		return null;
	}

	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			android.util.Log.d("PhoneUtil", "receive signalStrength");
			// This is the only place the field is written, so it stays null until the first
			// callback arrives.
			PhoneUtil.this.signalStrength = signalStrength;
		}

	};
}
