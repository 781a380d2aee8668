/*
 * Shows a multi-select list dialog. The caller supplies a title, items, the initially selected
 * positions and a listener, then calls show. show inflates the layout through BindingAlertDialog,
 * whose view listener fills in the title, sets up the RecyclerView with a lazily created
 * BindingAdapter and wires OK and Cancel. Row toggles edit selectedPositions directly; OK maps
 * those positions to items and hands copies of both sets to ItemClickListener. dismiss disposes
 * the click subscriptions and empties both sets, so the next show needs setSelected again.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.binding.ListDialogBinding;
import com.ixvoro.android.lqstation.binding.MultipleChoiceDialogItemBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;


import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MultipleChoiceDialog extends BindingAlertDialog {
    private String title;
    private BindingAdapter adapter;
    private List<?> items;
    private ItemClickListener listener;
    /**
     * A TreeSet orders by natural order, so every item placed here must be Comparable and
     * comparable with the others, or add throws ClassCastException.
     */
    private Set<Object> selectedItems = new TreeSet<>();

    /**
     * This stays null until setSelected is called, and show iterates it without a check, so
     * setSelected must come before show.
     */
    private Set<Integer> selectedPositions;

    private io.reactivex.disposables.CompositeDisposable disposables;

    private boolean showIcon = false;

    private ViewListener viewListener = new ViewListener() {

        @Override
        public void setViewListener(ViewDataBinding viewDataBinding, final BindingAlertDialog dialog, Integer id, Object object) {
            ListDialogBinding binding = (ListDialogBinding) viewDataBinding;
            if (!TextUtils.isEmpty(title)) {
                binding.tvTitle.setText(title);
            }
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(activity, 1)));
            // createDialog returns the one cached adapter and creates it on the first inflate.
            binding.recyclerView.setAdapter(createDialog());

            disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnOk).subscribe(this::onConfirmClick));

            disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnCancel).subscribe(this::onCancelClick));
        }

        /**
         * 取消
         */
        private void onCancelClick(Object object) throws Exception {
            dismiss();
        }

        /**
         * 确定
         */
        private void onConfirmClick(Object object) throws Exception {
            // selectedItems is rebuilt from the current positions, dropping whatever show
            // prefilled. For example, items [a, b, c] with positions {0, 2} give {a, c}.
            selectedItems.clear();
            for (Integer position : selectedPositions) {
                selectedItems.add(items.get(position));
            }
            listener.onItemClicked(new TreeSet<>(selectedItems), new TreeSet<>(selectedPositions));
            dismiss();
        }
    };

    public MultipleChoiceDialog(Activity context) {
        super(context);
    }

    public MultipleChoiceDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The given set is copied into a fresh TreeSet, so later toggles never touch the caller's set;
     * null becomes an empty selection.
     */
    public MultipleChoiceDialog setSelected(Set<Integer> selectedItems) {
        if (selectedItems == null) {
            this.selectedPositions = new TreeSet<>();
        } else {
            this.selectedPositions = new TreeSet<>(selectedItems);
        }
        return this;
    }

    public MultipleChoiceDialog setItems(List<?> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    public MultipleChoiceDialog setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before any show, since the composite is only created in
        // show.
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }

        // This clears the copied set; onItemClicked receives its own copies, so sets kept by the
        // listener are not emptied here.
        selectedPositions.clear();
        selectedItems.clear();

        super.dismiss();
    }

    @Override
    public void show() {
        // Returning early while already showing avoids a second inflate and duplicate click
        // subscriptions.
        if (isShowing()) {
            return;
        }

        // A fresh composite is needed because dismiss disposed the previous one, and a disposed
        // CompositeDisposable immediately disposes anything added later.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        setListener(viewListener);
        inflateView(R.layout.multiple_choice_dialog, null, 0, 0, 0, 0);
        setAnimationStyle(R.style.dialog_animate);

        // The adapter is assigned only in createDialog, which the view listener calls, so this
        // line relies on inflateView having invoked that listener.
        adapter.setItems(items);

        // Prefills selectedItems from the preset positions; every position must be a valid index
        // into items.
        Iterator<Integer> iterator = selectedPositions.iterator();
        while (iterator.hasNext()) {
            selectedItems.add(items.get(iterator.next()));
        }

        super.show();
    }

    private BindingAdapter createDialog() {
        if (adapter == null) {
            adapter = new BindingAdapter(R.layout.multiple_choice_dialog_item) {
                @Override
                public void onItemBound(ViewDataBinding binding, int pos) {
                    MultipleChoiceDialogItemBinding checkItemBinding = (MultipleChoiceDialogItemBinding) binding;
                    toggleItem(checkItemBinding, pos);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    MultipleChoiceDialogItemBinding checkItemBinding = (MultipleChoiceDialogItemBinding) binding;
                    bindCheckItem(checkItemBinding, position);
                }

                public void bindCheckItem(final MultipleChoiceDialogItemBinding binding, int position) {
                    Object data = getItem(position);
                    // With showIcon set, the items must be Express objects. The name is displayed,
                    // the code is kept as the view tag and the company icon loads asynchronously.
                    if (showIcon) {
                        final Express express = (Express) data;
                        binding.tvItem.setText(express.expressName);
                        binding.tvItem.setTag(express.expressCode);
                        Glide
                                .with(getContext())
                                .load(StatusMapper.expressCompanyIcon(express.expressCode))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // setCompoundDrawables uses the drawable's existing
                                        // bounds, so they are set to a 24dp square first, with
                                        // 10dp padding to the text.
                                        resource.setBounds(0, 0, DensityUtils.dpToPx(BaseConfig.getContext2(), 24), DensityUtils.dpToPx(BaseConfig.getContext2(), 24));
                                        binding.tvItem.setCompoundDrawables(resource, null, null, null);
                                        binding.tvItem.setCompoundDrawablePadding(DensityUtils.dpToPx(BaseConfig.getContext2(), 10));
                                    }
                                });
                    } else {
                        binding.tvItem.setText(data.toString());
                    }

                    // Direct taps on the box are disabled so that selection changes go only
                    // through toggleItem; performClick there still flips the box programmatically.
                    binding.checkBox.setClickable(false);
                    // Every rebind resets the box from selectedPositions, so a recycled row never
                    // carries a stale check from another position.
                    if (selectedPositions == null || selectedPositions.isEmpty()) {
                        binding.checkBox.setChecked(false);
                        return;
                    }
                    if (selectedPositions.contains(position)) {
                        binding.checkBox.setChecked(true);
                    } else {
                        binding.checkBox.setChecked(false);
                    }
                }

                public void toggleItem(MultipleChoiceDialogItemBinding itemBinding, int position) {
                    // The box state before the click decides the change: checked means remove and
                    // unchecked means add. performClick then flips the box to match.
                    if (itemBinding.checkBox.isChecked()) {
                        selectedPositions.remove(position);
                    } else {
                        selectedPositions.add(position);
                    }
                    itemBinding.checkBox.performClick();
                }
            };
        }
        return adapter;
    }

    public interface ItemClickListener {
        void onItemClicked(Set<Object> items, Set<Integer> positions);
    }
}
