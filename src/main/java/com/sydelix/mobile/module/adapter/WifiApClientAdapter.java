/*
 * Feeds a ListView with WiFi hotspot client entries, each row showing a device name and its IP
 * address. Entries live in the list passed to the constructor, and add appends to it only when no
 * entry has the same device and IP.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.WifiApScanResult;

import java.util.List;

public class WifiApClientAdapter extends BaseAdapter {

    private List<WifiApScanResult> data;
    private LayoutInflater listContainer;           //视图容器

    public WifiApClientAdapter(Context context, List<WifiApScanResult> data) {
        this.listContainer = LayoutInflater.from(context);  //创建视图容器并设置上下文
        this.data = data;
    }

    public void add(WifiApScanResult result) {
        if (result != null) {
            for (WifiApScanResult info : data) {
                // An entry counts as a duplicate only when both device and IP match, so the same
                // device with a new IP is added as another row.
                if (info.getDevice().equals(result.getDevice()) && info.getIpAddr().equals(result.getIpAddr())) {
                    return;
                }
            }
            data.add(result);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list reads as empty rather than failing.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        WifiApScanResult result = data.get(position);
        // A fresh row is inflated on every call instead of reusing itemView, and the view with id
        // mac is filled with the IP address.
        itemView = listContainer.inflate(R.layout.activity_wifi_list_item, null);
        ((TextView) itemView.findViewById(R.id.device)).setText(result.getDevice());
        ((TextView) itemView.findViewById(R.id.mac)).setText(result.getIpAddr());
        return itemView;
    }

}
