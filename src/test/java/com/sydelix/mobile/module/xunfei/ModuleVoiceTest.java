package com.sydelix.mobile.module.xunfei;

import static org.junit.Assert.assertEquals;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 7: the module speaks a receiver's name through the speech SDK, with the voice it sets up. */
@RunWith(RobolectricTestRunner.class)
public class ModuleVoiceTest {
    @Test
    public void speaksTextWithTheConfiguredVoice() {
        AudioUtils audio = AudioUtils.getInstance();
        audio.init(RuntimeEnvironment.getApplication());
        audio.speakText("张三");
        audio.speakText("李四");

        SpeechSynthesizer synthesizer = SpeechSynthesizer.getSynthesizer();
        // Both texts are expected in call order, so the second speakText must not drop or replace
        // the first.
        assertEquals(Arrays.asList("张三", "李四"), synthesizer.spoken());
        assertEquals("xiaoyan", synthesizer.getParameter("voice_name"));
        assertEquals("100", synthesizer.getParameter("volume"));
    }
}
