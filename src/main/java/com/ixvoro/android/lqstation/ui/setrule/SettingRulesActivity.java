/*
 * Edits either an overtime rule or a remind rule, chosen by the rules_type extra, and hands it to
 * SettingRulesPresenter to save. A rule passed as JSON in an intent extra seeds the day range,
 * notification mode and template; a remind rule without one asks the presenter for a default
 * template, which comes back through setTemplate. Reactive bindings keep the save button in step
 * with whether the required fields have text, and a save click validates the range, copies screen
 * state into the rule model and calls the presenter, whose success callbacks finish the screen.
 * Audio templates play through an AudioPlayer that reads the shared audioPath.
 */
package com.ixvoro.android.lqstation.ui.setrule;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ProgressTemplateBindingBase;
import com.ixvoro.android.lqstation.base.util.AudioPlayer;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.PlaceholderHtmlHelper;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.widget.SelectTimeDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class SettingRulesActivity
        extends AppCompatActivity
        implements BaseView<ProgressTemplateBindingBase>, SetRulesContract.SetRulesView {

    /**
     * Positions in this list stand for message types: 0, 1 and 2 map to "text", "yunhu" and
     * "text+yunhu" in setupRemindRules, saveRule and onBackPressed, so its order must match those
     * mappings.
     */
    private final List<String> messageTypes = Arrays.asList(StatusMapper.notifyModes);
    /**
     * 0 selects the overtime rule; any other value from the rules_type extra selects the remind
     * rule.
     */
    private int rulesType = 0;
    private int messageTypeIndex = 0;
    /**
     * Inclusive day bounds of the rule; 0 means no day chosen yet, which the pickers treat as no
     * selection and open on 1 instead.
     */
    private int minDay = 0;
    private int maxDay = 0;
    /**
     * When true, a successful save opens the matching list route and posts RulesSetEvent instead
     * of returning RESULT_OK to the caller.
     */
    private boolean firstTime = false;
    private ProgressTemplateBindingBase binding;
    private SettingRulesPresenter presenter;
    private CompositeDisposable disposables;
    private SelectTimeDialog startDatePicker;
    private SelectTimeDialog endDatePicker;
    private GetOverTimeRuleResModel overTimeRule;
    private GetRemindRuleResModel remindRule;
    /**
     * Template picked in this session or loaded as the default; stays null when the remind rule's
     * template came only from the intent, and is reset by setTemplate(null).
     */
    private MessageTemplate messageTemplate;
    private AudioPlayer audioPlayer;
    /**
     * Playback source, filled from an audio remind rule's templateContent or a record template's
     * message; togglePlayback ignores clicks while it is null or empty.
     */
    private String audioPath;

    @Override
    public String getPageTitle() {
        // rulesType and firstTime are set only here, so they keep their defaults of 0 and false
        // until the page title has been requested.
        if (getIntent() != null && getIntent().hasExtra("rules_type")) {
            rulesType = getIntent().getIntExtra("rules_type", 0);
        }
        if (getIntent() != null && getIntent().hasExtra("first_time")) {
            firstTime = getIntent().getBooleanExtra("first_time", false);
        }
        return rulesType == 0 ? "设置超时件规则" : "设置需催件规则";
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_rules;
    }

    @Override
    public void setBinding(ProgressTemplateBindingBase holder) {
        binding = holder;
    }

    @Override
    public void createPresenter() {
        presenter = new SettingRulesPresenter(this);
    }

    @Override
    public void initView() {
        // Created before any binding because every subscription below is added to it; it is handed
        // out through getDisposables.
        disposables = new CompositeDisposable();
        audioPlayer = new AudioPlayer();
        // Completion and stop both put the play icon, seek bar and time label back to their idle
        // state.
        audioPlayer.setCallback(new AudioPlayer.PlaybackCallback() {
            @Override
            public void onCompleted() {
                binding.ivPlay.setImageResource(R.drawable.ic_record_play);
                binding.sbAudio.setProgress(0);
                binding.tvPlayTime.setText("00:00");
            }

            @Override
            public void onProgress(int position) {
                binding.sbAudio.setProgress(position);
                binding.tvPlayTime.setText(StringUtil2.formatDuration(Long.valueOf(position)));
            }

            @Override
            public void onStopped() {
                binding.ivPlay.setImageResource(R.drawable.ic_record_play);
                binding.sbAudio.setProgress(0);
                binding.tvPlayTime.setText("00:00");
            }
        });

        // Setup based on rules type
        if (rulesType == 0) {
            if (!setupOvertimeRules()) {
                return;
            }
        } else if (!setupRemindRules()) {
            return;
        }

        StringUtil2.setSuperscriptMark(binding.tvStartTimeLabel, "开始时间");
        StringUtil2.setSuperscriptMark(binding.tvEndTimeLabel, "结束时间");

        // Setup input validation
        disposables.add(Observable.combineLatest(
                RxTextView.textChanges(binding.tvStartTime),
                RxTextView.textChanges(binding.tvEndTime),
                RxTextView.textChanges(binding.tvNotifyType),
                RxTextView.textChanges(binding.tvTemplate),
                this::isInputValid
        ).subscribe(this::setSaveButtonEnabled));

        // Setup click listeners
        disposables.add(RxView.clicks(binding.tvStartTime).subscribe(this::showStartDatePicker));
        disposables.add(RxView.clicks(binding.tvEndTime).subscribe(this::showEndDatePicker));
        disposables.add(RxView.clicks(binding.tvNotifyType).subscribe(this::showMessageTypeDialog));
        disposables.add(RxView.clicks(binding.tvTemplate).subscribe(this::openTemplateSelector));

        // debounce passes a click only after 300 ms without another one, so rapid taps cause a
        // single save; it emits on RxJava's computation scheduler, hence observeOn returns to the
        // main thread for the toasts, dialog and view work in saveRule.
        disposables.add(RxView.clicks(binding.btnSave)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveRule));

        // onRecordTouch consumes every touch, so the seek bar only shows progress and cannot be
        // dragged.
        binding.sbAudio.setOnTouchListener((v, event) -> onRecordTouch(v, event));

        disposables.add(RxView.clicks(binding.ivPlay).subscribe(this::togglePlayback));
    }

    // Returns false when the rule passed in the intent could not be parsed.
    private boolean setupOvertimeRules() {
        // With no extra the day fields stay 0 and both labels empty, so the form starts blank and
        // isInputValid keeps saving disabled.
        if (getIntent() != null && getIntent().hasExtra("key_overtime_rule")) {
            overTimeRule = JsonUtils.fromJson(
                    getIntent().getStringExtra("key_overtime_rule"),
                    GetOverTimeRuleResModel.class
            );
            if (overTimeRule == null) {
                return false;
            }
            // The bounds are copied out so the pickers and saveRule work on minDay and maxDay,
            // while overTimeRule keeps the loaded values for the back-press comparison.
            minDay = overTimeRule.minInstorageDay;
            maxDay = overTimeRule.maxInstorageDay;
            binding.tvStartTime.setText("入库" + String.valueOf(minDay) + "天");
            binding.tvEndTime.setText("入库" + String.valueOf(maxDay) + "天");
        }
        // Notification mode and template apply only to remind rules, so their section is hidden.
        binding.llRemindSettings.setVisibility(View.GONE);
        binding.tvHint.setText(getString(R.string.hint_setting_rules) + "处理的超时件。");
        return true;
    }

    // Returns false when the rule passed in the intent could not be parsed.
    private boolean setupRemindRules() {
        if (getIntent() != null && getIntent().hasExtra("key_remind_rule")) {
            remindRule = JsonUtils.fromJson(
                    getIntent().getStringExtra("key_remind_rule"),
                    GetRemindRuleResModel.class
            );
            if (remindRule == null) {
                return false;
            }
            minDay = remindRule.minInstorageDay;
            maxDay = remindRule.maxInstorageDay;
            binding.tvStartTime.setText("入库" + String.valueOf(minDay) + "天");
            binding.tvEndTime.setText("入库" + String.valueOf(maxDay) + "天");

            // A messageType matching none of the cases leaves messageTypeIndex at its default 0.
            switch (remindRule.messageType) {
                case "text":
                    messageTypeIndex = 0;
                    break;
                case "yunhu":
                    messageTypeIndex = 1;
                    break;
                case "text+yunhu":
                    messageTypeIndex = 2;
                    break;
            }

            binding.tvNotifyType.setText(messageTypes.get(messageTypeIndex));
            binding.tvTemplate.setHint("请选择催件模版");
            // The tag holds the template id; saveRule reads it back as a Long and onBackPressed
            // compares it with the loaded rule.
            binding.tvTemplate.setTag(remindRule.templateId);

            // For an audio template, templateContent is the playback source and duration sizes the
            // seek bar, e.g. a duration of 15000 gives a seek bar max of 15000.
            if (remindRule.templateType != null && remindRule.templateType.equals("audio")) {
                binding.llAudio.setVisibility(View.VISIBLE);
                binding.tvTemplateContent.setVisibility(View.GONE);
                binding.tvDuration.setText(StringUtil2.formatDuration(Long.valueOf(remindRule.duration)));
                audioPath = remindRule.templateContent;
                binding.sbAudio.setMax(remindRule.duration);
                binding.tvTemplate.setText(remindRule.templateName + "-录音");
            } else {
                binding.tvTemplate.setText(remindRule.templateName);
                PlaceholderHtmlHelper.setHighlightedText(binding.tvTemplateContent, remindRule.templateContent);
            }
        } else {
            // Without a stored rule the mode starts at index 0 and a default template is
            // requested; it arrives later through setTemplate, so the template field stays empty
            // until then.
            binding.tvNotifyType.setText(messageTypes.get(0));
            messageTypeIndex = 0;
            presenter.loadDefaultTemplate();
        }
        binding.tvHint.setText(getString(R.string.hint_setting_rules) + "催件的快件。");
        return true;
    }

    /**
     * Background and enabled flag are changed together so the button's look matches whether it can
     * be clicked.
     */
    private void setSaveButtonEnabled(Boolean enabled) throws Exception {
        if (enabled) {
            binding.btnSave.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            binding.btnSave.setBackgroundResource(R.drawable.btn_default_disable);
        }
        binding.btnSave.setEnabled(enabled);
    }

    private void showStartDatePicker(Object o) throws Exception {
        // Each picker is built once and reused; its callback stores the chosen day, refreshes the
        // label and closes the dialog.
        if (startDatePicker == null) {
            startDatePicker = new SelectTimeDialog(this, day -> {
                minDay = day;
                binding.tvStartTime.setText("入库" + String.valueOf(minDay) + "天");
                startDatePicker.dismiss();
            });
            startDatePicker.setTitleText("请选择开始时间");
        }
        // The start day ranges from 1 to 31 and opens on the current minDay, or on 1 when none is
        // chosen yet.
        startDatePicker.setRange(1, 31);
        startDatePicker.setSelectedValue(minDay != 0 ? minDay : 1);
        startDatePicker.show();
    }

    private void showEndDatePicker(Object o) throws Exception {
        if (endDatePicker == null) {
            endDatePicker = new SelectTimeDialog(this, day -> {
                maxDay = day;
                binding.tvEndTime.setText("入库" + String.valueOf(maxDay) + "天");
                endDatePicker.dismiss();
            });
            endDatePicker.setTitleText("请选择结束时间");
        }
        // The end range begins at minDay and spans 31 days, e.g. minDay 5 gives 5 to 35, matching
        // saveRule's limit that maxDay - minDay be at most 30; with no start day it is 1 to 31.
        endDatePicker.setRange(minDay == 0 ? 1 : minDay, minDay == 0 ? 31 : minDay + 30);
        endDatePicker.setSelectedValue(maxDay != 0 ? maxDay : 1);
        endDatePicker.show();
    }

    private void showMessageTypeDialog(Object o) throws Exception {
        new SingleChoiceDialog(this)
                .setTitle("请选择通知方式")
                .setSelectedIndex(messageTypeIndex)
                .setItems(messageTypes, (position, item) -> {
                    messageTypeIndex = position;
                    binding.tvNotifyType.setText(messageTypes.get(position));
                    // Audio templates are kept only for index 1; choosing another mode while an
                    // audio template is set, picked now or loaded with the rule, clears it and so
                    // disables saving until a new template is chosen.
                    if (position != 1 && (
                            (messageTemplate != null && messageTemplate.isRecord) ||
                                    (remindRule != null && "audio".equals(remindRule.templateType)))) {
                        // Clear audio template selection
                        if (remindRule != null) {
                            // Blanking templateType stops the loaded rule from still counting as
                            // audio on the next mode change.
                            remindRule.templateType = "";
                        }
                        setTemplate(null);
                    }
                })
                .show();
    }

    private void openTemplateSelector(Object o) throws Exception {
        // isSms is false only for index 1, the one mode that keeps audio templates; the pick comes
        // back with request code 1 to onActivityResult.
        BestRoute.build("/communication/activity/template/SMSTemplateActivity")
                .withBoolean("isSms", messageTypeIndex != 1)
                .navigateForResult(this, 1);
    }

    private void saveRule(Object o) throws Exception {
        // The start day can still be moved past the end day after both were picked, so both limits
        // are checked again here.
        if (minDay > maxDay) {
            ToastUtil.showShortToast("开始时间不得大于结束时间");
            return;
        }
        // E.g. picking start 10 and end 40, then moving start to 3, gives 40 - 3 = 37 and is
        // refused.
        if (maxDay - minDay > 30) {
            ToastUtil.showShortToast("开始时间与结束时间不得超过31天");
            return;
        }

        // An existing model is updated in place so its other fields from the intent are sent back
        // as loaded; a new one is made only when no rule was passed.
        if (rulesType == 0) {
            if (overTimeRule == null) {
                overTimeRule = new GetOverTimeRuleResModel();
            }
            overTimeRule.minInstorageDay = minDay;
            overTimeRule.maxInstorageDay = maxDay;
            presenter.saveOverTimeRule(overTimeRule);
        } else {
            if (remindRule == null) {
                remindRule = new GetRemindRuleResModel();
            }
            remindRule.minInstorageDay = minDay;
            remindRule.maxInstorageDay = maxDay;

            // Reverses the mapping in setupRemindRules.
            switch (messageTypeIndex) {
                case 0:
                    remindRule.messageType = "text";
                    break;
                case 1:
                    remindRule.messageType = "yunhu";
                    break;
                case 2:
                    remindRule.messageType = "text+yunhu";
                    break;
            }

            // The id comes from the view tag, set by either setupRemindRules or setTemplate.
            remindRule.templateId = (Long) binding.tvTemplate.getTag();
            // When no template was picked in this session, the name, type and duration loaded from
            // the intent are sent as they were.
            if (messageTemplate != null) {
                // For recordings the label carries a "-录音" suffix, so the bare template name is
                // used instead of the label text.
                remindRule.templateName = messageTemplate.isRecord ?
                        messageTemplate.name : binding.tvTemplate.getText().toString();
                remindRule.templateType = messageTemplate.isRecord ? "audio" : "";
                if (messageTemplate.isRecord) {
                    remindRule.duration = messageTemplate.duration;
                }
            }
            presenter.saveRemindRule(remindRule);
        }
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        binding.sbAudio.performClick();
        return true;
    }

    private void togglePlayback(Object o) throws Exception {
        // No audio source means nothing to play, e.g. with a text template or no template at all.
        if (audioPath == null || audioPath.isEmpty()) {
            return;
        }

        // A click while playing pauses; in any other state play starts on audioPath and the pause
        // icon is shown.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            binding.ivPlay.setImageResource(R.drawable.ic_record_play);
        } else {
            audioPlayer.play(audioPath);
            binding.ivPlay.setImageResource(R.drawable.ic_record_pause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void setTemplate(MessageTemplate template) {
        // Stored first so saveRule and the message-type dialog see the new choice.
        messageTemplate = template;
        if (template == null) {
            binding.tvTemplate.setHint("请选择催件模版");
            // Clearing the text makes isInputValid fail as well; the button is also disabled
            // directly below so it is off at once.
            binding.tvTemplate.setText(null);
            binding.tvTemplate.setTag(null);
            binding.tvTemplateContent.setText(null);
            binding.llAudio.setVisibility(View.GONE);
            binding.btnSave.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnSave.setEnabled(false);
        } else {
            // Any non-null template enables saving directly, without waiting for the text
            // bindings.
            binding.btnSave.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnSave.setEnabled(true);
            binding.tvTemplate.setHint("请选择催件模版");
            binding.tvTemplate.setTag(template.templateId);

            if (template.isRecord) {
                binding.llAudio.setVisibility(View.VISIBLE);
                binding.tvTemplateContent.setVisibility(View.GONE);
                binding.tvDuration.setText(StringUtil2.formatDuration(Long.valueOf(template.duration)));
                // For a record template the message is the audio source rather than text to
                // display.
                audioPath = template.getMessage();
                binding.sbAudio.setMax(template.duration);
                binding.tvTemplate.setText(template.name + "-录音");
            } else {
                // Text templates hide the audio controls and show the message through
                // PlaceholderHtmlHelper.
                binding.llAudio.setVisibility(View.GONE);
                binding.tvTemplateContent.setVisibility(View.VISIBLE);
                PlaceholderHtmlHelper.setHighlightedText(binding.tvTemplateContent, template.getMessage());
                binding.tvTemplate.setText(template.name);
            }
        }
    }

    @Override
    public void onRemindRuleSaved() {
        // On first setup the user is sent on to the /remind/NeedRemindActivity route and
        // RulesSetEvent is posted; otherwise the caller gets RESULT_OK. Either way this screen
        // finishes.
        if (firstTime) {
            BestRoute.build("/remind/NeedRemindActivity").navigate();
            RxBus.getInstance().post(new ModelHolders.RulesSetEvent());
            finish();
        } else {
            ToastUtil.showShortToast("设置催件规则成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onOverTimeRuleSaved() {
        // Same flow as onRemindRuleSaved, leading to the overtime list route.
        if (firstTime) {
            BestRoute.build("/pendindata/overtime/OverTimeListActivity").navigate();
            RxBus.getInstance().post(new ModelHolders.RulesSetEvent());
            finish();
        } else {
            ToastUtil.showShortToast("设置超时件规则成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches openTemplateSelector; a cancelled pick leaves the current
        // template as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            MessageTemplate template = (MessageTemplate) data.getSerializableExtra("data");
            setTemplate(template);
        }
    }

    public boolean isInputValid(
            CharSequence startDay,
            CharSequence endDay,
            CharSequence messageType,
            CharSequence template) {
        // Overtime rules need only both day labels filled; remind rules also need a notification
        // mode and a template name.
        if (rulesType == 0) {
            return startDay != null && endDay != null &&
                    startDay.length() > 0 && endDay.length() > 0;
        } else {
            return startDay != null && endDay != null &&
                    messageType != null && template != null &&
                    startDay.length() > 0 && endDay.length() > 0 &&
                    messageType.length() > 0 && template.length() > 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts as changed and is cleared only when the screen still matches what it was opened
        // with.
        boolean dataChanged = true;
        if (rulesType == 0) {
            if (overTimeRule == null) {
                // With no incoming rule, two empty day labels mean nothing was picked.
                if (TextUtils.isEmpty(binding.tvStartTime.getText().toString()) &&
                        TextUtils.isEmpty(binding.tvEndTime.getText().toString())) {
                    dataChanged = false;
                }
            } else {
                if (overTimeRule.minInstorageDay == minDay &&
                        overTimeRule.maxInstorageDay == maxDay) {
                    dataChanged = false;
                }
            }
        } else {
            if (remindRule == null) {
                if (TextUtils.isEmpty(binding.tvStartTime.getText().toString()) &&
                        TextUtils.isEmpty(binding.tvEndTime.getText().toString())) {
                    dataChanged = false;
                }
            } else {
                // Compares the days, the message type rebuilt from messageTypeIndex and the
                // template id in the view tag with the loaded rule.
                if (remindRule.minInstorageDay == minDay &&
                        remindRule.maxInstorageDay == maxDay &&
                        TextUtils.equals(remindRule.messageType,
                                messageTypeIndex == 0 ? "text"
                                        : messageTypeIndex == 1 ? "yunhu" : "text+yunhu") &&
                        remindRule.templateId.equals((Long) binding.tvTemplate.getTag())) {
                    dataChanged = false;
                }
            }
        }

        // Unsaved changes need confirmation; choosing to leave then goes straight to finish().
        if (dataChanged) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("数据未保存，是否返回？")
                    .setPositiveButton("返回", (dialog, which) -> finish())
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
