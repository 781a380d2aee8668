package com.ixvoro.android.telfinder;

import java.util.Locale;

/**
 * Run times of one engine in milliseconds: the last, the average and the count, given by record or measured
 * between start and stop.
 */
public class TimingStats {
    private final String name;
    private long startedAt;
    private float last;
    private float total;
    private int count;

    public TimingStats(String name) {
        this.name = name;
    }

    public synchronized void record(float millis) {
        last = millis;
        total += millis;
        count++;
    }

    /**
     * start and stop share one startedAt without the lock, so each instance times one run at a
     * time.
     */
    public void start() {
        startedAt = System.nanoTime();
    }

    public void stop() {
        // Nanoseconds to milliseconds: 2,500,000 ns records 2.5 ms.
        record((System.nanoTime() - startedAt) / 1e6f);
    }

    @Override
    public synchronized String toString() {
        // With no record yet, the average shows 0 instead of dividing by zero.
        return String.format(Locale.US, "%s: %.2f ms, average %.2f ms of %d", name, last, count == 0 ? 0f : total / count, count);
    }
}
