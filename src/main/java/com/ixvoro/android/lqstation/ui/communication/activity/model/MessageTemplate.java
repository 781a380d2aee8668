/*
 * A message template record that Jackson reads and writes, with name mapped to the JSON field
 * templateName and userId to appUserId. It is also observable for Android data binding. The
 * message text and its count are private and change only through setters that notify bound views.
 * The map and the count are left out of JSON.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.model;

import android.databinding.BaseObservable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

public class MessageTemplate extends BaseObservable implements Serializable {
    @JsonProperty(value = "templateName")
    public String name;
    public long templateId;
    public int version;
    public int type;
    public long createTime;
    public boolean isDefaultStorageTemplate;
    public boolean isDefaultReminderTemplate;
    public boolean isDefaultTransferTemplate;
    @JsonProperty(value = "appUserId")
    public String userId;
    public boolean enable;

    /**
     * 是否为录音模板
     */
    public boolean isRecord;
    /**
     * 录音时长
     */
    public int duration;

    /**
     * Excluded from JSON, so it is filled and read only in memory.
     */
    @JsonIgnore
    public HashMap<String, Integer> map;

    /**
     * Never returns null: a null or empty message comes back as "", so callers can use the result
     * directly.
     */
    public String getMessage() {
        if (TextUtils.isEmpty(message)){
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        // data-binding id of the message property
        notifyPropertyChanged(11);
    }

    private String message;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
        // data-binding id of the messageCount property
        notifyPropertyChanged(3);
    }


    /**
     * Excluded from JSON, so a deserialized template starts at 0 until setMessageCount is called.
     */
    @JsonIgnore
    private int messageCount;

    /**
     * Returns null for every argument, so callers must handle a null result.
     */
    public SpannableStringBuilder getSpannableStringBuilder(String keyWordStr) {
        return null;
    }

}
