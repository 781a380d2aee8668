/*
 * Stand-in for the MP3 recorder of com.buihha.audiorecorder, under the names that the decompiler left (b, its
 * listener b.a). The microphone is a device that isn't here: recording makes the file empty and reports the time
 * going by and a volume of 0 every 100 ms; a() starts, b() stops and reports the length, c() stops without a
 * report, d() tells whether it records.
 */
package com.buihha.audiorecorder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class b {
    private final String filePath;
    private a listener;
    private ScheduledExecutorService ticker;
    private long startedAt;

    public b(String filePath) {
        this.filePath = filePath;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public synchronized void a() throws IOException {
        if (d()) {
            return;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new IOException("can not make " + file.getParent());
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can not make " + filePath);
        }
        startedAt = System.currentTimeMillis();
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            a l = listener;
            if (l != null) {
                l.a(0);
                l.b(System.currentTimeMillis() - startedAt);
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public void b() {
        long length = stop();
        if (length >= 0 && listener != null) {
            listener.a(length);
        }
    }

    public void c() {
        stop();
    }

    public synchronized boolean d() {
        return ticker != null;
    }

    private synchronized long stop() {
        if (ticker == null) {
            return -1;
        }
        ticker.shutdownNow();
        ticker = null;
        return System.currentTimeMillis() - startedAt;
    }

    public interface a {
        /** Recording stopped after currentRecordTime ms. */
        void a(long currentRecordTime);

        void a(int volume);

        /** currentRecordTime ms recorded so far. */
        void b(long currentRecordTime);
    }
}
