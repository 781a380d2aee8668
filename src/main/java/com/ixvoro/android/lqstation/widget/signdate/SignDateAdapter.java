/*
 * Supplies the seven weekday header cells for the sign-in calendar grid, Sunday first. The cells
 * use the same item layout as the day cells, but with the background image hidden and a muted text
 * colour. Each view is inflated once and then reused through a holder kept as the view's tag.
 */
package com.ixvoro.android.lqstation.widget.signdate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SignDateAdapter extends BaseAdapter {

    /**
     * Sunday comes first to match SignInRecordAdapter, whose leading blank cells count from Sunday
     * as weekday 1.
     */
    private String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private Context context;


    public SignDateAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return weekNames.length;
    }

    @Override
    public Object getItem(int position) {
        return weekNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekViewHolder weekViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_signin, null);
            weekViewHolder = new WeekViewHolder();
            convertView.setTag(weekViewHolder);
        } else {
            weekViewHolder = (WeekViewHolder) convertView.getTag();
        }

        // The views are looked up again on every call, including for recycled views, so the holder
        // saves only the cast of the tag.
        weekViewHolder.weekText = (TextView) convertView.findViewById(R.id.tvWeek);
        weekViewHolder.background = (ImageView) convertView.findViewById(R.id.ivBg);
        // The day cells use this background image for sign-in marks; header cells never show it.
        weekViewHolder.background.setVisibility(View.GONE);


        weekViewHolder.weekText.setTextColor(Color.parseColor("#8a636363"));
        weekViewHolder.weekText.setText(weekNames[position]);
        return convertView;
    }

    class WeekViewHolder {
        TextView weekText;
        ImageView background;
    }
}
