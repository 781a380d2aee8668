package com.ixvoro.android.lqstation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.lqstation.base.util.AudioPlayer;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomAddActivity;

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
