/*
 * Feeds a dropdown of chat menu entries, showing each MenuModel's name in one inflated row and
 * reading from a copy of the list taken at construction.
 */
package com.ixvoro.android.discovery.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.db.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMenuAdapter extends BaseAdapter {

    Context context;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not reach it; a
     * null or empty argument leaves it empty and getCount returns 0.
     */
    List<MenuModel> conversations = new ArrayList<>();

    public ChatMenuAdapter(Context context, List<MenuModel> items) {
        this.context = context;
        conversations.clear();
        if (items != null && items.size() != 0)
            conversations.addAll(items);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids carry no identity across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = R.layout.chat_menu_dropdown_item;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

            ViewHolder holder = new ViewHolder();
            // The cast assumes the root of the dropdown item layout is itself a TextView; any
            // other root throws ClassCastException here.
            holder.nameView = (TextView) convertView;

            convertView.setTag(holder);
        }

        // Fresh and recycled rows both reach this line with the holder stored at inflation, so one
        // lookup serves both paths.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        MenuModel item = conversations.get(position);
        holder.nameView.setText(item.name);

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }
}
