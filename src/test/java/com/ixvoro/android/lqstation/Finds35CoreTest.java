package com.ixvoro.android.lqstation;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.util.AudioPlayer;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomAddActivity;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.problem.ProblemMainActivity;
import com.ixvoro.android.lqstation.ui.problem.photo.ProblemPhotoFragment;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Finds35CoreTest {

    @Before
    public void signIn() throws Exception {
        WaybillTestSupport.start();
    }

    @After
    public void stop() throws Exception {
        WaybillTestSupport.stop();
    }

    @Test
    public void theCameraFocusesAgainWhenThePreviewResumes() throws Exception {
        ProblemTypeModel broken = new ProblemTypeModel();
        broken.problem = "破损";
        broken.problemCode = "P1";
        SpConfig.getInstance().saveRejectList(Collections.singletonList(broken));
        SpConfig.getInstance().setLastSelectProblemTab(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BestRoute.build("/problem/ProblemMainActivity").with("binding_status", 1).navigation();
        ProblemMainActivity screen = openStarted(ProblemMainActivity.class);
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(ProblemPhotoFragment.class::isInstance).findFirst().get().getView();
        ScanPreview camera = tab.findViewById(R.id.scanView);

        // A code with no type chosen: the preview pauses for the type dialog; the camera ends its focus meanwhile.
        InboundTestSupport.scan(camera, "220000000009");
        assertEquals("请选择问题件类型", lastToast());
        shadowOf(camera.getCamera()).invokeAutoFocusCallback(true, camera.getCamera());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(camera.getCamera()).hasRequestedAutoFocus());

        // The type is picked: the preview resumes, and focuses again.
        InboundTestSupport.pick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(camera.getCamera()).hasRequestedAutoFocus());
    }

    @Test
    public void aPlayingVoiceTemplateStopsWhenItsScreenCloses() throws Exception {
        YhCustomTemplateResModel voice = new YhCustomTemplateResModel();
        voice.templateName = "取件语音";
        voice.message = "http://voice.example/pickup.mp3";
        voice.duration = 8000;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.message), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // As the voice template list's edit opens it.
        ActivityController<YhCustomAddActivity> controller = Robolectric.buildActivity(YhCustomAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YhCustomAddActivity.class).putExtra("data", voice)).setup();
        controller.get().findViewById(R.id.ivPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Field field = YhCustomAddActivity.class.getDeclaredField("audioPlayer");
        field.setAccessible(true);
        AudioPlayer player = (AudioPlayer) field.get(controller.get());
        assertTrue(player.isPlaying());

        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }
}
