package com.ixvoro.android.lqstation.ui.communication.activity.template;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.HttpObserver;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.MessageTemplateEditBinding;
import com.ixvoro.android.lqstation.model.request.template.TemplateModifyRequest;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.viewmodel.TemplateViewModel;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.TextChangeWatcher;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 新建或编辑短信模版：名称和内容，点关键字插入占位符，可预览和试听，保存后返回模版列表。
 */
public class AddMessageTemplateActivity extends AppCompatActivity implements BaseView<MessageTemplateEditBinding> {
    private final StationApiClient apiClient = new StationApiClient();
    private MessageTemplateEditBinding binding;
    private MessageTemplate template;
    private boolean editing;

    @Override
    public void setBinding(MessageTemplateEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        // A template passed as "data" means editing an existing one; without it a new, enabled
        // template is made. This flag later picks "edit" or "add" when saving.
        template = (MessageTemplate) getIntent().getSerializableExtra("data");
        editing = template != null;
        if (!editing) {
            template = new MessageTemplate();
            template.enable = true;
        }
        binding.setMessageTemplate(template);
        // Attached before the setText below, so loading an existing message also sets its message
        // count.
        binding.etMsgBody.addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onContentChanged(CharSequence s) {
                template.setMessageCount(s.length());
            }
        });
        binding.etMsgBody.setText(template.getMessage());
        addKeywords();
        // Preview and listen go through current(), so they show the fields as typed, even if
        // unsaved.
        binding.tvPreview.setOnClickListener(v -> TemplatePreviewDialog.newInstance().setTemplate(current()).show(this));
        binding.tvListen.setOnClickListener(v -> {
            TemplateViewModel viewModel = ViewModelProviders.of(this).get(TemplateViewModel.class);
            viewModel.initialize(false);
            viewModel.showListenDialog(this, ImageUtils.fillTemplate(current().getMessage(), "", "", "", false));
        });
    }

    /**
     * One chip per keyword the server named; a tap puts its placeholder at the cursor.
     */
    private void addKeywords() {
        // The keyword map is stored as JSON in preferences; if it is null, no chips are added. The
        // key is the placeholder name and the value the label on the chip.
        Map<String, String> labels = JsonUtils.fromJson(SpConfig.getInstance().getKeywordRelationship(), new TypeReference<Map<String, String>>() {
        });
        if (labels == null) {
            return;
        }
        for (Map.Entry<String, String> keyword : labels.entrySet()) {
            TextView chip = new TextView(this);
            chip.setText(keyword.getValue());
            chip.setBackgroundResource(R.drawable.bg_filter_item_normal);
            chip.setOnClickListener(v -> {
                Editable text = binding.etMsgBody.getText();
                // getSelectionStart gives -1 when the field has no cursor, and inserting at -1
                // would throw, so the placeholder goes to the start instead. A chip for key "code"
                // inserts "${code}".
                int at = Math.max(binding.etMsgBody.getSelectionStart(), 0);
                text.insert(at, "${" + keyword.getKey() + "}");
            });
            binding.defaultTag.addView(chip);
        }
    }

    /**
     * Writes the fields into the same template object and returns it, so preview, listen and save
     * all share one instance. The name is trimmed; the message is kept as typed.
     */
    private MessageTemplate current() {
        template.name = binding.etName.getText().toString().trim();
        template.setMessage(binding.etMsgBody.getText().toString());
        return template;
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
        MessageTemplate template = current();
        // The name is trimmed in current(), so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(template.name)) {
            ToastUtil.showShortToast("请输入模版名称");
            return;
        }
        // Only the check trims the message; the message is saved with its spaces.
        if (TextUtils.isEmpty(template.getMessage().trim())) {
            ToastUtil.showShortToast("请输入模版内容");
            return;
        }
        TemplateModifyRequest request = new TemplateModifyRequest();
        request.operation = editing ? "edit" : "add";
        request.messageTemplate = template;
        LoadingDialog.showLoading(this, "正在保存...");
        NetUtil.subscribeWithCheck(apiClient.billApi().editTemplate(apiClient.toJsonBody(request)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            protected void handleError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.getErrorMessage());
            }

            // Success is handled here rather than in onNext. RESULT_OK tells the caller to reload
            // its list; on error the screen stays open with the input kept.
            @Override
            public void onComplete() {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "短信模版";
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_template_activity;
    }
}
