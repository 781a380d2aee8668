/*
 * Shows a list of way bills in a dialog so the user can pick exactly one, then reports the pick or
 * a cancellation through BillSelectListener. Callers set the keyword, bills and listener, then
 * call show. Show creates the views on first display, fills the adapter and plays a 500 ms
 * vertical grow animation. A row tap stores the bill and its index in shared fields, and the row
 * binder reads those fields to highlight only that row. Confirm and Cancel both end in the
 * animated dismiss, whose end callback closes the window and calls onCancel unless confirm has
 * already reported onConfirm.
 */
package com.ixvoro.android.lqstation.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ItemRadioBaseBinding;
import com.ixvoro.android.lqstation.binding.RecyclerDialogBaseBinding;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import java.util.List;

public class BillCodeSelectDialog extends android.support.v7.app.AlertDialog {

    public interface BillSelectListener {
        void onConfirm(WayBill bill);

        void onCancel();
    }

    private BillSelectListener listener;
    private RecyclerDialogBaseBinding binding;
    private Context context;
    private String keyword;
    private BindingAdapter adapter;
    private List<WayBill> bills;
    /**
     * Position of the chosen row in the adapter, or -1 while nothing is chosen; it is written
     * together with selectedBill, and confirm needs both.
     */
    private int selectedIndex = -1;
    private WayBill selectedBill;
    /**
     * Set just before onConfirm is reported, so the dismiss animation's end callback does not also
     * report onCancel.
     */
    private boolean confirmed = false;
    /**
     * Set when dismiss starts the collapse animation, so only one dismiss reports an outcome.
     */
    private boolean dismissing = false;

    /**
     * The context must be an Activity, because it is cast to reach the decor view. That view is
     * only the inflation parent (attachToRoot false); the root is attached later by setContentView
     * in onCreate.
     */
    public BillCodeSelectDialog(Context context) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_bill_code_select,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(),
                false);
    }

    public BillCodeSelectDialog setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public BillCodeSelectDialog setBills(List<WayBill> bills) {
        this.bills = bills;
        return this;
    }

    public BillCodeSelectDialog setListener(BillSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());

        // BoundedLayoutManager caps the list height at three rows; see its onMeasure.
        binding.recyclerView.setLayoutManager(new BoundedLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context));
        binding.recyclerView.setAdapter(createAdapter());

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvOk).subscribe(this::onConfirmClicked);
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvCancel).subscribe(this::onCancelClicked);
    }


    /**
     * Keeps the dialog open with a short toast until a row has been chosen. Otherwise it marks
     * confirmed before calling the listener and dismissing, so the animated dismiss does not also
     * report a cancel. The listener must be set by this point.
     */
    private void onConfirmClicked(Object o) throws Exception {
        if (selectedIndex == -1 || selectedBill == null) {
            ToastUtil.showShortToast("请选择单号");
            return;
        }
        confirmed = true;
        listener.onConfirm(selectedBill);
        dismiss();
    }

    /**
     * Cancel only starts the animated dismiss; because confirmed is still false, its end callback
     * reports onCancel.
     */
    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, which creates the adapter, so setItems must
        // come after it. Bills are applied again on every show, so the list passed to setBills
        // before show decides the rows.
        super.show();
        adapter.setItems(false, bills);
        // A null or empty keyword leaves the title from the layout unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            binding.tvTitle.setText(keyword);
        }

        // Grows the content from zero to full height over 500 ms; dismiss runs the reverse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 0f, 1f).setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void dismiss() {
        // Later calls, both during the close animation and after it, return at once, so an outcome
        // is reported only once.
        if (dismissing) {
            return;
        }
        dismissing = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 1f, 0f).setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The real window dismissal waits for the 500 ms shrink to finish. Calling super
                // directly avoids entering this override again.
                BillCodeSelectDialog.super.dismiss();
                // Reached from Cancel and from any other dismiss without a confirm; listener must
                // be non-null here.
                if (!confirmed) {
                    listener.onCancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Builds the adapter once and reuses it; its row callbacks read and write the dialog's
     * selectedIndex and selectedBill.
     */
    private BindingAdapter createAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter(R.layout.view_bill_code_select_item) {

                @Override
                public void onItemBound(ViewDataBinding binding, int position) {
                    selectBill((ItemRadioBaseBinding) binding, position);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    bindRow((ItemRadioBaseBinding) binding, position);
                }

                // Highlights a row only when its position equals selectedIndex. For example,
                // selectedIndex 2 marks row 2 and clears rows 0, 1 and 3, while -1 clears every
                // row.
                public void bindRow(ItemRadioBaseBinding item, int position) {
                    WayBill bill = (WayBill) this.getItem(position);

                    item.tvExpress.setText(bill.expressName);
                    item.tvBillCode.setText(bill.billCode);
                    if (selectedIndex != -1) {
                        if (selectedIndex == position) {
                            item.itemRootLayout.setSelected(true);
                        } else {
                            item.itemRootLayout.setSelected(false);
                        }
                    } else {
                        item.itemRootLayout.setSelected(false);
                    }
                }

                // Stores the bill and position and marks this row at once. It then notifies a full
                // data change, so bindRow re-binds every row and the previously chosen row loses
                // its highlight.
                public void selectBill(ItemRadioBaseBinding item, int position) {
                    selectedBill = (WayBill) this.getItem(position);
                    selectedIndex = position;

                    item.itemRootLayout.setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            };
        }
        return adapter;
    }

    // Sizes the list to its rows, showing at most three before scrolling
    private class BoundedLayoutManager extends LinearLayoutManager {
        public BoundedLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // With no items the default measuring is used.
            if (this.getItemCount() > 0) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    // The first row is measured, but the height set below comes from fixed 64 dp
                    // rows and 1 dp gaps, not from this measurement. The width is taken straight
                    // from the parent's spec.
                    this.measureChild(view, widthSpec, heightSpec);
                    int width = View.MeasureSpec.getSize(widthSpec);
                    // Height is n rows plus n - 1 gaps, so two bills give 2 × dpToPx(64) + 1 ×
                    // dpToPx(1). From three bills on it stays at three rows and two gaps, and the
                    // rest scroll.
                    if (this.getItemCount() < 3) {
                        this.setMeasuredDimension(width,
                                DensityUtils.dpToPx(context, 64) * this.getItemCount()
                                        + DensityUtils.dpToPx(context, 1) * (this.getItemCount() - 1));
                    } else {
                        this.setMeasuredDimension(width,
                                DensityUtils.dpToPx(context, 64) *  3
                                        + DensityUtils.dpToPx(context, 1) * 2);
                    }
                }
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }
}
