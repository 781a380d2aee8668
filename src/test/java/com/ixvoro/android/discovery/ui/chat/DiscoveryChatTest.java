package com.ixvoro.android.discovery.ui.chat;

import static com.ixvoro.android.discovery.DiscoveryTestSupport.idle;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.layout;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.DiscoveryTestSupport;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.TextMessage;
import com.ixvoro.android.discovery.ui.location.LocationActivity;
import com.tencent.IMStandIn;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryChatTest {
    private ChatActivity chat;
    private RecyclerView list;

    private View row(int position) {
        layout(chat.getWindow().getDecorView());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @After
    public void signOut() {
        DiscoveryTestSupport.signOut();
    }

    @Test
    public void sendsTextImageAndLocationReceivesAndShowsStates() throws Exception {
        IMStandIn.reset();
        Application app = signIn("station1");
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new TextMessage("在吗").getMessage());
        idle();
        // Opened as ChatActivity.start opens a conversation.
        Intent open = new Intent(app, ChatActivity.class).putExtra("identify", "courier").putExtra("type", TIMConversationType.C2C);
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        list = chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("在吗", text(row(0), R.id.msgContent));
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "courier").getUnreadMessageNum());

        // Text: shown as sending at once, as sent when the service answers.
        ((EditText) chat.findViewById(R.id.chat_message_text)).setText("到了吗");
        chat.findViewById(R.id.send_message_btn).performClick();
        assertEquals("到了吗", text(row(1), R.id.msgContent));
        assertEquals(View.VISIBLE, visibility(row(1), R.id.sending));
        idle();
        assertEquals(View.GONE, visibility(row(1), R.id.sending));
        assertEquals(View.GONE, visibility(row(1), R.id.sendError));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_message_text)).getText().toString());

        // Image: picked from the album.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.take_photo_btn).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "parcel.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertNotNull(((ImageView) row(2).findViewById(R.id.ivImage)).getDrawable());
        assertEquals(View.GONE, visibility(row(2), R.id.sending));

        // Location: without a map key the button only says so; the picker's answer is sent.
        chat.findViewById(R.id.location_btn).performClick();
        assertEquals("暂不支持发送地理位置", ShadowToast.getTextOfLatestToast());
        chat.onShowEmojiPanel();
        Intent locate = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
        shadowOf(chat).receiveResult(locate, Activity.RESULT_OK, new Intent()
                .putExtra(LocationActivity.EXTRA_TITLE, "菜鸟驿站").putExtra(LocationActivity.EXTRA_SNIPPET, "幸福路8号")
                .putExtra(LocationActivity.EXTRA_LATITUDE, 30.27).putExtra(LocationActivity.EXTRA_LONGITUDE, 120.15)
                .putExtra(LocationActivity.EXTRA_SNAPSHOT, photo.getAbsolutePath()));
        idle();
        assertEquals("菜鸟驿站", text(row(3), R.id.title));
        assertEquals("幸福路8号", text(row(3), R.id.snippet));

        // Receiving: the courier's answer appears in the open chat.
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new TextMessage("马上到").getMessage());
        idle();
        assertEquals("马上到", text(row(4), R.id.msgContent));

        // A message the service refuses shows as failed, with the reason under it.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        ((EditText) chat.findViewById(R.id.chat_message_text)).setText("还在吗");
        chat.findViewById(R.id.send_message_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, visibility(row(5), R.id.sendError));
        assertEquals("not signed in", text(row(5), R.id.desc));
    }

    @Test
    public void anArticleMessageWithoutItsArticlesIsLeftOutOfTheChat() {
        IMStandIn.reset();
        Application app = signIn("station1");
        TIMCustomElem payload = new TIMCustomElem();
        payload.setData("{\"Type\":\"article\"}".getBytes(StandardCharsets.UTF_8));
        TIMMessage article = new TIMMessage();
        article.addElement(payload);
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", article);
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new TextMessage("在吗").getMessage());
        idle();
        Intent open = new Intent(app, ChatActivity.class).putExtra("identify", "courier").putExtra("type", TIMConversationType.C2C);
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        list = chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("在吗", text(row(0), R.id.msgContent));
    }

    @Test
    public void sendingBeforeTheModuleIsSignedInShowsWhyAndSendsNothing() {
        IMStandIn.reset();
        Application app = signIn("");
        Intent open = new Intent(app, ChatActivity.class).putExtra("identify", "courier").putExtra("type", TIMConversationType.C2C);
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        ((EditText) chat.findViewById(R.id.chat_message_text)).setText("到了吗");
        chat.findViewById(R.id.send_message_btn).performClick();
        idle();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_list)).getAdapter().getItemCount());
    }
}
