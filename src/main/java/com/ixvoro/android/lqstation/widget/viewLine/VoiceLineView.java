/*
 * Custom view that animates a voice level as either scrolling bars or a bundle of sine waves.
 * setVolume raises targetAmplitude when the volume passes a sensitivity threshold. Each animation
 * step then grows amplitude toward that target, and afterwards decays it back to a floor of 10.
 * onDraw draws the current frame and calls refresh, which schedules the next draw, so the view
 * keeps animating for as long as it is drawn.
 */
package com.ixvoro.android.lqstation.widget.viewLine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.lqstation.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 动态声音线
 */

public class VoiceLineView extends View {
    private Paint paint;
    List<Path> wavePaths;//波线
    /**
     * 1 draws scrolling bars; any other value draws sine waves. drawWave needs wavePaths, which
     * the single-argument constructor creates, and initAttributes creates only for a non-bar style.
     */
    private int style;

    private int lineColor;
    private int paintColor;
    private float lineWidth;
    private int sensitivity;
    private float maxVolume;

    /**
     * Sine phase in radians, advanced by 1.5 on each wave update.
     */
    private float phase;
    /**
     * Current wave or bar height. The value 10 is the resting floor, and bars treat exactly 10 as
     * no extra height.
     */
    private float amplitude;
    private boolean volumeActive;
    private float envelope;
    /**
     * Horizontal pixel step between sampled wave points.
     */
    private int step;
    private float targetAmplitude;
    private float barWidth;
    private float barSpacing;
    private float barThickness;
    private int refreshInterval;
    /**
     * Bar scroll distance in pixels, advanced by 6 each bar frame; the canvas is translated by it.
     */
    private long offset;
    /**
     * Bars currently on screen, oldest first.
     */
    private List<Rect> rects;
    /**
     * Time of the last wave update; 0 means none has happened yet.
     */
    private long lastUpdateTime;
    /**
     * Serves both as list index 0 and as a typed-array attribute index.
     */
    private final int firstIndex = 0;
    private final int secondIndex = 1;

    public VoiceLineView(Context context) {
        super(context);
        lineColor = Color.BLACK;
        paintColor = Color.BLACK;
        lineWidth = 4.0F;
        sensitivity = 4;
        maxVolume = 100.0F;
        phase = 0.0F;
        amplitude = 10.0F;
        volumeActive = false;
        envelope = 1.0F;
        step = 1;

        targetAmplitude = 1.0F;
        offset = 50L;
        barWidth = 25.0F;
        barSpacing = 5.0F;
        barThickness = 4.0F;
        lastUpdateTime = 0L;
        refreshInterval = 90;
        wavePaths = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            wavePaths.add(new Path());
        }
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineColor = Color.BLACK;
        paintColor = Color.BLACK;
        lineWidth = 4.0F;
        sensitivity = 4;
        maxVolume = 100.0F;
        phase = 0.0F;
        amplitude = 10.0F;
        volumeActive = false;
        envelope = 1.0F;
        step = 1;
        targetAmplitude = 1.0F;
        offset = 50L;
        barWidth = 25.0F;
        barSpacing = 5.0F;
        barThickness = 4.0F;
        lastUpdateTime = 0L;
        refreshInterval = 90;
        wavePaths = null;
        initAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineColor = Color.BLACK;
        paintColor = Color.BLACK;
        lineWidth = 4.0F;
        sensitivity = 4;
        maxVolume = 100.0F;
        phase = 0.0F;
        amplitude = 10.0F;
        volumeActive = false;
        envelope = 1.0F;
        step = 1;
        targetAmplitude = 1.0F;
        offset = 50L;
        barWidth = 25.0F;
        barSpacing = 5.0F;
        barThickness = 4.0F;
        lastUpdateTime = 0L;
        refreshInterval = 90;
        wavePaths = null;
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so these positions must match the order of the
        // voiceView styleable entries.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
        this.style = typedArray.getInt(9, 0);
        this.paintColor = typedArray.getColor(10, -16777216);
        this.maxVolume = typedArray.getFloat(2, 100.0F);
        this.sensitivity = typedArray.getInt(8, 4);
        if (this.style == 1) {
            this.barWidth = typedArray.getDimension(7, 25.0F);
            this.barSpacing = typedArray.getDimension(6, 5.0F);
            this.barThickness = typedArray.getDimension(5, 4.0F);
        } else {
            this.lineColor = typedArray.getColor(3, -16777216);
            this.lineWidth = typedArray.getDimension(4, 4.0F);
            this.refreshInterval = typedArray.getInt(1, 90);
            this.step = typedArray.getInt(firstIndex, secondIndex);
            this.wavePaths = new ArrayList<>(20);

            for (int i = 0; i < 20; i++) {
                this.wavePaths.add(new Path());
            }
        }

