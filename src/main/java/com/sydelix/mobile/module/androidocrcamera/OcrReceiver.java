/*
 * Receives the OCR result broadcast and starts BillChooseActivity, copying the resultData,
 * filePath and senderOrReceiver extras across unchanged, so absent extras arrive there as null.
 */
package com.sydelix.mobile.module.androidocrcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydelix.mobile.module.ui.BillChooseActivity;

public class OcrReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //获取intent中的值
        String resultData = intent.getStringExtra("resultData");
        String filePath = intent.getStringExtra("filePath");
        String senderOrReceiver = intent.getStringExtra("senderOrReceiver");
        //打开新的activity
        Intent billChooseIntent = new Intent(context,BillChooseActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        billChooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        billChooseIntent.putExtra("resultData", resultData);
        billChooseIntent.putExtra("filePath", filePath);
        billChooseIntent.putExtra("senderOrReceiver", senderOrReceiver);
        context.startActivity(billChooseIntent);
    }
}
