/*
 * Drives the synthesizer in two ways: direct speaking, where the SDK plays the audio itself, and
 * caching, where each text's PCM is written to a file named after that text, then converted to WAV
 * and played. SpeechManager registers the engine as its own listener. The synthesis callbacks
 * therefore open, fill and close the output file, and the speakDirect flag decides whether they
 * write anything. cacheTexts synthesizes in parallel only the texts that lack a PCM file, and
 * mergeCachedFiles plays the whole list once all of them have finished. Each text doubles as its
 * utterance id, which ties callbacks back to file paths and sound ids.
 */
package com.ixvoro.speech.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.ixvoro.audio.AudioPlayer;
import com.ixvoro.audio.FileStore;
import com.ixvoro.audio.Logger;
import com.ixvoro.audio.SoundPlayer;
import com.ixvoro.audio.WavConverter;
import com.ixvoro.speech.config.SpeechConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechEngine implements SpeechSynthesizerListener {

    /**
     * Must be set before cache-mode synthesis or any error, since onSynthesizeFinish and onError
     * call it without a null check.
     */
    public SpeechCallback callback;

    private SpeechSynthesizer synthesizer;
    private Context context;
    private BufferedOutputStream outputStream;

    /**
     * Number of texts in the current batch that had no PCM file; mergeCachedFiles waits for this
     * many finishes.
     */
    private int uncachedCount = 0;
    // 当前完成合成任务数量
    private int finishedCount = 0;

    // 原始文本列表
    private List<String> allTexts;

    // 待合成列表
    private List<String> pendingTexts;

    // 当前待合成文本的合成完成数量
    private AtomicInteger pendingCount;

    // 标识直接播放，不写入文件
    private boolean speakDirect;

    // 标识预加载模式
    private boolean cacheMode;

    /**
     * Maps a text to the sound id that SoundPlayer.loadSound returned during cache-mode synthesis;
     * playText checks this map first.
     */
    private HashMap<String, Integer> soundIds = new HashMap<>();

    public SpeechEngine(Context context) {
        this.context = context;
    }

    public boolean init(SpeechConfig config) {
        Logger.log("初始化开始");
        // 1.获取实例
        synthesizer = SpeechSynthesizer.getInstance();
        // 2.设置 context
        synthesizer.setContext(context);
        // 3.设置 Listener
        synthesizer.setSpeechSynthesizerListener(config.getListener());
        // 4.设置 APPID/AK/SK
        synthesizer.setAppId(config.getAppId());
        synthesizer.setApiKey(config.getApiKey(), config.getSecretKey());
        // 5.设置合成参数
        applyParams(config.getParams());
        // 6. 初始化
        int result = synthesizer.initTts(config.getTtsMode());
        // A non-zero initTts result is an error code; it is logged and false is returned, leaving
        // the earlier setup in place.
        if (result != 0) {
            Logger.log("【error】initTts 初始化失败 + errorCode：" + result);
            return false;
        }
        Logger.log("合成引擎初始化成功");
        return true;
    }

    /**
     * 合成并播放text
     */
    public void speak(String text, String utteranceId) {
        // Setting the flag first makes the synthesis callbacks skip file writing, so the audio is
        // only played.
        speakDirect = true;
        synthesizer.speak(text, utteranceId);
    }

    public void playText(String text) {
        // 优先播放预加载的音频，其次是本地缓存的pcm文件，都没有时在线合成
        if (soundIds.get(text) != null) {
            SoundPlayer.getInstance().playSound(soundIds.get(text));
            Logger.log("播放预加载的wav文件");
        } else {
            // An empty path means no cached PCM; otherwise the PCM is converted to a temporary
            // WAV, which is handed to the player and then deleted.
            String filePath = FileStore.getCachedFilePath(context, text, ".pcm");
            if (!filePath.isEmpty()) {
                String wavPath = FileStore.buildFilePath(context, text, ".wav");
                try {
                    new WavConverter().convertToWav(filePath, wavPath);
                    Logger.log(filePath);
                    AudioPlayer.getInstance().play(wavPath);
                    FileStore.deleteFile(wavPath);
                    Logger.log("播放sd卡中的wav文件");
                } catch (Exception e) {
                    // Any failure discards both files, so a broken cache is not reused, and then
                    // falls back to direct speaking.
                    e.printStackTrace();
                    FileStore.deleteFile(filePath);
                    FileStore.deleteFile(wavPath);
                    speak(text, text);
                }
            } else {
                // With the flag false, the callbacks write this text's PCM file, so the next
                // playText of the same text finds it cached.
                speakDirect = false;
                synthesizer.speak(text, text);
                Logger.log("本次正常网络合成播放");
            }
        }
    }

    public void batchSpeak(List<String> texts) {
        speakDirect = true;
        List<Pair<String, String>> textsWithIds = new ArrayList<>();
        for (String text : texts) {
            textsWithIds.add(new Pair<>(text, text));
        }
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        for (Pair<String, String> pair : textsWithIds) {
            SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
            speechSynthesizeBag.setText(pair.first);
            if (pair.second != null) {
                speechSynthesizeBag.setUtteranceId(pair.second);
            }
            bags.add(speechSynthesizeBag);
        }
        synthesizer.batchSpeak(bags);
    }

    public void speakTexts(String... texts) {
        // A single text goes through speak; several go through one batchSpeak call.
        if (texts.length == 1) {
            speak(texts[0], texts[0]);
        } else {
            batchSpeak(Arrays.asList(texts));
        }
    }

    /**
     * 缓存文本列表中未合成的文本，全部就绪后合并播放
     */
    public void cacheTexts(List<String> texts) {
        // Writing must be switched on before synthesis starts, because onSynthesizeStart reads
        // this flag.
        speakDirect = false;

        // 初始化启动合成阶段变量
        uncachedCount = 0;
        // Counters and lists are recreated for each call, so a new batch replaces the state of the
        // previous one.
        pendingCount = new AtomicInteger(0);
        allTexts = new ArrayList<>();
        List<String> uncachedTexts = new ArrayList<>();

        for (String text : texts) {
            // Null and empty texts are left out of both the play order and the uncached list.
            if (text == null || text.isEmpty()) {
                continue;
            }
            allTexts.add(text);
            // 判断是否本地已经合成
            if (TextUtils.isEmpty(FileStore.getCachedFilePath(context, text, ".pcm"))) {
                uncachedCount++;
                uncachedTexts.add(text);
            }
        }

        // 如果已经进行了合成，直接合并音频
        if (uncachedCount == 0) {
            // With everything already cached, mergeCachedFiles sees uncachedCount 0 and plays at
            // once.
            mergeCachedFiles();
        } else {
            startSynthesis(uncachedTexts, false);
        }
    }

    public void cacheTexts(String... texts) {
        if (texts.length == 1) {
            // A single text takes the playText path, which prefers a preloaded sound or a cached
            // file before synthesizing.
            playText(texts[0]);
        } else {
            cacheTexts(Arrays.asList(texts));
        }
    }

    private void synthesizeAll(final List<String> list) {
        // Each text gets its own task on a cached pool, so the synthesize calls run on separate
        // threads; shutdown stops only new submissions and lets submitted tasks run.
        ExecutorService threadPool = Executors.newCachedThreadPool();
        for (final String text : list) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    synthesizer.synthesize(text, text);
                }
            });
        }
        threadPool.shutdown();
    }


    /**
     * 启动合成任务
     */
    private void startSynthesis(List<String> textList, boolean isInit) {
        if (textList.size() == 0) {
            return;
        }
        cacheMode = isInit;
        pendingTexts = textList;
        synthesizeAll(textList);
    }

    private void applyParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                synthesizer.setParam(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        // The per-text PCM file is opened only when writing is on; direct speaking never touches
        // files.
        if (!speakDirect) {
            openOutputFile(utteranceId);
        }
    }

    /**
     * Synchronized on the same object as the data callback, so a chunk is never written while the
     * stream is being replaced; an existing file for the text is deleted and recreated empty.
     */
    private synchronized void openOutputFile(String utteranceId) {
        try {
            File f = new File(FileStore.buildFilePath(context, utteranceId, ".pcm"));
            Logger.log("try to write audio file to " + f.getAbsolutePath());
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            outputStream = new BufferedOutputStream(fos);
            Logger.log("创建文件成功");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("创建文件失败");
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
        synchronized (SpeechEngine.this) {
            // Chunks are dropped when writing is off or no file could be opened.
            if (!speakDirect && outputStream != null) {
                try {
                    outputStream.write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        if (!speakDirect) {
            Logger.log("合成结束回调, 序列号:" + utteranceId);
            // Closed first, so a merge reads the whole file.
            closeOutput();
            if (cacheMode) {
                // 推送合成进度
                callback.onItemDone(utteranceId, finishedCount++);
                // Each finish is reported with a running index, and the text's WAV path is loaded
                // into SoundPlayer for later playText calls.
                soundIds.put(utteranceId, SoundPlayer.getInstance().loadSound(FileStore.buildFilePath(context, utteranceId, ".wav")));
                // With three pending texts, the third finish brings finishedCount to 3 and fires
                // onComplete once.
                if (pendingTexts.size() == finishedCount) {
                    Logger.log("初始化完成");
                    cacheMode = false;
                    callback.onComplete();
                }
            } else if (allTexts != null && allTexts.contains(utteranceId)) {
                // Only a text of the cached batch merges; one spoken online by playText is only stored.
                mergeCachedFiles();
            }
        }
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        Logger.log("播放开始回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // The PCM file for the text is removed so it is not later taken as cached, and then the
        // error is passed on.
        FileStore.deletePcmFile(context, utteranceId);
        callback.onItemError(utteranceId, speechError.toString());
    }

    private synchronized void mergeCachedFiles() {
        // Each finish of a batch text increments the counter, and playback happens only on the
        // finish that reaches uncachedCount. With four texts of which two were uncached, the first
        // finish gives 1 and returns, and the second gives 2 and merges all four. When
        // uncachedCount is 0 the value is 0 and the merge runs at once.
        int value = uncachedCount == 0 ? 0 : pendingCount.incrementAndGet();
        if (value == uncachedCount) {
            // Reset so that counting starts from zero again.
            pendingCount.set(0);
            StringBuilder builder = new StringBuilder();
            List<String> filePaths = new ArrayList<>();
            // Files are gathered in the original text order, and the output name is all the texts
            // joined together.
            for (String text : allTexts) {
                String filePath = FileStore.getCachedFilePath(context, text, ".pcm");
                if (!filePath.isEmpty()) {
                    builder.append(text);
                    filePaths.add(filePath);
                } else {
                    // If any text's PCM is missing, for example after onError removed it, that
                    // text is reported as an error and nothing plays.
                    SpeechError speechError = new SpeechError();
                    speechError.code = 10001;
                    speechError.description = "合成队列没有保存当前文本";
                    onError(text, speechError);
                    return;
                }
            }
            String filePath = FileStore.buildFilePath(context, builder.toString(), ".wav");
            new WavConverter().mergeToWav(filePaths, filePath);
            AudioPlayer.getInstance().play(filePath);
            FileStore.deleteFile(filePath);
        }
    }

    private void closeOutput() {
        if (outputStream != null) {
            try {
                // Flushing before close moves buffered bytes into the file; nulling the field
                // makes onSynthesizeDataArrived stop writing.
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.log("关闭文件成功");
    }

    public int stop() {
        // Returns the synthesizer's stop result unchanged; init must have run first.
        return synthesizer.stop();
    }
}
