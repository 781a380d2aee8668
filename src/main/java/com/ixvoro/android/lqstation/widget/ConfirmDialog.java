/*
 * A dialog fragment showing a title, an optional subtitle and body text with cancel and confirm
 * buttons. Callers build it with newInstance, optionally chain setConfirmText and setListener,
 * then call show. The texts live in fields and are copied into the inflated layout in
 * onViewCreated, so they must be set before the view is created. Either button notifies the
 * listener first and then dismisses the dialog.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.jakewharton.rxbinding2.view.RxView;

public class ConfirmDialog extends DialogFragment {
    private String title;
    private String subTitle;
    private String content;
    private String confirmText;
    private String cancelText;
    private Listener listener;

    /**
     * Texts go straight into fields rather than into the fragment arguments.
     */
    public static ConfirmDialog newInstance(String title, String subTitle, String content) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.subTitle = subTitle;
        dialog.content = content;
        return dialog;
    }

    public ConfirmDialog() {
        setStyle(-1, R.style.AnimateDialog);
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        // TextUtils.isEmpty treats null and "" alike, so either removes the subtitle with GONE
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(subTitle);
        }
        ((TextView) view.findViewById(R.id.tvContent)).setText(content);

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // A null button text keeps whatever label the layout defines.
        if (cancelText != null) btnCancel.setText(cancelText);
        RxView.clicks(btnCancel).subscribe(this::onCancelClick);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        if (confirmText != null) btnConfirm.setText(confirmText);
        RxView.clicks(btnConfirm).subscribe(this::onConfirmClick);
    }

    private void onCancelClick(Object o) throws Exception {
        cancel();
    }

    private void onConfirmClick(Object o) throws Exception {
        confirm();
    }

    /**
     * The listener is called before dismiss; with no listener set, the button only closes the
     * dialog.
     */
    private void confirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public ConfirmDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "ShortcutConfirmDialog");
    }

    /**
     * An abstract class rather than an interface, so onCancel can default to doing nothing and
     * callers only have to implement onConfirm.
     */
    public static abstract class Listener {
        public abstract void onConfirm();

        public void onCancel() {

        }
    }
}
