package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the my layout: the my page: the site and user, the base data sync and the entries to the other pages.
 */
public class MineBindingImpl extends MyFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id's slot in the array mapBindings fills, 1 to 34 with none skipped; slot 0 is the
        // root, kept in mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.siteNameText, 2);
        sViewsWithIds.put(R.id.siteCodeText, 3);
        sViewsWithIds.put(R.id.vipIcon, 4);
        sViewsWithIds.put(R.id.vipText, 5);
        sViewsWithIds.put(R.id.baseInfoText, 6);
        sViewsWithIds.put(R.id.roleIcon, 7);
        sViewsWithIds.put(R.id.userCodeText, 8);
        sViewsWithIds.put(R.id.userMobileText, 9);
        sViewsWithIds.put(R.id.userSettingsItem, 10);
        sViewsWithIds.put(R.id.siteInfoItem, 11);
        sViewsWithIds.put(R.id.syncBaseDataItem, 12);
        sViewsWithIds.put(R.id.syncIcon, 13);
        sViewsWithIds.put(R.id.syncProgressLayout, 14);
        sViewsWithIds.put(R.id.syncTipText, 15);
        sViewsWithIds.put(R.id.syncProgressBar, 16);
        sViewsWithIds.put(R.id.adminLayout, 17);
        sViewsWithIds.put(R.id.userManageItem, 18);
        sViewsWithIds.put(R.id.userManageDivider, 19);
        sViewsWithIds.put(R.id.changeSiteItem, 20);
        sViewsWithIds.put(R.id.changeSiteDivider, 21);
        sViewsWithIds.put(R.id.signInDivider, 22);
        sViewsWithIds.put(R.id.signInRecordItem, 23);
        sViewsWithIds.put(R.id.signInRecordDivider, 24);
        sViewsWithIds.put(R.id.settingsItem, 25);
        sViewsWithIds.put(R.id.helpItem, 26);
        sViewsWithIds.put(R.id.helpDivider, 27);
        sViewsWithIds.put(R.id.promotionItem, 28);
        sViewsWithIds.put(R.id.mallItem, 29);
        sViewsWithIds.put(R.id.printCodeItem, 30);
        sViewsWithIds.put(R.id.websiteItem, 31);
        sViewsWithIds.put(R.id.expressSiteInquiryItem, 32);
        sViewsWithIds.put(R.id.aboutItem, 33);
        sViewsWithIds.put(R.id.updateItem, 34);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public MineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 35 is the array length, one more than the highest slot, 34. Adding a view means a new
        // slot above, a larger count here and a new argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private MineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow MyFragmentBinding's parameter order exactly. The casts only check
        // types, and most entries are LinearLayouts or plain Views, so a slot moved out of step
        // still compiles and runs with the wrong view behind a field. A cast to a mismatched type
        // throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (ProgressBar) bindings[16]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[18]
                , (View) bindings[19]
                , (LinearLayout) bindings[20]
                , (View) bindings[21]
                , (View) bindings[22]
                , (LinearLayout) bindings[23]
                , (View) bindings[24]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[26]
                , (View) bindings[27]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[34]
        );
        // The root has no field in MyFragmentBinding, so this class keeps it itself.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the inflated root carries; setRootTag then attaches this binding so the
        // root leads back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used: when set, a pass is pending, and executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
