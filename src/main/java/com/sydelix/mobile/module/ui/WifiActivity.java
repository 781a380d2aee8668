/*
 * Turns the device's Wi-Fi hotspot on and off and shows its state and the clients attached to it.
 * A background thread started in onCreate polls about every 500 ms: it records the local IP, reads
 * the hotspot state and, when the hotspot is enabled, scans for clients, then posts these results
 * to a main-thread Handler. The Handler tells the two message kinds apart by what. State codes go
 * to setStatus and the client list (what = -1) goes to refresh, so only the UI thread touches
 * views. onDestroy clears the listening flag and drops queued messages to stop this cycle.
 */
package com.sydelix.mobile.module.ui;

import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.WifiApClientAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.WIFI_AP_STATE;
import com.sydelix.mobile.module.common.WifiApAdmin;
import com.sydelix.mobile.module.common.WifiApScanResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public class WifiActivity extends BaseActivity {
	private ModuleApplication app;
	private final String TAG = WifiActivity.class.getSimpleName();
	private WifiApAdmin wifiAp;
	private WIFI_AP_STATE stateEnum = WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
	private EditText et_possword, et_user;
	/** 状态文字展示 */
	private TextView status, scanResult;
	/** 热点连接的设备列表 */
	private ListView scanList;
	/** 状态等待小图标 */
	private ImageView statusLoading;
	private View bt_open, bt_close, scanLayout;
	/**
	 * Time of the last accepted open or close tap. Both buttons share it, so a recent tap on one
	 * also blocks the other.
	 */
	private Long lastUpdateTime;
	private WifiManager.MulticastLock lock;
	private String type = "_http._tcp.local.";
	private JmDNS jmdns = null;
	private ServiceListener listener = null;
	/**
	 * Latest non-empty address from getLocalIpAddress, written by the polling thread.
	 */
	private String localIp = null;
	/**
	 * volatile so the polling thread sees the false written by onDestroy without other
	 * synchronization.
	 */
	private volatile boolean listening = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);
		app = ModuleApplication.getInstance(this);
		wifiAp = new WifiApAdmin(this);
		init();

		et_user = (EditText) findViewById(R.id.et_user);
		et_possword = (EditText) findViewById(R.id.et_possword);
		// Input type 0 (TYPE_NULL) keeps the soft keyboard from opening for these two fields.
		et_possword.setInputType(0);
		et_user.setInputType(0);
		status = (TextView) findViewById(R.id.status);
		statusLoading = (ImageView) findViewById(R.id.loading);
		scanList = (ListView) findViewById(R.id.client_list);
		scanLayout = findViewById(R.id.scan_layout);
		scanResult = (TextView) findViewById(R.id.scan_result);
		bt_open = findViewById(R.id.button_open);// 开启
		bt_close = findViewById(R.id.button_close);// 关闭

		bt_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long now = System.currentTimeMillis();
				// Taps within 5000 ms of the last accepted one are refused, with the boundary
				// included. After a tap at t=0, a tap at t=5000 is refused and one at t=5001
				// passes.
				if (lastUpdateTime != null && (now - lastUpdateTime) <= 5000) {
					Toast.makeText(WifiActivity.this, "操作过于频繁，请稍后再试!", Toast.LENGTH_SHORT).show();
					return;
				}
				lastUpdateTime = now;
				// Station Wi-Fi is switched off before the hotspot is started with a fixed name
				// and password.
				wifiAp.closeWifi();
				wifiAp.startWifiAp("demo_ap", "WIFI_AP_PASSWORD");
			}
		});
		bt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long now = System.currentTimeMillis();
				if (lastUpdateTime != null && (now - lastUpdateTime) <= 5000) {
					Toast.makeText(WifiActivity.this, "操作过于频繁，请稍后再试!", Toast.LENGTH_SHORT).show();
					return;
				}
				lastUpdateTime = now;
				wifiAp.closeWifiAp(WifiActivity.this);
			}
		});
		startListen();
	}

	private void startListen() {
		Runnable listenTask = new Runnable() {
			@Override
			public void run() {
				int i = 0;
				// The loop ends when onDestroy clears listening, or when the pre-increment wraps i
				// to Integer.MIN_VALUE after roughly 2^31 passes at about 500 ms each.
				while (listening && (++i) != Integer.MIN_VALUE) {
					String ip = getLocalIpAddress(); 
					// The stored address changes only for a non-empty result that differs from it,
					// so a null result keeps the last known address.
					if (!StringUtil.isEmpty(ip) && (localIp == null || !ip.equals(localIp))) { // 不相等，有变化
						localIp = ip;
					}
					try {
						// The state is posted on every pass even when it has not changed, so
						// setStatus runs about twice a second.
						WIFI_AP_STATE state = wifiAp.getWifiApState();
						Message message = new Message();
						message.what = state.getStatus();
						handler.sendMessage(message);
						List<WifiApScanResult> setClients = null;
						// Clients are scanned only when the hotspot is enabled and defaultApIsOpen
						// also holds. Otherwise no list message is sent on this pass.
						if (state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED && wifiAp.defaultApIsOpen()) {
							setClients = wifiAp.scanClient(true, 500);
							message = new Message();
							message.obj = setClients;
							// -1 marks a client list. A state code from getStatus equal to -1
							// would be routed to refresh instead of setStatus.
							message.what = -1;
							handler.sendMessage(message);
						}
						Thread.sleep(500);
					} catch (Exception e) {
						// A failure anywhere in a pass is printed, and the loop goes on while
						// listening stays true.
						e.printStackTrace();
					}
				}
			}
		};

		new Thread(listenTask).start();
	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == -1) {
				refresh(msg.obj);
			} else {
				setStatus(WIFI_AP_STATE.getEnum(msg.what));
			}
		}
	};

	private void setStatus(WIFI_AP_STATE newStatus) {
		// Button styles change only on a transition, but the status text and loading icon below
		// are updated on every message.
		if (this.stateEnum != newStatus) {
			// ENABLED lights only close, DISABLED lights only open, and both transitional states
			// grey out both buttons. Any other state leaves the buttons as they were but is still
			// stored.
			if (newStatus == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED) {
				switchButtun(false, true);
			}
			else if (newStatus == WIFI_AP_STATE.WIFI_AP_STATE_DISABLED) {
				switchButtun(true, false);
			}
			else if (newStatus == WIFI_AP_STATE.WIFI_AP_STATE_ENABLING || newStatus == WIFI_AP_STATE.WIFI_AP_STATE_DISABLING) {
				switchButtun(false, false);
			}
			this.stateEnum = newStatus;
		}

		if (newStatus == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED) { 
			String ssid = wifiAp.getSSID();
			status.setText(ssid + newStatus.getName());
			statusLoading.setVisibility(View.GONE);
		} else {
			// For any state but ENABLED the client area is hidden, and a non-empty list gets an
			// empty adapter, so stale clients do not reappear when the hotspot comes back.
			scanLayout.setVisibility(View.GONE);
			scanList.setVisibility(View.GONE);
			ListAdapter adapter = scanList.getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				WifiApClientAdapter mAdapter = new WifiApClientAdapter(WifiActivity.this, new ArrayList<WifiApScanResult>());
				scanList.setAdapter(mAdapter);
			}
			status.setText(newStatus.getName());
			if (newStatus == WIFI_AP_STATE.WIFI_AP_STATE_DISABLING || newStatus == WIFI_AP_STATE.WIFI_AP_STATE_ENABLING) {
				statusLoading.setVisibility(View.VISIBLE);
				// The progress drawable is set again on each message, and the animation is started
				// only if it is not already running.
				statusLoading.setBackgroundResource(R.drawable.progress_round);
				AnimationDrawable animaition = (AnimationDrawable) statusLoading.getBackground();
				if (!animaition.isRunning()) {
					animaition.start();
				}
			}
			else {
				statusLoading.setVisibility(View.GONE);
			}
		} 
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void refresh(Object scanRet) {
		// A received list always reveals the client area, even when the list is empty.
		scanLayout.setVisibility(View.VISIBLE);
		scanList.setVisibility(View.VISIBLE);
		List<WifiApScanResult> data = null;
		try {
			// A null list is treated as empty. For example, 0 clients shows the no-device text and
			// 3 clients shows a count of 3.
			data = (List<WifiApScanResult>) scanRet;
			if (data == null) {
				data = new ArrayList<WifiApScanResult>();
			}

			if (data.size() == 0) {
				scanResult.setText("暂无设备连接");
			} else {
				scanResult.setText("共计" + data.size() + "个设备连接");
			}
			// A new adapter is built on every refresh instead of the old one being updated.
			WifiApClientAdapter mAdapter = new WifiApClientAdapter(WifiActivity.this, data);
			scanList.setAdapter(mAdapter);
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}
 
	/**
	 * Each flag picks the success style or the grey style for its button. Only the look changes;
	 * clickability is left as it is.
	 */
	private void switchButtun(boolean open, boolean close) {
		if (open) {
			bt_open.setBackgroundResource(R.drawable.btn_success_selector);
			((TextView)bt_open).setTextAppearance(this, R.style.text_s32_ffffff);
		} else {
			bt_open.setBackgroundResource(R.drawable.btn_gray_selector);
			((TextView)bt_open).setTextAppearance(this, R.style.text_s32_818181);
		}
		if (close) {
			bt_close.setBackgroundResource(R.drawable.btn_success_selector);
			((TextView)bt_close).setTextAppearance(this, R.style.text_s32_ffffff);
		} else {
			bt_close.setBackgroundResource(R.drawable.btn_gray_selector);
			((TextView)bt_close).setTextAppearance(this, R.style.text_s32_818181);
		}
	}
	

	@SuppressWarnings("unused")
	private void initMultiCast() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
		lock = wifi.createMulticastLock(getClass().getName());
		lock.setReferenceCounted(true);
		lock.acquire();
		try {
			jmdns = JmDNS.create(localIp);
			listener = new ServiceListener() {
				@Override
				public void serviceResolved(ServiceEvent ev) {
				}

				@Override
				public void serviceRemoved(ServiceEvent ev) {
				}

				@Override
				public void serviceAdded(ServiceEvent event) {
					jmdns.requestServiceInfo(event.getType(), event.getName(), 1L);
				}
			};
			jmdns.addServiceListener(type, listener);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void closeMultiCast() {
		try {
			if (jmdns != null) {
				if (listener != null) {
					jmdns.removeServiceListener(type, listener);
					listener = null;
				}
				jmdns.unregisterAllServices();
				try {
					jmdns.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				jmdns = null;
			}

			if (lock != null) {
				lock.release();
				lock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag ends the polling loop at its next check, up to one sleep later.
		// Removing pending messages keeps updates already queued from reaching the views.
		listening = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Walks every interface and returns the first non-loopback address it finds, which may be IPv6
	 * depending on enumeration order. It returns null when there is no such address or when
	 * enumeration throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		}
		catch (SocketException e) {
		}
		return null;
	}
}
