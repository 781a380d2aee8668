/*
 * Receives broadcast intents and forwards each non-empty string extra named "data" to one
 * registered listener, using a single instance held in a static field.
 */
package com.ixvoro.android.androidlibs.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ScannerReceiver extends BroadcastReceiver {

	public interface DataListener {
		void onDataReceived(String data);
	}

	private static final ScannerReceiver instance = new ScannerReceiver();
	private static final byte[] lock = new byte[1];
	/**
	 * Only one listener is kept; setting another replaces it, and null makes onReceive drop all
	 * data.
	 */
	private DataListener listener;
	
	public static ScannerReceiver getInstance() {
		return instance;
	}
	
	private ScannerReceiver() {
		android.util.Log.d("ScannerReceiver", "create");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		android.util.Log.d("ScannerReceiver", "receive data:" + data);
		if (listener != null) {
			// Null and empty strings are dropped, so listeners never see them.
			if (!TextUtils.isEmpty(data)) {
				listener.onDataReceived(data);
			}
		}
	}
	
	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	public DataListener getListener() {
		return listener;
	}

}
