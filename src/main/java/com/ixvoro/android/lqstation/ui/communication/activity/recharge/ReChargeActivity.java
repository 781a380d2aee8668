/*
 * Payment screen for the one package passed as the "data" extra. Two checkboxes choose WeChat H5
 * (the default) or Alipay and keep each other unchecked. pay creates an order on the server. For
 * WeChat it opens the decoded payment URL in BestWebView and polls when that screen returns. For
 * Alipay it runs PayTask off the main thread and polls on success. startPolling queries the order
 * status on each tick of a CountDownTimer and hands the first final status to handler, which opens
 * the result screen with the status and the package.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.BasePaymentBinding;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.net.HttpObserver;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.TextLinkUtil;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.CreateOrderRequest;
import com.ixvoro.android.lqstation.model.request.OrderStatusRequest;
import com.ixvoro.android.lqstation.model.response.OrderInfoModel;
import com.ixvoro.android.lqstation.model.response.OrderStatusResponse;
import com.ixvoro.android.lqstation.model.response.PackageListModel;
import com.ixvoro.android.lqstation.model.response.PayResult;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ReChargeActivity extends AppCompatActivity implements BaseView<BasePaymentBinding> {

    private PackageListModel packageModel;
    private BasePaymentBinding binding;
    /**
     * Only "WXH5" and "ALIONLINE" are ever assigned. The default matches the WeChat box that
     * initView checks.
     */
    private String payType = "WXH5";
    /**
     * Set when the order is created, and used by onActivityResult to poll after the WeChat web
     * flow.
     */
    private String orderNumber;
    private StationApiClient orderService;


    public ReChargeActivity() {
        // One client serves both the create-order and status requests.
        orderService = new StationApiClient();
    }



    @Override
    public void bindListeners() {
        // Checking the Alipay box runs onWeChatCheckChanged, and checking the WeChat box runs
        // onAliCheckChanged.
        binding.alipayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWeChatCheckChanged(buttonView, isChecked));
        binding.wxCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAliCheckChanged(buttonView, isChecked));
        binding.payButton.setOnClickListener(v -> onPayClick(v));
        binding.remarkText.setOnLongClickListener(v -> copyDescription(v));
        binding.remarkText2.setOnLongClickListener(v -> copyDescription2(v));
    }

    /**
     * Trace from payType "WXH5" when Alipay is checked: the WeChat box is unchecked first. Its
     * listener sees false and "WXH5", so it does nothing. payType then becomes "ALIONLINE".
     */
    private void onWeChatCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (payType.equalsIgnoreCase("WXH5")) {
            //候补原来是微信
            binding.wxCheckBox.setChecked(false);
        }
        if (isChecked) {
            payType = "ALIONLINE";
        }

    }

    private void onAliCheckChanged(CompoundButton buttonViewBi, boolean isChecked) {
        // Mirror of onWeChatCheckChanged: the Alipay box is cleared when Alipay was the current
        // choice, then "WXH5" is set if checked.
        if (payType.equalsIgnoreCase("ALIONLINE")) {
            binding.alipayCheckBox.setChecked(false);
        }
        if (isChecked) {
            payType = "WXH5";
        }
    }

    private void onPayClick(View v) {
        // Tapping the checked box can leave both unchecked while payType keeps its old value, so
        // this guard is needed.
        if (!binding.alipayCheckBox.isChecked() && !binding.wxCheckBox.isChecked()) {
            ToastUtil.showShortToast("请选择支付方式");
            return;
        }
        //判断微信是否安装
        if (payType.equalsIgnoreCase("WXH5") && !isWeChatInstalled()) {
            ToastUtil.showShortToast("您的手机未安装微信，不支持该付款方式");
            return;
        }
        Analytics.logButtonClick("充值", payType.equalsIgnoreCase("WXH5") ? "微信支付" : "支付宝支付");
        pay(payType);

    }

    private boolean copyDescription(View v) {
        ClipboardManager cmb = Objects.requireNonNull((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setPrimaryClip(ClipData.newPlainText(null, binding.remarkText.getText()
                .toString()
        ));
        ToastUtil.showShortToast("复制成功");
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }

    private boolean copyDescription2(View v) {
        ClipboardManager cmb = Objects.requireNonNull((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setPrimaryClip(ClipData.newPlainText(null, binding.remarkText2.getText()
                .toString()
        ));
        ToastUtil.showShortToast("复制成功");
        return false;
    }

    private void pay(final String type) {
        // Needs the package that initView read from the intent.
        if (packageModel == null) {
            ToastUtil.showShortToast("支付信息丢失，请返回后重新选择套餐");
            return;
        }
        // The dialog stays up through payment and is dismissed on errors, on Alipay failure, or by
        // polling.
        LoadingDialog.showLoading(this, "支付中。。。");

        CreateOrderRequest request = new CreateOrderRequest();
        request.packageId = packageModel.packageId;
        request.type = type;
        NetUtil.subscribeWithCheck(orderService.userApi()
                .createRechargeOrder(orderService.toJsonBody(request)), new HttpObserver<OrderInfoModel>() {
            @Override public void onComplete() {

            }

            @Override protected void handleError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.getErrorMessage());
            }

            @Override public void onSubscribe(Disposable d) {
            }

            @Override public void onNext(OrderInfoModel orderInfoModel) {
                orderNumber = orderInfoModel.orderNumber;
                // With empty data, no payment screen opens.
                if (!TextUtils.isEmpty(orderInfoModel.data)) {
                    if (type.equalsIgnoreCase("WXH5")) {
                        String url = orderInfoModel.data;
                        String[] strings = url.split("&");
                        String realUrl = URLDecoder.decode(strings[strings.length - 1].replace("mweburl=", ""));
                        Intent intent = new Intent(ReChargeActivity.this, BestWebView.class);
                        intent.putExtra("url", realUrl);
                        intent.putExtra("wxPay", true);
                        // Request code 10086 is matched in onActivityResult, which polls whatever
                        // result code comes back.
                        startActivityForResult(intent, 10086);
                        //打开支付连接
                    } else if (type.equalsIgnoreCase("ALIONLINE")) {
                        //支付宝支付
                        io.reactivex.Observable.just(orderInfoModel)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(orderInfoModel1 -> aliPay(orderInfoModel1))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> handlePayResult(result),
                                        throwable -> handlePayError(throwable));
                    }
                }
            }

            // Runs off the main thread because PayTask.pay blocks until Alipay returns. Status
            // "9000" yields the order number; anything else yields "" (RxJava carries no null).
            private String aliPay(OrderInfoModel orderInfoModel) throws Exception {
                PayTask alipay = new PayTask(ReChargeActivity.this);
                String result = alipay.pay(orderInfoModel.data, true);
                PayResult payResult = new PayResult(result);
                if (payResult.getResultStatus().equals("9000")) {
                    return orderInfoModel.orderNumber;
                }
                return "";
            }

            // An empty order number means Alipay did not report "9000"; any other value starts
            // polling for that order.
            private void handlePayResult(String paidOrderNumber) throws Exception {
                if (TextUtils.isEmpty(paidOrderNumber)) {
                    //支付失败
                    LoadingDialog.dismissLoading();
                    ToastUtil.showShortToast("支付失败");
                } else {
                    startPolling(paidOrderNumber);
                }

            }

            private void handlePayError(Throwable throwable) throws Exception {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("支付异常");
            }
        });

    }

    /**
     * Ticks about every second for 6 seconds, and each tick sends a new status request without
     * waiting for the last one. Status 0 or 1 keeps waiting until the sixth counted response,
     * which is forwarded whatever its status. Any other status is forwarded at once. resultShown
     * lets only one response reach handler.
     */
    private void startPolling(String orderNumber) {
        LoadingDialog.showLoading(this, "请求等待中...");
        AtomicInteger count = new AtomicInteger(0);
        AtomicBoolean resultShown = new AtomicBoolean(false);
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                OrderStatusRequest orderStatusRequest = new OrderStatusRequest();
                orderStatusRequest.orderNumber = orderNumber;
                NetUtil.subscribeWithCheck(orderService.userApi()
                        .getRechargeStatus(orderService.toJsonBody(orderStatusRequest)), new HttpObserver<OrderStatusResponse>() {
                    // A failed query cancels the timer, so no more requests go out.
                    @Override protected void handleError(NetException e) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.showShortToast(e.getErrorMessage());
                        ToastUtil.showShortToast("充值异常，请去充值记录查看");
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(OrderStatusResponse statusResponse) {
                        Message msg = handler.obtainMessage();
                        // The status rides in msg.what to handleMessage, which passes it on as
                        // "status".
                        msg.what = statusResponse.status;
                        count.incrementAndGet();
                        if ((statusResponse.status == 0 || statusResponse.status == 1) && count.get() != 6) {
                            //如果未支付或者为其他
                        } else if (resultShown.compareAndSet(false, true)) {
                            handler.sendMessage(msg);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }
                    }

                    @Override public void onComplete() {
                        LoadingDialog.dismissLoading();
                    }
                });

            }

            @Override public void onFinish() {

            }
        };
        countDownTimer.start();

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Polls with the order number saved when the order was created.
        if (requestCode == 10086) {
            startPolling(orderNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private CountDownTimer countDownTimer;

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDialog.dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("status", msg.what);
            bundle.putSerializable("data", packageModel);
            BestRoute.build("/communication/activity/recharge/ReChargeResultActivity").withBundle(bundle).navigate();
        }
    };

    private boolean isWeChatInstalled() {
        // Uses the WeChat app id from StatusMapper.
        IWXAPI api = WXAPIFactory.createWXAPI(this, StatusMapper.wxAppId());
        return api.isWXAppInstalled();
    }


    @Override public void bindView(BasePaymentBinding binding) {
        this.binding = binding;
    }

    @Override public void initView() {
        if (getIntent().getExtras() != null) {
            Bundle args = getIntent().getExtras();

            // The package that PackageActivity put under "data"; it stays null without extras.
            packageModel = (PackageListModel) args.getSerializable("data");
        }
        // Checked before bindListeners attaches the listeners, so this initial state fires no
        // listener and payType keeps "WXH5".
        binding.wxCheckBox.setChecked(true);
        if (packageModel != null) {
            binding.packageNameText.setText(packageModel.packageName);
            binding.numberText.setText(String.format("%s分/条　%s", packageModel.getItemPrice(), packageModel.voiceCount == 0 ? packageModel.smsNumber + "条" : packageModel.voiceCount + "条"));
            binding.totalCountText.setText(Html.fromHtml("总价：<font color=red>" + packageModel.price + "</font>元"));

            // A null or empty description hides its whole block.
            if (packageModel.description != null && !packageModel.description.isEmpty()) {
                binding.remarkLayout.setVisibility(View.VISIBLE);
                binding.remarkText.setText(packageModel.description);

                // Links in the description open the in-app web route titled "充值".
                TextLinkUtil.linkify(binding.remarkText, new TextLinkUtil.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String url) {
                        BestRoute.build("/web/BestWebActivity").withString("bartitle", "充值").withString("url", url).navigate();
                    }
                });
            } else {
                binding.remarkLayout.setVisibility(View.GONE);
            }

            if (packageModel.description2 != null && !packageModel.description2.isEmpty()) {
                binding.remarkLayout2.setVisibility(View.VISIBLE);
                binding.remarkText2.setText(packageModel.description2);

                TextLinkUtil.linkify(binding.remarkText2, new TextLinkUtil.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String url) {
                        BestRoute.build("/web/BestWebActivity").withString("bartitle", "充值").withString("url", url).navigate();
                    }
                });
            } else {
                binding.remarkLayout2.setVisibility(View.GONE);
            }
        }
        bindListeners();
    }

    @Override public String getPageTitle() {
        return "充值";
    }

    @Override public int getLayoutId() {
        return R.layout.charge_activity;
    }

    @Override public Presenter getPresenter() {
        return null;
    }

    @Override public void releaseResources() {

    }

    @Override public CompositeDisposable getDisposables() {
        return null;
    }

}
