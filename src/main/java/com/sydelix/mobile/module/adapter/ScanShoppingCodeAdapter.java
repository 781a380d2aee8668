package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.interfaces.OnListItemClickListener;
import com.sydelix.mobile.module.shoppingcode.ScanShoppingCode;
import com.sydelix.mobile.module.utils.StringUtils;

import java.util.List;

/**
 * The scanned codes waiting to be printed, as a list: receiver, code, kind of code, and a delete button
 * that tells the listener.
 */
public class ScanShoppingCodeAdapter extends BaseAdapter {
    private final LayoutInflater listContainer;
    private final List<ScanShoppingCode> list;
    private OnListItemClickListener listItemListener;

    public ScanShoppingCodeAdapter(Context context, List<ScanShoppingCode> data) {
        this.listContainer = LayoutInflater.from(context);
        this.list = data;
    }

    public void setListItemListener(OnListItemClickListener listItemListener) {
        this.listItemListener = listItemListener;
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
        View row = listContainer.inflate(R.layout.activity_scan_shopping_code, null);
        final ScanShoppingCode code = list.get(position);
        ((TextView) row.findViewById(R.id.scan_shopping_code_text_view)).setText(StringUtils.getString(code.getReceverName()));
        ((TextView) row.findViewById(R.id.scan_shopping_code_view)).setText(StringUtils.getString(code.getShoppingCode()));
        ImageView kind = (ImageView) row.findViewById(R.id.scan_shopping_code_ImageView);
        String type = code.getResultType() == null ? "" : code.getResultType().toString();
        if (type.equals("DELIVERY_CODE")) {
            kind.setImageResource(R.drawable.shopping_code_binded);
        } else if (type.equals("MAIL_NO") || type.equals("NORMAL_WAYBILL")) {
            kind.setImageResource(R.drawable.express_htky);
        }
        row.findViewById(R.id.scan_shopping_code_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemListener != null) {
                    listItemListener.onCheckShoppingCodeDelete(code);
                }
            }
        });
        return row;
    }
}
