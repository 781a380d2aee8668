/*
 * Dialog for choosing a start and an end date, each picked on a date-only wheel picker and written
 * into a text view as a year-month-day string. The confirm handler validates the two texts: both
 * must be set, start must not be after end, and the span is at most 31 days. It then passes the
 * strings to an optional listener set through setListener. The text views are the only state: the
 * pickers write into them and confirm parses them back.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CustomerSummaryBaseBinding;
import com.bigkoo.pickerview.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Date;
import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;

public class TimeRangeDialog extends AlertDialog {

    private CustomerSummaryBaseBinding binding;
    private Context context;
    private CompositeDisposable disposables;

    private TimeRangeListener listener;

    public TimeRangeDialog(Context context) {
        super(context, R.style.AnimateDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_custom_time, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        disposables = new CompositeDisposable();
        this.context = context;
    }

    public TimeRangeDialog setListener(TimeRangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        bindEvents();
    }

    /**
     * fourthText holds the start date and opens its picker, secondText holds the end date,
     * firstText cancels and sixthText confirms.
     */
    private void bindEvents() {
        disposables.add(RxView.clicks(binding.fourthText).subscribe(this::showStartPicker));

        disposables.add(RxView.clicks(binding.secondText).subscribe(this::showEndPicker));

        disposables.add(RxView.clicks(binding.firstText).subscribe(this::onCancelClick));

        disposables.add(RxView.clicks(binding.sixthText).subscribe(this::onConfirmClick));
    }

    private void showStartPicker(Object o) throws Exception {
        // The type array enables only the year, month and day columns; the range has no lower
        // bound and ends at the current moment, and the picker opens on today.
        TimePickerView timePicker = new TimePickerView.Builder(context, this::onStartTimeSelected)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(BaseConfig.getContext2().getResources().getColor(R.color.green))
                .setCancelColor(BaseConfig.getContext2().getResources().getColor(R.color.colorPrimary))
                .c(0xFFFFFFFF)
                .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .a(true)
                .build();
        timePicker.setDate(DateTime.now().toCalendar(Locale.CHINA));
        timePicker.show();
    }

    private void onStartTimeSelected(Date date, View view) {
        DateTime selectedTime;
        // A future pick is clamped to now, so a date after today is written as today's date.
        if (new DateTime(date.getTime()).isAfterNow()) {
            selectedTime = DateTime.now();
        } else {
            selectedTime = new DateTime(date.getTime());
        }
        // Only the date part is written, so the text parses back as midnight of that day in the
        // default zone.
        binding.fourthText.setText(selectedTime.toString("YYYY-MM-dd"));
    }

    /**
     * Same picker setup as the start picker, but the result goes into the end field.
     */
    private void showEndPicker(Object o) throws Exception {
        TimePickerView timePicker = new TimePickerView.Builder(context, this::onEndTimeSelected)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(BaseConfig.getContext2().getResources().getColor(R.color.green))
                .setCancelColor(BaseConfig.getContext2().getResources().getColor(R.color.colorPrimary))
                .c(0xFFFFFFFF)
                .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .a(true)
                .build();
        timePicker.setDate(DateTime.now().toCalendar(Locale.CHINA));
        timePicker.show();
    }

    private void onEndTimeSelected(Date date, View view) {
        DateTime selectedTime;
        if (new DateTime(date.getTime()).isAfterNow()) {
            selectedTime = DateTime.now();
        } else {
            selectedTime = new DateTime(date.getTime());
        }
        binding.secondText.setText(selectedTime.toString("YYYY-MM-dd"));
    }

    private void onCancelClick(Object o) throws Exception {
        dismiss();
    }

    private void onConfirmClick(Object o) throws Exception {
        if (TextUtils.isEmpty(binding.fourthText.getText().toString())) {
            ToastUtil.showShortToast("请选择开始时间");
        } else if (TextUtils.isEmpty(binding.secondText.getText().toString())) {
            ToastUtil.showShortToast("请选择结束时间");
        } else if (new DateTime(binding.fourthText.getText().toString()).isAfter(new DateTime(binding.secondText.getText().toString()).getMillis())) {
            ToastUtil.showShortToast("开始时间不能大于结束时间");
        } else if (new DateTime(binding.secondText.getText().toString()).minusDays(30).isAfter(new DateTime(binding.fourthText.getText().toString()))) {
            ToastUtil.showShortToast("最多只能查询31天的数据");
        } else {
            // The dialog stays open after a valid range; closing it is left to the caller or the
            // cancel control.
            if (listener != null) {
                listener.onRangeSelected(binding.fourthText.getText().toString(), binding.secondText.getText().toString());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface TimeRangeListener {

        void onRangeSelected(String startTime, String endTime);

    }
}
