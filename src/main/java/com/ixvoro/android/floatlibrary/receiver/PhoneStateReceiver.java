/*
 * Relays phone broadcasts to every CallStateListener held by the FloatManager singleton. An
 * outgoing-call action sends the dialed number to onOutgoing. Any other broadcast that carries an
 * incoming number is routed by its state extra to onRinging, onIdle or onOffhook, and all three
 * get that incoming number.
 */
package com.ixvoro.android.floatlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixvoro.android.floatlibrary.CallStateListener;
import com.ixvoro.android.floatlibrary.FloatManager;

/**
 * 监听电话的广播，将拨号(呼出)、来电和通话状态通知给各个监听者
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // All three extras are read up front, but each branch uses only one: the outgoing branch
        // uses phone, and the state branches use state and incomingNumber.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        String phone = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            //自己拨打电话，通知通话状态
            for (CallStateListener listener : FloatManager.getInstance().getListeners()) {
                listener.onOutgoing(phone);
            }
        } else {
            //没有号码时不处理
            if (incomingNumber == null || incomingNumber.isEmpty()) {
                return;
            }
            // A state other than the three constants matched here notifies no listener.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                //来电,通知通话状态
                for (CallStateListener listener : FloatManager.getInstance().getListeners()) {
                    listener.onRinging(incomingNumber);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                //空闲,通知通话状态
                for (CallStateListener listener : FloatManager.getInstance().getListeners()) {
                    listener.onIdle(incomingNumber);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                //通话中,通知通话状态
                for (CallStateListener listener : FloatManager.getInstance().getListeners()) {
                    listener.onOffhook(incomingNumber);
                }
            }
        }
    }
}
