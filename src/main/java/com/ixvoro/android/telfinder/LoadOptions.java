package com.ixvoro.android.telfinder;

/**
 * How a model's interpreter runs: its threads, and whether it may use NNAPI or the GPU.
 */
public class LoadOptions {
    /**
     * There are no setters, so every instance keeps two threads, no NNAPI and no GPU.
     */
    private int threadCount = 2;
    private boolean useNnapi = false;
    private boolean useGpu = false;

    public int threadCount() {
        return threadCount;
    }

    public boolean useNnapi() {
        return useNnapi;
    }

    public boolean useGpu() {
        return useGpu;
    }
}
