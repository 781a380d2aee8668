/*
 * Builds and runs a full-screen filter popup with three single-choice grids (order source, print
 * state, account) plus Reset and Finish buttons. showPopupWindow inflates the layout and resets
 * all state. If the passed JSON parses as a saved preference, it fills the grids from cached
 * option maps and restores the saved cell positions. Otherwise it loads the options from the
 * server, caches them, then fills the grids. Each grid writes its pick into a select* field.
 * Finish copies those picks into the caller's FliterStr, saves the positions and broadcasts
 * "fliter.my.dialog.return". Reset clears everything and may send that broadcast once per showing.
 */
package com.sydelix.mobile.module.fliter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.ApiFabricCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetOrderFilterRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderFilterResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.PopupWindow.CustomPopWindow;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.FliterAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one popup's state at a time; each showPopupWindow call replaces every view reference, list
 * and counter, so an instance can be reused for later showings from the same Activity.
 */
public class PopupWindowService {


    /**
     * 弹出框view
     */
    private View contentView;
    /**
     * Three grids, one per filter dimension; each gets its own FliterAdapter built over the
     * matching m* key list.
     */
    private MyGridView mGridViewOrderSorce;
    private MyGridView mGridViewPrinterState;
    private MyGridView mGridViewAccount;
    private TextView textOrderSource;
    private TextView textPrinterState;
    private TextView textAccount;
    private Button finishButton;
    private Button resertButton;
    private View mShadeView;
    /**
     * 订单来源列表
     */
    private Map<String, String> orderSourceList;
    /**
     * Keys of orderSourceList in the map's iteration order; a grid position is an index into this
     * list.
     */
    private ArrayList<String> mOrderSource;
    /**
     * 打印状态列表
     */
    private Map<String, String> printerStateList;
    private ArrayList<String> mPrinterState;

    /**
     * 账号列表
     */
    private Map<String, Long> accountList;
    /**
     * Account names taken from the keys of accountList; the Long values are not read here.
     */
    private ArrayList<String> mAccount;
    /**
     * 前后点击不同cell的position
     */
    private int paraPositionOrderSorce;
    /**
     * The para* counters count repeat taps on the same cell, and the pre* fields hold the last
     * tapped index, or -1 before any tap; together they decide selected or cleared, as shown in
     * the click handlers.
     */
    private int prePositionOrderSorce;
    private int paraPositionPrinterState;
    private int prePositionPrinterState;
    private int paraPositionAccount;
    private int prePositionAccount;
    /**
     * 选择状态搜索栏
     */
    private String selectOrderSource;
    private String selectPrinterState;
    private String selectAccount;
    /**
     * resert 状态
     */
    private String resertTag;
    /**
     * resert 次数
     */
    private int resertNum;

    /**
     * Para and pre positions for all three grids; Finish saves them as JSON under
     * "fliterParaPositionActivity", and the cached path reloads them from there.
     */
    private PreSelectPosition mPreSelectPosition;
    private FliterPreference mFliterPreference;
    private FliterStr mFliterDialogStr;
    /**
     * mFliterDialogMap is owned by the caller and receives the option maps; mFliterDialogDataMap
     * is the copy read from or written to the "fliterPreferenceDialogData" preference.
     */
    private FliterMap mFliterDialogMap;
    private FliterMap mFliterDialogDataMap;
    /**
     * 记录上次搜索的时间
     */
    private Long lastSearchTime = null;
    private Activity mActivity;
    /**
     * Created on the constructing thread; it is passed to the network client so the callbacks can
     * run through it, which is why they touch views directly.
     */
    private Handler handler = new Handler();
    private ModuleApplication app;
    /**
     * Raw preference JSON from the caller; it is parsed again in showPopupWindow and in each grid
     * setup method to test whether a preference exists.
     */
    private String json;

    /**
     * 用于弹出Poping
     */
    public CustomPopWindow mCustomPopWindow;

    /**
     * Stores the Activity only; nothing is inflated, and app stays null until showPopupWindow
     * runs, so doNetwork must not be called before it.
     */
    public PopupWindowService(Activity activity) {
        mActivity = activity;
    }


    private void setJson(String json) {
        this.json = json;
    }

