/*
 * Reads an 11-character code from a grayscale image using the Q9OcrNative library. create first
 * loads the native library and then the model and parameter assets through loadModel, and returns
 * null if either step fails. recognize resizes the image to a 4:1 size whose height is a multiple
 * of 3, passes its raw bytes to the native detector, and wraps the returned string in a
 * RecognitionResult.
 */
package com.ixvoro.android.telfinder.recognizer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.q9ocr.Q9OcrNative;
import com.ixvoro.android.telfinder.AppLog;
import com.ixvoro.android.telfinder.TimingStats;
import com.ixvoro.android.telfinder.image.transform.ImageTransforms;

import java.io.IOException;
import java.io.InputStream;

import org.opencv.core.Mat;

public class Q9Recognizer implements Recognizer {

    public TimingStats logger;

    public Q9Recognizer() {
        logger = new TimingStats("Q9Ocr");
    }

    public static Q9Recognizer create(Context context, String modelFile, String paramFile) {
        try {
            Q9OcrNative.loadNativeLibrary();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Q9Recognizer recognizer = new Q9Recognizer();
        return recognizer.loadModel(context, modelFile, paramFile) ? recognizer : null;
    }

    @Override
    public RecognitionResult recognize(Mat image) {
        try {
            // Gives the smallest multiple of 3 strictly greater than the row count; for example,
            // 30 rows give 33, and 29 rows give 30.
            int inHeight = 3 + image.rows();
            inHeight = inHeight - (inHeight % 3);
            int inWidth = 4 * inHeight;

            Mat resized = ImageTransforms.resize(image, inWidth, inHeight);

            Log.d("Q9TelRecognizer", String.format("Q9Ocr input: width=%d, height=%d", inWidth, inHeight));
            // The array holds one byte per pixel, so the resized image must be single-channel
            // 8-bit for get to fill it row by row.
            byte[] data = new byte[inWidth * inHeight];
            resized.get(0, 0, data);
            logger.start();

            String code = Q9OcrNative.detectGrayBytes(data, inWidth, inHeight);

            RecognitionResult result;

            logger.stop();
            AppLog.debug(logger.toString());

            // Only a non-empty string of exactly 11 characters counts. Otherwise the failure has
            // an empty rawText, and text holds whatever the native call returned.
            if (!TextUtils.isEmpty(code) && code.length() == 11) {
                result = RecognitionResult.of(true, code, 1.0f);
            } else {
                result = RecognitionResult.failure("");
                result.setText(code);
            }
            // The resized input is attached to both outcomes.
            result.setImage(resized);
            return result;
        } catch (Exception e) {
            Log.w("Q9TelRecognizer", e);
            return RecognitionResult.failure(e.getMessage());
        }
    }

    public boolean loadModel(Context context, String modelFile, String paramFile) {
        InputStream in = null;
        try {
            in = context.getAssets().open(modelFile);
            // Each buffer is sized from available() and filled by one read call.
            byte[] modelBuffer = new byte[in.available()];
            in.read(modelBuffer);
            in.close();

            in = context.getAssets().open(paramFile);
            byte[] paramBuffer = new byte[in.available()];
            in.read(paramBuffer);
            in.close();

            return Q9OcrNative.loadModel(modelBuffer, paramBuffer);
        } catch (IOException e) {
            Log.w("Q9TelRecognizer", "prepare failed, can not load model", e);
        } finally {
            // On the normal path both streams are already closed; this close matters when an
            // IOException interrupts, and that path ends by returning false.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
