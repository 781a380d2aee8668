package com.ixvoro.android.lqstation.ui.communication.activity.history.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.StatisticsBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.bus.SmsSentEvent;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 通讯中心：短信和云呼的余量，以及充值、通知记录、失败重发、模版管理等入口。
 */
public class HistoryMainActivity extends AppCompatActivity implements BaseView<StatisticsBaseBinding> {
    private final StationApiClient apiClient = new StationApiClient();
    private StatisticsBaseBinding binding;
    private CompositeDisposable disposables;

    @Override
    public void setBinding(StatisticsBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // Each path must match the route registered for its target screen.
        route(binding.rechargeBtn, "/communication/activity/recharge/PackageActivity");
        route(binding.rechargeRecord, "/communication/activity/recharge/ReChargeHistoryActivity");
        route(binding.historyRecord, "/communication/activity/recharge/HistoryActivity");
        route(binding.searchView, "/communication/activity/recharge/HistorySearchResultActivity");
        route(binding.sendingStatistics, "/communication/activity/resend/wait/WaitNotifyActivity");
        route(binding.failedStatistics, "/communication/activity/resend/notify/NotifyFailActivity");
        route(binding.notifyStatistics, "/communication/activity/history/phonecall/PhoneCallHistoryActivity");
        route(binding.failureRecord, "/communication/activity/history/callbefore/CallBeforeActivity");
        binding.templateManager.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The template screen reads mode from the bundle; this entry always passes 1.
            bundle.putInt("mode", 1);
            BestRoute.build("/communication/activity/template/SMSTemplateActivity").with(bundle).navigation();
        });
        // The balance changes when notices go out or a package is bought.
        disposables.add(RxBus.getDefault().toObservable(SmsSentEvent.class).subscribe(e -> loadBalance()));
        // SmsRechargedEvent triggers the same reload as a sent notice.
        disposables.add(RxBus.getDefault().toObservable(ModelHolders.SmsRechargedEvent.class).subscribe(e -> loadBalance()));
        // Loaded once here, then again on every event above.
        loadBalance();
    }

    /**
     * Static, so each click listener captures only the path string.
     */
    private static void route(View view, String path) {
        view.setOnClickListener(v -> BestRoute.build(path).navigation());
    }

    private void loadBalance() {
        apiClient.getLastMsgCount(new StationApiClient.ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel count) {
                // A null count shows as 0, so the label reads "0 条" rather than "null 条".
                binding.balance.setText(String.format("%s 条", count.smsCount == null ? 0 : count.smsCount));
                binding.tvYunCallCount.setText(String.format("%s 条", count.yunhuTime == null ? 0 : count.yunhuTime));
            }

            @Override
            public void onFail(NetException e) {
                // A failure only shows a toast; both labels keep their last values.
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "通讯中心";
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_index_layout;
    }
}
