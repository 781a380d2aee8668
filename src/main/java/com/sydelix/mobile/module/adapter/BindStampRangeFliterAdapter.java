/*
 * Shows a list of strings as tag rows, inflating bind_stamp_range_tag_item for every position.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.mobile.module.R;

import java.util.ArrayList;

public class BindStampRangeFliterAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * then reports 0.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    private LayoutInflater inflater;

    public BindStampRangeFliterAdapter(Context context,ArrayList<String> mDataList) {
        inflater = LayoutInflater.from(context);
        inflater = LayoutInflater.from(context);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }



    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.bind_stamp_range_tag_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        String mData = mDataList.get(position);
        // An empty string leaves the tag text as it is in the layout, because a new view is
        // inflated for every row.
        if (!mData.equals("")) {
            tv.setText(mData);
        }
        return view;
    }

}
