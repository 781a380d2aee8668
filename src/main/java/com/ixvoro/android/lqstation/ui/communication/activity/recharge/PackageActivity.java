/*
 * Screen that lists recharge packages from the server in a RecyclerView, sorted by ascending
 * priority. It works as a BaseView: bindView must run before initView, because initView and every
 * callback after it use binding. initView shows a loading dialog and fetches the list;
 * pull-to-refresh and taps on the tips text fetch it again. Each fetch either refreshes the list
 * in place or shows a message in tips. Tapping an item logs the click and routes to
 * ReChargeActivity with the package under "data". The menu opens the recharge introduction screen.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.BaseListBinding;
import com.ixvoro.android.lqstation.binding.PackageItemBaseBinding;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.net.HttpObserver;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.PackageListModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.adapter.PackageListAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PackageActivity extends AppCompatActivity implements BaseView<BaseListBinding> {
    /**
     * The adapter holds this same instance, so later fetches replace its contents instead of the
     * reference.
     */
    private List<PackageListModel> packages;
    private LinearLayoutManager layoutManager;
    private PackageListAdapter adapter;
    private BaseListBinding binding;


    /**
     * Only calls super; views are set up through the BaseView methods.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_charge_list, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // After navigating, the call still falls through to super and returns its result.
        if (item.getItemId() == R.id.charge_introduction) {
            BestRoute.build("/communication/activity/recharge/ReChargeIntroductionActivity").navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void bindView(BaseListBinding binding) {
        this.binding = binding;
    }

    @Override public void initView() {
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(10));
        bindListeners();
        // The dialog stays up until onNext or handleError of the fetch dismisses it.
        LoadingDialog.showLoading(this, "加载套餐中...");
        loadPackages();
    }

    @Override
    public void bindListeners() {
        // A tap on tips and a swipe both just start a new fetch.
        binding.tips.setOnClickListener(v -> reloadPackages(v));
        binding.swipeRefresh.setOnRefreshListener(() -> refreshPackages());
    }

    private void refreshPackages() {
        loadPackages();
    }

    private void reloadPackages(View v) {
        loadPackages();
    }

    @Override public String getPageTitle() {
        return "充值";
    }

    @Override public int getLayoutId() {
        return R.layout.package_layout;
    }

    @Override public Presenter getPresenter() {
        return null;
    }

    private void loadPackages() {
        NetUtil.subscribeWithCheck(new StationApiClient().userApi().getAllPackageList(), new HttpObserver<List<PackageListModel>>() {
            @Override public void onComplete() {
            }

            // On error, refreshing stops and the list is hidden. Tips shows a tap-to-refresh
            // message, which bindListeners wires to a reload.
            @Override protected void handleError(NetException e) {
                LoadingDialog.dismissLoading();
                binding.swipeRefresh.setRefreshing(false);
                ToastUtil.showShortToast(e.getErrorMessage());
                binding.tips.setVisibility(View.VISIBLE);
                binding.layout.setVisibility(View.GONE);
                binding.tips.setText("服务器出错，点击空白区域刷新");
            }

            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(final List<PackageListModel> packageListModels) {
                LoadingDialog.dismissLoading();
                binding.swipeRefresh.setRefreshing(false);
                // Only null shows "暂时没有数据"; an empty list takes the first branch and shows an
                // empty list.
                if (packageListModels != null) {
                    //根据权重排序

                    sortPackages(packageListModels);
                    // The first list is kept and later lists are copied into it, so an existing
                    // adapter shares the same instance.
                    if (packages == null) {
                        packages = packageListModels;
                    } else {
                        packages.clear();
                        packages.addAll(packageListModels);
                    }
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.tips.setVisibility(View.GONE);
                    showPackages();
                } else {
                    binding.layout.setVisibility(View.GONE);
                    binding.tips.setVisibility(View.VISIBLE);
                    binding.tips.setText("暂时没有数据");
                }
            }
        });
    }

    private void sortPackages(List<PackageListModel> packageListModels) {
        // Sorts in place, ascending by priority: priorities 3, 1, 2 become 1, 2, 3.
        Collections.sort(packageListModels, (packageListModel, t1) -> comparePriority(packageListModel, t1));
    }

    private static int comparePriority(PackageListModel packageListModel, PackageListModel t1) {
        // Negative when the first package has the lower priority, so lower values come first.
        return packageListModel.priority - t1.priority;
    }

    /**
     * The first call creates the adapter over packages; later calls only notify it, since the list
     * was updated in place.
     */
    private void showPackages() {
        if (adapter == null) {
            adapter = new PackageListAdapter(packages) {
                @Override public void onBindItemBinding(PackageItemBaseBinding binding, int position) {
                    Analytics.logButtonClick("充值套餐", "选择套餐");
                    Bundle bundle = new Bundle();
                    // Read at tap time from the current list contents and sent as Serializable;
                    // ReChargeActivity reads it back from the "data" key.
                    bundle.putSerializable("data", packages.get(position));
                    BestRoute.build("/communication/activity/recharge/ReChargeActivity").withBundle(bundle).navigate();
                }
            };
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void releaseResources() {

    }

    @Override public CompositeDisposable getDisposables() {
        return null;
    }

}
