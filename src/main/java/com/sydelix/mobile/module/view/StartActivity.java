/*
 * Splash screen. It checks write-storage and read-phone-state permissions and requests both if
 * either is missing. Once they are granted, it plays a 500 ms fade-in on the root view. When the
 * fade ends, it opens MainActivity or LoginActivity depending on login state and finishes itself.
 * It registers with AttManager on create and is removed from it on destroy.
 */
package com.sydelix.mobile.module.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.AttManager;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.utils.StateBarUtil;

/**
 * 进入App时的等待页面
 */
public class StartActivity extends AppCompatActivity {
    private AlphaAnimation fadeAnimation;
    private View view;
    /**
     * Request code that onRequestPermissionsResult matches to recognize this request's result.
     */
    private static final int PERMISSION_WRITE_PHONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because toAnimationActivity starts the fade on this view.
        view = View.inflate(this, R.layout.activity_start, null);
        setContentView(view);
        //设置隐藏状态栏
        StateBarUtil.setStatusBarHidden(getWindow(), true);
        //设置动画效果
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        // Opacity goes from 0.3 to 1.0 over 500 ms.
        fadeAnimation.setDuration(500);
        //判断读写和电话的权限
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            // Both permissions are already held, so navigation starts at once.
            toAnimationActivity();
        }else {
            // Both permissions are requested together under one code. The result arrives later in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE}, PERMISSION_WRITE_PHONE);
        }
        AttManager.getAttManager().addActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == PERMISSION_WRITE_PHONE){
            // A one-element result counts as granted if its entry is granted. A two-element result
            // needs both entries granted. Any other result, including a denial or an empty array,
            // shows the dialog.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                toAnimationActivity();
            }else if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                toAnimationActivity();
            }else {
                permissionDialog("权限未开启！");
            }
        }
    }

    //权限申请弹窗
    public void permissionDialog(String permissionInfo) {
        // The dialog cannot be cancelled, and its button only dismisses it, so the app stays on
        // this screen without navigating.
        new AlertDialog.Builder(this).setTitle("").setMessage(permissionInfo).setPositiveButton(
                "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * 播放动画后跳转activity
     */
    private void toAnimationActivity() {
        // The listener is attached before startAnimation so onAnimationEnd is sure to run the
        // navigation.
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Util.isLogin(StartActivity.this)) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    Intent aIntent = new Intent(StartActivity.this, LoginActivity.class);
                    startActivity(aIntent);
                }
                // Finishing here means pressing Back from the next screen does not return to the
                // splash.
                StartActivity.this.finish();
            }
        });
        view.startAnimation(fadeAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity call in onCreate.
        AttManager.getAttManager().finishActivity(this);
    }
}
