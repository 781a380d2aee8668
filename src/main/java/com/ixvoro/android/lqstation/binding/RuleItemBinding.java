/*
 * Concrete binding for a rule row with a LinearLayout root holding a radio image, a rule-name text
 * and a description container with its text. mapBindings fills a five-slot array from the id
 * table, with the root at slot 0, and the constructor casts slots 1 to 4 into BaseRuleBinding's
 * fields. The layout has no variables, so the rebind cycle only clears flags.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RuleItemBinding extends BaseRuleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivRadio, 1);
    sViewsWithIds.put(R.id.tvCodeRuleName, 2);
    sViewsWithIds.put(R.id.llRuleDesc, 3);
    sViewsWithIds.put(R.id.tvDescription, 4);
  }
  // views
  private final LinearLayout rootLayout;

  public RuleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RuleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows BaseRuleBinding: slot 1 (ivRadio) is the icon, slot 3 (llRuleDesc) the
    // description layout, slot 2 the rule name and slot 4 the description. Swapping the two
    // TextView casts would compile and run but show text in the wrong view.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Sets bit 0x1 and schedules a pass; with no variables the pass only resets the flag.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
