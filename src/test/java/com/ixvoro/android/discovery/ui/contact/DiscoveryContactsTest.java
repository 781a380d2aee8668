package com.ixvoro.android.discovery.ui.contact;

import static com.ixvoro.android.discovery.DiscoveryTestSupport.idle;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.layout;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.discovery.DiscoveryTestSupport;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.profile.ProfileActivity;
import com.ixvoro.android.discovery.widget.quickSideBar.QuickSideBarView;
import com.tencent.IMStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryContactsTest {
    /**
     * Twenty names in no pinyin order, so the list's order comes only from its pinyin sort. Index
     * 1, 王芳, gets user code K001, which the profile check relies on.
     */
    private static final String[] NAMES = {"赵六", "王芳", "安娜", "李雷", "孙悦", "陈晨", "马丽", "杨洋", "徐峰", "高原",
            "何平", "金鑫", "孔明", "宁静", "潘安", "钱多", "任重", "唐宁", "丁一", "方圆"};

    /**
     * Lays the whole window out at 480×800 first, because findViewByPosition finds only rows that
     * have been laid out.
     */
    private static String name(RecyclerView list, int position) {
        layout(list.getRootView(), 480, 800);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    @After
    public void signOut() {
        DiscoveryTestSupport.signOut();
    }

    @Test
    public void listsContactsByPinyinJumpsByLetterAndOpensProfiles() {
        IMStandIn.reset();
        IMStandIn.setProfile("helper", "驿站助手", null, "有问必答", Collections.singletonMap("Tag_Profile_Custom_UserType", "0"));
        IMStandIn.addFriends("station1", "helper", "服务号");
        for (int i = 0; i < NAMES.length; i++) {
            // The code is "K00" + i, so index 1 gives K001, and indexes of 10 and above give five
            // digits such as K0010.
            IMStandIn.setProfile("u" + i, NAMES[i], null, "快递员", Collections.singletonMap("Tag_Profile_Custom_UserInfo",
                    "{\"Profile\":{\"UserCode\":\"K00" + i + "\",\"SiteName\":\"西湖站\",\"SiteCode\":\"S1\"}}"));
            IMStandIn.addFriends("station1", "u" + i, "同事");
        }
        // The group is expected as the second row, after the helper account and before the
        // lettered contacts.
        IMStandIn.createGroup("g1", "驿站群", "Public", "station1", "u1");
        Application app = signIn("station1");

        // Opened as the discovery page's contacts action opens it.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, new Intent(app, ContactActivity.class)).setup().get();
        idle();
        RecyclerView list = contacts.findViewById(R.id.activity_contact_rvData);
        // The twenty contacts plus the helper account and the group.
        assertEquals(NAMES.length + 2, list.getAdapter().getItemCount());
        // The helper and the group come before every letter section, whatever their names.
        assertEquals("驿站助手", name(list, 0));
        assertEquals("驿站群", name(list, 1));
        assertEquals("安娜", name(list, 2));
        assertEquals("陈晨", name(list, 3));
        assertEquals("丁一", name(list, 4));

        // The side bar: touching "W" jumps to 王芳.
        QuickSideBarView sideBar = contacts.findViewById(R.id.activity_contact_sideBar);
        float itemHeight = contacts.getResources().getDimension(R.dimen.height_quicksidebaritem);
        // The letters sit centred in the bar. For example, a 600 px bar with 20 letters of 24 px
        // starts at (600 − 480) / 2 = 60.
        float top = (sideBar.getHeight() - sideBar.getLetters().size() * itemHeight) / 2;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10,
                top + itemHeight * (sideBar.getLetters().indexOf("W") + 0.5f), 0));
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.activity_contact_sideBarTips).getVisibility());
        // The jump is applied only after the main looper runs, so the first visible row is read
        // after this.
        idle();
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("王芳", name(list, first));

        // A contact opens the profile; the discovery account opens its chat.
        list.getLayoutManager().findViewByPosition(first).performClick();
        Intent profile = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        ProfileActivity shown = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        assertEquals("王芳", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("西湖站 · K001", ((TextView) shown.findViewById(R.id.profile_detail)).getText().toString());
        assertEquals("快递员", ((TextView) shown.findViewById(R.id.description)).getText().toString());
        shown.findViewById(R.id.profile_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }
}
