package com.ixvoro.android.lqstation.ui.problem;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.ViewPagerBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.problem.photo.ProblemPhotoFragment;
import com.ixvoro.android.lqstation.ui.problem.scan.ProblemScanFragment;
import com.ixvoro.android.route.BestRoute;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Registers problem parcels, by scanning (tab 0) or by photo (tab 1), opening on the tab used
 * last. The chosen problem type and description are kept here for both tabs. Without a bound
 * courier account ("binding_status" 0) it asks for the binding first.
 */
public class ProblemMainActivity extends AppCompatActivity implements BaseView<ViewPagerBinding> {
    /**
     * The chosen problem type's name and code, and the problem description.
     */
    public String courierName;
    public String courierPhone;
    public String storeName;
    public int currentTab;
    /**
     * The binding prompt; the tabs take no code while it shows.
     */
    public AlertDialog dialog;
    private boolean tabSwitched;
    private ViewPagerBinding binding;
    private CompositeDisposable disposables;
    private final ProblemScanFragment scanFragment = new ProblemScanFragment();
    private final ProblemPhotoFragment photoFragment = new ProblemPhotoFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_main;
    }

    @Override
    public void setBinding(ViewPagerBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        List<String> lastType = SpConfig.getInstance().getLastSelectProblemTypeAndId();
        courierName = lastType.get(0);
        courierPhone = lastType.get(1);
        storeName = SpConfig.getInstance().getLastSelectProblemDesContent();
        currentTab = SpConfig.getInstance().getLastSelectProblemTab() == 1 ? 1 : 0;
        Fragment[] fragments = {scanFragment, photoFragment};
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
        binding.viewPager.setCurrentItem(currentTab);
        if (getIntent().getIntExtra("binding_status", 0) == 0) {
            dialog = new AlertDialog.Builder(this).setTitle("请绑定远达快递员")
                    .setMessage("做问题件，请先绑定远达快递员账号")
                    .setPositiveButton("去绑定", (d, which) -> BestRoute.build("/my/accountbind/AccountBindActivity")
                            .withBoolean("key_from_problem", true).navigation())
                    .setNegativeButton("取消", (d, which) -> finish())
                    .setCancelable(false)
                    .show();
        }
        disposables.add(RxBus.getInstance().toObservable(ModelHolders.DispatchInfoHolder.class).subscribe(holder -> {
            if (holder.getDispatchInfo().status == 1 && dialog != null) {
                dialog.dismiss();
            }
        }));
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int tab) {
        currentTab = tab;
        binding.viewPager.setCurrentItem(tab);
    }

    /**
     * Whether the silent-mode check ran already for this screen.
     */
    public boolean isTabSwitched() {
        return tabSwitched;
    }

    public void markTabSwitched() {
        tabSwitched = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tabs start their screens from this activity, so each result goes on to the tab shown.
        (currentTab == 0 ? scanFragment : photoFragment).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return currentTab == 0 ? scanFragment.onKeyEvent(keyCode) : photoFragment.onKeyDown(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "问题件";
    }
}
