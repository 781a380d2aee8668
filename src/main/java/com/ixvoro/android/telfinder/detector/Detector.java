/*
 * Declares the one operation of finding detections in an OpenCV frame.
 */
package com.ixvoro.android.telfinder.detector;

import java.util.List;

import org.opencv.core.Mat;

public interface Detector {

    List<DetectionResult> detect(Mat frame);
}
