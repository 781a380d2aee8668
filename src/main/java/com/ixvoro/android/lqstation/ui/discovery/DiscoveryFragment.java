/*
 * Embeds the DiscoveryView feature inside a fragment that has a toolbar and a container. onAttach
 * keeps the host activity, which initView then uses to build DiscoveryView and to get the window
 * decor view passed to createView. The returned content gets a white background and is added to
 * binding.container. The toolbar gets a title and a menu whose contacts item calls
 * discoveryView.openContacts. onResume and onDestroyView are forwarded to DiscoveryView, while
 * lazyInit and refreshData only log.
 */
package com.ixvoro.android.lqstation.ui.discovery;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.discovery.ui.view.DiscoveryView;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.binding.ToolbarContainerBinding;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;

/**
 * “发现”页面
 */
public class DiscoveryFragment extends LazyLoadFragment<ToolbarContainerBinding> {

  private AppCompatActivity activity;
  private DiscoveryView discoveryView;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host is not an AppCompatActivity, and initView
    // depends on this field being set.
    activity = (AppCompatActivity) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.activity = null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.discovery;
  }

  @Override
  public void initView(ToolbarContainerBinding binding, Bundle savedInstanceState) {
    super.initView(binding, savedInstanceState);
    Logger.info("发现", "===init===");

    //设置Toolbar
    this.binding.toolbar.setTitle("发现");
    this.binding.toolbar.inflateMenu(R.menu.menu_discovery);
    this.binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    setHasOptionsMenu(true);

    //附加发现模块
    discoveryView = new DiscoveryView(activity);
    View discoveryContent = discoveryView.createView(getLayoutInflater(),
        (ViewGroup) activity.getWindow().getDecorView(), savedInstanceState);
    discoveryContent.setBackgroundColor(Color.parseColor("#ffffff"));
    this.binding.container.addView(discoveryContent);
  }

  /**
   * 处理工具栏上的菜单点击事件
   */
  private boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.menu_action_contacts) {
      discoveryView.openContacts();
    }
    // Returning false reports the click as not consumed, and other item ids do nothing.
    return false;
  }

  @Override
  public void lazyInit(ToolbarContainerBinding binding, Bundle savedInstanceState) {
    Logger.info("发现", "===lazyInit===");
  }

  @Override
  public void refreshData() {
    Logger.info("发现", "===refreshData===");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Needs the discoveryView that initView creates.
    discoveryView.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    discoveryView.onDestroy();
    Logger.info("发现", "onDestroyView()");
  }
}
