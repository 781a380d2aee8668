/*
 * Hosts a two-page ViewPager (an order page and a "me" page) kept in step with a bottom
 * RadioGroup, and re-fetches account permissions each time the activity resumes. On resume,
 * checkPermission sends a GetPermissionRequest through the application's client. On success it
 * saves delivery-code, Bluetooth and per-printer permissions to preferences, then calls
 * getPermission on whichever pages registered through setActivity0 or setActivity1. Tab clicks
 * move the pager and pager swipes check the matching radio button, so both controls show the same
 * page.
 */
package com.sydelix.mobile.module.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.PrinterPermission;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetPermissionRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.MyFragmentPagerAdapter;
import com.sydelix.mobile.module.app.AttManager;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.app.NetConfig;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.ui.MeFragment;
import com.sydelix.mobile.module.utils.AppUtil;
import com.sydelix.mobile.module.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements Handler.Callback{

    /**
     * A page implements this to reload after fresh permissions are saved; it is called only from a
     * successful permission response.
     */
    public interface IActivity{
        void getPermission();
    }
    /**
     * Passed to the API client in checkPermission; the activity is its own callback, and
     * handleMessage consumes no messages.
     */
    private Handler handler = new Handler(this);
    private ViewPager mPager;//页卡内容
    private List<Fragment> fragmentList;// Tab页面列表
    private RadioGroup radioGroup;
    private ModuleApplication app;

    private static final int INDEX_ORDER = 0;
    private static final int INDEX_MINE = 1;

    /**
     * Slots indexed by INDEX_ORDER and INDEX_MINE; a slot left null means that page gets no
     * permission notification.
     */
    private IActivity[] iActivities = new IActivity[]{null, null};

    /**
     * A later call replaces the earlier listener in the same slot.
     */
    public void setActivity0(IActivity iActivity){
        iActivities[INDEX_ORDER] = iActivity;
    }

    public void setActivity1(IActivity iActivity){
        iActivities[INDEX_MINE] = iActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so permissions are refreshed whenever the user returns to this
        // screen, not only at start-up.
        checkPermission();
        // Registers this activity with the update checker, using the site code taken from the
        // device model id.
        com.ixvoro.android.appupdate.AppUpdater.getInstance()
                .setBaseUrl(NetConfig.getUpdateBaseUrl())
                .setSiteCode(AppUtil.getModelId(MainActivity.this))
                .register(MainActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        radioGroup = (RadioGroup)findViewById(R.id.main_tab);

        // Must be set before the first resume, since checkPermission reads app for both the client
        // and the login state.
        app = ModuleApplication.getInstance(this);

        initViewPage();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // tab_me selects page 1 and tab_shoujian selects page 0; any other id leaves the
                // pager where it is.
                if(checkedId == R.id.tab_me){
                    mPager.setCurrentItem(INDEX_MINE);
                }else if(checkedId == R.id.tab_shoujian){
                    mPager.setCurrentItem(INDEX_ORDER);
                }
            }
        });
        // Paired with finishActivity in onDestroy, so the manager's record of this activity is
        // removed when it is destroyed.
        AttManager.getAttManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AttManager.getAttManager().finishActivity(this);
    }

    /*初始化viewpage*/
    private void initViewPage(){
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        OrderFragment orderFragment=new OrderFragment();
        MeFragment meFragment=new MeFragment();
        // The order of the adds fixes page positions: orderFragment at 0 (INDEX_ORDER), meFragment
        // at 1 (INDEX_MINE). Reordering them breaks the tab mapping.
        fragmentList.add(orderFragment);
        fragmentList.add(meFragment);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(INDEX_ORDER);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /*viewpage切换*/
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int index) {
            // Reverse of the radio listener; checking a button fires onCheckedChanged, which sets
            // the same current item again.
            switch(index){
                case INDEX_ORDER:
                    radioGroup.check(R.id.tab_shoujian);
                    break;
                case INDEX_MINE:
                    radioGroup.check(R.id.tab_me);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    /**
     * 获取账号权限
     */
    public void checkPermission(){
        // With no login, nothing is sent, so saved permissions stay as they are and no page is
        // notified.
        if (! Util.isLogin(this)) return;
        GetPermissionRequest request = new GetPermissionRequest();
        ApiCallBack apiCallBack = new ApiCallBack<GetPermissionResponse>() {
            @Override
            public void error(ApiException e) {
                // The network toast appears only if neither login check passes by the time the
                // error arrives.
                if(! Util.isLogin(MainActivity.this) && !Util.isLaiquLogin(MainActivity.this)) {
                    ToastUtils.showShortToast(MainActivity.this, "请检查网络！");
                }
            }

            @Override
            public void success(GetPermissionResponse response) {
                if (response != null && response.isSuccess()){
                    UtilActivity.toLoginActivity(MainActivity.this, response);
                    Util.saveBooleanPreferences("isShoppingCodeEnabled", response.isDeliveryCodeEnabled(), MainActivity.this);
                    boolean bluetoothEnabled = response.isBluetoothEnabledNew();
                    Util.saveBooleanPreferences("isBluetoothEnabled", bluetoothEnabled, MainActivity.this);
                    // The saved "bluetooth" value is reset to 0 when Bluetooth is not permitted or
                    // the application reports no login; otherwise it is kept.
                    if (!bluetoothEnabled || !app.isLogin()){
                        Util.savePreferences("bluetooth", 0, MainActivity.this);
                    }
                    if (response.getList() != null){
                        // Keyed by machine code, so for two entries with the same code only the
                        // last is kept. Each value is that entry's JSON, and the whole map is
                        // saved as one JSON string. A null list leaves the previously saved map in
                        // place.
                        ArrayMap<String, String> printerPermission = new ArrayMap<>();
                        for (PrinterPermission p: response.getList()){
                            printerPermission.put(p.getMachineCode(), JsonUtil.toJson(p));
                        }
                        Util.savePreferences("printerPermission2", JsonUtil.toJson(printerPermission), MainActivity.this);
                    }
                    if(iActivities[INDEX_ORDER] != null){
                        iActivities[INDEX_ORDER].getPermission();
                    }
                    if(iActivities[INDEX_MINE] != null){
                        iActivities[INDEX_MINE].getPermission();
                    }
                }
            }
        };
        app.getClient().execute(request, apiCallBack, handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
