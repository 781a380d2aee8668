/* Stand-in for the picker library's TimePickerView (not served): wheels for the year, month, day, hour,
 * minute and second that its type shows, within a date range; confirming hands the date to the listener.
 * The members carry the library's public names, but for the Builder's c(int), d(int) and its boolean setters
 * a, b and c, which keep the obfuscated names that the callers use: the calls don't tell which public setter
 * each is. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final WheelView[] wheelViews = new WheelView[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        cyclic = builder.cyclic;
        start = builder.start;
        end = builder.end;
        style(builder.submitText, builder.cancelText, builder.title, builder.submitColor, builder.cancelColor,
                builder.titleBgColor, builder.titleColor, builder.outsideCancelable);
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                wheelViews[i] = addWheel(builder.labels[i]);
                final int field = i;
                wheelViews[i].setOnItemSelectedListener(index -> onWheel(field));
            }
        }
        setDate(selected);
    }

    private int firstYear() {
        return start != null ? start.get(Calendar.YEAR) : 1900;
    }

    private int lastYear() {
        return end != null ? end.get(Calendar.YEAR) : 2100;
    }

    /** The lowest value of a wheel: years from the range's start, months from 1, days from 1, the rest from 0. */
    private int low(int i) {
        return i == 0 ? firstYear() : (i == 1 || i == 2) ? 1 : 0;
    }

    private int high(int i) {
        switch (i) {
            case 0: return lastYear();
            case 1: return 12;
            case 2: return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    private void fill() {
        for (int i = 0; i < 6; i++) {
            if (wheelViews[i] == null) continue;
            List<Integer> values = new ArrayList<>();
            for (int v = low(i); v <= high(i); v++) values.add(v);
            wheelViews[i].setItems(values);
            int value = selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheelViews[i].setCurrentItem(value - low(i));
        }
    }

    private void onWheel(int i) {
        int value = wheelViews[i].getCurrentItem() + low(i) - (i == 1 ? 1 : 0);
        if (i == 2) {
            selected.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[i], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        fill();
    }

    /** The date, kept within the range. */
    public Date getDate() {
        Calendar c = (Calendar) selected.clone();
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        return c.getTime();
    }

    /** sets the date the wheels show */
    public void setDate(Calendar date) {
        selected.setTimeInMillis((date != null ? date : Calendar.getInstance()).getTimeInMillis());
        selected.setTimeInMillis(getDate().getTime());
        fill();
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(getDate(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String submitText;
        private String cancelText;
        private String title;
        private int submitColor;
        private int cancelColor;
        private int titleBgColor;
        private int titleColor;
        private Calendar start;
        private Calendar end;
        private String[] labels = {"", "", "", "", "", ""};
        private boolean cyclic;
        private boolean outsideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** which of year, month, day, hour, minute, second show */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** the confirm button's text */
        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** the cancel button's text */
        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /** the title */
        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        /** the confirm button's colour */
        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** the cancel button's colour */
        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** the title bar's background colour */
        public Builder c(int color) {
            titleBgColor = color;
            return this;
        }

        /** the title's colour */
        public Builder d(int color) {
            titleColor = color;
            return this;
        }

        /** the range of dates; either end may be null */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** the labels of the wheels */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** whether the wheels turn round */
        public Builder a(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** whether only the middle row shows its label; the stand-in always does */
        public Builder b(boolean centerLabel) {
            return this;
        }

        /** whether a touch outside closes the picker */
        public Builder c(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** builds the picker */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
