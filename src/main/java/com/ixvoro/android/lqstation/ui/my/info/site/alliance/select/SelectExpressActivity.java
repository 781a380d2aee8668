package com.ixvoro.android.lqstation.ui.my.info.site.alliance.select;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ExpressItemBindingImpl2;
import com.ixvoro.android.lqstation.binding.QrSelectBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.AllianceSetExpressCodesReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks among the site's cooperating express companies, starting from the codes passed in
 * ("expressCodes"). Type 0 hands the choice to the QR code page (an ExpressListHolder on the bus);
 * type 1 sets the companies an alliance member ("allianceUserId") may handle.
 */
public class SelectExpressActivity extends AppCompatActivity implements BaseView<QrSelectBinding> {
    public static final int TYPE_QR_CODE = 0;
    public static final int TYPE_ALLIANCE_USER = 1;

    private QrSelectBinding binding;
    private final StationApiClient dataService = new StationApiClient();
    private final List<String> selected = new ArrayList<>();
    private List<Express> expresses = new ArrayList<>();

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
            if (!selected.remove(code)) {
                selected.add(code);
            }
            notifyItemChanged(position);
            refreshAllSelect();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_express;
    }

    @Override
    public void setBinding(QrSelectBinding binding) {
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
        List<Express> cooperating = ExpressDb.findCooperating();
        if (cooperating != null) {
            expresses = cooperating;
        }
        List<String> codes = getIntent().getStringArrayListExtra("expressCodes");
        if (codes != null) {
            selected.addAll(codes);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItems(expresses);
        refreshAllSelect();
        binding.llAllSelect.setOnClickListener(v -> toggleAll());
        binding.btnGenerateQRCode.setText(getIntent().getIntExtra("type", TYPE_QR_CODE) == TYPE_ALLIANCE_USER ? "保存" : "确定");
        binding.btnGenerateQRCode.setOnClickListener(v -> confirm());
    }

    private boolean allSelected() {
        for (Express express : expresses) {
            if (!selected.contains(express.expressCode)) {
                return false;
            }
        }
        return !expresses.isEmpty();
    }

    private void refreshAllSelect() {
        binding.checkBoxAll.setChecked(allSelected());
    }

    private void toggleAll() {
        boolean all = allSelected();
        selected.clear();
        if (!all) {
            for (Express express : expresses) {
                selected.add(express.expressCode);
            }
        }
        adapter.notifyDataSetChanged();
        refreshAllSelect();
    }

    /** The chosen companies in the list's order. */
    private List<Express> chosen() {
        List<Express> chosen = new ArrayList<>();
        for (Express express : expresses) {
            if (selected.contains(express.expressCode)) {
                chosen.add(express);
            }
        }
        return chosen;
    }

    private void confirm() {
        final List<Express> chosen = chosen();
        if (chosen.isEmpty()) {
            ToastUtil.showShortToast("请选择快递公司");
            return;
        }
        if (getIntent().getIntExtra("type", TYPE_QR_CODE) != TYPE_ALLIANCE_USER) {
            RxBus.getInstance().post(new ModelHolders.ExpressListHolder(chosen));
            finish();
            return;
        }
        AllianceSetExpressCodesReqModel request = new AllianceSetExpressCodesReqModel();
        request.allianceUserId = getIntent().getStringExtra("allianceUserId");
        request.expressCodes = new ArrayList<>();
        for (Express express : chosen) {
            request.expressCodes.add(express.expressCode);
        }
        LoadingDialog.showLoading(this, "正在保存...");
        dataService.setAllianceExpressCodes(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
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
        return "选择快递公司";
    }
}
