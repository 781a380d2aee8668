/*
 * Shows one express site's details, taken from the site passed in the launching intent, over a map
 * centred on that site. The activity fills text views from the site record and wires the call and
 * locate buttons through RxView clicks held in a CompositeDisposable. It hands camera moves and
 * zoom changes to SiteDetailPresenter, which draws on the AMap this activity exposes through
 * getMap. A bottom sheet holds the details: its state sets the zoom and its slide position places
 * the locate button. The MapView gets the activity's lifecycle calls forwarded to it.
 */
package com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.sitedetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ActivitySiteDetailBinding;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.InquireSitesResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.util.FormatUtil;
import com.ixvoro.android.lqstation.widget.ConfirmDialog;
import com.ixvoro.android.lqstation.widget.TextListDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

public class SiteDetailActivity extends AppCompatActivity implements BaseView<ActivitySiteDetailBinding>,
        SiteDetailContract.MapView2 {

    private SiteDetailContract.Presenter presenter;
    private ActivitySiteDetailBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private InquireSitesResModel siteInfo;
    /**
     * Bundle given to onCreate, kept so initView can pass it on to the MapView's onCreate.
     */
    private Bundle savedState;

    @Override
    public String getToolbarTitle() {
        return "站点详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so it is already set if initView runs inside that call.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_detail;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivitySiteDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void createPresenter() {
        // SiteDetailPresenter's constructor reads the map through getMap, which dereferences
        // binding, so setBinding has to have run before this.
        presenter = new SiteDetailPresenter(this);
    }

    @Override
    public void initView() {
        siteInfo = getIntent().getParcelableExtra("siteInfo");
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // The MapView gets onCreate before anything uses its map; the presenter's moveCamera at
        // the end of this method draws on it.
        binding.mapView.onCreate(savedState);
        bindDetails();
        // Each click subscription goes into disposables, so clearing that collection also drops
        // these button listeners.
        io.reactivex.disposables.Disposable callDisposable = RxView.clicks(binding.btnCall).subscribe(object -> onPhoneClick(object));
        disposables.add(callDisposable);
        io.reactivex.disposables.Disposable locationDisposable = RxView.clicks(binding.btnLocation).subscribe(object -> onLocationClick(object));
        disposables.add(locationDisposable);
        // Opens the map on the site at the presenter's current zoom, which is 17 until the sheet
        // changes it.
        presenter.moveCamera(siteInfo.latitude, siteInfo.longitude);
    }

    private void onPhoneClick(Object o) throws Exception {
        showCallDialog(siteInfo.phone);
    }

    private void onLocationClick(Object o) throws Exception {
        presenter.moveCamera(siteInfo.latitude, siteInfo.longitude);
    }

    /**
     * Copies site fields into the views. An empty text field shows a placeholder after its label.
     * An empty dispatch range leaves its section with whatever visibility the layout gives it.
     * With no site the method returns early, which also skips attaching the bottom-sheet callback.
     */
    private void bindDetails() {
        if (siteInfo == null) {
            return;
        }
        binding.tvSiteName.setText(siteInfo.siteName);
        if (siteInfo.distance != null) {
            binding.tvDistance.setVisibility(View.VISIBLE);
            binding.tvDistance.setText(FormatUtil.formatDistance(siteInfo.distance));
        } else {
            binding.tvDistance.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(siteInfo.address)) {
            binding.tvAddress.setText("详细地址：暂无数据");
        } else {
            binding.tvAddress.setText("详细地址：" + FormatUtil.formatAddress(siteInfo.address));
        }
        if (TextUtils.isEmpty(siteInfo.phone)) {
            binding.tvPhone.setText("联系电话：暂无数据");
        } else {
            binding.tvPhone.setText("联系电话：" + siteInfo.phone);
            // Colours only the number: the span starts after the five-character label prefix and
            // runs to the end, so for the label plus an 11-digit number it covers indices 5 to 16.
            Spannable spSpan = new SpannableString(binding.tvPhone.getText());
            spSpan.setSpan(new ForegroundColorSpan(0xffd13d38), "联系电话：".length(), spSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvPhone.setText(spSpan);
        }
        if (TextUtils.isEmpty(siteInfo.principal)) {
            binding.tvPrincipal.setText("负责人：暂无数据");
        } else {
            binding.tvPrincipal.setText("负责人：" + siteInfo.principal);
        }
        if (!TextUtils.isEmpty(siteInfo.dispatchRange)) {
            binding.layoutDispatchRange.setVisibility(View.VISIBLE);
            binding.tvDispatchRange.setText(siteInfo.dispatchRange);
        }
        if (!TextUtils.isEmpty(siteInfo.notDispatchRange)) {
            binding.layoutNotDispatchRange.setVisibility(View.VISIBLE);
            binding.tvNotDispatchRange.setText(siteInfo.notDispatchRange);
        }
        BottomSheetBehavior.from(binding.bottomSheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Zoom out a little while the sheet is expanded
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The presenter keeps this zoom, so a later tap on the locate button re-centres at
                // 16 while the sheet is expanded and at 17 otherwise.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    presenter.setZoom(16f);
                } else {
                    presenter.setZoom(17f);
                }
            }

            // Caps the sheet at half the screen and keeps the location button above it
            @Override
            public void onSlide(View view, float v) {
                // Example: with a 1920 px root, a sheet taller than 960 px is cut to 960 px.
                if (binding.bottomSheet.getHeight() > binding.clRoot.getHeight() / 2) {
                    ViewGroup.LayoutParams params = binding.bottomSheet.getLayoutParams();
                    params.height = binding.clRoot.getHeight() / 2;
                    binding.bottomSheet.setLayoutParams(params);
                }
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.btnLocation.getLayoutParams();
                // The margin is the distance from the sheet's top edge to the root's bottom, plus
                // 15 dp. With a 1920 px root and the sheet top at 1400 px it is 520 px plus 15 dp,
                // so the button follows just above the sheet as it slides.
                params.bottomMargin = binding.clRoot.getHeight() - view.getTop() + DensityUtils.dpToPx(getViewContext(), 15f);
                binding.btnLocation.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to the MapView: resume after super, and pause and destroy
        // before it.
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public AMap getMap() {
        return binding.mapView.getMap();
    }

    /**
     * Offers to dial the site phone. The string is split into numbers: several give a pick list,
     * exactly one gives a yes/no dialog, and an empty string or an empty split shows nothing.
     */
    private void showCallDialog(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        List<String> phones = FormatUtil.splitPhones(phone);
        if (phones.size() > 1) {
            TextListDialog textListDialog = TextListDialog.newInstance("呼叫电话", phones);
            textListDialog.setListener(new TextListDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // The dialer opens only when requestPermissions returns true; otherwise a
                    // toast asks the user to allow the permission and retry.
                    if (PermissionHelper.requestPermissions(SiteDetailActivity.this, 0,
                            new String[]{"android.permission.CALL_PHONE"})) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // position indexes the same phones list the dialog was built from.
                        intent.setData(Uri.parse("tel:" + phones.get(position)));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("请允许权限后重试");
                    }
                }
            });
            textListDialog.display(getSupportFragmentManager());
        } else if (phones.size() == 1) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("呼叫", "", "是否呼叫" + phones.get(0));
            dialog.setConfirmText("呼叫");
            dialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    if (PermissionHelper.requestPermissions(SiteDetailActivity.this, 0,
                            new String[]{"android.permission.CALL_PHONE"})) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Dials the phone string as passed in, not the split entry shown in the
                        // dialog text.
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("请允许权限后重试");
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }
}
