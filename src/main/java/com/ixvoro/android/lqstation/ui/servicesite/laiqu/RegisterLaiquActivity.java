package com.ixvoro.android.lqstation.ui.servicesite.laiqu;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.SiteEditBinding;
import com.ixvoro.android.lqstation.model.request.RegisterSiteReqModel;
import com.ixvoro.android.lqstation.model.request.SiteInfoByKeyReqModel;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a service site for the signed-in user: its name, phone, district and address. A site
 * scanned by its key ("key", from ScanRegisterActivity) comes filled in and is registered by that
 * key. "new_register_service_site" marks a further site of a user who has one already. The new
 * site is then signed in to and synced (SiteRegisterSuccessActivity).
 */
public class RegisterLaiquActivity extends AppCompatActivity implements BaseView<SiteEditBinding> {

    private SiteEditBinding binding;
    private CompositeDisposable disposables;
    private final StationApiClient apiClient = new StationApiClient();

    /**
     * These three are set together by onDistrictChosen. submit() checks only county, so an empty
     * county means no district yet.
     */
    private String province;
    private String city;
    private String county;

    @Override
    public int getLayoutId() {
        return R.layout.register_laiqu;
    }

    @Override
    public String getPageTitle() {
        return "注册服务点";
    }

    @Override
    public void setBinding(SiteEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.tvNewServiceSiteTips.setVisibility(getIntent().getBooleanExtra("new_register_service_site", false) ? View.VISIBLE : View.GONE);
        // The site code stays hidden and empty unless a key lookup fills it. submit() sends its
        // text either way.
        binding.tvSiteCode.setVisibility(View.GONE);
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // The user's own mobile is the default. A non-empty phone from a key lookup replaces it.
        if (user != null && !TextUtils.isEmpty(user.mobile)) {
            binding.etPhone.setText(user.mobile);
        }
        String key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            loadSiteByKey(key);
        }
        disposables.add(RxView.clicks(binding.tvSite).subscribe(o -> loadDistricts()));
        disposables.add(RxView.clicks(binding.btnSubmit).subscribe(o -> submit()));
    }

    private void loadSiteByKey(String key) {
        LoadingDialog.showLoading(this, "正在获取服务点信息...");
        apiClient.getServiceSiteInfoByKey(new SiteInfoByKeyReqModel(key), new StationApiClient.ResultCallback<SiteInfo>() {
            @Override
            public void onSuccess(SiteInfo site) {
                LoadingDialog.dismissLoading();
                binding.tvSiteCode.setVisibility(View.VISIBLE);
                binding.tvSiteCode.setText(site.serviceSiteCode);
                binding.etSiteName.setText(site.serviceSiteName);
                if (!TextUtils.isEmpty(site.serviceSitePhone)) {
                    binding.etPhone.setText(site.serviceSitePhone);
                }
                binding.etAddress.setText(site.address);
                // A key lookup sets the district directly, without the dialogs.
                onDistrictChosen(site.province, site.city, site.county);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void loadDistricts() {
        LoadingDialog.showLoading(this, "正在获取地区...");
        apiClient.getDistricts(new StationApiClient.ResultCallback<List<DistrictResModel>>() {
            @Override
            public void onSuccess(List<DistrictResModel> districts) {
                LoadingDialog.dismissLoading();
                chooseProvince(districts);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * Three dialogs in turn: province, then city, then county. Names are built in list order, so a
     * tapped index maps back to the same entry.
     */
    private void chooseProvince(List<DistrictResModel> provinces) {
        List<String> names = new ArrayList<>();
        for (DistrictResModel p : provinces) {
            names.add(p.getTitle());
        }
        choose(names, i -> chooseCity(provinces.get(i)));
    }

    private void chooseCity(DistrictResModel p) {
        List<String> names = new ArrayList<>();
        for (DistrictResModel.ItemsBeanX c : p.getItems()) {
            names.add(c.getTitle());
        }
        choose(names, i -> chooseCounty(p, p.getItems().get(i)));
    }

    private void chooseCounty(DistrictResModel p, DistrictResModel.ItemsBeanX c) {
        List<String> names = new ArrayList<>();
        for (DistrictResModel.ItemsBeanX.ItemsBean k : c.getItems()) {
            names.add(k.getTitle());
        }
        choose(names, i -> onDistrictChosen(p.getTitle(), c.getTitle(), names.get(i)));
    }

    private interface Choice {
        void chosen(int index);
    }

    /**
     * Dismissing a dialog without a choice leaves the earlier district in place.
     */
    private void choose(List<String> names, Choice choice) {
        new AlertDialog.Builder(this)
                .setItems(names.toArray(new String[0]), (dialog, which) -> choice.chosen(which))
                .show();
    }

    private void onDistrictChosen(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;
        // Example: "A省", "B市", "C区" show as "A省B市C区".
        binding.tvSite.setText(String.format("%s%s%s", province, city, county));
    }

    /**
     * Checks run in order and only the first failure is shown.
     */
    private void submit() {
        String name = binding.etSiteName.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        String address = binding.etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入服务点名称");
        } else if (!BillCodeValidator.isValidMobile(phone)) {
            ToastUtil.showShortToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(county)) {
            ToastUtil.showShortToast("请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast("请输入详细地址");
        } else {
            RegisterSiteReqModel request = new RegisterSiteReqModel();
            // The key is read from the intent again. It decides which endpoint registers the site.
            request.key = getIntent().getStringExtra("key");
            request.serviceSiteCode = binding.tvSiteCode.getText().toString();
            request.serviceSiteName = name;
            request.phone = phone;
            request.province = province;
            request.city = city;
            request.county = county;
            request.address = address;
            // The full address repeats the district before the detail address: district + "XX路1号".
            request.locationAddress = String.format("%s%s%s%s", province, city, county, address);
            request.remark = binding.etRemark.getText().toString();
            register(request);
        }
    }

    private void register(RegisterSiteReqModel request) {
        LoadingDialog.showLoading(this, "正在注册服务点...");
        StationApiClient.ResultCallback<LoginResModel.LoginServiceSite> callback = new StationApiClient.ResultCallback<LoginResModel.LoginServiceSite>() {
            @Override
            public void onSuccess(LoginResModel.LoginServiceSite site) {
                LoadingDialog.dismissLoading();
                BestRoute.build("/site/SiteRegisterSuccessActivity")
                        .withString("serviceProvideCode", site.serviceProvideCode)
                        .withString("serviceSiteCode", site.serviceSiteCode)
                        .navigate();
                // The form is finished so back from the sync screen does not return to it.
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        };
        // No key means a plain registration. With a key, the scanned site is registered by it.
        if (TextUtils.isEmpty(request.key)) {
            apiClient.registerServiceSite(request, callback);
        } else {
            apiClient.registerServiceSiteByKey(request, callback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiClient.cancelAll();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
