package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetOrderAnonPageRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetRecordRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.sydelix.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderAnonPageResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetRecordResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.EncapsulateClass.ShareSample;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.OrderRecordListAdapter;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.AppInfo;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.common.UtilInfo;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback only so that a Handler can be built for doNetwork, and implements
 * the Bluetooth listener so that printing can resume after a connection and status can be recorded
 * after a direct Bluetooth print.
 */
public class OrderDetailActivity extends BaseActivity implements Handler.Callback, HPRTBlueToothService.OnCallBackListener {
    private ModuleApplication app;
    private RelativeLayout shoppingCodeLayout;
    private TextView shoppingCodeText;
    private ListView listView;
    private OrderRecordListAdapter adapter;
    /**
     * Created at construction with this activity as its callback, and passed to every doNetwork
     * call in the class.
     */
    private Handler handler = new Handler(this);
    private TextView sbTextview2;
    private TextView sbTextView3;
    private TextView sbTextview4;
    private RadioButton printSelect;
    private RadioButton printNewOrder;
    /**
     * The order read from the "ShippingRequestVO" extra in onCreate; every displayed value and
     * every request below reads from this object, and nothing here replaces it afterwards.
     */
    private ShippingRequest shippingRequestVO;
    /**
     * Holds only the share-type dialog built by confirmDoubleButton, which dismisses any earlier
     * instance before creating a new one, so at most one such dialog is kept here.
     */
    private AlertDialog alertDialog;
    /**
     * A relative path returned by the share-link request; copy and both share paths prefix it with
     * app.getServiceUrl(), so it must be fetched before any of them runs.
     */
    private String sharedUrl = null;
    /**
     * List of apps able to handle shareIntent, rebuilt on every onResume and handed to the
     * link-sharing dialog.
     */
    private ArrayList<AppInfo> mAppinfoList;
    /**
     * Tells the fetchSharedUrl success callback whether to put the link on the clipboard
     * (ACTION_COPY) or to offer the share-type dialog (ACTION_SHARE).
     */
    private final int ACTION_COPY = 1;
    private final int ACTION_SHARE = 2;
    /**
     * A plain-text ACTION_SEND intent that is only used to query which apps can share text; it is
     * never started from this class.
     */
    private Intent shareIntent = new Intent(Intent.ACTION_SEND);
    private HPRTBlueToothService mHPRTBlueToothService;
    private TextView title;
    /**
     * Records which print flow started a Bluetooth connect: true resumes with beforePrint(true),
     * false with submitPrint("bluetooth") when callback() fires; it stays null until the first
     * connect attempt.
     */
    private Boolean printNewGlobal; //是否为打印新单号

