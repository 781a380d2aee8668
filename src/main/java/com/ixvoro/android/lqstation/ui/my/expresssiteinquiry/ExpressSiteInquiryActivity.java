/*
 * Lets the user pick a province, city and county, type an address, search for express sites and
 * view the results in a list. The presenter built in initPresenter may fill the district label and
 * address box from saved site info. The first tap on the district label asks the presenter for the
 * district tree, and showDistricts then opens a three-level picker whose choice is stored in
 * province, city and county. The search button passes those fields and the typed address to the
 * presenter, whose results come back through showSites into siteAdapter. initViews reads binding,
 * so setBinding must run first.
 */
package com.ixvoro.android.lqstation.ui.my.expresssiteinquiry;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractRecyclerFormBinding;
import com.ixvoro.android.lqstation.binding.SiteInfoBaseBinding;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.InquireSitesResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.FormatUtil;
import com.ixvoro.android.lqstation.widget.ConfirmDialog;
import com.ixvoro.android.lqstation.widget.TextListDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ExpressSiteInquiryActivity extends AppCompatActivity implements BaseView<AbstractRecyclerFormBinding>, SiteInquiryContract.View {
    private SiteInquiryContract.Presenter presenter;
    private AbstractRecyclerFormBinding binding;
    private CompositeDisposable disposables;
    private OptionsPickerView pickerView;
    /**
     * District tree from the presenter. It is null until a load succeeds, and null again after a
     * failed load, so the next label tap fetches again.
     */
    private List<DistrictResModel> districts;
    /**
     * province, city and county stay null until the picker is submitted. showSiteInfo fills only
     * the label, so a search before picking sends a null province and the presenter falls back to
     * the saved site info.
     */
    private String province;
    private String city;
    private String county;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(AbstractRecyclerFormBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new ExpressSiteInquiryPresenter(this);
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();
        // The submit callback goes to onDistrictPicked. The picker has no data until showDistricts
        // calls setPicker.
        pickerView = new OptionsPickerView.Builder(this, this::onDistrictPicked)
                .setTitleText("请选择省市区").setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.c_999999)).a(false).build();
        pickerView.a(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // siteAdapter is a field initializer, so it already exists here even though it is declared
        // further down.
        binding.recyclerView.setAdapter(siteAdapter);

        // Both click subscriptions are held in disposables so they can be released together
        // through getDisposables.
        Disposable searchBtnDisposable = RxView.clicks(binding.button).subscribe(this::onSearchClick);
        disposables.add(searchBtnDisposable);
        Disposable districtDisposable = RxView.clicks(binding.secondLabel).subscribe(this::onDistrictClick);
        disposables.add(districtDisposable);
    }

    /**
     * Reads the three selected indexes down the nested district tree, and an index of -1 gives an
     * empty string for that level. For example, (0, 2, -1) gives the first province, its third
     * city and an empty county, so the label ends with a trailing space. The guard covers a tree
     * that was never loaded or failed to load.
     */
    private void onDistrictPicked(int options1, int options2, int options3, View v) {
        if (districts == null || districts.isEmpty()) {
            return;
        }
        province = options1 == -1 ? "" : districts.get(options1).getTitle();
        city = options2 == -1 ? "" : districts.get(options1).getItems().get(options2).getTitle();
        county = options3 == -1 ? "" : districts.get(options1).getItems().get(options2).getItems().get(options3).getTitle();
        String district = String.format("%s %s %s", province, city, county);
        binding.secondLabel.setText(district);
    }

    private void onSearchClick(Object o) throws Exception {
        presenter.search(province, city, county, binding.editText.getText().toString());
    }

    /**
     * Without districts, this shows a loading dialog and requests them, and the picker opens later
     * from showDistricts. Once districts are loaded, it opens the picker directly unless the
     * picker is already showing or the activity is finishing.
     */
    private void onDistrictClick(Object o) throws Exception {
        if (districts == null) {
            LoadingDialog.showLoading(getViewContext(), "正在获取城市信息...");
            presenter.loadDistricts();
        } else if (!pickerView.isShowing() && !isFinishing()) {
            pickerView.show();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Puts the saved province, city and county into the label and the saved address into the edit
     * box, then moves the cursor to the end of the address.
     */
    @Override
    public void showSiteInfo(SiteInfo siteInfo) {
        binding.secondLabel.setText(siteInfo.province + " " + siteInfo.city + " " + siteInfo.county);
        binding.editText.setText(siteInfo.locationAddress);
        binding.editText.setSelection(binding.editText.length());
    }

    /**
     * Renders each InquireSitesResModel into the item layout and shows the empty layout when there
     * are no items. The empty-view listener binds nothing.
     */
    private BindingAdapter<SiteInfoBaseBinding> siteAdapter = new BindingAdapter(R.layout.item_express_site_info) {

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            bindSiteItem((SiteInfoBaseBinding) binding, position);
        }

        public void bindSiteItem(SiteInfoBaseBinding binding, int position) {
            final InquireSitesResModel site = (InquireSitesResModel) getItem(position);
            if (site == null) {
                return;
            }
            binding.tvSiteName.setText(site.siteName);
            // Rows are recycled, so every branch here sets visibility, text, colour and drawables
            // again; otherwise a row could keep values from an earlier site.
            if (site.distance != null) {
                binding.tvLocationDistance.setVisibility(View.VISIBLE);
                binding.tvLocationDistance.setText(FormatUtil.formatDistance(site.distance));
            } else {
                binding.tvLocationDistance.setVisibility(View.GONE);
            }
            // 地址
            if (TextUtils.isEmpty(site.address)) {
                binding.tvAddress.setText("暂无数据");
            } else {
                binding.tvAddress.setText(FormatUtil.formatAddress(site.address));
            }
            // 电话
            if (TextUtils.isEmpty(site.phone)) {
                binding.tvPhone.setText("暂无数据");
                binding.tvPhone.setTextColor(0xFF666666);
                // Clears any phone icon left on a recycled row.
                binding.tvPhone.setCompoundDrawables(null, null, null, null);
            } else {
                binding.tvPhone.setText(site.phone);
                binding.tvPhone.setTextColor(0xFFD13D38);
                Drawable drawable = ContextCompat.getDrawable(getViewContext(), R.drawable.icon_phone);
                binding.tvPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            // The listener is set even when there is no phone number, because callPhone returns
            // early on empty text.
            binding.tvPhone.setOnClickListener(v -> callPhone(site.phone));
        }

        @Override
        public void onItemBound(ViewDataBinding binding, int position) {
            openSiteDetail((SiteInfoBaseBinding) binding, position);
        }

        // Navigates to the site detail route, passing the whole site under the "siteInfo" extra.
        public void openSiteDetail(SiteInfoBaseBinding binding, int position) {
            final InquireSitesResModel site = (InquireSitesResModel) getItem(position);
            if (site == null) {
                return;
            }
            BestRoute.build("/my/setting/expresssiteinquiry/SiteDetailActivity").putExtra("siteInfo", site).navigate(ExpressSiteInquiryActivity.this);
        }
    }.setEmptyView(R.layout.empty_view, new BindingAdapter.OnEmptyBindListener() {
        @Override
        public void onBind(ViewDataBinding binding) {
        }
    });


    @Override
    public void showSites(List<InquireSitesResModel> sites) {
        // For 12 sites, the label reads "共12个快递站点", and the span from index 1 to 1 + "12".length()
        // = 3 colours just the count.
        if (sites != null && sites.size() > 0) {
            binding.labelText.setText(String.format("共%d个快递站点", sites.size()));
            Spannable span = new SpannableString(binding.labelText.getText());
            span.setSpan(new ForegroundColorSpan(0xFFFF5654), 1, String.valueOf(sites.size()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.labelText.setText(span);
        } else {
            binding.labelText.setText("");
        }
        // The list is handed to the adapter even when it is null or empty, so the old results are
        // replaced.
        siteAdapter.setItems(sites);
    }

    /**
     * The district list is stored before the null check, so a failed load (null) resets districts
     * and the next label tap retries.
     */
    @Override
    public void showDistricts(List<DistrictResModel> districts) {
        this.districts = districts;
        if (districts == null) {
            // 获取失败时不更新选择器
            LoadingDialog.dismissLoading();
            return;
        }
        // Builds the parallel lists the picker needs: options2Items[i] holds the cities of
        // province i, and options3Items[i][j] holds the counties of city j in province i.
        List options2Items = new ArrayList<>();
        List options3Items = new ArrayList<>();

        for (DistrictResModel p : districts) {
            options2Items.add(p.getItems());

            List options3ItemsTmp = new ArrayList<>();
            for (DistrictResModel.ItemsBeanX c : p.getItems()) {
                options3ItemsTmp.add(c.getItems());
            }
            options3Items.add(options3ItemsTmp);
        }

        pickerView.setPicker(districts, options2Items, options3Items);
        if (!pickerView.isShowing() && !isFinishing() && this.districts != null) {
            pickerView.show();
        }
        // Called on both paths, so the loading dialog shown by onDistrictClick is always closed.
        LoadingDialog.dismissLoading();
    }

    /**
     * Splits the phone text into numbers. With several numbers, a list dialog dials the chosen
     * one; with one number, a confirm dialog is shown; with none, nothing happens.
     */
    private void callPhone(String phoneText) {
        if (TextUtils.isEmpty(phoneText)) {
            return;
        }
        List<String> phones = FormatUtil.splitPhones(phoneText);
        if (phones.size() > 1) {
            TextListDialog dialog = TextListDialog.newInstance("呼叫电话", phones);
            dialog.setListener(new TextListDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // The dialer intent starts only when the permission helper returns true;
                    // otherwise the user gets a toast asking them to grant the permission and try
                    // again.
                    if (PermissionHelper.requestPermissions(ExpressSiteInquiryActivity.this, 0, new String[]{"android.permission.CALL_PHONE"})) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phones.get(position)));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("请允许权限后重试");
                    }
                }
            });
            dialog.display(getSupportFragmentManager());
        } else if (phones.size() == 1) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("呼叫", "", "是否呼叫" + phones.get(0));
            dialog.setConfirmText("呼叫");
            dialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    if (PermissionHelper.requestPermissions(ExpressSiteInquiryActivity.this, 0, new String[]{"android.permission.CALL_PHONE"})) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // This branch dials the raw string phoneText rather than phones.get(0).
                        intent.setData(Uri.parse("tel:" + phoneText));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("请允许权限后重试");
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public String getPageTitle() {
        return "快递站点查询";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_express_site_inquiry;
    }

    @Override
    public Context getViewContext() {
        // The presenter uses this context to show its loading dialog.
        return this;
    }

}
