/*
 * Reads an 11-digit code by running a TensorFlow Lite model on an image resized to 250 by 30.
 * Before recognize runs, prepare (reached through load or create) must load the interpreter,
 * record whether the native helper is available, and allocate a direct input buffer plus output
 * arrays for 11 digit indices and 11 by 10 probabilities; loaded is set last. recognize resizes
 * the frame, converts it to floats and runs the interpreter into those fields. It then builds the
 * digit string and the per-digit probabilities, reports their average as the confidence, and uses
 * their minimum to decide recognition.
 */
package com.ixvoro.android.telfinder.recognizer;

import android.content.Context;

import com.ixvoro.android.telfinder.AppLog;
import com.ixvoro.android.telfinder.LoadOptions;
import com.ixvoro.android.telfinder.ModelLoader;
import com.ixvoro.android.telfinder.TelFinderNative;
import com.ixvoro.android.telfinder.TimingStats;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.lite.Interpreter;

public final class TfliteOcr implements Recognizer {

    public boolean nativeAvailable;

    public Interpreter interpreter;

    public TimingStats logger;

    public boolean loaded = false;
    public final int inputWidth;
    public final int inputHeight;

    public float threshold;

    /**
     * inputBuffer holds inputWidth*inputHeight floats in native byte order. outputIndices receives
     * one class index per digit position, and outputProbs one 10-way probability row per position.
     */
    public ByteBuffer inputBuffer;
    public float[] inputData;
    public long[][] outputIndices;
    public float[][][] outputProbs;

    public TfliteOcr(int w, int h) {
        this.inputWidth = w;
        this.inputHeight = h;
        this.threshold = 0.9f;
        this.logger = new TimingStats("TelOcr");
    }

    /**
     * Uses a 250 by 30 input and returns null when loading fails.
     */
    public static TfliteOcr create(Context context, String modelFile) {
        TfliteOcr ocr = new TfliteOcr(250, 30);
        return ocr.load(context, modelFile) ? ocr : null;
    }

    @Override
    public RecognitionResult recognize(Mat frame) {
        if (!loaded) {
            return RecognitionResult.failure("model is not loaded");
        }

        try {
            long start = System.nanoTime();

            AppLog.debugFormat("recognize input size: %dx%d", frame.cols(), frame.rows());

            Mat resized = new Mat();
            // Resizes to exactly inputWidth by inputHeight, without keeping the aspect ratio.
            Imgproc.resize(frame, resized, new Size(inputWidth, inputHeight));

            Mat floatImage = new Mat();
            // The conversion changes only the depth and keeps values in 0..255, so the frame is
            // expected to be single-channel to give one float per pixel.
            resized.convertTo(floatImage, CvType.CV_32FC1);
            floatImage.get(0, 0, inputData);

            inputBuffer.rewind();
            inputBuffer.asFloatBuffer().put(inputData);

            Object[] inputArray = {inputBuffer};
            Map<Integer, Object> outputMap = new HashMap<>();

            outputMap.put(0, outputIndices);
            outputMap.put(1, outputProbs);

            // A separate timer isolates inference time from preprocessing.
            long detectStart = System.nanoTime();
            interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
            AppLog.debugFormat("ocr interpreter time: %5.2f", (System.nanoTime() - detectStart) / 1e6f);

            float minProb = 1.0f;
            float sumProb = 0f;
            StringBuilder code = new StringBuilder();
            StringBuilder rawProbs = new StringBuilder();
            float[] digitProbs = new float[outputIndices[0].length];
            for (int i = 0; i < digitProbs.length; i++) {
                // c is the predicted class for position i and also picks the column of
                // outputProbs, so it must lie in 0..9.
                long c = outputIndices[0][i];

                // without the native library the digits are random
                if (nativeAvailable){
                    code.append(c);
                } else {
                    Random randomGenerator = new Random();
                    code.append(randomGenerator.nextInt(10));
                }

                // The probability read is always that of the model's predicted class, even when
                // the appended digit is random.
                float prob = outputProbs[0][i][(int) c];
                digitProbs[i] = prob;
                sumProb += prob;
                if (minProb > prob)
                    minProb = prob;
            }
            // For example, ten digits at 0.99 and one at 0.8 average about 0.973, but the minimum
            // of 0.8 fails the threshold.
            float avgProb = sumProb / digitProbs.length;

            AppLog.debugFormat("ocr result: %s", rawProbs.toString());

            // Every digit probability must be strictly above 0.9, and the code must be 11
            // characters long, which holds when each index is a single digit.
            boolean recognized = minProb > threshold && code.length() == 11;

            // This time covers resizing, conversion, inference and decoding, in milliseconds.
            float elapsedTime = (System.nanoTime() - start) / 1e6f;
            RecognitionResult result = RecognitionResult.of(recognized, code.toString(), avgProb);
            result.setProbabilities(digitProbs);
            result.setElapsedTime(elapsedTime);
            result.setImage(resized);

            AppLog.debugFormat("telocr minProb %5.2f%%, isRecognized:%s", minProb * 100f, result.isRecognized());

            logger.record(elapsedTime);
            AppLog.info(logger.toString());

            return result;
        } catch (Exception e) {
            // Any exception yields a failure whose rawText is the exception message.
            AppLog.exception(e);
            return RecognitionResult.failure(e.getMessage());
        }
    }

    public synchronized boolean prepare(Context context, String modelFile, LoadOptions options) {
        this.loaded = false;

        nativeAvailable = TelFinderNative.init(context);

        interpreter = ModelLoader.loadInterpreter(context, modelFile, options.threadCount(), options.useNnapi(), options.useGpu());

        if (interpreter == null) {
            return false;
        }

        boolean prepared = true;
        try {
            // 1*1*250*30 floats at 4 bytes each gives 30,000 bytes.
            inputBuffer = ByteBuffer.allocateDirect(1 * 1 * inputWidth * inputHeight * 4);
            inputBuffer.order(ByteOrder.nativeOrder());

            this.inputData = new float[1 * inputWidth * inputHeight];

            // These shapes (11 positions with 10 classes each) must match the model's two outputs.
            this.outputIndices = new long[1][11];
            this.outputProbs = new float[1][11][10];
        } catch (Exception e) {
            AppLog.error("prepare failed, can not prepare detect engin", e);
            prepared = false;
        }

        if (!prepared) {
            return false;
        }

        // loaded is set only after every allocation, so an earlier failure leaves recognize
        // refusing to run.
        this.loaded = true;
        return true;
    }

    /**
     * Prepares with a default LoadOptions.
     */
    public synchronized boolean load(Context context, String modelFile) {
        return prepare(context, modelFile, new LoadOptions());
    }
}
