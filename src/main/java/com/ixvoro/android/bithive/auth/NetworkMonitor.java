/*
 * Watches connectivity through NetState and turns each network change into a start or stop call on
 * the shared UploadScheduler. Which call it makes depends on whether the current network meets the
 * configured policy. register must run once before any change callbacks arrive; later calls do
 * nothing.
 */
package com.ixvoro.android.bithive.auth;

import android.content.Context;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.netstate.OnNetChangedListener;

class NetworkMonitor {
  
  private boolean registered = false;
  private UploadScheduler scheduler;
  private BitHiveConfig config;
  
  NetworkMonitor(UploadScheduler scheduler, BitHiveConfig config) {
    this.scheduler = scheduler;
    this.config = config;
  }
  
  /**
   * 注册网络状态监听
   */
  void register(Context context) {
    // Checked again inside the lock so two threads racing into register initialise NetState only
    // once.
    if (!registered) {
      synchronized (this) {
        if (!registered) {
          registered = true;
          NetState.init(context, netListener);
        }
      }
    }
  }
  
  /**
   * 网络是否可用，且符合配置的网络策略
   */
  boolean canUpload() {
    if (isNetworkAvailable()) {
      // Example: policy ONLY_WIFI on a cellular connection gives false, while any other policy
      // accepts any connected network.
      return !(config.getNetworkPolicy() == BitHiveConfig.NetworkPolicy.ONLY_WIFI && !isWifiAvailable());
    }
    return false;
  }
  
  private void onNetworkChanged() {
    if (canUpload()) {
      scheduler.startUpload();
    } else {
      scheduler.stopUpload();
    }
  }
  
  private OnNetChangedListener netListener = new OnNetChangedListener() {
    
    @Override
    public void onNetChanged(String netType) {
      onNetworkChanged();
    }
  };
  
  private boolean isNetworkAvailable() {
    return NetState.isConnected();
  }
  
  private boolean isWifiAvailable() {
    return NetState.isWifi();
  }
}
