/*
 * Declares the one operation of reading text from an OpenCV image into a RecognitionResult.
 */
package com.ixvoro.android.telfinder.recognizer;

import org.opencv.core.Mat;

public interface Recognizer {

    RecognitionResult recognize(Mat image);
}
