/*
 * Fills a grid with the given array of place names, one text cell per entry, and uses positions
 * directly as item ids.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelix.mobile.module.R;

public class MyDiQuAdapter extends BaseAdapter {
    String[] diqu;
    private Context context;

    public MyDiQuAdapter(Context context, String[] cities) {
        this.context = context;
        diqu = cities;
    }

    @Override
    public int getCount() {
        return diqu.length;
    }

    @Override
    public Object getItem(int position) {
        return diqu[position];

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // A recycled cell is reused as is and only its text is replaced below, so the inflated
        // layout must have a LinearLayout root.
        if (convertView == null) {
            layout = (LinearLayout)
                    LayoutInflater.from(context).inflate(R.layout.gridview_item,
                            null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // Looked up on every call because no holder is tagged on the cell.
        TextView tv = (TextView) layout.findViewById(R.id.gv_xianshi);
        tv.setText(diqu[position]);
        return layout;
    }
}
