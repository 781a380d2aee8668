package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.GetAddressPage2Request;
import com.sydelix.logistics.mobile.protocol.response.address.GetAddressPageResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.AddressListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.interfaces.OnListItemClickListener;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;

/**
 * 地址管理：列出收件人（extra "receiver"为true）或寄件人地址，可搜索、新增、编辑。选中的地址经app.setReceiver/app.setSender
 * 交回填单页，寄件人另升版本号，填单页在onResume中读取。
 */
public class AddressManageActivity extends BaseActivity {
    private Handler handler = new Handler();
    private ModuleApplication app;
    private boolean receiver;
    private EditText searchEdit;
    private ListView addressListView;
    private AddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        app = ModuleApplication.getInstance(this);
        // Without the extra the screen lists senders.
        receiver = getIntent().getBooleanExtra("receiver", false);
        ((TextView) findViewById(R.id.title)).setText(receiver ? "收件人" : "寄件人");
        searchEdit = (EditText) findViewById(R.id.search_edit);
        addressListView = (ListView) findViewById(R.id.address_listview);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        findViewById(R.id.manage_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // Ignored until the first load has built an adapter.
                    adapter.setManageMode(!adapter.isManageMode());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.new_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen matches the list kind; the saved address appears through the
                // reload in onResume.
                startActivity(new Intent(AddressManageActivity.this,
                        receiver ? AddressReceiverEditActivity.class : AddressSenderEditActivity.class));
            }
        });
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so addresses added or edited in the edit screens show on return.
        load();
    }

    private void load() {
        GetAddressPage2Request request = new GetAddressPage2Request();
        // The server's address type: RECEIVE for receivers, SEND for senders.
        request.setType(receiver ? "RECEIVE" : "SEND");
        request.setKeywords(searchEdit.getText().toString().trim());
        // Only the first page of up to 100 addresses is fetched; any beyond that are not listed.
        request.setPageNumber(1);
        request.setObjectsPerPage(100);
        request.setNeedCount(true);
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, new ApiCallBack<GetAddressPageResponse>() {
            @Override
            public void success(GetAddressPageResponse response) {
                // The dialog is stopped on every path, success, failure and error.
                UtilProgressDialog.stopProgressDialog();
                if (response == null || !response.isSuccess()) {
                    Toast.makeText(AddressManageActivity.this, "查询地址失败:" + (response == null ? "返回为空" : response.getErrorMsg()), Toast.LENGTH_SHORT).show();
                    return;
                }
                UtilActivity.toLoginActivity(AddressManageActivity.this, response);
                // A new adapter replaces the old one on each load, so manage mode is carried over
                // here.
                boolean manageMode = adapter != null && adapter.isManageMode();
                adapter = new AddressListAdapter(AddressManageActivity.this,
                        response.getList() == null ? new ArrayList<Address>() : response.getList(), manageMode);
                adapter.setListItemListener(new OnListItemClickListener() {
                    @Override
                    public void OnListItemClick(Object item, View view) {
                        choose((Address) item);
                    }

                    @Override
                    public void onCheckStatusChanged(boolean isCheck, Object item) {
                    }

                    @Override
                    public void onCheckShoppingCodeDelete(Object item) {
                    }

                    @Override
                    public void OnListItemLongClick(Object item) {
                    }
                });
                addressListView.setAdapter(adapter);
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(AddressManageActivity.this, "查询地址失败", Toast.LENGTH_SHORT).show();
            }
        }, handler);
    }

    private void choose(Address address) {
        if (receiver) {
            app.setReceiver(address);
        } else {
            app.setSender(address);
        }
        // Raised for either choice; the form screen compares it in onResume to see that a new
        // address was chosen.
        app.setVersion(app.getVersion() + 1);
        finish();
    }
}
