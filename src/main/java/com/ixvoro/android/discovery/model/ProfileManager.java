/*
 * Cache of user profiles for non-friends, kept as a lazily created singleton. It fills itself
 * through the IM friendship manager's profile request and notifies Observable observers after each
 * update. findProfile searches the list linearly by identifier; clear empties it and drops the
 * singleton.
 */
package com.ixvoro.android.discovery.model;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class ProfileManager extends Observable implements TIMValueCallBack<List<TIMUserProfile>> {
    private static volatile ProfileManager instance;
    private List<TIMUserProfile> profiles;

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    private ProfileManager() {
        profiles = new ArrayList<>();
    }

    /**
     * Always sends a request, even when the identifier is already cached; empty identifiers are
     * ignored.
     */
    public void fetchProfile(String identifier) {
        if (TextUtils.isEmpty(identifier)) return;
        List<String> identifiers = new ArrayList<>();
        identifiers.add(identifier);
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, this);
    }

    public TIMUserProfile findProfile(String identifier) {
        if (TextUtils.isEmpty(identifier)) return null;
        for (TIMUserProfile profile : profiles) {
            if (identifier.equals(profile.getIdentifier())) return profile;
        }
        return null;
    }

    /**
     * Removes already cached identifiers from the caller's own list before requesting; for example
     * [a, b] with a cached requests only [b], and nothing is sent when all are cached.
     */
    public void fetchProfiles(List<String> identifiers) {
        if (identifiers == null || identifiers.isEmpty()) return;
        for (TIMUserProfile profile : profiles) {
            String id = profile.getIdentifier();
            if (identifiers.contains(id)) {
                identifiers.remove(id);
            }
        }
        if (identifiers.isEmpty()) return;
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, this);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("StrangerProfileInfo", "getUsersProfile failed: " + code + " desc" + desc);
    }

    @Override
    public void onSuccess(List<TIMUserProfile> profiles) {
        updateProfiles(profiles);
    }

    /**
     * Deletes each cached entry whose identifier appears in the new list, then appends the whole
     * new list, so a fresh profile replaces the old one; observers are notified only for a
     * non-empty list.
     */
    public void updateProfiles(List<TIMUserProfile> profiles) {
        Log.e("StrangerProfileInfo", "getUsersProfile succ");
        if (profiles == null || profiles.isEmpty()) return;
        Iterator<TIMUserProfile> iterator = this.profiles.iterator();
        while (iterator.hasNext()) {
            TIMUserProfile existedProfile = iterator.next();
            for (TIMUserProfile newProfile : profiles) {
                if (TextUtils.equals(existedProfile.getIdentifier(), newProfile.getIdentifier())) {
                    iterator.remove();
                }
            }
        }
        this.profiles.addAll(profiles);
        setChanged();
        notifyObservers();
    }

    /**
     * The next getInstance call creates a new empty manager; observers added to this one are not
     * carried over.
     */
    public void clear() {
        if (instance == null) {
            return;
        }
        profiles.clear();
        instance = null;
    }
}
