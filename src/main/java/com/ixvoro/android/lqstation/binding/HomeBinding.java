/*
 * Builds the home screen binding. The static viewsWithIds table assigns each view id a slot from 1
 * to 41, and mapBindings walks the inflated tree and fills a 42-slot array. The private
 * constructor casts each slot and hands it to HomeBaseBinding in that class's parameter order.
 * Slot 0 is the root, a SmartRefreshLayout, which becomes refreshLayout. No variables are bound,
 * so the dirty flag only tracks whether a requested rebind has run; invalidateAll sets it and
 * executeBindings clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.AnimateNumView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBinding extends HomeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Each slot number is the index that the private constructor reads back. A new view needs
        // the next free slot (42), a mapBindings count of 43 and a matching parameter in
        // HomeBaseBinding.
        viewsWithIds.put(R.id.appBarLayout, 1);
        viewsWithIds.put(R.id.collapsing, 2);
        viewsWithIds.put(R.id.tvSiteName, 3);
        viewsWithIds.put(R.id.llMyHeader, 4);
        viewsWithIds.put(R.id.tvHomeSearch, 5);
        viewsWithIds.put(R.id.tvInBound, 6);
        viewsWithIds.put(R.id.tvWaitBadge, 7);
        viewsWithIds.put(R.id.tvScanOutBound, 8);
        viewsWithIds.put(R.id.vTollCollapsed, 9);
        viewsWithIds.put(R.id.llInBoundQuick, 10);
        viewsWithIds.put(R.id.tvInBoundNum, 11);
        viewsWithIds.put(R.id.llPickupQuick, 12);
        viewsWithIds.put(R.id.tvOutBoundNum, 13);
        viewsWithIds.put(R.id.llWaitPickupQuick, 14);
        viewsWithIds.put(R.id.tvWaitNum, 15);
        viewsWithIds.put(R.id.llSms, 16);
        viewsWithIds.put(R.id.tvSmsNum, 17);
        viewsWithIds.put(R.id.llPinHeader, 18);
        viewsWithIds.put(R.id.ivInboundSmall, 19);
        viewsWithIds.put(R.id.tvWaitBadgeSmall, 20);
        viewsWithIds.put(R.id.ivScanOutBoundSmall, 21);
        viewsWithIds.put(R.id.ivSearchSmall, 22);
        viewsWithIds.put(R.id.ivMyHeaderSmall, 23);
        viewsWithIds.put(R.id.recyclerViewUsualFunction, 24);
        viewsWithIds.put(R.id.llMoreFunction, 25);
        viewsWithIds.put(R.id.tvFunctionEdit, 26);
        viewsWithIds.put(R.id.recyclerViewMoreFunction, 27);
        viewsWithIds.put(R.id.ivFunctionArrow, 28);
        viewsWithIds.put(R.id.llWaitNotify, 29);
        viewsWithIds.put(R.id.tvWaitNotify, 30);
        viewsWithIds.put(R.id.llSendFail, 31);
        viewsWithIds.put(R.id.tvSendFail, 32);
        viewsWithIds.put(R.id.llOvertime, 33);
        viewsWithIds.put(R.id.tvSetOvertimeRule, 34);
        viewsWithIds.put(R.id.tvOvertime, 35);
        viewsWithIds.put(R.id.llNeedRemind, 36);
        viewsWithIds.put(R.id.tvSetNeedRemindRule, 37);
        viewsWithIds.put(R.id.tvNeedRemind, 38);
        viewsWithIds.put(R.id.rlBannerTitle, 39);
        // tvShakeBottom takes slot 41, the highest index, which is why mapBindings is asked for 42
        // slots.
        viewsWithIds.put(R.id.banner, 40);
        viewsWithIds.put(R.id.tvShakeBottom, 41);
    }

    /**
     * Starts at -1, with every bit set. invalidateAll resets it to 1 during construction, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // The count must be at least one more than the highest slot in viewsWithIds. Here the
        // highest slot is 41, so the count is 42.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, includedLayouts, viewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must name the real class of the view in the layout, or construction throws
        // ClassCastException. For example, slot 30 holds the view with id tvWaitNotify, which is
        // cast to AnimateNumView and passed as waitNotifyNumView.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConvenientBanner) bindings[40]
                , (CollapsingToolbarLayout) bindings[2]
                , (ImageView) bindings[28]
                , (ImageView) bindings[19]
                , (ImageView) bindings[23]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[18]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[14]
                , (RecyclerView) bindings[27]
                , (RecyclerView) bindings[24]
                , (RelativeLayout) bindings[39]
                , (SmartRefreshLayout) bindings[0]
                , (TextView) bindings[26]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[6]
                , (AnimateNumView) bindings[11]
                , (AnimateNumView) bindings[38]
                , (AnimateNumView) bindings[13]
                , (AnimateNumView) bindings[35]
                , (RelativeLayout) bindings[8]
                , (AnimateNumView) bindings[32]
                , (TextView) bindings[37]
                , (TextView) bindings[34]
                , (TextView) bindings[41]
                , (TextView) bindings[3]
                , (AnimateNumView) bindings[17]
                , (TextView) bindings[7]
                , (TextView) bindings[20]
                , (AnimateNumView) bindings[30]
                , (AnimateNumView) bindings[15]
                , (LinearLayout) bindings[9]
        );
        // Clears the root's tag before setRootTag records this binding on the root view, where the
        // library's lookup from a view can find it.
        this.refreshLayout.setTag(null);

        setRootTag(root);
        // Comes last so every field is set before the first rebind is requested.
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write shares the instance lock with hasPendingBindings and executeBindings, so a
            // reset cannot interleave with their read of the flags.
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock. The rebind runs later and reaches
        // executeBindings.
        requestRebind();
    }

    // whether any binding is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and the clear happen under one lock. An invalidateAll that races with this
            // call is therefore either taken now or left set for the next pass. No view is
            // touched, since no variables are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Always returns false: with zero local fields, no observable is registered whose change could
     * request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
