package com.ixvoro.android.discovery.ui.chat;

import static com.ixvoro.android.discovery.DiscoveryTestSupport.idle;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.discovery.DiscoveryTestSupport;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.db.DiscoveryDatabase;
import com.ixvoro.android.discovery.db.MenuModel;
import com.tencent.IMStandIn;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryMenuTest {

    @After
    public void signOut() {
        DiscoveryTestSupport.signOut();
    }

    /** The account's menu as its owner publishes it on the menu service. */
    private static void publish(String appId, String json) throws Exception {
        // The menu is stored on the StubServer before the chat fetches it.
        HttpURLConnection put = (HttpURLConnection) new URL(StubServer.start().url() + "bestmp/menu/all?appId=" + appId).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A 200 confirms the menu was stored before the chat opens.
        assertEquals(200, put.getResponseCode());
    }

    /** The menu bar of an open chat, once its background fetch and storage have come back. */
    private static LinearLayout menuBar(ChatActivity chat) throws InterruptedException {
        LinearLayout bar = chat.findViewById(R.id.pannel_chat_menu);
        // The menu is fetched and stored in the background. This polls up to 100 x 50 ms = 5 s,
        // idling the main looper so the result is applied, until the bar has at least two
        // children.
        for (int i = 0; i < 100 && bar.getChildCount() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        return bar;
    }

    private static ChatActivity open(Application app, String peer) {
        Intent open = new Intent(app, ChatActivity.class).putExtra("identify", peer).putExtra("type", TIMConversationType.C2C);
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    @Test
    public void fetchesKeepsAndShowsTheAccountsMenu() throws Exception {
        IMStandIn.reset();
        // Type 1 carries a key, type 2 carries a URL, and type 0 is a parent whose children are
        // stored but not put in the bar.
        publish("helper", "[{\"id\":\"m1\",\"name\":\"查件\",\"type\":1,\"data\":\"query\"},"
                + "{\"id\":\"m2\",\"name\":\"官网\",\"type\":2,\"data\":\"https://station.example/home\"},"
                + "{\"id\":\"m3\",\"name\":\"服务\",\"type\":0,\"children\":[{\"id\":\"m31\",\"name\":\"寄件\",\"type\":1,\"data\":\"send\"}]}]");
        Application app = signIn("station1");
        ChatActivity chat = open(app, "helper");

        LinearLayout bar = menuBar(chat);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The three top-level items sit at children 1 to 3.
        assertEquals(4, bar.getChildCount());
        assertEquals("查件", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("服务", ((TextView) bar.getChildAt(3)).getText().toString());
        // Child items are kept under their parent's id.
        List<MenuModel> kept = DiscoveryDatabase.getInstance().getMenuDao().findByAppIdAndParentId("helper", "m3");
        assertEquals("寄件", kept.get(0).name);

        // A web menu opens the page; another sends its key to the account.
        bar.getChildAt(2).performClick();
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals("https://station.example/home", web.getStringExtra("url"));
        // A type 1 item sends its data to the account as the EventKey of a custom message.
        bar.getChildAt(1).performClick();
        idle();
        final List<TIMMessage> last = new ArrayList<>();
        // Only the newest message is read back; the callback is delivered on the idle that
        // follows.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "helper").getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                last.addAll(messages);
            }
        });
        idle();
        String sent = new String(((TIMCustomElem) last.get(0).getElement(0)).getData(), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"EventKey\":\"query\""));

        // Within the account's refresh time the kept menu is shown without asking the service.
        app.getSharedPreferences("discovery", Context.MODE_PRIVATE).edit().putLong("menuUpdateTime", 3600).commit();
        publish("helper", "[{\"id\":\"m9\",\"name\":\"新菜单\",\"type\":1,\"data\":\"new\"}]");
        bar = menuBar(open(app, "helper"));
        assertEquals(4, bar.getChildCount());
        assertEquals("查件", ((TextView) bar.getChildAt(1)).getText().toString());
    }
}
