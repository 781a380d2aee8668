package com.ixvoro.android.discovery.ui.image;

import static com.ixvoro.android.discovery.DiscoveryTestSupport.idle;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.layout;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.ixvoro.android.discovery.DiscoveryTestSupport;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ImageMessage;
import com.ixvoro.android.discovery.model.TextMessage;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.location.LocationDetailActivity;
import com.ixvoro.android.discovery.util.JsonUtils;
import com.tencent.IMStandIn;
import com.tencent.TIMConversationType;
import com.tencent.TIMLocationElem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryImageViewerTest {

    @After
    public void signOut() {
        DiscoveryTestSupport.signOut();
    }

    private static File photo(Application app) throws Exception {
        File photo = new File(app.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void showsAMessagesImageLargeSavesItAndShowsALocationOnTheMap() throws Exception {
        IMStandIn.reset();
        Application app = signIn("station1");
        File photo = photo(app);
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new ImageMessage(photo.getAbsolutePath()).getMessage());
        idle();
        Intent open = new Intent(app, ChatActivity.class).putExtra("identify", "courier").putExtra("type", TIMConversationType.C2C);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        RecyclerView list = chat.findViewById(R.id.chat_list);
        layout(chat.getWindow().getDecorView());

        // A tap on the image bubble opens the viewer on that image.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.msgContent).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), preview.getComponent().getClassName());
        DisplayImageActivity viewer = Robolectric.buildActivity(DisplayImageActivity.class, preview).setup().get();
        idle();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());

        // Its save action keeps the original under Downloads.
        shadowOf(viewer).clickMenuItem(R.id.menu_save);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功保存到"));
        String saved = ShadowToast.getTextOfLatestToast().substring("成功保存到".length());
        assertEquals(photo.length(), new File(saved).length());

        // The location view of a location message, opened with the data its message passes.
        TIMLocationElem location = new TIMLocationElem();
        location.setDesc("菜鸟驿站|幸福路8号");
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        Intent detail = new Intent(app, LocationDetailActivity.class).putExtra("data", JsonUtils.toJson(location));
        LocationDetailActivity map = Robolectric.buildActivity(LocationDetailActivity.class, detail).setup().get();
        idle();
        assertEquals("菜鸟驿站", ((TextView) map.findViewById(R.id.title)).getText().toString());
        assertEquals("幸福路8号", ((TextView) map.findViewById(R.id.snippet)).getText().toString());
        MapView mapView = map.findViewById(R.id.location_map);
        assertEquals(30.27, mapView.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.15, mapView.getMap().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void anImageTappedAfterAnotherChatWasOpenedOpensTheViewer() throws Exception {
        IMStandIn.reset();
        Application app = signIn("station1");
        File photo = photo(app);
        IMStandIn.sendAs("courier", TIMConversationType.C2C, "station1", new ImageMessage(photo.getAbsolutePath()).getMessage());
        IMStandIn.sendAs("clerk", TIMConversationType.C2C, "station1", new TextMessage("在吗").getMessage());
        idle();
        Intent open = new Intent(app, ChatActivity.class).putExtra("identify", "courier").putExtra("type", TIMConversationType.C2C);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();

        // Another chat is opened on top, then closed again.
        Intent other = new Intent(app, ChatActivity.class).putExtra("identify", "clerk").putExtra("type", TIMConversationType.C2C);
        ActivityController<ChatActivity> second = Robolectric.buildActivity(ChatActivity.class, other).setup();
        idle();
        second.pause().stop().destroy();
        idle();

        RecyclerView list = chat.findViewById(R.id.chat_list);
        layout(chat.getWindow().getDecorView());
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.msgContent).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        DisplayImageActivity viewer = Robolectric.buildActivity(DisplayImageActivity.class, preview).setup().get();
        layout(viewer.getWindow().getDecorView());
        idle();
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
