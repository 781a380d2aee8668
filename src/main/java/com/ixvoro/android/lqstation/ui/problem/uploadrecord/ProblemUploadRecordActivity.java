package com.ixvoro.android.lqstation.ui.problem.uploadrecord;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding6;
import com.ixvoro.android.lqstation.binding.RecyclerCountBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The problem parcels submitted from this phone in the last 15 days; a tap shows one.
 */
public class ProblemUploadRecordActivity extends AppCompatActivity implements BaseView<RecyclerCountBinding> {
    private RecyclerCountBinding binding;

    private final BindingAdapter<ExpressItemBinding6> adapter = new BindingAdapter<ExpressItemBinding6>(R.layout.problem_upload_list_item) {
        @Override
        public void bindItem(ExpressItemBinding6 itemBinding, int position) {
            BillProblem problem = getTypedItem(position);
            itemBinding.expressLogo.setImageResource(StatusMapper.expressCompanyIcon(problem.expressCode));
            itemBinding.billCode.setText(problem.expressName + "　" + problem.billCode);
            itemBinding.problemType.setText("问题件类型：" + problem.problemType);
            itemBinding.uploadTime.setText("上传时间：" + new DateTime(problem.createTime).toString("YYYY-MM-dd HH:mm"));
        }

        @Override
        public void onItemBound(ExpressItemBinding6 itemBinding, int position) {
            BestRoute.build("/problem/ProblemUploadDetailActivity")
                    .withString("problem", JsonUtils.toJson(getTypedItem(position)))
                    .navigation();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.problem_upload_record;
    }

    @Override
    public void setBinding(RecyclerCountBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        List<BillProblem> records = BillProblemRepository.listRecent();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(records);
        binding.recyclerView.setAdapter(adapter);
        binding.count.setText(String.format("近15天共上传 %d 条", records == null ? 0 : records.size()));
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "上传记录";
    }
}
