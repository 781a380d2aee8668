package com.ixvoro.android.discovery.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.image.AvatarActivity;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.JsonUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMManager;

/**
 * 群成员资料：群名片、身份与用户资料
 */
public class GroupMemberProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Without member data there is nothing to show, so the screen closes.
        final GroupMemberProfile member = JsonUtils.fromJson(getIntent().getStringExtra("data"), GroupMemberProfile.class);
        if (member == null) {
            finish();
            return;
        }
        // The user's own profile is not carried in the JSON and is looked up again.
        member.getPersonalInfo();
        ImageView avatar = findViewById(R.id.avatar);
        ((TextView) findViewById(R.id.name)).setText(member.getName());
        ((TextView) findViewById(R.id.description)).setText(member.getDescription());
        // Only the owner and admins get a role label; other members get none.
        String role = member.getRole() == TIMGroupMemberRoleType.Owner ? "群主"
                : member.getRole() == TIMGroupMemberRoleType.Admin ? "管理员" : "";
        String site = ProfileActivity.site(member.getSiteName(), member.getUserCode());
        ((TextView) findViewById(R.id.profile_detail)).setText(TextUtils.isEmpty(role) ? site : role + (TextUtils.isEmpty(site) ? "" : " · " + site));
        // The URL is final so the click listener can use it. It may be empty and is passed to the
        // avatar screen as it is.
        final String faceUrl = member.getAvatarUrl();
        if (TextUtils.isEmpty(faceUrl)) {
            avatar.setImageResource(R.drawable.chat_default_user_portrait_corner);
        } else {
            ImageLoader.load(this, faceUrl, ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_user_portrait_corner), avatar);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupMemberProfileActivity.this, AvatarActivity.class).putExtra("faceUrl", faceUrl));
            }
        });
        View chat = findViewById(R.id.profile_chat);
        // The chat button is hidden on one's own card. The member's id must be set, since equals
        // is called on it.
        chat.setVisibility(member.getIdentify().equals(TIMManager.getInstance().getLoginUser()) ? View.GONE : View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.start(GroupMemberProfileActivity.this, member.getIdentify(), TIMConversationType.C2C);
            }
        });
    }
}
