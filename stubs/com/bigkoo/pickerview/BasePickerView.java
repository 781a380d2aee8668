/* Stand-in for the picker library's base picker (not served): a bottom dialog with a cancel button, a
 * title and a confirm button over a row of WheelViews. The members carry the names that the callers use: the
 * library's public ones, but for a(boolean), whose public name the calls don't tell. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final View contentView;
    protected final LinearLayout wheels;
    protected final Button btnSubmit;
    protected final Button btnCancel;
    protected final TextView tvTitle;
    protected boolean cyclic;

    protected BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.pickerview_base, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        wheels = contentView.findViewById(R.id.pickerWheels);
        btnSubmit = contentView.findViewById(R.id.btnSubmit);
        btnCancel = contentView.findViewById(R.id.btnCancel);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        btnCancel.setOnClickListener(v -> dismiss());
        btnSubmit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    /** The choice is confirmed: hand it to the listener. */
    protected abstract void onSubmit(View v);

    protected WheelView addWheel(String label) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(cyclic);
        wheel.setLabel(label);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    void style(String submitText, String cancelText, String title, int submitColor, int cancelColor, int titleBgColor,
               int titleColor, boolean outsideCancelable) {
        if (submitText != null && !submitText.isEmpty()) btnSubmit.setText(submitText);
        if (cancelText != null && !cancelText.isEmpty()) btnCancel.setText(cancelText);
        if (title != null) tvTitle.setText(title);
        if (submitColor != 0) btnSubmit.setTextColor(submitColor);
        if (cancelColor != 0) btnCancel.setTextColor(cancelColor);
        if (titleBgColor != 0) ((View) tvTitle.getParent()).setBackgroundColor(titleBgColor);
        if (titleColor != 0) tvTitle.setTextColor(titleColor);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** shows the picker */
    public void show() {
        dialog.show();
    }

    /** whether the picker shows */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** closes the picker */
    public void dismiss() {
        dialog.dismiss();
    }

    /** whether the back key closes the picker */
    public void a(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCancelable(boolean cancelable) {
        a(cancelable);
    }
}
