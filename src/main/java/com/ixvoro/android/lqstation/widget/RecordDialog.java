/*
 * A bottom-docked dialog that starts recording audio as soon as it is created. The audio goes to a
 * timestamped .mp3 under the app's files directory. The recorder's callbacks post Messages to a
 * Handler, which updates the volume line and the elapsed-time label, and at the 30-second mark
 * clicks the stop button itself. The outcome goes to RecordListener with a flag: true when the
 * take is kept, false when it was shorter than 5 seconds and its file was deleted. dismiss drops
 * the recorder and disposes the click subscriptions.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AbstractVoiceRecordBinding;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.disposables.CompositeDisposable;

public class RecordDialog extends AlertDialog {
    private RecordListener listener;
    private Context context;
    private AbstractVoiceRecordBinding binding;
    /**
     * Filled once in onCreate with the recorder directory path and used as the prefix of every
     * file name.
     */
    private StringBuilder baseDir = new StringBuilder();
    /**
     * The Handler is created on the thread that constructs the dialog, so its messages run there
     * and may touch views. Returning false afterwards only lets the Handler's own empty
     * handleMessage run too.
     */
    private Handler handler = new Handler(this::handleMessage);

    private String filePath;

    /**
     * Null until toggleRecording creates one; set back to null when toggleRecording takes its d()
     * branch or the dialog is dismissed.
     */
    private com.buihha.audiorecorder.b recorder;

    public RecordDialog(Context context, RecordListener listener) {
        super(context, R.style.AnimateDialog);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_record_yunhu, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        this.context = context;
        disposables = new CompositeDisposable();
    }

    /**
     * what codes: 0 carries a volume in arg1, 1 carries the elapsed time as a Long in obj, and 2
     * simulates a tap on the stop button. Any other code is ignored.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                binding.voicLine.setVolume(msg.arg1);
                Log.e("tag1", msg.arg1 + "");
                break;
            case 1:
                binding.tvRecordTime.setText(StringUtil2.formatDuration((Long) msg.obj));
                break;
            case 2:
                binding.tvStopRecord.performClick();
                break;
            default:
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);

        applyWindowLayout();
        baseDir.append(context.getFilesDir()).append(File.separator).append("yunhuTemplate/recorder/");
        disposables.add(RxView.clicks(binding.tvStopRecord).subscribe(o -> onStopClick(o)));
        // Recording starts immediately; the dialog has no separate start step.
        toggleRecording();
    }

    private void onStopClick(Object o) throws Exception {
        // Does nothing unless a recorder exists and its d() returns true, in which case b() is
        // called.
        if (recorder != null && recorder.d()) {
            recorder.b();
        }
    }

    /**
     * If no recorder exists, a new one is created with a fresh path and its callback. Then, if d()
     * returns true, c() is called, the label is set to "开始录制" and the recorder is dropped;
     * otherwise a() is called and the label is set to "停止录制". An IOException dismisses the dialog.
     */
    private void toggleRecording() {
        try {
            if (recorder == null) {
                // The pattern gives 14 digits; kk is the 1-24 hour, so the midnight hour appears
                // as 24 rather than 00.
                filePath = baseDir + new SimpleDateFormat("yyyyMMddkkmmss").format(new Date()) + ".mp3";
                recorder = new com.buihha.audiorecorder.b(filePath);
                recorder.a(new com.buihha.audiorecorder.b.a() {
                    @Override
                    public void a(long currentRecordTime) {
                        // Integer division truncates, so 4999 ms gives 4 and is rejected while
                        // 5000 ms is kept. The listener is told (with false) before the file is
                        // deleted, so it must not rely on that file.
                        if (currentRecordTime / 1000 < 5) {
                            listener.onStopRecord(filePath, currentRecordTime, false);
                            ToastUtil.showShortToast("录音时间少于5秒，请重新录入");
                            FileUtils.deleteFile(filePath);
                            dismiss();
                            return;
                        }
                        listener.onStopRecord(filePath, currentRecordTime, true);
                        dismiss();
                    }

                    @Override
                    public void a(int volume) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = volume;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void b(long currentRecordTime) {
                        Message msg = Message.obtain();
                        msg.obj = currentRecordTime;
                        // Only elapsed times from 30000 to 30999 ms give 30, turning the update
                        // into the stop signal; every other time just refreshes the label.
                        if (currentRecordTime / 1000 == 30) {
                            msg.what = 2;
                        } else {
                            msg.what = 1;
                        }
                        handler.sendMessage(msg);
                    }
                });
            }
            if (recorder.d()) {
                recorder.c();
                binding.tvStopRecord.setText("开始录制");
                recorder = null;
            } else {
                recorder.a();
                binding.tvStopRecord.setText("停止录制");
            }
        } catch (IOException e) {
            dismiss();
            e.printStackTrace();
        }
    }

    public interface RecordListener {
        void onStopRecord(String filePath, long time, boolean end);
    }

    /**
     * Nulling the recorder makes any later stop tap a no-op, and disposing the composite also
     * stops the stop-button subscription.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        recorder = null;
        disposables.dispose();
    }

    private CompositeDisposable disposables;
    /**
     * 设定布局风格
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            View rootView = window.getDecorView();
            rootView.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }

    }
}
