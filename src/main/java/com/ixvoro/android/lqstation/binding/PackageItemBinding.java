/*
 * Binds a PackageListModel into a package item layout using three dirty bits. setPackageListModel
 * stores the model, registers it for change callbacks and sets bit 1. Change callbacks set bit 1
 * for field id 0 or bit 2 for field id 7, and invalidateAll sets bit 4. executeBindings takes and
 * clears these bits, sets the discount label's visibility from the model's discount, and copies
 * the tag and package name into their text views unless only field 7 changed.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.response.PackageListModel;

public class PackageItemBinding extends PackageItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 are not listed here; they are the three views that take bound values, whose
     * tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linSmsNum, 4);
        sViewsWithIds.put(R.id.sms_num, 5);
        sViewsWithIds.put(R.id.sms_single_price, 6);
        sViewsWithIds.put(R.id.linPrice, 7);
        sViewsWithIds.put(R.id.original_price, 8);
        sViewsWithIds.put(R.id.price, 9);
    }


    private long mDirtyFlags = -1L;


    public PackageItemBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 plus indexes 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PackageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, which the model registration uses
        // at index 0.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[0], (TextView) bindings[3],
                (LinearLayout) bindings[7], (LinearLayout) bindings[4],
                (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[2], (TextView) bindings[1]);
        // The root and the three views that receive bound values have their mapping tags cleared.
        this.rootLayout.setTag(null);
        this.discountLabel.setTag(null);
        this.tagText.setTag(null);
        this.packageNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind; it falls inside both mask 7 and mask 5, so the first pass
            // sets both the visibility and the texts.
            mDirtyFlags = 4L;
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
    public void setPackageListModel(PackageListModel packageListModel) {
        // Registers the new model in observable slot 0, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, packageListModel);
        this.packageListModel = packageListModel;
        synchronized (this) {
            // Bit 1 stands for a new model and refreshes both the visibility and the texts.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is registered, so any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onPackageFieldChanged((PackageListModel) object, fieldId);
        }
        return false;
    }
    private boolean onPackageFieldChanged(PackageListModel PackageListModel, int fieldId) {
        // Field id 0 is treated like a new model and sets bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        // Any other field id returns false, meaning no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so the whole pass works on one instance.
        PackageListModel packageListModel = this.packageListModel;
        String packageListModelTag = null;
        String packageListModelPackageName = null;
        int packageListModelDiscount = 0;
        boolean packageListModelIsNoDiscount = false;
        // Starts as true so that a missing or zero discount leaves the label hidden.
        boolean hideDiscountLabel = true;
        int discountLabelVisibility = 0;

        // Mask 7 means any of bits 1, 2 or 4 is set; a null model leaves the discount at 0.
        if ((dirtyFlags & 7) != 0) {
            if (packageListModel != null) {
                packageListModelDiscount = packageListModel.getDiscount();
            }
            packageListModelIsNoDiscount = packageListModelDiscount == 0;
            if (packageListModelIsNoDiscount) {
                // Bits 0x10 and 0x8 only record which branch this pass took; 0x8 gates the check
                // for 100 below.
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            // The tag and name are read only when bit 1 or 4 is set; with a null model they stay
            // null.
            if ((dirtyFlags & 5) != 0 && packageListModel != null) {
                packageListModelTag = packageListModel.tag;
                packageListModelPackageName = packageListModel.packageName;
            }
        }
        // Example: a discount of 100 sets 0x8 and gives true, a discount of 30 gives false, and a
        // discount of 0 never sets 0x8, so this stays false.
        boolean packageListModelDiscount100 = (dirtyFlags & 0x8L) != 0 && packageListModelDiscount == 100;
        if ((dirtyFlags & 7) != 0) {
            // the label is hidden when there is no discount or a discount of 100
            if (!packageListModelIsNoDiscount) {
                hideDiscountLabel = packageListModelDiscount100;
            }
            if (hideDiscountLabel) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden label keeps its space. A
            // discount of 30 gives 0, while 0 or 100 gives 4.
            discountLabelVisibility = hideDiscountLabel ? 4 : 0;
        }
        if ((dirtyFlags & 7) != 0) {
            this.discountLabel.setVisibility(discountLabelVisibility);
        }
        // Texts are set only when bit 1 or 4 was set, so a field 7 change alone leaves them
        // unchanged.
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, packageListModelTag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.packageNameText, packageListModelPackageName);
        }
    }
}
