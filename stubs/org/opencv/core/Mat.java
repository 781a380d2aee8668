/*
 * Stand-in for OpenCV for Android (org.opencv.core.Mat): an image or matrix of rows x cols elements of one type,
 * held in plain Java (a double a channel), with the members the app's code calls. A Mat made of a region of
 * another holds a copy of that region.
 */
package org.opencv.core;

public class Mat {
    int rows;
    int cols;
    int type;
    double[] data;

    public Mat() {
        this(0, 0, CvType.CV_8UC1);
    }

    public Mat(int rows, int cols, int type) {
        create(rows, cols, type);
    }

    public Mat(Mat m, Range rowRange, Range colRange) {
        this(rowRange.end - rowRange.start, colRange.end - colRange.start, m.type);
        if (rowRange.start < 0 || colRange.start < 0 || rowRange.end > m.rows || colRange.end > m.cols || rows < 0 || cols < 0) {
            throw new IllegalArgumentException("region out of the mat");
        }
        int cn = channels();
        for (int r = 0; r < rows; r++) {
            System.arraycopy(m.data, ((rowRange.start + r) * m.cols + colRange.start) * cn, data, r * cols * cn, cols * cn);
        }
    }

    public void create(int rows, int cols, int type) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        this.data = new double[rows * cols * CvType.channels(type)];
    }

    /** Takes another mat's contents, so that an operation can write to the mat it reads. */
    void assign(int rows, int cols, int type, double[] data) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        this.data = data;
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int type() {
        return type;
    }

    public int depth() {
        return CvType.depth(type);
    }

    public int channels() {
        return CvType.channels(type);
    }

    public long total() {
        return (long) rows * cols;
    }

    public boolean empty() {
        return total() == 0;
    }

    public Mat clone() {
        Mat m = new Mat();
        m.assign(rows, cols, type, data.clone());
        return m;
    }

    private int offset(int row, int col) {
        return (row * cols + col) * channels();
    }

    /** Writes the bytes (unsigned) from the element at row, col on, as far as the mat goes. */
    public int put(int row, int col, byte[] values) {
        // This and the get methods take any depth, with the values converted to fit it; OpenCV's
        // throw unless the array's type matches the mat's depth.
        int at = offset(row, col);
        int n = Math.min(values.length, data.length - at);
        for (int i = 0; i < n; i++) {
            data[at + i] = saturate(values[i] & 0xff);
        }
        return n;
    }

    public int put(int row, int col, double... values) {
        int at = offset(row, col);
        int n = Math.min(values.length, data.length - at);
        for (int i = 0; i < n; i++) {
            data[at + i] = saturate(values[i]);
        }
        return n;
    }

    public int get(int row, int col, byte[] values) {
        int at = offset(row, col);
        int n = Math.min(values.length, data.length - at);
        for (int i = 0; i < n; i++) {
            values[i] = (byte) (int) data[at + i];
        }
        return n;
    }

    public int get(int row, int col, float[] values) {
        int at = offset(row, col);
        int n = Math.min(values.length, data.length - at);
        for (int i = 0; i < n; i++) {
            values[i] = (float) data[at + i];
        }
        return n;
    }

    public int get(int row, int col, double[] values) {
        int at = offset(row, col);
        int n = Math.min(values.length, data.length - at);
        System.arraycopy(data, at, values, 0, n);
        return n;
    }

    public double[] get(int row, int col) {
        double[] values = new double[channels()];
        System.arraycopy(data, offset(row, col), values, 0, values.length);
        return values;
    }

    /** Copies to dst in the depth of rtype, keeping the channels. */
    public void convertTo(Mat dst, int rtype) {
        int t = CvType.makeType(CvType.depth(rtype), channels());
        double[] out = new double[data.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = saturate(data[i], CvType.depth(t));
        }
        dst.assign(rows, cols, t, out);
    }

    double saturate(double v) {
        return saturate(v, depth());
    }

    static double saturate(double v, int depth) {
        if (depth == CvType.CV_8U) {
            return Math.max(0, Math.min(255, Math.round(v)));
        }
        if (depth == CvType.CV_32S) {
            return Math.round(v);
        }
        if (depth == CvType.CV_32F) {
            return (float) v;
        }
        return v;
    }

    @Override
    public String toString() {
        // Shorter than OpenCV's, which also names the type and gives the data's address.
        return "Mat [" + rows + "*" + cols + "*" + channels() + "]";
    }
}
