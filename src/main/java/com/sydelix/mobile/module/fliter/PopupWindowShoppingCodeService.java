/*
 * Shows a full-screen filter popup with a grid of account names fetched from the server, lets the
 * user pick at most one, and broadcasts the choice. showPopupWindow builds the view and resets
 * state, then beforeFliterEvent sends the filter request. Its success callback fills mAccount,
 * binds the grid through accountEvent, and only then installs the finish and reset listeners. A
 * selection is tracked as a last-tapped index plus a tap count whose parity decides whether that
 * item is selected. That pair is saved as JSON in preferences on finish and restored on the next
 * showing. Per-showing state is set up in showPopupWindow, so that call must come before any
 * other.
 */
package com.sydelix.mobile.module.fliter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PopupWindowShoppingCodeService {
    private Activity mActivity;
    public CustomPopWindow mCustomPopWindow;
    /**
     * Server map from account name to a Long value; replaced by the response map and serialized by
     * transMapToString into each broadcast.
     */
    private Map<String, Long> accountList;

    /**
     * Account names shown in the grid, in accountList's iteration order; grid positions and saved
     * indices refer to this order.
     */
    private ArrayList<String> mAccount;

    /**
     * Name of the selected account, or empty when the selection is cleared; null until a tap,
     * restore or reset sets it.
     */
    private String selectAccount;

    private String json;

    private ModuleApplication app;

    private Handler handler = new Handler();

    private GridView mGridViewAccount;

    private StempRangeFliter mStempRangeFliter;

    private PreSelectAccountPosition mPreSelectAccountPosition;

    /**
     * Consecutive taps on the same item: 0 means selected, odd means cleared, and even again means
     * selected.
     */
    private int paraPositionAccount = 0;

    /**
     * Index of the last tapped item, or -1 when none has been tapped since construction or reset.
     */
    private int prePositionAccount = -1;


    private Button mBtnResert;

    private Button mBtnFinish;

    /**
     * accountEvent restores saved positions only while this equals "fliter"; reset sets it to
     * "resert".
     */
    private String resertTag;

    private View contentView;

    private View mshadeView;

    /**
     * Limits the reset broadcast to once per showing; zeroed by showPopupWindow.
     */
    private int resertNum;

    public PopupWindowShoppingCodeService(Activity activity) {
        mActivity = activity;
    }

    private void setJson(String json) {
        this.json = json;
    }

    /**
     * Builds and shows the popup anchored below view, resets per-showing state and starts loading
     * accounts; json is the saved filter state and tag decides whether the saved selection may be
     * restored.
     */
    public void showPopupWindow(String json,String tag,View view) {
        app = ModuleApplication.getInstance(mActivity);
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_fliter_bind_stamp_range_dialog, null);

        //创建并显PopWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .size(mActivity.getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindowManager().getDefaultDisplay().getHeight())//显示大小
                .enableOutsideTouchableDissmiss(true)//单击PopWin区域外,PopWin消失
                .create();

        mCustomPopWindow.showAsDropDown(view, 0, 0);

        // These defaults stay in use when json or the saved preference does not parse: tap count
        // 0, index 0, and a filter with no account, so accountEvent skips restoring.
        mPreSelectAccountPosition = new PreSelectAccountPosition();
        mStempRangeFliter = new StempRangeFliter();


        mGridViewAccount = (GridView) contentView.findViewById(R.id.list_account);

        accountList = new HashMap<>();
        mAccount = new ArrayList<>();

        resertNum = 0;


        mshadeView = contentView.findViewById(R.id.shade_view);

        mBtnResert = (Button) contentView.findViewById(R.id.btn_resert);
        mBtnFinish = (Button) contentView.findViewById(R.id.btn_finish);

        resertTag = tag;

        setJson(json);

        mshadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });

        // The saved positions are read from the same preference key that the finish button writes.
        if (JsonUtil.fromJson(json,FliterPreference.class) !=  null){

            mStempRangeFliter = JsonUtil.fromJson(json,StempRangeFliter.class);

            String preSelectAccount = Util.getStringPreferences("fliterAccountParaPositionActivity", contentView.getContext());
            if (JsonUtil.fromJson(preSelectAccount, PreSelectAccountPosition.class)!= null){
                mPreSelectAccountPosition = JsonUtil.fromJson(preSelectAccount,PreSelectAccountPosition.class);
            }

            beforeFliterEvent();

        } else {
            // Both branches load accounts; they differ only in whether the saved filter and
            // positions were read first.
            beforeFliterEvent();
        }
    }

    /**
     * Installs the finish listener, which broadcasts the selected name (possibly empty or null)
     * with the serialized account map, persists the tap state, then dismisses.
     */
    private void finishButtonEvent() {
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fliterSelectAccount = selectAccount;
                Intent intent = new Intent("fliter.bind.stamp.range.my.dialog.select");
                String account = transMapToString(accountList);
                intent.putExtra("selectAccount", fliterSelectAccount);
                intent.putExtra("stringAccountList", account);
                contentView.getContext().sendBroadcast(intent);

                // Lets the next showPopupWindow restore the same highlight through accountEvent.
                Util.savePreferences("fliterAccountParaPositionActivity", JsonUtil.toJson(mPreSelectAccountPosition), contentView.getContext());
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * Installs the reset listener; it acts only when DateUtil.betweenTime() returns false.
     */
    private void resertButtonEvent() {
        mBtnResert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateUtil.betweenTime() == false){

                        // Returns the selection to a fresh popup's state and changes resertTag so
                        // accountEvent rebinds the grid without restoring saved positions.
                        selectAccount = "";
                        paraPositionAccount = 0;
                        prePositionAccount = -1;
                        resertTag = "resert";

                        // accountEvent creates a new adapter, discarding the old highlight; the
                        // two listeners are installed again on the same buttons, replacing the
                        // earlier ones.
                        accountEvent();
                        resertButtonEvent();
                        finishButtonEvent();
                        // Broadcasts the cleared selection only if the saved filter named an
                        // account and no reset broadcast has been sent yet in this showing.
                        if (StringUtil.isEmpty(mStempRangeFliter.getSelectAccount()) == false && resertNum <= 0){
                            resertNum++;
                            Intent intent = new Intent("fliter.bind.stamp.range.my.dialog.select");
                            String account = transMapToString(accountList);
                            intent.putExtra("selectAccount", selectAccount);
                            intent.putExtra("stringAccountList", account);
                            contentView.getContext().sendBroadcast(intent);
                        }
                }
            }
        });
    }

    /**
     * Binds a fresh adapter over mAccount, restores the saved highlight when allowed, and installs
     * the tap handler that updates the selection and the saved positions.
     */
    private void accountEvent() {

        final FliterAdapter mFliterAdapter = new FliterAdapter(mActivity,mAccount);
        mGridViewAccount.setAdapter(mFliterAdapter);

        // All three must hold: json parses, the tag is still "fliter" (so not after a reset), and
        // the saved filter names an account.
        if (JsonUtil.fromJson(json,StempRangeFliter.class) !=  null && resertTag.equals("fliter") && StringUtil.isEmpty(mStempRangeFliter.getSelectAccount()) == false) {

            paraPositionAccount = mPreSelectAccountPosition.getParaOrderAccount();
            prePositionAccount = mPreSelectAccountPosition.getPreOrderAccount();

            mFliterAdapter.paraSelection(paraPositionAccount);
            mFliterAdapter.clearSelection(prePositionAccount);
            mFliterAdapter.notifyDataSetChanged();
            // The same parity rule as tapping applies: an odd tap count means the saved item was
            // toggled off. An even count whose prePositionAccount is no longer a valid index into
            // mAccount also clears the selection.
            if (paraPositionAccount % 2 != 0 || prePositionAccount < 0 || prePositionAccount >= mAccount.size()){
                    selectAccount = "";
                } else {
                    selectAccount = mAccount.get(prePositionAccount);
                }
        }

        mGridViewAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tap 3 gives para 0, pre 3, item 3 selected; tap 3 again gives para 1,
                // cleared; tap 3 once more gives para 2, selected; tap 5 gives para 0, pre 5,
                // selected.
                if (prePositionAccount == position) {
                    paraPositionAccount++;
                } else {
                    paraPositionAccount = 0;
                    prePositionAccount = position;
                }
                mPreSelectAccountPosition.setParaOrderAccount(paraPositionAccount);
                // In both branches position now equals prePositionAccount, so the saved index
                // matches the field.
                mPreSelectAccountPosition.setPreOrderAccount(position);

                mFliterAdapter.paraSelection(paraPositionAccount);
                mFliterAdapter.clearSelection(position);
                mFliterAdapter.notifyDataSetChanged();

                // an odd number of taps on the same item clears the selection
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
     * Requests filter data only when logged in; otherwise it returns with no grid and no finish or
     * reset listeners, leaving the shade view as the way to dismiss.
     */
    private void beforeFliterEvent() {

        if (Util.isLogin(contentView.getContext()) == false) {
            return;
        }

        // The callback is given the handler field; both of its paths stop the progress dialog that
        // is started just after the request is sent.
        doNetwork(new GetOrderFilterRequest(), new ApiCallBack<GetOrderFilterResponse>() {

            @Override
            public void error(ApiException apiException) {
                UtilProgressDialog.stopProgressDialog();
                if (apiException == null) {
                    Toast.makeText(contentView.getContext(), "筛选条件数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contentView.getContext(), "打筛选条件加载失败:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(GetOrderFilterResponse getOrderFilterResponse) {
                UtilProgressDialog.stopProgressDialog();
                if (getOrderFilterResponse == null) {
                    Toast.makeText(contentView.getContext(), "筛选条件数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!getOrderFilterResponse.isSuccess()) {
                    Toast.makeText(contentView.getContext(), "筛选条件数据加载失败:" + getOrderFilterResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(mActivity, getOrderFilterResponse);
                    accountList = getOrderFilterResponse.getUserList();
                    // Replaced with an empty map so transMapToString never receives null.
                    if (accountList == null) {
                        accountList = new HashMap<>();
                    }
                    if (accountList != null && accountList.size() != 0){
                        for (Map.Entry<String, Long> entry : accountList.entrySet()) {
                            // Names are appended; mAccount is created fresh in each
                            // showPopupWindow, so one response fills it once.
                            mAccount.add(entry.getKey());
                        }
                    }
                }
                // These run on every success callback, including null or failed responses, which
                // bind an empty grid; error() installs no listeners.
                accountEvent();
                finishButtonEvent();
                resertButtonEvent();
            }
        }, handler);
        UtilProgressDialog.startProgressDialog(mActivity, null);
    }

    /**
     * Serializes entries as key'value joined by ^, with a null value written as empty; e.g. {a=1,
     * b=null} in that iteration order gives "a'1^b'". Entry order is the map's iteration order,
     * and static synchronized locks on the class.
     */
    public static synchronized String transMapToString(Map map) {
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (java.util.Iterator iterator = map.entrySet().iterator(); iterator
                .hasNext(); ) {
            entry = (java.util.Map.Entry) iterator.next();
            sb.append(entry.getKey() + "'"
                    + (null == entry.getValue() ? "" : entry.getValue().toString())
                    + (iterator.hasNext() ? "^" : ""));
        }
        return sb.toString();
    }

    /**
     * Uses app, so it only works after showPopupWindow has set it; passes fabricCallBack so each
     * request's timing is reported.
     */
    public void doNetwork(BestRequest request, ApiCallBack callBack, Handler handler) {
        app.getClient().execute(request, callBack, handler, fabricCallBack);
    }

    /**
     * Reports each request's duration and outcome as a custom Answers event with a bucket label.
     */
    ApiFabricCallBack fabricCallBack = new ApiFabricCallBack() {

        @Override
        public void costTime(String category, Long cost, boolean isSuccess) {
            // Bucket bounds are the cost thresholds divided by 1000, lower bound inclusive; e.g.
            // cost 450 gives "0.3-0.6" and 10000 gives "10.0-". A negative cost leaves range null.
            String range = null;
            if (cost >= 0 && cost < 100) {
                range = "0-0.1";
            } else if (cost >= 100 && cost < 300) {
                range = "0.1-0.3";
            } else if (cost >= 300 && cost < 600) {
                range = "0.3-0.6";
            } else if (cost >= 600 && cost < 1000) {
                range = "0.6-1.0";
            } else if (cost >= 1000 && cost < 1500) {
                range = "1.0-1.5";
            } else if (cost >= 1500 && cost < 2500) {
                range = "1.5-2.5";
            } else if (cost >= 2500 && cost < 3500) {
                range = "2.5-3.5";
            } else if (cost >= 3500 && cost < 5000) {
                range = "3.5-5.0";
            } else if (cost >= 5000 && cost < 10000) {
                range = "5.0-10.0";
            } else if (cost >= 10000) {
                range = "10.0-";
            }
            // Success and failure use different attribute names for the same label and raw cost,
            // and STATUS tells them apart.
            if (isSuccess) {
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category).putCustomAttribute("SUCCESS_COST_STR",
                                range).putCustomAttribute("SUCCESS_COST_LONG", cost).putCustomAttribute("STATUS", "SUCCESS"));
            } else {
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category).putCustomAttribute("ERROR_COST_STR",
                                range).putCustomAttribute("ERROR_COST_LONG", cost).putCustomAttribute("STATUS", "ERROR"));
            }
        }
    };
}
