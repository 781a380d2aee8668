/*
 * A DialogFragment confirmation box with a title, an optional subtitle, content text and two
 * buttons. Button taps go to an optional ConfirmCallback, and then the fragment dismisses itself.
 * Callers build it with newInstance, optionally chain setConfirmText and setCallback, and call
 * display. The five text fields are written in onSaveInstanceState and read back in onCreate, so a
 * recreated fragment shows the same text. The callback is a plain field and is not part of that
 * saved state. onViewCreated binds the texts and wires both buttons through RxBinding.
 */
package com.ixvoro.android.lqstation.widget;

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

public class ShortcutConfirmDialog extends DialogFragment {

    private String title;
    private String subTitle;
    private String content;

    private String confirmText;
    private String cancelText;

    private ConfirmCallback callback;

    public  ShortcutConfirmDialog(){
        // The framework recreates fragments through this no-arg constructor, so setting the theme
        // here also gives recreated instances the AnimateDialog theme.
        setStyle(-1, R.style.AnimateDialog);
    }

    public ShortcutConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the fragment is being recreated. On first creation, the
        // fields set by newInstance and the setters are kept.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            subTitle = savedInstanceState.getString("subTitle");
            content = savedInstanceState.getString("content");
            confirmText = savedInstanceState.getString("confirmText");
            cancelText = savedInstanceState.getString("cancelText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("subTitle", subTitle);
        outState.putString("content", content);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With false, container only supplies layout params; the DialogFragment attaches the view
        // itself.
        return inflater.inflate(R.layout.dialog_fragment_shortcut_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvSubTitle = view.findViewById(R.id.tvSubTitle);
        // TextUtils.isEmpty covers both null and "". GONE removes the row from the layout, so no
        // blank gap is left.
        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(subTitle);
        }

        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        // A null label keeps the text from the layout. An empty string would blank the button.
        if (cancelText != null) {
            btnCancel.setText(cancelText);
        }
        RxView.clicks(btnCancel).subscribe(this::onCancelClick);

        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        // Same rule: a null confirmText keeps the layout's default label.
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        RxView.clicks(btnConfirm).subscribe(this::onConfirmClick);
    }

    private void onCancelClick(Object o) throws Exception {
        notifyCancel();
    }

    private void onConfirmClick(Object o) throws Exception {
        notifyConfirm();
    }

    /**
     * The callback runs before dismiss(), so it fires even if closing fails; a null callback still
     * closes the dialog.
     */
    private void notifyConfirm() {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    /**
     * Mirrors notifyConfirm: the callback runs if present, then the dialog closes.
     */
    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    public ShortcutConfirmDialog setCallback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The texts go straight into fields rather than an arguments bundle, so they outlive
     * recreation only through onSaveInstanceState.
     */
    public static ShortcutConfirmDialog newInstance(String title, String subTitle, String content) {
        ShortcutConfirmDialog dialog = new ShortcutConfirmDialog();
        dialog.title = title;
        dialog.subTitle = subTitle;
        dialog.content = content;

        return dialog;
    }

    public void display(FragmentManager fragmentManager) {
        // The fragment is added through the given FragmentManager under a fixed tag.
        super.show(fragmentManager, "ShortcutConfirmDialog");
    }

    /**
     * This is an abstract class rather than an interface so that onCancel can default to doing
     * nothing, and callers need to override only onConfirm.
     */
    public static abstract class ConfirmCallback {
        public abstract void onConfirm();
        public void onCancel() {

        }
    }
}
