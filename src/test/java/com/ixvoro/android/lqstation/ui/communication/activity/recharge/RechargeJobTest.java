package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.data;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.open;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.server;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.started;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.texts;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.CommunicationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    @Before
    public void signIn() throws Exception {
        CommunicationTestSupport.signIn();
    }

    @After
    public void stop() throws Exception {
        CommunicationTestSupport.stop();
    }

    private ReChargeActivity choosePackage(int position) {
        PackageActivity packages = open("/communication/activity/recharge/PackageActivity", null);
        RecyclerView list = packages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (ReChargeActivity) started(null);
    }

    private JsonNode onlyOrder() {
        waitFor(() -> data().with("orders").size() == 1);
        return data().with("orders").elements().next();
    }

    @Test
    public void anUnpaidOrderFailsAndAPaidOneCreditsThePackage() {
        // packages come sorted by weight; the first is the 100-SMS one
        ReChargeActivity recharge = choosePackage(0);
        assertTrue(texts(recharge.getWindow().getDecorView()).contains("短信100条"));
        ((CheckBox) recharge.findViewById(R.id.alipay_check_box)).setChecked(true);
        recharge.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, onlyOrder().path("orderStatus").asInt());
        assertEquals(0, data().with("balance").path("smsCount").asInt());

        // paid: the app polls the order until the server has the payment
        PayTask.answerPaid();
        recharge.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> data().with("orders").size() == 2);
        waitFor(() -> {
            synchronized (PayTask.class) {
                return PayTask.ORDERS.size() >= 2;
            }
        });
        String orderNumber = null;
        for (JsonNode order : data().with("orders")) {
            orderNumber = order.path("orderNumber").asText();
        }
        CommunicationEndpoints.pay(server, orderNumber);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        ReChargeResultActivity result = (ReChargeResultActivity) started(null);
        assertTrue(texts(result.getWindow().getDecorView()).contains("亲，你已经可以发短信了"));
        assertEquals(100, data().with("balance").path("smsCount").asInt());

        // the month's orders, as the main screen's recharge record opens them
        Activity history = open("/communication/activity/recharge/ReChargeHistoryActivity", null);
        RecyclerView orders = history.findViewById(R.id.recyclerView);
        waitFor(() -> {
            orders.measure(0, 0);
            orders.layout(0, 0, 1080, 1920);
            return orders.getAdapter().getItemCount() == 2 && texts(orders).contains("购买成功") && texts(orders).contains("待支付");
        });
    }

    @Test
    public void theIntroductionIsConfirmedOnceAndTheWebPageKeepsOnlyListedHostsInside() {
        Activity intro = open("/communication/activity/recharge/ReChargeIntroductionActivity", null);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ok).getVisibility());
        intro.findViewById(R.id.ok).performClick();
        assertEquals(PackageActivity.class, started(null).getClass());
        assertFalse(SpConfig.getInstance().isFirstLogin());
        assertEquals(View.GONE, open("/communication/activity/recharge/ReChargeIntroductionActivity", null).findViewById(R.id.ok).getVisibility());

        BestWebView page = open("/web/BestWebActivity", p -> p.withString("bartitle", "充值").withString("url", "http://pay.courier.example/p?a=1"));
        WebView web = webView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://pay.courier.example/p?a=1&app_version=1&package_name=com.ixvoro.android.lqstation&timestamp="));
        assertEquals("http://www.courier.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // a host that only ends like a listed one goes to the phone's browser
        BestWebView outside = open("/web/BestWebActivity", p -> p.withString("url", "http://evilcourier.example/x"));
        Intent browser = shadowOf(outside).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://evilcourier.example/x", browser.getDataString());
        assertTrue(outside.isFinishing());
    }

    @Test
    public void aPageThatAsksForWeChatStaysOpenWithoutWeChat() {
        // no app on the phone opens weixin:// links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BestWebView page = open("/web/BestWebActivity", p -> p.withString("bartitle", "充值").withString("url", "http://pay.courier.example/p"));
        WebView web = webView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertFalse(page.isFinishing());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
