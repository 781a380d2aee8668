/*
 * Shows printers in a picker inside an AlertDialog, with online printers first. The constructor
 * sorts the caller's list in place. Each row shows the printer's name, online state and machine
 * code. Tapping a row passes that Printer to bindSPClickListner and then closes the dialog.
 */
package com.sydelix.mobile.module.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.interfaces.BindSPClickListner;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BindPrinterListAdapter extends BaseAdapter {
	/**
	 * Closed right after the listener has received the chosen printer.
	 */
	private AlertDialog alertDialog;
	private List<Printer> listItems;//数据集合
	private LayoutInflater listContainer;//视图容器
	private Context context;
	/**
	 * ListItem的ID
	 */
	private int itemViewResource;
	/**
	 * 监听器
	 */
	private BindSPClickListner bindSPClickListner;
	
	public BindSPClickListner getBindSPClickListner() {
		return bindSPClickListner;
	}

	public void setBindSPClickListner(BindSPClickListner bindSPClickListner) {
		this.bindSPClickListner = bindSPClickListner;
	}

	public BindPrinterListAdapter(Context context, List<Printer> listItems, int itemViewResource,AlertDialog alertDialog) {
		this.context = context;
		// Sorts the caller's list in place: online printers first, then by machine code ascending.
		// Both online and offline groups compare machine codes; a null code sorts last within its
		// group.
		if(listItems!=null&&listItems.size()>1){
			Collections.sort(listItems, new Comparator<Printer>() {

				@Override
				public int compare(Printer lhs, Printer rhs) {
					if(lhs.isOnLine()==rhs.isOnLine()){
						if(lhs.getMachineCode()==null||rhs.getMachineCode()==null){
							// When both codes are null the pair is equal. A null lhs returns 1, so
							// it comes after, and a null rhs returns -1.
							return lhs.getMachineCode()==rhs.getMachineCode()?0:(lhs.getMachineCode()==null?1:-1);
						}
						return lhs.getMachineCode().compareTo(rhs.getMachineCode());
					}else{
						// Differing states: an online lhs returns -1, so it comes first; an
						// offline lhs returns 1.
						return lhs.isOnLine()?-1:1;
					}
				}
			});
		}
		this.listItems = listItems;
		listContainer = LayoutInflater.from(context);
		this.itemViewResource = itemViewResource;
		this.alertDialog=alertDialog;
	}

	@Override
	public int getCount() {
		if (listItems != null) {
			return listItems.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (position ==0) {
			return null;
		}
		return listItems.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//获取list_item布局文件的视图
		View convertViews = listContainer.inflate(this.itemViewResource, null);
		// A null list or a null element gives the plain inflated row, with no text set and no
		// click handling.
		if (listItems != null&&listItems.get(position)!=null) {
			final Printer	item =listItems.get(position);
			//获取控件对象
			TextView item_textview=(TextView) convertViews.findViewById(R.id.name);
			RelativeLayout bindRelativeLayout =(RelativeLayout)convertViews.findViewById(R.id.bind_relativelayout);

			TextView onlineText=(TextView)convertViews.findViewById(R.id.isinline_textview);
			TextView machineCodeText=(TextView)convertViews.findViewById(R.id.machineCode_textview);
			if(StringUtil.isEmpty(item.getMachineName())){
				item_textview.setText("无名");
			}else{
				item_textview.setText(item.getMachineName());
			}

			bindRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both bindSPClickListner and the dialog must be non-null; the listener runs
					// before the dialog is dismissed.
					bindSPClickListner.OnListItemClick(item);
					alertDialog.dismiss();
				}
			});
			// Blue "在线" marks online and red "离线" marks offline.
			if(item.isOnLine()){
				onlineText.setTextColor(Color.BLUE);
				onlineText.setText("在线");
			}else{
				onlineText.setTextColor(Color.RED);
				onlineText.setText("离线");
			}
			// An empty machine code shows the fallback text "无盒子编号", just as an empty name shows
			// "无名".
			if (!StringUtil.isEmpty(item.getMachineCode())) {
				machineCodeText.setText(item.getMachineCode());
			}else {
				machineCodeText.setText("无盒子编号");
			}

			return convertViews;
		}
		return convertViews;
	}
}
