package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The printer picker of the print dialogs: online printers first; tapping an online printer chooses
 * it, and getSelectedMachineCode gives the chosen one's code (null while none is chosen).
 */
public class PrinterListAdapter extends BaseAdapter {
    private final List<Printer> listItems;
    private final LayoutInflater listContainer;
    private final int itemViewResource;
    private String selectedMachineCode;

    public PrinterListAdapter(Context context, List<Printer> listItems, int itemViewResource) {
        if (listItems != null && listItems.size() > 1) {
            Collections.sort(listItems, new Comparator<Printer>() {
                @Override
                public int compare(Printer lhs, Printer rhs) {
                    if (lhs.isOnLine() == rhs.isOnLine()) {
                        return String.valueOf(lhs.getMachineCode()).compareTo(String.valueOf(rhs.getMachineCode()));
                    }
                    return lhs.isOnLine() ? -1 : 1;
                }
            });
        }
        this.listItems = listItems;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
    }

    public String getSelectedMachineCode() {
        return selectedMachineCode;
    }

    @Override
    public int getCount() {
        return listItems == null ? 0 : listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = listContainer.inflate(itemViewResource, null);
        final Printer item = listItems.get(position);
        TextView name = (TextView) row.findViewById(R.id.name);
        TextView machineCode = (TextView) row.findViewById(R.id.machineCode_textview);
        TextView online = (TextView) row.findViewById(R.id.isinline_textview);
        name.setText(StringUtil.isEmpty(item.getMachineName()) ? "无名" : item.getMachineName());
        machineCode.setText(StringUtil.isEmpty(item.getMachineCode()) ? "无盒子编号" : item.getMachineCode());
        if (item.isOnLine()) {
            online.setTextColor(Color.BLUE);
            online.setText("在线");
        } else {
            online.setTextColor(Color.RED);
            online.setText("离线");
        }
        boolean selected = item.getMachineCode() != null && item.getMachineCode().equals(selectedMachineCode);
        row.setBackgroundColor(selected ? 0xFFB5E9BC : Color.TRANSPARENT);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isOnLine()) {
                    selectedMachineCode = item.getMachineCode();
                    notifyDataSetChanged();
                }
            }
        });
        return row;
    }
}
