package com.ixvoro.android.telfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixvoro.android.q9ocr.OcrDecodeProvider;
import com.ixvoro.android.telfinder.detector.DetectionResult;
import com.ixvoro.android.telfinder.detector.TfliteDetector;
import com.ixvoro.android.telfinder.recognizer.Q9Recognizer;
import com.ixvoro.android.telfinder.recognizer.RecognitionResult;
import com.ixvoro.android.telfinder.recognizer.TfliteOcr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The phone-number engines without their models (none ship here): they report it instead of failing. */
@RunWith(RobolectricTestRunner.class)
public class TelFinderEnginesTest {

    @Test
    public void enginesWithoutModelsReportIt() {
        Context context = RuntimeEnvironment.getApplication();
        // No model files ship with the tests, so each factory returns null rather than throwing.
        assertNull(TfliteDetector.create(context, "tel_detector.tflite"));
        assertNull(TfliteOcr.create(context, "tel_recognizer.tflite"));
        assertNull(Q9Recognizer.create(context, "phonenum.param.bin", "phonenum.bin"));
        OcrDecodeProvider.loadModelFromAssets(context);
        assertFalse(OcrDecodeProvider.modelLoaded);

        // The Mat is 480 rows by 320 columns of one channel; its pixels are never set, since
        // without a model nothing reads them.
        Mat frame = new Mat(480, 320, CvType.CV_8UC1);
        List<DetectionResult> detected = new TfliteDetector(320, 480).detect(frame);
        // Without a model the detector returns one unrecognized result carrying the reason as its
        // text, not an empty list.
        assertEquals(1, detected.size());
        assertFalse(detected.get(0).isRecognized());
        assertEquals("model is not loaded", detected.get(0).text);
        RecognitionResult read = new TfliteOcr(250, 30).recognize(frame);
        assertFalse(read.isRecognized());
        assertEquals("model is not loaded", read.rawText);
    }
}