    {
        // Runs during construction, so the MIME type is already set when onResume queries share
        // apps with this intent.
        shareIntent.setType("text/plain");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        app = ModuleApplication.getInstance(this);
        // The Bluetooth service and its listener are set up before the Intent extra is checked,
        // and the listener registration is what routes connect and print results back to
        // callback() and btpCallback().
        mHPRTBlueToothService = new HPRTBlueToothService(this);
        mHPRTBlueToothService.setOnCallBackListener(this);
        title = (TextView) findViewById(R.id.title);
        init();

        // If the extra is missing the activity finishes and returns, leaving every view field
        // below unset; finishing inside onCreate sends the activity straight to onDestroy, so
        // onResume, which touches printSelect, is not reached.
        shippingRequestVO = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestVO");
        if (shippingRequestVO == null) {
            finish();
            return;
        }
        shoppingCodeLayout = (RelativeLayout) findViewById(R.id.shopping_code_layout);
        shoppingCodeText = (TextView) findViewById(R.id.shopping_code_text);
        TextView tv = (TextView) findViewById(R.id.expCompany);
        // An unknown or missing provider code falls back to ExpCompanyEnum.HTKY, but only for the
        // name and icon shown here; the print requests still send the order's raw provider code.
        ExpCompanyEnum logisticsProviderCode = ExpCompanyEnum.getEnum(shippingRequestVO.getLogisticsProviderCode());
        if (logisticsProviderCode == null) {
            logisticsProviderCode = ExpCompanyEnum.HTKY;
        }
        tv.setText(logisticsProviderCode.getName());
        // The delivery-code row is shown only when the code is non-empty; otherwise it is hidden
        // and its text cleared.
        if (!StringUtil.isEmpty(shippingRequestVO.getDeliveryCode())) {
            shoppingCodeLayout.setVisibility(View.VISIBLE);
            shoppingCodeText.setText(shippingRequestVO.getDeliveryCode());
        } else {
            shoppingCodeLayout.setVisibility(View.GONE);
            shoppingCodeText.setText("");
        }

        Util.setExpressIcon(this, logisticsProviderCode, (ImageView) findViewById(R.id.expCompanyTag));

        TextView textView = (TextView) findViewById(R.id.status);
        // With a null status the status view keeps its layout default text.
        if (shippingRequestVO.getShippingStatus() != null) {
            textView.setText(shippingRequestVO.getShippingStatus().getName());
        }
        sbTextview2 = (TextView) findViewById(R.id.sb_textview2);
        sbTextView3 = (TextView) findViewById(R.id.sb_textview3);
        sbTextview4 = (TextView) findViewById(R.id.sb_textview4);
        // Express types 1, 2 and 3 each set their own label and show the amount rows; the amount
        // is specialMoney followed by the currency unit, or zero when empty, so type 2 with
        // specialMoney "15" shows "15元". Any other type shows the "none" label and hides both
        // amount rows.
        if (shippingRequestVO.getExpressType() == 1) {
            sbTextview2.setText("代收货款(COD)");
            sbTextView3.setVisibility(View.VISIBLE);
            sbTextview4.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview4.setText(shippingRequestVO.getSpecialMoney() + "元");
            } else {
                sbTextview4.setText("0元");
            }
        } else if (shippingRequestVO.getExpressType() == 2) {
            sbTextview2.setText("货到付款(到付)");
            sbTextView3.setVisibility(View.VISIBLE);
            sbTextview4.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview4.setText(shippingRequestVO.getSpecialMoney() + "元");
            } else {
                sbTextview4.setText("0元");
            }
        } else if (shippingRequestVO.getExpressType() == 3) {
            sbTextview2.setText("保价");
            sbTextView3.setVisibility(View.VISIBLE);
            sbTextview4.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview4.setText(shippingRequestVO.getSpecialMoney() + "元");
            } else {
                sbTextview4.setText("0元");
            }
        } else {
            sbTextview2.setText("无");
            sbTextView3.setVisibility(View.GONE);
            sbTextview4.setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.orderNo);
        textView.setText(shippingRequestVO.getOrderId());

        textView = (TextView) findViewById(R.id.mailNo);
        textView.setText(shippingRequestVO.getMailNo());

        textView = (TextView) findViewById(R.id.createTime);
        textView.setText(DateUtil.toString(shippingRequestVO.getCreateTime()));

        textView = (TextView) findViewById(R.id.itemName);
        textView.setText(shippingRequestVO.getItemName());

        View view = findViewById(R.id.remarkLayout);
        // The remark row is hidden when the remark is empty, but the remark text is still set in
        // every case.
        if (StringUtil.isEmpty(shippingRequestVO.getRemark())) {
            view.setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.remark);
        textView.setText(shippingRequestVO.getRemark());

        textView = (TextView) findViewById(R.id.accountType);
        // Marked as a sub-account only when userId is non-null and non-zero, mainId is non-null,
        // and the two differ: userId 7 with mainId 3 gives sub-account, userId 3 with mainId 3
        // gives main account, and a null userId gives main account.
        if (shippingRequestVO.getUserId() != null && shippingRequestVO.getUserId().longValue() != 0L
                && shippingRequestVO.getMainId() != null
                && shippingRequestVO.getUserId().longValue() != shippingRequestVO.getMainId().longValue()) {
            textView.setText("[子账号]");
        } else {
            textView.setText("[主账号]");
        }

        textView = (TextView) findViewById(R.id.accountName);
        // The display name prefers udf5, falls back to username, and is blank when both are empty.
        if (!StringUtil.isEmpty(shippingRequestVO.getUdf5())) {
            textView.setText(shippingRequestVO.getUdf5());
        } else if (!StringUtil.isEmpty(shippingRequestVO.getUsername())) {
            textView.setText(shippingRequestVO.getUsername());
        } else {
            textView.setText("");
        }

        textView = (TextView) findViewById(R.id.senderMan);
        textView.setText(shippingRequestVO.getSenderMan() + "  " + shippingRequestVO.getSenderManPhone());

        textView = (TextView) findViewById(R.id.senderManAddress);
        // Province, city and area are joined with no separator, followed by two spaces and the
        // street address; the receiver line below is built the same way.
        textView.setText(shippingRequestVO.getSenderProvince() + shippingRequestVO.getSenderCity() + shippingRequestVO.getSenderArea()
            + "  " + shippingRequestVO.getSenderManAddress());

        textView = (TextView) findViewById(R.id.receiverMan);
        textView.setText(shippingRequestVO.getReceiverMan() + "  " + shippingRequestVO.getReceiverManPhone());

        textView = (TextView) findViewById(R.id.receiverManAddress);
        textView.setText(shippingRequestVO.getReceiverProvince() + shippingRequestVO.getReceiverCity() + shippingRequestVO.getReceiverArea()
            + "  " + shippingRequestVO.getReceiverManAddress());

        listView = (ListView) findViewById(R.id.recordsListView);

        // Tracking records are loaded once, here; refreshRecords sends nothing when the user is
        // not logged in or the order has no id.
        refreshRecords(shippingRequestVO.getId());

        // 复制运单号
        findViewById(R.id.rlmailNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the order's mail number to the system clipboard under the clip label
                // "danhao" and confirms with a toast; no request is made.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipdata = ClipData.newPlainText("danhao", shippingRequestVO.getMailNo());
                cm.setPrimaryClip(clipdata);
                Toast.makeText(OrderDetailActivity.this,"复制成功" , Toast.LENGTH_SHORT).show();
            }
        });
        View deleteSelectView = findViewById(R.id.delete_select);
        printSelect = (RadioButton) findViewById(R.id.print_select);
        // The delete button is hidden for BOUND, SIGNED and TRANSIT orders; for any other status
        // it is visible, but each click still checks Util.canDelete before asking for
        // confirmation.
        if (shippingRequestVO.getShippingStatus() == ShippingStatus.BOUND ||
                shippingRequestVO.getShippingStatus() == ShippingStatus.SIGNED ||
                shippingRequestVO.getShippingStatus() == ShippingStatus.TRANSIT) {
            deleteSelectView.setVisibility(View.GONE);
        } else {
            deleteSelectView.setVisibility(View.VISIBLE);
        }
        deleteSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.canDelete(shippingRequestVO)) {
                    Toast.makeText(OrderDetailActivity.this, "订单不能删除：无流转无更新3天后才可以删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the confirm dialog's button reaches doDelete, which dismisses the dialog
                // and then sends the delete request.
                confirm("是否删除订单？", doDelete);
            }
        });

        printSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reprinting is confirmed first; doPrint then disables this button until the flow
                // ends.
                confirm("是否打印订单？", doPrint);
            }
        });

        printNewOrder = (RadioButton) findViewById(R.id.print_new_order);
        printNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Print-new goes through selecePrintMultiple, which asks a second confirmation
                // when more than one batch is set, before doPrintNew runs.
                confirmBatch("当前订单会创建新订单号，请选择打印批次？", selecePrintMultiple);

            }
        });

        findViewById(R.id.copy_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy and share both request the link afresh on every click rather than reusing
                // an earlier sharedUrl.
                fetchSharedUrl(ACTION_COPY);
            }
        });

        findViewById(R.id.share_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSharedUrl(ACTION_SHARE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both print buttons are re-enabled with their idle labels on every resume, so a button
        // left disabled by a print flow that did not call back is usable again after returning to
        // this screen.
        printSelect.setEnabled(true);
        printSelect.setText("打印");
        printNewOrder.setEnabled(true);
        printNewOrder.setText("打印新单号");
        if(mHPRTBlueToothService.isBluetooth()) {
            // In Bluetooth mode the title gets its Bluetooth marker text from getShowText, with
            // the argument 4 passed through as given.
            SpannableString content = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "订单详情 蓝牙", 4);
            title.setText(content, TextView.BufferType.SPANNABLE);
        }else{
            title.setText("订单详情");
        }
        // The share app list is rebuilt each time the screen returns, so apps installed or removed
        // meanwhile are reflected in the share dialog.
        mAppinfoList = UtilInfo.getShareAppList(this, shareIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the tracking records for the given order id and binds them to the records list;
     * failures only show a toast and leave the list as it was.
     */
    private void refreshRecords(final Long shippingRequestId) {
        if (!Util.isLogin(OrderDetailActivity.this)) {
            return;
        }
        if (shippingRequestId == null) {
            return;
        }

        GetRecordRequest request = new GetRecordRequest();
        request.setShippingRequestId(shippingRequestId);

        ApiCallBack callBack = new ApiCallBack<GetRecordResponse>() {
            @Override
            public void success(GetRecordResponse response) {
                if (response == null) {
                    Toast.makeText(OrderDetailActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(OrderDetailActivity.this, "获取数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Every success branch in this class passes the response to
                    // UtilActivity.toLoginActivity before using its data.
                    UtilActivity.toLoginActivity(OrderDetailActivity.this, response);
                    if (response.getList() != null) {
                        // A new adapter replaces any earlier one; a null record list leaves the
                        // ListView without an adapter.
                        adapter = new OrderRecordListAdapter(getApplication(), response.getList(), R.layout.order_records_item);
                        listView.setAdapter(adapter);
                    }
                }
            }
            @Override
            public void error(ApiException exception) {
                Toast.makeText(OrderDetailActivity.this, "获取数据失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        };
        doNetwork(request, callBack, handler);
    }

    /***
     * Delete Order
     */
    final NoDoubleClickListener doDelete = new NoDoubleClickListener() {
        // Fired from the confirm dialog's button; the dialog is dismissed before delete() starts
        // its progress dialog, so the two do not overlap.
        @Override
        public void onNoDoubleClick(View view) {
            confirmDismiss();
            delete();
        }
    };

    /**
     * Deletes this single order by sending a one-element id list; on success it marks the
     * application state for list refreshes and closes the activity.
     */
    private void delete() {
        if (!Util.isLogin(OrderDetailActivity.this)) {
            return;
        }

        List<Long> list = new ArrayList<Long>();
        list.add(shippingRequestVO.getId());

        DeleteOrderRequest request = new DeleteOrderRequest();
        request.setIds(list);

        ApiCallBack callBack = new ApiCallBack<DeleteOrderResponse>() {
            @Override
            public void success(DeleteOrderResponse response) {
                // The progress dialog started just before the request is stopped first in both
                // callbacks, so every outcome clears it.
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(OrderDetailActivity.this, response);
                    // The version counter is incremented on every successful delete, whatever the
                    // order's status.
                    app.setVersion(app.getVersion() + 1);
                    Toast.makeText(OrderDetailActivity.this, "订单删除成功！", Toast.LENGTH_SHORT).show();
                    //删除成功刷新当前页订单列表
                    if (shippingRequestVO.getShippingStatus() != null) {
                        // Statuses are compared through getValue() and equals. NEEDDELIVERYCODE,
                        // DRAFT, NEWDRAFT and BOUND record the id with setId, while NOMESSAGE,
                        // TRANSIT, SIGNED, SIGNFAIL and ALL record it with setId1; a status in
                        // neither group records no id, and a null status skips both checks.
                        if (shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.DRAFT.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.BOUND.getValue())) {
                            app.setId(shippingRequestVO.getId());
                        }
                        //其他页删除也要刷新
                        if (shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.NOMESSAGE.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.TRANSIT.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.SIGNED.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.SIGNFAIL.getValue())
                                || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.ALL.getValue())) {
                            app.setId1(shippingRequestVO.getId());
                        }
                    }
                    // postForm is set on every successful delete just before finish() closes this
                    // screen.
                    app.setPostForm(true);
                    finish();
                }
            }

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(OrderDetailActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderDetailActivity.this, "操作异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Started before doNetwork so that the stop calls in both callbacks always have a dialog
        // to close.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     *  Select Print
     * @param printNew 是否打印新单号
     */
    private void beforePrint(final boolean printNew) {
        // Asks the server for printer and waybill-account data before printing, then either
        // reports a problem and restores the button chosen by printNew, shows the printer picker,
        // or submits straight away. When the user is not logged in it only restores that button
        // and sends nothing.
        if (!Util.isLogin(OrderDetailActivity.this)) {
            if(printNew) {
                printNewOrder.setEnabled(true);
                printNewOrder.setText("打印新单号");
            }else{
                printSelect.setEnabled(true);
                printSelect.setText("打印");
            }
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // The account check is requested for every print-new and, for a reprint, only when the
        // order has no mail number; the success path reads the account in exactly these same
        // cases.
        if (printNew) {
            request.setCheckPrintAccount("true");
        } else {
            if (StringUtil.isEmpty(shippingRequestVO.getMailNo())) {
                request.setCheckPrintAccount("true");
            } else {
                request.setCheckPrintAccount("false");
            }
        }

        // In Bluetooth mode the printer-online check is turned off, and the success path does not
        // read the printer list in that mode.
        if(mHPRTBlueToothService.isBluetooth()){
            request.setCheckPrinterOnline("false");
        }else{
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode(shippingRequestVO.getLogisticsProviderCode());
        // The order source follows the login type: isRlszLogin first, then isLaiquLogin, otherwise
        // plain "android"; submitPrintNew repeats the same chain.
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        ApiCallBack callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void success(PreOrderPrintResponse response) {
                // Each failure path below restores whichever button printNew points at, because
                // that button was disabled when the flow started.
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderDetailActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    if(printNew) {
                        printNewOrder.setEnabled(true);
                        printNewOrder.setText("打印新单号");
                    }else{
                        printSelect.setEnabled(true);
                        printSelect.setText("打印");
                    }
                } else if (!response.isSuccess()) {
                    Toast.makeText(OrderDetailActivity.this, "打印机数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    if(printNew) {
                        printNewOrder.setEnabled(true);
                        printNewOrder.setText("打印新单号");
                    }else{
                        printSelect.setEnabled(true);
                        printSelect.setText("打印");
                    }
                } else {
                    UtilActivity.toLoginActivity(OrderDetailActivity.this, response);
                    // 打印机数据加载成功
                    boolean needChooseprinter = true;
                    if (!mHPRTBlueToothService.isBluetooth()) {
                        List<Printer> printerList = response.getPrinterList();

                        // In network mode an empty or null printer list ends the flow with a toast
                        // and a restored button.
                        if (printerList == null || printerList.size() == 0) {
                            Toast.makeText(OrderDetailActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
                            if(printNew) {
                                printNewOrder.setEnabled(true);
                                printNewOrder.setText("打印新单号");
                            }else{
                                printSelect.setEnabled(true);
                                printSelect.setText("打印");
                            }
                            return;
                        }

                        int onlinePrinterCount = 0;
                        for (Printer printer : printerList) {
                            if (printer.isOnLine()) {
                                onlinePrinterCount++;
                            }
                        }

                        // With printers present but none online, the full list is still shown in
                        // the picker dialog, whose OK button submits only once a machine code has
                        // been selected.
                        if (onlinePrinterCount == 0) {
                            popupForPrinterList(printNew, printerList);
                            needChooseprinter = false;
                        }
                    }

                    if (!needChooseprinter) return;

                    // 检查电子面单账号及余额
                    if (printNew) {
                        // For print-new the account must exist and its balance must cover the
                        // batch count, otherwise a toast is shown, the button restored and the
                        // flow ends.
                        PrintAccount printAccount = response.getAccount();
                        if (printAccount == null) {
                            Toast.makeText(OrderDetailActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                            printNewOrder.setEnabled(true);
                            printNewOrder.setText("打印新单号");
                            return;
                        } else {
                            String name = "主账号";
                            if (printAccount.isSubAccount()) {
                                name = "子账号";
                            }
                            try {
                                // needCount is the batch count from BaseActivity.myItemCount. With
                                // "2" available and 3 needed, 2 < 3 so the balance toast is shown;
                                // a non-numeric or null count makes parseInt throw, which lands in
                                // the catch below and shows the raw value instead.
                                int needCount = BaseActivity.myItemCount;
                                int availableCount = Integer.parseInt(printAccount.getAvailableCount());
                                if (availableCount < needCount) {
                                    if (printAccount.isCainiao()) {
                                        // One account type's message adds a nickname and an expiry
                                        // time, the other names the account user; the sub-account
                                        // or main-account prefix comes from isSubAccount.
                                        Toast.makeText(OrderDetailActivity.this, name + "菜鸟电子面单账号余额不足, 菜鸟账号为" + printAccount.getTaobaoUserNick()
                                                +", 过期时间" + printAccount.getExpiresTime() + ", 余额为" + availableCount, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(OrderDetailActivity.this, name + "电子面单账号余额不足，账号为" + printAccount.getUserName() + ",余额为" + availableCount, Toast.LENGTH_SHORT).show();
                                    }

                                    printNewOrder.setEnabled(true);
                                    printNewOrder.setText("打印新单号");
                                    return;
                                }
                            } catch (Exception e) {
                                if (printAccount.isCainiao()) {
                                    Toast.makeText(OrderDetailActivity.this, name + "菜鸟电子面单账号异常, 菜鸟账号为" + printAccount.getTaobaoUserNick()
                                            + ", 过期时间" + printAccount.getExpiresTime() + ", 余额为" + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OrderDetailActivity.this, name + "电子面单账号异常," + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                                }
                                printNewOrder.setEnabled(true);
                                printNewOrder.setText("打印新单号");
                                return;
                            }
                        }
                    } else {
                        // A reprint of an order that already has a mail number skips every account
                        // check and goes straight to submission.
                        if (StringUtil.isEmpty(shippingRequestVO.getMailNo())) {
                            PrintAccount printAccount = response.getAccount();
                            if (printAccount == null) {
                                Toast.makeText(OrderDetailActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                                printSelect.setEnabled(true);
                                printSelect.setText("打印");
                                return;
                            } else {
                                String name = "主账号";
                                if (printAccount.isSubAccount()) {
                                    name = "子账号";
                                }
                                try {
                                    int needCount = BaseActivity.myItemCount;
                                    int availableCount = Integer.parseInt(printAccount.getAvailableCount());
                                    if (availableCount < needCount) {
                                        if (printAccount.isCainiao()) {
                                            Toast.makeText(OrderDetailActivity.this, name + "菜鸟电子面单账号余额不足, 菜鸟账号为" + printAccount.getTaobaoUserNick()
                                                    +", 过期时间" + printAccount.getExpiresTime() + ", 余额为" + availableCount, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(OrderDetailActivity.this, name + "电子面单账号余额不足，账号为" + printAccount.getUserName() + ",余额为" + availableCount, Toast.LENGTH_SHORT).show();
                                        }

                                        printSelect.setEnabled(true);
                                        printSelect.setText("打印");
                                        return;
                                    }
                                } catch (Exception e) {
                                    if (printAccount.isCainiao()) {
                                        Toast.makeText(OrderDetailActivity.this, name + "菜鸟电子面单账号异常, 菜鸟账号为" + printAccount.getTaobaoUserNick()
                                                + ", 过期时间" + printAccount.getExpiresTime() + ", 余额为" + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(OrderDetailActivity.this, name + "电子面单账号异常," + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                                    }
                                    printSelect.setEnabled(true);
                                    printSelect.setText("打印");
                                    return;
                                }
                            }
                        }
                    }

                    // In Bluetooth mode the submission uses the machine code "bluetooth", which
                    // submitPrint compares against later to choose local printing.
                    if (mHPRTBlueToothService.isBluetooth()) {
                        if (printNew) {
                            submitPrintNew("bluetooth");
                        } else {
                            submitPrint("bluetooth");
                        }
                    } else {
                        // Counts the online printers and keeps the machine code of the last one
                        // seen. With A offline and B online the count is 1 and B's code is
                        // submitted at once; with two or more online the picker is shown. A count
                        // of zero cannot reach here, since that case returned above.
                        List<Printer> printerList = response.getPrinterList();
                        int count = 0;
                        String key = null;
                        for (Printer printer : printerList) {
                            if (printer.isOnLine()) {
                                count++;
                                key = printer.getMachineCode();
                            }
                        }

                        if (count == 1) {
                            // 有且仅有一个打印机在线且可用，直接提交打印信息
                            if (printNew) {
                                submitPrintNew(key);
                            } else {
                                submitPrint(key);
                            }
                        } else {
                            // 有多个打印机在线，需要选择
                            popupForPrinterList(printNew, printerList);
                        }
                    }
                }
            }

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(OrderDetailActivity.this, "打印机数据加载异常为空", Toast.LENGTH_SHORT).show();
                } else  {
                    Toast.makeText(OrderDetailActivity.this, "打印机数据加载异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                if(printNew) {
                    printNewOrder.setEnabled(true);
                    printNewOrder.setText("打印新单号");
                }else{
                    printSelect.setEnabled(true);
                    printSelect.setText("打印");
                }
            }
        };

        // The progress dialog shown here is stopped by whichever callback runs first in each path.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /***
     * Print New Orders
     */
    final NoDoubleClickListener doPrintNew = new NoDoubleClickListener() {
        // Disables the print-new button and shows the "submitting" label before branching, so
        // repeated taps cannot start a second request; every later end of the flow restores it.
        @Override
        public void onNoDoubleClick(View view) {
            confirmDismiss();
            printNewOrder.setEnabled(false);
            printNewOrder.setText("正在提交");
            if (mHPRTBlueToothService.isBluetooth()) {
                // When already connected, even Bluetooth print-new goes through beforePrint for
                // the account and balance checks; otherwise printNewGlobal is set to true so that
                // callback() resumes print-new once the connect started with the stored printer
                // address finishes.
                if (mHPRTBlueToothService.isBlueToothConnect()) {
                    beforePrint(true);
                } else {
                    printNewGlobal = true;
                    mHPRTBlueToothService.connect(OrderDetailActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderDetailActivity.this), true, null,shippingRequestVO, true, false, null, false);
                }
            } else {
                beforePrint(true);
            }
        }
    };

    /***
     * 多个批次时先确认再打印
     */
    final NoDoubleClickListener selecePrintMultiple = new NoDoubleClickListener() {
        // Dismisses the batch-selection dialog, then asks again only when myItemCount is above 1:
        // with 3 it asks whether to print 3 batches, and with 1 it calls doPrintNew directly with
        // the same view.
        @Override
        public void onNoDoubleClick(View view) {
            confirmDismiss();
            if (BaseActivity.myItemCount > 1) {
                confirm("是否打印" + BaseActivity.myItemCount + "个批次？", doPrintNew);
            } else {
                doPrintNew.onNoDoubleClick(view);
            }
        }
    };

    /**
     * Creates new waybill numbers for a copy of this order and, in Bluetooth mode, prints the
     * result locally. An empty machine code restores the button and sends nothing.
     */
    private void submitPrintNew(String machineCode) {
        if (StringUtil.isEmpty(machineCode)) {
            printNewOrder.setEnabled(true);
            printNewOrder.setText("打印新单号");
            return;
        }
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setMachineCode(machineCode);
        // The server is asked to print only in network mode; in Bluetooth mode the app prints the
        // returned serverPrintRequest itself.
        request.setDraft(false);
        // 按登录类型设置订单来源
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        if(mHPRTBlueToothService.isBluetooth()){
            request.setPrint(false);
        }else{
            request.setPrint(true);
        }
        List<ShippingRequest> list = new ArrayList<ShippingRequest>();
        // The new order copies the sender, receiver, item, remark, express type and amount from
        // the shown order, but not its id or mail number; its own order source is always "android"
        // and udf3 carries a fixed payment-method text, whatever the request-level source is.
        ShippingRequest shippingRequest = new ShippingRequest();
        shippingRequest.setMachineCode(machineCode);
        shippingRequest.setOrderSource("android");
        shippingRequest.setSenderMan(shippingRequestVO.getSenderMan());
        shippingRequest.setSenderManPhone(shippingRequestVO.getSenderManPhone());
        shippingRequest.setSenderProvince(shippingRequestVO.getSenderProvince());
        shippingRequest.setSenderCity(shippingRequestVO.getSenderCity());
        shippingRequest.setSenderArea(shippingRequestVO.getSenderArea());
        shippingRequest.setSenderManAddress(shippingRequestVO.getSenderManAddress());
        shippingRequest.setReceiverMan(shippingRequestVO.getReceiverMan());
        shippingRequest.setReceiverManPhone(shippingRequestVO.getReceiverManPhone());
        shippingRequest.setReceiverProvince(shippingRequestVO.getReceiverProvince());
        shippingRequest.setReceiverCity(shippingRequestVO.getReceiverCity());
        shippingRequest.setReceiverArea(shippingRequestVO.getReceiverArea());
        shippingRequest.setReceiverManAddress(shippingRequestVO.getReceiverManAddress());
        shippingRequest.setLogisticsProviderCode(shippingRequestVO.getLogisticsProviderCode());
        shippingRequest.setUdf3("付款方式:个人付款");
        shippingRequest.setItemName(shippingRequestVO.getItemName());
        shippingRequest.setRemark(shippingRequestVO.getRemark());
        shippingRequest.setExpressType(shippingRequestVO.getExpressType());
        shippingRequest.setSpecialMoney(shippingRequestVO.getSpecialMoney());
        int needCount = BaseActivity.myItemCount;
        // Adds the same ShippingRequest instance once per batch: myItemCount 3 gives three entries
        // pointing at one object, and a count of 0 gives an empty order list.
        for(int i = 0; i < needCount; i++){
            list.add(shippingRequest);
        }
        request.setOrders(list);
        ApiCallBack callBack = new ApiCallBack<PrintOrderDetailResponse>() {
            @Override
            public void success(PrintOrderDetailResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    printNewOrder.setEnabled(true);
                    printNewOrder.setText("打印新单号");
                } else if (!response.isSuccess()) {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    printNewOrder.setEnabled(true);
                    printNewOrder.setText("打印新单号");
                } else {
                    UtilActivity.toLoginActivity(OrderDetailActivity.this, response);
                    // 打印成功
                    if (response.getList() != null) {
                        //蓝牙打印
                        if (mHPRTBlueToothService.isBluetooth()) {
                            if (mHPRTBlueToothService.isBlueToothConnect()) {
                                // Local printing happens only when the printer is still connected
                                // and the server returned non-empty print instructions; printAll
                                // runs on its own thread so the callback returns without waiting
                                // for it. Empty instructions show no toast and the button is still
                                // restored below.
                                final String serverPrintRequest = response.getServerPrintRequest();
                                if (!TextUtils.isEmpty(serverPrintRequest)) {
                                    Toast.makeText(OrderDetailActivity.this, "蓝牙打印指令发送成功!\n" +
                                            "成功创建" + response.getList().size() + "个新的快递单号", Toast.LENGTH_SHORT).show();
                                    new Thread(new Runnable() {
                                        public void run() {
                                            mHPRTBlueToothService.printAll(serverPrintRequest, null, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
                                        }
                                    }).start();
                                }
                            } else {
                                Toast.makeText(OrderDetailActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                            }
                            //网络打印
                        } else {
                            Toast.makeText(OrderDetailActivity.this, "成功创建" + response.getList().size() + "个新的快递单号", Toast.LENGTH_SHORT).show();
                        }
                        // Every success branch ends by restoring the print-new button, since no
                        // other code re-enables it after a successful submit.
                        printNewOrder.setEnabled(true);
                        printNewOrder.setText("打印新单号");
                    } else {
                        Toast.makeText(OrderDetailActivity.this, "未能创建新的订单号，请联系管理员", Toast.LENGTH_SHORT).show();
                        printNewOrder.setEnabled(true);
                        printNewOrder.setText("打印新单号");
                    }
                }
            }
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(OrderDetailActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                printNewOrder.setEnabled(true);
                printNewOrder.setText("打印新单号");
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }


    /***
     * Print
     */
    final NoDoubleClickListener doPrint = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Unlike print-new, a connected Bluetooth reprint calls submitPrint("bluetooth")
            // directly and skips beforePrint's checks; when not connected, printNewGlobal is set
            // to false so callback() resumes with submitPrint after the connect, and network mode
            // goes through beforePrint(false).
            printSelect.setEnabled(false);
            printSelect.setText("正在提交");
            confirmDismiss();
            if (mHPRTBlueToothService.isBluetooth()) {
                if (mHPRTBlueToothService.isBlueToothConnect()) {
                    submitPrint("bluetooth");
                } else {
                    printNewGlobal = false;
                    mHPRTBlueToothService.connect(OrderDetailActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderDetailActivity.this), true, null,shippingRequestVO, false, false, null, false);
                }
            } else {
                beforePrint(false);
            }
        }
    };

    /**
     * Reprints this existing order on the given machine, where "bluetooth" means the server
     * returns print instructions for the app to send locally. An empty code restores the button
     * and sends nothing.
     */
    private void submitPrint(String machineCode) {
        List<Long> list = new ArrayList<Long>();
        if (StringUtil.isEmpty(machineCode)) {
            printSelect.setEnabled(true);
            printSelect.setText("打印");
            return;
        }
        list.add(shippingRequestVO.getId());

        PrintOrderRequest request = new PrintOrderRequest();
        request.setList(list);
        request.setMachineCode(machineCode);
        ApiCallBack callBack = new ApiCallBack<PrintOrderResponse>() {
            @Override
            public void success(PrintOrderResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    printSelect.setEnabled(true);
                    printSelect.setText("打印");
                } else if (!response.isSuccess()) {
                    Toast.makeText(OrderDetailActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    printSelect.setEnabled(true);
                    printSelect.setText("打印");
                } else {
                    UtilActivity.toLoginActivity(OrderDetailActivity.this, response);
                    // A NEWDRAFT order closes this screen as soon as the print is accepted, before
                    // any local Bluetooth printing or application-state update happens.
                    if (shippingRequestVO.getShippingStatus() == ShippingStatus.NEWDRAFT) {
                        finish();
                        printSelect.setEnabled(true);
                        printSelect.setText("打印");
                        return;
                    }
                    //蓝牙打印
                    if ("bluetooth".equals(machineCode)) {
                        if (mHPRTBlueToothService.isBlueToothConnect()) {
                            final String serverPrintRequest = response.getServerPrintRequest();
                            if (!TextUtils.isEmpty(serverPrintRequest)) {
                                Toast.makeText(OrderDetailActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                                new Thread(new Runnable() {
                                    public void run() {
                                        mHPRTBlueToothService.printAll(serverPrintRequest, shippingRequestVO ,false, false, false);
                                    }
                                }).start();
                            }
                        }else{
                            Toast.makeText(OrderDetailActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    //普通打印
                    if (!"bluetooth".equals(machineCode)) {
                        Toast.makeText(OrderDetailActivity.this, "成功打印" + response.getCount() + "个订单!", Toast.LENGTH_SHORT).show();
                        if (shippingRequestVO.getShippingStatus() != null) {
                            if (shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.DRAFT.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.BOUND.getValue())) {
                                app.setVersion(app.getVersion() + 1);
                                app.setId(shippingRequestVO.getId());
                            }
                            if (shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.NOMESSAGE.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.TRANSIT.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.SIGNED.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.SIGNFAIL.getValue())
                                    || shippingRequestVO.getShippingStatus().getValue().equals(ShippingStatus.ALL.getValue())) {
                                app.setId1(shippingRequestVO.getId());
                            }
                        }
                        app.setPostForm(true);
                    }
                    // Both the Bluetooth and network branches end here with the reprint button
                    // restored.
                    printSelect.setEnabled(true);
                    printSelect.setText("打印");
                }
            }

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(OrderDetailActivity.this, "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                printSelect.setEnabled(true);
                printSelect.setText("打印");
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * Shows a non-cancelable printer picker, so only its OK or cancel button can close it, each
     * restoring the button named by printNew or submitting. An empty or null list only restores
     * that button.
     */
    private void popupForPrinterList(final boolean printNew, List<Printer> printerList) {
        if (printerList == null || printerList.size() == 0) {
            if(printNew) {
                printNewOrder.setEnabled(true);
                printNewOrder.setText("打印新单号");
            }else{
                printSelect.setEnabled(true);
                printSelect.setText("打印");
            }
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView) view.findViewById(R.id.printerListView);

        View header = getLayoutInflater().inflate(R.layout.printer_list_header, null);
        // The header row is added as not selectable, so tapping it cannot select a printer.
        listView.addHeaderView(header, null, false);

        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printerList, R.layout.printer_list_item);
        listView.setAdapter(adapter);

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection the button is restored and a toast shown, but the dialog
                // stays open, so the user can still pick a printer and press OK again.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(OrderDetailActivity.this,
                            "请选择在线的打印机", Toast.LENGTH_SHORT).show();

                    if(printNew) {
                        printNewOrder.setEnabled(true);
                        printNewOrder.setText("打印新单号");
                    }else{
                        printSelect.setEnabled(true);
                        printSelect.setText("打印");
                    }
                } else {
                    // The dialog is closed before the submission starts its progress dialog.
                    dialog.dismiss();
                    if (printNew) {
                        submitPrintNew(adapter.getSelectedMachineCode());
                    } else {
                        submitPrint(adapter.getSelectedMachineCode());
                    }
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(printNew) {
                    printNewOrder.setEnabled(true);
                    printNewOrder.setText("打印新单号");
                }else{
                    printSelect.setEnabled(true);
                    printSelect.setText("打印");
                }
                dialog.dismiss();
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Requests the order's shareable page path each time it is called and, once it arrives, either
     * copies the full link or offers the share-type dialog; an empty path ends with a toast.
     */
    private void fetchSharedUrl(final int action) {
        GetOrderAnonPageRequest request = new GetOrderAnonPageRequest();
        request.setId(shippingRequestVO.getId());

        ApiCallBack<GetOrderAnonPageResponse> callBack = new ApiCallBack<GetOrderAnonPageResponse>() {
            @Override
            public void success(GetOrderAnonPageResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderDetailActivity.this, "数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(OrderDetailActivity.this, "数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(OrderDetailActivity.this, response);
                    sharedUrl = response.getRelativePath();
                    if (StringUtil.isEmpty(sharedUrl)) {
                        Toast.makeText(OrderDetailActivity.this, "获取订单分享链接失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (action == ACTION_COPY) {
                        copy();
                    } else if (action == ACTION_SHARE) {
                        confirmDoubleButton("选择分享类型", shareSmallProgramListener,shareUrlListener);
                    }
                }
            }

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(OrderDetailActivity.this, "数据加载异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderDetailActivity.this, "数据加载失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    public void confirmDoubleButton(String message,
                                    View.OnClickListener listener, View.OnClickListener listener2) {
        // Nothing is shown while the activity is finishing, and any earlier dialog is dismissed
        // first, so alertDialog always points at the one currently shown.
        if (!isFinishing()) {
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = new AlertDialog.Builder(this).create();

            View view = getLayoutInflater().inflate(R.layout.dialog_ocr_confirm, null);

            ((TextView) view.findViewById(R.id.message)).setText(message);
            View ok = view.findViewById(R.id.ok);
            TextView okText = (TextView) view.findViewById(R.id.ok_text);
            // The layout's ok and cancel buttons are relabelled here: ok runs the first listener
            // (share mini program) and cancel runs the second (share link).
            okText.setText("分享小程序");
            ok.setOnClickListener(listener);
            View cancel = view.findViewById(R.id.cancel);
            TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
            cancelText.setText("分享链接");
            cancel.setOnClickListener(listener2);

            alertDialog.setView(view, 0, 0, 0, 0);
            alertDialog.show();
        }
    }

    final View.OnClickListener shareSmallProgramListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each share listener dismisses the dialog before acting, so it does not stay over the
            // sharing UI.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            shareSmallProgram();
        }
    };

    final View.OnClickListener shareUrlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            shareUrl();
        }
    };

    private void shareSmallProgram() {
        // The full link is the service base URL plus the fetched relative path; any exception
        // thrown while sharing is only printed to the log, and the user sees no message.
        String url = app.getServiceUrl() + sharedUrl;
        try {
            ShareSample share = new ShareSample();
            share.shareSmallProgram(url, shippingRequestVO, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void copy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the full order link under the clip label "url" and confirms with a toast.
        ClipData clipdata = ClipData.newPlainText("url", app.getServiceUrl() + sharedUrl);
        cm.setPrimaryClip(clipdata);
        Toast.makeText(this, "复制订单信息链接成功", Toast.LENGTH_SHORT).show();
    }

    private void shareUrl() {
        // Uses the app list gathered in the latest onResume as the share targets.
        String url = app.getServiceUrl() + sharedUrl;
        ShareSample share = new ShareSample();
        share.shareConfirm(mAppinfoList, url, shippingRequestVO, this);
    }

    /**
     * Returns false for every message, so this callback handles none and the Handler falls back to
     * its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    /**
     * The id-list callback from the Bluetooth service is accepted and ignored here.
     */
    @Override
    public void callback(List<Long> ids) {

    }
    /**
     * 蓝牙连接后的打印回调
     */
    @Override
    public void callback() {
        // Resumes the flow that started the Bluetooth connect: print-new repeats beforePrint with
        // its account checks, and reprint submits with the "bluetooth" machine code.
        if(printNewGlobal){
            beforePrint(true);
        }else{
            submitPrint("bluetooth");
        }

    }
    /**
     * 直接打印回调
     */
    @Override
    public void btpCallback(Object obj, Boolean isNewPrint) {
        // The object is cast to ShippingRequest; when its status is NEEDDELIVERYCODE, DRAFT,
        // NEWDRAFT or BOUND, the version is bumped, its id recorded with setId and postForm set,
        // the same marking that a network reprint applies to that status group, while a null
        // status or status value changes nothing.
        ShippingRequest shippingRequest = (ShippingRequest) obj;
       //订单创建更新页面
        if (shippingRequest.getShippingStatus() != null && shippingRequest.getShippingStatus().getValue() != null) {
            if (shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                    || shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.DRAFT.getValue())
                    || shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                    || shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.BOUND.getValue())) {
                app.setVersion(app.getVersion() + 1);
                app.setId(shippingRequest.getId());
                app.setPostForm(true);
            }
        }
    }
}
