package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Asks how the transferred parcels' receivers are told: by text message, by voice call or by both.
 * Each choice, and cancel, tells the listener and closes the dialog.
 */
public class SendTransferMsgDialog extends AlertDialog {

    private final ViewDataBinding binding;
    private ActionListener listener;

    public SendTransferMsgDialog(Activity activity) {
        super(activity, R.style.AnimateDialog);
        // Inflated against the decor view so the layout's root parameters resolve, but not
        // attached to it; onCreate makes it the dialog's content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_send_transfer_msg, (ViewGroup) activity.getWindow().getDecorView(), false);
    }

    public SendTransferMsgDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Back and outside touches don't close the dialog, so the only ways out are the four
        // option views, and each of them reports to the listener.
        setCancelable(false);
        RxView.clicks(binding.getRoot().findViewById(R.id.tvFirstOption)).subscribe(o -> choose(0));
        RxView.clicks(binding.getRoot().findViewById(R.id.tvSecondOption)).subscribe(o -> choose(1));
        RxView.clicks(binding.getRoot().findViewById(R.id.tvThirdOption)).subscribe(o -> choose(2));
        // Cancel is -1. Any value other than 0, 1 or 2 ends in onCancel.
        RxView.clicks(binding.getRoot().findViewById(R.id.tvCancel)).subscribe(o -> choose(-1));
    }

    private void choose(int option) {
        // Dismissed before the listener runs, so the dialog closes even with no listener set, and
        // a listener may open another dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        if (option == 0) {
            listener.onFirstOption();
        } else if (option == 1) {
            listener.onSecondOption();
        } else if (option == 2) {
            listener.onThirdOption();
        } else {
            listener.onCancel();
        }
    }

    /**
     * The first three callbacks follow tvFirstOption, tvSecondOption and tvThirdOption in that
     * order.
     */
    public interface ActionListener {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();

        void onCancel();
    }
}
