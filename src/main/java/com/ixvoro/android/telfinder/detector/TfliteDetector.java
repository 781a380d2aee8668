/*
 * Runs a TensorFlow Lite detection model on a grayscale frame and reports the topK highest-scoring
 * anchors as DetectionResults. Before detect does anything, prepare (reached through load or
 * create) must load the interpreter and the anchor table from the native helper, and allocate the
 * input buffer and output arrays; it sets loaded only after all of these succeed. detect converts
 * the frame to three-channel floats, and collectCandidates copies them into the direct buffer,
 * runs the interpreter into the output arrays and sorts all 6000 anchors by score. detect then
 * turns each top candidate into a box, either decoded from its offsets or taken straight from the
 * anchor. The buffers and output arrays are fields that every call reuses.
 */
package com.ixvoro.android.telfinder.detector;

import android.content.Context;

import com.ixvoro.android.telfinder.AppLog;
import com.ixvoro.android.telfinder.LoadOptions;
import com.ixvoro.android.telfinder.ModelLoader;
import com.ixvoro.android.telfinder.TelFinderNative;
import com.ixvoro.android.telfinder.TimingStats;
import com.ixvoro.android.telfinder.image.geometry.Region;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.lite.Interpreter;

public final class TfliteDetector implements Detector {

    /**
     * Set from TelFinderNative.init in prepare, it decides whether detect decodes the predicted
     * offsets or uses the raw anchor parameters as the box.
     */
    public boolean nativeAvailable;

    public Interpreter interpreter;

    public TimingStats logger;

    /**
     * True only after prepare has finished every allocation; until then detect returns a single
     * failure result.
     */
    public boolean loaded = false;
    public final int inputWidth;
    public final int inputHeight;

    /**
     * A score must be strictly above this value (0.9 by default) to count as recognized, and topK
     * (1 by default) is how many of the best candidates detect reports.
     */
    public float threshold;
    public int topK;

    // pre-allocated buffers
    public ByteBuffer inputBuffer;
    /**
     * inputData holds 3*inputHeight*inputWidth floats. boxParams holds one x, y, w, h row per
     * anchor. boxOutput and scoreOutput receive, for each of the 6000 anchors, four offsets and
     * two class scores.
     */
    public float[] inputData;
    public float[][] boxParams;
    public float[][][] boxOutput;
    public float[][][] scoreOutput;

    public TfliteDetector(int inputWidth, int inputHeight) {
        this.logger = new TimingStats("TfliteTelDetect");
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.threshold = 0.9f;
        this.topK = 1;
    }

    /**
     * Uses a 320 by 480 input and returns null when loading fails.
     */
    public static TfliteDetector create(Context context, String modelFile) {
        TfliteDetector detector = new TfliteDetector(320, 480);
        return detector.load(context, modelFile) ? detector : null;
    }

    @Override
    public List<DetectionResult> detect(Mat frame) {
        if (!loaded) {
            return Collections.singletonList(DetectionResult.failure("model is not loaded"));
        }

        try {
            long start = System.nanoTime();
            Mat resized = new Mat();

            // No resizing happens here, so the frame must already be inputWidth by inputHeight for
            // its pixels to line up with inputData.
            Imgproc.cvtColor(frame, resized, Imgproc.COLOR_GRAY2BGR);

            Mat floatImage = new Mat();
            // The conversion changes only the depth, so the values stay in 0..255 and are copied
            // into inputData interleaved, three per pixel.
            resized.convertTo(floatImage, CvType.CV_32FC3);
            floatImage.get(0, 0, inputData);

            List<Candidate> candidates = collectCandidates(inputData);
            List<DetectionResult> results = new ArrayList<>(topK);
            // Candidates are sorted best first, so with topK 1 only the single best anchor is
            // reported; it is still returned when it fails the threshold, with recognized set to
            // false.
            for (int i = 0; i < topK; i++) {
                final Candidate c = candidates.get(i);
                float score = Candidate.getScore(c);

                // The comparison is strict, so a score of exactly 0.9 is not recognized.
                boolean recognized = score > threshold;
                int anchorIndex = Candidate.getIndex(c);
                float[] values = Candidate.getValues(c);

                Region box;
                // Without the native library the predicted offsets are ignored and the anchor's
                // own parameters become the box.
                if (nativeAvailable) {
                    box = decodeBox(anchorIndex, values);
                } else {
                    box = new Region(boxParams[anchorIndex][0], boxParams[anchorIndex][1], boxParams[anchorIndex][2], boxParams[anchorIndex][3], inputWidth, inputHeight);
                }

                results.add(DetectionResult.of(recognized, box, score));
            }

            // Dividing nanoseconds by 1e6 gives milliseconds; for example, 12,500,000 ns is
            // recorded as 12.5.
            logger.record((System.nanoTime() - start) / 1e6f);
            AppLog.info(logger.toString());

            return results;
        } catch (Exception e) {
            AppLog.exception(e);
            return Collections.singletonList(DetectionResult.failure(e.getMessage()));
        }
    }

