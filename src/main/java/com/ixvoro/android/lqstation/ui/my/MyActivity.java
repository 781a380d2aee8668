/*
 * Hosts a single "我的" page in a tab pager. setupViewPager builds one MyFragment with the
 * "showToolBar" argument set to true and gives it, with its title, to a TabPagerAdapter on the
 * binding's view pager. The layout id and toolbar title are supplied through BaseView; there is no
 * presenter and no disposables. setBinding must be called before setupViewPager, which uses the
 * binding without a check.
 */
package com.ixvoro.android.lqstation.ui.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ViewPagerBinding2;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.adapter.TabPagerAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MyActivity extends AppCompatActivity implements BaseView<ViewPagerBinding2> {

    private ViewPagerBinding2 binding;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setBinding(ViewPagerBinding2 viewPagerBinding) {
        this.binding = viewPagerBinding;
    }

    /**
     * No presenter backs this screen, so null is returned.
     */
    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void setupViewPager() {
        MyFragment myFragment = new MyFragment();
        Bundle bundle = new Bundle();
        // Passes the flag under the key "showToolBar" so the fragment is told to show its toolbar
        // here.
        bundle.putBoolean("showToolBar", true);
        myFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(myFragment);
        ArrayList<String> pageTitles = new ArrayList<>();
        pageTitles.add("我的");
        // The fragment list and the title list are parallel, holding one entry each.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, pageTitles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public String getToolbarTitle() {
        return "我的";
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }
}
