/*
 * Hosts a two-page screen whose tab strip and view pager are kept in step through RxBinding:
 * selecting a tab moves the pager, and changing the page selects the matching tab. The base view
 * contract hands over the binding through setBinding and also declares createPresenter and
 * initViews. initViews must run after setBinding, because setupTabs and setupViewPager both read
 * the binding. Both subscriptions are collected in one CompositeDisposable, which getDisposables
 * returns. The first page is QRCodeEditFragment and the second is BindAllianceSettingFragment, in
 * the same order as the two tabs.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.TabPagerBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.edit.QRCodeEditFragment;
import com.ixvoro.android.lqstation.ui.my.info.site.alliance.setting.BindAllianceSettingFragment;
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BindAllianceActivity extends AppCompatActivity implements BaseView<TabPagerBinding>, AllianceContract.BindAllianceView {

    private TabPagerBinding binding;
    private AllianceContract.BindAlliancePresenter presenter;
    private CompositeDisposable disposables;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(TabPagerBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new BindAlliancePresenterImpl(this);
    }

    @Override
    public void initViews() {
        // Created before setupTabs and setupViewPager because each of them adds its subscription
        // to this container.
        disposables = new CompositeDisposable();

        setupTabs();
        setupViewPager();
    }

    public void setupViewPager() {
        // Array order fixes the page positions: index 0 matches the first tab and index 1 the
        // second, so onTabSelected and onPageSelected can pass positions straight across. getItem
        // returns these same two instances every time.
        final Fragment[] fragments = {QRCodeEditFragment.newInstance(), BindAllianceSettingFragment.newInstance()};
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
        // Each page change selects the tab at the same index, which is the reverse direction of
        // onTabSelected.
        Disposable disposable = RxViewPager.pageSelections(binding.viewPager)
                .subscribe(this::onPageSelected);
        disposables.add(disposable);
    }

    private void onPageSelected(Integer integer) throws Exception {
        // getTabAt returns null for a position that has no tab, and this check skips such
        // positions instead of calling select on null.
        if (binding.tabLayout.getTabAt(integer) != null) {
            binding.tabLayout.getTabAt(integer).select();
        }
    }

    private void setupTabs() {
        final List<String> tabs = new ArrayList<>();
        tabs.add("关联二维码");
        tabs.add("已关联盟主设置");
        // Tabs are added in the same order as the fragments array, so tab 0 pairs with
        // QRCodeEditFragment and tab 1 with BindAllianceSettingFragment.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(0)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(1)));
        Disposable disposable = RxTabLayout.selections(binding.tabLayout)
                .subscribe(this::onTabSelected);
        disposables.add(disposable);
    }

    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        // Moves the pager to the tab's position. The page change that follows selects the same tab
        // again, and that tab is already selected.
        binding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "关联邻里驿站联盟二维码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_alliance;
    }

    @Override
    public Context getViewContext() {
        return BindAllianceActivity.this;
    }
}
