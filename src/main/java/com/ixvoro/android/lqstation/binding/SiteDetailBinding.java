/*
 * Binds a detail layout with a LinearLayout root, an included toolbar and fifteen views found by
 * id. These are a CoordinatorLayout, a MapView, a NestedScrollView, a FloatingActionButton, an
 * ImageView, three LinearLayouts and seven TextViews. The public constructor maps a 17-slot array
 * and forwards to a private one. That constructor supplies the views to the
 * ActivitySiteDetailBinding constructor, registers the toolbar binding and schedules the first
 * rebind. State is one dirty flag guarded by the instance lock; each rebind clears it and runs the
 * toolbar binding's work.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.ixvoro.android.lqstation.R;

public class SiteDetailBinding extends ActivitySiteDetailBinding {
  /**
   * A value of -1 marks every bit dirty until the constructor's invalidateAll resets it to 1;
   * executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coordinatorLayout, 2);
    sViewsWithIds.put(R.id.mapView, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.llSiteInfo, 5);
    sViewsWithIds.put(R.id.tvSiteName, 6);
    sViewsWithIds.put(R.id.tvDistance, 7);
    sViewsWithIds.put(R.id.tvAddress, 8);
    sViewsWithIds.put(R.id.tvPhone, 9);
    sViewsWithIds.put(R.id.tvPrincipal, 10);
    sViewsWithIds.put(R.id.llDispatchRange, 11);
    sViewsWithIds.put(R.id.tvDispatchRange, 12);
    sViewsWithIds.put(R.id.llNotDispatchRange, 13);
    sViewsWithIds.put(R.id.tvNotDispatchRange, 14);
    sViewsWithIds.put(R.id.fabtnCallPhone, 15);
    sViewsWithIds.put(R.id.ivLocation, 16);
  }
  private final LinearLayout mboundView0;
  private final ToolbarBinding mboundView01;

  public SiteDetailBinding(DataBindingComponent bindingComponent, View root) {
    // 17 is one more than the highest id slot, 16 for ivLocation.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private SiteDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A wrong cast, such as a layout change that swaps a TextView for another widget, throws
    // ClassCastException while the binding is built.
    super(bindingComponent, root, 0
        , (CoordinatorLayout) bindings[2]
        , (FloatingActionButton) bindings[15]
        , (ImageView) bindings[16]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[5]
        , (MapView) bindings[3]
        , (NestedScrollView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[12]
        , (TextView) bindings[7]
        , (TextView) bindings[14]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if this flag or the toolbar binding has work pending. The lock covers only the
   * local read, not the call into the child.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      executeBindingsOn(mboundView01);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
