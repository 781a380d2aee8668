/*
 * Lists Address entries as sender or receiver message rows and reports a tapped row to
 * onSenderMessageClickListener. The isReceiver flag given to the constructor is passed back on
 * every click, so one listener can tell the two lists apart. Each row shows the name, a phone
 * number, a region line built from province, city and district, and the detailed address. Empty
 * fields are written as "" rather than left alone, because a recycled row can still hold an
 * earlier address's text.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.interfaces.OnAddressMessageClickListener;

import java.util.List;

public class AddressMessageAdapter extends BaseAdapter {
    private Context context;
    private List<Address> list;

    /**
     * Never read for drawing; it is only handed to the click listener with the tapped address.
     */
    private boolean isReceiver;
    public OnAddressMessageClickListener getOnSenderMessageClickListener() {
        return onSenderMessageClickListener;
    }

    public void setOnSenderMessageClickListener(OnAddressMessageClickListener onSenderMessageClickListener) {
        this.onSenderMessageClickListener = onSenderMessageClickListener;
    }

    private OnAddressMessageClickListener onSenderMessageClickListener;
    public AddressMessageAdapter(Context context, List<Address> list,boolean isReceiver) {
        this.context = context;
        this.list = list;
        this.isReceiver = isReceiver;
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike the other getters, this one has no null guard.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        RelativeLayout view;
        // Reuses the recycled row when given one; the sender_message_item root must be a
        // RelativeLayout for either cast to succeed.
        if (convertView != null) {
            view = (RelativeLayout) convertView;
        } else {
            view = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.sender_message_item, null);           
        }
        final
        Address address = list.get(position);
        // A null element hides the row but keeps its slot. A reused row is made visible again,
        // because it may have been hidden for a null item earlier.
        if(address==null){
        	view.setVisibility(View.GONE);
        	return view;
        }else{
        	view.setVisibility(View.VISIBLE);
        }
        // A new ViewHolder is built on every call, so the four views are looked up again each time
        // instead of being cached on the row.
        holder = new ViewHolder(view);
        String jianShengAddress="";
        if(!StringUtil.isEmpty(address.getName())){
        	holder.mSenderNameTextview.setText(address.getName());
        }else{
        	holder.mSenderNameTextview.setText("");
        }
        // The phone number is preferred over the mobile, and the mobile is shown only when the
        // phone is empty.
        if(!Util.isEmpty(address.getPhone())){
        	holder.mSenderTelTextview.setText(address.getPhone());
        }else if(!Util.isEmpty(address.getMobile())){
        	holder.mSenderTelTextview.setText(address.getMobile());
        }else{
        	holder.mSenderTelTextview.setText("");
        }
        // Only non-empty parts are joined, with no separator: province "P", empty city and
        // district "D" give "PD".
        if(!StringUtil.isEmpty(address.getProvince())){
        	jianShengAddress +=address.getProvince();
        }
        if(!StringUtil.isEmpty(address.getCity())){
        	jianShengAddress += address.getCity();
        }
        if(!StringUtil.isEmpty(address.getDistrict())){
        	jianShengAddress += address.getDistrict();
        }
        if(!StringUtil.isEmpty(jianShengAddress)){
        	holder.mSenderAddressTextview.setText(jianShengAddress);
        }else{
        	holder.mSenderAddressTextview.setText("");
        }
        if(!StringUtil.isEmpty(address.getAddress())){
        		holder.mSenderDetailAddressTextview.setText(address.getAddress());
            }else{
            	holder.mSenderDetailAddressTextview.setText("");
            }
        // onSenderMessageClickListener must be set before rows are tapped; the click passes the
        // row's address and the adapter's isReceiver flag.
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSenderMessageClickListener.OnListItemClick(address,isReceiver);
			}
		});
        return view;
    }

    /**
     * Keeps the four text views of one sender_message_item row, found by id when the holder is
     * built.
     */
    public static class ViewHolder {
        public TextView mSenderNameTextview;
        public TextView mSenderTelTextview;
        public TextView mSenderAddressTextview;
        public TextView mSenderDetailAddressTextview;

        public ViewHolder(View view) {
            mSenderNameTextview  = (TextView) view.findViewById(R.id.sender_name_textview);
            mSenderTelTextview = (TextView) view.findViewById(R.id.sender_tel_textview);
            mSenderAddressTextview = (TextView) view.findViewById(R.id.sender_address_textview);
            mSenderDetailAddressTextview = (TextView) view.findViewById(R.id.sender_detail_address_textview);
        }

    }
}
