package com.ixvoro.android.lqstation.ui.communication.activity.history;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.databinding.ViewDataBinding;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BaseExpressItemBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.CommunHistoryReqModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

/**
 * 通知记录：已发出的通知，新的在前；点击查看该运单的通知详情。
 */
public class HistoryActivity extends AppCompatActivity implements BaseView<ViewDataBinding> {
    private final StationApiClient apiClient = new StationApiClient();
    private ViewDataBinding binding;
    private final BindingAdapter<BaseExpressItemBinding> adapter = createAdapter();

    /**
     * One notice row; a tap opens its waybill's notice detail.
     */
    static BindingAdapter<BaseExpressItemBinding> createAdapter() {
        return new BindingAdapter<BaseExpressItemBinding>(R.layout.comm_history_item) {
            @Override
            public void bindItem(BaseExpressItemBinding binding, int position) {
                CommunHistoryResModel.rowData row = (CommunHistoryResModel.rowData) getItem(position);
                binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(row.expressCode));
                binding.trackingNumber.setText(row.expressName + " " + row.billCode);
                binding.phoneNumber.setText(row.receiverPhone);
                binding.sendTime.setText(row.sendTime);
                binding.tvTempContent.setText(row.templateContent);
                binding.tvStatus.setText(StatusMapper.messageTypeLabel(row.messageType) + " " + StatusMapper.sendStatusLabel(row.messageResult));
            }

            @Override
            public void onItemBound(BaseExpressItemBinding binding, int position) {
                CommunHistoryResModel.rowData row = (CommunHistoryResModel.rowData) getItem(position);
                BestRoute.build("/communication/activity/history/detail/NotifyDetailActivity")
                        .withString("billCode", row.billCode).withString("expressCode", row.expressCode).navigation();
            }
        };
    }

    /**
     * Loads the notices that match the query (all of them for null) into the adapter.
     */
    static void loadRecords(AppCompatActivity activity, StationApiClient apiClient, String queryInfo,
                            BindingAdapter<?> adapter, TextView countText) {
        CommunHistoryReqModel req = new CommunHistoryReqModel();
        req.page = 1;
        req.size = 100;
        req.queryInfo = queryInfo;
        LoadingDialog.showLoading(activity, "数据加载中...");
        apiClient.getSmsRecord(req, new StationApiClient.ResultCallback<CommunHistoryResModel>() {
            @Override
            public void onSuccess(CommunHistoryResModel result) {
                LoadingDialog.dismissLoading();
                adapter.setItems(result.rows);
                countText.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", result.records)));
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        RecyclerView list = binding.getRoot().findViewById(R.id.historyList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadRecords(this, apiClient, null, adapter, binding.getRoot().findViewById(R.id.historyCount));
    }

    @Override
    public String getPageTitle() {
        return "通知记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.sms_history_activity;
    }
}
