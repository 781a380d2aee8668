package com.ixvoro.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvoro.audio.FileStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Speech: the app's init, then texts spoken, stored and played. */
@RunWith(RobolectricTestRunner.class)
public class SpeechJobTest {
    /** The stand-in engine gives 100 ms of 16 kHz 16-bit audio a character. */
    private static final int BYTES_A_CHAR = 3200;

    private final LinkedBlockingQueue<Integer> played = new LinkedBlockingQueue<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.add(data.length);
    /** The context of the engine: the first init in this process stays in effect. */
    private Context app;

    @Before
    public void setUp() throws Exception {
        ShadowAudioTrack.addAudioDataListener(listener);
        SpeechManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
        Field context = SpeechManager.class.getDeclaredField("context");
        context.setAccessible(true);
        app = (Context) context.get(SpeechManager.getInstance());
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    private int nextPlayed() throws InterruptedException {
        Integer n = played.poll(10, TimeUnit.SECONDS);
        return n == null ? -1 : n;
    }

    private boolean stored(String text) {
        return !FileStore.getCachedFilePath(app, text, ".pcm").isEmpty();
    }

    @Test
    public void textsAreStoredMergedAndPlayed() throws Exception {
        SpeechManager.getInstance().play("取件码", "1-2-3");
        assertEquals(8 * BYTES_A_CHAR, nextPlayed());
        assertTrue(stored("取件码"));
        assertTrue(stored("1-2-3"));
        assertEquals(3 * BYTES_A_CHAR, new File(FileStore.getCachedFilePath(app, "取件码", ".pcm")).length());

        // Stored texts play again at once, without the engine; the merged file goes after it played.
        SpeechManager.getInstance().play("取件码", "1-2-3");
        assertEquals(8 * BYTES_A_CHAR, nextPlayed());
        assertFalse(new File(FileStore.buildFilePath(app, "取件码1-2-3", ".wav")).exists());
    }

    @Test
    public void oneTextIsSpokenOnlineThenPlayedFromTheStore() throws Exception {
        SpeechManager.getInstance().play("请取件");
        for (int i = 0; i < 100 && !stored("请取件"); i++) {
            Thread.sleep(50);
        }
        assertTrue(stored("请取件"));
        assertEquals(3 * BYTES_A_CHAR, new File(FileStore.getCachedFilePath(app, "请取件", ".pcm")).length());

        SpeechManager.getInstance().play("请取件");
        assertEquals(3 * BYTES_A_CHAR, nextPlayed());
        assertFalse(new File(FileStore.buildFilePath(app, "请取件", ".wav")).exists());
    }

    @Test
    public void spokenTextsAreNotStored() throws Exception {
        SpeechManager.getInstance().speak("出库成功");
        SpeechManager.getInstance().speak("a", "b");
        Thread.sleep(300);
        assertFalse(stored("出库成功"));
        assertFalse(stored("a"));
    }
}
