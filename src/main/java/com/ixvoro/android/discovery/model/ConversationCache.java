/*
 * Holds the signed-in user's own profile, fetched asynchronously from TIMFriendshipManager. The
 * first getInstance creates the singleton, which starts a fetch with no callback. fetchSelfProfile
 * can be called again with an ErrorCallback to refresh the profile and be told of success or
 * failure. resetInstance drops both the profile and the singleton.
 */
package com.ixvoro.android.discovery.model;

import com.ixvoro.android.discovery.manager.ErrorCallback;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

/**
 * 当前用户资料的缓存类
 */
public class ConversationCache {
    /**
     * Creating the instance starts an asynchronous fetch, so getSelfProfile returns null until it
     * succeeds.
     */
    private static ConversationCache instance;
    private TIMUserProfile selfProfile;
    private ConversationCache(){
        fetchSelfProfile(null);
    }

    /**
     * final so that the call from the constructor cannot reach a subclass override.
     */
    public final void fetchSelfProfile(final ErrorCallback callback) {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                // On error the previously stored profile, if any, is kept.
                if (callback!=null){
                    callback.onError(code,desc);
                }
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                setSelfProfile(timUserProfile);
            }

            // Stores the profile before calling onSuccess, so the callback can already read it
            // through getSelfProfile.
            public void setSelfProfile(TIMUserProfile timUserProfile){
                selfProfile = timUserProfile;
                if (callback!=null){
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The whole method is synchronized, so concurrent first calls create one instance and start
     * one initial fetch.
     */
    public static synchronized ConversationCache getInstance(){
        if (instance==null){
            instance = new ConversationCache();
        }
        return instance;
    }

    public TIMUserProfile getSelfProfile() {
        return selfProfile;
    }

    public void resetInstance() {
        // Returns early when there is no singleton, leaving nothing to clear.
        if (this.instance == null)
            return;

        this.selfProfile = null;
        this.instance = null;
    }

}
