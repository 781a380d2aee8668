/*
 * Base for one row in a conversation list. Subclasses supply title, avatar, preview, unread count,
 * priority, last message time and click behaviour, while this class fixes identity and ordering.
 * Two conversations are equal when they are the same concrete class with equal key and
 * conversation type, and hashCode mixes the same two fields. compareTo puts positive-priority rows
 * before zero-priority ones and otherwise newer rows before older ones.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMConversationType;

/*
 * 单个消息列表Item
 */
public abstract class Conversation implements Comparable {
    protected String key;
    protected TIMConversationType conversationType;
    protected String extra;

    public String getKey() {
        return key;
    }

    public abstract String getTitle();

    public abstract String getAvatarUrl();

    public abstract CharSequence getPreview();

    public abstract long getUnreadCount();

    public abstract int getAvatarRes();

    public abstract void onClick(Context activity);

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public boolean equals(Object obj) {
        if( this == obj ){
            return true;
        }
        if( obj == null || getClass() != obj.getClass() ){
            return false;
        }
        Conversation ca = (Conversation)obj;
        if( !TextUtils.equals(key, ca.key) ){
            return false;
        }
        if( this.conversationType != ca.conversationType ){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // key and conversationType must be set before hashing.
        return key.hashCode() * 31 + conversationType.hashCode();
    }

    public abstract int getPriority();

    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Object obj) {
        if( !(obj instanceof Conversation) ){
            throw new ClassCastException();
        }
        Conversation ca = (Conversation)obj;
        int pa = this.getPriority();
        int pb = ca.getPriority();
        // Priority only separates zero from positive: pa=0 and pb=2 gives 1, so this row sorts
        // after; pa=1 and pb=3 falls through to the time comparison.
        if( pa == 0 && pb > 0 ){
            return 1;
        }
        else if( pa > 0 && pb == 0 ){
            return -1;
        }
        // The difference is reduced to its sign, so no long-to-int cast is needed. E.g. this at
        // 100 and other at 200 gives diff 100 and returns 1, placing the older row after the newer
        // one.
        long diff = ca.getLastMessageTime() - this.getLastMessageTime();
        if( diff > 0 ){
            return 1;
        }
        else if( diff < 0 ){
            return -1;
        }
        return 0;
    }
}
