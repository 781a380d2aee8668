package com.sydelix.mobile.module.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;

/**
 * The rows of the printer list: a printer's name, code and whether it is online.
 */
public class PrinterAdapter extends BaseQuickAdapter<Printer, BaseViewHolder> {
    public PrinterAdapter() {
        super(R.layout.printer_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Printer item) {
        helper.setText(R.id.name, StringUtil.isEmpty(item.getMachineName()) ? "无名" : item.getMachineName());
        helper.setText(R.id.machineCode_textview, StringUtil.isEmpty(item.getMachineCode()) ? "无盒子编号" : item.getMachineCode());
        helper.setText(R.id.isinline_textview, item.isOnLine() ? "在线" : "离线");
        helper.setTextColor(R.id.isinline_textview, item.isOnLine() ? Color.BLUE : Color.RED);
    }
}
