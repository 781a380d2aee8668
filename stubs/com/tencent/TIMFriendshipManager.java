/* Stand-in for the messaging SDK (not served): profiles of the signed-in user and of others. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        final String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            IMStandIn.post(() -> callback.onError(6014, "not signed in"));
        } else {
            IMStandIn.post(() -> callback.onSuccess(IMStandIn.profile(self)));
        }
    }

    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        final List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) {
            profiles.add(IMStandIn.profile(id));
        }
        IMStandIn.post(() -> callback.onSuccess(profiles));
    }
}
