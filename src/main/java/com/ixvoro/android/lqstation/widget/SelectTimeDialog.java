package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.WheelPickerBinding;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a whole number (a count of days) on a wheel between the range's ends; OK hands it to the
 * listener, which closes the dialog itself, and cancel closes it.
 */
public class SelectTimeDialog extends AlertDialog {

    private final WheelPickerBinding binding;
    private final OnSelectListener listener;
    /**
     * min is kept to convert between a wheel index and a value.
     */
    private int min = 1;

    public SelectTimeDialog(Activity activity, OnSelectListener listener) {
        super(activity, R.style.AnimateDialog);
        this.listener = listener;
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_select_time, (ViewGroup) activity.getWindow().getDecorView(), false);
        // The default range is 1 to 31.
        setRange(1, 31);
    }

    public SelectTimeDialog setTitleText(String title) {
        binding.tvTitle.setText(title);
        return this;
    }

    public SelectTimeDialog setRange(int min, int max) {
        this.min = min;
        List<Integer> values = new ArrayList<>();
        // A max below min gives an empty wheel.
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        binding.selectNum.setItems(values);
        return this;
    }

    /** A value outside the range selects the nearer end. */
    public SelectTimeDialog setSelectedValue(int value) {
        // The index is value minus min. For example, in the range 1 to 31 the value 7 is index 6.
        binding.selectNum.setCurrentItem(value - min);
        return this;
    }

    public int getSelectedValue() {
        return binding.selectNum.getCurrentItem() + min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        RxView.clicks(binding.tvCancel).subscribe(o -> dismiss());
        // OK does not dismiss; the listener has to close the dialog.
        RxView.clicks(binding.tvOK).subscribe(o -> listener.onSelect(getSelectedValue()));
    }

    public interface OnSelectListener {
        void onSelect(int value);
    }
}
