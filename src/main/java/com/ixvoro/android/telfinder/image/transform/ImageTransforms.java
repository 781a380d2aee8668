package com.ixvoro.android.telfinder.image.transform;

import com.ixvoro.android.telfinder.image.geometry.Region;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Range;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * The image steps of the phone-number engine, on gray images.
 */
public class ImageTransforms {

    /**
     * The gray image of a camera preview frame: the luminance plane that the YUV formats of the preview
     * (NV21, YV12, YUV_420_888) put first.
     */
    public static Mat toMat(byte[] data, int format, int width, int height) {
        Mat mat = new Mat(height, width, CvType.CV_8UC1);
        // The mat holds width x height bytes, the luminance plane that comes first in data.
        mat.put(0, 0, data);
        return mat;
    }

    /**
     * The part of the image in the region, mapped to the image's size and cut to it.
     */
    public static Mat crop(Mat mat, Region region) {
        Region r = Region.clamp(region, mat.cols(), mat.rows());
        // Edges are rounded, and width and height are at least 1, with right and bottom capped to
        // the image.
        int left = (int) Math.round(r.x - r.width / 2), top = (int) Math.round(r.y - r.height / 2);
        int right = Math.min(mat.cols(), left + Math.max(1, (int) Math.round(r.width)));
        int bottom = Math.min(mat.rows(), top + Math.max(1, (int) Math.round(r.height)));
        // The submat shares pixels with mat, so writing to the crop changes the source.
        return new Mat(mat, new Range(top, bottom), new Range(left, right));
    }

    public static Mat resize(Mat mat, int width, int height) {
        Mat resized = new Mat();
        // OpenCV's Size takes width first, then height.
        Imgproc.resize(mat, resized, new Size(width, height));
        return resized;
    }

    /**
     * The image turned clockwise by degrees (a multiple of 90).
     */
    public static Mat rotate(Mat mat, int degrees) {
        // Cloned, so the input is never changed and even 0 degrees returns a new mat.
        Mat rotated = mat.clone();
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                // Transpose, then flip around the vertical axis, turns 90 degrees clockwise,
                // matching Region.rotate.
                Core.transpose(rotated, rotated);
                Core.flip(rotated, rotated, 1);
                break;
            case 180:
                Core.flip(rotated, rotated, -1);
                break;
            case 270:
                Core.transpose(rotated, rotated);
                // Transpose, then flip around the horizontal axis, turns 90 degrees
                // counterclockwise, which is 270 clockwise.
                Core.flip(rotated, rotated, 0);
                break;
            default:
                break;
        }
        return rotated;
    }

    /**
     * The turned rectangle's contents, straightened to its size.
     */
    public static Mat cropRotated(Mat mat, RotatedRect rect) {
        Point[] corners = new Point[4];
        // RotatedRect.points gives bottom-left, top-left, top-right, bottom-right, in the same
        // order as the target points below.
        rect.points(corners);
        double w = rect.size.width, h = rect.size.height;
        Mat transform = Imgproc.getPerspectiveTransform(new MatOfPoint2f(corners),
                new MatOfPoint2f(new Point(0, h), new Point(0, 0), new Point(w, 0), new Point(w, h)));
        Mat out = new Mat();
        // The output takes rect.size, so its width and height are the rectangle's own.
        Imgproc.warpPerspective(mat, out, transform, rect.size);
        return out;
    }
}
