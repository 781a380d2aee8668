/*
 * Shows stamp number ranges page by page, one row per StampRangeVO with its user name, start and
 * end numbers, total and available counts and creation time. Callers append each further page to
 * the held list and ask getNextPageNumer which page to fetch next. That answer assumes pages of 20
 * items.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.StampRangeVO;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.utils.DateUtil;

import java.util.List;

public class BindStampRangeAdapter extends BaseAdapter {
    private List<StampRangeVO> stampRangeVOList;
    private Context context;

    /**
     * The held list and the argument must both be non-null; the new items go into the caller's
     * list object.
     */
    public void append(List<StampRangeVO> stampRangeVOList) {
        this.getListItems().addAll(stampRangeVOList);
        this.notifyDataSetChanged();
    }

    public BindStampRangeAdapter(Context context, List<StampRangeVO> stampRangeVOList) {
        this.context = context;
        this.stampRangeVOList = stampRangeVOList;
    }

    public List<StampRangeVO> getListItems() {
        return this.stampRangeVOList;
    }

    @Override
    public int getCount() {
        return null != this.stampRangeVOList ? this.stampRangeVOList.size() : 0;
    }

    /**
     * Returns 1 for a null or empty list and -1 when the last page held fewer than 20 items.
     * Otherwise it returns size/20 + 1: 40 items give page 3, and 45 items give -1.
     */
    public int getNextPageNumer() {
        int nextPageNumber=-1;
        if (null != this.stampRangeVOList && this.stampRangeVOList.size() > 0) {
            // 末页不满一页时表示没有下一页
            if (this.stampRangeVOList.size() % 20 != 0) {
                return -1;
            }
            nextPageNumber = this.stampRangeVOList.size() / 20 + 1;
        } else {
            nextPageNumber = 1;
        }

        return nextPageNumber;
    }

    @Override
    public Object getItem(int position) {
        return stampRangeVOList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayout;
        if (convertView != null) {
            linearLayout = (LinearLayout) convertView;
        } else {
            // Reuses the recycled row; the activity_shopping_code_item root must be a LinearLayout
            // for either cast to succeed.
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_shopping_code_item, null);
        }

        StampRangeVO stampRangeVO = stampRangeVOList.get(position);

        TextView bindStampRangeUsernameTxt = (TextView) linearLayout.findViewById(R.id.bind_stamp_range_username);
        TextView bindStampRangeStartNumTxt = (TextView) linearLayout.findViewById(R.id.bind_stamp_range_startnum);
        TextView bindStampRangeEndNumTxt = (TextView) linearLayout.findViewById(R.id.bind_stamp_range_endnum);
        TextView bindStampRangeTotalCountTxt = (TextView) linearLayout.findViewById(R.id.bind_stamp_range_totalCount);
        TextView bindStampRangeAvailiableCountTxt = (TextView) linearLayout.findViewById(R.id.bind_stamp_range_availiableCount);
        TextView bindStampRangeOutofTimeTxt = (TextView) linearLayout.findViewById(R.id.bind_stamp_range_out_of_time);

        // An empty user name is written as "", so a recycled row does not keep the previous name.
        bindStampRangeUsernameTxt.setText(StringUtil.isEmpty(stampRangeVO.getUserName()) ? "" : stampRangeVO.getUserName());
        bindStampRangeStartNumTxt.setText(Long.toString(stampRangeVO.getStartNum()));
        bindStampRangeEndNumTxt.setText(Long.toString(stampRangeVO.getEndNum()));
        bindStampRangeTotalCountTxt.setText(Long.toString(stampRangeVO.getTotalCount()));
        bindStampRangeAvailiableCountTxt.setText(Long.toString(stampRangeVO.getAvailableCount()));
        // The creation time goes through DateUtil.formatDateFull and is shown in the row's
        // out_of_time field.
        bindStampRangeOutofTimeTxt.setText(DateUtil.formatDateFull(stampRangeVO.getCreateTime()));
        return linearLayout;
    }
}
