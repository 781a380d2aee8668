package com.ixvoro.android.lqstation.ui.problem;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.ProblemDetailBinding3;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

import org.joda.time.DateTime;

/**
 * One submitted problem parcel (the "problem" extra, JSON): the parcel, the problem and its
 * photo, which opens full width.
 */
public class ProblemUploadDetailActivity extends AppCompatActivity implements BaseView<ProblemDetailBinding3> {
    private ProblemDetailBinding3 binding;

    @Override
    public int getLayoutId() {
        return R.layout.problem_record_detail;
    }

    @Override
    public void setBinding(ProblemDetailBinding3 binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        BillProblem problem = JsonUtils.fromJson(getIntent().getStringExtra("problem"), BillProblem.class);
        // If the extra is missing or cannot be parsed, the screen closes.
        if (problem == null) {
            finish();
            return;
        }
        binding.billCode.setText(problem.billCode);
        binding.express.setText(problem.expressName);
        binding.receiver.setText(problem.receiverName);
        binding.receiverPhone.setText(problem.receiverPhone);
        binding.problemType.setText(problem.problemType);
        binding.title.setText("问题件描述");
        binding.problemDescription.setText(problem.problemDescription);
        binding.dateTime.setText(new DateTime(problem.createTime).toString("YYYY-MM-dd HH:mm"));
        // The photo area is hidden when no path was recorded or when the file is no longer on
        // disk.
        if (TextUtils.isEmpty(problem.photoPath) || !FileUtils.fileExists(problem.photoPath)) {
            binding.photoContainer.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(problem.photoPath).into(binding.photo);
            // Tapping the photo opens it full width from the same path.
            binding.photo.setOnClickListener(v -> BestRoute.build("/photo/FullWidthPhotoActivity")
                    .withString("path", problem.photoPath).navigation());
        }
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "问题件详情";
    }
}
