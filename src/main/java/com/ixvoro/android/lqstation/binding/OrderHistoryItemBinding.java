/*
 * Binds one order-history model to a LinearLayout row and writes five of its strings into text
 * views. setOrderHistory registers the model as observable slot 0 and sets dirty bit 0x1;
 * onFieldChange sets 0x1 for a whole-model change or 0x4 for field 5, and invalidateAll sets 0x8.
 * executeBindings takes and clears the flags under the lock, then uses mask 0x9 for four texts and
 * 0xd for the create-time text, so a field-5 change updates only that one view.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.request.RechargeSummary;
import com.ixvoro.android.lqstation.model.response.OrderHistoryModel;

public class OrderHistoryItemBinding extends BaseOrderHistoryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(R.id.month, 7);
    sViewsWithIds.put(R.id.pay_detail, 8);
    sViewsWithIds.put(R.id.ivTimeFilter, 9);
    sViewsWithIds.put(R.id.contentTitle, 10);
    sViewsWithIds.put(R.id.countTitle, 11);
    sViewsWithIds.put(R.id.timeTitle, 12);
    sViewsWithIds.put(R.id.priceTitle, 13);
    sViewsWithIds.put(R.id.pay_status_Title, 14);
    sViewsWithIds.put(R.id.content, 15);
    sViewsWithIds.put(R.id.price, 16);
    sViewsWithIds.put(R.id.pay_status, 17);
    sViewsWithIds.put(R.id.detail, 18);
    sViewsWithIds.put(R.id.pack_up_layout, 19);
  }
  // views
  private final LinearLayout rootLayout;
  private final TextView descriptionText;

  public OrderHistoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // 20 slots: the root and the views whose tags are cleared below fill slots 0 to 5, and the
    // fourteen id entries fill slots 6 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private OrderHistoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, which setOrderHistory fills as slot 0.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[10]
        , (TextView) bindings[1]
        , (TextView) bindings[11]
        , (LinearLayout) bindings[18]
        , (ImageView) bindings[9]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (ImageView) bindings[19]
        , (TextView) bindings[8]
        , (TextView) bindings[17]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[13]
        , (TextView) bindings[3]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[5]
        );
    // amount, orderNumber, remarks and time are superclass fields that super(...) has already set,
    // which is why their tags can be cleared at this point.
    this.amount.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.descriptionText = (TextView) bindings[2];
    this.descriptionText.setTag(null);
    this.orderNumber.setTag(null);
    this.remarks.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is in both executeBindings masks (0x9 and 0xd), so after this every one of the five
        // texts is rewritten.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setSummary(RechargeSummary summary) {
    this.summary = summary;
  }
  @Override
  public void setOrderHistory(OrderHistoryModel orderHistory) {
    // Registration comes before the assignment and moves the listener for slot 0 to the new model,
    // so later changes on it reach onChangeOrderHistory.
    updateRegistration(0, orderHistory);
    this.orderHistory = orderHistory;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // property id of the orderHistory variable
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable; any other localFieldId reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeOrderHistory((OrderHistoryModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeOrderHistory(OrderHistoryModel orderHistory, int fieldId) {
    // 0: every property of the model changed
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    // 5: a property that only the create time binding depends on
    else if (fieldId == 5) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    // Any other field id sets no bit and reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock lets a change that arrives during the pass set fresh
        // bits for another pass instead of being wiped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String orderHistoryCreateTime = null;
    java.lang.String orderHistoryPackageName = null;
    java.lang.String orderHistoryDescription = null;
    java.lang.String orderHistoryTradingNumber = null;
    java.lang.String orderHistoryOrderNumber = null;

    OrderHistoryModel orderHistory = this.orderHistory;

    // Example: after a field-5 change the flags are 0x4; 0x4 & 0xd is non-zero, so createTime is
    // read, while 0x4 & 0x9 is zero, so the other four strings are skipped.
    if ((dirtyFlags & 0xdL) != 0) {



        // With a null model every string stays null and is still passed to setText below.
        if (orderHistory != null) {
            // read orderHistory.createTime
            orderHistoryCreateTime = orderHistory.getCreateTime();


        }
    }
    if ((dirtyFlags & 0x9L) != 0) {

            if (orderHistory != null) {
                // read orderHistory.packageName
                orderHistoryPackageName = orderHistory.packageName;
                // read orderHistory.description
                orderHistoryDescription = orderHistory.description;
                // read orderHistory.tradingNumber
                orderHistoryTradingNumber = orderHistory.tradingNumber;
                // read orderHistory.orderNumber
                orderHistoryOrderNumber = orderHistory.orderNumber;
            }
    }
    // Uses the same mask as the read block, so these setters run only when their strings were read
    // in this pass.
    if ((dirtyFlags & 0x9L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.amount, orderHistoryPackageName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, orderHistoryDescription);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumber, orderHistoryOrderNumber);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.time, orderHistoryTradingNumber);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.remarks, orderHistoryCreateTime);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
