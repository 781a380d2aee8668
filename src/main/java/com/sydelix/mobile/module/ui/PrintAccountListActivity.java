/*
 * Loads the current user's print accounts from the server and shows them in a list, and reloads
 * them on swipe-to-refresh. Both onCreate and onRefresh call getPrintAccount, which starts a
 * progress dialog and passes a request and a callback to doNetwork together with the activity's
 * handler. The callback closes the dialog and shows a toast for any failure. On success it builds
 * the adapter the first time and afterwards pushes the new list into that same adapter.
 */
package com.sydelix.mobile.module.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetPrintAccountRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPrintAccountResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrintAccountListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class PrintAccountListActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener {
    private ModuleApplication app;
    /**
     * Passed to doNetwork with every request. Its callback is handleMessage below, which returns
     * false, so this activity consumes no messages itself.
     */
    private Handler handler = new Handler(this);
    private ListView printerAccount;
    /**
     * Created on the first successful load and reused for every later one.
     */
    private PrintAccountListAdapter adapter = null;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by the list from each successful response, so it can become null when a response
     * carries none.
     */
    private List<PrintAccount> list = new ArrayList<PrintAccount>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_account_list);
        init();

        app = ModuleApplication.getInstance(this);

        printerAccount = (ListView) findViewById(R.id.print_account_list_View);
        getPrintAccount();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        getPrintAccount();
        // The spinner is cleared at once rather than when the response arrives, so the progress
        // dialog started in getPrintAccount is what marks the pending load.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getPrintAccount() {
        GetPrintAccountRequest request = new GetPrintAccountRequest();
        ApiCallBack<GetPrintAccountResponse> callBack = new ApiCallBack<GetPrintAccountResponse>() {
            // Every path through both callbacks first closes the progress dialog started below.
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(PrintAccountListActivity.this, "电子面单数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(PrintAccountListActivity.this, "电子面单数据加载失败:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void success(GetPrintAccountResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(PrintAccountListActivity.this, "电子面单数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.isSuccess()) {
                    Toast.makeText(PrintAccountListActivity.this, "电子面单数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when the response is non-null and reports success, before its list
                // is read.
                UtilActivity.toLoginActivity(PrintAccountListActivity.this, response);
                list = response.getList();

                // A null or empty list only adds a toast. It is still handed to the adapter below.
                if (list == null || list.size() == 0) {
                    Toast.makeText(PrintAccountListActivity.this, "当前用户无电子面单，请下单！", Toast.LENGTH_SHORT).show();
                }
                // The first success creates and attaches the adapter. Later ones call update so
                // the ListView keeps the same adapter instance.
                if (null == adapter) {
                    adapter = new PrintAccountListAdapter(PrintAccountListActivity.this, list);
                    printerAccount.setAdapter(adapter);
                } else {
                    adapter.update(list);
                }
            }
        };
        // Started before the request is sent so that either callback can close it.
        UtilProgressDialog.startProgressDialog(this,null);
        doNetwork(request,callBack,handler);
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
