package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.utils.StringUtils;

import java.util.List;

/**
 * The user's electronic waybill accounts: the account, how many waybills are left and until when.
 */
public class PrintAccountListAdapter extends BaseAdapter {
    private final LayoutInflater listContainer;
    private List<PrintAccount> list;

    public PrintAccountListAdapter(Context context, List<PrintAccount> list) {
        this.listContainer = LayoutInflater.from(context);
        this.list = list;
    }

    public void update(List<PrintAccount> list) {
        this.list = list;
        notifyDataSetChanged();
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
        View row = listContainer.inflate(R.layout.print_account_list_item, null);
        PrintAccount account = list.get(position);
        ((TextView) row.findViewById(R.id.print_account_name)).setText(StringUtils.getString(
                account.getTaobaoUserNick() == null ? account.getUserName() : account.getTaobaoUserNick()));
        ((TextView) row.findViewById(R.id.print_account_count)).setText(StringUtils.getString(account.getAvailableCount()));
        ((TextView) row.findViewById(R.id.print_account_expires)).setText(StringUtils.getString(account.getExpiresTime()));
        return row;
    }
}
