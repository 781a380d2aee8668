/* Stand-in for OpenCV for Android (org.opencv.core.MatOfPoint2f): points kept as an n x 1 two-channel Mat. */
package org.opencv.core;

import java.util.Arrays;
import java.util.List;

public class MatOfPoint2f extends Mat {

    public MatOfPoint2f() {
        super(0, 1, CvType.makeType(CvType.CV_32F, 2));
    }

    public MatOfPoint2f(Point... points) {
        this();
        fromList(Arrays.asList(points));
    }

    public void fromList(List<Point> points) {
        create(points.size(), 1, type());
        for (int i = 0; i < points.size(); i++) {
            // Kept as doubles; OpenCV's stores these as floats.
            data[2 * i] = points.get(i).x;
            data[2 * i + 1] = points.get(i).y;
        }
    }

    public Point[] toArray() {
        Point[] points = new Point[rows()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(data[2 * i], data[2 * i + 1]);
        }
        return points;
    }
}
