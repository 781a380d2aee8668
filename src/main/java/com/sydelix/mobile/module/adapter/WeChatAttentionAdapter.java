/*
 * Binds a ranked list of user focus records, each row showing its rank, a medal image, a display
 * name and a focus count that turns red below a limit given at construction. Ranks come from
 * adapter positions, so the order of the supplied data decides them, and a blank Chinese name
 * falls back to the username.
 */
package com.sydelix.mobile.module.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydelix.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.utils.StringUtils;

public class WeChatAttentionAdapter extends BaseQuickAdapter<WxUserFocusAnalysisFull, BaseViewHolder> {
    private int mChartFocusNumberLimit;

    public WeChatAttentionAdapter(int mChartFocusNumberLimit) {
        super(R.layout.activity_we_chat_account);
        this.mChartFocusNumberLimit = mChartFocusNumberLimit;
    }

    @Override
    protected void convert(BaseViewHolder helper, WxUserFocusAnalysisFull item) {
        // Rank is position + 1: position 0 shows 1 with the gold medal, 1 silver, 2 bronze, and
        // all later rows the other_medal image.
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.we_chat_id, Integer.toString(adapterPosition + 1));
        if (adapterPosition == 0) {
            helper.setImageResource(R.id.we_chat_logo, R.drawable.gold_medal);
        } else if (adapterPosition == 1) {
            helper.setImageResource(R.id.we_chat_logo, R.drawable.silver_medal);
        } else if (adapterPosition == 2) {
            helper.setImageResource(R.id.we_chat_logo, R.drawable.bronze_medal);
        } else {
            helper.setImageResource(R.id.we_chat_logo, R.drawable.other_medal);
        }

        helper.setText(R.id.we_chat_name, StringUtils.getString(TextUtils.isEmpty(item.getNameCn()) ? item.getUsername() : item.getNameCn()));

        // With a limit of 100, a count of 99 turns red and 100 stays black; both branches set a
        // color because recycled rows would keep the old one.
        if (item.getFocusNumber() < mChartFocusNumberLimit) {
            helper.setTextColor(R.id.we_chat_num, Color.RED);
        } else {
            helper.setTextColor(R.id.we_chat_num, Color.BLACK);
        }

        helper.setText(R.id.we_chat_num, Long.toString(item.getFocusNumber()));
    }
}
