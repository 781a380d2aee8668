/*
 * Pairs a WebView with a single button for a page that shows web content and an action; a subclass
 * passes the button first, then the web view, and both stay fixed.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public abstract class AbstractWebViewBinding extends ViewDataBinding {

    public final Button button;

    public final WebView webView;

    protected AbstractWebViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.webView = webView;
    }
}
