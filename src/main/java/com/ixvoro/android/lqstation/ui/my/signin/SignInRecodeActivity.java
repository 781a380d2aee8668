/*
 * Renders a sign-in calendar screen: setup shows today's date, fills the week header grid and asks
 * SignInPresenter for records. When the records arrive, showRecords fills the date grid, shows the
 * summary line and wires the rules link. The single-day panel is driven by updateItemView, first
 * with the adapter's entry for today and then with whichever entry the user taps. initView reads
 * binding and presenter, so setBinding and initPresenter must have run before it.
 */
package com.ixvoro.android.lqstation.ui.my.signin;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.SignCalendarBindingBase;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.BestWebView;
import com.ixvoro.android.lqstation.widget.signdate.SignDateAdapter;
import com.ixvoro.android.lqstation.widget.signdate.SignInRecordAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.joda.time.DateTime;

public class SignInRecodeActivity extends AppCompatActivity implements BaseView<SignCalendarBindingBase>, SignInContract.View {
    private SignCalendarBindingBase binding;
    private SignInContract.Presenter presenter;
    /**
     * Created in initView and exposed through getDisposables; holds the rules-link click
     * subscription.
     */
    private CompositeDisposable disposables;

    @Override
    public String getToolbarTitle() {
        return "签到记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signin_recode;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SignCalendarBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new SignInPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.tvYear.setText(new DateTime(DateTime.now()).toString("YYYY月MM日"));
        binding.gvWeek.setAdapter(new SignDateAdapter(this));
        // Records load asynchronously; the date grid stays empty until the presenter calls
        // showRecords.
        presenter.loadRecords();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showRecords(List<SignInResModel> data) {
        SignInRecordAdapter adapter = new SignInRecordAdapter(this, data);
        // A tap on any date cell re-renders the single-day panel with that cell's record via
        // onItemClick.
        adapter.setOnSignClickListener(this::onItemClick);
        binding.gvDate.setAdapter(adapter);
        updateItemView(adapter.getTodaySignIn());
        // The day count is the number of records returned, not the number with a signed status;
        // the SMS total comes from the adapter.
        showSummary(data.size(), adapter.getTotalIntegration());
        Disposable disposable = RxView.clicks(binding.tvRule)
                .subscribe(this::openRules);
        disposables.add(disposable);
    }

    private void openRules(Object ignored) throws Exception {
        Intent intent = new Intent(this, BestWebView.class);
        intent.putExtra("bartitle", "活动细则");
        intent.putExtra("url", "http://mp.example/discoverweb/article/getdraftarticle/5ba1ab0eb51d291cd4dda90e");
        startActivity(intent);
    }

    public void onItemClick(SignInResModel item) {
        updateItemView(item);
    }

    /**
     * Colors the two numbers in the summary by character offset. The prefix before the day count
     * is 7 characters and the text between the two numbers is 9, so the second number starts at 16
     * plus the day count's digit length. Example: 12 days and 5 messages give spans [7, 9) and
     * [18, 19).
     */
    private void showSummary(int totalDays, int smsNum) {
        String sourceString = String.format("本月已累计签到%d天，签到送短信合计%d条", totalDays, smsNum);
        SpannableStringBuilder spannable = new SpannableStringBuilder(sourceString);

        // If the format string above changes, these offsets must change with it, or the wrong
        // characters get colored.
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.c_ff5654)),
                7,
                7 + String.valueOf(totalDays).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.c_ff5654)),
                String.valueOf(totalDays).length() + 16,
                String.valueOf(totalDays).length() + 16 + String.valueOf(smsNum).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        binding.tvCount.setText(spannable);
    }

    /**
     * Updates the single-day panel from one record. Status -1 leaves the panel unchanged, 1 shows
     * it as signed with its SMS reward, and any other value shows it as unsigned with the reward
     * hidden; mIndex is shown as the day number in both cases.
     */
    private void updateItemView(SignInResModel model) {
        if (model.status == -1) {
            return;
        }
        if (model.status == 1) {
            // 签到
            binding.tvSmsNum.setVisibility(View.VISIBLE);
            binding.tvSmsNum.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            binding.tvSmsNum.setText(String.format("短信 +%d", model.integration));
            binding.tvSignStatus.setText("已签到");

            binding.tvDay.setTextColor(getResources().getColor(R.color.white));
            binding.tvDay.setText(String.valueOf(model.mIndex));
            binding.tvDay.setBackground(getResources().getDrawable(R.drawable.bg_sign_red));
        } else {
            //未签到
            binding.tvSmsNum.setVisibility(View.GONE);
            binding.tvSignStatus.setText("未签到");

            binding.tvDay.setTextColor(getResources().getColor(R.color.c_999999));
            binding.tvDay.setText(String.valueOf(model.mIndex));
            binding.tvDay.setBackground(getResources().getDrawable(R.drawable.bg_sign_gray));
        }
    }
}
