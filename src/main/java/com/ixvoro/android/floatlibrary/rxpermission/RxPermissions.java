/*
 * Lets a FragmentActivity request runtime and overlay permissions by handing the work to an
 * RxPermissionsFragment attached to its FragmentManager under TAG. The fragment is resolved
 * lazily: the first request looks it up by tag, adds a new one if none is found, and caches it
 * inside the supplier so later requests reuse it. Results go back through the listener or callback
 * passed to each request.
 */
package com.ixvoro.android.floatlibrary.rxpermission;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ixvoro.android.floatlibrary.PermissionCallback;

/**
 * Requests permissions through a headless {@link RxPermissionsFragment}
 */
public class RxPermissions {

    /**
     * findFragment uses this tag to reuse a fragment already attached to the manager, such as one
     * retained across activity recreation, instead of adding a second one.
     */
    static final String TAG = "c";

    static final Object lock = new Object();

    Supplier<RxPermissionsFragment> fragmentSupplier;


    /**
     * Builds a new instance, requiring a {@link FragmentActivity} as a host.
     *
     * @param activity to be used as host
     */
    public RxPermissions(@NonNull final FragmentActivity activity) {
        // Only the supplier is built here; no fragment is looked up or added until the first
        // request calls get().
        fragmentSupplier = createSupplier(activity.getSupportFragmentManager());
    }

    private Supplier<RxPermissionsFragment> createSupplier(final FragmentManager
                                                                   fragmentManager) {
        return new Supplier<RxPermissionsFragment>() {
            private RxPermissionsFragment fragment;

            @Override
            public RxPermissionsFragment get() {
                return getFragment();
            }

            // Because this is synchronized and checks the cached field first, concurrent calls on
            // one supplier run the lookup or add only once and then share the cached fragment.
            public synchronized RxPermissionsFragment getFragment() {
                if (fragment == null) {
                    fragment = getOrAddFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }

    private RxPermissionsFragment getOrAddFragment(FragmentManager fragmentManager) {
        RxPermissionsFragment rxPermissionsFragment = findFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new RxPermissionsFragment();
            // commitNow attaches the fragment synchronously, so it is added before the caller
            // invokes a request on it, and a later lookup by tag finds it.
            fragmentManager
                    .beginTransaction()
                    .add(rxPermissionsFragment, TAG)
                    .commitNow();
        }
        return rxPermissionsFragment;
    }

    private RxPermissionsFragment findFragment(FragmentManager fragmentManager) {
        return (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * The fragment keys the listener by this exact permission list, so the result is delivered
     * only when the same names come back in the same order.
     */
    public void request(PermissionListener listener, String... permissions) {
        fragmentSupplier.get().requestWithCallback(permissions, listener);

    }

    /**
     * 申请悬浮窗权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void  requestOverlayPermission(PermissionCallback listener){
        fragmentSupplier.get().requestOverlayPermission(listener);
    }

    @FunctionalInterface
    public interface Supplier<V> {

        /**
         * Gets a result.
         *
         * @return a result
         */
        V get();
    }
}