    // applies the predicted offsets to the anchor box at anchorIndex
    public final Region decodeBox(int anchorIndex, float[] values) {
        float x = boxParams[anchorIndex][0];
        float y = boxParams[anchorIndex][1];
        float w = boxParams[anchorIndex][2];
        float h = boxParams[anchorIndex][3];

        float dx = values[0];
        float dy = values[1];
        float dw = values[2];
        float dh = values[3];

        // Position offsets are scaled by the anchor size and sizes grow exponentially. For
        // example, with x=100 and w=20, dx=0.5 gives 110; dw=0 keeps the width at 20, while dw=ln
        // 2 doubles it to 40.
        float box_x = dx * w + x;
        float box_y = dy * h + y;
        float box_w = (float) (Math.exp(dw) * w);
        float box_h = (float) (Math.exp(dh) * h);

        return new Region(box_x, box_y, box_w, box_h, inputWidth, inputHeight);
    }

    /**
     * Pairs an anchor index with that anchor's four output values and its score; compareTo orders
     * candidates by descending score.
     */
    private static class Candidate implements Comparable {
        public float[] values;
        public int index;
        public float score;

        public Candidate(int index, float[] values, float score) {
            this.values = values;
            this.index = index;
            this.score = score;
        }

        public static float getScore(Candidate c) {
            return c.score;
        }

        public static int getIndex(Candidate c) {
            return c.index;
        }

        public static float[] getValues(Candidate c) {
            return c.values;
        }

        @Override
        public int compareTo(Object o) {
            Candidate ob = (Candidate) o;
            return compareScore(ob);
        }

        public int compareScore(Candidate ob) {
            return score < ob.score ? 1 : (score > ob.score ? -1 : 0);
        }
    }

    public final List<Candidate> collectCandidates(float[] values) {
        // Rewinding makes each call overwrite the buffer from the start. The float view shares the
        // same native-order bytes, so put fills the direct buffer.
        inputBuffer.rewind();
        inputBuffer.asFloatBuffer().put(values);

        Object[] inputArray = {inputBuffer};
        Map<Integer, Object> outputMap = new HashMap<>();

        // The interpreter writes outputs 0 and 1 in place into these arrays, so each candidate's
        // values array is a row of boxOutput and changes on the next run.
        outputMap.put(0, boxOutput);
        outputMap.put(1, scoreOutput);

        interpreter.runForMultipleInputsOutputs(inputArray, outputMap);

        List<Candidate> candidates = new ArrayList<>(6000);

        for (int i = 0; i < 6000; i++) {
            // The second of the two class scores per anchor is taken as the candidate score.
            float score = scoreOutput[0][i][1];

            float[] box = boxOutput[0][i];
            Candidate c = new Candidate(i, box, score);
            candidates.add(c);
        }

        // Collections.sort is stable, so anchors with equal scores keep ascending index order.
        Collections.sort(candidates);

        return candidates;
    }

    public synchronized boolean prepare(Context context, String modelFile, LoadOptions options) {
        loaded = false;
        // The native init result is recorded even when false; prepare then carries on.
        nativeAvailable = TelFinderNative.init(context);

        interpreter = ModelLoader.loadInterpreter(context, modelFile, options.threadCount(), options.useNnapi(), options.useGpu());
        // A null interpreter returns false and leaves loaded false.
        if (interpreter == null) {
            return false;
        }

        boolean prepared = true;
        try {
            // boxParams ends up as the array returned by getDetectionParams, indexed by the same
            // anchor index as the model outputs.
            boxParams = new float[6000][4];
            boxParams = TelFinderNative.getDetectionParams(context);

            // 1*3*H*W floats at 4 bytes each; for 320 by 480 this is 1,843,200 bytes.
            inputBuffer = ByteBuffer.allocateDirect(1 * 3 * inputHeight * inputWidth * 4);
            inputBuffer.order(ByteOrder.nativeOrder());

            this.inputData = new float[3 * inputHeight * inputWidth];

            // These shapes (6000 anchors, four box values and two scores each) must match the
            // model's outputs.
            boxOutput = new float[1][6000][4];
            scoreOutput = new float[1][6000][2];
        } catch (Exception e) {
            AppLog.error("prepare failed, can not prepare detect engin", e);
            prepared = false;
        }

        if (!prepared)
            return false;

        // loaded is set last, so a failure at any earlier step leaves detect refusing to run.
        loaded = true;
        return true;
    }

    /**
     * Prepares with a default LoadOptions.
     */
    public synchronized boolean load(Context context, String modelFile) {
        return prepare(context, modelFile, new LoadOptions());
    }

}
