/* Stand-in for OpenCV for Android (org.opencv.core.Size). */
package org.opencv.core;

public class Size {
    public double width;
    public double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size() {
        this(0, 0);
    }

    @Override
    public String toString() {
        return (int) width + "x" + (int) height;
    }
}
