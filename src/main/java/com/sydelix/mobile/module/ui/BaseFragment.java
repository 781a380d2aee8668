/*
 * Abstract fragment base that, on each resume, starts a resident notification service once
 * permissions allow, reloads area data, and, while the app is in the foreground, offers a dialog
 * for a recent screenshot or for a recently copied receiver address. Screenshot path, copied
 * address, remark, uuid and their timestamps live on the shared ModuleApplication object, and
 * getInterval expires them after 120 seconds. screenShotConfirm and copyConfirm share one dialog
 * field, and when the screenshot dialog is shown the pending address is cleared first, so the copy
 * dialog is not also offered. onRequestPermissionsResult resumes whichever step a permission
 * request interrupted. doNetwork sends requests through the app client with a timing callback that
 * logs to Answers.
 */
package com.sydelix.mobile.module.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.ApiFabricCallBack;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.Service.WuliulaileService;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.DensityUtil;
import com.sydelix.mobile.module.common.IniAreaDataBase;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.notice.NotificationsUtils;

import java.util.List;

/**
 * Subclasses must let onCreate run before using doNetwork, the dialogs or onResume, because
 * mContext and app are only set there.
 */
public abstract class BaseFragment extends Fragment {
    protected final static String TAG = "BaseFragment";
    private ModuleApplication app;
    private Context mContext;
    private IniAreaDataBase iniAreaDataBase;
    /**
     * Request codes that route onRequestPermissionsResult: 0 resumes starting the notification
     * service, 1 resumes showing the screenshot dialog.
     */
    private static final int PERMISSION_READ_PHONE0 = 0x00;  //权限读写文件、电话
    private static final int PERMISSION_READ_PHONE1 = 0x01;  //权限读写文件
    /**
     * Single slot for whichever confirm dialog, screenshot or copy, is showing; each builder
     * dismisses the previous dialog before replacing it, and the button handlers null it after
     * dismissal.
     */
    private AlertDialog dialog = null;
    private ImageView mScreenShotImageview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as the context, so dialogs, startService and startActivity
        // all run against the activity.
        mContext = getActivity();
        app = ModuleApplication.getInstance(getActivity());
    }

    /**
     * Returns true only when a running process named exactly like this package reports foreground
     * importance; an empty scan or a null process list gives false.
     */
    public boolean isAppOnForeground() {
        Context context = mContext.getApplicationContext();
        String packageName = mContext.getApplicationContext().getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册常驻通知服务
        if (NotificationsUtils.isNotificationEnabled(mContext) && app.getNotificationService()) {
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                Intent startService = new Intent(mContext, WuliulaileService.class);
                mContext.startService(startService);
                app.setNotificationService(false);
            } else {
                android.support.v4.app.ActivityCompat.requestPermissions(this.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, PERMISSION_READ_PHONE0);
            }
        }

        // A new IniAreaDataBase is built and initArea runs on every resume, not only the first.
        iniAreaDataBase = new IniAreaDataBase(mContext, app);
        iniAreaDataBase.initArea();

        //如果应用当前处于前台，并判断是否获取过截屏操作
        if (isAppOnForeground()) {
            //判断上一次截屏时间与当前时间间隔，超过120秒，则清空缓存
            if (getInterval(app.getScreenShotTime(), 120f)) {
                // Worked case: a screenshot recorded 130 s ago gives 130000 >= 120000 ms, so the
                // path is cleared and the dialog below is skipped; one recorded 90 s ago is kept.
                app.setScreenShotImagePath(null);
            }
            if (!StringUtil.isEmpty(app.getScreenShotImagePath())) {
                if (ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    // Clearing the address here makes the copy check below find no address and
                    // also reset remark and uuid, so the screenshot dialog takes precedence on
                    // this resume.
                    if (app.getReceiverAddress() != null) {
                        app.setReceiverAddress(null);
                    }
                    screenShotConfirm(screenDo);
                } else {
                    // Request code 1 shows the screenshot dialog from onRequestPermissionsResult
                    // once read access is granted.
                    android.support.v4.app.ActivityCompat.requestPermissions(this.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, PERMISSION_READ_PHONE1);
                }
            }

            //判断上一次复制时间与当前时间间隔，超过120秒，则清空缓存
            if (getInterval(app.getCopyTime(), 120f)) {
                app.setReceiverAddress(null);
            }

            // A copied address counts only if at least one of province, city or district is
            // non-empty; otherwise address, remark and uuid are reset together so no partial copy
            // data remains.
            if (app.getReceiverAddress() == null || (StringUtil.isEmpty(app.getReceiverAddress().getProvince()) && StringUtil.isEmpty(app.getReceiverAddress().getCity()) && StringUtil.isEmpty(app.getReceiverAddress().getDistrict()))) {
                app.setReceiverAddress(null);
                app.setRemark(null);
                app.setUuid(null);
            } else {
                copyConfirm();
            }
        }

    }

    /**
     * 判断传入的时间与当前时间间隔，是否超过指定时间
     */
    public boolean getInterval(Long lastTime, float INTERVAL) {
        long currentTime = System.currentTimeMillis();
        float interval = INTERVAL * 1000;
        if ((currentTime - lastTime) >= interval) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a non-cancelable dialog showing the image at the stored screenshot path; OK gets the
     * passed listener, while Cancel drops the stored path so the same screenshot is not offered
     * again.
     */
    public void screenShotConfirm(View.OnClickListener screenDo) {
        // An existing dialog is dismissed only while the activity is not finishing; in either case
        // the field is then overwritten by the new dialog.
        if (dialog != null) {
            if (!this.getActivity().isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        dialog = new AlertDialog.Builder(mContext).create();
        View content = LayoutInflater.from(mContext).inflate(
                R.layout.screen_shot_dialog_confirm, null);
        dialog.setCancelable(false);
        mScreenShotImageview = (ImageView) content.findViewById(R.id.screen_shot_imageview);
        int width = DensityUtil.dip2px(mContext, 270);
        mScreenShotImageview.setMaxWidth(width);
        // Maximum height is twice the maximum width, so the image is bounded by a 270 dp by 540 dp
        // box.
        mScreenShotImageview.setMaxHeight(2 * width);
        // decodeFile reads the file directly from storage, which is why both callers check
        // read-storage permission before reaching this method.
        mScreenShotImageview.setImageBitmap(BitmapFactory.decodeFile(app.getScreenShotImagePath()));
        content.findViewById(R.id.ok).setOnClickListener(screenDo);
        content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app.setScreenShotImagePath(null);
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setView(content, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Default OK handler: dismisses the dialog, opens BillSimpleScreenShotActivity with the path
     * under the extra "imagePath", and clears the stored path only after it has been copied into
     * the intent.
     */
    final View.OnClickListener screenDo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            dialog = null;
            Intent intent = new Intent(mContext, BillSimpleScreenShotActivity.class);
            intent.putExtra("imagePath", app.getScreenShotImagePath());
            mContext.startActivity(intent);
            app.setScreenShotImagePath(null);
        }
    };

    /**
     * Shows a non-cancelable form prefilled from the stored receiver address and remark;
     * app.getReceiverAddress() must be non-null, which onResume guarantees before calling. OK
     * passes the edited fields and the original region parts and uuid to
     * BillSimpleReceiverCopyActivity; both buttons reset address, remark and uuid.
     */
    public void copyConfirm() {
        if (dialog != null) {
            if (!this.getActivity().isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        dialog = new AlertDialog.Builder(mContext).create();
        View content = LayoutInflater.from(mContext).inflate(
                R.layout.copy_dialog_confirm, null);
        dialog.setCancelable(false);

        final EditText mEtShouxingming;  //收件人姓名
        final EditText mEtShouhaoma;   //收件人电话
        final TextView tvJijianshoudiqu;   //收件地区
        final EditText mEtJijianshoudizhi;  //详细地址
        final EditText mCommentText;  //备注

        mEtShouxingming = (EditText) content.findViewById(R.id.et_shouxingming);
        mEtShouhaoma = (EditText) content.findViewById(R.id.et_shouhaoma);
        tvJijianshoudiqu = (TextView) content.findViewById(R.id.et_jijianshoudiqu);
        mEtJijianshoudizhi = (EditText) content.findViewById(R.id.et_jijianshoudizhi);
        mCommentText = (EditText) content.findViewById(R.id.comment_text);

        if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getReceiverAddress().getName())) {
            mEtShouxingming.setText("");
        } else {
            mEtShouxingming.setText(app.getReceiverAddress().getName());
        }
        // Phone takes priority over mobile; mobile is shown only when phone is empty, and the
        // field is blank when both are.
        if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getReceiverAddress().getPhone()) && com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getReceiverAddress().getMobile())) {
            mEtShouhaoma.setText("");
        } else if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getReceiverAddress().getPhone())) {
            mEtShouhaoma.setText(app.getReceiverAddress().getPhone());
        } else if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getReceiverAddress().getMobile())) {
            mEtShouhaoma.setText(app.getReceiverAddress().getMobile());
        }
        // The region label joins non-empty province, city and district with spaces; for example
        // province A, empty city and district C gives "A C", while province alone gives "A " with
        // a trailing space.
        String receiverAddress = "";
        String receiverProvince = "";
        String receiverCity = "";
        String receiverArea = "";
        if (!Util.isEmpty(app.getReceiverAddress().getProvince())) {
            receiverProvince = app.getReceiverAddress().getProvince();
            receiverAddress = receiverProvince + " ";
        }
        if (!Util.isEmpty(app.getReceiverAddress().getCity())) {
            receiverCity = app.getReceiverAddress().getCity();
            receiverAddress = receiverAddress + receiverCity + " ";
        }
        if (!Util.isEmpty(app.getReceiverAddress().getDistrict())) {
            receiverArea = app.getReceiverAddress().getDistrict();
            receiverAddress = receiverAddress + receiverArea;
        }
        if (!Util.isEmpty(receiverAddress)) {
            tvJijianshoudiqu.setText(receiverAddress);
        } else {
            tvJijianshoudiqu.setText("");
        }
        if (!Util.isEmpty(app.getReceiverAddress().getAddress())) {
            mEtJijianshoudizhi.setText(app.getReceiverAddress().getAddress());
        } else {
            mEtJijianshoudizhi.setText("");
        }
        if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getRemark())) {
            mCommentText.setText("");
        } else {
            mCommentText.setText(app.getRemark());
        }

        // Final copies let the OK listener pass the region parts taken from the stored address;
        // the region TextView is never read back.
        final String finalReceiverProvince = receiverProvince;
        final String finalReceiverCity = receiverCity;
        final String finalReceiverArea = receiverArea;
        content.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillSimpleReceiverCopyActivity.class);
                // Each extra is added only when its text is non-empty, so the receiving activity
                // sees the extra as absent rather than empty.
                String senderName = mEtShouxingming.getText().toString();
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderName)) {
                    intent.putExtra("mEtShouxingming", senderName);
                }
                String senderNumber = mEtShouhaoma.getText().toString();
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderNumber)) {
                    intent.putExtra("mEtShouhaoma", senderNumber);
                }
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(finalReceiverProvince)) {
                    intent.putExtra("receiverProvName", finalReceiverProvince);
                }
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(finalReceiverCity)) {
                    intent.putExtra("receiverCityName", finalReceiverCity);
                }
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(finalReceiverArea)) {
                    intent.putExtra("receiverAreaName", finalReceiverArea);
                }
                String senderAddress = mEtJijianshoudizhi.getText().toString();
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderAddress)) {
                    intent.putExtra("mEtJijianshoudizhi", senderAddress);
                }
                String comment = mCommentText.getText().toString();
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(comment)) {
                    intent.putExtra("mCommentText", comment);
                }
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(app.getUuid())) {
                    intent.putExtra("uuid", app.getUuid());
                }
                // Copy data is reset before the activity starts so the next onResume finds no
                // address and does not offer the same copy again.
                app.setReceiverAddress(null);
                app.setRemark(null);
                app.setUuid(null);
                dialog.dismiss();
                dialog = null;
                startActivity(intent);
            }
        });
        content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app.setReceiverAddress(null);
                app.setRemark(null);
                app.setUuid(null);
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setView(content, 0, 0, 0, 0);
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 0 the service starts when there is one granted result or two results both
        // granted; any other result shows the permission dialog without finishing the activity.
        // For code 1 only the first result, read storage, is checked, so the dialog opens even if
        // phone state was denied.
        switch (requestCode) {
            case PERMISSION_READ_PHONE0:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent startService = new Intent(mContext, WuliulaileService.class);
                    mContext.startService(startService);
                    app.setNotificationService(false);
                } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent startService = new Intent(mContext, WuliulaileService.class);
                    mContext.startService(startService);
                    app.setNotificationService(false);
                } else {
                    deniedPermissionWithoutPermission("无法获取权限！", false);
                }
                break;
            case PERMISSION_READ_PHONE1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (app.getReceiverAddress() != null) {
                        app.setReceiverAddress(null);
                    }
                    screenShotConfirm(screenDo);
                } else {
                    deniedPermissionWithoutPermission("无法获取文件数据，请检查是否已经打开读写文件权限", false);
                }
                break;
        }
    }

    /**
     * Buckets each request cost into ranges whose labels are the thresholds divided by 1000, then
     * logs one Answers custom event per call with category, bucket, raw cost and status; for
     * example cost 1200 falls in "1.0-1.5". A negative cost matches no branch and leaves the
     * bucket null.
     */
    ApiFabricCallBack fabricCallBack = new ApiFabricCallBack() {
        @Override
        public void costTime(String category, Long cost, boolean isSuccess) {
            long allTime = cost;
            String costRange = null;
            if (allTime >= 0 && allTime < 100) {
                costRange = "0-0.1";
            } else if (allTime >= 100 && allTime < 300) {
                costRange = "0.1-0.3";
            } else if (allTime >= 300 && allTime < 600) {
                costRange = "0.3-0.6";
            } else if (allTime >= 600 && allTime < 1000) {
                costRange = "0.6-1.0";
            } else if (allTime >= 1000 && allTime < 1500) {
                costRange = "1.0-1.5";
            } else if (allTime >= 1500 && allTime < 2500) {
                costRange = "1.5-2.5";
            } else if (allTime >= 2500 && allTime < 3500) {
                costRange = "2.5-3.5";
            } else if (allTime >= 3500 && allTime < 5000) {
                costRange = "3.5-5.0";
            } else if (allTime >= 5000 && allTime < 10000) {
                costRange = "5.0-10.0";
            } else if (allTime >= 10000) {
                costRange = "10.0-";
            }
            // Success and error events share one event name but store the bucket and raw cost
            // under different attribute keys.
            if (isSuccess) {
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category)
                        .putCustomAttribute("SUCCESS_COST_STR", costRange)
                        .putCustomAttribute("SUCCESS_COST_LONG", cost)
                        .putCustomAttribute("STATUS", "SUCCESS"));
            } else {
                Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
                        .putCustomAttribute("CATEGORY", category)
                        .putCustomAttribute("ERROR_COST_STR", costRange)
                        .putCustomAttribute("ERROR_COST_LONG", cost)
                        .putCustomAttribute("STATUS", "ERROR"));
            }
        }
    };


    /**
     * Every request sent through this helper carries fabricCallBack, so its cost is logged; the
     * handler goes to the client together with the result callback.
     */
    public void doNetwork(BestRequest request, ApiCallBack callBack, Handler handler) {
        app.getClient().execute(request, callBack, handler, fabricCallBack);
    }


    /**
     * 检查权限
     */
    protected void deniedPermissionWithoutPermission(String info, boolean flag) {
        permissionDialog(info, flag);
    }

    protected void deniedPermission(String permission, String info, boolean flag) {
        // A granted permission produces no dialog at all.
        if (PermissionChecker.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionDialog(info, flag);
        }
    }

    /**
     * 权限对话框
     */
    public void permissionDialog(String info, boolean isFinish) {
        final AlertDialog permissionDialog = new AlertDialog.Builder(mContext).create();
        permissionDialog.setCancelable(false);
        final View content = LayoutInflater.from(mContext).inflate(
                R.layout.permission_dialog_confirm, null);
        ((TextView) content.findViewById(R.id.message)).setText(info);
        content.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                if (isFinish)
                    BaseFragment.this.getActivity().finish();
            }
        });
        permissionDialog.setView(content, 0, 0, 0, 0);
        permissionDialog.show();
    }

    /**
     * 语音听写参数设置
     */
    public void initIat(SpeechRecognizer mIat) {
        if (null == mIat) {
            return;
        }
        try {
            // 设置采样率
            mIat.setParameter("sample_rate", "16000");
            mIat.setParameter("domain", "");
            mIat.setParameter("language", "");
            mIat.setParameter("accent", "mandarin");
            // 设置最大语音输入时间
            mIat.setParameter("speech_timeout", "30000");
            mIat.setParameter("", "3000");
            mIat.setParameter("", "3000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
