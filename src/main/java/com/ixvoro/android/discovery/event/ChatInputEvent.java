/*
 * Turns TIMManager user-status callbacks for forced logout and expired signature into a fixed
 * status text, which is stored and broadcast to Observable observers. The singleton installs
 * itself as the user-status listener when first created. setStatusMessage sends caller-supplied
 * text through the same path, and getStatusMessage returns the last text sent, or null before any
 * was sent or after resetInstance.
 */
package com.ixvoro.android.discovery.event;

import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

import java.util.Observable;

/**
 * 用户状态事件
 */

public class ChatInputEvent extends Observable implements TIMUserStatusListener{
    private static volatile ChatInputEvent instance;

    /**
     * Null until the first status callback or setStatusMessage call.
     */
    private String statusMessage = null;

    private ChatInputEvent(){
        TIMManager.getInstance().setUserStatusListener(this);
    }
    public static ChatInputEvent getInstance(){
        if (instance == null){
            synchronized (ChatInputEvent.class){
                if (instance == null){
                    instance = new ChatInputEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 踢下线通知
     */
    @Override
    public void onForceOffline() {
        // Text telling the user the account signed in on another device and must log in again.
        statusMessage = "账号在其他设备登录，请重新登录";
        setChanged();
        notifyObservers(statusMessage);
    }
    /**
     * 用户签名过期通知
     */
    @Override
    public void onUserSigExpired() {
        statusMessage = "登录过期，请重新登录";
        setChanged();
        notifyObservers(statusMessage);
    }

    public void setStatusMessage(String msg){
        statusMessage = msg;
        setChanged();
        notifyObservers(statusMessage);
    }
    public String getStatusMessage(){
        return statusMessage;
    }

    public void resetInstance() {
        this.statusMessage = null;
        // A later getInstance builds a new object, which sets itself as the status listener again.
        this.instance = null;
    }

}
