package com.ixvoro.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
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
import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Speech: the app's init, then texts spoken, stored and played. */
@RunWith(RobolectricTestRunner.class)
public class SpeechJobTest {
    /** The stand-in engine gives 100 ms of 16 kHz 16-bit audio a character. */
    private static final int BYTES_A_CHAR = 3200;

    private final LinkedBlockingQueue<Integer> played = new LinkedBlockingQueue<>();
    /**
     * Each write to an AudioTrack queues its byte count, so a test can see how much audio went out
     * in one write.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.add(data.length);
    /** The synthesizer's finish events ("onSynthesizeFinish TEXT", "onSpeechFinish TEXT"), once the engine has had them. */
    private final LinkedBlockingQueue<String> finished = new LinkedBlockingQueue<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The manager is one for the process and ignores a second init: it starts again with this test's app.
        Field instance = SpeechManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowAudioTrack.addAudioDataListener(listener);
        SpeechManager.getInstance().init(app, "YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
        // The synthesizer works on its own thread: its events go on to the engine, then the finish events are noted.
        Field engine = SpeechManager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Object target = engine.get(SpeechManager.getInstance());
        SpeechSynthesizer.getInstance().setSpeechSynthesizerListener((SpeechSynthesizerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SpeechSynthesizerListener.class}, (proxy, method, args) -> {
                    Object result = method.invoke(target, args);
                    if (method.getName().endsWith("Finish")) {
                        finished.add(method.getName() + " " + args[0]);
                    }
                    return result;
                }));
    }

    @After
    public void tearDown() {
        SpeechManager.getInstance().release();
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    private void await(String event) throws InterruptedException {
        // Events other than the one awaited are dropped; it fails only when no event arrives
        // within 10 s of the last one.
        for (String next; (next = finished.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (next.equals(event)) {
                return;
            }
        }
        fail("no " + event);
    }

    private int nextPlayed() throws InterruptedException {
        Integer n = played.poll(10, TimeUnit.SECONDS);
        // -1 stands for nothing played within 10 s, so an equality check with a byte count fails
        // instead of unboxing a null.
        return n == null ? -1 : n;
    }

    private boolean stored(String text) {
        // An empty path means the store holds no file for the text.
        return !FileStore.getCachedFilePath(app, text, ".pcm").isEmpty();
    }

    @Test
    public void textsAreStoredMergedAndPlayed() throws Exception {
        SpeechManager.getInstance().play("取件码", "1-2-3");
        // Both texts play as one write: (3 + 5) characters × 3200 = 25600 bytes.
        assertEquals(8 * BYTES_A_CHAR, nextPlayed());
        assertTrue(stored("取件码"));
        assertTrue(stored("1-2-3"));
        // The stored file holds that text alone: 3 × 3200 = 9600 bytes.
        assertEquals(3 * BYTES_A_CHAR, new File(FileStore.getCachedFilePath(app, "取件码", ".pcm")).length());

        // Stored texts play again at once, without the engine; the merged file goes after it played.
        SpeechManager.getInstance().play("取件码", "1-2-3");
        assertEquals(8 * BYTES_A_CHAR, nextPlayed());
        assertFalse(new File(FileStore.buildFilePath(app, "取件码1-2-3", ".wav")).exists());
    }

    @Test
    public void oneTextIsSpokenOnlineThenPlayedFromTheStore() throws Exception {
        SpeechManager.getInstance().play("请取件");
        // The test waits for synthesis to finish, so the file is written before the store is asked
        // for it.
        await("onSynthesizeFinish 请取件");
        assertTrue(stored("请取件"));
        assertEquals(3 * BYTES_A_CHAR, new File(FileStore.getCachedFilePath(app, "请取件", ".pcm")).length());

        SpeechManager.getInstance().play("请取件");
        // The second play comes from the store: 3 × 3200 = 9600 bytes in one write.
        assertEquals(3 * BYTES_A_CHAR, nextPlayed());
        assertFalse(new File(FileStore.buildFilePath(app, "请取件", ".wav")).exists());
    }

    @Test
    public void spokenTextsAreNotStored() throws Exception {
        SpeechManager.getInstance().speak("出库成功");
        SpeechManager.getInstance().speak("a", "b");
        // One utterance after the other: the last one's end is the end of all.
        await("onSpeechFinish b");
        // Texts given to speak() are never put in the store, unlike those given to play().
        assertFalse(stored("出库成功"));
        assertFalse(stored("a"));
    }
}
