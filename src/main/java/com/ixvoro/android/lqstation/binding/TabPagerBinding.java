/*
 * Holds a TabLayout and a ViewPager as public final fields, set once by the constructor. No
 * variables are declared, so the class carries only these two view references on top of its
 * ViewDataBinding base.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class TabPagerBinding extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  protected TabPagerBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
