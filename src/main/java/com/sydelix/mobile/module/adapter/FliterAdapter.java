/*
 * Shows a list of string tags and highlights at most one row, chosen with clearSelection, with the
 * parity set by paraSelection able to switch that highlight off. getView compares the selected
 * index with the one stored at the end of its previous call (prePosition) and overwrites that
 * value on every call. The toggle rule therefore depends on the order in which rows are drawn. A
 * caller that keeps the same selection but changes the parity flips that row between highlighted
 * and plain on the next redraw.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydelix.mobile.module.R;

import java.util.ArrayList;

public class FliterAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<String> mDataList = new ArrayList<String>();
	/**
	 * Index of the highlighted row; -1 means none, since no position equals it.
	 */
	private int selectedPosition;
	/**
	 * Parity switch: an odd value puts the selected row back in the plain style once prePosition
	 * matches the selection.
	 */
	private int paraPosition;
	/**
	 * Selected index as it stood at the end of the last getView call, starting at -1.
	 */
	private int prePosition;
	

	public FliterAdapter(Context context,
						 ArrayList<String> dataList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mDataList = dataList;
		selectedPosition = -1;
		paraPosition=0;
		prePosition=-1;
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

	/**
	 * Sets the highlighted index; passing -1 leaves no row highlighted.
	 */
	public void clearSelection(int position) {
		selectedPosition = position;
	}

	public void paraSelection(int position) {
		paraPosition = position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tag_item, null);
			holder.textview = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String label = mDataList.get(position);
		// An empty label skips setText, so a recycled row keeps its earlier text.
		if (!label.equals("")) {
			holder.textview.setText(label);
		}
		int colorId = Color.parseColor("#08AF83");
		int colorpressId = Color.parseColor("#FFFFFF");
		int colornormalId = Color.parseColor("#333333");
		Drawable norDrawable = context.getResources().getDrawable(
				R.drawable.shape_tag_rectangle_bg);

		// Example: after clearSelection(3), drawing row 0 first sets prePosition to 3, so row 3
		// then goes to the parity check. The unconditional highlight below applies only when the
		// selection differs from the value left by the previous call.
		if (selectedPosition == position) {
			if (selectedPosition == prePosition)
			{
				if (paraPosition % 2 != 0)
				{
					holder.textview.setTextColor(colornormalId);
					// setBackground exists from API 16; older releases need setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= 16) {
						holder.textview.setBackground(norDrawable);
					} else {
						holder.textview.setBackgroundDrawable(norDrawable);
					}
				}
				else
				{
					holder.textview.setTextColor(colorpressId);
					holder.textview.setBackgroundColor(colorId);
				}
			}
			else
			{
				holder.textview.setTextColor(colorpressId);
				holder.textview.setBackgroundColor(colorId);
			}
		} else {
			holder.textview.setTextColor(colornormalId);
			if (Build.VERSION.SDK_INT >= 16) {
				holder.textview.setBackground(norDrawable);
			} else {
				holder.textview.setBackgroundDrawable(norDrawable);
			}
		}
		// Recorded on every call, not just for the selected row.
		prePosition=selectedPosition;
		return convertView;
	}

	class ViewHolder {
		TextView textview;
	}
}
