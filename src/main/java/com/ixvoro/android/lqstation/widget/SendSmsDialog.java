/*
 * A bottom-anchored dialog offering two send options, immediate (index 1) and delayed (index 0).
 * setSelectedIndex and setOptionListener are meant to run before show. onCreate builds the window,
 * inflates the content and highlights the preset option. Taps change selectedIndex, and confirm
 * passes it to the listener and dismisses, which also disposes the click subscriptions.
 */
package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractSendOptionBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SendSmsDialog extends android.support.v7.app.AlertDialog {

    private AbstractSendOptionBinding binding;

    private CompositeDisposable disposables;

    private int selectedIndex;

    private OptionClickListener optionListener;

    public SendSmsDialog(Context context) {
        // Unlike the other dialogs here, this one uses the default dialog theme.
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured before inflation. The binding and the disposables are created
        // only in onCreate, so updateSelection and the click handlers depend on onCreate having
        // run.
        initWindow();
        disposables = new CompositeDisposable();
        // The content is inflated straight into the decor view with attachToRoot true, so
        // setContentView is not called.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.inbound_send_sms_dialog, (ViewGroup) getWindow().getDecorView(), true);
        // The preset index is shown here: 1 selects the immediate row, and any other value, such
        // as the default 0, selects the delayed row.
        updateSelection();

        Disposable firstDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.llSendImmediately).subscribe(o -> {
            onSelectFirst(o);
        });
        disposables.add(firstDisposable);

        Disposable secondDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.llSendDelay).subscribe(o -> {
            onSelectSecond(o);
        });
        disposables.add(secondDisposable);

        Disposable confirmDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnOK).subscribe(o -> {
            onConfirmClick(o);
        });
        disposables.add(confirmDisposable);
    }

    private void onSelectFirst(Object o) throws Exception {
        // The first row sets index 1 and the second sets 0, matching the branches in
        // updateSelection.
        this.selectedIndex = 1;
        updateSelection();
    }

    private void onSelectSecond(Object o) throws Exception {
        this.selectedIndex = 0;
        updateSelection();

    }

    private void onConfirmClick(Object o) throws Exception {
        // optionListener must be set before confirm is tapped; it receives the index last chosen
        // or preset.
        optionListener.onClick(selectedIndex);
        dismiss();
    }

    @Override
    public void show() {
        // Repeated show calls while visible are ignored.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Subscriptions are released after the window closes, so confirm cannot fire again once
        // dismissed.
        disposables.dispose();
    }

    public SendSmsDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public SendSmsDialog setOptionListener(OptionClickListener optionListener) {
        this.optionListener = optionListener;
        return this;
    }

    private void updateSelection() {
        // Exactly one of the two rows is marked selected at any time.
        if(selectedIndex == 1) {
            binding.llSendImmediately.setSelected(true);
            binding.llSendDelay.setSelected(false);
        } else {
            binding.llSendImmediately.setSelected(false);
            binding.llSendDelay.setSelected(true);
        }
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    public interface OptionClickListener {
        void onClick(int index);
    }
}
