/*
 * Stand-in for OpenCV for Android (org.opencv.imgproc.Imgproc): the image operations the app's code calls, done in
 * plain Java on single-channel images (cvtColor and resize take any), with borders mirrored and bilinear sampling.
 */
package org.opencv.imgproc;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Imgproc {
    public static final int COLOR_GRAY2BGR = 8;

    public static void cvtColor(Mat src, Mat dst, int code) {
        if (code != COLOR_GRAY2BGR || src.channels() != 1) {
            throw new UnsupportedOperationException("cvtColor " + code);
        }
        int n = src.rows() * src.cols();
        double[] in = values(src);
        double[] out = new double[n * 3];
        for (int i = 0; i < n; i++) {
            out[3 * i] = out[3 * i + 1] = out[3 * i + 2] = in[i];
        }
        set(dst, src.rows(), src.cols(), CvType.makeType(src.depth(), 3), out);
    }

    /** Bilinear, pixel centers lined up. */
    public static void resize(Mat src, Mat dst, Size dsize) {
        int w = (int) Math.round(dsize.width), h = (int) Math.round(dsize.height), cn = src.channels();
        double[] in = values(src);
        double[] out = new double[w * h * cn];
        double sx = (double) src.cols() / w, sy = (double) src.rows() / h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < cn; c++) {
                    out[(y * w + x) * cn + c] = round(src, sample(in, src.cols(), src.rows(), cn, c, (x + 0.5) * sx - 0.5, (y + 0.5) * sy - 0.5, true));
                }
            }
        }
        set(dst, h, w, src.type(), out);
    }

    /** sigmaX 0 takes the sigma that suits the kernel size. */
    public static void GaussianBlur(Mat src, Mat dst, Size ksize, double sigmaX) {
        // Only the width is read, and that kernel also runs down the columns, where OpenCV uses
        // ksize.height. A width of 0 gives an all-zero image here, while OpenCV then derives the
        // size from sigma. An even width, which OpenCV refuses, puts the kernel half a pixel off
        // centre.
        int k = (int) ksize.width;
        double sigma = sigmaX > 0 ? sigmaX : 0.3 * ((k - 1) * 0.5 - 1) + 0.8;
        double[] kernel = new double[k];
        double sum = 0;
        for (int i = 0; i < k; i++) {
            kernel[i] = Math.exp(-Math.pow(i - k / 2, 2) / (2 * sigma * sigma));
            sum += kernel[i];
        }
        for (int i = 0; i < k; i++) {
            kernel[i] /= sum;
        }
        int w = src.cols(), h = src.rows();
        double[] in = values(src);
        double[] tmp = new double[w * h];
        double[] out = new double[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double v = 0;
                for (int i = 0; i < k; i++) {
                    v += kernel[i] * in[y * w + mirror(x + i - k / 2, w)];
                }
                tmp[y * w + x] = v;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double v = 0;
                for (int i = 0; i < k; i++) {
                    v += kernel[i] * tmp[mirror(y + i - k / 2, h) * w + x];
                }
                out[y * w + x] = round(src, v);
            }
        }
        set(dst, h, w, src.type(), out);
    }

    /** Edges (255) where the Sobel gradient (|gx| + |gy|) peaks across the edge, kept by hysteresis. */
    public static void Canny(Mat image, Mat edges, double threshold1, double threshold2) {
        int w = image.cols(), h = image.rows();
        double low = Math.min(threshold1, threshold2), high = Math.max(threshold1, threshold2);
        double[] in = values(image);
        double[] gx = new double[w * h], gy = new double[w * h], mag = new double[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int xm = mirror(x - 1, w), xp = mirror(x + 1, w), ym = mirror(y - 1, h), yp = mirror(y + 1, h);
                double dx = in[ym * w + xp] + 2 * in[y * w + xp] + in[yp * w + xp] - in[ym * w + xm] - 2 * in[y * w + xm] - in[yp * w + xm];
                double dy = in[yp * w + xm] + 2 * in[yp * w + x] + in[yp * w + xp] - in[ym * w + xm] - 2 * in[ym * w + x] - in[ym * w + xp];
                gx[y * w + x] = dx;
                gy[y * w + x] = dy;
                mag[y * w + x] = Math.abs(dx) + Math.abs(dy);
            }
        }
        // 0: none, 1: weak, 2: strong
        byte[] mark = new byte[w * h];
        List<Integer> stack = new ArrayList<>();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                double m = mag[i];
                if (m <= low) {
                    continue;
                }
                double angle = Math.toDegrees(Math.atan2(gy[i], gx[i]));
                if (angle < 0) {
                    angle += 180;
                }
                int a, b;
                if (angle < 22.5 || angle >= 157.5) {
                    a = i - 1;
                    b = i + 1;
                } else if (angle < 67.5) {
                    a = i - w - 1;
                    b = i + w + 1;
                } else if (angle < 112.5) {
                    a = i - w;
                    b = i + w;
                } else {
                    a = i - w + 1;
                    b = i + w - 1;
                }
                if (m > mag[a] && m >= mag[b]) {
                    mark[i] = (byte) (m > high ? 2 : 1);
                    if (m > high) {
                        stack.add(i);
                    }
                }
            }
        }
        while (!stack.isEmpty()) {
            int i = stack.remove(stack.size() - 1);
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    int j = i + dy * w + dx;
                    if (j >= 0 && j < mark.length && mark[j] == 1) {
                        mark[j] = 2;
                        stack.add(j);
                    }
                }
            }
        }
        double[] out = new double[w * h];
        for (int i = 0; i < out.length; i++) {
            out[i] = mark[i] == 2 ? 255 : 0;
        }
        set(edges, h, w, CvType.CV_8UC1, out);
    }

    /**
     * Line segments (x1, y1, x2, y2) in an n x 1 CV_32SC4 mat. Each line of the (rho, theta) grid that at least
     * threshold points vote for, strongest first, is followed across the image; the runs of its points with gaps
     * of at most maxLineGap that reach minLineLength are segments, and their points vote no more.
     */
    public static void HoughLinesP(Mat image, Mat lines, double rho, double theta, int threshold, double minLineLength, double maxLineGap) {
        int w = image.cols(), h = image.rows();
        double[] in = values(image);
        int nAngle = (int) Math.round(Math.PI / theta);
        int maxRho = (int) Math.ceil(Math.hypot(w, h) / rho);
        int nRho = 2 * maxRho + 1;
        double[] cos = new double[nAngle], sin = new double[nAngle];
        for (int a = 0; a < nAngle; a++) {
            cos[a] = Math.cos(a * theta);
            sin[a] = Math.sin(a * theta);
        }
        boolean[] free = new boolean[w * h];
        int[] votes = new int[nAngle * nRho];
        for (int i = 0; i < free.length; i++) {
            if (in[i] != 0) {
                free[i] = true;
                vote(votes, i % w, i / w, cos, sin, rho, maxRho, nRho, 1);
            }
        }
        List<int[]> found = new ArrayList<>();
        while (true) {
            int best = -1;
            for (int i = 0; i < votes.length; i++) {
                if (votes[i] >= threshold && (best < 0 || votes[i] > votes[best])) {
                    best = i;
                }
            }
            if (best < 0) {
                break;
            }
            int a = best / nRho;
            double r = (best % nRho - maxRho) * rho;
            // the line: (x, y) = r * (cos, sin) + t * (-sin, cos)
            double x0 = r * cos[a], y0 = r * sin[a], dx = -sin[a], dy = cos[a];
            double reach = Math.hypot(w, h);
            List<int[]> run = new ArrayList<>();
            int gap = 0;
            boolean any = false;
            int lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE;
            for (double t = -reach; t <= reach + 1; t += 1) {
                boolean end = t > reach;
                int x = (int) Math.round(x0 + t * dx), y = (int) Math.round(y0 + t * dy);
                if (!end && (x == lastX && y == lastY)) {
                    continue;
                }
                lastX = x;
                lastY = y;
                boolean inside = !end && x >= 0 && y >= 0 && x < w && y < h;
                int hit = inside ? near(free, w, h, x, y, dx, dy) : -1;
                if (hit >= 0) {
                    run.add(new int[]{hit % w, hit / w, hit});
                    gap = 0;
                } else if (!run.isEmpty() && (end || ++gap > maxLineGap)) {
                    any |= take(run, found, free, votes, cos, sin, rho, maxRho, nRho, minLineLength);
                    run.clear();
                    gap = 0;
                }
            }
            if (!any) {
                votes[best] = 0;
            }
        }
        Mat out = new Mat(found.size(), 1, CvType.CV_32SC4);
        for (int i = 0; i < found.size(); i++) {
            int[] s = found.get(i);
            out.put(i, 0, s[0], s[1], s[2], s[3]);
        }
        set(lines, out.rows(), 1, CvType.CV_32SC4, values(out));
    }

    /** The free point at x, y, or beside it across the line, or -1. */
    private static int near(boolean[] free, int w, int h, int x, int y, double dx, double dy) {
        if (free[y * w + x]) {
            return y * w + x;
        }
        int sx = (int) Math.round(dy), sy = (int) Math.round(-dx);
        for (int s = -1; s <= 1; s += 2) {
            int nx = x + s * sx, ny = y + s * sy;
            if (nx >= 0 && ny >= 0 && nx < w && ny < h && free[ny * w + nx]) {
                return ny * w + nx;
            }
        }
        return -1;
    }

    private static boolean take(List<int[]> run, List<int[]> found, boolean[] free, int[] votes, double[] cos, double[] sin,
                                double rho, int maxRho, int nRho, double minLength) {
        int[] first = run.get(0), last = run.get(run.size() - 1);
        // Measured along the segment. OpenCV's instead needs the x or the y extent alone to reach
        // minLineLength, so a 7 by 7 diagonal (about 9.9 long) passes a minimum of 9 here but not
        // there.
        if (Math.hypot(last[0] - first[0], last[1] - first[1]) < minLength) {
            return false;
        }
        for (int[] p : run) {
            if (free[p[2]]) {
                free[p[2]] = false;
                vote(votes, p[0], p[1], cos, sin, rho, maxRho, nRho, -1);
            }
        }
        found.add(new int[]{first[0], first[1], last[0], last[1]});
        return true;
    }

    private static void vote(int[] votes, int x, int y, double[] cos, double[] sin, double rho, int maxRho, int nRho, int by) {
        for (int a = 0; a < cos.length; a++) {
            int r = (int) Math.round((x * cos[a] + y * sin[a]) / rho) + maxRho;
            votes[a * nRho + r] += by;
        }
    }

    public static void rectangle(Mat img, Point pt1, Point pt2, Scalar color, int thickness) {
        int x1 = (int) Math.min(pt1.x, pt2.x), x2 = (int) Math.max(pt1.x, pt2.x);
        int y1 = (int) Math.min(pt1.y, pt2.y), y2 = (int) Math.max(pt1.y, pt2.y);
        // A negative thickness draws a one-pixel outline here; in OpenCV it fills the rectangle.
        int half = Math.max(thickness, 1) / 2;
        for (int y = y1 - half; y <= y2 + half; y++) {
            for (int x = x1 - half; x <= x2 + half; x++) {
                boolean border = Math.abs(x - x1) <= half || Math.abs(x - x2) <= half || Math.abs(y - y1) <= half || Math.abs(y - y2) <= half;
                if (border && x >= 0 && y >= 0 && x < img.cols() && y < img.rows()) {
                    double[] v = new double[img.channels()];
                    for (int c = 0; c < v.length; c++) {
                        v[c] = color.val[Math.min(c, 3)];
                    }
                    img.put(y, x, v);
                }
            }
        }
    }

    /** The rectangle of least area around the points: one of its sides lies on an edge of their convex hull. */
    public static RotatedRect minAreaRect(MatOfPoint2f points) {
        Point[] hull = hull(points.toArray());
        if (hull.length == 0) {
            return new RotatedRect();
        }
        if (hull.length == 1) {
            return new RotatedRect(new Point(hull[0].x, hull[0].y), new Size(0, 0), 0);
        }
        RotatedRect best = null;
        double bestArea = Double.MAX_VALUE;
        for (int i = 0; i < hull.length; i++) {
            Point p = hull[i], q = hull[(i + 1) % hull.length];
            double len = Math.hypot(q.x - p.x, q.y - p.y);
            if (len == 0) {
                continue;
            }
            double ux = (q.x - p.x) / len, uy = (q.y - p.y) / len;
            double minU = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, minV = Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
            for (Point s : hull) {
                double u = s.x * ux + s.y * uy, v = -s.x * uy + s.y * ux;
                minU = Math.min(minU, u);
                maxU = Math.max(maxU, u);
                minV = Math.min(minV, v);
                maxV = Math.max(maxV, v);
            }
            double area = (maxU - minU) * (maxV - minV);
            if (area < bestArea) {
                bestArea = area;
                double cu = (minU + maxU) / 2, cv = (minV + maxV) / 2;
                // The angle is that of a hull edge, anywhere from -180 to 180 degrees; OpenCV's
                // keeps it within a span of 90 degrees.
                best = new RotatedRect(new Point(cu * ux - cv * uy, cu * uy + cv * ux),
                        new Size(maxU - minU, maxV - minV), Math.toDegrees(Math.atan2(uy, ux)));
            }
        }
        return best;
    }

    private static Point[] hull(Point[] points) {
        Point[] p = points.clone();
        Arrays.sort(p, (a, b) -> a.x != b.x ? Double.compare(a.x, b.x) : Double.compare(a.y, b.y));
        if (p.length < 3) {
            return p;
        }
        Point[] h = new Point[2 * p.length];
        int k = 0;
        for (Point pt : p) {
            while (k >= 2 && cross(h[k - 2], h[k - 1], pt) <= 0) {
                k--;
            }
            h[k++] = pt;
        }
        for (int i = p.length - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && cross(h[k - 2], h[k - 1], p[i]) <= 0) {
                k--;
            }
            h[k++] = p[i];
        }
        return Arrays.copyOf(h, k - 1);
    }

    private static double cross(Point o, Point a, Point b) {
        return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
    }

    /** The 3 x 3 matrix that takes the four src points to the four dst points. */
    public static Mat getPerspectiveTransform(Mat src, Mat dst) {
        Point[] s = ((MatOfPoint2f) src).toArray(), d = ((MatOfPoint2f) dst).toArray();
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            a[2 * i] = new double[]{s[i].x, s[i].y, 1, 0, 0, 0, -s[i].x * d[i].x, -s[i].y * d[i].x, d[i].x};
            a[2 * i + 1] = new double[]{0, 0, 0, s[i].x, s[i].y, 1, -s[i].x * d[i].y, -s[i].y * d[i].y, d[i].y};
        }
        double[] m = solve(a);
        Mat out = new Mat(3, 3, CvType.CV_64FC1);
        out.put(0, 0, m[0], m[1], m[2], m[3], m[4], m[5], m[6], m[7], 1);
        return out;
    }

    /** dst of dsize: each of its pixels is sampled where M takes it from in src; outside src it is 0. */
    public static void warpPerspective(Mat src, Mat dst, Mat M, Size dsize) {
        double[][] m = new double[3][3];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                m[r][c] = M.get(r, c)[0];
            }
        }
        double[][] inv = invert(m);
        int w = (int) Math.round(dsize.width), h = (int) Math.round(dsize.height), cn = src.channels();
        double[] in = values(src);
        double[] out = new double[w * h * cn];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double z = inv[2][0] * x + inv[2][1] * y + inv[2][2];
                double sx = (inv[0][0] * x + inv[0][1] * y + inv[0][2]) / z;
                double sy = (inv[1][0] * x + inv[1][1] * y + inv[1][2]) / z;
                for (int c = 0; c < cn; c++) {
                    out[(y * w + x) * cn + c] = round(src, sample(in, src.cols(), src.rows(), cn, c, sx, sy, false));
                }
            }
        }
        set(dst, h, w, src.type(), out);
    }

    private static double[] solve(double[][] a) {
        int n = a.length;
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            double[] t = a[col];
            a[col] = a[pivot];
            a[pivot] = t;
            if (a[col][col] == 0) {
                throw new IllegalArgumentException("the points are degenerate");
            }
            for (int r = 0; r < n; r++) {
                if (r != col) {
                    double f = a[r][col] / a[col][col];
                    for (int c = col; c <= n; c++) {
                        a[r][c] -= f * a[col][c];
                    }
                }
            }
        }
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = a[i][n] / a[i][i];
        }
        return x;
    }

    private static double[][] invert(double[][] m) {
        double det = m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1])
                - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
                + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
        double[][] r = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int i1 = (j + 1) % 3, i2 = (j + 2) % 3, j1 = (i + 1) % 3, j2 = (i + 2) % 3;
                r[i][j] = (m[i1][j1] * m[i2][j2] - m[i1][j2] * m[i2][j1]) / det;
            }
        }
        return r;
    }

    /** Bilinear sample of channel c at x, y; outside the image clamped to its edge, or 0 when not clamped. */
    private static double sample(double[] in, int w, int h, int cn, int c, double x, double y, boolean clamp) {
        if (!clamp && (x < -0.5 || y < -0.5 || x > w - 0.5 || y > h - 0.5)) {
            return 0;
        }
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x, y0 = (int) y, x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        double fx = x - x0, fy = y - y0;
        double top = in[(y0 * w + x0) * cn + c] * (1 - fx) + in[(y0 * w + x1) * cn + c] * fx;
        double bottom = in[(y1 * w + x0) * cn + c] * (1 - fx) + in[(y1 * w + x1) * cn + c] * fx;
        return top * (1 - fy) + bottom * fy;
    }

    private static int mirror(int i, int n) {
        if (n == 1) {
            return 0;
        }
        while (i < 0 || i >= n) {
            i = i < 0 ? -i : 2 * n - 2 - i;
        }
        return i;
    }

    private static double round(Mat like, double v) {
        return like.depth() == CvType.CV_8U ? Math.max(0, Math.min(255, Math.round(v))) : v;
    }

    private static double[] values(Mat m) {
        double[] v = new double[(int) m.total() * m.channels()];
        m.get(0, 0, v);
        return v;
    }

    private static void set(Mat dst, int rows, int cols, int type, double[] data) {
        dst.create(rows, cols, type);
        dst.put(0, 0, data);
    }
}
