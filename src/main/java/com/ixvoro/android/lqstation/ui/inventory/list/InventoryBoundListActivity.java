/*
 * Shows the result of an inventory check in two tabs backed by a ViewPager. initData reads the
 * shelf names and bills from the launching Intent, listens for RxBus inventory events, shows a
 * loading dialog and asks the presenter to load. The presenter's showInventory callback then
 * builds one fragment per list. Tab taps and page swipes are kept in step through RxBinding
 * subscriptions collected in one CompositeDisposable. While either list is non-empty, Back asks
 * for confirmation before leaving.
 */
package com.ixvoro.android.lqstation.ui.inventory.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.TabViewpagerBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;
import com.ixvoro.android.lqstation.ui.inventory.list.notoutbound.InventoryNotOutBoundFragment;
import com.ixvoro.android.lqstation.ui.inventory.list.pendinghandle.PendingHandleFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;

public class InventoryBoundListActivity extends AppCompatActivity implements BaseView<TabViewpagerBaseBinding>, InventoryBoundContract.View2 {

    private TabViewpagerBaseBinding binding;
    private CompositeDisposable disposables;
    private InventoryBoundContract.Presenter presenter;
    private ArrayList<BillInventory> notOutBoundBills;
    private ArrayList<BillInventory> pendingBills;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(TabViewpagerBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InventoryBoundPresenter(this);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initData() {
        // The disposable container is created before initTabs because initTabs adds its
        // subscription to it. In the reverse order the add would run against a null field.
        disposables = new CompositeDisposable();

        initTabs();

        Intent intent = getIntent();
        // These extra keys must match the ones the launching screen uses when it fills the Intent.
        ArrayList<String> shelfList = intent.getStringArrayListExtra("inventoryShelfList");
        ArrayList<BillInventory> billList = intent.getParcelableArrayListExtra("inventoryBillList");

        // Events posted on the bus replace the lists that the Back check looks at. A null list in
        // an event leaves the current list in place.
        Disposable disposable2 = RxBus.getDefault().toObservable(ModelHolders.InventoryBillsHolder.class)
                .subscribe(
                        this::onInventoryEvent
                );
        disposables.add(disposable2);

        // The presenter dismisses this dialog in both its success and failure callbacks.
        LoadingDialog.showLoading(this, "正在获取盘库列表...");
        presenter.loadInventory(shelfList, billList);

    }

    private void onInventoryEvent(ModelHolders.InventoryBillsHolder event) {
        if (event.inventoryBills != null) {
            notOutBoundBills = event.inventoryBills;
        }
        if (event.scannedBills != null) {
            pendingBills = event.scannedBills;
        }
    }

    private void initTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("已取件未出库");
        tabTitles.add("待处理库存");
        // Tab order matches the fragment order in showInventory: index 0 is the not-out-bound list
        // and index 1 is the pending list.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTitles.get(0)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTitles.get(1)));

        Disposable tl = RxTabLayout.selections(binding.tabLayout).subscribe(
                this::onTabSelected
        );
        disposables.add(tl);
    }

    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        // The tab position is used directly as the page index, which relies on the tabs and
        // fragments being in the same order.
        binding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void showInventory(ArrayList<BillInventory> shouldPickup, ArrayList<BillInventory> shouldRemind) {
        // On failure the presenter passes two nulls, so both fields become null and Back then
        // exits without asking.
        this.notOutBoundBills = shouldPickup;
        this.pendingBills = shouldRemind;
        final Fragment[] fragments = {InventoryNotOutBoundFragment.newInstance(shouldPickup), PendingHandleFragment.newInstance(shouldRemind)};
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });

        // Swiping to a page selects the matching tab, which pairs with onTabSelected to keep tabs
        // and pages in step in both directions.
        Disposable vl = RxViewPager.pageSelections(binding.viewPager).subscribe(
                InventoryBoundListActivity.this::onPageSelected
        );

        disposables.add(vl);
    }

    private void onPageSelected(Integer integer) throws Exception {
        // getTabAt returns null for an index outside the tab range, and in that case the select is
        // skipped.
        if (binding.tabLayout.getTabAt(integer.intValue()) != null) {
            binding.tabLayout.getTabAt(integer.intValue()).select();
        }
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when at least one list holds bills. If both lists are null or
        // empty, Back closes the screen at once.
        if ((notOutBoundBills != null && !notOutBoundBills.isEmpty()) || (pendingBills != null && !pendingBills.isEmpty())) {
            new AlertDialog.Builder(this)
                    .setMessage("数据未保存，是否确认退出？")
                    .setPositiveButton("确认", this::onExitConfirmed)
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        super.onBackPressed();
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        // Calls the superclass directly, so the confirmation check in this class's onBackPressed
        // does not run a second time.
        super.onBackPressed();
    }

    @Override
    public String getPageTitle() {
        return "盘库列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_bound_list;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
