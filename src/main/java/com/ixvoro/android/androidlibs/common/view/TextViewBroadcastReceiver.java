/*
 * Singleton broadcast receiver that passes string messages sent under one fixed action on to
 * registered listeners. The first addListener creates the list and registers the receiver with the
 * application context, and removing the last listener drops the list and unregisters it, so
 * registration follows whether the list exists. onReceive reads two string extras and hands them
 * to each non-null listener.
 */
package com.ixvoro.android.androidlibs.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class TextViewBroadcastReceiver extends BroadcastReceiver {

	public interface ReceiveListener {
		void onMessageReceived(String data, String messageType);
	}
	private boolean registered = false;
	private static TextViewBroadcastReceiver instance;
	private static final byte[] lock = new byte[1];
	private ArrayList<ReceiveListener> listeners;

	private TextViewBroadcastReceiver() {
		android.util.Log.d("TVBroadcastReceiver", "create TextViewBroadcastReceiver");
	}

	/**
	 * The null check runs both outside and inside the lock, so only the first callers synchronize
	 * and one instance is built.
	 */
	public static TextViewBroadcastReceiver getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new TextViewBroadcastReceiver();
				}
			}
		}
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns before reading extras while no listener is attached.
		if (listeners == null || listeners.size() == 0) {
			return;
		}
		if (intent == null) {
			return;
		}

		String data = intent.getStringExtra("key_data");
		String messageType = intent.getStringExtra("key_messagetype");
		android.util.Log.d("TVBroadcastReceiver", "onReceive data:" + "key_data" + "  messageType:" + messageType);
		for (ReceiveListener listener : listeners) {
			if (listener != null) {
				// Catching here keeps one throwing listener from stopping delivery to the
				// listeners after it.
				try {
					listener.onMessageReceived(data, messageType);
				} catch (Exception e) {
					android.util.Log.e("TextViewBroadcastReceiver", ""+e);
				}
			}
		}
	}

	public void addListener(Context context, ReceiveListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<ReceiveListener>();
			String action = "com.ixvoro.android.textviewbroadcast_action";
			// On API 33 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from
			// reaching this receiver.
			if (android.os.Build.VERSION.SDK_INT >= 33) {
				context.getApplicationContext().registerReceiver(this,
						new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.getApplicationContext().registerReceiver(this,
						new IntentFilter(action));
			}
			android.util.Log.d("TVBroadcastReceiver", "registerReceiver");
		}
		// Duplicates are kept, so a listener added twice gets each message twice and needs two
		// removals.
		listeners.add(listener);
	}

	public void removeListener(Context context, ReceiveListener listener) {
		if (listeners == null) {
			return;
		}
		listeners.remove(listener);
		// Nulling the list makes the next addListener register the receiver again.
		if (listeners.size() == 0) {
			listeners = null;
			context.getApplicationContext().unregisterReceiver(this);
			android.util.Log.d("TVBroadcastReceiver", "unregisterReceiver");
		}
	}

}
