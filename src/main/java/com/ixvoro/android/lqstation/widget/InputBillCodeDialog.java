/*
 * A bottom-anchored dialog fragment with a text field for a bill code and cancel and confirm
 * buttons. Window size, position and animation are set in onStart, once the dialog exists. Confirm
 * refuses empty input with a toast; otherwise it hands the text to the listener, clears the field
 * and dismisses.
 */
package com.ixvoro.android.lqstation.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.ToastUtil;

public class InputBillCodeDialog extends DialogFragment implements View.OnClickListener {
    private Listener listener;

    private EditText codeInput;

    public InputBillCodeDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_input_bill_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        codeInput = (EditText) view.findViewById(R.id.editCode);

        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            // 去掉Dialog默认的padding
            window.setBackgroundDrawableResource(R.color.transparent);

            // 设置宽度为屏宽、靠近屏幕底部。
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            // The animation style is set on this window only, so it affects just this dialog's
            // enter and exit.
            window.setWindowAnimations(R.style.dialog_animate);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id; with no listener, confirm
        // still closes the dialog.
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:

                // Input is not trimmed, so a code made only of spaces passes the empty check.
                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("请输入单号");
                    // Returning here keeps the dialog open so the user can still type a code.
                    return;
                }

                if (listener != null) {
                    listener.onConfirm(code);
                }
                // The field is cleared only after the listener has read the code, and the dialog
                // is dismissed last.
                codeInput.setText("");
                dismiss();
                break;
        }
    }

    public InputBillCodeDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show(android.support.v4.app.FragmentManager fm) {
        super.show(fm, "InputBillCodeDialog");
    }

    public interface Listener {
        void onConfirm(String code);
    }
}
