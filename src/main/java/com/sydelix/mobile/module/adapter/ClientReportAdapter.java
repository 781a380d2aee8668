/*
 * Lists client reports, one row per machine with its code, IP address and version text. add skips
 * a report whose machine code is already in the list, so each machine appears at most once.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bean.ClientReport;

import java.util.List;

public class ClientReportAdapter extends BaseAdapter {
	private List<ClientReport> data;
	
	private LayoutInflater listContainer;//视图容器
	public ClientReportAdapter(Context context, List<ClientReport> data) {
		super();
		this.listContainer = LayoutInflater.from(context);
		this.data = data;
	}
	/**
	 * A null entity is ignored. A duplicate is found by comparing machine codes, so the held list
	 * must be non-null and every stored report needs a non-null code. Adding code "A" twice leaves
	 * a single row.
	 */
	public void add(ClientReport entity) {
		if(entity != null) {
			for(ClientReport item : this.data) {
				if(item.getMachineCode().equals(entity.getMachineCode()))
					return;
			}
			this.data.add(entity);
			notifyDataSetChanged();
		}
	}
	public int getCount() {
		if(data != null)
			return data.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(data != null) {
			// Only the upper bound is checked; a position at or past the size returns null.
			if(position < data.size())
				return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ClientReport report = data.get(position);
		
		View target = listContainer.inflate(R.layout.activity_search_printer_list_item, null);
		
		TextView tx = (TextView)target.findViewById(R.id.machineCode);
		tx.setText(report.getMachineCode());
		tx = (TextView)target.findViewById(R.id.address);
		tx.setText(report.getIp());
		
		tx = (TextView)target.findViewById(R.id.version);
		String v;
		// Shows "版本信息：无" only when name and code are both empty; otherwise it shows name/code, so
		// name "1.2" and code "12" give "版本信息：1.2/12".
		if(StringUtil.isEmpty(report.getVersionName()) && StringUtil.isEmpty(report.getVersionCode()))
			v = "版本信息：" + "无";
		else
			v = "版本信息：" + report.getVersionName() + "/" + report.getVersionCode();
		tx.setText(v);
		return target;
	}
}
