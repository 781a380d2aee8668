package com.ixvoro.android.lqstation.ui.my.setting.expmanage.add;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ExpressItemBindingImpl2;
import com.ixvoro.android.lqstation.binding.RecyclerDialogBindingImpl;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.AddCooExpReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Picks express companies that don't cooperate with the site yet and makes them cooperate: the
 * server first, then the local companies, which go to the end of the cooperating order.
 */
public class AddCooExpressActivity extends AppCompatActivity implements BaseView<RecyclerDialogBindingImpl> {
    private RecyclerDialogBindingImpl binding;
    private final StationApiClient dataService = new StationApiClient();
    /**
     * Codes of the ticked companies; being a set, a code is held once however often it is tapped.
     */
    private final Set<String> selected = new HashSet<>();

    private final BindingAdapter<ExpressItemBindingImpl2> adapter = new BindingAdapter<ExpressItemBindingImpl2>(R.layout.item_express_select) {
        @Override
        public void bindItem(ExpressItemBindingImpl2 item, int position) {
            Express express = (Express) getItem(position);
            item.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
            item.tvExpName.setText(express.expressName);
            item.ivCheck.setImageResource(selected.contains(express.expressCode) ? R.drawable.icon_setting_checked : R.drawable.icon_setting_uncheck);
        }

        @Override
        public void onItemBound(ExpressItemBindingImpl2 item, int position) {
            String code = ((Express) getItem(position)).expressCode;
            // remove returns false when the code was not there, so one tap toggles: ticked becomes
            // unticked and unticked becomes ticked.
            if (!selected.remove(code)) {
                selected.add(code);
            }
            // Rebinds only this row, so its check icon follows the set.
            notifyItemChanged(position);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.add_coo_express;
    }

    @Override
    public void setBinding(RecyclerDialogBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Only companies that don't cooperate yet can be picked.
        adapter.setItems(ExpressDb.findNonCooperating());
        binding.btnCancel.setOnClickListener(v -> finish());
        binding.btnAdd.setOnClickListener(v -> add());
    }

    private void add() {
        if (selected.isEmpty()) {
            ToastUtil.showShortToast("请选择要添加的快递公司");
            return;
        }
        // One timestamp for the whole batch: the same value goes to the server and into every
        // local company.
        final long updateTime = DateTime.now().getMillis();
        final List<Express> added = new ArrayList<>();
        List<AddCooExpReqModel.AddItem> items = new ArrayList<>();
        // Walks the adapter's list, not the set, so the request and the new local order follow the
        // list order rather than the set's hash order.
        for (Object item : adapter.items) {
            Express express = (Express) item;
            if (selected.contains(express.expressCode)) {
                AddCooExpReqModel.AddItem addItem = new AddCooExpReqModel.AddItem();
                addItem.expressCode = express.expressCode;
                addItem.updateTime = updateTime;
                items.add(addItem);
                added.add(express);
            }
        }
        LoadingDialog.showLoading(this, "正在添加合作快递公司...");
        dataService.companyCooperate(new AddCooExpReqModel(items), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // Local companies change only after the server accepts; on failure nothing local
                // changes and the ticks stay.
                List<Express> cooperating = ExpressDb.findCooperating();
                // New companies are numbered after the current ones: with 4 cooperating and 2
                // added, they get sortingNum 4 and 5. A null list counts as none.
                int sortingNum = cooperating == null ? 0 : cooperating.size();
                for (Express express : added) {
                    express.cooperate = true;
                    express.updateTime = updateTime;
                    express.sortingNum = sortingNum++;
                }
                ExpressDb.updateAll(added);
                // Lets the opening screen tell an add from a cancel, which finishes without a
                // result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "添加合作快递公司";
    }
}
