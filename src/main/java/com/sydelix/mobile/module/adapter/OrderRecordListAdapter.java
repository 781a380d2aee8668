package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An order's history: each record's time and what was done.
 */
public class OrderRecordListAdapter extends BaseAdapter {
    private final LayoutInflater listContainer;
    private final List<Map<String, String>> list;
    private final int itemViewResource;

    public OrderRecordListAdapter(Context context, List<Map<String, String>> list, int itemViewResource) {
        this.listContainer = LayoutInflater.from(context);
        this.list = list;
        this.itemViewResource = itemViewResource;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = listContainer.inflate(itemViewResource, null);
        Map<String, String> record = list.get(position);
        String time = String.valueOf(record.get("time"));
        if (time.matches("\\d+")) {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time)));
        }
        ((TextView) row.findViewById(R.id.record_time)).setText(time);
        ((TextView) row.findViewById(R.id.record_action)).setText(StringUtils.getString(String.valueOf(record.get("action"))));
        return row;
    }
}
