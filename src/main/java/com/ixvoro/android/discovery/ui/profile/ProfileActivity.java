package com.ixvoro.android.discovery.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.ProfileManager;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.image.AvatarActivity;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;

import java.util.Observable;
import java.util.Observer;

/**
 * 用户资料：头像、名称、签名、网点，可发起聊天
 */
public class ProfileActivity extends BaseActivity implements Observer {
    private String identifier;

    /**
     * From a context that is not an activity, such as the application, an activity can only be
     * started in a new task.
     */
    public static void start(Context context, String identifier) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("identifier", identifier);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        identifier = getIntent().getStringExtra("identifier");
        // The observer is registered before the fetch so the change the fetch reports is not
        // missed. onDestroy removes it again.
        ProfileManager.getInstance().addObserver(this);
        FriendProfile profile = findProfile();
        if (profile == null) {
            // The profile is fetched only when neither cache holds it. Meanwhile show(null)
            // displays the bare identifier until update() arrives.
            ProfileManager.getInstance().fetchProfile(identifier);
        }
        show(profile);
    }

    @Override
    protected void onDestroy() {
        ProfileManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Re-reads the caches on every change and ignores arg, so changes to other users also redraw
     * this screen.
     */
    @Override
    public void update(Observable o, Object arg) {
        show(findProfile());
    }

    /**
     * Looks in the friend cache first, then wraps the general profile cache's entry. Returns null
     * when neither has the user.
     */
    private FriendProfile findProfile() {
        FriendProfile friend = FriendCache.getInstance().getFriend(identifier);
        if (friend == null) {
            TIMUserProfile profile = ProfileManager.getInstance().findProfile(identifier);
            if (profile != null) {
                friend = new FriendProfile(profile);
            }
        }
        return friend;
    }

    /**
     * Runs again on each update. It rebinds both click listeners, replacing the earlier ones, and
     * accepts null to show placeholders.
     */
    private void show(final FriendProfile profile) {
        ImageView avatar = findViewById(R.id.avatar);
        TextView name = findViewById(R.id.name);
        TextView description = findViewById(R.id.description);
        TextView detail = findViewById(R.id.profile_detail);
        View chat = findViewById(R.id.profile_chat);
        name.setText(profile == null ? identifier : profile.getName());
        description.setText(profile == null ? "" : profile.getDescription());
        detail.setText(profile == null ? "" : site(profile.getSiteName(), profile.getUserCode()));
        final String faceUrl = profile == null ? null : profile.getAvatarUrl();
        if (TextUtils.isEmpty(faceUrl)) {
            avatar.setImageResource(R.drawable.chat_default_user_portrait_corner);
        } else {
            ImageLoader.load(this, faceUrl, ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_user_portrait_corner), avatar);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, AvatarActivity.class).putExtra("faceUrl", faceUrl));
            }
        });
        // No chat with oneself.
        chat.setVisibility(identifier.equals(TIMManager.getInstance().getLoginUser()) ? View.GONE : View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.start(ProfileActivity.this, identifier, TIMConversationType.C2C);
            }
        });
    }

    /**
     * Joins the non-empty parts with " · ". For example, ("A", "12") gives "A · 12", (null, "12")
     * gives "12", and two empty values give "". Package-private so the group member card can share
     * it.
     */
    static String site(String siteName, String userCode) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(siteName)) text.append(siteName);
        if (!TextUtils.isEmpty(userCode)) text.append(text.length() > 0 ? " · " : "").append(userCode);
        return text.toString();
    }
}
