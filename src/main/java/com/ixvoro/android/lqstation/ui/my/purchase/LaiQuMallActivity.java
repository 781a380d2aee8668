package com.ixvoro.android.lqstation.ui.my.purchase;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.net.ApiUrls;
import com.ixvoro.android.lqstation.binding.LaisaoBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The shop: each product opens its page of the station's web home in the web view.
 */
public class LaiQuMallActivity extends AppCompatActivity implements BaseView<LaisaoBinding> {
    private LaisaoBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.laiqu_mall;
    }

    @Override
    public void setBinding(LaisaoBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The second argument is the page title and the name logged for the click; the third is
        // the key sent as the "product" query parameter.
        bindProduct(binding.laisao, "来扫", "laisao");
        bindProduct(binding.autoPickupDevice, "自助取件机", "autoPickupDevice");
        bindProduct(binding.blueToothPrinter, "蓝牙打印机", "blueToothPrinter");
        bindProduct(binding.printer, "打印机", "printer");
        bindProduct(binding.thermalPaper, "热敏纸", "thermalPaper");
    }

    private void bindProduct(View buyView, String title, String product) {
        buyView.setOnClickListener(v -> openProduct(title, product));
    }

    private void openProduct(String title, String product) {
        // Logged under this screen's title, with the product title as the button.
        Analytics.logButtonClick(getToolbarTitle(), title);
        // Adds product=<key> after any query the web home URL already has, with the key encoded.
        String url = Uri.parse(ApiUrls.getWebHomeUrl()).buildUpon().appendQueryParameter("product", product).build().toString();
        BestRoute.build("/web/BestWebActivity").withString("bartitle", title).withString("url", url).navigation();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "邻里商城";
    }
}
