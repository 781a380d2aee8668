/*
 * Lists the printers available to the logged-in user and opens a detail screen for the one tapped.
 * initView sets up the title, back button and RecyclerView, then calls beforePrint. beforePrint
 * shows a progress dialog and sends a GetPrinterRequest. The callback closes the dialog and either
 * fills the adapter or shows a toast saying why nothing was loaded.
 */
package com.sydelix.mobile.module.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterAdapter;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.customviews.CutLineItemDecoration;
import com.sydelix.mobile.module.ui.BaseActivity;
import com.sydelix.mobile.module.utils.Title;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机
 */
public class PrinterActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private PrinterAdapter adapter;
    private Handler handler = new Handler();

    /**
     * Replaced by the list from a successful response, which may be null.
     */
    private List<Printer> printers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_recycler_view_with_title);
        initView();
    }

    private void initView(){
        Title.setTitle(PrinterActivity.this, "打印机");
        Title.setBack(PrinterActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类名为OrderBindDeveliverCodeActivity时一并关闭已记录的页面
                if (getClass() != null && getClass().getSimpleName() != null && getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")){
                    ActivityUtil.finishActivity();
                    ActivityUtil.clearActivity();
                }
                // Closes this screen whether or not the extra cleanup above runs.
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CutLineItemDecoration(this));
        adapter = new PrinterAdapter();
        recyclerView.setAdapter(adapter);
        // Passes the tapped Printer to PrinterDetailActivity under the "printer" extra; the cast
        // requires the adapter's items to be Printer objects.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PrinterActivity.this, PrinterDetailActivity.class);
                intent.putExtra("printer", (Printer) adapter.getItem(position));
                startActivity(intent);
            }
        });

        printers = new ArrayList<>();
        beforePrint();
    }

    private void beforePrint(){
        // With no login, no dialog is shown and the list stays empty.
        if (!Util.isLogin(PrinterActivity.this)) return;
        GetPrinterRequest request = new GetPrinterRequest();
        ApiCallBack apiCallBack = new ApiCallBack<GetPrinterResponse>() {
            @Override
            public void error(ApiException e) {
                // Both callbacks stop the progress dialog first, so it is dismissed on failure as
                // well as on success.
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    ToastUtils.showShortToast(PrinterActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShortToast(PrinterActivity.this, "打印机数据加载失败:" + e.getErrMsg());
                }

            }

            @Override
            public void success(GetPrinterResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    ToastUtils.showShortToast(PrinterActivity.this, "打印机数据加载失败:返回为空");
                } else if (!response.isSuccess()) {
                    ToastUtils.showShortToast(PrinterActivity.this, "打印机数据加载失败:" + response.getErrorMsg());
                } else {
                    // Only a successful, non-null response reaches this call; null and
                    // unsuccessful responses only show a toast with the reason.
                    UtilActivity.toLoginActivity(PrinterActivity.this, response);
                    printers = response.getList();
                    // A null or empty list leaves the adapter's earlier data untouched and tells
                    // the user to contact an administrator. A list of one or more printers
                    // replaces the adapter data.
                    if (printers == null || printers.size() == 0) {
                        ToastUtils.showShortToast(PrinterActivity.this, "当前用户无打印机可提供服务，请联系管理员！");
                    } else {
                        adapter.setNewData(printers);
                    }
                }
            }
        };
        // Shown before the request is sent; the error and success callbacks each dismiss it.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, handler);
    }
}
