package com.ixvoro.android.discovery.manager;

import static com.ixvoro.android.discovery.DiscoveryTestSupport.idle;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.discovery.DiscoveryTestSupport;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.event.ChatInputEvent;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.TextMessage;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.view.DiscoveryView;
import com.tencent.IMStandIn;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryConversationsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void signOut() {
        DiscoveryTestSupport.signOut();
    }

    @Test
    public void signsInAndKeepsTheConversationListCurrent() {
        IMStandIn.reset();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("discovery", Context.MODE_PRIVATE).edit().putString("userId", "station1").commit();
        DiscoveryManager.getInstance().init(RuntimeEnvironment.getApplication(), R.drawable.chat_default_user_portrait_corner, false);
        assertEquals("请重新登录", ChatInputEvent.getInstance().getStatusMessage());
        // A courier wrote while the station was away.
        IMStandIn.setProfile("courier", "快递员小王", null, null, null);
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new TextMessage("在吗").getMessage());
        idle();
        List<Boolean> states = new ArrayList<>();
        List<ChatMessage> data = new ArrayList<>();
        DiscoveryManager.getInstance().setStateListener(states::add);
        DiscoveryManager.getInstance().setDataListener(data::add);

        // The station's discovery tab hosts the module's view and shows it on resume.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoveryView discoveryView = new DiscoveryView(activity);
        View content = discoveryView.createView(activity.getLayoutInflater(), (ViewGroup) activity.getWindow().getDecorView(), null);
        activity.setContentView(content);
        discoveryView.onResume();
        idle();

        assertEquals("station1", TIMManager.getInstance().getLoginUser());
        assertEquals(View.GONE, content.findViewById(R.id.view_discovery_user_status_tv).getVisibility());
        RecyclerView list = content.findViewById(R.id.view_discovery_lvData);
        layout(content);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("快递员小王", text(row, R.id.listview_message_item_tvCreateUser));
        assertEquals("在吗", text(row, R.id.listview_message_item_tvMess));
        assertEquals("1", text(row, R.id.listview_message_item_unReadCount));
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));

        // A new message arrives: the listeners hear of it and the row shows it.
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new TextMessage("包裹到了").getMessage());
        idle();
        layout(content);
        row = list.getChildAt(0);
        assertEquals("包裹到了", text(row, R.id.listview_message_item_tvMess));
        assertEquals("2", text(row, R.id.listview_message_item_unReadCount));
        assertEquals(1, data.size());
        assertEquals("包裹到了", data.get(0).getContent());
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        assertTrue(DiscoveryManager.getInstance().hasUnreadConversation());

        // The tab is destroyed: its list no longer follows the messages.
        discoveryView.onDestroy();
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new TextMessage("还在吗").getMessage());
        idle();
        layout(content);
        assertEquals("包裹到了", text(list.getChildAt(0), R.id.listview_message_item_tvMess));
    }

    @Test
    public void aChatIntentOpensItsChatAndAReturnFromChatIsReported() {
        DiscoveryManager.getInstance().init(RuntimeEnvironment.getApplication(), R.drawable.chat_default_user_portrait_corner, false);
        Intent push = new Intent().putExtra("identify", "courier").putExtra("type", TIMConversationType.C2C);
        assertTrue(DiscoveryManager.getInstance().handleChatIntent(push, null));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("courier", chat.getStringExtra("identify"));

        Intent back = new Intent().putExtra("fromChat", true);
        assertFalse(DiscoveryManager.getInstance().handleChatIntent(back, null));
        List<Boolean> returned = new ArrayList<>();
        assertTrue(DiscoveryManager.getInstance().handleChatIntent(back, () -> returned.add(true)));
        assertEquals(1, returned.size());
    }
}
