/* Stand-in for OpenCV for Android (org.opencv.core.Point). */
package org.opencv.core;

public class Point {
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point() {
        this(0, 0);
    }

    @Override
    public String toString() {
        return "{" + x + ", " + y + "}";
    }
}
