package com.ixvoro.android.lqstation.ui.manage.problem.detail;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ProblemDetailBinding2;
import com.ixvoro.android.lqstation.model.response.ProblemDetailResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import org.joda.time.DateTime;

/**
 * The last problem registered for a parcel ("billCode", "expressCode"): its type, cause and time.
 */
public class ProblemHistoryDetailActivity extends AppCompatActivity implements BaseView<ProblemDetailBinding2>, ProblemHistoryDetailPresenter.View {
    private ProblemDetailBinding2 binding;
    private ProblemHistoryDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.problem_history_detail;
    }

    @Override
    public void setBinding(ProblemDetailBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ProblemHistoryDetailPresenter(this);
    }

    @Override
    public void initView() {
        // The "billCode" and "expressCode" extras name the parcel. A missing billCode shows as
        // "null" after the label, since string concatenation turns null into "null".
        binding.tvBillCode.setText("运单号：" + getIntent().getStringExtra("billCode"));
        // If the load fails, only a toast appears. The screen stays open with just the bill code
        // filled in.
        presenter.loadProblem(getIntent().getStringExtra("billCode"), getIntent().getStringExtra("expressCode"));
    }

    @Override
    public void showProblem(ProblemDetailResModel problem) {
        binding.tvProblemType.setText("问题件类型：" + problem.problem);
        binding.tvProblemCause.setText("问题件描述：" + problem.problemCause);
        // createdTime becomes a Joda DateTime in the device's default time zone and is shown to
        // the minute.
        binding.tvCreateTime.setText("登记时间：" + new DateTime(problem.createdTime).toString("YYYY-MM-dd HH:mm"));
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "问题件详情";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
