package com.ixvoro.android.lqstation.ui.my.accountbind;

import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.BindResultBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The courier account just bound ("disp_arr_info"); leaving tells the screens that wait for the
 * binding (a DispatchInfoHolder on the bus).
 */
public class AccountBindResActivity extends AppCompatActivity implements BaseView<BindResultBinding> {
    private BindResultBinding binding;
    private DispatchAndArrInfoResModel info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind_result;
    }

    @Override
    public void setBinding(BindResultBinding binding) {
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
        info = (DispatchAndArrInfoResModel) getIntent().getSerializableExtra("disp_arr_info");
        binding.secondText.setText("绑定成功");
        if (info != null) {
            binding.thirdText.setText("快递员：" + info.employeeName);
            binding.firstText.setText("工号：" + info.employeeCode);
        }
        binding.button.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (info != null) {
            RxBus.getInstance().post(new ModelHolders.DispatchInfoHolder(info));
        }
        super.onBackPressed();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "绑定结果";
    }
}
