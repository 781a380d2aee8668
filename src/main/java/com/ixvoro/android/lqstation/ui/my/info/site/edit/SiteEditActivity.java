/*
 * Edits the current service site: the form is filled from the SiteInfo held by SessionManager, the
 * user changes its fields, and the presenter saves the result. Two sources write the province,
 * city, county and locationAddress fields: a map screen whose result arrives in onActivityResult,
 * and a three-level district picker fed by presenter.loadDistricts. Opening hours are picked in
 * two steps, start then end, kept as DateTime values and written back as HH:mm strings. After a
 * save, a changed name triggers a bound-site refresh before closing, and onBackPressed asks for
 * confirmation when the form differs from the stored info.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.databinding.SiteEditBinding;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.common.event.BindSiteChangedEvent;
import com.ixvoro.android.lqstation.common.event.SiteInfoChangedEvent;
import com.ixvoro.android.lqstation.common.event.UserInfoRefreshEvent;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SiteEditActivity extends AppCompatActivity implements BaseView<SiteEditBinding>, SiteEditContract.SiteEditView {
    private SiteEditBinding binding;
    private SiteEditContract.SiteEditPresenter presenter;
    /**
     * Holds the three click subscriptions made in initView; getDisposables hands this same
     * container out.
     */
    private CompositeDisposable disposables;

    /**
     * Province, city and county tree from the presenter. It stays null until a load finishes,
     * except that onActivityResult sets it to an empty list before a load it starts, which tells
     * showDistricts to open the picker once the data arrives.
     */
    private List<DistrictResModel> districts;

    private SiteInfo siteInfo;

    /**
     * Working copy of the area. initView seeds it from siteInfo, then the map result or the
     * district picker overwrites it, and onSaveClick copies it into siteInfo.
     */
    private String province;
    private String city;
    private String county;
    private String locationAddress;

    /**
     * Name at load time; onSiteSaved compares against it to decide whether the bound-site list
     * needs refreshing.
     */
    private String originalSiteName;

    private OptionsPickerView districtPicker;

    /**
     * True while a district request is in flight, so onActivityResult does not start a second one.
     */
    private boolean loadingDistricts = false;

    /**
     * Null when no opening hours are set; onSaveClick then writes null for both strings.
     */
    private DateTime operateStart;
    private DateTime operateEnd;
    /**
     * Rebuilt on every showTimePicker call, so it refers to the picker currently shown for either
     * the start or the end step.
     */
    private TimePickerView timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SiteEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "服务点信息编辑";
    }

    @Override
    public int getLayoutId() {
        return R.layout.site_edit;
    }

    @Override
    public void createPresenter() {
        presenter = new SiteEditPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // Everything below depends on siteInfo; when it is null the form stays blank and
        // onSaveClick validates but saves nothing.
        siteInfo = SessionManager.getInstance().getSiteInfo();

        if (siteInfo != null) {
            originalSiteName = siteInfo.serviceSiteName;
            binding.tvSiteCode.setText(siteInfo.serviceSiteCode);

            StringUtil2.setSuperscriptMark(binding.tvSiteNameLabel, "服务点名称");
            binding.etSiteName.setText(siteInfo.serviceSiteName);

            StringUtil2.setSuperscriptMark(binding.tvPhoneLabel, "联系电话");
            binding.etPhone.setText(siteInfo.serviceSitePhone);

            StringUtil2.setSuperscriptMark(binding.tvSiteLabel, "服务点地址");
            // Shows the picked map location when there is one, else the three area names joined,
            // e.g. province A, city B, county C gives "ABC".
            String locationAddr = !TextUtils.isEmpty(siteInfo.locationAddress) ? siteInfo.locationAddress : String.format("%s%s%s", siteInfo.province, siteInfo.city, siteInfo.county);
            binding.tvSite.setText(locationAddr);
            province = siteInfo.province;
            city = siteInfo.city;
            county = siteInfo.county;
            locationAddress = siteInfo.locationAddress;

            StringUtil2.setSuperscriptMark(binding.tvAddressLabel, "详细/取件地址");
            binding.etAddress.setText(siteInfo.address);

            // Hours are parsed only when both ends exist; a lone start or end leaves operateStart
            // and operateEnd null.
            if (!TextUtils.isEmpty(siteInfo.operateStart) && !TextUtils.isEmpty(siteInfo.operateEnd)) {
                operateStart = DateTime.parse(siteInfo.operateStart, DateTimeFormat.forPattern("HH:mm"));
                operateEnd = DateTime.parse(siteInfo.operateEnd, DateTimeFormat.forPattern("HH:mm"));
                binding.tvOperateTime.setText(String.format("%s —— %s", siteInfo.operateStart, siteInfo.operateEnd));
            }

            binding.etRemark.setText(siteInfo.remark);

            if (!TextUtils.isEmpty(siteInfo.serviceSiteName)) {
                binding.etSiteName.requestFocus();
                // Puts the cursor at the end of the name, capped at 25 characters: a 30-character
                // name gets its cursor at 25, a 10-character one at 10.
                binding.etSiteName.setSelection(siteInfo.serviceSiteName.length() < 25 ? siteInfo.serviceSiteName.length() : 25);
            }
        }

        districtPicker = new OptionsPickerView
                .Builder(this, (options1, options2, options3, v) -> onDistrictPicked(options1, options2, options3, v))
                .setTitleText("请选择省市区")
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.c_999999))
                .a(false)
                .build();
        districtPicker.a(false);
        // The cancel button is hidden, so the district dialog can only be left by confirming a
        // choice; onBackPressed also ignores back while it shows.
        Button btnCancel = (Button) districtPicker.findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.INVISIBLE);

        Disposable disposable = RxView.clicks(binding.tvSite)
                .subscribe(this::onLocationClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvOperateTime)
                .subscribe(this::onOperateStartClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.btnSubmit)
                .subscribe(this::onSaveClick);
        disposables.add(disposable);

        // Starts the district load right away with districts still null, so showDistricts fills
        // the picker without opening it.
        loadingDistricts = true;
        presenter.loadDistricts();
    }

    /**
     * Runs when the district picker is confirmed. An index of -1 means no selection at that level
     * and becomes an empty string; the label is the three names followed by locationAddress.
     */
    private void onDistrictPicked(int options1, int options2, int options3, View v) {
        // Ignores picks made before any district data has arrived.
        if (districts == null || districts.isEmpty()) {
            return;
        }

        province = options1 == -1 ? "" : districts.get(options1).getTitle();
        city = options2 == -1 ? "" : districts.get(options1).getItems().get(options2).getTitle();
        county = options3 == -1 ? "" : districts.get(options1).getItems().get(options2).getItems().get(options3).getTitle();
        binding.tvSite.setText(String.format("%s%s%s%s", province, city, county, locationAddress));
    }

    private void onLocationClick(Object v) throws Exception {
        CollectionUtils.hideKeyboard(binding.tvSite);
        // the picked location comes back in onActivityResult with request code 100
        BestRoute.build("/map/MapActivity")
                .navigation(this, 100);
    }

    private void onOperateStartClick(Object v) throws Exception {
        CollectionUtils.hideKeyboard(binding.tvOperateTime);
        // Starts the two-step hours flow with the start-time picker.
        showTimePicker(true);
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: name present, name
     * passes BillCodeValidator.containsChinese, phone, area label, detailed address. Only when all
     * pass and siteInfo exists are the trimmed values copied into siteInfo and passed to the
     * presenter.
     */
    private void onSaveClick(Object v) throws Exception {
        if (TextUtils.isEmpty(binding.etSiteName.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入服务点名称");
        } else if (!BillCodeValidator.containsChinese(binding.etSiteName.getText().toString().trim())){
            ToastUtil.showShortToast("服务点名称不能为纯数字、字母和符号");
        } else if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入联系电话");
        } else if (TextUtils.isEmpty(binding.tvSite.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入服务点地址");
        } else if (TextUtils.isEmpty(binding.etAddress.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入详细地址");
        } else if (siteInfo != null) {
            siteInfo.serviceSiteName = binding.etSiteName.getText().toString().trim();
            siteInfo.serviceSitePhone = binding.etPhone.getText().toString().trim();
            siteInfo.province = province;
            siteInfo.city = city;
            siteInfo.county = county;
            siteInfo.locationAddress = locationAddress;
            siteInfo.address = binding.etAddress.getText().toString().trim();
            // Hours go back in the same HH:mm form initView parses, e.g. 9:05 becomes "09:05".
            siteInfo.operateStart = operateStart == null ? null : operateStart.toString("HH:mm");
            siteInfo.operateEnd = operateEnd == null ? null : operateEnd.toString("HH:mm");
            siteInfo.remark = binding.etRemark.getText().toString().trim();

            presenter.saveSite(siteInfo);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showDistricts(List<DistrictResModel> districtList) {
        // Closes the loading dialog that onActivityResult opens for a load it started.
        LoadingDialog.dismissLoading();
        // Builds the parallel lists the picker expects: one list of cities per province, and per
        // province one list of counties per city, so the indices line up with districtList.
        List<List<DistrictResModel.ItemsBeanX>> optionsItems = new ArrayList<>();
        List<List<List<DistrictResModel.ItemsBeanX.ItemsBean>>> options3Items = new ArrayList<>();

        for(DistrictResModel model : districtList) {
            optionsItems.add(model.getItems());

            List<List<DistrictResModel.ItemsBeanX.ItemsBean>> items2 = new ArrayList<>();
            for(DistrictResModel.ItemsBeanX item : model.getItems()) {
                items2.add(item.getItems());
            }

            options3Items.add(items2);
        }

        districtPicker.setPicker(districtList, optionsItems, options3Items);
        // districts still holds its old value here: null after the initial load, so the picker
        // stays closed; the empty placeholder set by onActivityResult, so the picker opens.
        if (!districtPicker.isShowing() && !isFinishing()) {
            if (districts != null) {
                districtPicker.show();
            }
        }

        // Assigned only after the check above, so that check can see whether a location pick is
        // waiting.
        this.districts = districtList;
        loadingDistricts = false;
    }

    @Override
    public void onDistrictLoadFailed() {
        // Clears the guard so a later location pick can retry; districts keeps whatever value it
        // had.
        loadingDistricts = false;
    }

    @Override
    public void onBindSitesUpdated() {
        RxBus.getInstance().post(new BindSiteChangedEvent());
        RxBus.getInstance().post(new UserInfoRefreshEvent());

        finish();
    }

    @Override
    public void onSiteSaved() {
        ToastUtil.showShortToast("服务点信息修改成功");
        RxBus.getInstance().post(new SiteInfoChangedEvent());
        // The name text as typed is compared with the name at load time; a change refreshes the
        // bound sites and finishes in onBindSitesUpdated, otherwise the screen closes here.
        if (!binding.etSiteName.getText().toString().equals(originalSiteName)) {
            presenter.refreshBindSites();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
        // While the district picker shows, back does nothing, since that picker has no cancel
        // button and must be confirmed.
        if (districtPicker != null && districtPicker.isShowing()) {
            return;
        } else if (timePicker != null && timePicker.isShowing()) {
            binding.tvOperateTime.setText("");
            operateStart = null;
            operateEnd = null;
            timePicker.dismiss();
            return;
        }

        if (siteInfo == null) {
            super.onBackPressed();
            return;
        }

        // leave directly only when nothing differs from the stored site info
        String originalOperate = (!TextUtils.isEmpty(siteInfo.operateStart) && !TextUtils.isEmpty(siteInfo.operateEnd)) ? String.format("%s —— %s", siteInfo.operateStart, siteInfo.operateEnd) : null;
        String originalLocation = TextUtils.isEmpty(siteInfo.locationAddress) ? String.format("%s%s%s", siteInfo.province, siteInfo.city, siteInfo.county) : siteInfo.locationAddress;
        // Texts pass through StringUtil2.nullIfEmpty before being compared with the stored values,
        // and the hours and location labels are rebuilt with the same formats initView used, so an
        // untouched form matches and leaves without a dialog.
        if (TextUtils.equals(siteInfo.serviceSiteName, StringUtil2.nullIfEmpty(binding.etSiteName.getText().toString()))
                && TextUtils.equals(siteInfo.province, province)
                && TextUtils.equals(siteInfo.city, city)
                && TextUtils.equals(siteInfo.county, county)
                && TextUtils.equals(siteInfo.address, StringUtil2.nullIfEmpty(binding.etAddress.getText().toString()))
                && TextUtils.equals(siteInfo.serviceSitePhone, StringUtil2.nullIfEmpty(binding.etPhone.getText().toString()))
                && TextUtils.equals(originalOperate, StringUtil2.nullIfEmpty(binding.tvOperateTime.getText().toString()))
                && TextUtils.equals(originalLocation, StringUtil2.nullIfEmpty(binding.tvSite.getText().toString())))
        {
            super.onBackPressed();
        } else {
            // Any difference asks for confirmation; the positive button finishes without saving
            // and the negative one keeps editing.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("编辑信息未提交，是否返回？")
                    .setPositiveButton("返回", this::onBackConfirmed)
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private void onBackConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Builds a fresh hours-and-minutes picker for one step. The start step ranges from 9:00 today
     * to the end of today; the end step starts its range at operateStart, so operateStart must be
     * set before showTimePicker(false), which onTimePicked ensures.
     */
    private void showTimePicker(boolean isStart) {
        timePicker = new TimePickerView.Builder(this, (date, tv) -> onTimePicked(isStart, date, tv))
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(isStart ? "请选择开始时间" : "请选择结束时间")
                .d(getResources().getColor(R.color.c_999999))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .c(false)
                .c(-1)
                .b(false)
                .setRangDate(isStart ? DateTime.now().withTimeAtStartOfDay().plusHours(9).toCalendar(Locale.CHINA) : operateStart.toCalendar(Locale.CHINA), DateTime.now().millisOfDay().withMaximumValue().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        timePicker.a(false);
        // Initial wheel position: 9:00 today for a first start pick, otherwise the current
        // operateStart, which also seeds the end step.
        timePicker.setDate(isStart ? (TextUtils.isEmpty(binding.tvOperateTime.getText()) ? DateTime.now().withTimeAtStartOfDay().plusHours(9).toCalendar(Locale.CHINA): operateStart.toCalendar(Locale.CHINA)) : operateStart.toCalendar(Locale.CHINA));
        Button btnCancel = (Button) timePicker.findViewById(R.id.btnCancel);
        // The cancel button clears the hours instead of only closing the picker.
        btnCancel.setOnClickListener(this::onTimeCleared);
        timePicker.show();
    }

    /**
     * A start pick stores the time, opens the end step and shows "HH:mm —— ". An end pick before
     * the start is rejected with a toast and the end picker reopens; otherwise it is appended,
     * e.g. 09:00 then 18:30 gives "09:00 —— 18:30".
     */
    private void onTimePicked(boolean isStart, Date date, View v) {
        DateTime time = new DateTime(date.getTime());
        if (isStart) {
            operateStart = time;
            showTimePicker(false);
            binding.tvOperateTime.setText(String.format("%s —— ", time.toString("HH:mm")));
        } else {
            operateEnd = time;
            // On rejection the label still ends with the separator, so the retried end time
            // appends correctly.
            if (operateStart.isAfter(operateEnd)) {
                ToastUtil.showShortToast("开始时间不能大于结束时间");
                showTimePicker(false);
                return;
            }
            binding.tvOperateTime.setText(String.format("%s%s", binding.tvOperateTime.getText(), time.toString("HH:mm")));
        }
    }

    private void onTimeCleared(View v) {
        // Clears both times and the label, so onSaveClick stores null hours.
        binding.tvOperateTime.setText("");
        operateStart = null;
        operateEnd = null;
        timePicker.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the map navigation in onLocationClick; the chosen POI comes
        // back as the "result" extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            PoiItem item = data.getParcelableExtra("result");
            if (item != null) {
                locationAddress = item.getTitle();
                binding.tvSite.setText(locationAddress);
                province = item.getProvinceName();
                city = item.getCityName();
                county = item.getAdName();

                if (siteInfo != null) {
                    // Coordinates go straight into siteInfo, so the next successful save includes
                    // them.
                    siteInfo.longitude = item.getLatLonPoint().getLongitude();
                    siteInfo.latitude = item.getLatLonPoint().getLatitude();
                }

                // A POI without full province, city and county forces a district pick. If no data
                // is loaded and none is loading, districts becomes an empty placeholder and a load
                // starts, and showDistricts opens the picker when it arrives; if data exists the
                // picker opens at once. While the initial load is still running, districts is null
                // and nothing opens.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
                    ToastUtil.showShortToast("请选择省市区信息");

                    if (CollectionUtils.isEmpty(districts) && !loadingDistricts) {
                        loadingDistricts = true;
                        LoadingDialog.showLoading(this, "正在获取地址信息...");
                        if (districts == null) {
                            districts = new ArrayList<>();
                        }
                        presenter.loadDistricts();
                    } else if (!districtPicker.isShowing() && !isFinishing()) {
                        if (districts != null) {
                            districtPicker.show();
                        }
                    }
                }
            }
        }
    }
}
