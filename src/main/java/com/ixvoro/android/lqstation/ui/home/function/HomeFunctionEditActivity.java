package com.ixvoro.android.lqstation.ui.home.function;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.greendao.repository.HomeFunctionDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.FunctionListBinding;
import com.ixvoro.android.lqstation.binding.ItemEditBaseBinding;
import com.ixvoro.android.lqstation.common.event.FunctionUpdateEvent;
import com.ixvoro.android.lqstation.model.request.EditHomeFunctionReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the home page's functions between its usual grid (sort 1, 2, ...) and its more panel
 * (sort -1, -2, ...) by a tap; leaving the screen saves the order to the server and the local
 * database, and the home page reloads its grids.
 */
public class HomeFunctionEditActivity extends AppCompatActivity implements BaseView<FunctionListBinding> {

    private FunctionListBinding binding;
    /**
     * Both lists keep tap order: a moved function goes to the end of the other list.
     */
    private final List<HomeFunction> usual = new ArrayList<>();
    private final List<HomeFunction> more = new ArrayList<>();
    /**
     * Any move sets this, even one undone by moving back, and only then does leaving save.
     */
    private boolean changed;
    private final StationApiClient apiClient = new StationApiClient();

    private final BindingAdapter<ItemEditBaseBinding> usualAdapter = new BindingAdapter<ItemEditBaseBinding>(R.layout.view_home_function_edit_item) {
        @Override
        public void bindItem(ItemEditBaseBinding itemBinding, int position) {
            itemBinding.itemText.setText(((HomeFunction) getItem(position)).functionName);
        }

        @Override
        public void onItemBound(ItemEditBaseBinding itemBinding, int position) {
            move(usual, more, position);
        }
    }.setFooterEnabled(false);

    private final BindingAdapter<ItemEditBaseBinding> moreAdapter = new BindingAdapter<ItemEditBaseBinding>(R.layout.view_home_function_edit_item) {
        @Override
        public void bindItem(ItemEditBaseBinding itemBinding, int position) {
            itemBinding.itemText.setText(((HomeFunction) getItem(position)).functionName);
        }

        @Override
        public void onItemBound(ItemEditBaseBinding itemBinding, int position) {
            move(more, usual, position);
        }
    }.setFooterEnabled(false);

    @Override
    public int getLayoutId() {
        return R.layout.home_function_edit;
    }

    @Override
    public String getPageTitle() {
        return "编辑常用功能";
    }

    @Override
    public void setBinding(FunctionListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        addAll(usual, HomeFunctionDb.findEnabledPositive());
        addAll(more, HomeFunctionDb.findEnabledNegative());
        binding.usualLabel.setText("首页常用功能（点击移出）");
        binding.moreLabel.setText("更多功能（点击加入首页）");
        binding.usualRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.moreRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.usualRecycler.setAdapter(usualAdapter);
        binding.moreRecycler.setAdapter(moreAdapter);
        showLists();
    }

    private static void addAll(List<HomeFunction> list, List<HomeFunction> found) {
        if (found != null) {
            list.addAll(found);
        }
    }

    private void move(List<HomeFunction> from, List<HomeFunction> to, int position) {
        // position indexes from. The adapters show copies of these lists in the same order.
        to.add(from.remove(position));
        changed = true;
        showLists();
    }

    private void showLists() {
        // These are copies, so the adapters never hold the lists that move changes.
        usualAdapter.setItems(new ArrayList<>(usual));
        moreAdapter.setItems(new ArrayList<>(more));
    }

    @Override
    public void onBackPressed() {
        if (!changed) {
            super.onBackPressed();
            return;
        }
        // Sort numbers are rewritten from list positions. A usual list of 3 and a more list of 2
        // give 1, 2, 3 and -1, -2.
        for (int i = 0; i < usual.size(); i++) {
            usual.get(i).sort = i + 1;
        }
        for (int i = 0; i < more.size(); i++) {
            more.get(i).sort = -(i + 1);
        }
        // One request carries both groups, and the sign of sort tells them apart.
        List<HomeFunction> all = new ArrayList<>(usual);
        all.addAll(more);
        LoadingDialog.showLoading(this, "正在保存...");
        apiClient.editHomePage(new EditHomeFunctionReqModel(all), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The local database changes only after the server accepts. The home page is then
                // told to reload.
                HomeFunctionDb.updateAll(all);
                RxBus.getInstance().post(new FunctionUpdateEvent());
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                // On failure the screen still closes, and the local database keeps the old order.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save still in flight when the screen goes away.
        apiClient.cancelAll();
    }
}
