/*
 * Receives each batch of new messages from TIMManager, sorts every message, and rebroadcasts the
 * kept ones to its java.util.Observable observers while also feeding the DiscoveryManager
 * listeners. Messages from system conversations, messages MessageFactory cannot turn into a
 * ChatMessage, and menu messages are removed and not broadcast. System-type ChatMessages are
 * removed but still broadcast. All others are broadcast and passed to the data listener. The
 * lazily created singleton registers itself as a message listener when constructed, and
 * resetInstance unregisters it so the next getInstance builds and registers a fresh one.
 */
package com.ixvoro.android.discovery.event;

import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.manager.StateListener;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.MenuMessage;
import com.ixvoro.android.discovery.model.MessageFactory;
import com.ixvoro.android.discovery.model.SystemMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 自定义消息事件中心
 */
public class ChatEventCenter extends Observable implements TIMMessageListener{
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ChatEventCenter instance;
    private ChatEventCenter(){
        TIMManager.getInstance().addMessageListener(this);
    }
    public static ChatEventCenter getInstance(){
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each constructing one and registering two message listeners.
        if (instance == null){
            synchronized (ChatEventCenter.class){
                if (instance == null){
                    instance = new ChatEventCenter();
                }
            }
        }
        return instance;
    }
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {

        // Counts messages that were removed or already read; the state listener is told true only
        // when this stays zero, e.g. three unread normal messages give 0 and onChange(true), while
        // one system-conversation message in the batch gives onChange(false).
        int removedOrReadCount = 0;
        StateListener stateListener = DiscoveryManager.getInstance().getStateListener();
        for (TIMMessage msg:msgs){
            TIMConversation timConversation = msg.getConversation();
            // A null conversation is not treated as system, so such a message continues to the
            // factory below.
            if (timConversation!=null&&timConversation.getType()== TIMConversationType.System){
                //移除系统消息
                msg.remove();
                removedOrReadCount=removedOrReadCount+1;
                continue;
            }
            ChatMessage uiMessage = MessageFactory.create(msg);
            // A null result means MessageFactory produced no ChatMessage for this message.
            if( uiMessage == null || uiMessage instanceof MenuMessage){
                msg.remove();
                removedOrReadCount=removedOrReadCount+1;
                continue;
            }else if( uiMessage instanceof SystemMessage){
                msg.remove();
                removedOrReadCount=removedOrReadCount+1;
                // setChanged must come before notifyObservers, otherwise Observable drops the
                // notification.
                setChanged();
                notifyObservers(msg);
                continue;
            }
            setChanged();
            notifyObservers(msg);
            // Only messages that got past every filter above reach the data listener, and only
            // when one is set.
            if (DiscoveryManager.getInstance().getDataListener() != null) {
                DiscoveryManager.getInstance().getDataListener().onData(uiMessage);
            }
            // Read messages are counted after being delivered, so they still reach observers but
            // make the state listener report false.
            if(msg.isRead()){
                removedOrReadCount=removedOrReadCount+1;
            }
        }
        if (stateListener!=null){
            stateListener.onChange(removedOrReadCount == 0);
        }
        return false;
    }
    /**
     * Lets callers push a message to the same observers outside the onNewMessages path.
     */
    public void notifyMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
    }

    public void resetInstance() {
        TIMManager.getInstance().removeMessageListener(this);
        // Clears the static reference, so the listener removed above belongs to an instance that
        // will no longer be returned.
        this.instance = null;
    }
}
