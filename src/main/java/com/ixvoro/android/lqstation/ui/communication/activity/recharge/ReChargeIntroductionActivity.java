/*
 * Shows a recharge explanation page in a web view, with a confirm button offered only while the
 * stored first-login flag is set. Pressing the button records the click, clears that flag so later
 * visits hide the button, and opens the package purchase screen.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.AbstractWebViewBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

public class ReChargeIntroductionActivity extends AppCompatActivity implements BaseView<AbstractWebViewBinding> {
    private AbstractWebViewBinding binding;

    @Override
    public void setBinding(AbstractWebViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initViews() {
        // Button visibility follows the stored flag on every visit, not just the first.
        if (!SpConfig.getInstance().isFirstLogin()) {
            binding.button.setVisibility(View.GONE);
        } else {
            binding.button.setVisibility(View.VISIBLE);
        }
        binding.button.setOnClickListener(ReChargeIntroductionActivity::onHelpConfirmClick);
        binding.webView.loadUrl("http://mp.portal.example/discoverweb/article/getdraftarticle/5b8df973b51d2a12bccb7fbd");
    }

    private static void onHelpConfirmClick(View view) {
        Analytics.logButtonClick("充值说明", "确认");
        // Clearing the flag before navigating means that coming back here later hides the button.
        SpConfig.getInstance().setFirstLogin(false);
        BestRoute.build("/communication/activity/recharge/PackageActivity").navigation();
    }

    @Override
    public String getToolbarTitle() {
        return "充值说明";
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_introduction_layout;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return null;
    }
}
