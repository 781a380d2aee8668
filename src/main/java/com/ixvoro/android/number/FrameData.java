package com.ixvoro.android.number;

/**
 * One gray frame cut from the camera preview (width x height bytes) with its blur score and what was read in it.
 */
public class FrameData {
    /**
     * The array is kept as given, not copied, so the caller's later changes show here.
     */
    private final byte[] data;
    private final int width;
    private final int height;
    /**
     * blurScore and costTime stay 0, and result stays null, until they are set.
     */
    private double blurScore;
    private String result;
    private long costTime;

    public FrameData(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getBlurScore() {
        return blurScore;
    }

    public void setBlurScore(double blurScore) {
        this.blurScore = blurScore;
    }

    /** The phone number read, or null. */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** Milliseconds from choosing the frame to its result. */
    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }
}
