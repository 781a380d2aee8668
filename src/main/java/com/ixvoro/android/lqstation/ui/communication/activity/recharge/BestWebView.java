package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.ApiUrls;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.util.ShareUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BestWebView extends AppCompatActivity {

    private WebView webView;
    private boolean pendingWeChatReturn = false;
    /**
     * Entries are lowercase and compared in isWhiteListedHost as an exact host or a parent domain.
     * The configured host is read once, when this activity instance is constructed.
     */
    private Set<String> whiteList = new HashSet<String>() {
        {
            add("courier.example");
            add("203.0.113.1");
            add("203.0.113.2");
            add("203.0.113.3");
            add("203.0.113.4");
            add("203.0.113.5");
            add("10.11.32.240");
            // the server setting's host, which then serves the web home (ApiUrls)
            if (ApiUrls.configuredHost() != null) {
                add(ApiUrls.configuredHost().toLowerCase(Locale.ROOT));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout goes into the window's content frame instead of using setContentView with an
        // XML layout.
        FrameLayout rootView = findViewById(android.R.id.content);

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);


        // title
        String title = getIntent().getStringExtra("bartitle");
        Toolbar toolbar = LayoutInflater.from(this).inflate(R.layout.toolbar, null).findViewById(R.id.toolbar);
        // This runs before the getSupportActionBar calls below, so the title and up arrow apply to
        // this toolbar.
        setSupportActionBar(toolbar);
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle("");
        } else {
            // Markup in the title is stripped for display, e.g. "<b>充值</b>" shows as "充值".
            getSupportActionBar().setTitle(Html.fromHtml(title).toString());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layout.addView(toolbar);

        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(webView);

        rootView.addView(layout);

        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an HTTPS page load some HTTP subresources; the setter exists only from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 26) {
            // The setter exists only from API 26, hence the version check.
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
        // Set before openUrl so every later in-page navigation passes through
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(new BestWebViewClient());
        String url = getIntent().getStringExtra("url");
        openUrl(url);
    }

    private void openUrl(String url) {
        // An empty URL only shows a toast and leaves the activity open with a blank page.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortToast("不合规的Url");
            return;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        // These headers go only with this first load; later loads from the client send none.
        extraHeaders.put("Referer", "http://www.courier.example");
        // Payment pages skip the whitelist, so they load in-app whatever their host is.
        if (!getIntent().getBooleanExtra("wxPay", false)) {
            boolean exist = isWhiteListedHost(url);
            if (exist) {
                long timestamp = System.currentTimeMillis();
                String suffix = "app_version=1&package_name=com.ixvoro.android.lqstation&timestamp=" + timestamp;
                if (url.indexOf('?') > 0) {
                    url += "&" + suffix;
                } else {
                    url += "?" + suffix;
                }
                Logger.debug("BestWebView", "in BestWebView,url:" + url);
                webView.loadUrl(url, extraHeaders);
            } else {
                Logger.debug("BestWebView", "in App's Browser,url:" + url);
                // Without an app that handles the URL, only a stack trace is printed, and the
                // screen still closes.
                try {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        } else {
            Logger.debug("BestWebView", "in BestWebView,url:" + url);
            webView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Matches the lowercased host exactly or as a subdomain: "pay.courier.example" matches
     * "courier.example", but "xcourier.example" does not. A URL without a host returns false.
     */
    private boolean isWhiteListedHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String checkItem : whiteList) {
            if (host.equals(checkItem) || host.endsWith("." + checkItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and closes the screen only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on the first resume, so the screen only closes like this on returning
        // from WeChat. ReChargeActivity starts polling in onActivityResult.
        if (pendingWeChatReturn) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy nulls the field, so a repeated call does nothing. Errors from destroy are
        // logged rather than thrown.
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                Log.e("BestWebView", ex.getMessage());

            }
            webView = null;
        }
    }

    /**
     * shouldOverrideUrlLoading always returns true, so the WebView never continues a navigation by
     * itself; each branch handles the URL.
     */
    private class BestWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // WeChat deep links open the WeChat app. The flag is set only if startActivity did not
            // throw.
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                    pendingWeChatReturn = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (ShareUtil.isShareLink(url)) {
                // Share links show a share dialog instead of navigating.
                ShareUtil.showShareDialog(BestWebView.this,url);
            } else {
                // Other URLs load in this WebView without the Referer header and without the
                // whitelist check that openUrl applies.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error, so the page never shows.
            handler.cancel();
        }
    }
}
