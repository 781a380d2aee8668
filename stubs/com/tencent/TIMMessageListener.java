/* Stand-in for the messaging SDK (not served): the listener of new messages. */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
