package com.ixvoro.android.lqstation.ui.my.purchase;

import static com.ixvoro.android.lqstation.StartTestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.BestWebView;
import com.ixvoro.android.lqstation.ui.main.MainActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyMallTest {

    /**
     * The server started inside each test is stopped after it, whether the test passed or failed.
     */
    @After
    public void stop() throws Exception {
        StartTestSupport.stop();
    }

    @Test
    public void eachProductOpensItsPageOfTheWebHomeInTheWebScreen() throws Exception {
        StubServer server = StartTestSupport.start();
        StartTestSupport.signIn("商城驿站");
        openNext(MainActivity.class);
        // The route only starts the mall screen; openNext then opens whatever activity was
        // started.
        BestRoute.build("/my/LaiQuMallActivity").navigation();
        LaiQuMallActivity mall = (LaiQuMallActivity) openNext(LaiQuMallActivity.class);
        mall.findViewById(R.id.buyThermalPaper).performClick();
        BestWebView web = (BestWebView) openNext(BestWebView.class);
        assertEquals("热敏纸", web.getSupportActionBar().getTitle().toString());

        // the page loads in the web screen (no outside browser), and the server answers it with the product's page
        assertFalse(web.isFinishing());
        // This walks a fixed view tree: the WebView is the second child of the content view's
        // first child, so any change to that layout breaks this cast.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The URL is matched only up to the "&", because more query parameters follow the product.
        assertTrue(loaded, loaded.startsWith(server.url() + "lqweb/home?product=thermalPaper&"));
        // A plain client fetches the same URL, which shows that the server itself serves the
        // product's page.
        String page = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute().body().string();
        assertTrue(page, page.contains("<h1>热敏纸</h1>"));
    }
}
