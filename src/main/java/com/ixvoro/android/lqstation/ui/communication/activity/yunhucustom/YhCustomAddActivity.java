package com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.AudioPlayer;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ActivityRecordBinding;
import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.RecordDialog;

/**
 * 新建或编辑云呼自定义模版：录一段 5 到 30 秒的语音，取名后提交审核。
 */
public class YhCustomAddActivity extends AppCompatActivity implements BaseView<ActivityRecordBinding>, YunhuCustomContract.OperationView {
    private ActivityRecordBinding binding;
    private YunhuCustomContract.OperationPresenter presenter;
    private YhCustomTemplateResModel editing;
    private String recordPath;
    private int duration;
    private AudioPlayer audioPlayer;

    @Override
    public void setBinding(ActivityRecordBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new OperationPresenterImpl(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        // An existing template shows its recording right away, with its stored message used as the
        // play path. A new one hides the recording row until something is recorded.
        editing = (YhCustomTemplateResModel) getIntent().getSerializableExtra("data");
        audioPlayer = new AudioPlayer();
        if (editing != null) {
            binding.msgName.setText(editing.templateName);
            showRecording(editing.message, editing.duration);
        } else {
            binding.ralRecord.setVisibility(View.GONE);
        }
        binding.tvRecord.setOnClickListener(v -> new RecordDialog(this, this::onRecorded).show());
        // The button toggles: it stops playback if playing, otherwise plays the current recording.
        // Before any recording exists it does nothing.
        binding.ivPlay.setOnClickListener(v -> {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            } else if (recordPath != null) {
                audioPlayer.play(recordPath);
            }
        });
    }

    /**
     * Only a finished recording (end) is kept; a too short one was already thrown away.
     */
    private void onRecorded(String filePath, long time, boolean end) {
        if (end) {
            // The length is narrowed to int and used for the seek bar maximum, the shown length
            // and the saved duration alike.
            showRecording(filePath, (int) time);
        }
    }

    /**
     * Replaces any earlier recording: the latest one is the one that gets saved.
     */
    private void showRecording(String path, int duration) {
        this.recordPath = path;
        this.duration = duration;
        binding.ralRecord.setVisibility(View.VISIBLE);
        binding.seekBar.setMax(duration);
        binding.tvTotalProgress.setText(StringUtil2.formatDuration((long) duration));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_template_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_template) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String name = binding.msgName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入模版名称");
            return;
        }
        // When editing, the stored recording counts, so a template can be saved with only its name
        // changed.
        if (recordPath == null) {
            ToastUtil.showShortToast("请先录音");
            return;
        }
        YhCustomOperationReqModel req = new YhCustomOperationReqModel();
        req.operation = editing == null ? "add" : "edit";
        req.template = new YhCustomOperationReqModel.templateContent();
        // A new template is sent with id 0.
        req.template.templateId = editing == null ? 0 : editing.templateId;
        req.template.templateName = name;
        // The message field carries the recording: a newly recorded file path, or the stored
        // message of the edited template when nothing new was recorded.
        req.template.message = recordPath;
        req.template.duration = duration;
        presenter.operate(req);
    }

    @Override
    public void showOperationResult(String operationName) {
        ToastUtil.showShortToast("已提交审核");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void releaseResources() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public String getPageTitle() {
        return "云呼模版";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yh_custom_add;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
