/*
 * Base presenter that hands subclasses a dynamic proxy of the view instead of the view itself,
 * plus a shared StationApiClient for network requests. Subclasses call getView() and invoke view
 * methods on the proxy; the handler checks the weak reference on each call. Once detachView()
 * runs, the reference is cleared and nulled, so later proxy calls are logged and return null
 * rather than reaching the view. Pending requests are cancelled at the same time.
 */
package com.ixvoro.android.lqstation.ui.base;

import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.service.StationApiClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BasePresenter<T extends BaseView> implements Presenter {
    private WeakReference<T> viewRef;
    protected T proxyView;
    protected StationApiClient dataService;

    @SuppressWarnings("unchecked")
    public BasePresenter(T v) {
        this.viewRef = new WeakReference<>(v);
        // Calls on the proxy are forwarded only while the view is still attached
        InvocationHandler handler = new ViewInvocationHandler(this.viewRef.get());
        // The proxy implements only the interfaces declared directly by the view's class, so the
        // cast to T relies on T being among them.
        this.proxyView = (T) Proxy.newProxyInstance(v.getClass().getClassLoader(), v.getClass().getInterfaces(), handler);
        this.dataService = new StationApiClient();
    }

    @Override
    public void detachView() {

        // Nulling viewRef after clearing it keeps isViewAttached() false for good, even if the
        // referent could still be reached.
        if (isViewAttached()) {
            this.viewRef.clear();
            this.viewRef = null;
        }
        // Cancellation runs whether or not the view was still attached, so a second detach just
        // cancels again.
        if (this.dataService != null) {
            this.dataService.cancelAll();
        }
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    protected T getView() {
        return this.proxyView;
    }

    private class ViewInvocationHandler implements InvocationHandler {
        private BaseView view;

        ViewInvocationHandler(BaseView view) {
            this.view = view;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            // The attachment check is made on every call, so a detach between request start and
            // callback suppresses the view update.
            if (isViewAttached()) {
                return method.invoke(this.view, args);
            } else {
                Logger.info("BasePresenter", "view is not attached");
                return null;
            }
        }
    }
}
