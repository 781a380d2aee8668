/*
 * Hosts a two-page pager of message templates, the first a TemplateListFragment built with type 2
 * and the second a YhCustomListFragment, and all of them share one TemplateViewModel scoped to
 * this activity. Without a "mode" extra it runs in select mode: the add button is hidden, and any
 * template posted as selected is returned to the caller. With "mode" it manages templates. A sort
 * type held in the view model acts as a filter, where 0 or null means none. Switching to the
 * second page, pressing back and adding on the first page each clear the filter first.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.template;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.TemplateManageBaseBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomListFragment;
import com.ixvoro.android.lqstation.ui.communication.adapter.TabFragmentAdapter;
import com.ixvoro.android.lqstation.ui.communication.viewmodel.TemplateViewModel;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SMSTemplateActivity extends AppCompatActivity implements BaseView<TemplateManageBaseBinding> {

    /**
     * Found in onPrepareOptionsMenu. It stays null until the menu is prepared, and also when the
     * inflated menu lacks the item, so every use checks for null.
     */
    private MenuItem settingMenuItem;
    /**
     * Two titles for the two pages given to the adapter in initView.
     */
    private String[] tabTitles = {"", ""};


    private TemplateViewModel viewModel;

    private TemplateManageBaseBinding binding;

    /**
     * True when the intent has no "mode" extra; the screen then picks a template for its caller
     * instead of managing them.
     */
    private boolean selectMode;

    /**
     * Page last reported by the pager; onPrepareOptionsMenu reads it to keep the setting item
     * hidden on page 1.
     */
    private int tabIndex = 0;

    /**
     * Created in initView, holds the click and page subscriptions, and is handed out through
     * getDisposables.
     */
    private CompositeDisposable disposables;

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void setBinding(TemplateManageBaseBinding viewDataBinding) {
        this.binding = viewDataBinding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        List<Fragment> fragments = new ArrayList();

        // The view model must be set before bindEvents runs, because bindEvents observes it.
        viewModel = obtainViewModel(this);
        boolean isManageMode = getIntent().getExtras().containsKey("mode");
        viewModel.initialize(isManageMode);
        viewModel.loadTemplates();
        if (!getIntent().getExtras().containsKey("mode")) {
            getSupportActionBar().setTitle("");
            selectMode = true;

        } else {
            getSupportActionBar().setTitle("");
        }

        TemplateListFragment fragment = new TemplateListFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        final YhCustomListFragment yhCustomFragment = new YhCustomListFragment();
        fragments.add(yhCustomFragment);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        binding.vpManage.setAdapter(adapter);
        binding.tabTemplate.setupWithViewPager(binding.vpManage);

        // In select mode the add button is hidden and setScroll gets false; in manage mode the
        // button shows and setScroll gets true.
        binding.btnAddTemplate.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        binding.vpManage.setScroll(!selectMode);

        boolean isSmsMessage = getIntent().getBooleanExtra("isSms", false);
        // When the "isSms" extra is true the tab strip is hidden; the extra counts as false when
        // absent.
        binding.tabTemplate.setVisibility(isSmsMessage ? View.GONE : View.VISIBLE);

        ImageUtils.setTabMargin(binding.tabTemplate, DensityUtils.dpToPx(this, 40.0F));
        bindEvents();
        // debounce emits a click only after 300 ms with no further click, so a burst of taps opens
        // one screen. debounce emits on a background scheduler, hence observeOn the main thread
        // before touching views and starting activities.
        disposables.add(
                RxView.clicks(binding.btnAddTemplate)
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            // On the first page any active filter is cleared before the fragment
                            // opens its add screen with request code 3.
                            if (binding.tabTemplate.getSelectedTabPosition() == 0) {
                                clearSelection();
                                fragment.openAddTemplate();
                            } else {
                                yhCustomFragment.openAddTemplate();
                            }
                        }));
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
    public int getLayoutId() {
        return R.layout.template_activity;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    public void onViewReady() {

    }

    @Override
    public void bindEvents() {

        // Entering page 1 clears any filter and hides the setting item, and returning to page 0
        // shows it again. Before the menu is prepared, only tabIndex is updated.
        disposables.add(RxViewPager.pageSelections(binding.vpManage).subscribe((Integer i) -> {
            tabIndex = i;
            if (settingMenuItem != null) {
                if (i == 1) {
                    clearSelection();
                    settingMenuItem.setVisible(false);
                } else {
                    settingMenuItem.setVisible(true);
                }
            }
        }));

        // Whenever the view model posts a selected template, it goes back to the caller as the
        // serializable "data" extra with RESULT_OK and the screen closes. This observer is
        // registered in both modes.
        viewModel.getSelectedTemplate().observe(this, template -> {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", template);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * Scoped to the activity, so the activity and every fragment calling this with the same
     * activity receive the same TemplateViewModel instance.
     */
    public static TemplateViewModel obtainViewModel(FragmentActivity activity) {
        TemplateViewModel viewModel = ViewModelProviders.of(activity).get(TemplateViewModel.class);
        return viewModel;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!getIntent().getExtras().containsKey("mode")) {
            getMenuInflater().inflate(R.menu.menu_template, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_template_manager, menu);
        }
        return true;
    }

    /**
     * Runs each time the menu is prepared, including after invalidateOptionsMenu in
     * clearSelection. With no filter it resets the item's title, reloads the templates and keeps
     * the item hidden on page 1; with a filter, only the title changes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        settingMenuItem = menu.findItem(R.id.menu_setting_default_template);
        if (settingMenuItem != null) {
            // A null sort type counts as no filter, as does 0; any other value counts as filtered.
            boolean hasFilter = viewModel.getSortType().getValue() != null && viewModel.getSortType().getValue() != 0;
            if (!hasFilter) {
                settingMenuItem.setTitle("");
                viewModel.loadTemplates();
                if (tabIndex == 1) {
                    settingMenuItem.setVisible(false);
                }
            } else {
                settingMenuItem.setTitle("");
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Opens this same activity in manage mode with request code 6, and onActivityResult
            // reloads when it returns.
            case R.id.manager:
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 1);
                BestRoute.build("/communication/activity/template/SMSTemplateActivity")
                        .with(bundle)
                        .navigation(this, 6);
                break;
            // The setting item does two jobs. With no filter it opens a popup to choose a template
            // type; with a filter it sets the default template.
            case R.id.menu_setting_default_template:
                boolean hasFilter = viewModel.getSortType().getValue() != null && viewModel.getSortType().getValue() != 0;
                if (!hasFilter) {
                    View menuItemView = findViewById(R.id.menu_setting_default_template);
                    PopupMenu popup = new PopupMenu(this, menuItemView);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_setting_template_detail, popup.getMenu());
                    // The outer setting item is passed along so the popup handler can retitle it.
                    popup.setOnMenuItemClickListener((MenuItem menuItem) -> onFilterMenuItemClicked(item, menuItem));
                    popup.show();
                } else {
                    // A template id of 0 stops here with a toast. Otherwise the result of
                    // setDefaultTemplate is observed, and a true result goes to onBackResult.
                    if (viewModel.getTemplateId() == 0) {
                        ToastUtil.showShortToast("");
                    } else {
                        viewModel.setDefaultTemplate().observe(this, b -> onBackResult(b));
                    }
                }
                break;
        }
        // Every item, handled or not, is reported as consumed, so the superclass handler is never
        // reached.
        return true;
    }

    /**
     * Maps each popup entry to a sort type: reminder 2, storage 1, trans 3. Each sets that type as
     * the filter and passes the same number to removeTemplatesOfType. Returning false leaves the
     * popup click unconsumed.
     */
    private boolean onFilterMenuItemClicked(MenuItem item, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.reminder_template:
                viewModel.setSortType(2);
                viewModel.removeTemplatesOfType(2);
                getSupportActionBar().setTitle("");
                break;
            case R.id.storage_template:
                viewModel.setSortType(1);
                viewModel.removeTemplatesOfType(1);
                getSupportActionBar().setTitle("");
                break;
            case R.id.trans_template:
                viewModel.setSortType(3);
                viewModel.removeTemplatesOfType(3);
                getSupportActionBar().setTitle("");
                break;
        }
        item.setTitle("");
        return false;
    }

    /**
     * With sort type 1, 2 or 3 set, as it is when setDefaultTemplate is called, onBackPressed only
     * clears that filter and stays on the screen instead of closing.
     */
    private void onBackResult(Boolean updated) {
        if (updated)
            onBackPressed();
    }

    /**
     * Back first removes an active filter, and the activity closes only when none is active.
     */
    @Override
    public void onBackPressed() {
        if (clearSelection())
            return;
        super.onBackPressed();
    }

    /**
     * 清除过滤条件
     *
     * @return false: 没有任何过滤的情况
     */
    private boolean clearSelection() {
        // Only positive sort types count here. Clearing sets 0, which the list fragment takes as
        // the cue to re-enable pull-to-refresh. Invalidating the menu makes onPrepareOptionsMenu
        // reload the templates.
        boolean hasFilter = viewModel.getSortType().getValue() != null && viewModel.getSortType().getValue() > 0;
        if (hasFilter) {
            viewModel.setSortType(0);
            getSupportActionBar().setTitle("");
            invalidateOptionsMenu();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 is the manage screen opened from the menu. The list is reloaded whatever the
        // result code, behind a loading dialog that the list fragment dismisses when the next list
        // arrives.
        if (requestCode == 6) {
            LoadingDialog.showLoading(this, "");
            viewModel.loadTemplates();
        }
    }
}
