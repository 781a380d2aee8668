/*
 * Lists version notes in a RecyclerView. setupRecycler attaches a linear layout, a 9dp divider and
 * a binding adapter, then asks UpdateExplainPresenter for entries, which come back through
 * showExplains. Each card shows the date, the name-code pair and a note block built from the notes
 * array. In that block, a first line carrying the title marker and a last line carrying the footer
 * marker are printed without numbers, and every other line gets a bullet and a running number.
 */
package com.ixvoro.android.lqstation.ui.my.update;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.UpdateExplainBinding;
import com.ixvoro.android.lqstation.binding.VersionCardBinding;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 版本日志
 */
public class UpdateExplainActivity extends AppCompatActivity implements BaseView, UpdateExplainContract.View {
    private UpdateExplainBinding binding;
    private UpdateExplainContract.Presenter presenter;

    /**
     * Per-item working values, recomputed at the start of every bindItem call.
     */
    private boolean hasTitle = false;
    private boolean hasFooter = false;

    private BindingAdapter<VersionCardBinding> adapter = new BindingAdapter<VersionCardBinding>(R.layout.update_explain_list_item) {
        @Override
        public void bindItem(VersionCardBinding holder, int position) {
            VersionInfo versionInfo = (VersionInfo) adapter.getItem(position);
            holder.updateTimeView.setText(versionInfo.date);
            holder.versionView.setText(versionInfo.versionName + "-" + versionInfo.versionCode);
            // 当前notes的首/尾是否有marker
            hasTitle = versionInfo.notes[0].contains(presenter.getTitleMarker());
            hasFooter = versionInfo.notes[versionInfo.notes.length - 1].contains(presenter.getFooterMarker());
            // Numbering starts at 1 either way. Without a title the first line is numbered, so the
            // counter starts one ahead; with a title, index 0 is unnumbered and the counter
            // reaches 1 on the next line. Example: [Title]Intro, Fix A, Fix B gives Intro, then •
            // 1.Fix A, then •  2.Fix B.
            int lineIndex = 0;
            // 没有title则加一行index
            if (!hasTitle) {
                lineIndex++;
            }
            StringBuilder content = new StringBuilder();
            if (versionInfo.notes != null) {
                for (int index = 0; index < versionInfo.notes.length; index++, lineIndex++) {
                    // A single note carrying both markers goes through this title branch, so only
                    // [Title] is removed from it.
                    if (index == 0 && hasTitle) {
                        // 当前notes的首行字符串是首marker, 则该行没有行index
                        content.append(versionInfo.notes[index].replace("[Title]", ""))
                                .append("\n");
                    } else if (index == versionInfo.notes.length - 1 && hasFooter) {
                        // 当前notes的末行字符串是尾marker, 则该行没有行index
                        content.append(versionInfo.notes[index].replace("[Footer]", ""))
                                .append("\n");
                    } else {
                        // 正常行, 有行index
                        content.append("•  ")
                                .append(lineIndex)
                                .append(".")
                                .append(versionInfo.notes[index])
                                .append("\n");
                    }
                }
                // 删除最后一个多余行
                content.delete(content.length() - 1, content.length());
            }
            holder.detailDataView.setText(content.toString());
        }
    };

    @Override
    public String getToolbarTitle() {
        return "更新说明";
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_explain;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        this.binding = (UpdateExplainBinding) binding;
    }

    @Override
    public void initPresenter() {
        presenter = new UpdateExplainPresenter(this);
    }

    @Override
    public void initView() {
        setupRecycler();
    }

    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);

        // add data
        presenter.loadExplains();
    }

    @Override
    public void showExplains(List<VersionInfo> infoList) {
        adapter.addItems(false, infoList);
    }


    @Override
    public Context getViewContext() {
        return this;
    }
}
