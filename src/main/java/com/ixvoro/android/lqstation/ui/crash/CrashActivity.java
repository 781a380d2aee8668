/*
 * Shows a crash page whose one button relaunches the app. Through BaseView it supplies the page
 * title, the layout and a null presenter, and receives the binding via setBinding. setBinding must
 * run before bindEvents, because bindEvents reads binding.button. bindEvents subscribes to button
 * clicks and keeps the subscription in the CompositeDisposable that getDisposables exposes, and a
 * click runs restartApp.
 */
package com.ixvoro.android.lqstation.ui.crash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.RelativeButtonBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CrashActivity extends AppCompatActivity
    implements BaseView<RelativeButtonBinding> {

  private RelativeButtonBinding binding;
  private CompositeDisposable disposables;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public String getPageTitle() {
    return "出错啦";
  }

  @Override public int getLayoutId() {
    return R.layout.crash_page;
  }

  @Override public Presenter getPresenter() {
    return null;
  }

  @Override public void setBinding(RelativeButtonBinding binding) {
    this.binding = binding;
  }

  @Override public void initData() {

  }

  @Override public void bindEvents() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    disposables = new CompositeDisposable();


    Disposable disposable =
        RxView.clicks(binding.button).subscribe(this::restartApp);

    //加入订阅集合以便统一释放
    disposables.add(disposable);
  }

  /**
   * The click item is ignored. The package's launch intent gets FLAG_ACTIVITY_CLEAR_TOP, so
   * activities above an existing launcher instance are cleared, and finish then removes this page.
   */
  private void restartApp(Object o) throws Exception {
    Intent intent =
        getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  /**
   * Null until bindEvents has created the set.
   */
  @Override public CompositeDisposable getDisposables() {
    return disposables;
  }
}
