/*
 * Stand-in for the data-binding runtime's ViewStubProxy (com.android.databinding:library 3.x): holds a bound
 * ViewStub and, once it inflates, the binding of the inflated layout.
 */
package android.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {

    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        // Unlike the library, keeps no inflated root and chains no other inflate listener.
        mViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mViewDataBinding = DataBindingUtil.bind(
                        mContainingBinding == null ? null : mContainingBinding.mBindingComponent,
                        inflated, stub.getLayoutResource());
                mViewStub = null;
                if (mViewDataBinding != null && mContainingBinding != null) {
                    mViewDataBinding.setContainingBinding(mContainingBinding);
                }
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The inflated layout's binding, or null until the stub inflates (or when its layout has none). */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
