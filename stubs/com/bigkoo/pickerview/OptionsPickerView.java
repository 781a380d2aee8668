/* Stand-in for the picker library's OptionsPickerView (not served): one to three linked wheels of options
 * (the second level's list per first-level option, the third's per second-level option); confirming hands
 * the chosen indexes to the listener. Both forms the callers use are here: the constructor with setters and
 * OnOptionsSelectListener, and the Builder with its four-argument listener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public interface OnOptionsPickListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OnOptionsSelectListener selectListener;
    private OnOptionsPickListener pickListener;
    private List<?> options1;
    private List<?> options2;
    private List<?> options3;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;

    public OptionsPickerView(Context context) {
        super(context);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        pickListener = builder.listener;
        cyclic = builder.cyclic;
        style(null, null, builder.title, builder.submitColor, builder.cancelColor, 0, 0, true);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public void setPicker(List<T> options) {
        setPicker(options, null, null);
    }

    /** sets the options of the wheels */
    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        wheel1 = addWheel(null);
        wheel2 = options2 != null ? addWheel(null) : null;
        wheel3 = options3 != null ? addWheel(null) : null;
        wheel1.setItems(options1);
        wheel1.setOnItemSelectedListener(i -> linkSecond());
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(i -> linkThird());
        }
        linkSecond();
    }

    private static List<?> at(List<?> lists, int index) {
        return lists != null && index < lists.size() ? (List<?>) lists.get(index) : null;
    }

    private void linkSecond() {
        if (wheel2 != null) {
            wheel2.setItems(at(options2, wheel1.getCurrentItem()));
        }
        linkThird();
    }

    private void linkThird() {
        if (wheel3 != null) {
            wheel3.setItems(at(at(options3, wheel1.getCurrentItem()), wheel2.getCurrentItem()));
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (WheelView w : new WheelView[]{wheel1, wheel2, wheel3}) {
            if (w != null) w.setCyclic(cyclic);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (wheel1 == null) return;
        wheel1.setCurrentItem(option1);
        linkSecond();
        if (wheel2 != null) {
            wheel2.setCurrentItem(option2);
            linkThird();
        }
        if (wheel3 != null) {
            wheel3.setCurrentItem(option3);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (wheel1 == null || options1 == null || options1.isEmpty()) {
            return;
        }
        int o1 = wheel1.getCurrentItem();
        int o2 = wheel2 != null ? wheel2.getCurrentItem() : 0;
        int o3 = wheel3 != null ? wheel3.getCurrentItem() : 0;
        if (selectListener != null) selectListener.onOptionsSelect(o1, o2, o3);
        if (pickListener != null) pickListener.onOptionsSelect(o1, o2, o3, v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsPickListener listener;
        private String title;
        private int submitColor;
        private int cancelColor;
        private boolean cyclic;

        public Builder(Context context, OnOptionsPickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** the title */
        public Builder setTitleText(String title) {
            this.title = title;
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

        /** whether the wheels turn round */
        public Builder a(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** builds the picker */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
