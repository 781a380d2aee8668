/*
 * Keeps an in-memory copy of the friend list, grouped by friend group, built from
 * TIMFriendshipProxy and wrapped as FriendProfile objects. The singleton subscribes to
 * FriendshipEvent when created and loads at once. Each listed notification type triggers a full
 * reload, which rebuilds both collections and then notifies this class's own observers. The lookup
 * methods scan every group on each call, and resetInstance empties the data and drops the
 * singleton.
 */
package com.ixvoro.android.discovery.model;

import android.util.Log;

import com.ixvoro.android.discovery.event.FriendshipEvent;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxy;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/*
 * 腾讯好友资料缓存类
 */
public class FriendCache extends Observable implements Observer {
    private static volatile FriendCache instance = null;
    private List<String> groupNames = new ArrayList<>();
    /**
     * Keyed by group name, so two groups with the same name leave only the later group's friends.
     */
    private Map<String,List<FriendProfile>> friendsByGroup = new HashMap<>();

    private FriendCache(){
        FriendshipEvent.getInstance().addObserver(this);
        reload();
    }

    /**
     * Synchronized so concurrent first calls create one instance and register one observer.
     */
    public synchronized static FriendCache getInstance(){
        if( instance == null ){
            instance = new FriendCache();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        if( observable instanceof FriendshipEvent ){
            if( data instanceof FriendshipEvent.NotifyCmd){
                FriendshipEvent.NotifyCmd ref = (FriendshipEvent.NotifyCmd)data;
                Log.d("FriendshipInfo","get notify type:" + ref.type);
                // Every listed type leads to the same full reload; any other type is ignored.
                switch (ref.type){
                    case REFRESH:
                    case DEL:
                    case ADD:
                    case PROFILE_UPDATE:
                    case ADD_REQ:
                    case GROUP_UPDATE:
                        reload();
                        break;
                }
            }
        }
    }

    private void reload(){
        // Clearing first means that if the proxy returns null or throws, the cache stays empty and
        // observers are not notified.
        groupNames.clear();
        friendsByGroup.clear();

        try {
            List<TIMFriendGroup> groups = TIMFriendshipProxy.getInstance().getFriendsByGroups(null);
            if( groups == null ){
                return;
            }
            for (TIMFriendGroup group : groups) {
                groupNames.add(group.getGroupName());

                List<FriendProfile> friends = new ArrayList<>();
                for( TIMUserProfile profile : group.getProfiles() ){
                    FriendProfile friendProfile = new FriendProfile(profile);
                    friends.add(friendProfile);
                }
                friendsByGroup.put(group.getGroupName(), friends);
            }
            setChanged();
            notifyObservers();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<FriendProfile> getAllFriends(){
        List<FriendProfile> allFriends = new ArrayList<>();

        // Order follows HashMap iteration, not group order, and a friend in several groups appears
        // once per group.
        Iterator<Map.Entry<String, List<FriendProfile>>> iter = friendsByGroup.entrySet().iterator();
        while( iter.hasNext() ) {
            Map.Entry<String, List<FriendProfile>> entry = iter.next();
            List<FriendProfile> friends = entry.getValue();
            // Null or empty group lists are skipped.
            if( friends != null && !friends.isEmpty() ){
                allFriends.addAll(friends);
            }
        }
        return allFriends;
    }

    public boolean isFriend(String id){
        Iterator<Map.Entry<String, List<FriendProfile>>> iter = friendsByGroup.entrySet().iterator();
        while( iter.hasNext() ) {
            Map.Entry<String, List<FriendProfile>> entry = iter.next();
            List<FriendProfile> friends = entry.getValue();
            for( FriendProfile fp : friends){
                // id must not be null; the first match ends the scan.
                if( id.equals(fp.getIdentifier()) ){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first matching profile in map iteration order, or null when none matches.
     */
    public FriendProfile getFriend(String identify){
        Iterator<Map.Entry<String, List<FriendProfile>>> iter = friendsByGroup.entrySet().iterator();
        while( iter.hasNext() ) {
            Map.Entry<String, List<FriendProfile>> entry = iter.next();
            List<FriendProfile> friends = entry.getValue();
            for( FriendProfile fp : friends){
                if( identify.equals(fp.getIdentifier()) ){
                    return fp;
                }
            }
        }
        return null;
    }

    public void resetInstance() {
        if (this.instance == null)
            return;

        this.groupNames.clear();
        this.friendsByGroup.clear();
        this.instance = null;
    }
}
