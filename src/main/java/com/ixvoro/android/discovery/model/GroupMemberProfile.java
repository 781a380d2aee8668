/*
 * Combines one group member's group data (name card, user id, mute seconds, role) with personal
 * data looked up first in FriendCache and, for non-friends, through ProfileManager. Getters that
 * need personal data delegate to a FriendProfile, building one from the looked-up TIMUserProfile
 * on first use and keeping it. When neither source knows the user, they fall back to fixed
 * defaults. A click passes the object to GroupMemberProfileActivity as JSON, and sorting puts
 * members whose sort key starts with a letter first.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.profile.GroupMemberProfileActivity;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.JsonUtils;
import com.ixvoro.android.discovery.util.PinyinHelper;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMUserProfile;

import java.io.Serializable;

/**
 * 群成员的用户信息，包含了系统提供的用户资料以及群成员资料
 */
public class GroupMemberProfile implements ChatListItem,Serializable,Comparable {
    private String name;
    private String id;
    private long quietTime;
    private TIMGroupMemberRoleType roleType;

    /**
     * transient, so Java serialization carries only the group fields and these lookups are left
     * out.
     */
    private transient TIMUserProfile userProfile;
    private transient FriendProfile friendProfile;

    public GroupMemberProfile(TIMGroupMemberInfo tim){
        this.name = tim.getNameCard();
        this.id = tim.getUser();
        this.quietTime = tim.getSilenceSeconds();
        this.roleType = tim.getRole();
        // Lookup happens at construction; getPersonalInfo can be called again to refresh it.
        getPersonalInfo();
    }

    public final void getPersonalInfo(){
        friendProfile = FriendCache.getInstance().getFriend(this.getIdentify());
        if(friendProfile==null){
            // Asked only when the member is not a friend, so both fields may still end up null.
            userProfile = ProfileManager.getInstance().findProfile(getIdentify());
        }
    }

    @Override
    public FriendProfile.UserType getType() {
        if(friendProfile!=null){
            return friendProfile.getType();
        }else if(userProfile!=null){
            // Builds the FriendProfile once from the looked-up profile and keeps it, so later
            // getters take the first branch.
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getType();
        }
        return FriendProfile.UserType.联系人;
    }

    public String getUserCode() {
        if(friendProfile!=null){
            return friendProfile.getUserCode();
        }else if(userProfile!=null){
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getUserCode();
        }
        // Empty string when no personal data is known; the site getters below behave the same way.
        return "";
    }

    public String getSiteName() {
        if(friendProfile!=null){
            return friendProfile.getSiteName();
        }else if(userProfile!=null){
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getSiteName();
        }
        return "";
    }

    public String getSiteCode() {
        if(friendProfile!=null){
            return friendProfile.getSiteCode();
        }else if(userProfile!=null){
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getSiteCode();
        }
        return "";
    }
    @Override
    public int getAvatarRes() {
        return R.drawable.chat_default_user_portrait_corner;
    }

    @Override
    public String getSortKey() {
        return PinyinHelper.toPinyin(getName());
    }

    @Override
    public String getAvatarUrl() {
        if( friendProfile != null ){
            return friendProfile.getAvatarUrl();
        }else if( userProfile != null ){
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getAvatarUrl();
        }
        return "";
    }

    @Override
    public String getName() {
        // A non-empty group name card wins over the personal name; the member id is the last
        // fallback, so a member with no card and no known profile shows its id.
        if( !TextUtils.isEmpty(name) ){
            return name;
        }
        if( friendProfile != null ){
            return friendProfile.getName();
        }else if( userProfile != null ){
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getName();
        }
        return id;
    }

    @Override
    public String getDescription() {
        if( friendProfile != null ){
            return friendProfile.getDescription();
        }else if( userProfile != null ){
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getDescription();
        }
        // Unlike the other getters, an unknown member yields null here rather than an empty
        // string.
        return null;
    }

    public String getIdentify() {
        return id;
    }

    @Override
    public void onClick(Context activity) {
        Intent intent = new Intent(activity, GroupMemberProfileActivity.class);
        // The whole object is passed as a JSON string under the extra key data.
        intent.putExtra("data", JsonUtils.toJson(this));
        activity.startActivity(intent);
    }

    public TIMGroupMemberRoleType getRole() {
        return roleType;
    }

    public String getNameCard(){
        // Never returns null, unlike getName, which falls back to other sources.
        return name == null ? "" : name;
    }

    public long getQuietTime() {
        return quietTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuietTime(long quietTime) {
        this.quietTime = quietTime;
    }

    public void setRoleType(TIMGroupMemberRoleType roleType) {
        this.roleType = roleType;
    }

    @Override
    public int hashCode() {
        // Requires a non-null id.
        return getIdentify().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int compareTo(Object another) {
        if( !(another instanceof GroupMemberProfile) ){
            throw new ClassCastException();
        }
        GroupMemberProfile ga = (GroupMemberProfile)another;
        String ts = getSortKey();
        String as = ga.getSortKey();
        // E.g. sort keys zhang and 123: ta is true and aa is false, so -1 places zhang first; keys
        // of the same kind compare case-insensitively.
        boolean ta = CommonUtil.startsWithLetter(ts);
        boolean aa = CommonUtil.startsWithLetter(as);
        if( ta == aa ){
            return ts.compareToIgnoreCase(as);
        }
        return ta ? -1 : 1;
    }
}
