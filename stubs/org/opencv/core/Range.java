/* Stand-in for OpenCV for Android (org.opencv.core.Range): rows or columns from start up to end, end left out. */
package org.opencv.core;

public class Range {
    public int start;
    public int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
