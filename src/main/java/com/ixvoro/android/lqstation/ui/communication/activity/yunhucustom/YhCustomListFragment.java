package com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.AudioPlayer;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.RecordTemplateBaseBinding;
import com.ixvoro.android.lqstation.binding.RecyclerRefreshTipsBaseBinding;
import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.model.request.template.ListenYunhuReqModel;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.activity.template.SMSTemplateActivity;
import com.ixvoro.android.lqstation.widget.EditPhoneNumDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * 云呼自定义模版（录音）列表：审核状态、试听、播放、编辑、删除；选择模式下点击审核通过的模版即选中它。
 */
public class YhCustomListFragment extends Fragment implements TemplateContract.TemplateView {
    private static final int REQUEST_EDIT = 5;
    private static final String[] STATUS_LABELS = {"审核中", "审核通过", "审核未通过"};

    private RecyclerRefreshTipsBaseBinding binding;
    private TemplateContract.TemplatePresenter presenter;
    private AudioPlayer audioPlayer;
    private YhCustomTemplateResModel playing;

    private final BindingAdapter<RecordTemplateBaseBinding> adapter = new BindingAdapter<RecordTemplateBaseBinding>(R.layout.item_template_record) {
        @Override
        public void bindItem(RecordTemplateBaseBinding binding, int position) {
            YhCustomTemplateResModel item = (YhCustomTemplateResModel) getItem(position);
            boolean selectMode = isSelectMode();
            binding.tvTemplateTitle.setText(item.templateName);
            binding.tvStatus.setText(item.status >= 0 && item.status < STATUS_LABELS.length ? STATUS_LABELS[item.status] : "");
            binding.tvErrorMsg.setText(item.info);
            binding.tvErrorMsg.setVisibility(item.status == 2 ? View.VISIBLE : View.GONE);
            binding.tvtotalProgress.setText(StringUtil2.formatDuration((long) item.duration));
            binding.ivPlay.setImageResource(item.isPlay ? R.drawable.ic_record_pause : R.drawable.ic_record_play);
            binding.ivRollback.setVisibility(View.GONE);
            binding.templateManagerLayout.setVisibility(selectMode ? View.GONE : View.VISIBLE);
            binding.ivPlay.setOnClickListener(v -> togglePlay(item));
            binding.tvListen.setOnClickListener(v -> listen(item));
            binding.editor.setOnClickListener(v -> startActivityForResult(
                    new Intent(getActivity(), YhCustomAddActivity.class).putExtra("data", item), REQUEST_EDIT));
            binding.delete.setOnClickListener(v -> confirmDelete(item));
        }

        /**
         * In select mode an approved template is handed to the screen that asked for one.
         */
        @Override
        public void onItemBound(RecordTemplateBaseBinding binding, int position) {
            YhCustomTemplateResModel item = (YhCustomTemplateResModel) getItem(position);
            if (!isSelectMode()) {
                return;
            }
            if (item.status != 1) {
                ToastUtil.showShortToast("模版审核通过后才能使用");
                return;
            }
            MessageTemplate template = new MessageTemplate();
            template.templateId = item.templateId;
            template.name = item.templateName;
            template.isRecord = true;
            template.duration = item.duration;
            template.enable = true;
            template.setMessage(item.message);
            SMSTemplateActivity.obtainViewModel(getActivity()).getSelectedTemplate().setValue(template);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_yhcustom_record, container, false);
        presenter = new TemplatePresenterImpl(this);
        audioPlayer = new AudioPlayer().setCallback(new AudioPlayer.PlaybackCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStopped() {
                stopped();
            }

            @Override
            public void onCompleted() {
                stopped();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadTemplates());
        presenter.loadTemplates();
        return binding.getRoot();
    }

    private boolean isSelectMode() {
        return getActivity() instanceof SMSTemplateActivity && ((SMSTemplateActivity) getActivity()).isSelectMode();
    }

    public void openAddTemplate() {
        if (getActivity() != null && isAdded()) {
            startActivityForResult(new Intent(getActivity(), YhCustomAddActivity.class), REQUEST_EDIT);
        }
    }

    private void togglePlay(YhCustomTemplateResModel item) {
        if (playing == item && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            return;
        }
        stopped();
        playing = item;
        item.isPlay = true;
        audioPlayer.play(item.message);
        adapter.notifyDataSetChanged();
    }

    private void stopped() {
        if (playing != null) {
            playing.isPlay = false;
            playing = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A trial call of the template to a number the user gives.
     */
    private void listen(YhCustomTemplateResModel item) {
        new EditPhoneNumDialog(getActivity(), new EditPhoneNumDialog.PhoneNumListener() {
            @Override
            public void onPhoneNumConfirmed(String phoneNum) {
                presenter.sendListenRequest(new ListenYunhuReqModel(phoneNum, item.message, "true"));
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void confirmDelete(YhCustomTemplateResModel item) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确认删除【" + item.templateName + "】")
                .setPositiveButton("确认", (dialog, which) -> presenter.operate(operation("del", item)))
                .setNegativeButton("取消", null)
                .show();
    }

    static YhCustomOperationReqModel operation(String name, YhCustomTemplateResModel item) {
        YhCustomOperationReqModel req = new YhCustomOperationReqModel();
        req.operation = name;
        req.template = new YhCustomOperationReqModel.templateContent();
        req.template.templateId = item.templateId;
        req.template.templateName = item.templateName;
        req.template.message = item.message;
        req.template.duration = item.duration;
        req.template.status = item.status;
        return req;
    }

    @Override
    public void onLoadError() {
        binding.refreshLayout.finishRefresh();
        binding.tipsView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showTemplates(List<YhCustomTemplateResModel> data) {
        binding.refreshLayout.finishRefresh();
        boolean empty = data == null || data.isEmpty();
        binding.tipsView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setItems(data);
    }

    @Override
    public void showOperationResult(String operationName) {
        ToastUtil.showShortToast("操作成功");
        presenter.loadTemplates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            presenter.loadTemplates();
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioPlayer.release();
        presenter.detachView();
    }
}
