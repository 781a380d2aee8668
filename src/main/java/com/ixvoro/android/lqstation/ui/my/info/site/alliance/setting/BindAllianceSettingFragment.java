package com.ixvoro.android.lqstation.ui.my.info.site.alliance.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.RecyclerBindingImpl;
import com.ixvoro.android.lqstation.binding.UnbindBindingImpl;
import com.ixvoro.android.lqstation.model.request.AllianceUserUnbindReqModel;
import com.ixvoro.android.lqstation.model.response.AllianceUserResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.fragment.BaseFragment;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * The alliance members bound to the site by its QR code, each with the express companies it
 * handles: a member's companies are set again from the pick screen, and a member can be unbound.
 */
public class BindAllianceSettingFragment extends BaseFragment<RecyclerBindingImpl> {
    private final StationApiClient dataService = new StationApiClient();

    private final BindingAdapter<UnbindBindingImpl> adapter = new BindingAdapter<UnbindBindingImpl>(R.layout.alliance_user_list_item) {
        @Override
        public void bindItem(UnbindBindingImpl item, int position) {
            AllianceUserResModel user = (AllianceUserResModel) getItem(position);
            item.tvNickName.setText(String.format("%s（%s）", user.nickName, expressNames(user.expressCodes)));
            item.tvUnbind.setOnClickListener(v -> confirmUnbind(user));
        }

        @Override
        public void onItemBound(UnbindBindingImpl item, int position) {
            AllianceUserResModel user = (AllianceUserResModel) getItem(position);
            BestRoute.build("/my/info/site/union/SelectExpressActivity")
                    .withInt("type", 1)
                    .withString("allianceUserId", user.allianceUserId)
                    .withStringArrayList("expressCodes", user.expressCodes == null ? new ArrayList<>() : new ArrayList<>(user.expressCodes))
                    .navigate(getActivity());
        }
    };

    public static BindAllianceSettingFragment newInstance() {
        return new BindAllianceSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_alliance_setting;
    }

    @Override
    protected void initView(RecyclerBindingImpl binding, Bundle savedInstanceState) {
        this.binding = binding;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    private static String expressNames(List<String> codes) {
        StringBuilder names = new StringBuilder();
        if (codes != null) {
            for (String code : codes) {
                Express express = ExpressDb.findByExpressCode(code);
                names.append(names.length() == 0 ? "" : "、").append(express == null ? code : express.expressName);
            }
        }
        return names.length() == 0 ? "未设置快递公司" : names.toString();
    }

    private void load() {
        dataService.getAllianceUsers(new StationApiClient.ResultCallback<List<AllianceUserResModel>>() {
            @Override
            public void onSuccess(List<AllianceUserResModel> result) {
                adapter.setItems(result);
            }

            @Override
            public void onFail(NetException e) {
                adapter.setError(true);
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void confirmUnbind(AllianceUserResModel user) {
        new AlertDialog.Builder(getViewContext())
                .setMessage(String.format("是否解除与%s的关联？", user.nickName))
                .setPositiveButton("解除", (dialog, which) -> unbind(user))
                .setNegativeButton("取消", null)
                .show();
    }

    private void unbind(AllianceUserResModel user) {
        LoadingDialog.showLoading(getViewContext(), "正在解除关联...");
        dataService.unbindAllianceUser(new AllianceUserUnbindReqModel(user.allianceUserId), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                load();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * Loaded on every return, so the companies set on the pick screen show at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroy() {
        dataService.cancelAll();
        super.onDestroy();
    }

    public Context getViewContext() {
        return getActivity();
    }
}
