/*
 * Wraps a TIMUserProfile as a list item and parses two custom fields. Tag_Profile_Custom_UserType
 * is a UTF-8 number used as an index into UserType. Tag_Profile_Custom_UserInfo is UTF-8 JSON
 * holding an optional Profile object with UserCode, SiteName and SiteCode, plus StickIndex.
 * Parsing runs in the constructor and again from any getter whose value is still null or empty.
 * Clicking opens a chat for the first user type and a profile screen for the others; sorting puts
 * the first type ahead and then orders by pinyin of the display name.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.profile.ProfileActivity;
import com.ixvoro.android.discovery.util.PinyinHelper;
import com.tencent.TIMConversationType;
import com.tencent.TIMUserProfile;

import java.util.Map;

import org.json.JSONObject;

/**
 * 好友资料信息
 */
public class FriendProfile implements ChatListItem, Comparable {
    /**
     * Constant order matters because the stored type number is an index into values(): 0 is the
     * first constant, 1 the second, 2 the third.
     */
    public enum UserType {
        发现号,
        联系人,
        群
    }

    UserType userType;
    String userCode = "";
    int stickIndex;
    String siteName = "";
    String siteCode = "";

    private TIMUserProfile profile;

    public FriendProfile(TIMUserProfile profile){
        this.profile = profile;
        parseCustomInfo(profile.getCustomInfo());
    }

    private void parseCustomInfo(Map<String, byte[]> infos) {
        // Null or empty custom info leaves every field at its current value.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        try {
            if (infos.get("Tag_Profile_Custom_UserType") != null) {
                String userTypeStr = new String(infos.get("Tag_Profile_Custom_UserType"), "UTF-8");
                Log.d("FriendProfile:typeStr",userTypeStr);
                // A non-numeric or out-of-range value throws, is caught below, and leaves userType
                // unchanged.
                userType = UserType.values()[Integer.parseInt(userTypeStr)];
            }

            if (infos.get("Tag_Profile_Custom_UserInfo") != null) {
                String userInfoStr = new String(infos.get(
                        "Tag_Profile_Custom_UserInfo"), "UTF-8");
                Log.d("FriendProfile:userInfo",userInfoStr);
                JSONObject userInfos = new JSONObject(userInfoStr);
                JSONObject profile = userInfos.optJSONObject("Profile");
                if(profile!=null){
                    // getString throws when a key is missing, so fields assigned before it keep
                    // their new values while later ones and stickIndex keep their old ones; e.g.
                    // UserCode present and SiteName missing updates only userCode.
                    userCode = profile.getString("UserCode");
                    siteName = profile.getString("SiteName");
                    siteCode = profile.getString("SiteCode");
                }
                // optInt yields 0 when StickIndex is absent or not a number.
                stickIndex = userInfos.optInt("StickIndex");
                Log.d("Profile:StickIndex", String.valueOf(stickIndex));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStickIndex() {
        return stickIndex;
    }
    @Override
    public UserType getType() {
        if(userType == null){
            parseCustomInfo(profile.getCustomInfo());
        }
        // Falls back to the second constant when the type could not be parsed.
        return userType == null ? UserType.联系人 : userType;
    }

    public String getUserCode() {
        if (TextUtils.isEmpty(userCode)){
            parseCustomInfo(profile.getCustomInfo());
        }
        return userCode;
    }

    public String getSiteName() {
        if (TextUtils.isEmpty(siteName)){
            parseCustomInfo(profile.getCustomInfo());
        }
        return siteName;
    }

    public String getSiteCode() {
        if (TextUtils.isEmpty(siteCode)){
            parseCustomInfo(profile.getCustomInfo());
        }
        return siteCode;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.chat_default_user_portrait_corner;
    }

    @Override
    public String getAvatarUrl() {
        return profile.getFaceUrl();
    }

    @Override
    public String getName() {
        // An empty nickname makes the identifier the display name.
        return !profile.getNickName().equals("") ? profile.getNickName() : profile.getIdentifier();
    }

    @Override
    public String getDescription() {
        return profile.getSelfSignature();
    }

    @Override
    public String getSortKey() {
        // The sort key is the pinyin of the display name, so nickname changes change the sort
        // order.
        return PinyinHelper.toPinyin(getName());
    }

    @Override
    public void onClick(Context activity) {
        if( getType() == UserType.发现号 ){
            ChatActivity.start(activity,profile.getIdentifier(), TIMConversationType.C2C);
        }else {
            ProfileActivity.start(activity,profile.getIdentifier());
        }
    }

    public String getIdentifier() {
        return profile.getIdentifier();
    }

    @Override
    public int hashCode() {
        // Hash is based on the identifier alone.
        return getIdentifier().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int compareTo(Object another) {
        if( !(another instanceof FriendProfile) ){
            throw new ClassCastException();
        }
        FriendProfile fa = (FriendProfile)another;
        if( getType() == fa.getType() ){
            return getSortKey().compareToIgnoreCase(fa.getSortKey());
        }
        // Reached only for differing types: returns -1 when this is the first type and 1
        // otherwise.
        return getType() == UserType.发现号 ? -1 : 1;
    }
}
