/*
 * Manages pickup-code pushing: a master switch and, while it is on, a list of per-express
 * switches. initView asks the presenter for the master status. showBusinessStatus stores it and
 * updateSwitchUi draws the icon; on state 1 it shows the container and loads the list, which
 * arrives in showGuoGuoList. A click on the master icon sends an open or close request with the
 * code guoguo, and a result of 1 updates switchState and redraws. A row switch sends
 * changeGuoGuoStatus with the flipped status, and onStatusChanged reloads the list.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.RecyclerLayoutBinding;
import com.ixvoro.android.lqstation.binding.SwitchBaseBinding;
import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessToGuoGuoResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 取货码推送设置页面
 */
public class GuoGuoPushActivity extends AppCompatActivity implements BaseView<RecyclerLayoutBinding>, PeerBusinessToGuoGuoContract.PeerBusinessToGuoGuoView {

    private static String pushTitle = "取货码推送到淘宝";

    private PeerBusinessToGuoGuoContract.PeerBusinessToGuoGuoPresenter presenter;

    private CompositeDisposable compositeDisposable;

    private RecyclerLayoutBinding binding;

    // 1 为已开通，其余为未开通
    private int switchState;


    @Override
    public String getToolbarTitle() {
        return pushTitle;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(RecyclerLayoutBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new PeerBusinessToGuoGuoPresenterImpl(this);
    }

    @Override
    public void initView() {
        compositeDisposable = new CompositeDisposable();
        presenter.loadBusinessStatus();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(getAdapter());
        // The listener reads switchState at click time, so before showBusinessStatus arrives the
        // default 0 counts as closed and a click sends an open request.
        binding.ivIcon.setOnClickListener(view -> onSwitchClick(view));
    }

    private void onSwitchClick(View view) {
        if (switchState == 1) {
            presenter.closeBusiness(new PeerBusinessReqModel("guoguo"));
        } else {
            presenter.openBusiness(new PeerBusinessReqModel("guoguo"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guoguo_status;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * 更新开通状态
     */
    @Override
    public void showBusinessStatus(int state) {
        switchState = state;
        updateSwitchUi();
    }

    /**
     * 显示列表
     */
    @Override
    public void showGuoGuoList(List<PeerBusinessToGuoGuoResModel> list) {
        // Receives the list requested by loadGuoGuoList; the adapter field was already set in
        // initView.
        adapter.setItems(list);
    }

    /**
     * 刷新列表
     */
    @Override
    public void onStatusChanged() {
        // Reloads the whole list after a row change instead of patching the clicked row, so row
        // icons come from the reloaded data.
        presenter.loadGuoGuoList();
    }

    private BindingAdapter adapter;

    private BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter(R.layout.item_push_taobao_more) {
                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    bindItemView((SwitchBaseBinding) binding, position);
                }

                public void bindItemView(SwitchBaseBinding binding, int position) {
                    PeerBusinessToGuoGuoResModel item = (PeerBusinessToGuoGuoResModel) getItem(position);
                    String expressName = item.expressName;
                    binding.tvExpressName.setText(expressName);

                    // Only status 1 shows the on icon.
                    binding.ivMaskStoSwitch.setImageResource(item.status == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                    binding.ivMaskStoSwitch.setOnClickListener(view -> toggleStatus(item, view));
                    binding.viewLine.setVisibility(position == getItemCount() ? View.GONE : View.VISIBLE);
                    // Only the first row draws the top divider.
                    binding.viewLineTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }

                // Builds a new model carrying only the code and the flipped status: 1 becomes -1,
                // and any other value becomes 1. The row icon is not changed here; it is redrawn
                // when onStatusChanged reloads the list.
                private void toggleStatus(PeerBusinessToGuoGuoResModel item, View view) {
                    PeerBusinessToGuoGuoResModel reqModel = new PeerBusinessToGuoGuoResModel();
                    reqModel.status = item.status == 1 ? -1 : 1;
                    reqModel.expressCode = item.expressCode;
                    presenter.changeGuoGuoStatus(reqModel);
                }

            };
        }
        return adapter;
    }

    /**
     * 开通成功
     */
    @Override
    public void showOpenResult(int i) {
        if (i == 1) {// 开通成功
            switchState = 1;
            updateSwitchUi();
        }
    }

    /**
     * 关闭成功
     */
    @Override
    public void showCloseResult(int i) {
        if (i == 1) {// 关闭成功
            // Closing stores -1, which counts as closed like any value other than 1.
            switchState = -1;
            updateSwitchUi();
        }
    }

    /**
     * Each switch to state 1 reloads the list. Switching off only hides the container and leaves
     * the items in the adapter.
     */
    private void updateSwitchUi() {
        binding.ivIcon.setImageResource(switchState == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        if (switchState == 1) {//开通状态
            binding.llContainer.setVisibility(View.VISIBLE);
            presenter.loadGuoGuoList();
        } else {
            binding.llContainer.setVisibility(View.GONE);
        }
    }
}
