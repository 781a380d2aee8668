/*
 * Wraps a second AlertDialog built in the constructor and forwards show, cancel and dismiss to it,
 * so the inner dialog is the one that appears. inflateView inflates a data-bound layout, sets it
 * as the inner dialog's view and hands it to the ViewListener to wire up. notifyViewListener later
 * calls the same listener again with a resource id and an item. setListener must come before
 * inflateView, and setGravity before show, because show applies the window layout after the inner
 * dialog opens.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;

public class BindingAlertDialog extends AlertDialog {

    public interface ViewListener {
        void setViewListener(ViewDataBinding binding, BindingAlertDialog alertDialog,
                             Integer resId, Object item);
    }

    protected Context activity;
    protected AlertDialog dialog;
    protected ViewDataBinding binding;
    /**
     * Copied into the inner dialog when it is built; after that the setDialog* setters change the
     * inner dialog directly.
     */
    private boolean cancelable = true;
    private int gravity;
    protected ViewListener listener;

    public BindingAlertDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        createDialog();
    }

    public BindingAlertDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        this.cancelable = cancelable;
        createDialog();
    }

    private void createDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setCancelable(cancelable).create();
        }
        // Bottom is the default placement, and it also turns on the transparent window background
        // in applyLayoutParams.
        gravity = Gravity.BOTTOM;
    }

    public BindingAlertDialog inflateView(int resId, Integer alternative, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Does nothing unless a listener is already set. The outer dialog's inflater and decor
        // view serve only as the inflation parent, with attachToRoot false.
        if (dialog != null && listener != null) {
            binding = DataBindingUtil.inflate(getLayoutInflater(),
                    resId,
                    (ViewGroup) getWindow().getDecorView(),
                    false);

            dialog.setView(binding.getRoot(), paddingLeft, paddingTop, paddingRight, paddingBottom);
            // On this first call the alternative id goes in the resId slot and the item is null.
            listener.setViewListener(binding,this, alternative, null);
        }

        return this;
    }

    /**
     * Requires inflateView to have run with a listener set, since both binding and listener are
     * used without checks.
     */
    public void notifyViewListener(int resId, Object item) {
        listener.setViewListener(this.binding, this, resId, item);
    }

    public BindingAlertDialog setListener(ViewListener listener) {
        if (dialog != null) {
            this.listener = listener;
        }

        return this;
    }

    public BindingAlertDialog setAnimationStyle(int resId) {
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(resId);
        }

        return this;
    }

    public BindingAlertDialog setGravity(int gravity) {
        this.gravity = gravity;

        return this;
    }

    /**
     * These setters act on the inner dialog that show uses, overriding the
     * constructor's cancelable flag.
     */
    public BindingAlertDialog setDialogCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public BindingAlertDialog setDialogCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BindingAlertDialog setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    private void applyLayoutParams() {
        if (dialog != null) {
            Window dw = dialog.getWindow();
            // Only bottom-anchored dialogs get the transparent background; other gravities keep
            // the inner dialog's default.
            if (gravity == Gravity.BOTTOM) {
                dw.setBackgroundDrawableResource(R.color.transparent);
            }

            WindowManager.LayoutParams lp = dw.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = gravity;

            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();

            // Attributes are set after dialog.show, so the full-width, wrap-height layout and the
            // gravity apply to the window that is now showing.
            applyLayoutParams();
        }
    }

    @Override
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