    /**
     * 显示popupWindow
     *
     * @param view
     */
    public void showPopupWindow(FliterStr mFliterDialogStr, FliterMap mFliterDialogMap, String json,
                                String resertTag, View view) {
        // Inflated with a null parent because the popup window, not an Activity layout, hosts this
        // view.
        contentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.activity_fliter_dialog, null);
        // Needed before any network call, since doNetwork reads app.getClient().
        app = ModuleApplication.getInstance(mActivity);
        finishButton = contentView.findViewById(R.id.btn_finish);
        resertButton = contentView.findViewById(R.id.btn_resert);
        mGridViewOrderSorce = contentView.findViewById(R.id.list_order_source);
        mGridViewPrinterState = contentView.findViewById(R.id.list_printer_state);
        mGridViewAccount = contentView.findViewById(R.id.list_account);
        textOrderSource = contentView.findViewById(R.id.text_order_source);
        textPrinterState = contentView.findViewById(R.id.text_order_source);
        textAccount = contentView.findViewById(R.id.text_account);
        mShadeView = contentView.findViewById(R.id.shade_view);
        orderSourceList = new HashMap<>();
        mOrderSource = new ArrayList<>();
        printerStateList = new HashMap<>();
        mPrinterState = new ArrayList<>();
        accountList = new HashMap<>();
        mAccount = new ArrayList<>();
        mFliterDialogDataMap = new FliterMap();
        // Counters start at zero and previous positions at -1, so the first tap on any cell is
        // treated as a new selection.
        paraPositionOrderSorce = 0;
        paraPositionPrinterState = 0;
        paraPositionAccount = 0;
        prePositionOrderSorce = -1;
        prePositionPrinterState = -1;
        prePositionAccount = -1;
        // Resetting this per showing lets Reset send its broadcast once again in each new popup.
        resertNum = 0;
        this.resertTag = resertTag;
        this.mFliterDialogStr = mFliterDialogStr;
        this.mFliterDialogMap = mFliterDialogMap;
        mFliterPreference = new FliterPreference();
        setJson(json);
        mPreSelectPosition = new PreSelectPosition();
        // Sized to the full default display width and height, so the shade view covers the screen
        // around the panel.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .size(mActivity.getWindowManager().getDefaultDisplay().getWidth(),
                        mActivity.getWindowManager().getDefaultDisplay().getHeight()) //显示大小
                .enableOutsideTouchableDissmiss(true)//设置PopupWindow以外部分是否可点击
                .create();
        //弹出的位置
        mCustomPopWindow.showAsDropDown(view, 0, 0);
        /**
         * 有偏好设置
         */
        if (JsonUtil.fromJson(json, FliterPreference.class) != null) {
            // A non-null parse means a preference exists; its FliterStr is later checked for which
            // grids had a saved pick.
            mFliterPreference = JsonUtil.fromJson(json, FliterPreference.class);
            // Saved positions are restored only if they parse; otherwise the fresh
            // PreSelectPosition created above stays in use.
            String PreSelectPositionJson = Util.getStringPreferences("fliterParaPositionActivity",
                    contentView.getContext());
            if (JsonUtil.fromJson(PreSelectPositionJson, PreSelectPosition.class) != null) {
                mPreSelectPosition = JsonUtil
                        .fromJson(PreSelectPositionJson, PreSelectPosition.class);
            }
            // Cached path with no network request: option maps come from preferences saved by an
            // earlier successful load.
            beforeFliterDataEvent();
        } else {
            /**
             * 无偏好设置  未打开筛选条件
             */
            beforeFliterEvent();
        }

        // A tap on the shaded area closes the popup without copying picks or broadcasting.
        mShadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });

    }


    /**
     * Binds the order-source grid and its tap handler; must run after mOrderSource is filled,
     * since the adapter is built over that list.
     */
    private void orderSourceEvent() {
        final FliterAdapter mFliterAdapter = new FliterAdapter(mActivity, mOrderSource);
        mGridViewOrderSorce.setAdapter(mFliterAdapter);
        // Restores the old pick only when a preference exists, resertTag is "fliter" and a
        // non-empty order source was saved; after a Reset the tag is "resert", so nothing is
        // restored. resertTag must be non-null here whenever json parses.
        if (JsonUtil.fromJson(json, FliterPreference.class) != null && resertTag
                .equals("fliter") && !StringUtil
                .isEmpty(mFliterPreference.getFliterStr().getSelectOrderSourceStr())) {
            paraPositionOrderSorce = mPreSelectPosition.getParaOrderSorcePosition();
            prePositionOrderSorce = mPreSelectPosition.getPreOrderSorcePosition();
            mFliterAdapter.paraSelection(paraPositionOrderSorce);
            mFliterAdapter.clearSelection(prePositionOrderSorce);
            mFliterAdapter.notifyDataSetChanged();
            // Even counter means selected and odd means cleared; on the selected branch the saved
            // pre position must be a valid index into mOrderSource.
            if (paraPositionOrderSorce % 2 != 0) {
                selectOrderSource = "";
            } else {
                selectOrderSource = mOrderSource.get(prePositionOrderSorce);
            }
        }


        // Tap logic: a new cell sets the counter to 0 and selects it; each tap on the same cell
        // adds 1. Example: tap 2 gives para 0, so cell 2 is picked; tap 2 again gives 1, cleared
        // to ""; a third tap gives 2, picked again.
        mGridViewOrderSorce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (prePositionOrderSorce == position) {
                    paraPositionOrderSorce++;
                } else {
                    paraPositionOrderSorce = 0;
                    prePositionOrderSorce = position;
                }

                // Positions are saved on every tap but written to preferences only by Finish, so
                // closing through the shade keeps the older saved copy.
                mPreSelectPosition.setParaOrderSorcePosition(paraPositionOrderSorce);
                mPreSelectPosition.setPreOrderSorcePosition(position);
                mFliterAdapter.paraSelection(paraPositionOrderSorce);
                mFliterAdapter.clearSelection(position);
                mFliterAdapter.notifyDataSetChanged();
                // An empty string, not null, stands for "no filter"; Finish copies it as is into
                // FliterStr.
                if (paraPositionOrderSorce % 2 != 0) {
                    selectOrderSource = "";
                } else {
                    String orderSource = mOrderSource.get(position);
                    selectOrderSource = orderSource;
                }
            }
        });
    }


    /**
     * Same toggle and restore scheme as orderSourceEvent, applied to the print-state grid and its
     * own counters.
     */
    private void printerStateEvent() {
        final FliterAdapter mFliterAdapter = new FliterAdapter(mActivity, mPrinterState);
        mGridViewPrinterState.setAdapter(mFliterAdapter);
        // Restore runs only with a preference, the "fliter" tag and a non-empty saved print-state
        // string.
        if (JsonUtil.fromJson(json, FliterPreference.class) != null && resertTag
                .equals("fliter") && !StringUtil
                .isEmpty(mFliterPreference.getFliterStr().getSelectPrinterStateStr())) {
            paraPositionPrinterState = mPreSelectPosition.getParaPrinterStatePosition();
            prePositionPrinterState = mPreSelectPosition.getPrePrinterStatePosition();
            mFliterAdapter.paraSelection(paraPositionPrinterState);
            mFliterAdapter.clearSelection(prePositionPrinterState);
            mFliterAdapter.notifyDataSetChanged();
            if (paraPositionPrinterState % 2 != 0) {
                selectPrinterState = "";
            } else {
                selectPrinterState = mPrinterState.get(prePositionPrinterState);
            }
        }

        // A new cell resets the counter to 0; a repeat tap increments it, and its parity picks
        // selected or cleared.
        mGridViewPrinterState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (prePositionPrinterState == position) {
                    paraPositionPrinterState++;
                } else {
                    paraPositionPrinterState = 0;
                    prePositionPrinterState = position;
                }

                mPreSelectPosition.setParaPrinterStatePosition(paraPositionPrinterState);
                mPreSelectPosition.setPrePrinterStatePosition(position);
                mFliterAdapter.paraSelection(paraPositionPrinterState);
                mFliterAdapter.clearSelection(position);
                mFliterAdapter.notifyDataSetChanged();
                if (paraPositionPrinterState % 2 != 0) {
                    selectPrinterState = "";
                } else {
                    String printerState = mPrinterState.get(position);
                    selectPrinterState = printerState;
                }
            }
        });
    }

    /**
     * Same toggle scheme for the account grid.
     */
    private void accountEvent() {
        final FliterAdapter mFliterAdapter = new FliterAdapter(mActivity, mAccount);
        mGridViewAccount.setAdapter(mFliterAdapter);

        // Restore runs only with a preference, the "fliter" tag and a non-empty saved account
        // string.
        if (JsonUtil.fromJson(json, FliterPreference.class) != null && resertTag
                .equals("fliter") && !StringUtil
                .isEmpty(mFliterPreference.getFliterStr().getSelectAccountStr())) {
            paraPositionAccount = mPreSelectPosition.getParaAccount();
            prePositionAccount = mPreSelectPosition.getPreAccount();
            mFliterAdapter.paraSelection(paraPositionAccount);
            mFliterAdapter.clearSelection(prePositionAccount);
            mFliterAdapter.notifyDataSetChanged();
            if (paraPositionAccount % 2 != 0) {
                selectAccount = "";
            } else if (mAccount != null && mAccount.size() > prePositionAccount) {
                selectAccount = mAccount.get(prePositionAccount);
            }
        }


        // Same parity rule: even counter picks mAccount.get(position), odd clears it to "".
        mGridViewAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (prePositionAccount == position) {
                    paraPositionAccount++;
                } else {
                    paraPositionAccount = 0;
                    prePositionAccount = position;
                }

                mPreSelectPosition.setParaAccount(paraPositionAccount);
                mPreSelectPosition.setPreAccount(position);
                mFliterAdapter.paraSelection(paraPositionAccount);
                mFliterAdapter.clearSelection(position);
                mFliterAdapter.notifyDataSetChanged();
                if (paraPositionAccount % 2 != 0) {
                    selectAccount = "";
                } else {
                    String account = mAccount.get(position);
                    selectAccount = account;
                }
            }
        });
    }


    /**
     * Installs the Reset handler; each click rebuilds all three grids with nothing selected.
     */
    private void resertButtonEvent() {
        resertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than one second after the last accepted Reset are ignored.
                if (betweenTime()) {
                    return;
                }
                // Clears both the local picks and the caller's FliterStr, so the caller sees no
                // filter even before Finish.
                selectOrderSource = "";
                selectPrinterState = "";
                selectAccount = "";
                mFliterDialogStr.setSelectOrderSourceStr("");
                mFliterDialogStr.setSelectPrinterStateStr("");
                mFliterDialogStr.setSelectAccountStr("");
                paraPositionOrderSorce = 0;
                paraPositionPrinterState = 0;
                paraPositionAccount = 0;
                prePositionOrderSorce = -1;
                prePositionPrinterState = -1;
                prePositionAccount = -1;
                // With the tag set to "resert", the restore blocks in the grid setup methods are
                // skipped, and the -1 positions mean the next tap on any cell selects it.
                resertTag = "resert";
                // Rebinding replaces the adapters and listeners, and also reinstalls both button
                // listeners, because each setOnClickListener replaces the earlier one.
                orderSourceEvent();
                printerStateEvent();
                accountEvent();
                resertButtonEvent();
                finishButtonEvent();
                // Broadcasts only if the preference loaded at open had at least one saved pick,
                // and only on the first such Reset: resertNum goes 0 to 1, and later Resets in the
                // same showing skip it.
                if (!StringUtil
                        .isEmpty(mFliterPreference.getFliterStr().getSelectOrderSourceStr())
                        || !StringUtil
                        .isEmpty(mFliterPreference.getFliterStr().getSelectPrinterStateStr())
                        || !StringUtil.isEmpty(mFliterPreference.getFliterStr().getSelectAccountStr())) {
                    if (resertNum <= 0) {
                        resertNum++;
                        Intent intent = new Intent("fliter.my.dialog.return");
                        contentView.getContext().sendBroadcast(intent);
                    }

                }

            }
        });
    }

    /**
     * Installs the Finish handler, which commits the current picks to the caller.
     */
    private void finishButtonEvent() {
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the picks made in this showing or restored at open; a grid never set
                // in this instance passes null.
                mFliterDialogStr.setSelectOrderSourceStr(selectOrderSource);
                mFliterDialogStr.setSelectPrinterStateStr(selectPrinterState);
                mFliterDialogStr.setSelectAccountStr(selectAccount);
                // Saves positions so the next showing with a preference can highlight the same
                // cells.
                Util.savePreferences("fliterParaPositionActivity",
                        JsonUtil.toJson(mPreSelectPosition), contentView.getContext());
                mCustomPopWindow.dissmiss();
                // Sent after dismissal; receivers registered for this action can then read the
                // updated FliterStr.
                Intent intent = new Intent("fliter.my.dialog.return");
                contentView.getContext().sendBroadcast(intent);
            }
        });
    }

    /**
     * Throttle used by Reset: returns true to block the action, false to allow it and record the
     * time.
     */
    private Boolean betweenTime() {

        // 超过1秒后才进行搜索
        if (lastSearchTime != null && (System.currentTimeMillis() - lastSearchTime)
                < 1000L) {
            // A blocked call does not move lastSearchTime. Example: accepted at 5000 ms, blocked
            // at 5600 (600 < 1000), accepted at 6200, because the gap to 5000 is 1200.
            return true;
        }
        // The first call always passes, since lastSearchTime starts null.
        lastSearchTime = System.currentTimeMillis();
        return false;
    }


    /**
     * Fills the grids from the option maps cached by the last successful server load.
     */
    private void beforeFliterDataEvent() {
        String fliterPreferenceDialogData = Util
                .getStringPreferences("fliterPreferenceDialogData", contentView.getContext());
        // If the cache is missing or unparseable, the empty FliterMap from showPopupWindow is
        // used, and its getters decide whether the grids get any keys.
        if (JsonUtil.fromJson(fliterPreferenceDialogData, FliterMap.class) != null) {
            mFliterDialogDataMap = JsonUtil
                    .fromJson(fliterPreferenceDialogData, FliterMap.class);
        }
        // The cached maps are also handed to the caller's FliterMap, so it matches what the grids
        // show.
        orderSourceList = mFliterDialogDataMap.getSelectOrderSourceMap();
        mFliterDialogMap.setSelectOrderSourceMap(orderSourceList);
        printerStateList = mFliterDialogDataMap.getSelectPrinterStateMap();
        mFliterDialogMap.setSelectPrinterStateMap(printerStateList);
        accountList = mFliterDialogDataMap.getSelectAccountMap();
        mFliterDialogMap.setSelectAccountMap(accountList);

        // Keys are added in the map's iteration order; saved positions are indexes into this
        // order. An absent or empty map leaves that grid empty and blanks its label.
        if (orderSourceList != null && orderSourceList.size() != 0) {
            for (Map.Entry<String, String> entry : orderSourceList.entrySet()) {
                mOrderSource.add(entry.getKey());
            }
        } else {
            textOrderSource.setText("");
        }

        if (printerStateList != null && printerStateList.size() != 0) {
            for (Map.Entry<String, String> entry : printerStateList.entrySet()) {
                mPrinterState.add(entry.getKey());
            }
        } else {
            textPrinterState.setText("");
        }

        if (accountList != null && accountList.size() != 0) {
            for (Map.Entry<String, Long> entry : accountList.entrySet()) {
                mAccount.add(entry.getKey());
            }
        } else {
            textAccount.setText("");
        }

        // Grid setup must follow list filling, since each adapter is built over its list.
        orderSourceEvent();
        printerStateEvent();
        accountEvent();
        resertButtonEvent();
        finishButtonEvent();


    }

    /**
     * Loads filter options from the server, caches them and then fills the grids.
     */
    private void beforeFliterEvent() {

        // Without a login, no request is made and no listeners are set, so the grids and both
        // buttons stay inert.
        if (!Util.isLogin(contentView.getContext())) {
            return;
        }

        GetOrderFilterRequest request = new GetOrderFilterRequest();
        // Both branches stop the progress dialog started before the request, so it closes on error
        // and on success alike.
        ApiCallBack<GetOrderFilterResponse> callback = new ApiCallBack<GetOrderFilterResponse>() {
            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                // A null exception gets its own message, which avoids calling getErrMsg on null.
                if (exception == null) {
                    Toast.makeText(contentView.getContext(),
                            "\u7b5b\u9009\u6761\u4ef6\u6570\u636e\u52a0\u8f7d\u5931\u8d25:\u5f02\u5e38\u4e3a\u7a7a",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contentView.getContext(), "\u6253\u7b5b\u9009\u6761\u4ef6\u52a0\u8f7d\u5931\u8d25:"
                                    + exception.getErrMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(GetOrderFilterResponse response) {
                // A null response and a response whose isSuccess is false are both shown as a
                // toast, and the grids stay unbound.
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(contentView.getContext(),
                            "\u7b5b\u9009\u6761\u4ef6\u6570\u636e\u52a0\u8f7d\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a",
                            Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(contentView.getContext(), "\u7b5b\u9009\u6761\u4ef6\u6570\u636e\u52a0\u8f7d\u5931\u8d25:"
                            + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(mActivity, response);
                    // Each map is stored in the field used for filling and in the caller's
                    // FliterMap.
                    orderSourceList = response.getOrderSourceList();
                    mFliterDialogMap.setSelectOrderSourceMap(orderSourceList);
                    printerStateList = response.getPrintResultList();
                    mFliterDialogMap.setSelectPrinterStateMap(printerStateList);
                    accountList = response.getUserList();
                    mFliterDialogMap.setSelectAccountMap(accountList);
                    // After this assignment both fields refer to one object, so the cached JSON is
                    // the caller's FliterMap as just filled.
                    mFliterDialogDataMap = mFliterDialogMap;
                    // This cache is what beforeFliterDataEvent reads on later openings that have a
                    // preference.
                    Util.savePreferences("fliterPreferenceDialogData",
                            JsonUtil.toJson(mFliterDialogDataMap),
                            contentView.getContext());

                    // Same key-to-list filling as the cached path; an absent or empty map blanks
                    // that section's label.
                    if (orderSourceList != null && orderSourceList.size() != 0) {
                        for (Map.Entry<String, String> entry : orderSourceList.entrySet()) {
                            mOrderSource.add(entry.getKey());
                        }
                    } else {
                        textOrderSource.setText("");
                    }
                    if (printerStateList != null && printerStateList.size() != 0) {
                        for (Map.Entry<String, String> entry : printerStateList.entrySet()) {
                            mPrinterState.add(entry.getKey());
                        }
                    } else {
                        textPrinterState.setText("");
                    }
                    if (accountList != null && accountList.size() != 0) {
                        for (Map.Entry<String, Long> entry : accountList.entrySet()) {
                            mAccount.add(entry.getKey());
                        }
                    } else {
                        textAccount.setText("");
                    }
                    // Binds grids and buttons only after the lists exist; with the "fliter" tag
                    // but no parsed preference, no restore happens.
                    orderSourceEvent();
                    printerStateEvent();
                    accountEvent();
                    resertButtonEvent();
                    finishButtonEvent();
                }
            }
        };

        // Shown before the request is sent; the callbacks close it.
        UtilProgressDialog.startProgressDialog(mActivity, null);
        doNetwork(request, callback, handler);

    }


    /**
     * Passed to the client with each request to report how long the call took.
     */
    ApiFabricCallBack fabricCallBack = new ApiFabricCallBack() {
        @Override
        public void costTime(String category, Long cost, boolean success) {

            // Buckets the time by the thresholds below, in milliseconds. Example: 1200 is at least
            // 1000 and under 1500, giving "1.0-1.5". A negative cost matches no branch, so
            // costRange stays null.
            String costRange = null;
            if (cost >= 0 && cost < 100) {
                costRange = "0-0.1";
            } else if (cost >= 100 && cost < 300) {
                costRange = "0.1-0.3";
            } else if (cost >= 300 && cost < 600) {
                costRange = "0.3-0.6";
            } else if (cost >= 600 && cost < 1000) {
                costRange = "0.6-1.0";
            } else if (cost >= 1000 && cost < 1500) {
                costRange = "1.0-1.5";
            } else if (cost >= 1500 && cost < 2500) {
                costRange = "1.5-2.5";
            } else if (cost >= 2500 && cost < 3500) {
                costRange = "2.5-3.5";
            } else if (cost >= 3500 && cost < 5000) {
                costRange = "3.5-5.0";
            } else if (cost >= 5000 && cost < 10000) {
                costRange = "5.0-10.0";
            } else if (cost >= 10000) {
                costRange = "10.0-";
            }

            // Success and failure use different attribute keys for the time, so the two can be
            // told apart in one event name.
            if (success) {
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category)
                        .putCustomAttribute("SUCCESS_COST_STR", costRange)
                        .putCustomAttribute("SUCCESS_COST_LONG", cost)
                        .putCustomAttribute("STATUS", "SUCCESS"));
            } else {
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category)
                        .putCustomAttribute("ERROR_COST_STR", costRange)
                        .putCustomAttribute("ERROR_COST_LONG", cost)
                        .putCustomAttribute("STATUS", "ERROR"));

            }
        }


    };

    /**
     * Sends any request through the application's client, with the throttle-free fabricCallBack
     * for timing; app must already be set by showPopupWindow.
     */
    public void doNetwork(BestRequest request, ApiCallBack callback,
                          Handler uiHandler) {
        app.getClient().execute(request, callback, uiHandler, fabricCallBack);
    }


}
