/*
 * Shows the current user's stamp ranges as a paged list (20 per request), filtered by an optional
 * account and a shopping-code keyword. Each load goes through filterBindStampRangeListView, whose
 * callback hands the rows to updataListView, which either replaces or appends to the adapter. The
 * account filter arrives by broadcast from a popup and is saved to preferences as JSON with a
 * timestamp. FliterPreferenceTime then discards it once it is an hour old, and it runs before
 * every page-1 reload (resume, pull-to-refresh, refresh from the add page). Totals are pushed to
 * the host through ShoppingCodeNumListener.
 */
package com.sydelix.mobile.module.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.StampRangeVO;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.stamp.GetStampRangeListRequest2;
import com.sydelix.logistics.mobile.protocol.response.stamp.GetStampRangeListResponse2;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.BindStampRangeAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.fliter.PopupWindowShoppingCodeService;
import com.sydelix.mobile.module.fliter.StempRangeFliter;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ShoppingCodeExistFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShoppingCodeAddFragment.onRefreshShoppingCodeListener {

    private Button btnFliter;
    private ListView mBindStampRangeListview;
    private SwipeRefreshLayout content;
    /**
     * Passed to doNetwork with each request.
     */
    private Handler handler = new Handler();
    private BindStampRangeAdapter adapter;
    private View spinner;
    private TextView footerText;
    private View mFooterView;
    private PopupWindowShoppingCodeService mPopupWindowShoppingCodeService;
    /**
     * Created with the fragment, so the same instance is registered in initView and unregistered
     * in onDestroy.
     */
    private FliterBindSatampRange mFliterBindSatampRange = new FliterBindSatampRange();
    private ModuleApplication app;
    private TextView mSelectAccount;
    private Map<String, String> accountList;
    private String selectAccount = "";
    /**
     * Null means no account filter; it is set only from a broadcast match or a restored
     * preference.
     */
    private Long selectUserId;
    private EditText shoppingCodeEdittext;
    /**
     * Epoch milliseconds of when the account filter was chosen; compared against one hour in
     * betweenTime.
     */
    private Long lastfilterTime;
    private Fragment mFragment;
    private Drawable mDrawableText;
    private ImageView mScreenImageview;
    private View viewLine;
    private ShoppingCodeNumListener mShoppingCodeNumListener;
    private RelativeLayout mRlsousuo;
    /**
     * Request code for SmartSearchActivity; checked again in onActivityResult.
     */
    private static final int SMART_SEARCH_PARAMETER = 0;//快单搜索

    public void setShoppingCodeNumListener(ShoppingCodeNumListener shoppingCodeNumListener) {
        mShoppingCodeNumListener = shoppingCodeNumListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_shopping_code_exist, container, false);
        // Keeps the soft keyboard closed when the page opens, even though it has an EditText.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        app = ModuleApplication.getInstance(getActivity());
        initView(contentView);
        initEvents();
        return contentView;
    }

    private void initView(View contentView) {
        btnFliter = (Button) contentView.findViewById(R.id.btn_fliter);
        mBindStampRangeListview = (ListView) contentView.findViewById(R.id.bind_stamp_range_listview);
        content = (SwipeRefreshLayout) contentView.findViewById(R.id.content);
        content.setOnRefreshListener(this);
        mSelectAccount = (TextView) contentView.findViewById(R.id.select_account);
        shoppingCodeEdittext = (EditText) contentView.findViewById(R.id.shopping_code_edittext);
        // Inflated once here but only attached to the list in updataListView, after the first page
        // has loaded.
        mFooterView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.ptr_footer, null);
        footerText = (TextView) mFooterView.findViewById(R.id.ptr_id_text);
        spinner = mFooterView.findViewById(R.id.ptr_id_spinner);
        mScreenImageview = (ImageView) contentView.findViewById(R.id.screen_imageview);
        viewLine = contentView.findViewById(R.id.view_line);
        // The filter popup broadcasts this action when the user picks (or clears) an account.
        IntentFilter mFilterBindStempRangeDataChange = new IntentFilter("fliter.bind.stamp.range.my.dialog.select");
        getActivity().registerReceiver(mFliterBindSatampRange, mFilterBindStempRangeDataChange);
        mPopupWindowShoppingCodeService = new PopupWindowShoppingCodeService(getActivity());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the host's second page and registers this fragment to reload when that page asks.
        mFragment = getActivity().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + 1);
        ((ShoppingCodeAddFragment) mFragment).setOnRefreshShoppingCodeListener(this);
        mRlsousuo = (RelativeLayout) contentView.findViewById(R.id.rlsousuo);
    }

    private void initEvents() {
        btnFliter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved filter JSON is handed to the popup along with the "fliter" mode. The
                // same handler is repeated for the icon and the account label.
                String senderSelectBindSatampRange = Util.getStringPreferences("senderSelectBindSatampRange", getActivity());
                mPopupWindowShoppingCodeService.showPopupWindow(senderSelectBindSatampRange, "fliter", viewLine);
            }
        });
        mScreenImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String senderSelectBindSatampRange = Util.getStringPreferences("senderSelectBindSatampRange", getActivity());
                mPopupWindowShoppingCodeService.showPopupWindow(senderSelectBindSatampRange, "fliter", viewLine);
            }
        });
        mSelectAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String senderSelectBindSatampRange = Util.getStringPreferences("senderSelectBindSatampRange", getActivity());
                mPopupWindowShoppingCodeService.showPopupWindow(senderSelectBindSatampRange, "fliter", viewLine);
            }
        });

        mSelectAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The label gets a highlighted background only while an account name is shown, so
                // clearing the filter also clears the highlight.
                mDrawableText = getActivity().getResources().getDrawable(R.drawable.select_b5e9bc_87c38f);
                if (TextUtils.isEmpty(str)) {
                    mSelectAccount.setBackgroundDrawable(null);
                } else {
                    mSelectAccount.setBackgroundDrawable(mDrawableText);
                }
            }
        });

        mRlsousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SmartSearchActivity.class);
                intent.putExtra("cacheParameter", "cacheShoppingCode");
                // The chosen keyword comes back through onActivityResult.
                startActivityForResult(intent, SMART_SEARCH_PARAMETER);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expires or restores the saved account before querying, so selectUserId is current.
        FliterPreferenceTime();
        filterBindStampRangeListView(1, selectUserId);
    }

    private void filterBindStampRangeListView(final Integer pageNumber, Long userId) {
        GetStampRangeListRequest2 request = new GetStampRangeListRequest2();
        // The visible label, not selectUserId, decides whether a user filter is sent. An empty
        // label sends -1 whatever userId holds.
        if (StringUtil.isEmpty(mSelectAccount.getText().toString())) {
            request.setUserId(-1L);
        } else {
            request.setUserId(userId);
        }
        String shoppingCode = shoppingCodeEdittext.getText().toString().trim();
        if (StringUtil.isEmpty(shoppingCode)) {
            request.setKeywords("");
        } else {
            request.setKeywords(shoppingCode);
        }
        request.setPageNumber(pageNumber);
        // The 20 here is matched by the "< 20" checks in updataListView and the scroll listener.
        // Change them together.
        request.setObjectsPerPage(20);
        ApiCallBack<GetStampRangeListResponse2> callBack = new ApiCallBack<GetStampRangeListResponse2>() {
            @Override
            public void success(GetStampRangeListResponse2 response) {
                // Both callbacks stop the progress dialog and the pull-to-refresh spinner first,
                // so neither stays up after a reply or an error.
                UtilProgressDialog.stopProgressDialog();
                if (content.isRefreshing()) {
                    content.setRefreshing(false);
                }
                if (response == null) {
                    Toast.makeText(getActivity(), "获取快单号段列表失败:返回结果为空", Toast.LENGTH_SHORT).show();
                } else {
                    // An expired session comes back as a failed response, so this runs before the
                    // success check.
                    UtilActivity.toLoginActivity(getActivity(), response);
                    if (!response.isSuccess()) {
                        Toast.makeText(getActivity(), "获取快单号段列表失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (mShoppingCodeNumListener != null) {
                            // Reports the server's total first; updataListView may overwrite it
                            // with the loaded count on the last page.
                            mShoppingCodeNumListener.shoppingCodeNum(String.valueOf(response.getTotal()));
                        }
                        if (response.getList() != null) {
                            // pageNumber is final so this callback knows whether to replace or
                            // append.
                            updataListView(pageNumber, response.getList());
                        }
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (content.isRefreshing()) {
                    content.setRefreshing(false);
                }
                if (e == null) {
                    Toast.makeText(getActivity(), "操作异常:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "操作异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Every load, including scroll-triggered pages, shows a blocking progress dialog until a
        // callback runs.
        UtilProgressDialog.startProgressDialog(getActivity(), null);
        doNetwork(request, callBack, handler);
    }

    /**
     * Page 1 always builds a fresh adapter, dropping earlier rows. Later pages append, or build
     * one if none exists yet.
     */
    private void updataListView(Integer pageNumer, List<StampRangeVO> list) {
        if (pageNumer == 1) {
            adapter = new BindStampRangeAdapter(getActivity(), list);
            mBindStampRangeListview.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.append(list);
            } else {
                adapter = new BindStampRangeAdapter(getActivity(), list);
                mBindStampRangeListview.setAdapter(adapter);
            }
        }
        // Checking the footer count keeps repeated loads from stacking footers.
        if (mBindStampRangeListview.getFooterViewsCount() == 0) {
            mBindStampRangeListview.addFooterView(mFooterView);
        }
        spinner.setVisibility(View.GONE);
        // A page with fewer than 20 rows is taken as the last. For example, a third page of 7
        // after 40 rows gives count 47, which is shown and reported to the listener.
        if (list != null && list.size() < 20) {
            if (footerText != null) {
                int count;
                if (adapter.getCount() == 0) {
                    count = 0;
                } else {
                    count = adapter.getCount();
                }
                footerText.setText("哥们，到底啦，一共" + count + "条记录。");
                if (mShoppingCodeNumListener != null) {
                    mShoppingCodeNumListener.shoppingCodeNum(String.valueOf(count));
                }
            }
        } else {
            if (footerText != null) {
                footerText.setText("加载更多");
            }
        }
        // Installed after the first load, so scrolling cannot request pages before any data
        // exists.
        mBindStampRangeListview.setOnScrollListener(new OnScrollListenerImple());
    }

    @Override
    public void refreshShoppingCodeListener() {
        FliterPreferenceTime();
        filterBindStampRangeListView(1, selectUserId);
    }

    @Override
    public void onRefresh() {
        FliterPreferenceTime();
        filterBindStampRangeListView(1, selectUserId);
    }

    private class OnScrollListenerImple implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //无数据时不加载
            if (mBindStampRangeListview.getVisibility() == View.GONE || view.getCount() < 20) {
                return;
            }
            //数据 滑动到底部 自动加载
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() == view.getCount() - 1 && mFooterView != null && mBindStampRangeListview.getFooterViewsCount() > 0) {
                if (adapter != null) {
                    // A next page number of -1 stops further requests.
                    if (adapter.getNextPageNumer() != -1) {
                        filterBindStampRangeListView(adapter.getNextPageNumer(), selectUserId);
                    }
                } else {
                    filterBindStampRangeListView(1, selectUserId);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /*将用户信息转为map*/
    public Map transStringToMap(String mapString) {
        Map map = new HashMap();
        java.util.StringTokenizer items;
        for (StringTokenizer entrys = new StringTokenizer(mapString, "^"); entrys.hasMoreTokens();
             map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null)) {
            items = new StringTokenizer(entrys.nextToken(), "'");
        }
        return map;
    }

    /*将筛选条件保存到本地*/
    private class FliterBindSatampRange extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The label is set before validation, so it shows the picked name even when no map
            // entry matches.
            selectAccount = intent.getStringExtra("selectAccount");
            mSelectAccount.setText(selectAccount);
            String mStringAccountList = intent.getStringExtra("stringAccountList");
            accountList = transStringToMap(mStringAccountList);
            // An empty selection clears the saved filter and reloads all ranges with user id -1.
            if (TextUtils.isEmpty(selectAccount) || accountList == null) {
                if (TextUtils.isEmpty(selectAccount)) {
                    Util.savePreferences("senderSelectBindSatampRange", null, getActivity());
                    mSelectAccount.setText("");
                    selectUserId = null;
                    lastfilterTime = System.currentTimeMillis();
                    filterBindStampRangeListView(1, -1L);
                }
            } else {
                // Only an exact key match sets the user id, saves the filter with the current time
                // and reloads page 1. With no match, nothing is saved or reloaded.
                for (Map.Entry<String, String> entry : accountList.entrySet()) {
                    if (entry.getKey().equals(selectAccount)) {
                        selectUserId = Long.valueOf(entry.getValue());
                        lastfilterTime = System.currentTimeMillis();
                        Util.savePreferences("senderSelectBindSatampRange", JsonUtil.toJson(new StempRangeFliter(selectAccount, selectUserId, lastfilterTime)), getActivity());
                        filterBindStampRangeListView(1, selectUserId);
                    }
                }
            }
        }
    }

    /*筛选条件1小时过期*/
    private void FliterPreferenceTime() {
        String time = Util.getStringPreferences("senderSelectBindSatampRange", getActivity());
        if (!StringUtil.isEmpty(time)) {
            StempRangeFliter stempRangeFliter = JsonUtil.fromJson(time, StempRangeFliter.class);
            // Loads the saved time first so betweenTime judges the filter's age, not the current
            // time.
            lastfilterTime = stempRangeFliter.getTime();
        } else {
            lastfilterTime = System.currentTimeMillis();
        }
        if (betweenTime(1)) {
            // With nothing saved, lastfilterTime was just set to now, so betweenTime passes and
            // this branch only resets state.
            if (StringUtil.isEmpty(time)) {
                Util.savePreferences("senderSelectBindSatampRange", null, getActivity());
                mSelectAccount.setText("");
                selectUserId = null;
                lastfilterTime = System.currentTimeMillis();
            } else {
                StempRangeFliter stempRangeFliter = JsonUtil.fromJson(time, StempRangeFliter.class);
                mSelectAccount.setText(stempRangeFliter.getSelectAccount());
                selectUserId = stempRangeFliter.getSelectUserId();
            }
        } else {
            Util.savePreferences("senderSelectBindSatampRange", null, getActivity());
            mSelectAccount.setText("");
            selectUserId = null;
            lastfilterTime = System.currentTimeMillis();
        }
    }

    /**
     * True when lastfilterTime is within the given hours of now. For hour = 1 the limit is
     * 3,600,000 ms. When the limit is exceeded or the time is unset, it also resets lastfilterTime
     * to now.
     */
    private Boolean betweenTime(int hour) {
        if (lastfilterTime != null && (System.currentTimeMillis() - lastfilterTime) < (hour * 60 * 60 * 1000L)) {
            return true;
        } else {
            lastfilterTime = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns no data.
        if (data == null)
            return;
        if (requestCode == SMART_SEARCH_PARAMETER && resultCode == Activity.RESULT_OK) {//快单搜索回调
            String searchStrng = data.getStringExtra("cacheString");
            // Only fills the box; the list is reloaded with this keyword by the query that
            // onResume runs next.
            shoppingCodeEdittext.setText(searchStrng);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        getActivity().unregisterReceiver(mFliterBindSatampRange);
    }

    /**
     * Implemented by the host activity to show the count of shopping codes.
     */
    interface ShoppingCodeNumListener {
        void shoppingCodeNum(String sumCodeNum);
    }
}
