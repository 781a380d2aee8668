/*
 * Reads data-cleanup settings from a private SharedPreferences file, opened once by a lazily built
 * singleton that needs NetMonitor.getApplication to already return a context.
 */
package com.ixvoro.android.netmonitor.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.netmonitor.NetMonitor;

public class CleanSettings {
	private static volatile CleanSettings instance = null;

	private SharedPreferences prefs = null;

	public static CleanSettings getInstance() {
		if (instance == null) {
			synchronized (CleanSettings.class) {
				if (instance == null) {
					instance = new CleanSettings();
				}
			}
		}
		return instance;
	}

	public CleanSettings() {
		this.prefs = NetMonitor.getApplication().getSharedPreferences("sp_name", Context.MODE_PRIVATE);
	}

	/**
	 * 获得清除数据的周期
	 */
	public long getCleanDay() {
		// Returns 30 when the key has never been stored.
		return prefs.getLong("key_clean_day", 30);
	}

	/**
	 * 是否自动清理超期数据
	 */
	public boolean isAutoClean() {
		// Returns true when the key is absent, so cleanup stays on unless false has been stored.
		return prefs.getBoolean("key_is_auto_clean", true);
	}
}