        // The TypedArray must be recycled, and only after all reads are done.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style == 1) {
            drawBars(canvas);
        } else {
            drawWave(canvas);
        }
        refresh();
    }

    private void drawWave(Canvas canvas) {
        updateWave();
        if (paint == null) {
            paint = new Paint();
            paint.setColor(paintColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0F);
        }
        canvas.save();
        // Vertical centre line around which every wave oscillates.
        int mY = getHeight() / 2;
        int i;
        for (i = 0; i < wavePaths.size(); i++) {
            // Paths are rebuilt from scratch each frame, starting at the right edge's midpoint.
            wavePaths.get(i).reset();
            wavePaths.get(i).moveTo((float) getWidth(), (float) (getHeight() / 2));
        }

        float x;
        for (x = (float) (getWidth() - 1); x >= 0.0F; x -= (float) step) {
            // Parabolic envelope 4A(x/w)(1 - x/w), which is zero at both edges and peaks at A
            // mid-width. For example, with w = 400 and x = 200 it gives 4A · 0.5 · 0.5 = A.
            envelope = amplitude * 4.0F * x / (float) getWidth() - amplitude * 4.0F * x * x / (float) getWidth() / (float) getWidth();
            for (i = 1; i <= wavePaths.size(); ++i) {
                // x is treated as degrees and converted to radians. Each path i is shifted by
                // 1.22^i degrees and by the current phase.
                float y = envelope * (float) Math.sin(((double) x - Math.pow(1.22D, (double) i)) * 3.141592653589793D / 180.0D - (double) phase);
                // Scales y by (2i - 15) / n. With 20 paths, path 1 gets -0.65y and path 20 gets
                // 1.25y, so the paths fan out around the centre.
                wavePaths.get(i - 1).lineTo(x, (float) i * 2.0F * y / (float) wavePaths.size() - y * 15.0F / (float) wavePaths.size() + (float) mY);
            }
        }

        for (i = 0; i < wavePaths.size(); ++i) {
            if (i == wavePaths.size() - 1) {
                paint.setAlpha(255);
            } else {
                // Alpha rises with the path index. For example, path 10 of 20 gets 10 * 130 / 20 =
                // 65, and path 0 gets 0.
                paint.setAlpha(i * 130 / wavePaths.size());
            }

            // Paths with zero alpha are skipped.
            if (paint.getAlpha() > 0) {
                canvas.drawPath(wavePaths.get(i), paint);
            }
        }


        canvas.restore();
    }

    private void drawBars(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(paintColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0F);
        }

        if (rects == null) {
            rects = new LinkedList();
        }
        long barPeriod = (long) (barSpacing + barWidth);
        // Offset grows by 6 per frame, so a new bar is added each time offset % period wraps below
        // 6. With the default period of 30, that is every 5 frames.
        if (offset % barPeriod < 6L) {
            // After the translate by offset, the bar's left edge is at -barWidth - 10 + offset %
            // period, just off the left edge. Its height is barThickness plus the amplitude,
            // except when the amplitude is at the floor of 10.
            Rect rect = new Rect((int) (-barWidth - 10.0F - (float) offset + (float) (offset % barPeriod)), (int) ((float) (getHeight() / 2) - barThickness / 2.0F - (amplitude == 10.0F ? 0.0F : amplitude / 2.0F)), (int) (-10L - offset + offset % barPeriod), (int) ((float) (getHeight() / 2) + barThickness / 2.0F + (amplitude == 10.0F ? 0.0F : amplitude / 2.0F)));
            // Keeps about one screenful of bars plus two. For example, width 300 and period 30
            // allow up to 12, and then the oldest bar is dropped.
            if ((float) rects.size() > (float) getWidth() / (barSpacing + barWidth) + 2.0F) {
                rects.remove(firstIndex);
            }

            rects.add(rect);
        }

        canvas.translate((float) offset, 0.0F);

        for (int i = rects.size() - 1; i >= firstIndex; --i) {
            canvas.drawRect(rects.get(i), paint);
        }

        advanceBars();
    }

    public void setVolume(int volume) {
        // Volumes at or below maxVolume · sensitivity / 25 are ignored; with the defaults the
        // threshold is 100 · 4 / 25 = 16.
        if ((float) volume > maxVolume * (float) sensitivity / 25.0F) {
            volumeActive = true;
            // Target scales the volume to half the view height. For example, height 200 and volume
            // 50 give 200 · 50 / 2 / 100 = 50.
            targetAmplitude = (float) (getHeight() * volume / 2) / maxVolume;
        }

    }

    private void updateWave() {
        if (lastUpdateTime == 0L) {
            lastUpdateTime = System.currentTimeMillis();
            phase = (float) ((double) phase + 1.5D);
        } else {
            // Wave state changes at most once per refreshInterval ms, even though invalidate
            // triggers redraws continuously.
            if (System.currentTimeMillis() - lastUpdateTime <= (long) refreshInterval) {
                return;
            }
            lastUpdateTime = System.currentTimeMillis();
            phase = (float) ((double) phase + 1.5D);
        }
        // Amplitude rises by height/30 per update while a raised target is pending. Otherwise it
        // decays by height/60 or height/30 and is clamped at 10. For example, with height 300 it
        // drops 50 → 40 → 30.
        if (!(amplitude < targetAmplitude && volumeActive)) {
            volumeActive = false;
            if (amplitude <= 10.0F) {
                amplitude = 10.0F;
            } else if (amplitude < (float) (getHeight() / 30)) {
                amplitude -= (float) (getHeight() / 60);
            } else {
                amplitude -= (float) (getHeight() / 30);
            }
        } else {
            amplitude += (float) (getHeight() / 30);
        }

    }

    /**
     * Same rise-and-decay rule as updateWave, but applied on every bar frame with no time
     * throttle.
     */
    private void advanceBars() {
        offset += 6L;
        if (!(amplitude < targetAmplitude && volumeActive)) {
            volumeActive = false;
            if (amplitude <= 10.0F) {
                amplitude = 10.0F;
            } else if (amplitude < (float) (getHeight() / 30)) {
                amplitude -= (float) (getHeight() / 60);
            } else {
                amplitude -= (float) (getHeight() / 30);
            }
        } else {
            amplitude += (float) (getHeight() / 30);
        }
    }

    public void refresh() {
        if (style == 1) {
            // Bars redraw about every 30 ms; waves redraw right away and rely on updateWave's
            // throttle for pacing.
            this.postInvalidateDelayed(30L);
        } else {
            invalidate();
        }

    }
}
