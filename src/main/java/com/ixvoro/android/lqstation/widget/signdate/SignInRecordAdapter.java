/*
 * Builds the day cells for the current month's sign-in calendar and renders each one by its
 * status. The constructor fills the list in three passes. First come blank cells up to the weekday
 * of the 1st, then one cell per day of the month, then each sign-in record replaces the cell for
 * its day. Status 1 means signed in, 0 means a past or current day without a sign-in, and -1 means
 * a future day. The list is fixed at construction, and taps go to the registered
 * OnSignClickListener.
 */
package com.ixvoro.android.lqstation.widget.signdate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.response.SignInResModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 *         签到记录adapter
 */


public class SignInRecordAdapter extends BaseAdapter {
    /**
     * Row-major grid cells: leading blanks (mIndex 0), then day 1 to the last day of the month.
     */
    private List<SignInResModel> days = new ArrayList<>();
    private Context context;
    /**
     * Sum of the integration field of every record passed to the constructor.
     */
    private int totalIntegration = 0;

    public interface OnSignClickListener {
        void onClick(SignInResModel model);
    }

    /**
     * Must be called before any cell is tapped, because getView's click handler calls the listener
     * without a null check.
     */
    public void setOnSignClickListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    private OnSignClickListener listener;


    public SignInRecordAdapter(Context context, List<SignInResModel> records) {
        this.context = context;
        // Number of days in the current month, for example 30 for a 30-day month.
        int count = new DateTime(DateTime.now()).dayOfMonth().getMaximumValue();//获取当前月的天数

        // getFirstDayOffset gives Sunday as 1, so a month starting on Wednesday (4) gets 3 blank
        // cells.
        for (int i = 0; i < getFirstDayOffset() - 1; i++) {
            days.add(createDay(0, 0));
        }

        for (int i = 0; i < count; i++) {
            // i is zero-based, so with today being the 10th, i = 9 (day 10) gets status 0 and i >=
            // 10 (day 11 onward) gets status -1.
            if (i >= Calendar.getInstance().get(Calendar.DATE)) {
                days.add(createDay(i + 1, -1));
            } else {
                days.add(createDay(i + 1, 0));
            }
        }


        for (int i = 0; i < records.size(); i++) {
            // Only the day of the month is used, so a record from another month lands on the same
            // day number of this month. If parsing fails, the calendar keeps the current time and
            // the record lands on today.
            int index = parseDayOfMonth(records.get(i).dayStr, new SimpleDateFormat("yyyy-MM-dd"));
            records.get(i).status = 1;
            records.get(i).mIndex = (index - 1) + 1;
            // Day d sits at d - 1 plus the blank count. For example, day 5 with a Wednesday start
            // goes to index 4 + 3 = 7.
            days.set((index - 1) + getFirstDayOffset() - 1, records.get(i));
            totalIntegration += records.get(i).integration;
        }


    }

    /**
     * Returns today's cell: the record if one was given for today, otherwise the placeholder with
     * status 0.
     */
    public SignInResModel getTodaySignIn() {
        int index = Calendar.getInstance().get(Calendar.DATE) - 1;
        return days.get(index + getFirstDayOffset() - 1);
    }

    public int getTotalIntegration() {
        return totalIntegration;
    }


    private SignInResModel createDay(int day, int status) {
        SignInResModel dayModel = new SignInResModel();
        dayModel.mIndex = day;
        dayModel.status = status;
        return dayModel;
    }


    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder dayViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_signin, null);
            dayViewHolder = new DayViewHolder();
            convertView.setTag(dayViewHolder);
        } else {
            dayViewHolder = (DayViewHolder) convertView.getTag();
        }
        dayViewHolder.dayText = (TextView) convertView.findViewById(R.id.tvWeek);
        dayViewHolder.container = (FrameLayout) convertView.findViewById(R.id.rlItem);
        dayViewHolder.background = (ImageView) convertView.findViewById(R.id.ivBg);

        dayViewHolder.dayText.setText(String.valueOf(days.get(position).mIndex));
        // Blank leading cells hide their whole container, leaving an empty slot in the grid.
        if (days.get(position).mIndex == 0) {
            dayViewHolder.container.setVisibility(View.GONE);
        }


        if (days.get(position).status == 1) {//已经签到
            dayViewHolder.dayText.setTextColor(Color.parseColor("#ffffff"));
            dayViewHolder.background.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_sign_red));
        } else {
            dayViewHolder.dayText.setTextColor(Color.parseColor("#999999"));

            if (days.get(position).status == 0) {//当天未签到
                dayViewHolder.background.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_sign_gray));
            } else {
                // Future days (status -1) keep the gray text but get no background drawn.
                dayViewHolder.background.setWillNotDraw(true);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(days.get(position));
            }
        });
        return convertView;
    }


    // 本月1号是星期几（周日为1）
    public int getFirstDayOffset() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        return w;
    }

    public int parseDayOfMonth(String dateText, SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance(); //得到日历

        try {
            calendar.setTime(format.parse(dateText)); //把解析出的时间赋给日历
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);  //获取日
        return day;
    }


    class DayViewHolder {
        TextView dayText;
        FrameLayout container;
        ImageView background;
    }
}
