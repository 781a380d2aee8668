/*
 * Bottom-anchored, non-cancelable dialog that collects a customer's phone, name and remark, checks
 * the phone and hands a new Customer to the caller's listener. The constructor inflates the
 * layout, and onCreate wires three Rx streams into one CompositeDisposable. The first is a
 * debounced close click that asks for confirmation when any field has text. The second restyles
 * the add button as the phone text changes, and the third validates on the add click and builds
 * the entity. After a successful submit the dialog stays open; the listener receives it and
 * decides when to close it.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AddContactBaseBinding;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AddCustomerDialog extends AlertDialog {

    private Context context;
    private AddContactBaseBinding binding;
    private AddCustomerListener listener;
    private CompositeDisposable disposables;

    public AddCustomerDialog(Context context, AddCustomerListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        // The context is cast to Activity so its decor view can serve as the inflation parent for
        // layout params; attachToParent false keeps the view detached until setContentView, and a
        // non-Activity context throws ClassCastException here.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_add_customer, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no editable view, which
        // would keep the soft keyboard from showing for this custom layout; clearing it lets the
        // text fields raise the keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Back is handled by the onBackPressed override below, which dismisses directly without
        // the discard prompt.
        setCancelable(false);

        // Marks the phone label with a superscript via the utility; the phone is the only field
        // the submit check requires.
        StringUtil2.setSuperscriptMark(binding.phoneLabel, "客户电话");

        // debounce passes a click on only after 300 ms without another tap, so a burst of taps
        // opens at most one prompt; debounce emits off the main thread, so observeOn brings the
        // event back before views are touched.
        Disposable closeClick = RxView.clicks(binding.closeText).debounce(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCloseClick);
        disposables.add(closeClick);

        // textChanges emits the current text on subscribe, so the button style is set once at
        // creation and again on every edit.
        Disposable inputTextChange = RxTextView.textChanges(binding.phoneInput).subscribe(this::updateSubmitState);
        disposables.add(inputTextChange);

        Disposable submitClick = RxView.clicks(binding.addButton).subscribe(this::onSubmitClick);
        disposables.add(submitClick);
    }

    private void onCloseClick(Object o) throws Exception {
        // Closes at once only when all three fields are empty; text in any one of them brings up
        // the discard prompt instead.
        if (TextUtils.isEmpty(binding.phoneInput.getText()) && TextUtils.isEmpty(binding.nameInput.getText()) && TextUtils.isEmpty(binding.remarkInput.getText())) {
            dismiss();
        } else {
            // The negative button has a null listener, so choosing to continue just closes the
            // prompt and keeps this dialog and its input.
            new AlertDialog.Builder(context)
                    .setMessage("是否放弃添加客户？")
                    .setPositiveButton("放弃添加", this::onDiscardClick)
                    .setNegativeButton("继续添加", null)
                    .show();
        }
    }

    private void onDiscardClick(DialogInterface dialogInterface, int i) {
        dismiss();
    }

    /**
     * Only the background changes; the button stays clickable, so an empty phone is still caught
     * by the mobile check in onSubmitClick.
     */
    private void updateSubmitState(CharSequence charSequence) throws Exception {
        if (TextUtils.isEmpty(binding.phoneInput.getText())) {
            binding.addButton.setBackgroundResource(R.drawable.btn_default_disable);
        } else {
            binding.addButton.setBackgroundResource(R.drawable.btn_fill_primary);
        }
    }

    private void onSubmitClick(Object o) throws Exception {
        // The check runs on the raw text while the stored phone is trimmed, so any surrounding
        // spaces are judged by the validator as typed.
        if (!BillCodeValidator.isValidMobile(binding.phoneInput.getText().toString())) {
            ToastUtil.showShortToast("手机号不符合规则");
        } else {
            Customer customer = new Customer();
            customer.phone = binding.phoneInput.getText().toString().trim();
            customer.name = binding.nameInput.getText().toString().trim();
            customer.remark = binding.remarkInput.getText().toString().trim();
            // The masked form is derived from the trimmed phone, so it matches the value stored on
            // the entity.
            customer.maskPhone = StringUtil2.maskPhone(customer.phone);
            // Reached only with a valid phone; the dialog passes itself so the listener can
            // dismiss it once the customer is handled.
            listener.addCustomer(customer, this);
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);
            // 设置布局参数
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    public interface AddCustomerListener {

        void addCustomer(Customer customer, AddCustomerDialog addCustomerDialog);

    }
}
