/*
 * Binds a layout with an included toolbar, a WebView and a button to its base's fields and to a
 * nested ToolbarBinding. The scan fills four slots: 0 the LinearLayout root, 1 the toolbar, 2 the
 * web view, 3 the button. Invalidation, pending checks and rebinds each reach the toolbar too.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class WebViewBinding extends AbstractWebViewBinding {

    private final LinearLayout mboundView0;

    private final ToolbarBinding mboundView01;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots; the root in slot 0 holds the include tagged toolbar, bound into slot 1 from
        // R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.ok, 3);
    }

    public WebViewBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebViewBinding(final DataBindingComponent bindingComponent, final View root
                           , final Object[] bindings) {
        // The base takes the button first, so slot 3 precedes slot 2.
        super(bindingComponent, root, 0, (Button) bindings[3], (WebView) bindings[2]);
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Makes the toolbar a child binding so its rebind requests are routed through this one.
        this.setContainedBinding(this.mboundView01);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Keeps the toolbar in step so the next pass refreshes both.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending work now, within this pass.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
