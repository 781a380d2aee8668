/*
 * Shows the outcome of a recharge from an integer status extra and lets the user return to the
 * main screen or open the recharge history. initViews sets the two click handlers and then calls
 * showResultStatus, which picks an icon and message for statuses 0 to 4. Any other status, or an
 * intent without extras, leaves the layout's defaults. Back presses, whether from the system or
 * the back button, route to the main screen.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BaseSearchHistoryBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.response.PackageListModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

public class ReChargeResultActivity extends AppCompatActivity implements BaseView<BaseSearchHistoryBinding> {
    private BaseSearchHistoryBinding binding;

    private void showResultStatus() {
        if (getIntent().getExtras() != null) {
            // A missing status key reads as 0, so the screen shows the order as still paying.
            int status = getIntent().getExtras().getInt("status");
            switch (status) {
                case 0:
                    binding.resultImage.setBackgroundResource(R.drawable.ic_paying);
                    binding.tipsText.setText("订单处于支付中，请稍后通过充值记录功能查看");
                    break;
                case 1:
                    binding.resultImage.setBackgroundResource(R.drawable.ic_purchase_success);
                    binding.tipsText.setText("已支付成功，订单处理可能需要点时间，后续可在充值记录查看处理结果");
                    break;
                case 2:
                    binding.resultImage.setBackgroundResource(R.drawable.ic_bought_success);
                    // Status 2 expects the purchased package as a serializable extra named data.
                    PackageListModel data = (PackageListModel) getIntent().getSerializableExtra("data");
                    // Voice count takes precedence: a package with both voice and SMS shows only
                    // the voice message and posts no SMS event, and if neither count is positive
                    // the tip text is left as it was.
                    if (data.voiceCount > 0) {
                        binding.tipsText.setText("亲，你已经可以发云呼了");
                    } else if (data.smsNumber > 0) {
                        binding.tipsText.setText("亲，你已经可以发短信了");
                        // Listeners on the bus learn that SMS credit was added.
                        RxBus.getDefault().post(new ModelHolders.SmsRechargedEvent());
                    }
                    break;
                case 3:
                    binding.resultImage.setBackgroundResource(R.drawable.ic_purchase_failed);
                    binding.tipsText.setText(Html.fromHtml("抱歉服务器开了会小差，请及时入群<font color=red>123456789</font>反馈问题"));
                    // Long-pressing the message copies the number shown in it.
                    binding.tipsText.setOnLongClickListener(this::onLongClickCopy);
                    break;
                case 4:
                    binding.resultImage.setBackgroundResource(R.drawable.ic_purchase_failed);
                    binding.tipsText.setText("交易已关闭，请重新购买改套餐");
                    break;
                default:
                    break;
            }
        }
    }

    private boolean onLongClickCopy(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("123456789");
        ToastUtil.showShortToast("复制成功");
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key opens the main screen rather than just finishing
        // this activity.
        BestRoute.build("/main/MainActivity").navigation();
    }

    @Override
    public void setBinding(BaseSearchHistoryBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initViews() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.searchChargeHistoryButton.setOnClickListener(ReChargeResultActivity::onHistoryClick);
        showResultStatus();
    }

    private void onBackClick(View view) {
        Analytics.logButtonClick("充值结果", "返回");
        onBackPressed();
    }


    private static void onHistoryClick(View view) {
        Analytics.logButtonClick("充值结果", "充值记录");
        // The main screen is opened before the history screen, so history is launched on top of
        // it.
        BestRoute.build("/main/MainActivity").navigation();
        BestRoute.build("/communication/activity/recharge/ReChargeHistoryActivity").navigation();
    }


    @Override
    public String getToolbarTitle() {
        return "充值结果";
    }

    @Override
    public int getLayoutId() {
        return R.layout.charge_result_layout;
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
