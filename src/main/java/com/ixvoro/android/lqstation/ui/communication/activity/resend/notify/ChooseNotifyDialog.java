/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a notify mode from
 * StatusMapper.notifyModes and a message template, previews that template, and confirms the send
 * through a SendListener. A text template is shown with its placeholders highlighted, and a
 * recorded template is shown as an audio player with a progress bar. Callers set it up with the
 * chained setters before showDialog. In onStart it either redraws the template it already holds or
 * asks ChooseNotifyPresenter for the default template for sendMode. A template picked in
 * SMSTemplateActivity comes back through onActivityResult and sets templateChosen, so a default
 * that arrives later cannot replace it. When minCount is set, confirming first fetches the
 * remaining balances, and showMsgCount then either sends or offers a purchase dialog.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.notify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.AudioPlayer;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.binding.PlayRecordBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.ui.communication.PlaceholderHtmlHelper;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.activity.template.SMSTemplateActivity;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseNotifyDialog extends AppCompatDialogFragment implements NotifyContract.NotifyView {

    /**
     * Receives the confirmed send. onSendClick and showMsgCount call it directly, so it must be
     * set before the user can confirm.
     */
    private ChooseNotifyDialog.SendListener listener;
    /**
     * Index into options. Values 0, 1 and 2 map to "text", "yunhu" and "text+yunhu" in getSendType
     * and showMsgCount, and onStart uses it to restore the mode label.
     */
    private int selectedIndex = 0;
    private List<String> options = Arrays.asList(StatusMapper.notifyModes);
    /**
     * -1 turns off the balance check, and onSendClick then sends at once. Any other value is the
     * minimum balance that each chosen channel must hold.
     */
    private int minCount = -1;
    private String buttonText = "确认发送";
    private String content;
    /**
     * Used as the sort of the default-template request when the dialog starts without a template.
     */
    private int sendMode = 1;
    private PlayRecordBaseBinding binding;
    private MessageTemplate template;
    /**
     * Becomes true once the user picks a template from the template list. From then on,
     * showTemplate ignores any other non-null template, such as a default that arrives late.
     */
    private boolean templateChosen = false;
    /**
     * Playback source, taken from the message of the last recorded template shown.
     */
    private String audioUrl;
    private AudioPlayer audioPlayer;
    /**
     * Holds the click subscriptions made in onViewCreated, and all of them are disposed in
     * onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built with this view, so the presenter's results arrive in showTemplate and showMsgCount.
     */
    private NotifyContract.NotifyPresenter presenter = new ChooseNotifyPresenter(this);


    /**
     * Each setter returns this for chaining. content and buttonText are read in onViewCreated and
     * sendMode in onStart, so set them before the dialog is shown.
     */
    public ChooseNotifyDialog setListener(ChooseNotifyDialog.SendListener listener) {
        this.listener = listener;
        return this;
    }

    public ChooseNotifyDialog setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public ChooseNotifyDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ChooseNotifyDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public ChooseNotifyDialog setSendMode(int sendMode) {
        this.sendMode = sendMode;
        return this;
    }

    /**
     * Shows the dialog under the fixed tag "ChooseNotifyDialog".
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "ChooseNotifyDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later view step goes through binding, so nothing may touch the views before this
        // runs.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_choose_notify, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty content keeps the title text from the layout.
        if (content != null && !content.isEmpty()) {
            binding.titleText.setText(content);
        }
        // debounce emits only after taps have stopped for 300 ms, so a burst of taps on cancel or
        // confirm triggers a single action after that delay. debounce emits on RxJava's
        // computation scheduler, so observeOn brings the event back to the main thread.
        disposables.add(RxView.clicks(binding.cancelText).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::dismissDialog));
        disposables.add(RxView.clicks(binding.sureText).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::onSendClick));
        // These two clicks are not debounced, so every tap opens the chooser or the template list.
        disposables.add(RxView.clicks(binding.noticeWayText).subscribe(this::showChooser));
        disposables.add(RxView.clicks(binding.templateNameText).subscribe(this::openTemplateList));
        binding.sureText.setText(buttonText);
        audioPlayer = new AudioPlayer();
        // Completion and stop both put the icon back to play, zero the seek bar and show 00:00.
        // Progress moves the bar and the elapsed-time text.
        audioPlayer.setCallback(new AudioPlayer.PlaybackCallback() {
            @Override
            public void onCompleted() {
                binding.playIcon.setImageResource(R.drawable.ic_record_play);
                binding.seekBar.setProgress(0);
                binding.changeProgressText.setText("00:00");
            }

            @Override
            public void onProgress(int currentPosition) {
                // currentPosition uses the same units as template.duration, which showTemplate
                // sets as the seek bar maximum.
                binding.seekBar.setProgress(currentPosition);
                binding.changeProgressText.setText(StringUtil2.formatDuration((long) currentPosition));
            }

            @Override
            public void onStopped() {
                binding.playIcon.setImageResource(R.drawable.ic_record_play);
                binding.seekBar.setProgress(0);
                binding.changeProgressText.setText("00:00");
            }
        });
        // The seek bar is only a display; onProgressTouch swallows all touches.
        binding.seekBar.setOnTouchListener(this::onProgressTouch);
        disposables.add(RxView.clicks(binding.playIcon).subscribe(this::toggleAudio));
    }

    private void dismissDialog(Object o) throws Exception {
        getDialog().dismiss();
    }

    /**
     * Does nothing until a template is held. With minCount at -1 it sends at once; the type comes
     * from selectedIndex, and the flag is "audio" for a recorded template. Otherwise the send
     * waits for the balance result in showMsgCount.
     */
    private void onSendClick(Object o) throws Exception {
        if (template == null) {
            return;
        }
        if (minCount == -1) {
            listener.sureSend(getSendType(), template, template.isRecord ? "audio" : "");
        } else {
            presenter.checkMsgCount();
        }
    }

    /**
     * The list opens with the current mode already selected, and a choice goes to selectOption.
     */
    private void showChooser(Object o) throws Exception {
        new SingleChoiceDialog(getActivity())
                .setTitle("请选择通知方式")
                .setSelectedIndex(selectedIndex)
                .setItems(options, this::selectOption)
                .show();
    }

    /**
     * Indexes 0 and 2 both include text, so a recorded template is dropped when either is chosen.
     * Example: a recording is shown and the user picks index 2, so showTemplate(null) hides the
     * player and template becomes null. Confirm then does nothing until a new template is picked.
     * The templateChosen guard does not block null.
     */
    private void selectOption(int index, Object item) {
        selectedIndex = index;
        binding.noticeWayText.setText(options.get(index));
        if ((index == 0 || index == 2) && (template != null && template.isRecord)) {
            showTemplate(null);
        }
    }

    /**
     * Asks for SMS templates unless mode 1 (yunhu only) is selected. Request code 1 is the one
     * onActivityResult checks for.
     */
    private void openTemplateList(Object o) throws Exception {
        Intent intent = new Intent(getActivity(), SMSTemplateActivity.class);
        intent.putExtra("isSms", selectedIndex != 1);
        startActivityForResult(intent, 1);
    }

    private boolean onProgressTouch(View view, MotionEvent event) {
        // Consume touches so the progress bar cannot be dragged by hand.
        binding.seekBar.performClick();
        return true;
    }

    /**
     * Taps are ignored until a recorded template has set audioUrl. After that, each tap switches
     * between pause and play and changes the icon to match.
     */
    private void toggleAudio(Object o) throws Exception {
        if (audioUrl == null || audioUrl.isEmpty()) {
            return;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            binding.playIcon.setImageResource(R.drawable.ic_record_play);
        } else {
            audioPlayer.play(audioUrl);
            binding.playIcon.setImageResource(R.drawable.ic_record_pause);
        }
    }

    /**
     * Each start styles the window as a full-width sheet at the bottom with a transparent
     * background and the dialog_animate animation. A template already held is redrawn rather than
     * replaced, and only a start with no template asks the presenter for the default.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_animate);
        }
        if (template != null) {
            showTemplate(template);
        } else {
            presenter.loadDefaultTemplate(sendMode);
        }
        // Restores the mode label from selectedIndex.
        binding.noticeWayText.setText(options.get(selectedIndex));
    }

    /**
     * After the user has chosen a template, a different non-null template is dropped. Example:
     * template A was picked and the presenter later delivers default B, so the method returns and
     * A stays. A null always passes, and it clears the name, tag and content and hides the player.
     * A recorded template shows the player, with its duration as the maximum and its message as
     * audioUrl. A text template shows its message with placeholders highlighted.
     */
    @Override
    public void showTemplate(MessageTemplate template) {
        if (templateChosen && template != null && template != this.template) {
            return;
        }
        this.template = template;
        if (template == null) {
            binding.templateNameText.setHint("请选择模版");
            binding.templateNameText.setText(null);
            binding.templateNameText.setTag(null);
            binding.templateContentText.setText(null);
            binding.recordLayout.setVisibility(View.GONE);
        } else {
            binding.templateNameText.setHint("请选择模版");
            // The tag carries the template id as a Long.
            binding.templateNameText.setTag(Long.valueOf(template.templateId));
            if (template.isRecord) {
                binding.recordLayout.setVisibility(View.VISIBLE);
                binding.templateContentText.setVisibility(View.GONE);
                binding.totalProgressText.setText(StringUtil2.formatDuration((long) template.duration));
                audioUrl = template.getMessage();
                binding.seekBar.setMax(template.duration);
                binding.templateNameText.setText(template.name + "-录音");
            } else {
                binding.recordLayout.setVisibility(View.GONE);
                binding.templateContentText.setVisibility(View.VISIBLE);
                PlaceholderHtmlHelper.setHighlightedText(binding.templateContentText, template.getMessage());
                binding.templateNameText.setText(template.name);
            }
        }
    }

    /**
     * Index 0 compares smsCount and index 1 compares yunhuTime against minCount. Index 2, and any
     * other index, needs both, and stores each result in smsEnough and yunhuEnough for the wording
     * of the dialog. Example: minCount 5, smsCount 10, yunhuTime 3 gives smsEnough true and
     * yunhuEnough false, so the purchase dialog shows "text+yunhu" with the yunhu key. The send
     * happens only when no check fails.
     */
    @Override
    public void showMsgCount(LastMsgCountModel msgCount) {
        switch (selectedIndex) {
            case 0:
                if (msgCount.smsCount < minCount) {
                    showInsufficientDialog("text", msgCount);
                    return;
                }
                break;
            case 1:
                if (msgCount.yunhuTime < minCount) {
                    showInsufficientDialog("yunhu", msgCount);
                    return;
                }
                break;
            case 2:
            default:
                msgCount.yunhuEnough = msgCount.yunhuTime >= minCount;
                msgCount.smsEnough = msgCount.smsCount >= minCount;
                if (!msgCount.yunhuEnough || !msgCount.smsEnough) {
                    showInsufficientDialog("text+yunhu", msgCount);
                    return;
                }
                break;
        }
        listener.sureSend(getSendType(), template, (template.isRecord ? "audio" : ""));
    }

    /**
     * "text" and "yunhu" each produce one line of text and their own analytics key. The default
     * case relies on the smsEnough and yunhuEnough flags set by showMsgCount. It adds a line for
     * each short channel and chooses the key by which channels are short, using the combined key
     * when both are short. The positive button opens the purchase page, and the negative button
     * only closes the dialog.
     */
    public void showInsufficientDialog(String smsType, LastMsgCountModel msgCount) {
        StringBuilder message = new StringBuilder();
        String analyticKey;
        switch (smsType) {
            case "text":
                message.append("可用短信余量不足，请先购买。(剩余：").append(msgCount.smsCount).append(" 条)");
                analyticKey = "短信购买";
                break;
            case "yunhu":
                message.append("可用云呼余量不足，请先购买。(剩余：").append(msgCount.yunhuTime).append(" 条)");
                analyticKey = "云呼购买";
                break;
            default:
                if (!msgCount.smsEnough) {
                    message.append("可用短信余量不足，请先购买。(剩余：").append(msgCount.smsCount).append(" 条)");
                }
                if (!msgCount.yunhuEnough) {
                    message.append("可用云呼余量不足，请先购买。(剩余：").append(msgCount.yunhuTime).append(" 条)");
                }
                if (msgCount.smsEnough && !msgCount.yunhuEnough) {
                    analyticKey = "云呼购买";
                } else if (!msgCount.smsEnough && msgCount.yunhuEnough) {
                    analyticKey = "短信购买";
                } else {
                    analyticKey = "短信+云呼购买";
                }
                break;
        }
        new AlertDialog.Builder(getViewContext())
                .setMessage(message)
                .setPositiveButton("去购买", (di, which) -> buyPackage(analyticKey, di, which))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Logs a button click and a custom count of 1 under analyticKey, then routes to the recharge
     * package page.
     */
    private static void buyPackage(String analyticKey, DialogInterface di, int which) {
        Analytics.logButtonClick("通知失败", analyticKey);
        Analytics.logCustomInt(analyticKey, "失败重发时购买", 1);
        BestRoute.build("/communication/activity/recharge/PackageActivity").navigate();
    }

    /**
     * An index outside 0 to 2 returns the empty string.
     */
    private String getSendType() {
        String type = "";
        switch (selectedIndex) {
            case 0:
                type = "text";
                break;
            case 1:
                type = "yunhu";
                break;
            case 2:
                type = "text+yunhu";
                break;
        }
        return type;
    }

    /**
     * The presenter uses this context for its loading dialog, and showInsufficientDialog uses it
     * for the AlertDialog. getActivity returns null while the fragment is not attached.
     */
    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * Only request code 1 with RESULT_OK is handled, and the template arrives as the Serializable
     * extra "data". this.template is set before showTemplate is called, so the guard sees the same
     * object and lets the template through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            MessageTemplate messageTemplate = (MessageTemplate) data.getSerializableExtra("data");
            templateChosen = true;
            this.template = messageTemplate;
            showTemplate(messageTemplate);
        }
    }

    /**
     * The player is released and the subscriptions are disposed only here, when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        disposables.dispose();
    }

    /**
     * messageType is one of the values from getSendType.
     */
    public interface SendListener {
        /**
         * @param messageType : 短信类型
         * @param template    : 模版信息
         * @param audioFlag   : 录音模版为 "audio"，否则为空
         */
        void sureSend(String messageType, MessageTemplate template, String audioFlag);
    }
}
