/*
 * Checks whether the given number was the target of one of the two most recent calls in the device
 * call log, and if so returns when that outgoing call happened and whether it connected. Without
 * both call-log and phone-state permissions, or with no match, it returns a fresh
 * BeforeCallInfoModel with its fields unset.
 */
package com.ixvoro.android.lqstation.util;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogHelper {
    public static BeforeCallInfoModel queryBeforeCallInfo(ContentResolver contentResolver, String phoneNum) {
        BeforeCallInfoModel beforeCallInfoModel = new BeforeCallInfoModel();
        if (PermissionHelper.hasPermissions(BaseConfig.getContext2(), new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE})) {
            // Sorting by date descending puts the newest calls first.
            Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE}, null, null, "date DESC");
            if (cursor != null) {
                int rows = 0;
                // rows is tested before it is incremented, so the checks are 0 < 2 and 1 < 2, and
                // the third pass stops at 2 < 2: at most two entries are read.
                while (rows++ < 2 && cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    int second = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    // The number must equal phoneNum exactly, so a differently formatted copy of
                    // the same number does not match; incoming and missed calls are skipped.
                    if (type == CallLog.Calls.OUTGOING_TYPE && number.equals(phoneNum)) {
                        long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                        beforeCallInfoModel.beforeCallTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));
                        // A duration over zero seconds is recorded as 1, zero seconds as 0.
                        beforeCallInfoModel.beforeCallStatus = second > 0 ? 1 : 0;
                        beforeCallInfoModel.phoneNum = number;
                        break;
                    }
                }
                cursor.close();
            }
        }
        return beforeCallInfoModel;
    }
}
