/*
 * A dialog for choosing a message type with radio buttons. Confirming reports "text", "yunhu" or
 * "text+yunhu" to the listener and dismisses; cancel dismisses with no callback. It extends the
 * platform AlertDialog, and its context must be an Activity whose decor view supplies layout
 * params.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractServiceTypeBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MessageTypeDialog extends AlertDialog {
    private Context context;

    private AbstractServiceTypeBinding binding;

    private MessageTypeListener listener;

    private CompositeDisposable disposables;

    public MessageTypeDialog(Context context, MessageTypeListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        this.listener = listener;
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_message_type, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        Disposable sureClick = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvSure).subscribe(o -> {
            onSureClick(o);
        });
        disposables.add(sureClick);

        Disposable cancelClick = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvCancel).subscribe(o -> {
            onCloseClick(o);
        });
        disposables.add(cancelClick);
    }

    private void onSureClick(Object o) throws Exception {
        // The checks run in order, so the text option wins if it is checked. When neither of the
        // two named options is checked, whether the third option is chosen or nothing is, the
        // combined type is reported.
        if (binding.radText.isChecked()) {
            listener.onSure("text");
        } else if (binding.radYunhu.isChecked()) {
            listener.onSure("yunhu");
        } else {
            listener.onSure("text+yunhu");
        }

        dismiss();
    }

    private void onCloseClick(Object o) throws Exception {
        dismiss();
    }

    public interface MessageTypeListener {
        void onSure(String type);
    }
}
